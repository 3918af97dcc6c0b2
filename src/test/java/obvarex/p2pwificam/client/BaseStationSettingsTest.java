/*
 * Drives a base station's settings screens under Robolectric with the base station BS already
 * stored, and checks what those screens show and what they save back to the device. Every test
 * takes the same route: the list row's edit button, then "advanced" on the edit screen, then
 * BatterySettingActivity. openBsSettings holds that route, and openTfRecord adds the menu's second
 * row on top of it. The text, type and clickRow helpers come from SettingsTest, while BS,
 * assertStarted and standIn come from BatteryTest. After each test the host is stopped and the SDK
 * settings property is cleared, so a file chosen by standIn in one test never reaches the next.
 */
package obvarex.p2pwificam.client;

import android.widget.ListView;

import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.SEP2P_AppSDK;

import homeguard.p2pwificam.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static obvarex.p2pwificam.client.BatteryTest.BS;
import static obvarex.p2pwificam.client.BatteryTest.assertStarted;
import static obvarex.p2pwificam.client.BatteryTest.standIn;
import static obvarex.p2pwificam.client.SettingsTest.clickRow;
import static obvarex.p2pwificam.client.SettingsTest.text;
import static obvarex.p2pwificam.client.SettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A base station's settings menu, reached from its row's edit screen ("advanced"). */
@RunWith(RobolectricTestRunner.class)
public class BaseStationSettingsTest {

	@After
	public void stop() {
		AppHost.stop();
		// This undoes standIn's System.setProperty, which would otherwise stay set for every later
		// test in the same JVM.
		System.clearProperty(SEP2P_AppSDK.SETTINGS_PROPERTY);
	}

	@Test
	public void theBaseStationMenuShowsItsStateAndOpensEachScreen() throws Exception {
		AppHost.startWith(BS);
		final BatterySettingActivity settings = openBsSettings();
		// The connected-camera count is 2, the same pair count BatteryTest waits for after adding
		// BS.
		assertEquals("2", text(settings, R.id.alread_connected_camera_num_txt));
		assertEquals(settings.getString(R.string.pppp_status_online), text(settings, R.id.bs_status_txt));
		// Only the Wi-Fi name is polled; the two fields above are asserted as soon as the screen
		// opens.
		assertTrue(AppHost.waitFor(() -> text(settings, R.id.bs_wifi_txt).equals("HomeNet")));

		ListView menu = (ListView) settings.findViewById(R.id.settinglist);
		// The order here must match the menu's row order, because row i is expected to start
		// screens[i].
		Class<?>[] screens = { UserListActivity.class, BaseStationTFRecordActivity.class, SettingDateActivity.class,
				MaintenanceActivity.class, PushSettingActivity.class, BaseStationAboutActivity.class };
		// Checking the row count first makes an extra or missing row fail here rather than as a
		// wrong screen further down.
		assertEquals(screens.length, menu.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			// assertStarted takes the queued start intent, so each row is checked before the next
			// one is clicked and no stale intent is left behind.
			clickRow(menu, i);
			assertStarted(screens[i]);
		}
		// The information icon sits outside the list, so it is clicked directly.
		settings.findViewById(R.id.more_information_img).performClick();
		assertStarted(DeviceInfoActivity.class);
	}

	@Test
	public void aboutShowsTheVersionsAndTheCurrentWifi() throws Exception {
		AppHost.startWith(BS);
		BatterySettingActivity settings = openBsSettings();
		final CamObj bs = IpcamClientActivity.cameraList.get(0);
		// Waiting for a non-empty firmware version before opening About means the screen is built
		// from values that have already arrived.
		assertTrue(AppHost.waitFor(() -> bs.getFWDdnsAppVer() != null && bs.getFWDdnsAppVer().length() > 0));
		// Row 5 is the sixth entry, BaseStationAboutActivity, in the order checked by the first
		// test.
		clickRow((ListView) settings.findViewById(R.id.settinglist), 5);
		final BaseStationAboutActivity about = AppHost.next(BaseStationAboutActivity.class);
		assertEquals(bs.getFWDdnsAppVer(), text(about, R.id.bs_firmTextVer));
		assertEquals(bs.getP2pAPIVer(), text(about, R.id.bs_apiTextVer));
		assertTrue(AppHost.waitFor(() -> text(about, R.id.bs_currentwifi).equals("HomeNet")));
	}

	@Test
	public void theRecordLengthIsSavedAndTheCardIsFormatted() throws Exception {
		// The camera.4.sd key is changed before startWith, so the host starts with the changed
		// settings file.
		standIn("camera.4.sd=stubs/standin-sd/HGCAM-100001-ABCDE");
		AppHost.startWith(BS);
		final BaseStationTFRecordActivity tf = openTfRecord();
		// The field starts at 30, which is the top of the range the refusal test below checks.
		assertTrue(AppHost.waitFor(() -> text(tf, R.id.base_station_tf_record_edittext).equals("30")));
		assertEquals(tf.getString(R.string.sdcard_inserted), text(tf, R.id.tv_state));
		assertNotEquals("0", text(tf, R.id.tv_sd_total));
		type(tf, R.id.base_station_tf_record_edittext, "15");
		tf.findViewById(R.id.done).performClick();
		assertTrue(AppHost.waitFor(() -> tf.isFinishing()));
		assertEquals(tf.getString(R.string.batter_other_setting_success), ShadowToast.getTextOfLatestToast());

		// Reopening the screen reads the value back, which shows that 15 was stored and not only
		// kept in the closed screen.
		final BaseStationTFRecordActivity again = openTfRecord();
		assertTrue(AppHost.waitFor(() -> text(again, R.id.base_station_tf_record_edittext).equals("15")));
		final File card = new File("target/standin-sd", BS);
		// The card must hold files before formatting, or the emptiness check after the format
		// would pass without proving anything.
		assertTrue(card.list().length > 0);
		final ArrayList<Thread> spinner = new ArrayList<Thread>();
		// From here on, AsyncTasks run on real threads that are recorded in spinner, so the
		// format's background work runs while waitFor polls.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			Thread t = new Thread(r);
			spinner.add(t);
			t.start();
		});
		again.findViewById(R.id.btnFormatSDCard).performClick();
		// tv_right is the confirming button of the format dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
		assertTrue(AppHost.waitFor(() -> card.list().length == 0));
		// spinner.get(0) is the first task started after the override; the test interrupts it once
		// the card is empty and then expects the screen to finish.
		spinner.get(0).interrupt();
		assertTrue(AppHost.waitFor(() -> again.isFinishing()));
		assertEquals(again.getString(R.string.format_completed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecordLengthOutsideTenToThirtySecondsIsRefused() throws Exception {
		AppHost.startWith(BS);
		final BaseStationTFRecordActivity tf = openTfRecord();
		assertTrue(AppHost.waitFor(() -> text(tf, R.id.base_station_tf_record_edittext).equals("30")));
		type(tf, R.id.base_station_tf_record_edittext, "31");
		tf.findViewById(R.id.done).performClick();
		// 31 is one above the top of the accepted range, and it gets the range toast instead of
		// being saved.
		assertEquals(tf.getString(R.string.battery_record_range), ShadowToast.getTextOfLatestToast());
		// Clearing the toast record makes the next assertion prove that the empty field raised a
		// new toast, not that the old one was read again.
		ShadowToast.reset();
		type(tf, R.id.base_station_tf_record_edittext, "");
		tf.findViewById(R.id.done).performClick();
		assertEquals(tf.getString(R.string.battery_record_range), ShadowToast.getTextOfLatestToast());
		// Idling runs any queued work first, so the screen still being open shows that neither
		// refused value led to a save.
		AppHost.idle();
		assertFalse(tf.isFinishing());
	}

	/** The list row's edit button, then "advanced" on the edit screen. */
	static BatterySettingActivity openBsSettings() throws Exception {
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		// Builds the first camera's row straight from cameraListAdapter rather than through the
		// ListView and clicks its edit button, so BS must be the first camera listed.
		IpcamClientActivity.cameraListAdapter.getView(0, null, listView).findViewById(R.id.camera_list_edit).performClick();
		AppHost.next(HomeguardEditCameraActivity.class).findViewById(R.id.advancedSetting).performClick();
		return AppHost.next(BatterySettingActivity.class);
	}

	static BaseStationTFRecordActivity openTfRecord() throws Exception {
		// Row 1 of the settings menu is BaseStationTFRecordActivity, the second screen in the
		// first test's order.
		clickRow((ListView) openBsSettings().findViewById(R.id.settinglist), 1);
		return AppHost.next(BaseStationTFRecordActivity.class);
	}
}
