/*
 * Exercises base stations and their battery cameras under Robolectric. It covers the add form
 * (typed id, LAN search and QR scan), Wi-Fi set-up by sound, the pairing pages, the rows of the
 * play screen, the live view's last frame, PIR sensitivity, unpairing, and mirror and flip. The
 * navigation helpers build on one another: openCategories reaches the list footer's entry,
 * openAddBS and wifiStep start from it, soundConfig extends wifiStep, and openPir and openFlip
 * start from openPlay. Other helpers prepare what the app sees: phoneOnWifi sets the phone's
 * network, scan shows a generated QR code to the scanner's camera, and standIn writes a changed
 * copy of the default settings file and names it in SEP2P_AppSDK.SETTINGS_PROPERTY, which @After
 * clears.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.camera.db.CameraDbHelper;

import com.example.samplesep2p_appsdk.BatteryTouchedViewActivity;
import com.example.samplesep2p_appsdk.CamObj;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.p2p.SEP2P_AppSDK;

import homeguard.p2pwificam.client.R;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import static obvarex.p2pwificam.client.SettingsTest.clickRow;
import static obvarex.p2pwificam.client.SettingsTest.text;
import static obvarex.p2pwificam.client.SettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base stations and their battery cameras: adding, Wi-Fi by sound, pairing, the camera rows, PIR and flip. */
@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

	/**
	 * This base station id is used by every test here and by BaseStationSettingsTest, and it also
	 * forms part of the directory in lastFrame.
	 */
	static final String BS = "HGBS-300001-DEFGH";

	@After
	public void stop() {
		AppHost.stop();
		System.clearProperty(SEP2P_AppSDK.SETTINGS_PROPERTY);
	}

	// ------------------------------------------------------------------ add a base station

	@Test
	public void aBaseStationAddedByItsIdIsStoredConnectedAndListed() throws Exception {
		AppHost.start();
		AddBSActivity add = openAddBS();
		fill(add, "Porch", BS, "123456");
		add.findViewById(R.id.done).performClick();

		// Saving returns to MainActivity; assertStarted takes that queued start intent.
		assertStarted(MainActivity.class);
		final CamObj bs = IpcamClientActivity.cameraList.get(0);
		assertEquals(BS, bs.getDid());
		// The device type is 3 both on the in-memory object and in the database row that
		// storedType reads.
		assertEquals(3, bs.getM_nDeviceType());
		assertEquals(3, storedType(BS));
		// Connection and pairing arrive after the add, so the status and the pair count of 2 are
		// polled together in one condition.
		assertTrue(AppHost.waitFor(() -> bs.getStatus() == 11 && bs.getnBatteryCameraPairNum() == 2));
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(listView).contains("Porch")));
	}

	@Test
	public void theLanSearchOffersOnlyBaseStations() throws Exception {
		AppHost.start();
		final AddBSActivity add = openAddBS();
		add.findViewById(R.id.btn_searchCamera).performClick();
		// Search results fill in the background, so the test waits for at least one before letting
		// the timeout pass.
		assertTrue(AppHost.waitFor(() -> add.searchAdapter.getCount() > 0));
		// Advancing the main looper by searchTimeout ends the search without real waiting, and the
		// results dialog is shown after that.
		shadowOf(Looper.getMainLooper()).idleFor(AddBSActivity.searchTimeout, TimeUnit.MILLISECONDS);

		AlertDialog results = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter found = results.getListView().getAdapter();
		// The dialog lists exactly one device, and picking it fills the id, a name and the user
		// admin.
		assertEquals(1, found.getCount());
		shadowOf(results).clickOnItem(0);
		assertEquals(BS, text(add, R.id.editDID));
		// The filled name follows the id's number part: HGBS-300001-DEFGH gives BS_300001.
		assertEquals("BS_300001", text(add, R.id.editDevName));
		assertEquals("admin", text(add, R.id.editUser));
		type(add, R.id.editPwd, "123456");
		add.findViewById(R.id.done).performClick();
		final CamObj bs = IpcamClientActivity.cameraList.get(0);
		assertTrue(AppHost.waitFor(() -> bs.getStatus() == 11));
	}

	@Test
	public void aScannedQrCodeFillsTheBaseStationsId() throws Exception {
		AppHost.start();
		// The camera permission is granted before the scan button is clicked, so the scanner can
		// use its camera.
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
		AddBSActivity add = openAddBS();
		add.findViewById(R.id.scan_code_img).performClick();
		// peekNextStartedActivity leaves the intent queued for AppHost.next and keeps it as the
		// request to answer below.
		Intent request = shadowOf(AppHost.app()).peekNextStartedActivity();
		CaptureActivity capture = AppHost.next(CaptureActivity.class);
		scan(capture, BS);
		// Robolectric does not pass a finished activity's result to its caller by itself, so the
		// scanner's code and data are delivered by hand against the original request.
		shadowOf(add).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

		assertEquals(BS, text(add, R.id.editDID));
		assertEquals("BS_300001", text(add, R.id.editDevName));
		type(add, R.id.editPwd, "123456");
		add.findViewById(R.id.done).performClick();
		assertEquals(3, storedType(BS));
	}

	@Test
	public void theAddFormRefusesAMissingNameAndATwiceAddedId() throws Exception {
		// Starting with BS stored makes the second attempt below a duplicate id.
		AppHost.startWith(BS);
		AddBSActivity add = openAddBS();
		fill(add, "", BS, "123456");
		add.findViewById(R.id.done).performClick();
		assertEquals(add.getString(R.string.input_camera_name), ShadowToast.getTextOfLatestToast());
		// The refused name leaves the list at the one camera the host started with.
		assertEquals(1, IpcamClientActivity.cameraList.size());

		fill(add, "Again", BS, "123456");
		add.findViewById(R.id.done).performClick();
		// Once the name is given, the duplicate id is what gets refused, and the list still holds
		// one camera.
		assertEquals(add.getString(R.string.double_did_show), ShadowToast.getTextOfLatestToast());
		assertEquals(1, IpcamClientActivity.cameraList.size());
	}

	// ------------------------------------------------------------------ Wi-Fi by sound

	@Test
	public void aBaseStationWaitingForWifiIsPutOnTheNetworkBySoundAndAdded() throws Exception {
		// camera.4.lan is set to 0 before the host starts, so the start reads the changed
		// settings.
		standIn("camera.4.lan=0");
		AppHost.start();
		soundConfig(BS);
		// The base station is added to cameraList only after the sound configuration gets an
		// answer, so the test polls for it.
		assertTrue(AppHost.waitFor(() -> IpcamClientActivity.cameraList.size() == 1));
		AppHost.next(AddBSAfterPairActivity.class);
		final CamObj bs = IpcamClientActivity.cameraList.get(0);
		assertEquals(BS, bs.getDid());
		assertEquals(3, storedType(BS));
		assertTrue(AppHost.waitFor(() -> bs.getStatus() == 11));
	}

	@Test
	public void whenNoBaseStationAnswersTheFailDialogsLinkOpensAddingThroughTheAccessPoint() throws Exception {
		AppHost.start();
		// Nothing answers to this id, so the configuration ends in failure.
		BatteryGuideBeginConfigActivity config = soundConfig("HGBS-300009-ZZZZZ");
		// This advances the main looper by 96,000 ms (120 × 800) so the configuration's wait runs
		// out at once.
		shadowOf(Looper.getMainLooper()).idleFor(120 * 800, TimeUnit.MILLISECONDS);

		assertEquals(config.getString(R.string.config_fail_tip), text(config, R.id.begin_config_msg));
		Dialog fail = ShadowDialog.getLatestDialog();
		assertTrue(fail.isShowing());
		fail.findViewById(R.id.app_add_battery_txt).performClick();
		APAddBatteryCameraActivity ap = AppHost.next(APAddBatteryCameraActivity.class);
		ap.findViewById(R.id.back).performClick();
		assertTrue(ap.isFinishing());
		// The access-point path was only opened and left, so no camera was added.
		assertTrue(IpcamClientActivity.cameraList.isEmpty());
	}

	@Test
	public void theWifiStepRefusesAnEmptyOrNonAsciiNetworkName() throws Exception {
		AppHost.start();
		BatteryGuideWiFiInformationActivity wifi = wifiStep(BS);
		type(wifi, R.id.wifi_name, "");
		wifi.findViewById(R.id.next_btn).performClick();
		assertEquals(wifi.getString(R.string.ssid_is_null), ShadowToast.getTextOfLatestToast());
		// "Café" is refused because é is not ASCII, after the empty name was refused with its own
		// message.
		type(wifi, R.id.wifi_name, "Café");
		wifi.findViewById(R.id.next_btn).performClick();
		assertEquals(wifi.getString(R.string.input_ascii), ShadowToast.getTextOfLatestToast());
		// Drains every queued start intent and checks that none is a *BeginConfigActivity, so
		// neither refused name moved the flow on; intents without a component pass the check.
		for (Intent next; (next = shadowOf(AppHost.app()).getNextStartedActivity()) != null;) {
			assertTrue(next.getComponent() == null || !next.getComponent().getClassName().endsWith("BeginConfigActivity"));
		}
	}

	// ------------------------------------------------------------------ the pairing pages

	@Test
	public void thePairingPagesLeadBackToTheListOrToMorePairing() throws Exception {
		AppHost.start();
		// On the pairing pages, add-more goes back to the sync page and back-to-list goes to
		// MainActivity; both buttons sit on the same connect screen, which is clicked twice.
		openCategories().findViewById(R.id.pair_battery_camera_rela).performClick();
		SyncBatteryCameraActivity sync = AppHost.next(SyncBatteryCameraActivity.class);
		sync.findViewById(R.id.continue_btn).performClick();
		BatteryCameraConnectBSActivity connect = AppHost.next(BatteryCameraConnectBSActivity.class);
		connect.findViewById(R.id.add_more_battery_camera_txt).performClick();
		AppHost.next(SyncBatteryCameraActivity.class);
		connect.findViewById(R.id.back_list_btn).performClick();
		assertStarted(MainActivity.class);
	}

	// ------------------------------------------------------------------ the battery cameras

	@Test
	public void aBaseStationsRowsShowAliasStateAndPowerAndOpenTheLiveViewAndThePirSettings() throws Exception {
		// Battery camera 1 is set offline here, and the assertions below find the second row in
		// its offline view, so index 1 in the key is the second row.
		standIn("camera.4.battery.1.online=0");
		AppHost.startWith(BS);
		BatteryCameraPlayActivity play = openPlay();
		assertEquals("Front door", text(play, R.id.edit_play_name_1));
		assertEquals("Garden", text(play, R.id.edit_play_name_2));
		assertEquals(View.VISIBLE, play.findViewById(R.id.battery_camera_line2).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.battery_camera_line3).getVisibility());
		assertEquals(View.VISIBLE, play.findViewById(R.id.battery_play_center1).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.battery_play_center_offline_1).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.battery_play_center2).getVisibility());
		assertEquals(View.VISIBLE, play.findViewById(R.id.battery_play_center_offline_2).getVisibility());
		// imageOf gives the resource id the drawable was made from, so each power icon is compared
		// by its drawable id.
		assertEquals(R.drawable.battery_left_4, imageOf(play, R.id.battery_power_left_1));
		assertEquals(R.drawable.battery_left_3, imageOf(play, R.id.battery_power_left_2));

		play.findViewById(R.id.battery_play_center1).performClick();
		BatteryTouchedViewActivity live = AppHost.next(BatteryTouchedViewActivity.class);
		assertEquals("Front door", text(live, R.id.bs_camera_title));
		play.findViewById(R.id.batter_camera_setting_2).performClick();
		BatteryCameraPirSettingActivity pir = AppHost.next(BatteryCameraPirSettingActivity.class);
		// The second row's gear opens PIR settings for batteryChannel 1; the row ids count from 1,
		// while channels and lastFrame slots count from 0.
		assertEquals(1, pir.batteryChannel);
		assertEquals(View.GONE, pir.findViewById(R.id.pir_alarm_sensitive_line).getVisibility());
	}

	/** The live view keeps the last frame when it is left; the row shows it the next time. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRowShowsTheLastFrameItsLiveViewKept() throws Exception {
		// The test runs with native graphics, so centre() reads pixels that were really drawn.
		AppHost.startWith(BS);
		openPlay().findViewById(R.id.battery_play_center2).performClick();
		final BatteryTouchedViewActivity live = AppHost.next(BatteryTouchedViewActivity.class);
		// bs_oneprogress going GONE is the sign the test waits for before leaving the live view.
		assertTrue(AppHost.waitFor(() -> live.findViewById(R.id.bs_oneprogress).getVisibility() == View.GONE));
		// onKeyDown is called directly with back, and right afterwards the file for slot 1, the
		// second row, must exist.
		live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(lastFrame(1).isFile());

		final View row = openPlay().findViewById(R.id.touchedviewglimg2);
		// The reopened row's image is drawn and its centre compared with #6633CC, within near's
		// JPEG tolerance.
		assertTrue(AppHost.waitFor(() -> near(centre(row), Color.parseColor("#6633CC"))));
	}

	// ------------------------------------------------------------------ PIR, deletion, mirror and flip

	@Test
	public void thePirSensitivityIsSavedAndReadBack() throws Exception {
		AppHost.startWith(BS);
		final BatteryCameraPirSettingActivity pir = openPir(1);
		// The sensitivity reads as middle at first, so picking high below is a real change.
		assertTrue(AppHost.waitFor(() -> text(pir, R.id.pir_alerm_tv_triggerlevel).equals(pir.getString(R.string.sensitivity_value_middel))));
		pir.findViewById(R.id.pir_alerm_img_leveldrop).performClick();
		// The level drop-down shows triggerPopup, and its high entry is picked from the popup's
		// content view.
		pir.triggerPopup.getContentView().findViewById(R.id.trigger_hight).performClick();
		pir.findViewById(R.id.done).performClick();
		assertTrue(AppHost.waitFor(() -> pir.isFinishing()));
		assertEquals(pir.getString(R.string.batter_other_setting_success), ShadowToast.getTextOfLatestToast());

		// A fresh screen shows high, which proves the level was saved to the device.
		final BatteryCameraPirSettingActivity again = openPir(1);
		assertTrue(AppHost.waitFor(() -> text(again, R.id.pir_alerm_tv_triggerlevel).equals(again.getString(R.string.sensitivity_value_high))));
	}

	@Test
	public void anUnpairedBatteryCameraLosesItsRowAndItsLastFrameAndTheNextRowOpensItsOwnCamera() throws Exception {
		AppHost.startWith(BS);
		// An empty file in slot 0, the first row, lets the test show that unpairing deletes that
		// row's last frame.
		File frame = lastFrame(0);
		frame.getParentFile().mkdirs();
		new FileOutputStream(frame).close();
		final BatteryCameraPlayActivity play = openPlay();
		play.findViewById(R.id.batter_camera_setting_1).performClick();
		BatteryCameraPirSettingActivity pir = AppHost.next(BatteryCameraPirSettingActivity.class);
		pir.findViewById(R.id.delpaircamera).performClick();
		// The positive button of the confirmation dialog performs the unpairing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();

		assertTrue(pir.isFinishing());
		assertFalse(frame.exists());
		// The toast starts with "0", the channel of the first row, followed by the channel and
		// deletion strings.
		final String deleted = "0" + pir.getString(R.string.channel) + pir.getString(R.string.delect_sucss);
		assertTrue(AppHost.waitFor(() -> deleted.equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(AppHost.waitFor(() -> text(play, R.id.edit_play_name_1).equals("Garden")
				&& play.findViewById(R.id.battery_camera_line2).getVisibility() == View.GONE));

		// After that shift the first row opens Garden's live view, so rows map to cameras by their
		// current position.
		play.findViewById(R.id.battery_play_center1).performClick();
		BatteryTouchedViewActivity live = AppHost.next(BatteryTouchedViewActivity.class);
		assertEquals("Garden", text(live, R.id.bs_camera_title));
	}

	@Test
	public void theMirrorAndFlipChoiceIsSavedAndReadBack() throws Exception {
		AppHost.startWith(BS);
		final BatteryCameraMirrorFlipActivity flip = openFlip();
		// Normal is checked at first, and choosing vertical unchecks it, so the boxes act as a
		// single choice.
		assertTrue(AppHost.waitFor(() -> flip.normalFlipBox.isChecked()));
		flip.verticalFlipBox.performClick();
		assertFalse(flip.normalFlipBox.isChecked());
		flip.findViewById(R.id.done).performClick();
		// Done finishes the screen at once, while the success toast comes later and is polled.
		assertTrue(flip.isFinishing());
		assertTrue(AppHost.waitFor(() -> flip.getString(R.string.batter_other_setting_success).equals(ShadowToast.getTextOfLatestToast())));

		final BatteryCameraMirrorFlipActivity again = openFlip();
		// A fresh screen shows vertical checked and normal unchecked, which proves the choice was
		// saved.
		assertTrue(AppHost.waitFor(() -> again.verticalFlipBox.isChecked() && !again.normalFlipBox.isChecked()));
	}

	// ------------------------------------------------------------------ the ways in

	/**
	 * The list footer's battery camera entry: the program hides it (GONE, "battery cameras are no longer
	 * added") but still gives it its listener, the only way to the battery camera categories.
	 */
	static AddBatteryCameraCategories openCategories() throws Exception {
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		ListAdapter rows = listView.getAdapter();
		// The last adapter position is the footer; performClick fires its listener even though the
		// view is GONE, because performClick does not check visibility.
		rows.getView(rows.getCount() - 1, null, listView).findViewById(R.id.batterycameralinearlayout).performClick();
		return AppHost.next(AddBatteryCameraCategories.class);
	}

	static AddBSActivity openAddBS() throws Exception {
		openCategories().findViewById(R.id.bs_already_connected_network_rela).performClick();
		return AppHost.next(AddBSActivity.class);
	}

	/** Categories "via Wi-Fi", the tip, the reset page, the scanner (the base station's code), the form. */
	static BatteryGuideWiFiInformationActivity wifiStep(String did) throws Exception {
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
		// 2437 MHz lies in the 2.4 GHz band, and the Wi-Fi step later shows this network's name.
		phoneOnWifi("HomeNet", 2437);
		openCategories().findViewById(R.id.add_battery_camera_via_wifi_method_rela).performClick();
		AppHost.next(AddBatteryCameraTipActivity.class).findViewById(R.id.add_battery_camera_next_btn).performClick();
		AppHost.next(ResetBatteryCameraActivity.class).findViewById(R.id.next_btn).performClick();
		// scan returns only once the scanner is finishing, so the form is the next screen to
		// start.
		scan(AppHost.next(CaptureActivity.class), did);
		BatteryGuideAddCameraActivity form = AppHost.next(BatteryGuideAddCameraActivity.class);
		assertEquals(did, text(form, R.id.guide_add_did));
		type(form, R.id.guide_add_name, "Porch");
		type(form, R.id.guide_add_user, "admin");
		type(form, R.id.guide_add_pwd, "123456");
		form.findViewById(R.id.next_btn).performClick();
		BatteryGuideWiFiInformationActivity wifi = AppHost.next(BatteryGuideWiFiInformationActivity.class);
		assertEquals("HomeNet", text(wifi, R.id.wifi_name));
		assertEquals(wifi.getString(R.string.connect_wifi2), text(wifi, R.id.connect_wifi_signal));
		return wifi;
	}

	static BatteryGuideBeginConfigActivity soundConfig(String did) throws Exception {
		BatteryGuideWiFiInformationActivity wifi = wifiStep(did);
		// Any password is accepted here, since the refusal cases in the test above only concern
		// the network name.
		type(wifi, R.id.wifi_pwd, "secret12");
		wifi.findViewById(R.id.next_btn).performClick();
		return AppHost.next(BatteryGuideBeginConfigActivity.class);
	}

	/** The base station's row in the camera list. */
	static BatteryCameraPlayActivity openPlay() throws Exception {
		final ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		// Waits for a nonzero pair count before tapping the row.
		assertTrue(AppHost.waitFor(() -> IpcamClientActivity.cameraList.get(0).getnBatteryCameraPairNum() > 0));
		// Position 1 skips the list's header row, so it is the first camera, and getChildAt needs
		// that row to be laid out.
		listView.performItemClick(listView.getChildAt(1), 1, 0);
		return AppHost.next(BatteryCameraPlayActivity.class);
	}

	/** The gear of the given row (1-4) of the battery camera screen. */
	static BatteryCameraPirSettingActivity openPir(int row) throws Exception {
		int[] gears = { R.id.batter_camera_setting_1, R.id.batter_camera_setting_2, R.id.batter_camera_setting_3,
				R.id.batter_camera_setting_4 };
		// Rows 1 to 4 map to gears[row - 1]; any other row throws ArrayIndexOutOfBoundsException.
		openPlay().findViewById(gears[row - 1]).performClick();
		return AppHost.next(BatteryCameraPirSettingActivity.class);
	}

	static BatteryCameraMirrorFlipActivity openFlip() throws Exception {
		openPir(1).findViewById(R.id.mirror_flip_line).performClick();
		return AppHost.next(BatteryCameraMirrorFlipActivity.class);
	}

	// ------------------------------------------------------------------ helpers

	static void fill(AddBSActivity add, String name, String did, String pwd) {
		type(add, R.id.editDevName, name);
		type(add, R.id.editDID, did);
		// The user is always admin; only the name, id and password vary between calls.
		type(add, R.id.editUser, "admin");
		type(add, R.id.editPwd, pwd);
	}

	static int imageOf(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void assertStarted(Class<?> type) {
		Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
		// The intent is taken off the queue and class names are compared, with null when nothing
		// was started, so a missing start fails as a mismatch rather than a NullPointerException.
		assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
	}

	static File lastFrame(int slot) {
		// Each base station has its own directory, and each camera slot, counted from 0, has its
		// own file in it.
		return new File(Environment.getExternalStorageDirectory(), "IPcamer/iSmartViewPro/lastFramePic/" + BS + "/" + slot + ".jpg");
	}

	/** The frames travel as JPEG, so a colour comes back within a few steps of what was sent. */
	static boolean near(int colour, int expected) {
		// Each channel must differ by less than 8; for 0x66 = 102 that accepts 95 to 109.
		return Math.abs(Color.red(colour) - Color.red(expected)) < 8 && Math.abs(Color.green(colour) - Color.green(expected)) < 8
				&& Math.abs(Color.blue(colour) - Color.blue(expected)) < 8;
	}

	static int centre(View view) {
		// The view must already have a size, because createBitmap throws when the width or height
		// is 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	static int storedType(String did) {
		// Returns the stored type of the first row whose did matches, or -1 if no row matches; the
		// finally block closes the cursor on both paths.
		Cursor c = CameraDbHelper.getInstance(AppHost.app()).queryAllCameras();
		try {
			while (c.moveToNext()) {
				if (did.equals(c.getString(c.getColumnIndex("did")))) {
					return c.getInt(c.getColumnIndex("type"));
				}
			}
			return -1;
		} finally {
			c.close();
		}
	}

	/** The phone is on the given 2.4/5 GHz network, which its Wi-Fi scan lists. */
	static void phoneOnWifi(String ssid, int mhz) {
		WifiManager wifi = (WifiManager) AppHost.app().getSystemService(Context.WIFI_SERVICE);
		// The connection info, the scan list and the active network are all set, so every way the
		// app reads Wi-Fi sees the same network.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(wifi).setConnectionInfo(info);
		ScanResult network = new ScanResult();
		network.SSID = ssid;
		network.frequency = mhz;
		// The capabilities string describes a WPA2-PSK network in the usual Android scan-result
		// format.
		network.capabilities = "[WPA2-PSK-CCMP][ESS]";
		shadowOf(wifi).setScanResults(Arrays.asList(network));
		ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Shows the QR code to the scanner's camera as an NV21 preview frame and waits for the scanner to act. */
	static void scan(final CaptureActivity capture, String text) throws Exception {
		// The frame is sized to the camera's own preview size, so it matches what the preview
		// callback expects.
		Camera.Size size = capture.camera.getParameters().getPreviewSize();
		int w = size.width;
		int h = size.height;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
		// NV21 holds w*h luma bytes followed by w*h/2 interleaved chroma bytes; for 640×480 that
		// is 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Set modules of the code become luma 0 (black) and unset ones become 255 (white).
				nv21[y * w + x] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		// Chroma 128 carries no colour, so the frame is a plain grey image of the code.
		Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
		shadowOf(capture.camera).invokePreviewCallback(nv21);
		// The scanner finishing is taken as the sign that it decoded the code.
		assertTrue(AppHost.waitFor(() -> capture.isFinishing()));
	}

	/** The stand-in cameras of stubs/standin-cameras.properties with the given lines changed. */
	static void standIn(String... lines) throws Exception {
		Properties cameras = new Properties();
		// The default file is read first, so only the given keys differ in the copy.
		FileReader in = new FileReader(SEP2P_AppSDK.SETTINGS_DEFAULT);
		cameras.load(in);
		in.close();
		for (String line : lines) {
			// The limit of 2 keeps any further "=" in the value, while a line with no "=" makes
			// kv[1] throw ArrayIndexOutOfBoundsException.
			String[] kv = line.split("=", 2);
			cameras.setProperty(kv[0], kv[1]);
		}
		File file = File.createTempFile("standin-cameras", ".properties");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		cameras.store(out, null);
		out.close();
		// The changed copy is named in the property that the @After method clears.
		System.setProperty(SEP2P_AppSDK.SETTINGS_PROPERTY, file.getAbsolutePath());
	}
}
