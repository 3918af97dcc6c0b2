/*
 * Drives the camera list, the edit screen and the list's edit mode under Robolectric, then checks
 * both the in-memory camera list and the camera database after each change. Each test stores rows
 * with store before AppHost starts the app, then reaches screens by clicking views built from the
 * list's adapter. Camera status or push state is awaited through AppHost.waitFor. The list view
 * carries a header, so adapter position 0 is not a camera and the helpers add one to each camera
 * index. subscribed reads push state from private fields of the push API and of FirebaseMessaging.
 */
package obvarex.p2pwificam.client;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import app.camera.db.CameraDbHelper;

import com.example.samplesep2p_appsdk.CamObj;
import com.google.firebase.messaging.FirebaseMessaging;
import com.imn.IMN_API;

import homeguard.p2pwificam.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing and deleting cameras, deleting several in the list's edit mode, and a camera's alarm push. */
@RunWith(RobolectricTestRunner.class)
public class EditCameraTest {

	@After
	public void stop() {
		AppHost.stop();
	}

	@Test
	public void anEditedDidIsStoredInItsRowAndTheCameraReconnects() throws Exception {
		// Rows are written before start so that the started app's camera list holds them, which
		// cameraList.get(0) relies on.
		store("Hall", "HGCAM-100001-ABCDX");
		AppHost.start();
		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		// Waits for status 6 on the stored DID before the edit screen is opened; the edit below
		// changes only the DID's last character.
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 6));
		HomeguardEditCameraActivity edit = openEdit(0);
		assertEquals("HGCAM-100001-ABCDX", text(edit, R.id.editDID1));
		((EditText) edit.findViewById(R.id.editDevName1)).setText("Hallway");
		((EditText) edit.findViewById(R.id.editDID1)).setText("HGCAM-100001-ABCDE");
		edit.findViewById(R.id.done).performClick();
		assertTrue(edit.isFinishing());

		// After the save, the same CamObj (not a new one) reaches status 11 with the new DID and
		// name. The single database row holds both values: column 1 is the name and column 2 the
		// DID.
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 11));
		assertEquals("HGCAM-100001-ABCDE", cam.getDid());
		assertEquals("Hallway", cam.getName());
		Cursor rows = CameraDbHelper.getInstance(AppHost.app()).queryAllCameras();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals("Hallway", rows.getString(1));
		assertEquals("HGCAM-100001-ABCDE", rows.getString(2));
		rows.close();
	}

	@Test
	public void theEditScreenDeletesItsCamera() throws Exception {
		store("Hall", "HGCAM-100001-ABCDE");
		store("Garage", "HGCAM-100002-BCDEF");
		AppHost.start();
		HomeguardEditCameraActivity edit = openEdit(0);
		// main_del asks first. Only the positive button of the del_alert dialog deletes, and
		// AppHost.idle is called before the list and the database are checked.
		edit.findViewById(R.id.main_del).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(edit.getString(R.string.del_alert), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();

		assertTrue(edit.isFinishing());
		// Deleting index 0 removes Hall only: Garage moves to index 0 and keeps its row.
		assertEquals(1, IpcamClientActivity.cameraList.size());
		assertEquals("HGCAM-100002-BCDEF", IpcamClientActivity.cameraList.get(0).getDid());
		CameraDbHelper db = CameraDbHelper.getInstance(AppHost.app());
		assertFalse(db.exists("HGCAM-100001-ABCDE"));
		assertTrue(db.exists("HGCAM-100002-BCDEF"));
	}

	@Test
	public void theListsEditModeDeletesTheTickedCameras() throws Exception {
		store("Hall", "HGCAM-100001-ABCDE");
		store("Garage", "HGCAM-100002-BCDEF");
		store("Attic", "HGCAM-999999-ZZZZZ");
		AppHost.start();
		IpcamClientActivity list = IpcamClientActivity.instance;
		ListView listView = (ListView) list.findViewById(R.id.listviewCamera);
		// main_edit switches the list into edit mode: the delete bar shows and the list's wrapped
		// adapter becomes selectAdapter.
		list.findViewById(R.id.main_edit).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.del_bottom_layout).getVisibility());
		assertSame(IpcamClientActivity.selectAdapter, ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter());

		// With nothing ticked, delete only shows the select_del_device toast.
		list.findViewById(R.id.main_delete_camera).performClick();
		assertEquals(list.getString(R.string.select_del_device), ShadowToast.getTextOfLatestToast());

		// Ticks Hall (0) and Attic (2) but not Garage between them, so the result shows that rows
		// that are not next to each other are removed.
		tick(listView, 0);
		tick(listView, 2);
		list.findViewById(R.id.main_delete_camera).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();

		assertEquals(1, IpcamClientActivity.cameraList.size());
		assertEquals("Garage", IpcamClientActivity.cameraList.get(0).getName());
		CameraDbHelper db = CameraDbHelper.getInstance(AppHost.app());
		assertFalse(db.exists("HGCAM-100001-ABCDE"));
		assertFalse(db.exists("HGCAM-999999-ZZZZZ"));
		assertTrue(db.exists("HGCAM-100002-BCDEF"));
		// Counts broadcasts with action del_add_modify_camera and type 4. The test requires at
		// least one, not one per camera.
		int deletes = 0;
		for (Intent sent : shadowOf(AppHost.app()).getBroadcastIntents()) {
			if ("del_add_modify_camera".equals(sent.getAction()) && sent.getIntExtra("type", 0) == 4) {
				deletes++;
			}
		}
		assertTrue(deletes > 0);

		// A second click on main_edit leaves edit mode, hiding the bar and putting
		// cameraListAdapter back.
		list.findViewById(R.id.main_edit).performClick();
		assertEquals(View.GONE, list.findViewById(R.id.del_bottom_layout).getVisibility());
		assertSame(IpcamClientActivity.cameraListAdapter, ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter());
	}

	@Test
	public void theListsEditModeOpensARowForEditingAndSavesItInPlace() throws Exception {
		store("Hall", "HGCAM-100001-ABCDE");
		AppHost.start();
		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		IpcamClientActivity.instance.findViewById(R.id.main_edit).performClick();
		// In edit mode, a tap on position 1 (the first camera after the header) opens
		// AddCameraActivity rather than the edit screen.
		listView.performItemClick(null, 1, 0);
		AddCameraActivity edit = AppHost.next(AddCameraActivity.class);
		((EditText) edit.findViewById(R.id.editDevName)).setText("Hallway");
		edit.findViewById(R.id.done).performClick();
		AppHost.idle();

		assertTrue(edit.isFinishing());
		// Saving keeps one camera and one row, and renames the same CamObj.
		assertEquals(1, IpcamClientActivity.cameraList.size());
		assertEquals("Hallway", cam.getName());
		Cursor rows = CameraDbHelper.getInstance(AppHost.app()).queryAllCameras();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals("Hallway", rows.getString(1));
		rows.close();
	}

	@Test
	public void theAlarmToggleTurnsTheCamerasPushOffAndOn() throws Exception {
		final String did = "HGCAM-100001-ABCDE";
		// The test waits until the DID is subscribed, which is why the toggle is expected to start
		// checked.
		AppHost.startWith(did);
		assertTrue(AppHost.waitFor(() -> subscribed(did)));

		HomeguardEditCameraActivity edit = openEdit(0);
		ToggleButton toggle = (ToggleButton) edit.findViewById(R.id.cbx_baojing);
		assertTrue(toggle.isShown());
		assertTrue(toggle.isChecked());
		toggle.performClick();
		edit.findViewById(R.id.done).performClick();
		// Turning the toggle off and pressing done stores false under the DID plus ischecked in
		// the shareBaojingKey preferences. The read defaults to true, so a missing key fails the
		// test.
		assertFalse(edit.getSharedPreferences(IpcamClientActivity.shareBaojingKey, Context.MODE_PRIVATE).getBoolean(did + "ischecked", true));
		assertTrue(AppHost.waitFor(() -> !subscribed(did)));

		// A fresh edit screen shows the stored off state, and turning it back on subscribes the
		// camera again.
		edit = openEdit(0);
		toggle = (ToggleButton) edit.findViewById(R.id.cbx_baojing);
		assertFalse(toggle.isChecked());
		toggle.performClick();
		edit.findViewById(R.id.done).performClick();
		assertTrue(AppHost.waitFor(() -> subscribed(did)));
	}

	@Test
	public void oneCamerasAlarmOffKeepsTheAppsTopicForTheOthers() throws Exception {
		AppHost.startWith("HGCAM-100001-ABCDE", "HGCAM-100002-BCDEF");
		final String did = IpcamClientActivity.cameraList.get(0).getDid();
		final String other = IpcamClientActivity.cameraList.get(1).getDid();
		// Both cameras must be subscribed first. subscribed also checks the app's topic, so the
		// final check on the other camera shows the topic stays while one camera still wants
		// alarms.
		assertTrue(AppHost.waitFor(() -> subscribed(did) && subscribed(other)));

		HomeguardEditCameraActivity edit = openEdit(0);
		edit.findViewById(R.id.cbx_baojing).performClick();
		edit.findViewById(R.id.done).performClick();
		assertTrue(AppHost.waitFor(() -> !subscribed(did)));
		assertTrue(subscribed(other));
	}

	// ------------------------------------------------------------------ helpers

	/** The push server has this phone's token for the camera, and the phone follows the app's topic. */
	private static boolean subscribed(String did) {
		// Reads private collections by reflection: subscribers maps a DID to the tokens registered
		// for it, and topics holds the phone's topics.
		Map<String, Set<String>> subscribers = ReflectionHelpers.getField(IMN_API.getInstance(), "subscribers");
		Set<String> topics = ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "topics");
		// Each collection is read while holding its owner's monitor, so the read is ordered with
		// any change made under that same monitor.
		synchronized (IMN_API.getInstance()) {
			if (subscribers.get(did) == null || !subscribers.get(did).contains(CamObj.GCMTOKEN)) {
				return false;
			}
		}
		synchronized (FirebaseMessaging.getInstance()) {
			return topics.contains("iSmartViewPro");
		}
	}

	private static void store(String name, String did) {
		// Stores the camera with user admin and password 123456; the remaining arguments are
		// passed as they stand.
		CameraDbHelper.getInstance(AppHost.app()).insertCamera(name, did, "admin", "123456", 0, 1, "0", 255);
	}

	/** The row's edit button. */
	private static HomeguardEditCameraActivity openEdit(int index) throws Exception {
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		// Position index + 1 skips the list header. The edit button is clicked on a freshly built
		// row view, and AppHost.next returns the screen this started.
		listView.getAdapter().getView(index + 1, null, listView).findViewById(R.id.camera_list_edit).performClick();
		return AppHost.next(HomeguardEditCameraActivity.class);
	}

	private static void tick(ListView listView, int index) {
		((CheckBox) listView.getAdapter().getView(index + 1, null, listView).findViewById(R.id.camera_edit_cbx)).performClick();
	}

	private static String text(HomeguardEditCameraActivity edit, int id) {
		return ((EditText) edit.findViewById(id)).getText().toString();
	}
}
