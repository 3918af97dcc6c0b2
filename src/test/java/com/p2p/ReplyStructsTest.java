/*
 * Each setting goes out through a CamObj setter sent with AppHost.ask under its message id, and
 * the getter's reply is parsed by its struct. The same pattern covers connection, Wi-Fi, accounts,
 * picture, time, alarm, FTP, mail and SD card settings. It also covers LAN search, a base
 * station's channels and record length, and two settings screens that read and write through these
 * structs. stop shuts the host down and clears the spinner property that one test sets.
 */
package com.p2p;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.utility.Convert;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.AppHost;
import obvarex.p2pwificam.client.BaseStationTFRecordActivity;
import obvarex.p2pwificam.client.IpcamClientActivity;
import obvarex.p2pwificam.client.SettingDateActivity;
import obvarex.p2pwificam.client.SettingWifiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static obvarex.p2pwificam.client.AppHost.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The reply structs read from the bytes that the camera sends, through CamObj as the program uses
 * it: what a CamObj setter sends is what the camera stores, and the struct of the get reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyStructsTest {

	private static final String X1 = "HGCAM-100001-ABCDE";

	@After
	public void stop() {
		AppHost.stop();
		// Cleared after every test, since a system property outlives the test that set it.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	@Test
	public void connectionNetworkAndAccountReplies() throws Exception {
		// Collects every connect-status message while the host starts; the callback is
		// unregistered right after, so the last entry is the final status of startup.
		final List<byte[]> statuses = new ArrayList<byte[]>();
		CallbackService.IMsg onStatus = new CallbackService.IMsg() {
			public void onMsg(String did, int msgId, byte[] data, int len, int channel) {
				if (msgId == SEP2P_AppSDK.SEP2P_MSG_CONNECT_STATUS) {
					statuses.add(data);
				}
			}
		};
		CallbackService.regIMsg(onStatus);
		AppHost.startWith(X1);
		CallbackService.unregIMsg(onStatus);
		// The last status must be 11 with the admin role.
		MSG_CONNECT_STATUS online = new MSG_CONNECT_STATUS(statuses.get(statuses.size() - 1));
		assertEquals(11, online.getConnectStatus());
		assertEquals(CamObj.X_ROLE_ID_ADMIN, online.getnRoleID());

		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		// For setters the result of ask is ignored; for getters it is the reply bytes that the
		// struct constructor parses.
		ask(cam, 0x133, () -> cam.setCurrentWifi(1, "Office", 0, 4, 0, 0, 0, "", "", "", "", 0, 0, 0, 0, "office-pw", (byte) 0));
		MSG_GET_CURRENT_WIFI_RESP wifi = new MSG_GET_CURRENT_WIFI_RESP(ask(cam, 0x131, () -> cam.getCurrentwifi()));
		assertEquals(1, wifi.getbEnable());
		assertEquals("Office", wifi.getChSSID());
		assertEquals(4, wifi.getnAuthtype());
		assertEquals("office-pw", wifi.getChWPAPsk());

		byte[] scan = ask(cam, 0x135, () -> cam.getWifiList());
		// The scan reply starts with a little-endian count, 3 here, followed by records of
		// SEP2P_RESULT_WIFI_INFO.MY_LEN bytes each, so the second record starts at byte 4 +
		// MY_LEN.
		assertEquals(3, Convert.byteArrayToInt_Little(scan, 0));
		byte[] record = new byte[SEP2P_RESULT_WIFI_INFO.MY_LEN];
		System.arraycopy(scan, 4 + SEP2P_RESULT_WIFI_INFO.MY_LEN, record, 0, record.length);
		SEP2P_RESULT_WIFI_INFO second = new SEP2P_RESULT_WIFI_INFO(record);
		assertEquals("Office", second.getSSID());
		assertEquals(4, second.getAuthType());
		// getdbmo returns text, which must parse as an integer from 0 to 100.
		int quality = Integer.parseInt(second.getdbmo());
		assertTrue(quality >= 0 && quality <= 100);

		ask(cam, 0x143, () -> cam.setUserInfo("visitor", "v-pw", "admin", "new-pw"));
		MSG_GET_USER_INFO_RESP users = new MSG_GET_USER_INFO_RESP(ask(cam, 0x141, () -> cam.getUserInfo()));
		assertEquals("visitor", users.getchVisitor());
		assertEquals("v-pw", users.getchVisitorPwd());
		assertEquals("admin", users.getchAdmin());
		assertEquals("new-pw", users.getchAdminPwd());
	}

	@Test
	public void pictureTimeAlarmAndRecordingReplies() throws Exception {
		AppHost.startWith(X1);
		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		ask(cam, 0x123, () -> cam.setOSDCameraParam(0, 0, 0, 0, 0, 0, 0, 0x20, 1, 0, 1, "Porch"));
		MSG_GET_CAMERA_PARAM_RESP param = new MSG_GET_CAMERA_PARAM_RESP(ask(cam, 0x121, () -> cam.getCameraParam()));
		assertEquals(1, param.getbOSDName());
		assertEquals(0, param.getbOSDTime());
		assertEquals(1, param.getbOSDTempHumi());
		assertEquals("Porch", param.getChOSDName());
		// Brightness is not among the values changed here and must read back as 128.
		assertEquals(128, param.getnBright());

		ask(cam, 0x153, () -> cam.setDateTime(0, 3600, 0, "pool.ntp.org", 29));
		MSG_GET_DATETIME_RESP date = new MSG_GET_DATETIME_RESP(ask(cam, 0x151, () -> cam.getDateTime()));
		assertEquals(3600, date.getnSecTimeZone());
		assertEquals(0, date.getbEnableNTP());
		assertEquals("pool.ntp.org", date.getntpServer());
		assertEquals(29, date.getIndexTimeZoneTable());
		// The device reports its clock in seconds; a gap under 60 s from the phone's clock passes.
		assertTrue(Math.abs(date.getnSecToNow() - System.currentTimeMillis() / 1000) < 60);

		// The alarm settings are read and changed in the struct, with sensitivity at index 0 set
		// to 8 and the input alarm on. They are then written back whole through getBytes, so
		// fields left alone keep the device's values.
		MSG_GET_ALARM_INFO_RESP alarm = new MSG_GET_ALARM_INFO_RESP(ask(cam, 0x181, () -> cam.getAlarmInfo()));
		alarm.set_md_sensitivity(0, 8);
		alarm.set_io_in_alarm(true);
		final byte[] alarmBytes = alarm.getBytes();
		ask(cam, 0x183, () -> cam.setAlarmInfo_new(alarmBytes));
		alarm = new MSG_GET_ALARM_INFO_RESP(ask(cam, 0x181, () -> cam.getAlarmInfo()));
		assertEquals(8, alarm.getMDSensitivity(0));
		assertTrue(alarm.is_io_in_alarm());

		ask(cam, 0x163, () -> cam.setFTPInfo("ftp.example.org", "cam", "ftp-pw", "/up", 2121, 1, 30, 0, 1));
		MSG_GET_FTP_INFO_RESP ftp = new MSG_GET_FTP_INFO_RESP(ask(cam, 0x161, () -> cam.getFTPInfo()));
		assertEquals("ftp.example.org", ftp.getFTPSvr());
		assertEquals("cam", ftp.getUser());
		assertEquals("ftp-pw", ftp.getPwd());
		assertEquals("/up", ftp.getDir());
		assertEquals(2121, ftp.getnPort());
		assertEquals(30, ftp.getnUploadInterval());

		ask(cam, 0x173, () -> cam.setEmailInfo("smtp.example.org", "me", "mail-pw", "cam@example.org", "a@example.org",
				"", "", "d@example.org", "Alarm", 465, 1, "Motion"));
		MSG_GET_EMAIL_INFO_RESP mail = new MSG_GET_EMAIL_INFO_RESP(ask(cam, 0x171, () -> cam.getEmailInfo()));
		assertEquals("smtp.example.org", mail.getSMTPSvr());
		assertEquals("me", mail.getSMTPUser());
		assertEquals("cam@example.org", mail.getSender());
		assertEquals("a@example.org", mail.getReceiver1());
		assertEquals("d@example.org", mail.getReceiver4());
		assertEquals("Alarm", mail.getSubject());
		assertEquals(465, mail.getnSMTPPort());
		assertEquals(1, mail.getSSlAuth());
		assertEquals("Motion", mail.getText());

		ask(cam, 0x193, () -> cam.setSDcardInfo(0, 10, 1, 0));
		MSG_GET_SDCARD_REC_PARAM_RESP sd = new MSG_GET_SDCARD_REC_PARAM_RESP(ask(cam, 0x191, () -> cam.getSDCardInfo()));
		assertEquals(0, sd.getbRecordCoverInSDCard());
		assertEquals(10, sd.getnRecordTimeLen());
		assertEquals(1, sd.getbRecordTime());
		assertEquals(1, sd.getnSDCardStatus());
		// Total space must not be below free space.
		assertTrue(sd.getnSDTotalSpace() >= sd.getnSDFreeSpace());
	}

	@Test
	public void lanSearchRecordsNameEachCameraAndItsType() throws Exception {
		AppHost.start();
		final List<SEARCH_RESP> found = new ArrayList<SEARCH_RESP>();
		CallbackService.setLANSearchInterface(new CallbackService.LANSearchInterface() {
			public void onLanSearchResult(byte[] searchResp, int len) {
				synchronized (found) {
					found.add(new SEARCH_RESP(searchResp));
				}
			}
		});
		CamObj.startSearchInLAN();
		assertTrue(AppHost.waitFor(() -> found.size() == 4));
		// Search is stopped and the listener cleared so that no later result reaches this list.
		CamObj.stopSearchInLAN();
		CallbackService.setLANSearchInterface(null);
		String[] dids = { X1, "HGCAM-100002-BCDEF", "HGNVR-200001-CDEFG", "HGBS-300001-DEFGH" };
		int[] types = { 0, 0, 1, 3 };
		for (int i = 0; i < 4; i++) {
			assertEquals(dids[i], found.get(i).getDID());
			assertEquals(types[i], found.get(i).getnDeviceType());
			assertTrue(found.get(i).getIPAddr().matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
		}
	}

	/** Unpairing slot 0 leaves the base station's own record settings, which its screen asks of channel 0. */
	@Test
	public void aBaseStationAnswersTheUnpairingAndItsRecordSettings() throws Exception {
		AppHost.startWith("HGBS-300001-DEFGH");
		final CamObj station = IpcamClientActivity.cameraList.get(0);
		// Both channel slots must be filled before slot 0 is deleted; after the reply, slot 0
		// becomes null while slot 1 keeps its camera.
		assertTrue(AppHost.waitFor(() -> station.m_batteryCameraObj[0] != null && station.m_batteryCameraObj[1] != null));
		MSG_BATTERY_CAM_DEL_CHANNEL_RESP del = new MSG_BATTERY_CAM_DEL_CHANNEL_RESP(
				ask(station, 0x1E7, () -> station.delBatteryCamera((byte) 0)));
		assertEquals(0, del.getByt_nChannelCam());
		assertEquals(0, del.getByt_nResult());
		assertTrue(AppHost.waitFor(() -> station.m_batteryCameraObj[0] == null));
		assertEquals("Garden", station.m_batteryCameraObj[1].getBatteryAliasName());

		// The record screen opens for list index 0. It must first show 30 read from the station,
		// and saving 20 must reach the station's channel-0 parameters.
		final BaseStationTFRecordActivity record = (BaseStationTFRecordActivity) AppHost.launch(
				new Intent(AppHost.app(), BaseStationTFRecordActivity.class).putExtra("camobj_index", 0));
		final EditText length = (EditText) record.findViewById(R.id.base_station_tf_record_edittext);
		assertTrue(AppHost.waitFor(() -> "30".equals(length.getText().toString())));
		length.setText("20");
		record.findViewById(R.id.done).performClick();
		assertTrue(AppHost.waitFor(() -> record.isFinishing()));
		assertEquals(20, new MSG_BATTERY_CAM_GET_PARAM_RESP(ask(station, 0x1E3,
				() -> station.getBatteryParam((byte) 0))).getByt_BS_REC_nRecLenOfSD_sec());
	}

	/** The date screen reads an L-series camera's zone from the offset table (index -1) and saves it unchanged. */
	@Test
	public void anLSeriesZoneIsReadFromTheOffsetTableAndSavedUnchanged() throws Exception {
		// Set so the spinner's selection is actually tracked; stop clears it.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		AppHost.startWith("HGCAM-100002-BCDEF");
		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		// 3600 s is one hour, so the screen must select GMT+01:00 from the offset alone; saving
		// must keep both the offset and the index -1.
		ask(cam, 0x153, () -> cam.setDateTime(0, 3600, 0, "pool.ntp.org", -1));
		final SettingDateActivity date = (SettingDateActivity) AppHost.launch(
				new Intent(AppHost.app(), SettingDateActivity.class).putExtra("camobj_index", 0));
		final Spinner zones = (Spinner) date.findViewById(R.id.spinTimeZone);
		assertTrue(AppHost.waitFor(() -> "GMT+01:00".equals(zones.getSelectedItem())));
		date.findViewById(R.id.date_ok).performClick();
		assertTrue(AppHost.waitFor(date::isFinishing));
		MSG_GET_DATETIME_RESP saved = new MSG_GET_DATETIME_RESP(ask(cam, 0x151, () -> cam.getDateTime()));
		assertEquals(3600, saved.getnSecTimeZone());
		assertEquals(-1, saved.getIndexTimeZoneTable());
	}

	@Test
	public void theWifiScreenShowsTheScannedSignalAsAPercentage() throws Exception {
		AppHost.startWith(X1);
		SettingWifiActivity screen = (SettingWifiActivity) AppHost.launch(
				new Intent(AppHost.app(), SettingWifiActivity.class).putExtra("camobj_index", 0));
		screen.findViewById(R.id.wifi_btn_manger).performClick();
		final ListView networks = (ListView) screen.findViewById(R.id.wifi_listview);
		assertTrue(AppHost.waitFor(() -> networks.getAdapter() != null && networks.getAdapter().getCount() == 3));
		// The row view passed to performItemClick is built from the adapter rather than taken from
		// the ListView's children.
		networks.performItemClick(networks.getAdapter().getView(0, null, networks), 0, 0);
		AppHost.idle();
		String signal = ((TextView) screen.findViewById(R.id.wifi_tv_sigal)).getText().toString();
		assertTrue(signal, signal.matches("\\d{1,3}%"));
		assertFalse(signal.equals("0%"));
	}
}
