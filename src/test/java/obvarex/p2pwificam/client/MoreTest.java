/*
 * Drives the More tab and the alarm tab through Robolectric. Each test starts the main screen
 * through AppHost, touches a tab or clicks list rows, then takes each started screen with
 * AppHost.next and checks toasts, dialogs, started intents, files and database rows. openMore and
 * openAbout repeat the same steps every time, so About is always reached as More, then its first
 * row, then the menu's third row. The backup test writes to external storage and to the camera
 * database, and swaps the JVM security manager for one batch of taps.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.camera.db.CameraDbHelper;

import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.SEP2P_AppSDK;

import device.app.config.IntentExtras;

import homeguard.p2pwificam.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The More tab, its About menu and About page, and the alarm tab with a camera's alarm log. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@After
	public void stop() {
		// Runs after every test, pass or fail, so no screen or device state carries over into the
		// next test.
		AppHost.stop();
	}

	@Test
	public void theMoreTabsRowsOpenAboutWifiSetUpAndExit() throws Exception {
		MoreInformationActivity more = openMore();
		// The More list has About at position 0 and Exit at position 1; the clicks further down
		// rely on these positions.
		ListView rows = (ListView) more.findViewById(R.id.more_camera_list);
		assertEquals(more.getString(R.string.about), rowText(rows, 0));
		assertEquals(more.getString(R.string.exit), rowText(rows, 1));

		ListView wifi = (ListView) more.findViewById(R.id.wifi_camera_list);
		assertEquals(more.getString(R.string.key_configuration), rowText(wifi, 0));
		wifi.performItemClick(null, 0, 0);
		ConfigureWifiActivity configure = AppHost.next(ConfigureWifiActivity.class);
		// A default of 0 makes a missing extra fail the comparison with 3 instead of throwing.
		assertEquals(3, configure.getIntent().getIntExtra(IntentExtras.EXTRA_MODE, 0));

		// Row 0 opens the About menu. Its rows are rate (0), update check (1) and the About page
		// (2), and they are clicked in that order.
		rows.performItemClick(null, 0, 0);
		MoreCameraActivity menu = AppHost.next(MoreCameraActivity.class);
		ListView menuRows = (ListView) menu.findViewById(R.id.more_camera_list);
		assertEquals(menu.getString(R.string.to_score), rowText(menuRows, 0));
		menuRows.performItemClick(null, 0, 0);
		// getNextStartedActivity takes the oldest queued intent off the application shadow, so
		// this is the intent the rate row started.
		Intent market = shadowOf(AppHost.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + menu.getPackageName(), market.getDataString());
		// no version page answers at that address, so there is nothing newer to offer
		menuRows.performItemClick(null, 1, 1);
		assertEquals(menu.getString(R.string.end_update), ShadowToast.getTextOfLatestToast());
		menuRows.performItemClick(null, 2, 2);
		AppHost.next(AboutActivity.class);
		// Cancel has to finish the menu screen itself, not just hide a view.
		menu.findViewById(R.id.more_camera_cancel).performClick();
		assertTrue(menu.isFinishing());

		// Exit asks first. tv_left closes the dialog and leaves the tab running. The row is then
		// clicked a second time because the first dialog is gone, and tv_right on the new dialog
		// finishes the tab.
		rows.performItemClick(null, 1, 1);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.tv_left).performClick();
		assertFalse(exit.isShowing());
		assertFalse(more.isFinishing());
		rows.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void aboutBacksUpTheDatabaseOnTheFifthTapAndRestoresItOnTheFifthTapOfTheText() throws Exception {
		// A saved camera gives the database a row, so the backup has content and the restore can
		// later be proved by counting rows.
		CameraDbHelper.getInstance(AppHost.app()).insertCamera("Hall", "HGCAM-100001-ABCDE", "admin", "123456", 0, 1, "0", 255);
		AboutActivity about = openAbout();
		TextView text = (TextView) about.findViewById(R.id.about_text);
		assertTrue(text.getText().toString().startsWith(about.getString(R.string.app_name)));
		// The backup sits at the root of external storage, and the live database file comes from
		// getDatabasePath.
		File backup = new File(Environment.getExternalStorageDirectory(), AboutActivity.backupFileName);
		File database = about.getDatabasePath(CameraDbHelper.DB_NAME);

		// With no backup yet, five taps on the text take the restore path, which only reports "No
		// backup file.".
		tap(text, 5);
		assertEquals("No backup file.", ShadowToast.getTextOfLatestToast());
		View logo = about.findViewById(R.id.about_logo);
		// Taps on the logo add up across tap calls: after 4 there is still no file, and the 5th
		// writes it. Equal lengths show the whole database file was written out.
		tap(logo, 4);
		assertFalse(backup.exists());
		tap(logo, 1);
		assertTrue(backup.exists());
		assertEquals("backup is ok", ShadowToast.getTextOfLatestToast());
		assertEquals(database.length(), backup.length());

		// a backup is there: five more taps ask before it is replaced
		ShadowToast.reset();
		// The toast queue was reset, so the "backup is ok" checked below comes from the confirmed
		// replace and not from the first backup.
		tap(logo, 5);
		Dialog replace = ShadowDialog.getLatestDialog();
		assertTrue(replace.isShowing());
		replace.findViewById(R.id.tv_right).performClick();
		assertEquals("backup is ok", ShadowToast.getTextOfLatestToast());

		// Removing the camera makes the restore visible: 0 rows before it and 1 row after it.
		CameraDbHelper.getInstance(AppHost.app()).deleteCamera("HGCAM-100001-ABCDE");
		tap(text, 4);
		assertEquals(0, camerasIn(database));
		// A restore ends in System.exit. NoExit turns that exit into a SecurityException with the
		// message "exit", so the test JVM keeps running, and fail() catches a restore that never
		// exits. finally puts the earlier manager back so the runner can exit normally later.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			tap(text, 1);
			fail("the program should restart after a restore");
		} catch (SecurityException exit) {
			assertEquals("exit", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The toast and the restored row are checked after the catch, so both were in place before
		// the exit call.
		assertEquals("restore is ok. app will self-restart.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, camerasIn(database));
	}

	@Test
	public void theLegalPagesOpenFromAbout() throws Exception {
		AboutActivity about = openAbout();
		// about_list rows 0, 1 and 2 open terms, privacy and legal notices, and about_list2 row 0
		// opens a second privacy page. Each page must load its file from the app's assets.
		ListView legal = (ListView) about.findViewById(R.id.about_list);
		legal.performItemClick(null, 0, 0);
		assertPage(AppHost.next(TermsConditionsActivity.class), R.id.terms_condition_webview, "AGB.html");
		legal.performItemClick(null, 1, 1);
		assertPage(AppHost.next(PrivacyPolicActivity.class), R.id.privacy_policy_webview, "Datenschutz.html");
		legal.performItemClick(null, 2, 2);
		assertPage(AppHost.next(LegalNoticesActivity.class), R.id.legal_notices_webview, "Impressum.html");
		((ListView) about.findViewById(R.id.about_list2)).performItemClick(null, 0, 0);
		assertPage(AppHost.next(PrivacyPoliceActivity.class), R.id.privacy_police_webview, "homeguard_privacy_police.html");
		about.findViewById(R.id.about_close).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void theAlarmTabOpensACamerasLogOfItsNewest30AlarmsAndALongPressDeletesOne() throws Exception {
		// 31 alarms of type 1 are raised, then one of type 3. That is 32 in total, of which the
		// log shows 30. The type 3 alarm comes last and shows first as "Sound alarm", so the
		// newest alarm is at the top. Sleeping 2 ms keeps the alarms' times apart, so their order
		// is fixed.
		final String did = "HGCAM-100001-ABCDE";
		MainActivity main = AppHost.startWith(did);
		for (int i = 0; i < 31; i++) {
			SEP2P_AppSDK.raiseAlarm(did, 0, 1);
			Thread.sleep(2);
		}
		SEP2P_AppSDK.raiseAlarm(did, 0, 3);
		// Lets the main looper deliver the raised alarms before the tab is opened.
		AppHost.idle();

		// Tabs switch on a touch-down, not on a click. getCurrentActivity then returns the
		// activity embedded in the tab.
		main.findViewById(R.id.main_layout_alarm).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		AlarmActivity alarms = (AlarmActivity) main.getLocalActivityManager().getCurrentActivity();
		ListView cameras = (ListView) alarms.findViewById(R.id.listview);
		assertTrue(AppHost.texts(cameras.getAdapter().getView(0, null, cameras)).contains(did));
		cameras.performItemClick(null, 0, 0);
		AlarmLogActivity log = AppHost.next(AlarmLogActivity.class);
		ListView entries = (ListView) log.findViewById(R.id.listView1);
		assertEquals(View.VISIBLE, entries.getVisibility());
		assertEquals(30, entries.getAdapter().getCount());
		assertTrue(AppHost.texts(entries.getAdapter().getView(0, null, entries)).contains("Sound alarm"));
		assertTrue(AppHost.texts(entries.getAdapter().getView(1, null, entries)).contains("Motion detection alarm"));

		// The listener is called directly with row 0's view, and tv_right confirms the delete. The
		// database holds 29 rows afterwards, so of the 32 raised alarms it kept only 30.
		entries.getOnItemLongClickListener().onItemLongClick(entries, entries.getAdapter().getView(0, null, entries), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		assertEquals(29, entries.getAdapter().getCount());
		assertFalse(AppHost.texts(entries.getAdapter().getView(0, null, entries)).contains("Sound alarm"));
		Cursor left = CameraDbHelper.getInstance(AppHost.app()).queryAlarmLogs(did);
		assertEquals(29, left.getCount());
		left.close();
	}

	// ------------------------------------------------------------------ helpers

	/** Stands in for the process end that a restore ends with. */
	private static final class NoExit extends SecurityManager {
		/**
		 * An empty check lets every permission through, including setSecurityManager itself; only
		 * exit is refused.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit");
		}
	}

	/**
	 * The preference is committed before AppHost.start, so the main screen finds the version check
	 * address already in place when it starts.
	 */
	private static MoreInformationActivity openMore() throws Exception {
		// the version check asks no server outside this machine
		AppHost.app().getSharedPreferences("share_pref", Context.MODE_PRIVATE).edit()
				.putString("version_check_url", "http://localhost:9/").commit();
		MainActivity main = AppHost.start();
		main.findViewById(R.id.main_layout_about).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		return (MoreInformationActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	private static AboutActivity openAbout() throws Exception {
		MoreInformationActivity more = openMore();
		((ListView) more.findViewById(R.id.more_camera_list)).performItemClick(null, 0, 0);
		MoreCameraActivity menu = AppHost.next(MoreCameraActivity.class);
		((ListView) menu.findViewById(R.id.more_camera_list)).performItemClick(null, 2, 2);
		return AppHost.next(AboutActivity.class);
	}

	private static String rowText(ListView list, int position) {
		// The row view is built through the adapter rather than taken from laid-out children, so
		// this works before layout; trim drops padding around the row's text.
		return AppHost.texts(list.getAdapter().getView(position, null, list)).trim();
	}

	private static void tap(View view, int times) {
		// All clicks come first and the looper is idled only once at the end, so posted work runs
		// after the whole batch.
		for (int i = 0; i < times; i++) {
			view.performClick();
		}
		AppHost.idle();
	}

	private static int camerasIn(File database) {
		// Opens a second, read-only connection to the database file, so the count reflects what is
		// on disk; the cursor is closed before the connection, and finally closes the connection.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor rows = db.rawQuery("SELECT did FROM camera", null);
			int count = rows.getCount();
			rows.close();
			return count;
		} finally {
			db.close();
		}
	}

	private static void assertPage(Activity page, int webViewId, String asset) {
		WebView web = (WebView) page.findViewById(webViewId);
		assertNotNull(web);
		// The shadow keeps the last URL the view loaded, so a page that loads nothing or a
		// different asset fails here.
		assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
	}
}
