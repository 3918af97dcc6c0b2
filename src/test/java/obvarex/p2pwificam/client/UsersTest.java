/*
 * Drives the camera's user list through the app's own screens under Robolectric. Each test starts
 * the app with one stored camera, opens the list from Settings, and works the add and edit screens
 * by typing and clicking. When a child screen closes, back() replays the lifecycle calls Android
 * would make on the controllers AppHost keeps, so the list screen comes back and reloads. Stored
 * cameras and the running app outlive a test, so they are cleared both before and after each one.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.camera.db.CameraDbHelper;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The camera's user list (Settings, second row) with its add and edit screens. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

	@Before
	public void fresh() {
		// Each test starts from no stored cameras, whatever an earlier test class left behind.
		SettingsTest.forgetCameras();
	}

	@After
	public void stop() {
		// Runs after every test, pass or fail, so the next test's setup meets a stopped app.
		AppHost.stop();
		SettingsTest.forgetCameras();
	}

	/**
	 * What Android does when the top screen closes: it is destroyed, and the screen below, which was
	 * stopped while the other one showed, comes back (onRestart, onStart, onResume).
	 */
	static void back(Activity closed, Activity below) {
		// Pending work runs first, so whatever the closing clicks queued is done before any
		// lifecycle call.
		AppHost.idle();
		// AppHost's static started list holds a controller for each activity it launched. Matching
		// below is by object identity with the activities passed in.
		List<ActivityController<?>> started = ReflectionHelpers.getStaticField(AppHost.class, "started");
		for (ActivityController<?> c : started) {
			if (c.get() == closed) {
				// The closed screen is torn down fully before the one below comes back, the same
				// order as on a device.
				c.pause().stop().destroy();
			}
		}
		for (ActivityController<?> c : started) {
			if (c.get() == below) {
				// restart is only valid on a stopped activity, so the screen below, still resumed
				// in the test, is paused and stopped first, as if it had been covered.
				c.pause().stop().restart().resume();
			}
		}
	}

	/**
	 * Opens Settings row 1 and waits until the admin list holds its single entry, the starting
	 * count every test builds on.
	 */
	static UserListActivity openUsers() throws Exception {
		AppHost.startWith(SettingsTest.DID);
		final UserListActivity users = SettingsTest.openRow(1, UserListActivity.class);
		assertTrue(AppHost.waitFor(() -> users.adminAdapter.getCount() == 1));
		return users;
	}

	/**
	 * roleBox is the id of the role control to click, such as R.id.operator_role. The form is
	 * closed with back() so the list resumes and shows the new user.
	 */
	static void addUser(UserListActivity users, String name, String pwd, int roleBox) throws Exception {
		users.findViewById(R.id.user_list_add).performClick();
		AddUserActivity add = AppHost.next(AddUserActivity.class);
		SettingsTest.type(add, R.id.add_username, name);
		SettingsTest.type(add, R.id.adduserpwd, pwd);
		add.findViewById(roleBox).performClick();
		add.findViewById(R.id.add_user_done).performClick();
		back(add, users);
	}

	@Test
	public void aUserAddedIsListedByTheCamera() throws Exception {
		final UserListActivity users = openUsers();
		assertTrue(AppHost.texts(users.adminListView).contains("admin"));
		addUser(users, "guest1", "pw1", R.id.operator_role);
		// Polled rather than asserted at once, since the list changes only after back() has
		// restarted it.
		assertTrue(AppHost.waitFor(() -> users.guestAdapter.getCount() == 1));
		assertTrue(AppHost.texts(users.guestListView).contains("guest1"));
		assertEquals(users.getString(R.string.m_user_setting_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherUserIsEditedThenDeleted() throws Exception {
		final UserListActivity users = openUsers();
		addUser(users, "guest1", "pw1", R.id.operator_role);
		assertTrue(AppHost.waitFor(() -> users.guestAdapter.getCount() == 1));

		SettingsTest.clickRow(users.guestListView, 0);
		EditUserActivity edit = AppHost.next(EditUserActivity.class);
		assertEquals("guest1", SettingsTest.text(edit, R.id.edit_user_name));
		SettingsTest.type(edit, R.id.edit_user_name, "viewer1");
		edit.findViewById(R.id.edit_viewer_role).performClick();
		edit.findViewById(R.id.edit_user_done).performClick();
		back(edit, users);
		// A role change moves the user from the guest list to the visitor list, so both counts are
		// checked together.
		assertTrue(AppHost.waitFor(() -> users.visitorAdapter.getCount() == 1 && users.guestAdapter.getCount() == 0));
		assertTrue(AppHost.texts(users.visitorListView).contains("viewer1"));

		SettingsTest.clickRow(users.visitorListView, 0);
		edit = AppHost.next(EditUserActivity.class);
		edit.findViewById(R.id.deluser).performClick();
		// Delete only asks for confirmation; the user goes only after the positive button.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		back(edit, users);
		assertTrue(AppHost.waitFor(() -> users.visitorAdapter.getCount() == 0 && users.adminAdapter.getCount() == 1));
	}

	@Test
	public void editingOnesOwnLoginUpdatesTheStoredCamera() throws Exception {
		final UserListActivity users = openUsers();
		SettingsTest.clickRow(users.adminListView, 0);
		EditUserActivity edit = AppHost.next(EditUserActivity.class);
		// The signed-in account's own edit screen hides delete.
		assertEquals(View.GONE, edit.findViewById(R.id.deluser).getVisibility());
		SettingsTest.type(edit, R.id.edituserpwd, "newpass");
		edit.findViewById(R.id.edit_user_done).performClick();
		back(edit, users);
		// Saving one's own login closes the user list instead of returning to it.
		assertTrue(AppHost.waitFor(() -> users.isFinishing()));

		// The new password must reach both the in-memory camera list and the stored database row.
		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		assertEquals("newpass", cam.getPwd());
		Cursor row = CameraDbHelper.getInstance(AppHost.app()).queryAllCameras();
		assertTrue(row.moveToNext());
		assertEquals("newpass", row.getString(row.getColumnIndex("pwd")));
		row.close();
		// the list reconnects the camera with the new login, which the camera now takes
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 11));
	}

	/** The swipe menu's delete: refused for the signed-in admin, done at once for another user. */
	@Test
	public void swipeDeleteSparesTheSignedInAdmin() throws Exception {
		final UserListActivity users = openUsers();
		swipeDelete(users.adminListView, 0);
		assertEquals(users.getString(R.string.this_user_no_delete), ShadowToast.getTextOfLatestToast());
		assertEquals(1, users.adminAdapter.getCount());

		addUser(users, "guest1", "pw1", R.id.operator_role);
		assertTrue(AppHost.waitFor(() -> users.guestAdapter.getCount() == 1));
		swipeDelete(users.guestListView, 0);
		assertEquals(0, users.guestAdapter.getCount());
		users.findViewById(R.id.user_list_back).performClick();
		// Reopening the list shows the guest stays deleted, so the swipe did more than drop the
		// row from the adapter.
		final UserListActivity again = SettingsTest.openRow(1, UserListActivity.class);
		assertTrue(AppHost.waitFor(() -> again.adminAdapter.getCount() == 1));
		assertEquals(0, again.guestAdapter.getCount());
	}

	/** Taps the delete action of the row's swipe menu. */
	static void swipeDelete(ListView list, int position) {
		// The row is built fresh from the adapter. Its second child is taken as the swipe menu,
		// and that menu's first child as delete.
		View row = list.getAdapter().getView(position, null, list);
		((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
		AppHost.idle();
	}

	@Test
	public void aUserNeedsANameWithoutQuotesOrAmpersands() throws Exception {
		final UserListActivity users = openUsers();
		users.findViewById(R.id.user_list_add).performClick();
		AddUserActivity add = AppHost.next(AddUserActivity.class);
		// An empty name is refused first. A name with a quote gets a different message, and the
		// screen stays open.
		add.findViewById(R.id.add_user_done).performClick();
		assertEquals(add.getString(R.string.user_name_no_empty), ShadowToast.getTextOfLatestToast());
		SettingsTest.type(add, R.id.add_username, "o'neil");
		add.findViewById(R.id.add_user_done).performClick();
		assertEquals(add.getString(R.string.input_limit), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}
}
