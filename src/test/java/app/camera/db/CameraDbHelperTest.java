/*
 * Checks CameraDbHelper against a real database under Robolectric. Cameras are unique by DID and
 * found by it, alarm logs come back per camera with the newest first, and deletes touch only the
 * matching row. Each test gets the singleton for its own application and resets it afterwards.
 */
package app.camera.db;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraDbHelperTest {

	private CameraDbHelper db;

	@Before
	public void setUp() {
		db = CameraDbHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// Each test has its own application and database file: drop the singleton bound to this one.
		db.close();
		// The field name must match CameraDbHelper's static field instance; if that field is
		// renamed, this reset stops working.
		ReflectionHelpers.setStaticField(CameraDbHelper.class, "instance", null);
	}

	/**
	 * Closes the cursor after counting, so callers can pass a query result straight in.
	 */
	private static int count(Cursor cursor) {
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	@Test
	public void cameraWithStoredDidIsRefused() {
		assertTrue(db.insertCamera("Door", "ABC-123", "admin", "pw", 0, 0, "0", 0) > 0);
		// A second camera with a DID already stored is refused with -1 and adds no row.
		assertEquals(-1, db.insertCamera("Garden", "ABC-123", "admin", "pw2", 0, 0, "0", 0));
		assertEquals(1, count(db.queryAllCameras()));
	}

	@Test
	public void updateFindsCameraByItsOldDid() {
		db.insertCamera("Door", "OLD-1", "admin", "pw", 0, 0, "0", 0);
		// The first argument is the DID to look up; the row then carries the new name, DID, user
		// and password in columns 1 to 4.
		assertTrue(db.updateCamera("OLD-1", "Gate", "NEW-2", "guest", "pw2"));
		assertFalse(db.exists("OLD-1"));
		Cursor cursor = db.queryAllCameras();
		cursor.moveToFirst();
		assertEquals("Gate", cursor.getString(1));
		assertEquals("NEW-2", cursor.getString(2));
		assertEquals("guest", cursor.getString(3));
		assertEquals("pw2", cursor.getString(4));
		cursor.close();
	}

	@Test
	public void alarmLogIsReadNewestFirst() {
		db.insertAlarmLog("ABC-123", "2024-01-01 10:00:00", "first");
		db.insertAlarmLog("ABC-123", "2024-01-01 11:00:00", "second");
		db.insertAlarmLog("OTHER-9", "2024-01-01 12:00:00", "other camera");
		// Rows of OTHER-9 are left out, and the later time comes first.
		Cursor cursor = db.queryAlarmLogs("ABC-123");
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("second", cursor.getString(cursor.getColumnIndex("content")));
		cursor.moveToNext();
		assertEquals("first", cursor.getString(cursor.getColumnIndex("content")));
		cursor.close();
	}

	@Test
	public void deleteCameraRemovesOnlyThatCamera() {
		db.insertCamera("Door", "ABC-123", "admin", "pw", 0, 0, "0", 0);
		db.insertCamera("Garden", "XYZ-789", "admin", "pw", 0, 0, "0", 0);
		assertTrue(db.deleteCamera("ABC-123"));
		assertFalse(db.exists("ABC-123"));
		assertTrue(db.exists("XYZ-789"));
	}

	@Test
	public void deleteRecordRemovesOnlyThatFile() {
		db.insertRecord("ABC-123", "/sd/a.jpg", "picture", 0);
		db.insertRecord("ABC-123", "/sd/b.jpg", "picture", 0);
		// The row is matched on DID, path, type and the final int, so b.jpg with the same DID
		// stays.
		assertTrue(db.deleteRecord("ABC-123", "/sd/a.jpg", "picture", 0));
		Cursor cursor = db.queryPictures("ABC-123", 0);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("/sd/b.jpg", cursor.getString(cursor.getColumnIndex("filepath")));
		cursor.close();
	}

	@Test
	public void deleteAlarmLogRemovesOnlyThatRow() {
		db.insertAlarmLog("ABC-123", "2024-01-01 10:00:00", "first");
		db.insertAlarmLog("ABC-123", "2024-01-01 11:00:00", "second");
		// Matched by DID and time, so only the 10:00 row goes.
		assertTrue(db.deleteAlarmLog("ABC-123", "2024-01-01 10:00:00"));
		Cursor cursor = db.queryAlarmLogs("ABC-123");
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("second", cursor.getString(cursor.getColumnIndex("content")));
		cursor.close();
	}
}
