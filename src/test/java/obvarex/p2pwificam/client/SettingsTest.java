/*
 * Walks a camera's settings screens through the P2P SDK's cameras. Each test starts the app on one
 * or more DIDs and reaches a screen through the list, the edit screen and the settings menu. It
 * changes values through the views, saves, then opens the screen again to read back what the
 * camera kept. openSettings feeds openRow, and the per-screen openers (openDate, openAlarm,
 * openFtp and the rest) wait on a field that marks the screen as loaded. Refusals are checked by
 * their toast and, after settle, by the screen staying open. The CamObj device list, the push
 * listeners and the settings property are cleared around every test.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.samplesep2p_appsdk.CamObj;
import com.imn.IMN_API;
import com.p2p.SEP2P_AppSDK;

import homeguard.p2pwificam.client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens of a camera, each reached from the camera's edit screen ("advanced"). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The camera most tests use. Its settings menu has ten rows, while the camera ending in BCDEF
	 * shows nine.
	 */
	static final String DID = "HGCAM-100001-ABCDE";

	/** A spinner tells its listener of a new selection at its next layout, as on a device. */
	@BeforeClass
	public static void realSpinners() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@AfterClass
	public static void robolectricSpinners() {
		// Cleared after the class so that later test classes get Robolectric's default spinner
		// behaviour.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Before
	public void fresh() {
		// Clears leftovers before each test as well as after, covering objects left by an earlier
		// test class.
		forgetCameras();
	}

	@After
	public void stop() {
		// The app is stopped before its camera objects and listeners are dropped. The settings
		// file set by standIn is cleared last, so the next test reads the default file.
		AppHost.stop();
		forgetCameras();
		System.clearProperty(SEP2P_AppSDK.SETTINGS_PROPERTY);
	}

	/**
	 * The camera objects of a finished run stay in CamObj's list of devices, and its list screen stays
	 * registered with the push server: each would answer the next run's camera messages again, many
	 * times over after a few runs. They are forgotten here, as a new process would.
	 */
	static void forgetCameras() {
		List<?> devices = ReflectionHelpers.getStaticField(CamObj.class, "devices");
		// The static list is cleared while holding its own monitor, and the push API's listener
		// list below is cleared under the API's monitor.
		synchronized (devices) {
			devices.clear();
		}
		IMN_API imn = IMN_API.getInstance();
		synchronized (imn) {
			((List<?>) ReflectionHelpers.getField(imn, "listeners")).clear();
		}
	}

	/** From the camera list: the row's edit button, then "advanced" on the edit screen. */
	static SettingActivity openSettings() throws Exception {
		return openSettings(0);
	}

	static SettingActivity openSettings(int camera) throws Exception {
		IpcamClientActivity list = IpcamClientActivity.instance;
		ListView listView = (ListView) list.findViewById(R.id.listviewCamera);
		// Works on cameraListAdapter itself rather than the list's header wrapper, so camera is
		// the plain camera index with no header offset.
		IpcamClientActivity.cameraListAdapter.getView(camera, null, listView).findViewById(R.id.camera_list_edit).performClick();
		HomeguardEditCameraActivity edit = AppHost.next(HomeguardEditCameraActivity.class);
		edit.findViewById(R.id.advancedSetting).performClick();
		return AppHost.next(SettingActivity.class);
	}

	/** Opens the Wi-Fi screen, scans, and picks the network of the given row. */
	static SettingWifiActivity scanAndChoose(int network) throws Exception {
		// Waits for the current network's name to show before pressing scan, and uses the scan
		// list only once it is visible.
		final SettingWifiActivity wifi = openRow(0, SettingWifiActivity.class);
		assertTrue(AppHost.waitFor(() -> text(wifi, R.id.wifi_tv_name).length() > 0));
		wifi.findViewById(R.id.wifi_btn_manger).performClick();
		final ListView scan = (ListView) wifi.findViewById(R.id.wifi_listview);
		assertTrue(AppHost.waitFor(() -> scan.getVisibility() == View.VISIBLE));
		clickRow(scan, network);
		AppHost.idle();
		return wifi;
	}

	/** Opens the settings menu's row and returns the screen it asked for. */
	static <T extends Activity> T openRow(int row, Class<T> type) throws Exception {
		// Each call starts again from the camera list, so the returned screen sits on top of a new
		// edit screen and a new settings screen.
		SettingActivity settings = openSettings();
		clickRow((ListView) settings.findViewById(R.id.settinglist), row);
		return AppHost.next(type);
	}

	static void clickRow(ListView list, int position) {
		// Builds the row view and passes it along with its item id, so item listeners that read
		// either one get real values.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	@Test
	public void theMenuOpensEachRowsScreen() throws Exception {
		AppHost.startWith(DID);
		SettingActivity settings = openSettings();
		ListView menu = (ListView) settings.findViewById(R.id.settinglist);
		// The ten rows in menu order. The count check makes a missing or extra row fail before any
		// row is opened.
		Class<?>[] screens = { SettingWifiActivity.class, UserListActivity.class, SettingDateActivity.class,
				SettingAlarmActivity.class, SettingFtpActivity.class, SettingMailActivity.class, SettingSDCardActivity.class,
				OtherSettingActivity.class, MaintenanceActivity.class, DeviceInfoActivity.class };
		assertEquals(screens.length, menu.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			clickRow(menu, i);
			// AppHost.next is given the row's class, so each row is checked against the screen it
			// is expected to open.
			AppHost.next(screens[i].asSubclass(Activity.class));
		}
	}

	@Test
	public void theLSeriesMenuHasNoDeviceInfoRow() throws Exception {
		AppHost.startWith("HGCAM-100002-BCDEF");
		ListView menu = (ListView) openSettings().findViewById(R.id.settinglist);
		// Nine rows, with maintenance last at position 8, so the row left out is the device info
		// row.
		assertEquals(9, menu.getAdapter().getCount());
		assertTrue(AppHost.texts(menu.getAdapter().getView(8, null, menu)).contains(menu.getContext().getString(R.string.device_maintenance)));
	}

	@Test
	public void wifiShowsTheCurrentNetworkScansAndSendsTheChosenOne() throws Exception {
		AppHost.startWith(DID);
		final SettingWifiActivity wifi = openRow(0, SettingWifiActivity.class);
		// HomeNet and its WPA2_PSK(AES) security come from the camera. The scan lists three
		// networks, and row 1 is Office.
		assertTrue(AppHost.waitFor(() -> text(wifi, R.id.wifi_tv_name).equals("HomeNet")));
		assertEquals("WPA2_PSK(AES)", text(wifi, R.id.wifi_tv_safe));

		wifi.findViewById(R.id.wifi_btn_manger).performClick();
		final ListView scan = (ListView) wifi.findViewById(R.id.wifi_listview);
		assertTrue(AppHost.waitFor(() -> scan.getVisibility() == View.VISIBLE));
		assertEquals(3, scan.getAdapter().getCount());
		clickRow(scan, 1);
		AppHost.idle();
		assertEquals("Office", text(wifi, R.id.wifi_tv_name));
		type(wifi, R.id.wifi_edit_pwd, "secret99");
		wifi.findViewById(R.id.wifi_ok).performClick();
		assertTrue(AppHost.waitFor(() -> wifi.isFinishing()));
		assertEquals(wifi.getString(R.string.m_wifi_setting_success), ShadowToast.getTextOfLatestToast());

		// Reopening reads Office back, which shows the choice was sent to the camera and not only
		// shown on screen.
		final SettingWifiActivity again = openRow(0, SettingWifiActivity.class);
		assertTrue(AppHost.waitFor(() -> text(again, R.id.wifi_tv_name).equals("Office")));
	}

	static SettingDateActivity openDate() throws Exception {
		final SettingDateActivity date = openRow(2, SettingDateActivity.class);
		// Waits for the progress dialog to close before the caller reads the fields.
		assertTrue(AppHost.waitFor(() -> !date.progressDialog.isShowing()));
		return date;
	}

	/** The camera's time as the screen shows it is the time now in the given zone. */
	static boolean showsTimeIn(SettingDateActivity date, String zone) {
		String shown = text(date, R.id.date_tv_device_time);
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
		hhmm.setTimeZone(TimeZone.getTimeZone(zone));
		long now = System.currentTimeMillis();
		// Matches " HH:mm:" for the current minute or the one before, so a minute boundary does
		// not fail the check. For example, a shown 09:59:58 checked at 10:00:02 matches through
		// now - 60000, which is 09:59.
		return shown.contains(" " + hhmm.format(new Date(now)) + ":") || shown.contains(" " + hhmm.format(new Date(now - 60000)) + ":");
	}

	@Test
	public void wifiRefusesAnEncryptedNetworkWithoutPasswordAndSendsAnOpenOneWithout() throws Exception {
		AppHost.startWith(DID);
		// Row 1, Office, needs a password. With none typed, OK shows pwd_no_empty, and settle then
		// shows that nothing closed the screen.
		SettingWifiActivity wifi = scanAndChoose(1);
		wifi.findViewById(R.id.wifi_ok).performClick();
		assertEquals(wifi.getString(R.string.pwd_no_empty), ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(wifi.isFinishing());

		// Row 2, Cafe, is open: its password field is hidden and OK sends it without one.
		clickRow((ListView) wifi.findViewById(R.id.wifi_listview), 2);
		AppHost.idle();
		assertEquals("Cafe", text(wifi, R.id.wifi_tv_name));
		assertEquals(View.GONE, wifi.findViewById(R.id.wifi_pwd_view).getVisibility());
		wifi.findViewById(R.id.wifi_ok).performClick();
		// The final copies let the lambdas read the screen while wifi is reassigned below.
		final SettingWifiActivity sent = wifi;
		assertTrue(AppHost.waitFor(sent::isFinishing));
		wifi = openRow(0, SettingWifiActivity.class);
		final SettingWifiActivity again = wifi;
		assertTrue(AppHost.waitFor(() -> text(again, R.id.wifi_tv_name).equals("Cafe")));
		assertEquals(wifi.getString(R.string.wifi_no_safe), text(wifi, R.id.wifi_tv_safe));
	}

	@Test
	public void theZoneAndTheNtpServerAreSavedAndShownAgain() throws Exception {
		AppHost.startWith(DID);
		final SettingDateActivity date = openDate();
		((Spinner) date.findViewById(R.id.spinTimeZone)).setSelection(30);
		date.findViewById(R.id.date_img_ntp_server_down).performClick();
		// The KRISS popup row sets time.kriss.re.kr as the NTP server.
		popup(R.id.date_ntpserver_kriss);
		AppHost.idle();
		date.findViewById(R.id.date_ok).performClick();
		assertTrue(AppHost.waitFor(date::isFinishing));

		SettingDateActivity again = openDate();
		assertEquals("(GMT+01:00) Europe/Belgrade", ((Spinner) again.findViewById(R.id.spinTimeZone)).getSelectedItem());
		assertEquals("time.kriss.re.kr", text(again, R.id.date_edit_ntp_server));
		assertTrue(showsTimeIn(again, "GMT+01:00"));
	}

	@Test
	public void syncSetsTheCameraToThePhonesTimeAndZone() throws Exception {
		// The phone's default zone is set before the app starts. Sync is expected to send it to
		// the camera with the time, and it is read back as the New York entry with date_cbx_check
		// ticked.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		AppHost.startWith(DID);
		final SettingDateActivity date = openDate();
		date.findViewById(R.id.date_btn_checkout).performClick();
		assertTrue(AppHost.waitFor(date::isFinishing));

		SettingDateActivity again = openDate();
		Spinner zones = (Spinner) again.findViewById(R.id.spinTimeZone);
		assertEquals("(GMT-05:00) America/New_York", zones.getSelectedItem());
		assertTrue(showsTimeIn(again, "GMT-05:00"));
		assertTrue(((CheckBox) again.findViewById(R.id.date_cbx_check)).isChecked());
	}

	/** Gives a camera time to answer a request that should not have been sent. */
	static void settle() throws InterruptedException {
		// Waits 300 ms for the camera to answer anything sent, then calls idle before the caller
		// checks that nothing changed.
		Thread.sleep(300);
		AppHost.idle();
	}

	/** Clicks a row of the popup that the screen showed last. */
	static void popup(int id) {
		// Uses the application shadow's latest popup window, so the dropdown must have been opened
		// just before.
		shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	static boolean checked(Activity activity, int id) {
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	static SettingAlarmActivity openAlarm() throws Exception {
		final SettingAlarmActivity alarm = openRow(3, SettingAlarmActivity.class);
		// Waits for the screen's loaded flag.
		assertTrue(AppHost.waitFor(() -> alarm.loaded));
		return alarm;
	}

	@Test
	public void alarmSettingsAreSavedWhole() throws Exception {
		AppHost.startWith(DID);
		SettingAlarmActivity alarm = openAlarm();
		// Defaults from the camera: motion detection off and sensitivity at middle.
		assertFalse(checked(alarm, R.id.alerm_cbx_move_layout));
		assertEquals(alarm.getString(R.string.alerm_ioin_levelmiddle), text(alarm, R.id.alerm_tv_sensitivity));

		// Changes nearly every control. alerm_cbx_isrecord and alerm_cbx_ftp_upload_picture are
		// left alone and read back unchecked.
		alarm.findViewById(R.id.alerm_cbx_move_layout).performClick();
		alarm.findViewById(R.id.alerm_img_sensitive_drop).performClick();
		popup(R.id.move_level_high);
		alarm.findViewById(R.id.alerm_cbx_i0_layout).performClick();
		alarm.findViewById(R.id.alerm_img_leveldrop).performClick();
		popup(R.id.trigger_hight);
		alarm.findViewById(R.id.alerm_cbx_io_move).performClick();
		alarm.findViewById(R.id.alerm_img_preset_drop).performClick();
		popup(R.id.preset_3);
		alarm.findViewById(R.id.checkbox_temperature_check).performClick();
		type(alarm, R.id.edittemperatureminvalue, "-5");
		type(alarm, R.id.edittemperaturemaxvalue, "35");
		alarm.findViewById(R.id.checkbox_humidity_check).performClick();
		type(alarm, R.id.edithumidityminvalue, "20");
		type(alarm, R.id.edithumiditymaxvalue, "80");
		alarm.findViewById(R.id.alerm_cbx_mail).performClick();
		alarm.findViewById(R.id.alerm_cbx_upload_picture).performClick();
		alarm.findViewById(R.id.alerm_cbx_ftp_isrecord).performClick();
		alarm.findViewById(R.id.alerm_cbx_audio_out).performClick();
		alarm.findViewById(R.id.alerm_img_audio_out_len_drop).performClick();
		popup(R.id.audio_len_20);
		alarm.findViewById(R.id.alerm_ok).performClick();
		final SettingAlarmActivity saved = alarm;
		assertTrue(AppHost.waitFor(saved::isFinishing));
		assertEquals(alarm.getString(R.string.setting_aler_sucess), ShadowToast.getTextOfLatestToast());

		alarm = openAlarm();
		assertTrue(checked(alarm, R.id.alerm_cbx_move_layout));
		assertEquals(alarm.getString(R.string.alerm_ioin_levelhight), text(alarm, R.id.alerm_tv_sensitivity));
		assertTrue(checked(alarm, R.id.alerm_cbx_i0_layout));
		assertEquals(alarm.getString(R.string.alerm_ioin_levelhight), text(alarm, R.id.alerm_tv_triggerlevel));
		assertTrue(checked(alarm, R.id.alerm_cbx_io_move));
		assertEquals("3", text(alarm, R.id.alerm_tv_preset));
		assertTrue(checked(alarm, R.id.checkbox_temperature_check));
		assertEquals("-5", text(alarm, R.id.edittemperatureminvalue));
		assertEquals("35", text(alarm, R.id.edittemperaturemaxvalue));
		assertTrue(checked(alarm, R.id.checkbox_humidity_check));
		assertEquals("20", text(alarm, R.id.edithumidityminvalue));
		assertEquals("80", text(alarm, R.id.edithumiditymaxvalue));
		assertTrue(checked(alarm, R.id.alerm_cbx_mail));
		assertTrue(checked(alarm, R.id.alerm_cbx_upload_picture));
		assertFalse(checked(alarm, R.id.alerm_cbx_isrecord));
		assertFalse(checked(alarm, R.id.alerm_cbx_ftp_upload_picture));
		assertTrue(checked(alarm, R.id.alerm_cbx_ftp_isrecord));
		assertTrue(checked(alarm, R.id.alerm_cbx_audio_out));
		assertEquals("20", text(alarm, R.id.alerm_tv_audio_len_value));
		// the weekly schedule, which this screen does not edit, went back to the camera as it came
		for (int day = 0; day < 7; day++) {
			// 96 slots of 15 minutes cover a day (96 × 15 = 1440 minutes), so all 672 flags of the
			// week are checked.
			for (int slot = 0; slot < 96; slot++) {
				assertTrue(alarm.alarmInfoResp.get15MinutesFlag(day, slot));
			}
		}
	}

	@Test
	public void alarmRefusesOutOfRangeThresholdsAndTooLongIntervals() throws Exception {
		AppHost.startWith(DID);
		SettingAlarmActivity alarm = openAlarm();
		alarm.findViewById(R.id.checkbox_temperature_check).performClick();
		// 150 is refused with temp_range. 30 is then accepted, so the next toast comes from the
		// humidity check.
		type(alarm, R.id.edittemperaturemaxvalue, "150");
		alarm.findViewById(R.id.alerm_ok).performClick();
		assertEquals(alarm.getString(R.string.temp_range), ShadowToast.getTextOfLatestToast());
		type(alarm, R.id.edittemperaturemaxvalue, "30");
		alarm.findViewById(R.id.checkbox_humidity_check).performClick();
		// An empty humidity maximum counts as out of range.
		type(alarm, R.id.edithumiditymaxvalue, "");
		alarm.findViewById(R.id.alerm_ok).performClick();
		assertEquals(alarm.getString(R.string.humi_range), ShadowToast.getTextOfLatestToast());
		// The interval is checked as it is typed, not on OK: 4000 brings the toast and empties the
		// field.
		type(alarm, R.id.alerm_edit_picture_interval, "4000");
		AppHost.idle();
		assertEquals(alarm.getString(R.string.alerm_uploadinterval_toolong1), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(alarm, R.id.alerm_edit_picture_interval));
		settle();
		// None of the refused saves closed the screen.
		assertFalse(alarm.isFinishing());
	}

	static SettingFtpActivity openFtp() throws Exception {
		final SettingFtpActivity ftp = openRow(4, SettingFtpActivity.class);
		// Waits for the screen's initialized flag.
		assertTrue(AppHost.waitFor(() -> ftp.initialized));
		return ftp;
	}

	@Test
	public void ftpIsSavedAndShownAgain() throws Exception {
		AppHost.startWith(DID);
		SettingFtpActivity ftp = openFtp();
		// Port 21 is what the screen shows before any edit.
		assertEquals("21", text(ftp, R.id.ftp_edit_port));
		type(ftp, R.id.ftp_edit_server, "ftp.example.org");
		type(ftp, R.id.ftp_edit_port, "2121");
		type(ftp, R.id.ftp_edit_user, "cam");
		type(ftp, R.id.ftp_edit_pwd, "ftppw");
		type(ftp, R.id.ftp_edit_directory_entry, "/alarms");
		ftp.findViewById(R.id.ftp_ok).performClick();
		final SettingFtpActivity saved = ftp;
		assertTrue(AppHost.waitFor(saved::isFinishing));
		assertEquals(ftp.getString(R.string.ftp_setting_success), ShadowToast.getTextOfLatestToast());

		ftp = openFtp();
		assertEquals("ftp.example.org", text(ftp, R.id.ftp_edit_server));
		assertEquals("2121", text(ftp, R.id.ftp_edit_port));
		assertEquals("cam", text(ftp, R.id.ftp_edit_user));
		assertEquals("ftppw", text(ftp, R.id.ftp_edit_pwd));
		assertEquals("/alarms", text(ftp, R.id.ftp_edit_directory_entry));
	}

	/** The test button saves, then polls the camera's test of its server: reached, then refused. */
	@Test
	public void ftpTestReportsWhetherTheCameraReachesTheServer() throws Exception {
		AppHost.startWith(DID);
		final SettingFtpActivity ftp = openFtp();
		assertEquals(View.VISIBLE, ftp.findViewById(R.id.test_ftp_btn).getVisibility());
		int closedPort;
		// A loopback server on a free port with a backlog of one acts as a reachable FTP server.
		// The try block holds it open only until the success toast appears.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			type(ftp, R.id.ftp_edit_server, server.getInetAddress().getHostAddress());
			type(ftp, R.id.ftp_edit_port, "" + server.getLocalPort());
			closedPort = server.getLocalPort();
			ftp.findViewById(R.id.test_ftp_btn).performClick();
			assertTrue(AppHost.waitFor(() -> ftp.getString(R.string.ftp_test_success).equals(ShadowToast.getTextOfLatestToast())));
		}
		// After a test the dialog closes and the screen stays open, unlike after a save.
		assertFalse(ftp.testDialog.isShowing());
		assertFalse(ftp.isFinishing());

		// The server is closed by now, so its port refuses the connection and the screen reports
		// ftp_test_fail.
		type(ftp, R.id.ftp_edit_port, "" + closedPort);
		ftp.findViewById(R.id.test_ftp_btn).performClick();
		assertTrue(AppHost.waitFor(() -> ftp.getString(R.string.ftp_test_fail).equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ftp.testDialog.isShowing());
	}

	@Test
	public void ftpRefusesQuotesAndAmpersandsInTheLogin() throws Exception {
		AppHost.startWith(DID);
		final SettingFtpActivity ftp = openFtp();
		type(ftp, R.id.ftp_edit_server, "ftp.example.org");
		type(ftp, R.id.ftp_edit_user, "a&b");
		ftp.findViewById(R.id.ftp_ok).performClick();
		// The toast only has to contain input_limit, and the screen must stay open.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(ftp.getString(R.string.input_limit)));
		settle();
		assertFalse(ftp.isFinishing());
	}

	static SettingMailActivity openMail() throws Exception {
		final SettingMailActivity mail = openRow(5, SettingMailActivity.class);
		// Waits for the mailInfoLoaded flag.
		assertTrue(AppHost.waitFor(() -> mail.mailInfoLoaded));
		return mail;
	}

	@Test
	public void mailIsSavedAndShownAgain() throws Exception {
		AppHost.startWith(DID);
		SettingMailActivity mail = openMail();
		assertFalse(checked(mail, R.id.mail_cbx_check));
		type(mail, R.id.mail_edit_sender, "cam@example.org");
		mail.findViewById(R.id.mail_img_smtp_down).performClick();
		// The Gmail row fills in smtp.gmail.com, and the SSL row further down shows SSL.
		popup(R.id.mail_gmail);
		type(mail, R.id.mail_edit_smtp_port, "465");
		mail.findViewById(R.id.mail_img_ssl_down).performClick();
		popup(R.id.mail_ssl_ssl);
		mail.findViewById(R.id.mail_cbx_check).performClick();
		type(mail, R.id.mail_edit_smtp_user, "cam");
		type(mail, R.id.mail_edit_smtp_pwd, "mailpw");
		type(mail, R.id.mail_edit_receiver1, "me@example.org");
		mail.findViewById(R.id.mail_ok).performClick();
		final SettingMailActivity saved = mail;
		assertTrue(AppHost.waitFor(saved::isFinishing));
		assertEquals(mail.getString(R.string.save_ok), ShadowToast.getTextOfLatestToast());

		mail = openMail();
		assertEquals("cam@example.org", text(mail, R.id.mail_edit_sender));
		assertEquals("smtp.gmail.com", text(mail, R.id.mail_edit_smtp_server));
		assertEquals("465", text(mail, R.id.mail_edit_smtp_port));
		assertEquals("SSL", text(mail, R.id.mail_edit_ssl));
		assertTrue(checked(mail, R.id.mail_cbx_check));
		assertEquals("cam", text(mail, R.id.mail_edit_smtp_user));
		assertEquals("mailpw", text(mail, R.id.mail_edit_smtp_pwd));
		assertEquals("me@example.org", text(mail, R.id.mail_edit_receiver1));

		// authentication ticked off and on again keeps the user and password shown
		mail.findViewById(R.id.mail_cbx_check).performClick();
		mail.findViewById(R.id.mail_cbx_check).performClick();
		mail.findViewById(R.id.mail_ok).performClick();
		final SettingMailActivity resaved = mail;
		assertTrue(AppHost.waitFor(resaved::isFinishing));
		mail = openMail();
		assertEquals("cam", text(mail, R.id.mail_edit_smtp_user));
		assertEquals("mailpw", text(mail, R.id.mail_edit_smtp_pwd));

		// a save that the camera refuses is reported and leaves the edits on screen
		final SEP2P_AppSDK.ISEP2PCallback sdk = ReflectionHelpers.getStaticField(SEP2P_AppSDK.class, "callback");
		ReflectionHelpers.setStaticField(SEP2P_AppSDK.class, "callback", Proxy.newProxyInstance(sdk.getClass().getClassLoader(),
				new Class<?>[] { SEP2P_AppSDK.ISEP2PCallback.class }, (proxy, method, args) -> {
					if (method.getName().equals("onMsg") && (Integer) args[1] == 371) {
						args[2] = new byte[] { 1, 0, 0, 0 };
					}
					return method.invoke(sdk, args);
				}));
		type(mail, R.id.mail_edit_receiver1, "you@example.org");
		mail.findViewById(R.id.mail_ok).performClick();
		final String failed = mail.getString(R.string.mail_setting_failed);
		assertTrue(AppHost.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(mail.isFinishing());
		assertEquals("you@example.org", text(mail, R.id.mail_edit_receiver1));
		// Puts the original callback back, so later steps and tests get the camera's own replies.
		ReflectionHelpers.setStaticField(SEP2P_AppSDK.class, "callback", sdk);
	}

	@Test
	public void mailRefusesQuotesAndAmpersandsInThePassword() throws Exception {
		AppHost.startWith(DID);
		final SettingMailActivity mail = openMail();
		mail.findViewById(R.id.mail_cbx_check).performClick();
		type(mail, R.id.mail_edit_smtp_user, "cam");
		// An apostrophe alone is enough to be refused; here the toast must start with input_limit.
		type(mail, R.id.mail_edit_smtp_pwd, "it's");
		mail.findViewById(R.id.mail_ok).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(mail.getString(R.string.input_limit)));
		settle();
		assertFalse(mail.isFinishing());
	}

	static SettingSDCardActivity openSdCard() throws Exception {
		final SettingSDCardActivity sd = openRow(6, SettingSDCardActivity.class);
		// Waits until the screen's loading flag is set.
		assertTrue(AppHost.waitFor(() -> sd.loading));
		return sd;
	}

	@Test
	public void sdCardShowsItsStateAndKeepsTheRecordingOptions() throws Exception {
		AppHost.startWith(DID);
		SettingSDCardActivity sd = openSdCard();
		assertEquals(sd.getString(R.string.sdcard_inserted), text(sd, R.id.tv_state));
		// Sizes are whole megabytes: the total must be nonzero with no leading zero, and the
		// remainder may be any number.
		assertTrue(text(sd, R.id.tv_sd_total).matches("[1-9][0-9]*MB"));
		assertTrue(text(sd, R.id.tv_sd_remain).matches("[0-9]+MB"));
		assertTrue(checked(sd, R.id.cbx_coverage));
		assertTrue(checked(sd, R.id.cbx_record_time));
		// Defaults from the camera: both boxes ticked and a length of 5.
		assertEquals("5", text(sd, R.id.edit_record_length));
		sd.findViewById(R.id.cbx_coverage).performClick();
		sd.findViewById(R.id.cbx_record_time).performClick();
		type(sd, R.id.edit_record_length, "12");
		sd.findViewById(R.id.ok).performClick();
		final SettingSDCardActivity saved = sd;
		assertTrue(AppHost.waitFor(saved::isFinishing));
		assertEquals(sd.getString(R.string.sdcard_set_success), ShadowToast.getTextOfLatestToast());

		sd = openSdCard();
		assertFalse(checked(sd, R.id.cbx_coverage));
		assertFalse(checked(sd, R.id.cbx_record_time));
		assertEquals("12", text(sd, R.id.edit_record_length));
	}

	@Test
	public void sdCardRefusesARecordLengthOutsideTwoToFifteen() throws Exception {
		AppHost.startWith(DID);
		final SettingSDCardActivity sd = openSdCard();
		type(sd, R.id.edit_record_length, "20");
		// 20 is refused while typing. The toasts are reset so the second check proves that OK
		// refuses it again by itself.
		assertEquals(sd.getString(R.string.sdcard_range), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		sd.findViewById(R.id.ok).performClick();
		assertEquals(sd.getString(R.string.sdcard_range), ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(sd.isFinishing());
	}

	/**
	 * Formatting waits a fixed minute for the camera before it closes the screen; the test cuts that
	 * wait short by interrupting it, as the screen's own code allows. The camera is one of its own
	 * with a copy of the first camera's card, so that no other test's recordings are formatted.
	 */
	@Test
	public void sdCardIsFormattedAfterConfirmation() throws Exception {
		final Thread[] waiting = new Thread[1];
		// Every AsyncTask command runs on a new thread, and waiting keeps the latest one so the
		// test can interrupt it.
		ShadowPausedAsyncTask.overrideExecutor(command -> {
			waiting[0] = new Thread(command);
			waiting[0].start();
		});
		String did = "HGCAM-100009-FRMAT";
		// The camera.6 entries give this DID its own card, filled from the first camera's card
		// directory.
		standIn("camera.6.did=" + did, "camera.6.user=admin", "camera.6.password=123456", "camera.6.series=X1",
				"camera.6.sd=stubs/standin-sd/" + DID);
		AppHost.startWith(did);
		final SettingSDCardActivity sd = openSdCard();
		final File card = new File("target/standin-sd", did);
		// The card under target/standin-sd must hold files before the format and none after it.
		assertTrue(card.list().length > 0);
		sd.findViewById(R.id.btnFormatSDCard).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// tv_right is the confirm dialog's button that starts the format.
		confirm.findViewById(R.id.tv_right).performClick();
		assertEquals(sd.getString(R.string.stringformat_sd_card_tip), ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.waitFor(() -> card.list().length == 0));
		// Once the card is empty, the dialog stays up and the screen stays open until the waiting
		// thread is interrupted.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(sd.isFinishing());
		waiting[0].interrupt();
		assertTrue(AppHost.waitFor(sd::isFinishing));
		assertEquals(sd.getString(R.string.format_completed), ShadowToast.getTextOfLatestToast());
	}

	/** Lets the stand-in library reach one more camera, given by the lines of its settings file. */
	static void standIn(String... lines) throws Exception {
		Properties cameras = new Properties();
		// Starts from every entry of SETTINGS_DEFAULT and lays the given lines over them, so an
		// existing entry stays unless a line names the same key.
		try (FileReader in = new FileReader(SEP2P_AppSDK.SETTINGS_DEFAULT)) {
			cameras.load(in);
		}
		for (String line : lines) {
			// Splits at the first '=' only, so a value may itself contain '='. A line without '='
			// fails at kv[1] with ArrayIndexOutOfBoundsException.
			String[] kv = line.split("=", 2);
			cameras.setProperty(kv[0], kv[1]);
		}
		// The merged entries go to a temp file that is removed when the JVM exits, and
		// SETTINGS_PROPERTY points at it until stop clears it.
		File file = File.createTempFile("standin-cameras", ".properties");
		file.deleteOnExit();
		try (FileWriter out = new FileWriter(file)) {
			cameras.store(out, null);
		}
		System.setProperty(SEP2P_AppSDK.SETTINGS_PROPERTY, file.getAbsolutePath());
	}

	static <T extends Activity> T openOther(int row, Class<T> type) throws Exception {
		OtherSettingActivity other = openRow(7, OtherSettingActivity.class);
		// row is a view id on the other-settings screen, not a list position.
		other.findViewById(row).performClick();
		return AppHost.next(type);
	}

	static SettingOSDActivity openOsd() throws Exception {
		final SettingOSDActivity osd = openOther(R.id.osd_linearlayout, SettingOSDActivity.class);
		// Waits until the name field is filled from the camera.
		assertTrue(AppHost.waitFor(() -> text(osd, R.id.osd_name_edit).length() > 0));
		return osd;
	}

	@Test
	public void osdIsSavedAndShownAgain() throws Exception {
		AppHost.startWith(DID);
		SettingOSDActivity osd = openOsd();
		// The camera's OSD name starts as its DID, with the time overlay on and the temperature
		// and humidity overlay off.
		assertEquals(DID, text(osd, R.id.osd_name_edit));
		assertTrue(checked(osd, R.id.overlaytime_check));
		assertFalse(checked(osd, R.id.osd_temp_humi_check));
		type(osd, R.id.osd_name_edit, "Porch");
		osd.findViewById(R.id.overlaytime_check).performClick();
		osd.findViewById(R.id.osd_ok).performClick();
		final SettingOSDActivity saved = osd;
		assertTrue(AppHost.waitFor(saved::isFinishing));

		osd = openOsd();
		assertEquals("Porch", text(osd, R.id.osd_name_edit));
		// After a name is saved, osdname_checkbox reads back ticked.
		assertTrue(checked(osd, R.id.osdname_checkbox));
		assertFalse(checked(osd, R.id.overlaytime_check));
		assertFalse(checked(osd, R.id.osd_temp_humi_check));
		// the temperature and humidity overlay takes the name's place
		osd.findViewById(R.id.osd_temp_humi_check).performClick();
		assertEquals(SettingOSDActivity.TEMP_HUM, text(osd, R.id.osd_name_edit));
		assertFalse(osd.findViewById(R.id.osd_name_edit).isEnabled());
	}

	static VolumeSettingActivity openVolume() throws Exception {
		final VolumeSettingActivity volume = openOther(R.id.volume_setting_linearlayout, VolumeSettingActivity.class);
		// Waits until volume_mv_text is filled from the camera.
		assertTrue(AppHost.waitFor(() -> text(volume, R.id.volume_mv_text).length() > 0));
		return volume;
	}

	@Test
	public void volumeIsSavedAndShownAgain() throws Exception {
		AppHost.startWith(DID);
		VolumeSettingActivity volume = openVolume();
		assertEquals("5", text(volume, R.id.volume_mv_text));
		assertEquals("5", text(volume, R.id.volume_tv_text));
		((SeekBar) volume.findViewById(R.id.volume_mv_seekbar)).setProgress(70);
		((SeekBar) volume.findViewById(R.id.volume_tv_seekbar)).setProgress(30);
		// The text follows the seek bar at once, before any save.
		assertEquals("70", text(volume, R.id.volume_mv_text));
		volume.findViewById(R.id.volume_ok).performClick();
		// OK closes the screen right away, but the success toast comes later, so the test waits
		// for it.
		assertTrue(volume.isFinishing());
		assertTrue(AppHost.waitFor(() -> volume.getString(R.string.volume_setting_success).equals(ShadowToast.getTextOfLatestToast())));

		final VolumeSettingActivity again = openVolume();
		assertEquals("70", text(again, R.id.volume_mv_text));
		assertEquals("30", text(again, R.id.volume_tv_text));
		assertEquals(30, ((SeekBar) again.findViewById(R.id.volume_tv_seekbar)).getProgress());
	}

	@Test
	public void volumeRefusesZero() throws Exception {
		AppHost.startWith(DID);
		VolumeSettingActivity volume = openVolume();
		((SeekBar) volume.findViewById(R.id.volume_tv_seekbar)).setProgress(0);
		volume.findViewById(R.id.volume_ok).performClick();
		assertEquals(volume.getString(R.string.range_other_settin), ShadowToast.getTextOfLatestToast());
		assertFalse(volume.isFinishing());
	}

	static AcfrequencySettingActivity openFrequency() throws Exception {
		final AcfrequencySettingActivity frequency = openOther(R.id.ac_frequency_linearlayout, AcfrequencySettingActivity.class);
		assertTrue(AppHost.waitFor(() -> text(frequency, R.id.acfrequency_text).length() > 0));
		return frequency;
	}

	@Test
	public void mainsFrequencyIsSavedAndShownAgain() throws Exception {
		AppHost.startWith(DID);
		AcfrequencySettingActivity frequency = openFrequency();
		// 50Hz comes from the camera. Option one of the popup switches the text to 60Hz before the
		// save.
		assertEquals("50Hz", text(frequency, R.id.acfrequency_text));
		frequency.findViewById(R.id.acfrequency_text).performClick();
		popup(R.id.acfrequency_option_one);
		assertEquals("60Hz", text(frequency, R.id.acfrequency_text));
		frequency.findViewById(R.id.acfrequency_ok).performClick();
		assertTrue(frequency.isFinishing());
		final AcfrequencySettingActivity saved = frequency;
		assertTrue(AppHost.waitFor(() -> saved.getString(R.string.ac_frequency_setting_success).equals(ShadowToast.getTextOfLatestToast())));

		frequency = openFrequency();
		assertEquals("60Hz", text(frequency, R.id.acfrequency_text));
	}

	static MaintenanceActivity openMaintenanceRow(int row) throws Exception {
		// Position 8 is maintenance in DID's ten-row menu. row is the position in the maintenance
		// list: 0 for reboot and 1 for restore defaults.
		MaintenanceActivity maintenance = openRow(8, MaintenanceActivity.class);
		clickRow((ListView) maintenance.findViewById(R.id.other_listview), row);
		return maintenance;
	}

	@Test
	public void rebootIsSentOnlyAfterConfirmation() throws Exception {
		AppHost.startWith(DID);
		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		MaintenanceActivity maintenance = openMaintenanceRow(0);
		// Cancelling sends nothing: after settle the camera is still at status 11 and the screen
		// is open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		settle();
		assertEquals(11, cam.getStatus());
		assertFalse(maintenance.isFinishing());

		clickRow((ListView) maintenance.findViewById(R.id.other_listview), 0);
		// Confirming shows the success toast, closes the screen and takes the camera to status 4.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals(maintenance.getString(R.string.reboot_device_success), ShadowToast.getTextOfLatestToast());
		assertTrue(maintenance.isFinishing());
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 4));
	}

	@Test
	public void restoreDefaultsAfterConfirmationResetsTheCamera() throws Exception {
		AppHost.startWith(DID);
		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		SettingOSDActivity osd = openOsd();
		// The OSD name is first changed to Porch so the reset can be seen: after reconnecting, the
		// name is the DID again.
		type(osd, R.id.osd_name_edit, "Porch");
		osd.findViewById(R.id.osd_ok).performClick();
		final SettingOSDActivity saved = osd;
		assertTrue(AppHost.waitFor(saved::isFinishing));

		final MaintenanceActivity maintenance = openMaintenanceRow(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals(maintenance.getString(R.string.restore_default_success), ShadowToast.getTextOfLatestToast());
		assertTrue(maintenance.isFinishing());
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 4));

		// a tap on the camera in the list connects it again
		ListView list = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		// Position 1 is the first camera after the header.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 11));
		osd = openOsd();
		assertEquals(DID, text(osd, R.id.osd_name_edit));
	}

	@Test
	public void deviceInfoShowsTheCamerasVersions() throws Exception {
		AppHost.startWith(DID);
		DeviceInfoActivity info = openRow(9, DeviceInfoActivity.class);
		// The firmware and P2P versions and the build time come from the camera, and the API
		// version must match what the SDK reports.
		assertEquals("48.1.0.10", text(info, R.id.firmTextVer));
		assertEquals("1.0.0.1", text(info, R.id.p2pTextVer));
		assertEquals(SEP2P_AppSDK.SEP2P_GetSDKVersion(), text(info, R.id.apiTextVer));
		assertEquals("2024-01-01 12:00:00", text(info, R.id.p2pvertime));
	}

	/**
	 * A base station DID, whose advanced setting opens BatterySettingActivity rather than
	 * SettingActivity.
	 */
	static final String BS = "HGBS-300001-DEFGH";

	/** A base station's "advanced" opens its own menu, whose fifth row is the push settings. */
	static PushSettingActivity openPush() throws Exception {
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		IpcamClientActivity.cameraListAdapter.getView(0, null, listView).findViewById(R.id.camera_list_edit).performClick();
		AppHost.next(HomeguardEditCameraActivity.class).findViewById(R.id.advancedSetting).performClick();
		BatterySettingActivity menu = AppHost.next(BatterySettingActivity.class);
		// Position 4, the fifth row, opens PushSettingActivity.
		clickRow((ListView) menu.findViewById(R.id.settinglist), 4);
		return AppHost.next(PushSettingActivity.class);
	}

	static boolean toggled(Activity activity, int id) {
		return ((ToggleButton) activity.findViewById(id)).isChecked();
	}

	@Test
	public void pushAndAlarmSwitchesAreKeptAndReachTheCamera() throws Exception {
		AppHost.startWith(BS);
		final CamObj station = IpcamClientActivity.cameraList.get(0);
		// the push switch shows the station's own state, which the program keeps once the station's push reply is in
		assertTrue(AppHost.waitFor(() -> AppHost.app().getSharedPreferences(IpcamClientActivity.sharePushInfoKey, 0)
				.contains(BS + "ipush")));
		PushSettingActivity push = openPush();
		assertEquals(View.VISIBLE, push.findViewById(R.id.device_push_relativelayout).getVisibility());
		assertFalse(toggled(push, R.id.device_push_togglebtn));
		assertTrue(toggled(push, R.id.cbx_baojing));
		// The device push toggle acts at once: the station's push info turns to 1 before OK is
		// pressed. The alarm toggle is read back only after OK.
		push.findViewById(R.id.device_push_togglebtn).performClick();
		assertTrue(AppHost.waitFor(() -> station.get_push_info() == 1));
		push.findViewById(R.id.cbx_baojing).performClick();
		push.findViewById(R.id.push_ok).performClick();
		assertTrue(push.isFinishing());

		push = openPush();
		assertTrue(toggled(push, R.id.device_push_togglebtn));
		assertFalse(toggled(push, R.id.cbx_baojing));
		push.findViewById(R.id.device_push_togglebtn).performClick();
		// Turning device push off again sends 0.
		assertTrue(AppHost.waitFor(() -> station.get_push_info() == 0));
	}

	@Test
	public void moresPushCheckboxTurnsTheCamerasPushOnAndIsKept() throws Exception {
		MainActivity main = AppHost.startWith(DID);
		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		// A down event on the About tab switches MainActivity to its MoreInformationActivity tab,
		// which is then fetched from the local activity manager.
		main.findViewById(R.id.main_layout_about).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AppHost.idle();
		MoreInformationActivity more = (MoreInformationActivity) main.getLocalActivityManager().getActivity("MoreInformationActivity");
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 11));
		ListView cameras = (ListView) more.findViewById(R.id.listviewCamera);
		// The push checkbox is read after the camera reaches status 11; it starts unchecked but
		// enabled.
		CheckBox box = (CheckBox) MoreInformationActivity.cameraListAdapter.getView(0, null, cameras).findViewById(R.id.camera_list_cbx);
		assertFalse(box.isChecked());
		assertTrue(box.isEnabled());
		box.performClick();
		// selectNumText counts the ticked cameras, and the camera's push info follows each tick.
		assertEquals("1", MoreInformationActivity.selectNumText.getText().toString());
		assertTrue(AppHost.waitFor(() -> cam.get_push_info() == 1));
		// A fresh row view is built to read the checkbox's new state.
		box = (CheckBox) MoreInformationActivity.cameraListAdapter.getView(0, null, cameras).findViewById(R.id.camera_list_cbx);
		assertTrue(box.isChecked());
		box.performClick();
		assertEquals("0", MoreInformationActivity.selectNumText.getText().toString());
		assertTrue(AppHost.waitFor(() -> cam.get_push_info() == 0));
	}
}
