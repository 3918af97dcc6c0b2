/*
 * Walks the add-camera guides screen by screen under Robolectric as a user would, starting from
 * the camera list's footer. The label's QR code is fed to the scanner as a synthetic NV21 preview
 * frame, and the configuration QR shown on screen is read back with ZXing. Success is judged by
 * the camera showing up in IpcamClientActivity.cameraList, in the database and as online in the
 * list. Failure paths advance the main looper's clock past each countdown. Before every test the
 * phone is on Wi-Fi HomeNet with the camera and location permissions granted; each screen is
 * reached through AppHost.next after the click that starts it.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.camera.db.CameraDbHelper;

import com.example.samplesep2p_appsdk.CamObj;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.p2p.SEP2P_AppSDK;

import homeguard.p2pwificam.client.R;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add-camera guides, from the camera list's add footer: the wireless guide with its QR and sound
 * paths, the wired guide, the older sound guide, the Wi-Fi set-up from More, the reset page and the
 * help links. The phone is on the Wi-Fi network HomeNet; the stand-in camera HGCAM-100003-EFGHI waits
 * for a network.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

	/**
	 * DID that the wireless and older sound tests expect to report back after configuration;
	 * HGCAM-100009-ZZZZZ is used where no camera should ever answer.
	 */
	private static final String WAITING = "HGCAM-100003-EFGHI";

	@Before
	public void phone() {
		// Both permissions are granted up front so the scanner and the Wi-Fi name lookup work; the
		// add-page test later denies location on purpose.
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
		// An empty scan list is enough for most guides; only the older guide replaces it with a
		// list that contains HomeNet.
		onWifi("HomeNet", new ArrayList<ScanResult>());
	}

	@After
	public void stop() {
		AppHost.stop();
	}

	@Test
	public void aWirelessCameraSetUpByTheQrCodeIsAddedAndListed() throws Exception {
		// The ",0,1" suffix on the label code sends the Wi-Fi step on to the QR screen; the plain
		// DID used in the sound tests leads to the Guide_Prepare_WiFi_Activity screens instead.
		GuideWiFiInformationActivity wifi = toWifiStep(WAITING + ",0,1", "Porch");
		// The network name is prefilled from the connection info that onWifi set; only the
		// password has to be typed.
		assertEquals("HomeNet", wifi.wifiNameEdit.getText().toString());
		wifi.wifiPwdEdit.setText("secret1");
		wifi.findViewById(R.id.next_btn).performClick();

		CameraScanQRActivity qr = AppHost.next(CameraScanQRActivity.class);
		// The configuration QR is read back from the drawable of the battery_connect_img view and
		// decoded with ZXing.
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.battery_connect_img)).getDrawable()).getBitmap();
		String text = decode(code);
		assertEquals("0F000HomeNet\nsecret1", text);
		// the waiting camera reads the code and joins the network it names
		String[] network = text.substring(text.indexOf("F000") + 4).split("\n");
		// configureWifi returns the DID of the camera that took the network, which must be the
		// waiting camera.
		assertEquals(WAITING, SEP2P_AppSDK.configureWifi(null, network[0], network[1]));

		qr.findViewById(R.id.next_btn).performClick();
		CameraScanQRBeginConfigActivity config = AppHost.next(CameraScanQRBeginConfigActivity.class);
		// the LAN search starts after 15 steps of 800 ms
		shadowOf(Looper.getMainLooper()).idleFor(15 * 800, TimeUnit.MILLISECONDS);
		assertTrue(AppHost.waitFor(() -> listed(WAITING) != null));
		// The success toast is the DID, a space, then config_success.
		assertTrue(ShadowToast.showedToast(WAITING + " " + config.getString(R.string.config_success)));
		expectMain();
		// Added means: listed under the given name, stored in the database, status 11, and the
		// list row shows the name and the online text.
		assertAddedAndOnline(WAITING, "Porch");
	}

	@Test
	public void aWirelessCameraSetUpBySoundIsAddedAndListed() throws Exception {
		// The plain DID code takes the sound path; the password is typed and the guide goes
		// through its two prepare screens.
		GuideWiFiInformationActivity wifi = toWifiStep(WAITING, "Porch");
		wifi.wifiPwdEdit.setText("secret1");
		wifi.findViewById(R.id.next_btn).performClick();

		Guide_Prepare_WiFi_Activity prepare = AppHost.next(Guide_Prepare_WiFi_Activity.class);
		prepare.findViewById(R.id.next_btn).performClick();
		Guide_Prepare_Begin_Config_Activity begin = AppHost.next(Guide_Prepare_Begin_Config_Activity.class);
		begin.findViewById(R.id.wireless_begin_config_btn).performClick();
		GuideBeginConfigActivity config = AppHost.next(GuideBeginConfigActivity.class);

		assertTrue(AppHost.waitFor(() -> listed(WAITING) != null));
		assertTrue(ShadowToast.showedToast(WAITING + " " + config.getString(R.string.config_success)));
		expectMain();
		assertAddedAndOnline(WAITING, "Porch");
		// The sound path also stores the login user under the DID + "adminName" key in the
		// share_admin preferences.
		assertEquals("admin", config.getSharedPreferences("share_admin", Context.MODE_PRIVATE)
				.getString(WAITING + "adminName", null));
	}

	@Test
	public void aSoundSetUpThatTimesOutOffersRetryWithTheCamerasDetails() throws Exception {
		// no stand-in camera has this DID, so none reports back
		GuideWiFiInformationActivity wifi = toWifiStep("HGCAM-100009-ZZZZZ", "Shed");
		// The password is left empty here; only the timeout matters.
		wifi.findViewById(R.id.next_btn).performClick();
		AppHost.next(Guide_Prepare_WiFi_Activity.class).findViewById(R.id.next_btn).performClick();
		AppHost.next(Guide_Prepare_Begin_Config_Activity.class).findViewById(R.id.wireless_begin_config_btn).performClick();
		GuideBeginConfigActivity config = AppHost.next(GuideBeginConfigActivity.class);

		// a countdown of 90 steps of 800 ms
		assertNull(config.configFailDialog);
		// 95 × 800 = 76000 ms, which passes the 90 × 800 = 72000 ms countdown with 4000 ms to
		// spare.
		shadowOf(Looper.getMainLooper()).idleFor(95 * 800, TimeUnit.MILLISECONDS);
		Dialog fail = ShadowDialog.getLatestDialog();
		assertTrue(fail.isShowing());
		assertEquals(config.getString(R.string.config_fail_tip), config.configMsgText.getText().toString());
		// The fail dialog offers both exit and retry.
		assertTrue(fail.findViewById(R.id.exit_btn).isShown());
		assertNull(listed("HGCAM-100009-ZZZZZ"));

		// Retry closes the dialog and reopens the Wi-Fi step with the camera's DID, name and user
		// carried over, so they need not be entered again.
		fail.findViewById(R.id.wireless_config_again_btn).performClick();
		assertFalse(fail.isShowing());
		GuideWiFiInformationActivity again = AppHost.next(GuideWiFiInformationActivity.class);
		assertEquals("HGCAM-100009-ZZZZZ", again.cameraId);
		assertEquals("Shed", again.cameraName);
		assertEquals("admin", again.cameraUser);
	}

	@Test
	public void aQrSetUpThatTimesOutOffersExitToTheList() throws Exception {
		GuideWiFiInformationActivity wifi = toWifiStep(WAITING + ",0,1", "Porch");
		wifi.findViewById(R.id.next_btn).performClick();
		// nobody shows the camera the code
		AppHost.next(CameraScanQRActivity.class).findViewById(R.id.next_btn).performClick();
		CameraScanQRBeginConfigActivity config = AppHost.next(CameraScanQRBeginConfigActivity.class);
		// While the countdown runs, the back button is disabled; after the timeout the assertions
		// below show it enabled again.
		assertFalse(config.backButton.isEnabled());

		// a countdown of 90 steps of 800 ms
		assertNull(config.failDialog);
		// As in the sound timeout, 76000 ms passes the 72000 ms countdown.
		shadowOf(Looper.getMainLooper()).idleFor(95 * 800, TimeUnit.MILLISECONDS);
		Dialog fail = ShadowDialog.getLatestDialog();
		assertTrue(fail.isShowing());
		assertTrue(config.backButton.isEnabled());
		assertTrue(fail.findViewById(R.id.wireless_config_again_btn).isShown());
		assertNull(listed(WAITING));

		// Exit closes the dialog and goes back to the main screen without adding the camera.
		fail.findViewById(R.id.exit_btn).performClick();
		assertFalse(fail.isShowing());
		expectMain();
	}

	@Test
	public void theWifiStepRefusesNamesTheCameraCannotTake() throws Exception {
		GuideWiFiInformationActivity wifi = toWifiStep(WAITING, "Porch");
		View next = wifi.findViewById(R.id.next_btn);
		// Drains the activities started so far, so the assertNull in the loop below sees only what
		// the next button starts.
		startedSoFar();
		// Each row is name, password and the toast expected: a name with "&", a password with an
		// apostrophe, and an empty name. The refused characters are listed in the toast text
		// exactly as the screen builds it.
		String[][] refused = { { "Home&Net", "pw", "ssid " + wifi.getString(R.string.input_limit) + ": '   & " },
				{ "HomeNet", "it's", wifi.getString(R.string.camera_pwd) + " " + wifi.getString(R.string.input_limit) + ": '   & " },
				{ "", "pw", wifi.getString(R.string.ssid_is_null) } };
		for (String[] input : refused) {
			wifi.wifiNameEdit.setText(input[0]);
			wifi.wifiPwdEdit.setText(input[1]);
			next.performClick();
			assertEquals(input[2], ShadowToast.getTextOfLatestToast());
			// No screen may start for any refused input.
			assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
		}
	}

	@Test
	public void theAddPageNeedsANameAndTheLocationPermission() throws Exception {
		openCategories().findViewById(R.id.guide_line).performClick();
		// The connect page's scan button opens the add page after the label scan.
		scan(WAITING, GuideConnectCameraActivity.class).findViewById(R.id.scan_code_btn).performClick();
		GuideAddCameraActivity add = AppHost.next(GuideAddCameraActivity.class);
		View next = add.findViewById(R.id.next_btn);
		startedSoFar();

		// An empty name is rejected first; a name containing "&" is rejected with the input_limit
		// toast.
		fill(add, "", "123456");
		next.performClick();
		assertEquals(add.getString(R.string.device_name_not_null), ShadowToast.getTextOfLatestToast());
		fill(add, "Porch & door", "123456");
		next.performClick();
		assertEquals(add.getString(R.string.input_limit) + ": '   & ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(AppHost.app()).getNextStartedActivity());

		// the network's name can only be read with the location permission
		shadowOf(AppHost.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		fill(add, "Porch", "123456");
		next.performClick();
		// Request code 104 ties the permission result below to this request.
		assertEquals(104, shadowOf(add).getLastRequestedPermission().requestCode);
		// opened drains the start queue and shows the Wi-Fi step was not started while the
		// permission was missing.
		assertFalse(opened(GuideWiFiInformationActivity.class));
		// The test calls onRequestPermissionsResult directly with a denial, because nothing
		// delivers the result on its own.
		add.onRequestPermissionsResult(104, new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
				new int[] { PackageManager.PERMISSION_DENIED });
		// A denial leads to an alert explaining that location permission must be on.
		assertEquals(add.getString(R.string.must_open_location_permission),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theGuideNeedsWifiBeforeTheScanner() throws Exception {
		CategorizeAddCamera categories = openCategories();
		// Wi-Fi is switched to disconnected only after the categories page is open, so reaching
		// that page still ran with a connected phone.
		ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		startedSoFar();
		categories.findViewById(R.id.guide_line).performClick();
		// No scanner starts without Wi-Fi; a dialog is shown instead.
		assertNull(shadowOf(AppHost.app()).getNextStartedActivity());

		Dialog noWifi = ShadowDialog.getLatestDialog();
		assertTrue(noWifi.isShowing());
		assertEquals(categories.getString(R.string.wifiguide_checknetwork_nowifi_tip),
				((TextView) noWifi.findViewById(R.id.message)).getText().toString());
		noWifi.findViewById(R.id.ok_btn).performClick();
		assertFalse(noWifi.isShowing());
		// The dialog's OK button opens the system Wi-Fi settings through that settings action.
		assertEquals("android.settings.WIFI_SETTINGS", shadowOf(AppHost.app()).getNextStartedActivity().getAction());
	}

	@Test
	public void aWiredCameraIsAddedThenGivenAWifiNetwork() throws Exception {
		CategorizeAddCamera categories = openCategories();
		// The wired guide scans the label straight into the add page, without the connect page.
		categories.findViewById(R.id.wired_guide_line).performClick();
		Wired_Prepare_Camera_Activity prepare = AppHost.next(Wired_Prepare_Camera_Activity.class);
		prepare.findViewById(R.id.next_btn).performClick();
		GuideAddCameraActivity add = scan("HGCAM-100001-ABCDE", GuideAddCameraActivity.class);
		fill(add, "Hall", "123456");
		add.findViewById(R.id.next_btn).performClick();

		// The add page logs in to the camera and then shows its result dialog; with the right
		// password the success line is shown and the fail line hidden.
		assertTrue(AppHost.waitFor(() -> add.dialog.isShowing()));
		assertEquals(View.VISIBLE, add.dialog.successLine.getVisibility());
		assertEquals(View.GONE, add.dialog.failLine.getVisibility());
		assertEquals(add.getString(R.string.wired_camera_connect_success_ask), add.dialog.reasonDescribe.getText().toString());
		assertTrue(CameraDbHelper.getInstance(add).exists("HGCAM-100001-ABCDE"));
		// By the time the success dialog shows, the camera is already stored and listed with
		// status 11.
		assertEquals(11, listed("HGCAM-100001-ABCDE").getStatus());

		// Accepting the offer to give the camera a Wi-Fi network opens the wired Wi-Fi page; its
		// starting intent is kept so the page can be opened again later.
		add.dialog.successOkBtn.performClick();
		final Wired_Setting_WiFi_Info_Activity wired = AppHost.next(Wired_Setting_WiFi_Info_Activity.class);
		Intent opened = wired.getIntent();
		assertTrue(AppHost.waitFor(() -> wired.searchDialog != null && wired.searchDialog.isShowing()));
		// The name field starts with the phone's network, HomeNet, while the search dialog lists
		// networks seen by the camera.
		assertEquals("HomeNet", wired.wifiNameEdit.getText().toString());
		ListAdapter networks = wired.wifiListView.getAdapter();
		// Finds the row whose entry SSID is Office; if several match, the last one wins, and -1
		// means none was found.
		int office = -1;
		for (int i = 0; i < networks.getCount(); i++) {
			if ("Office".equals(wired.wifiListAdapter.getEntry(i).getSsid())) {
				office = i;
			}
		}
		assertTrue(office >= 0);
		// Picking a network closes the search dialog and copies its name into the field.
		wired.wifiListView.performItemClick(null, office, office);
		assertFalse(wired.searchDialog.isShowing());
		assertEquals("Office", wired.wifiNameEdit.getText().toString());
		wired.wifiPwdEdit.setText("officepw");
		wired.findViewById(R.id.next_btn).performClick();
		assertTrue(AppHost.waitFor(() -> wired.successDialog != null && wired.successDialog.isShowing()));

		// the camera keeps the network it was given
		final Wired_Setting_WiFi_Info_Activity again = (Wired_Setting_WiFi_Info_Activity) AppHost.launch(opened);
		assertTrue(AppHost.waitFor(() -> "Office".equals(again.wifiNameEdit.getText().toString())));
	}

	@Test
	public void aWiredCameraThatRefusesTheLoginIsNotKept() throws Exception {
		openCategories().findViewById(R.id.wired_guide_line).performClick();
		AppHost.next(Wired_Prepare_Camera_Activity.class).findViewById(R.id.next_btn).performClick();
		GuideAddCameraActivity add = scan("HGCAM-100001-ABCDE", GuideAddCameraActivity.class);
		// A wrong password makes the camera refuse the login.
		fill(add, "Hall", "wrong");
		add.findViewById(R.id.next_btn).performClick();

		assertTrue(AppHost.waitFor(() -> add.dialog.isShowing()));
		assertEquals(View.VISIBLE, add.dialog.failLine.getVisibility());
		assertEquals(View.GONE, add.dialog.successLine.getVisibility());
		assertEquals(add.getString(R.string.pppp_status_connect_log_errer), add.dialog.failReason.getText().toString());
		// A refused login must leave no database row behind.
		assertFalse(CameraDbHelper.getInstance(add).exists("HGCAM-100001-ABCDE"));

		add.dialog.failCancelBtn.performClick();
		assertFalse(add.dialog.isShowing());
		// After cancel the camera is not in the list either.
		assertNull(listed("HGCAM-100001-ABCDE"));
	}

	@Test
	public void theOlderSoundGuideAddsTheCamera() throws Exception {
		// nothing in the program opens the older guide's first page any more; its caller (the old add
		// page's back button) starts it with a plain intent
		AppHost.start();
		// The older Wi-Fi page reads the network from the scan results, so HomeNet is offered with
		// a frequency and WPA2 capabilities.
		ScanResult home = new ScanResult();
		home.SSID = "HomeNet";
		home.frequency = 2437;
		home.capabilities = "[WPA2-PSK-CCMP]";
		onWifi("HomeNet", Arrays.asList(home));
		// Started with a plain intent through AppHost.launch, as its caller would start it.
		GuideConnectCameraOldActivity connect = (GuideConnectCameraOldActivity) AppHost.launch(
				new Intent(AppHost.app(), GuideConnectCameraOldActivity.class));
		connect.findViewById(R.id.scan_code_btn).performClick();
		GuideAddCameraOldActivity add = scan(WAITING, GuideAddCameraOldActivity.class);
		// The scanned DID is filled into the older add page; name, user and password are typed.
		assertEquals(WAITING, add.didInput.getText().toString());
		add.nameInput.setText("Porch");
		add.userInput.setText("admin");
		add.pwdInput.setText("123456");
		add.findViewById(R.id.next_btn).performClick();

		GuideWiFiInformationOldActivity wifi = AppHost.next(GuideWiFiInformationOldActivity.class);
		assertEquals("HomeNet", wifi.wifiNameEdit.getText().toString());
		assertEquals(wifi.getString(R.string.connect_wifi2), wifi.signalText.getText().toString());
		// With HomeNet in the scan, the signal text is connect_wifi2 and the config button is
		// enabled.
		assertTrue(wifi.configButton.isEnabled());
		wifi.wifiPwdEdit.setText("secret1");
		wifi.configButton.performClick();
		GuideBeginConfigOldActivity config = AppHost.next(GuideBeginConfigOldActivity.class);
		// The older Wi-Fi page passes wifi_mode 9 to the configuration screen.
		assertEquals(9, config.getIntent().getIntExtra("wifi_mode", -1));

		assertTrue(AppHost.waitFor(() -> listed(WAITING) != null));
		assertTrue(ShadowToast.showedToast(WAITING + " " + config.getString(R.string.config_success)));
		expectMain();
		assertAddedAndOnline(WAITING, "Porch");
	}

	@Test
	public void theOlderSoundGuideRetriesAfterATimeOut() throws Exception {
		AppHost.start();
		// Builds the configuration screen's intent by hand with the extras that screen reads.
		Intent intent = new Intent(AppHost.app(), GuideBeginConfigOldActivity.class);
		// as its Wi-Fi page sends it, for a camera that never answers
		intent.putExtra("wifi_ssid", "HomeNet");
		intent.putExtra("wifi_pwd", "secret1");
		intent.putExtra("wifi_mode", 9);
		intent.putExtra("camera_name", "Shed");
		intent.putExtra("cameraid", "HGCAM-100009-ZZZZZ");
		intent.putExtra("camera_user", "admin");
		intent.putExtra("camera_pwd", "123456");
		intent.putExtra("camera_type", "1");
		GuideBeginConfigOldActivity config = (GuideBeginConfigOldActivity) AppHost.launch(intent);
		// The retry button stays hidden while the count runs.
		assertEquals(View.GONE, config.configFailButton.getVisibility());

		// a countdown of 90 steps of a second
		shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
		assertEquals(View.GONE, config.configFailButton.getVisibility());
		// 35 more seconds, 95 in all, passes the 90-second count, so the retry button appears and
		// the remaining-seconds label is hidden.
		shadowOf(Looper.getMainLooper()).idleFor(35, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, config.configFailButton.getVisibility());
		assertEquals(config.getString(R.string.config_fail_tip), config.configMsgText.getText().toString());
		assertEquals(View.GONE, config.leftSecondText.getVisibility());

		// Retry hides the button again and shows the label at 89 seconds, which shows a new count
		// started instead of keeping the spent one.
		config.configFailButton.performClick();
		AppHost.idle();
		assertEquals(View.GONE, config.configFailButton.getVisibility());
		assertEquals(View.VISIBLE, config.leftSecondText.getVisibility());
		assertEquals("(89" + config.getString(R.string.str_second) + ")", config.leftSecondText.getText().toString());
	}

	@Test
	public void moreSetsACamerasWifiBySound() throws Exception {
		MainActivity main = AppHost.start();
		// The About tab reacts to a touch, not a click, so an ACTION_DOWN event is dispatched to
		// it.
		main.findViewById(R.id.main_layout_about).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The More screen runs inside MainActivity's LocalActivityManager under the id
		// MoreInformationActivity, not as a separately started activity.
		MoreInformationActivity more = (MoreInformationActivity) main.getLocalActivityManager().getActivity("MoreInformationActivity");
		ListView wifiItems = (ListView) more.findViewById(R.id.wifi_camera_list);
		wifiItems.performItemClick(null, 0, 0);
		final ConfigureWifiActivity configure = AppHost.next(ConfigureWifiActivity.class);
		// The first Wi-Fi item opens ConfigureWifiActivity with the phone's SSID already filled
		// in.
		assertEquals("HomeNet", configure.ssidInput.getText().toString());

		configure.passwordInput.setText("secret1");
		configure.configButton.performClick();
		// The config button is disabled while the sound configuration runs and enabled again after
		// the success toast.
		assertFalse(configure.configButton.isEnabled());
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(WAITING + " " + configure.getString(R.string.config_success))));
		assertTrue(AppHost.waitFor(() -> configure.configButton.isEnabled()));

		// The info icon opens an alert whose help text includes both the wifi_one_show and
		// message3 strings.
		configure.infoIcon.performClick();
		String help = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(help.contains(configure.getString(R.string.wifi_one_show)));
		assertTrue(help.contains(configure.getString(R.string.message3)));
	}

	@Test
	public void theResetPageAndTheAudioLinkOpenFromTheGuide() throws Exception {
		CategorizeAddCamera categories = openCategories();
		categories.findViewById(R.id.guide_line).performClick();
		GuideConnectCameraActivity connect = scan(WAITING + ",0,1", GuideConnectCameraActivity.class);
		// blue_light_no_flash opens the reset page; its next button only finishes it, returning to
		// the connect page.
		connect.findViewById(R.id.blue_light_no_flash).performClick();
		GuideResetCameraActivity reset = AppHost.next(GuideResetCameraActivity.class);
		reset.findViewById(R.id.next_btn).performClick();
		assertTrue(reset.isFinishing());

		connect.findViewById(R.id.scan_code_btn).performClick();
		GuideAddCameraActivity add = AppHost.next(GuideAddCameraActivity.class);
		fill(add, "Porch", "123456");
		add.findViewById(R.id.next_btn).performClick();
		GuideWiFiInformationActivity wifi = AppHost.next(GuideWiFiInformationActivity.class);
		wifi.wifiPwdEdit.setText("secret1");
		wifi.findViewById(R.id.next_btn).performClick();
		CameraScanQRActivity qr = AppHost.next(CameraScanQRActivity.class);
		// "try audio config" goes to the sound set-up with the same details
		qr.findViewById(R.id.try_audio_config_txt).performClick();
		Intent audio = shadowOf(AppHost.app()).getNextStartedActivity();
		assertEquals(GuideBeginConfigActivity.class.getName(), audio.getComponent().getClassName());
		assertEquals(WAITING, audio.getStringExtra("cameraid"));
		assertEquals("HomeNet", audio.getStringExtra("wifi_ssid"));
		assertEquals("secret1", audio.getStringExtra("wifi_pwd"));
	}

	// ---------------------------------------------------------------- the user's steps

	private static CategorizeAddCamera openCategories() throws Exception {
		// The add footer is the adapter's last row, at getCount() - 1; clicking its layout opens
		// the category page.
		AppHost.start();
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		ListAdapter rows = listView.getAdapter();
		rows.getView(rows.getCount() - 1, null, listView).findViewById(R.id.ipclinearlayout).performClick();
		return AppHost.next(CategorizeAddCamera.class);
	}

	/** From the start to the Wi-Fi step of the wireless guide, for the camera whose label holds code. */
	private static GuideWiFiInformationActivity toWifiStep(String code, String name) throws Exception {
		// The wireless guide starts with a label scan and opens the connect page.
		openCategories().findViewById(R.id.guide_line).performClick();
		GuideConnectCameraActivity connect = scan(code, GuideConnectCameraActivity.class);
		connect.findViewById(R.id.scan_code_btn).performClick();
		GuideAddCameraActivity add = AppHost.next(GuideAddCameraActivity.class);
		// The DID field gets the label code up to its first comma and is locked against editing.
		assertEquals(code.split(",")[0], add.didInput.getText().toString());
		assertFalse(add.didInput.isEnabled());
		fill(add, name, "123456");
		add.findViewById(R.id.next_btn).performClick();
		return AppHost.next(GuideWiFiInformationActivity.class);
	}

	/** Whether the screen was asked for since the last look. */
	private static boolean opened(Class<?> screen) {
		// Drains the whole start queue and ORs in every match, so a later look cannot see these
		// starts again; an intent with no component never matches.
		boolean found = false;
		Intent intent;
		while ((intent = shadowOf(AppHost.app()).getNextStartedActivity()) != null) {
			found |= intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName());
		}
		return found;
	}

	/** Forgets the screens asked for so far (the start asks for permissions too). */
	private static void startedSoFar() {
		// Empties the queue of started activities; the start also asks for permissions, and those
		// entries would otherwise be seen by the next check.
		while (shadowOf(AppHost.app()).getNextStartedActivity() != null) {
			// dropped
		}
	}

	private static void fill(GuideAddCameraActivity add, String name, String pwd) {
		// The user is always admin; only the name and password vary between tests.
		add.nameInput.setText(name);
		add.userInput.setText("admin");
		add.pwdInput.setText(pwd);
	}

	/** Holds the label's QR code before the scanner's camera; returns the screen the scanner opens. */
	private static <T extends Activity> T scan(String code, Class<T> next) throws Exception {
		final CaptureActivity capture = AppHost.next(CaptureActivity.class);
		// The frame is built at the scanner camera's preview size, so the NV21 buffer matches what
		// the preview callback expects.
		Camera.Size size = capture.camera.getParameters().getPreviewSize();
		shadowOf(capture.camera).invokePreviewCallback(frame(code, size.width, size.height));
		// The scanner finishing shows it decoded the code and handed off to the next screen.
		assertTrue(AppHost.waitFor(() -> capture.isFinishing()));
		return AppHost.next(next);
	}

	/** A preview frame (NV21) that shows the QR code of text. */
	static byte[] frame(String text, int width, int height) throws Exception {
		// Encodes text as a QR code filling the whole width × height frame.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
		// NV21 holds a full-size luma plane followed by a half-size interleaved chroma plane, e.g.
		// 640 × 480 gives 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Set modules get luma 16 (dark) and clear ones 235 (light), the ends of the usual
				// video luma range.
				nv21[y * width + x] = matrix.get(x, y) ? (byte) 16 : (byte) 235;
			}
		}
		// Setting all chroma bytes to 128 leaves no colour, so the frame is pure grayscale.
		Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		return nv21;
	}

	private static String decode(Bitmap bitmap) throws Exception {
		// Copies the ARGB pixels out of the bitmap so ZXing can read their luminance.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// HybridBinarizer turns luminance into black and white, and QRCodeReader returns the
		// embedded text or throws if none is found.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	private static void onWifi(String ssid, List<ScanResult> scan) {
		ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks Wi-Fi both as the typed network info and as the active network, so code asking
		// either way sees a connected phone.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
				0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		WifiManager wm = (WifiManager) AppHost.app().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		// The connection info carries the SSID that the Wi-Fi pages prefill.
		shadowOf(info).setSSID(ssid);
		shadowOf(wm).setConnectionInfo(info);
		shadowOf(wm).setScanResults(scan);
	}

	// ---------------------------------------------------------------- what the user sees

	private static CamObj listed(String did) {
		// The list may not exist yet before the host starts; that case counts as not listed.
		if (IpcamClientActivity.cameraList == null) {
			return null;
		}
		for (CamObj cam : IpcamClientActivity.cameraList) {
			if (did.equals(cam.getDid())) {
				return cam;
			}
		}
		return null;
	}

	/** The guide went back to the main screen (one task: the one already shown comes forward). */
	private static void expectMain() {
		// Takes only the next queued start, so MainActivity has to be the first screen started
		// since the last drain.
		Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
	}

	private static void assertAddedAndOnline(String did, String name) throws Exception {
		final CamObj cam = listed(did);
		assertEquals(name, cam.getName());
		assertTrue(CameraDbHelper.getInstance(AppHost.app()).exists(did));
		// The object is awaited until status 11; then the list rows are read until both the name
		// and the online text appear.
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 11));
		final ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(listView).contains(name)
				&& AppHost.texts(listView).contains(listView.getContext().getString(R.string.pppp_status_online))));
	}
}
