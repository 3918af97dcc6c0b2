/*
 * End-to-end tests that run the whole app under Robolectric through AppHost, against the cameras
 * its P2P SDK layer reports. They cover connection errors in the camera list, setting and reading
 * back camera parameters and users, and alarm logging. They also cover snapshots and recordings
 * and where the picture and video tabs find them, reopening the live view, LAN search and
 * sound-wave Wi-Fi setup. Helpers open screens by taps and touches, and wait with AppHost.waitFor
 * for results that arrive later.
 */
package com.example.samplesep2p_appsdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.camera.db.CameraDbHelper;

import com.p2p.MSG_GET_CAMERA_PARAM_RESP;
import com.p2p.MSG_GET_USER_INFO2_RESP;
import com.p2p.SEP2P_AppSDK;
import com.utility.FILE_INFO;
import com.utility.SE_MP4;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.AddCameraActivity;
import obvarex.p2pwificam.client.AlarmActivity;
import obvarex.p2pwificam.client.AlarmLogActivity;
import obvarex.p2pwificam.client.AppHost;
import obvarex.p2pwificam.client.CategorizeAddCamera;
import obvarex.p2pwificam.client.ConfigureWifiActivity;
import obvarex.p2pwificam.client.IpcamClientActivity;
import obvarex.p2pwificam.client.MainActivity;
import obvarex.p2pwificam.client.MoreInformationActivity;
import obvarex.p2pwificam.client.PictureActivity;
import obvarex.p2pwificam.client.VideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static obvarex.p2pwificam.client.AppHost.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CamObjTest {

	private static final String X1 = "HGCAM-100001-ABCDE";

	@After
	public void stop() {
		AppHost.stop();
	}

	@Test
	public void aWrongPasswordAndAnUnknownIdAreShownInTheCameraList() throws Exception {
		AppHost.start();
		// Both cameras are added after a plain start, so each goes through addAndConnect's own
		// registration and connect.
		final CamObj badPwd = addAndConnect("Hall", X1, "wrong");
		final CamObj unknown = addAndConnect("Shed", "HGCAM-999999-ZZZZZ", "123456");
		// Each camera's status must settle on its own value, and the list must show the matching
		// text for both.
		assertTrue(AppHost.waitFor(() -> badPwd.getStatus() == 8 && unknown.getStatus() == 6));
		ListView list = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(list).contains(list.getContext().getString(R.string.pppp_status_connect_log_errer))
				&& AppHost.texts(list).contains(list.getContext().getString(R.string.device_not_on_line))));
	}

	@Test
	public void whatIsSetIsWhatTheCameraThenReports() throws Exception {
		AppHost.startWith(X1);
		CamObj cam = IpcamClientActivity.cameraList.get(0);
		// Brightness is set to 200; the reply to getCameraParam must then show it, with contrast
		// reading 128.
		byte[] reply = ask(cam, 0x121, () -> {
			cam.setCameraParam(0, 200, 0, 0, 0, 0, 0, 0, 0, 0, 2);
			cam.getCameraParam();
		});
		MSG_GET_CAMERA_PARAM_RESP param = new MSG_GET_CAMERA_PARAM_RESP(reply);
		assertEquals(200, param.getnBright());
		assertEquals(128, param.getnContrast());

		// The set reply's first byte must be 0; the user list then holds two entries, with the
		// guest second.
		assertEquals(0, ask(cam, 0x147, () -> cam.setUserInfo2(1, 1, "guest", "secret", CamObj.X_ROLE_ID_USER, 0))[0]);
		MSG_GET_USER_INFO2_RESP users = new MSG_GET_USER_INFO2_RESP(ask(cam, 0x145, () -> cam.getUserInfo2()));
		assertEquals(2, users.getnUserNum());
		assertEquals("guest", users.getArrUserInfo()[1].getUserName());
		assertEquals("secret", users.getArrUserInfo()[1].getUserPwd());
		assertEquals(CamObj.X_ROLE_ID_USER, users.getArrUserInfo()[1].getnUserRoleID());
	}

	@Test
	public void anAlarmOfTheCameraIsWrittenToItsAlarmLog() throws Exception {
		MainActivity main = AppHost.startWith(X1);
		tab(main, R.id.main_layout_alarm);
		// Tabs host their screens in the LocalActivityManager, where they are found by these ids.
		AlarmActivity alarms = (AlarmActivity) main.getLocalActivityManager().getActivity("AlarmActivity");
		ListView cameras = (ListView) alarms.findViewById(R.id.listview);
		cameras.performItemClick(cameras.getAdapter().getView(0, null, cameras), 0, 0);
		AlarmLogActivity log = AppHost.next(AlarmLogActivity.class);
		// The log starts empty, so the single row below comes from the raised alarm.
		assertEquals(0, log.logAdapter.getCount());

		// Raises an alarm for camera X1 from the SDK side.
		SEP2P_AppSDK.raiseAlarm(X1, 0, 1);
		assertTrue(AppHost.waitFor(() -> log.logAdapter.getCount() == 1));
		ListView rows = (ListView) log.findViewById(R.id.listView1);
		assertTrue(rows.isShown());
		assertTrue(AppHost.texts(log.logAdapter.getView(0, null, rows)).contains("Motion detection alarm"));
	}

	@Test
	public void aPictureAndARecordingAreKeptWhereThePictureAndVideoTabsFindThem() throws Exception {
		MainActivity main = AppHost.startWith(X1);
		// Storage and write permission are set after start but before the live view takes a
		// picture.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		final TouchedViewActivity live = openLiveView();

		live.findViewById(R.id.ptz_takepic).performClick();
		assertEquals(live.getString(R.string.ptz_takepic_ok), ShadowToast.getTextOfLatestToast());
		live.findViewById(R.id.ptz_takevideo).performClick();
		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		// Recording starts at once on the click; the counter then has to reach 1.
		assertTrue(cam.m_isRecording);
		// the recording bar counts the seconds
		assertTrue(AppHost.waitFor(() -> "1".equals(TouchedViewActivity.recordingTimeView.getText().toString())));
		live.findViewById(R.id.ptz_takevideo).performClick();
		assertFalse(cam.m_isRecording);

		CameraDbHelper db = CameraDbHelper.getInstance(AppHost.app());
		assertEquals(1, db.queryPicturesByDid(X1).getCount());
		Cursor recorded = db.queryVideos(X1);
		assertTrue(recorded.moveToFirst());
		File clip = new File(recorded.getString(recorded.getColumnIndex("filepath")));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "IPcamer/video"), clip.getParentFile());
		// SE_MP4 fills the one-element handle array; opening the clip must succeed and report a
		// video codec and a duration.
		int[] handle = { -1 };
		FILE_INFO info = new FILE_INFO();
		SE_MP4.SEMP4Read_Create(handle);
		assertTrue(SE_MP4.SEMP4Read_OpenMp4File(handle[0], clip.getPath(), info) >= 0);
		SE_MP4.SEMP4Read_Destroy(handle);
		assertTrue(info.getVideoAVCodecID() != 0 && info.getDuration() > 0);

		// Goes back to the main screen before switching tabs; each tab's first row must count one
		// item.
		live.findViewById(R.id.login_top_back).performClick();
		tab(main, R.id.main_layout_pic);
		PictureActivity pictures = (PictureActivity) main.getLocalActivityManager().getActivity("PictureActivity");
		ListView pictureRows = (ListView) pictures.findViewById(R.id.piclistview);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(pictureRows.getAdapter().getView(0, null, pictureRows)).contains("(1)")));
		tab(main, R.id.main_layout_vid);
		VideoActivity videos = (VideoActivity) main.getLocalActivityManager().getActivity("VideoActivity");
		ListView videoRows = (ListView) videos.findViewById(R.id.piclistview);
		assertTrue(AppHost.waitFor(() -> AppHost.texts(videoRows.getAdapter().getView(0, null, videoRows)).contains("(1)")));
	}

	@Test
	public void theLiveViewShowsTheVideoEachTimeItIsOpened() throws Exception {
		AppHost.startWith(X1);
		// Runs twice, so a second opening of the same camera must show video again after the first
		// is closed.
		for (int i = 0; i < 2; i++) {
			TouchedViewActivity live = openLiveView();
			live.findViewById(R.id.login_top_back).performClick();
			assertTrue(live.isFinishing());
		}
	}

	@Test
	public void theLanSearchListsTheCamerasOnTheNetwork() throws Exception {
		AppHost.start();
		// All rows of the search dialog are joined into one string, so each id is checked with
		// contains.
		String found = search(openAddScreen());
		assertTrue(found, found.contains(X1) && found.contains("HGCAM-100002-BCDEF") && found.contains("HGNVR-200001-CDEFG"));
		// a base station is added from its own screen; the camera that waits for Wi-Fi is not on the network
		assertFalse(found.contains("HGBS-300001-DEFGH"));
		assertFalse(found.contains("HGCAM-100003-EFGHI"));
	}

	@Test
	public void aCameraGivenTheWifiBySoundWaveIsThenFoundByTheLanSearch() throws Exception {
		MainActivity main = AppHost.start();
		tab(main, R.id.main_layout_about);
		MoreInformationActivity more = (MoreInformationActivity) main.getLocalActivityManager().getActivity("MoreInformationActivity");
		ListView wifiMenu = (ListView) more.findViewById(R.id.wifi_camera_list);
		// The first entry of the Wi-Fi menu opens the sound-wave setup.
		wifiMenu.performItemClick(wifiMenu.getAdapter().getView(0, null, wifiMenu), 0, 0);
		ConfigureWifiActivity configure = AppHost.next(ConfigureWifiActivity.class);
		((EditText) configure.findViewById(R.id.config_wifi_ssid)).setText("HomeNet");
		((EditText) configure.findViewById(R.id.config_wifi_pwd)).setText("password1");
		configure.findViewById(R.id.config_wifi_btn).performClick();
		// The toast naming the camera is taken as the sign that it joined the network.
		assertTrue(AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("HGCAM-100003-EFGHI")));
		configure.findViewById(R.id.wifi_cancel).performClick();

		tab(main, R.id.main_layout_vidicon);
		// Back on the camera tab, the search must now list that camera.
		assertTrue(search(openAddScreen()).contains("HGCAM-100003-EFGHI"));
	}

	// ---------------------------------------------------------------- helpers

	/** Adds and connects a camera as IpcamClientActivity does for one sent to it. */
	private static CamObj addAndConnect(String name, String did, String pwd) {
		// Registering the list screen as listener lets its rows follow the camera's status;
		// notifyDataSetChanged shows the new row before the connect.
		CamObj cam = IpcamClientActivity.cameraListAdapter.addCamera(-1, name, did, "admin", pwd, 0, 1, "0", 255);
		cam.regAVListener(IpcamClientActivity.instance);
		IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
		cam.connectDev();
		return cam;
	}

	/** The tabs of MainActivity switch on a touch. */
	private static void tab(MainActivity main, int id) {
		main.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Idling lets the tab switch finish before the caller looks up its activity.
		AppHost.idle();
	}

	/** Taps the first camera of the list and waits until its live view shows the video. */
	private static TouchedViewActivity openLiveView() throws Exception {
		final ListView list = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		// Waits for the first camera row to be laid out before tapping it.
		assertTrue(AppHost.waitFor(() -> list.getChildAt(1) != null));
		list.performItemClick(list.getChildAt(1), 1, 0);
		final TouchedViewActivity live = AppHost.next(TouchedViewActivity.class);
		assertTrue("the video did not show", AppHost.waitFor(() -> live.loadingBar.getVisibility() == View.GONE));
		return live;
	}

	private static AddCameraActivity openAddScreen() throws Exception {
		ListView list = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		ListAdapter rows = list.getAdapter();
		// The last row of the camera list holds the add button.
		rows.getView(rows.getCount() - 1, null, list).findViewById(R.id.ipclinearlayout).performClick();
		AppHost.next(CategorizeAddCamera.class).findViewById(R.id.linearLayout_add_camera).performClick();
		return AppHost.next(AddCameraActivity.class);
	}

	/** Searches the LAN from the add screen and returns the texts of the result dialog's rows. */
	private static String search(Activity add) throws Exception {
		add.findViewById(R.id.btn_searchCamera).performClick();
		// the search's progress dialog is an AlertDialog too; the results come in one with a list
		assertTrue("no search result", AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null));
		// Taken only after the wait, when the latest dialog is the result list.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView rows = dialog.getListView();
		StringBuilder out = new StringBuilder();
		// Rows are built from the adapter, so rows that are off screen count too.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			out.append(AppHost.texts(rows.getAdapter().getView(i, null, rows)));
		}
		dialog.dismiss();
		return out.toString();
	}
}
