/*
 * Drives the camera live-view screen end to end under Robolectric. Each test starts the host app
 * with one device ID, opens the live view by clicking that camera's row in the list, and waits for
 * the first frame. It then acts on buttons, gestures and broadcasts, and checks the result in the
 * SDK's per-device record, read through reflection. PTZ commands are observed by wrapping
 * System.out in watchPtz and collecting the logged lines, so the expected strings follow the order
 * commands are printed. Replies arrive on other threads, so most checks poll through
 * AppHost.waitFor, and stop restores the console and shuts the host down before the next test.
 */
package com.example.samplesep2p_appsdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import app.camera.db.CameraDbHelper;

import com.p2p.SEP2P_AppSDK;
import com.utility.Convert;

import homeguard.p2pwificam.client.R;
import obvarex.p2pwificam.client.AppHost;
import obvarex.p2pwificam.client.IpcamClientActivity;
import obvarex.p2pwificam.client.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.PrintStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

	/**
	 * Device ID used by every test; the helpers key the SDK's devices map with it, so it must
	 * match what AppHost.startWith registered.
	 */
	private static final String DID = "HGCAM-100001-ABCDE";

	/** The PTZ commands the stand-in camera receives (it logs each one). */
	private final StringBuffer ptz = new StringBuffer();
	/**
	 * Console stream in place before the test, put back in stop; without that, each test would
	 * wrap the previous test's wrapper.
	 */
	private PrintStream out;

	/**
	 * Runs before each test. It marks external storage mounted, which the photo and thumbnail
	 * checks rely on. It then swaps System.out for a stream that copies every line containing "
	 * PTZ cmd=" into ptz, keeping the text from "cmd=" on, one command per line. For example, a
	 * printed line ending in "PTZ cmd=4 param=0 ch=0" adds "cmd=4 param=0 ch=0\n".
	 */
	@Before
	public void watchPtz() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		out = System.out;
		// The autoflush stream still forwards every line to the real console through
		// super.println. Only println(String) is overridden, so text printed through other
		// overloads is not captured.
		System.setOut(new PrintStream(out, true) {
			@Override
			public void println(String line) {
				// indexOf cannot return -1 here because contains already matched; the null check
				// covers println((String) null).
				if (line != null && line.contains(" PTZ cmd=")) {
					// Appends come from whichever thread prints while the test thread polls
					// ptz.toString(); StringBuffer synchronizes both sides.
					ptz.append(line.substring(line.indexOf("cmd="))).append('\n');
				}
				super.println(line);
			}
		});
	}

	/**
	 * Restores the console before stopping the host, so anything printed during shutdown goes
	 * straight to the original stream.
	 */
	@After
	public void stop() {
		System.setOut(out);
		AppHost.stop();
	}

	/**
	 * Covers losing the device and getting it back. A reboot drops the stream and shows the
	 * spinner, and a connect status of 7 swaps the spinner for the reconnect button. Clicking that
	 * button brings back status 11 and streaming. The home-key broadcast then finishes the screen
	 * and stops the stream.
	 */
	@Test
	public void framesShowTheSpinnerWhileTheCameraIsAwayAReconnectAfterATimeoutAndHomeStopsTheStream() throws Exception {
		AppHost.startWith(DID);
		final TouchedViewActivity live = openLiveView();
		waitForVideo(live);
		assertTrue(streaming(DID));
		// The GL view's private frame field is non-null once a decoded frame has been handed to
		// it.
		assertTrue(ReflectionHelpers.getField(live.findViewById(R.id.VideoView_GL), "frame") != null);

		// the camera restarts (as its settings ask it to) and drops the connection
		live.camObj.setRebootDevice();
		assertTrue(AppHost.waitFor(() -> live.loadingBar.isShown() && !streaming(DID)));
		// the list reconnects on a timeout too, and its reply comes 100 ms later
		status(DID, 7);
		AppHost.idle();
		assertTrue(live.reconnectButton.isShown());
		assertFalse(live.loadingBar.isShown());
		// Clicking reconnect must hide the button and show the spinner at once, before the device
		// has answered.
		live.reconnectButton.performClick();
		AppHost.idle();
		assertFalse(live.reconnectButton.isShown());
		assertTrue(live.loadingBar.isShown());
		assertTrue(AppHost.waitFor(() -> live.camObj.getStatus() == 11 && streaming(DID)));
		assertTrue(AppHost.waitFor(() -> !live.loadingBar.isShown() && !live.reconnectButton.isShown()));

		// The broadcast carries reason "homekey"; the screen is expected to finish and the device
		// to stop streaming in response.
		AppHost.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		assertTrue(AppHost.waitFor(() -> live.isFinishing() && !streaming(DID)));
	}

	/**
	 * A left swipe on the video must send one PTZ command followed by cmd=0, and the tour and
	 * preset buttons must send the listed commands in order. The buffer is cleared between the two
	 * parts, so each expected string holds only that part's commands.
	 */
	@Test
	public void panTiltToursAndPresetsReachTheCamera() throws Exception {
		AppHost.startWith(DID);
		TouchedViewActivity live = openLiveView();
		waitForVideo(live);
		View video = live.findViewById(R.id.VideoView_GL);
		// Moves from x=300 to x=100 in four steps of 50 px, 10 ms apart.
		swipe(video, 300, 100);
		assertTrue(AppHost.waitFor(() -> ptz.toString().equals("cmd=4 param=0 ch=0\ncmd=0 param=0 ch=0\n")));

		ptz.setLength(0);
		// The horizontal tour is clicked twice; in the expected sequence its command is followed
		// by cmd=0, which the second click produces.
		click(live, R.id.ptz_hori_tour);
		click(live, R.id.ptz_hori_tour);
		click(live, R.id.ptz_vert_tour);
		// The preset popup is opened twice. The first time presetButton3 is pressed. The second
		// time text2 switches to the second page before presetButton5Page2 is pressed. The
		// expected string gives these cmd=65 param=2 and cmd=64 param=4.
		click(live, R.id.preset);
		live.presetButton3.performClick();
		click(live, R.id.preset);
		live.presetPopup.getContentView().findViewById(R.id.text2).performClick();
		live.presetButton5Page2.performClick();
		assertTrue(AppHost.waitFor(() -> ptz.toString().equals(
				"cmd=48 param=0 ch=0\ncmd=0 param=0 ch=0\ncmd=49 param=0 ch=0\ncmd=65 param=2 ch=0\ncmd=64 param=4 ch=0\n")));
	}

	@Test
	public void pictureSettingsReachTheCamera() throws Exception {
		AppHost.startWith(DID);
		final TouchedViewActivity live = openLiveView();
		waitForVideo(live);
		// the mirror buttons show what the camera's parameter reply says, which may come after the first frame
		assertTrue(AppHost.waitFor(() -> live.horiMirrorButton.getBackground() instanceof ColorDrawable));
		click(live, R.id.ptz_hori_mirror);
		assertTrue(AppHost.waitFor(() -> param(DID, 24) == 2));
		click(live, R.id.ptz_vert_mirror);
		assertTrue(AppHost.waitFor(() -> param(DID, 24) == 3));

		// Each row pairs a slider's button with the param offset checked after the drag. Both
		// sliders share one popup layout, so the SeekBar is always looked up as brightseekBar1 in
		// the latest popup.
		int[][] sliders = { { R.id.ptz_brightness, 4 }, { R.id.ptz_contrast, 8 } };
		for (final int[] slider : sliders) {
			click(live, slider[0]);
			final SeekBar bar = (SeekBar) popup().getContentView().findViewById(R.id.brightseekBar1);
			drag(bar);
			// drag puts the thumb at nine tenths of the track, so progress must land above 128,
			// the value the defaults button restores at the end.
			assertTrue(AppHost.waitFor(() -> param(DID, slider[1]) == bar.getProgress() && bar.getProgress() > 128));
		}

		click(live, R.id.ptz_resolution);
		popup().getContentView().findViewById(R.id.ptz_resolution_h264_720p).performClick();
		// Choosing 720p must change both the stored param at offset 0, to 4, and the width of the
		// decoded frames, to 1280.
		assertTrue(AppHost.waitFor(() -> param(DID, 0) == 4 && live.currentFrame.getWidth() == 1280));

		// The liebiao button opens the view holding the LED buttons, so it is clicked again before
		// each of them.
		click(live, R.id.liebiao);
		live.ledCloseButton.performClick();
		assertTrue(AppHost.waitFor(() -> param(DID, 28) == 0));
		click(live, R.id.liebiao);
		live.ledOpenButton.performClick();
		assertTrue(AppHost.waitFor(() -> param(DID, 28) == 2));

		// Defaults must put offsets 4 and 8 back to 128 and the mirror field to 0, undoing every
		// change made above.
		click(live, R.id.ptz_default_set);
		assertTrue(AppHost.waitFor(() -> param(DID, 4) == 128 && param(DID, 8) == 128 && param(DID, 24) == 0));
	}

	/**
	 * Listening starts with the audio button. Talking is refused while the device record's talking
	 * flag is set, and a long press then starts no talk thread. Once talking is allowed, a long
	 * press starts a thread that sends bytes and pauses listening. The touch-up ends the thread
	 * and resumes listening.
	 */
	@Test
	public void listeningAndTalkingWhileTheButtonIsHeld() throws Exception {
		AppHost.startWith(DID);
		final TouchedViewActivity live = openLiveView();
		waitForVideo(live);
		final CamObj cam = live.camObj;
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		click(live, R.id.ptz_ctrlaudio);
		assertTrue((Boolean) ReflectionHelpers.getField(cam, "audioPlaying"));

		// while another phone talks to the camera, talking is refused and holding the button sends nothing
		ReflectionHelpers.setField(device(DID), "talking", true);
		click(live, R.id.ptz_ctrltalk);
		assertTrue(AppHost.waitFor(() -> live.getString(R.string.talk_used).equals(ShadowToast.getTextOfLatestToast())));
		live.talkButtonView.performLongClick();
		assertNull(ReflectionHelpers.getField(cam, "talkThread"));
		click(live, R.id.ptz_ctrltalk);
		assertFalse(live.firstTalkLine.isShown());

		click(live, R.id.ptz_ctrltalk);
		assertTrue(AppHost.waitFor(() -> live.talkAllowed));
		assertEquals(live.getString(R.string.talk_success), ShadowToast.getTextOfLatestToast());
		assertTrue(live.firstTalkLine.isShown());
		live.talkButtonView.performLongClick();
		assertTrue(AppHost.waitFor(() -> (Long) ReflectionHelpers.getField(device(DID), "talkBytes") > 0));
		assertFalse((Boolean) ReflectionHelpers.getField(cam, "audioPlaying"));
		// A touch-up on the talk button, not a click, ends the hold; afterwards the talk thread
		// field is null again and listening is back on.
		live.talkButtonView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertNull(ReflectionHelpers.getField(cam, "talkThread"));
		assertTrue((Boolean) ReflectionHelpers.getField(cam, "audioPlaying"));
	}

	/**
	 * The first photo click only requests a permission (request code 102). With the permission
	 * granted, a removed card gives the check-card toast and a mounted one the success toast. The
	 * second video click stops recording; while it runs, the resolution button and Back are
	 * refused with toasts. Finally, the main screen's picture and video tabs must each count one
	 * file.
	 */
	@Test
	public void aPhotoAndARecordingLandInThePictureAndVideoTabs() throws Exception {
		MainActivity main = AppHost.startWith(DID);
		final TouchedViewActivity live = openLiveView();
		waitForVideo(live);
		click(live, R.id.ptz_takepic);
		assertEquals(102, shadowOf(live).getLastRequestedPermission().requestCode);
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(live, R.id.ptz_takepic);
		assertEquals(live.getString(R.string.check_sd_card), ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(live, R.id.ptz_takepic);
		assertEquals(live.getString(R.string.ptz_takepic_ok), ShadowToast.getTextOfLatestToast());

		click(live, R.id.ptz_takevideo);
		// videoLuLayout and recordingTimeView are static fields of the activity class, so they are
		// read through the class rather than through live.
		assertTrue(AppHost.waitFor(() -> TouchedViewActivity.videoLuLayout.isShown()
				&& TouchedViewActivity.recordingTimeView.getText().length() > 0));
		// while recording, neither the resolution nor leaving is allowed
		click(live, R.id.ptz_resolution);
		assertEquals(live.getString(R.string.ptz_takevideoing_cut), ShadowToast.getTextOfLatestToast());
		live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(live.getString(R.string.ptz_takevideo_show), ShadowToast.getTextOfLatestToast());
		assertFalse(live.isFinishing());
		click(live, R.id.ptz_takevideo);
		assertTrue(AppHost.waitFor(() -> !TouchedViewActivity.videoLuLayout.isShown()));

		// the bars hide by themselves (their task also holds the tabs' background loading until then)
		assertTrue(AppHost.waitFor(() -> !live.topBar.isShown() && !live.bottomBar.isShown()));
		final CamObj cam = live.camObj;
		tab(main, R.id.main_layout_pic);
		// The counts are polled because the tabs fill them by background loading, which waits
		// until the bars have hidden.
		assertTrue(AppHost.waitFor(() -> cam.getSumPic() == 1));
		tab(main, R.id.main_layout_vid);
		assertTrue(AppHost.waitFor(() -> cam.getnSum() == 1));
	}

	/**
	 * Logs in with the visitor account set through setUserInfo. The camera comes online with PTZ
	 * operation off, and the live view greys both bars and disables every listed control. A
	 * screen-off broadcast then finishes the screen and stops the stream.
	 */
	@Test
	public void aVisitorSeesGreyBarsAndDisabledControlsAndScreenOffStopsTheStream() throws Exception {
		AppHost.startWith(DID);
		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		// The visitor and admin accounts are stored on the device first. idle lets that reply be
		// handled before the CamObj switches to the visitor's credentials and reconnects.
		cam.setUserInfo("guest", "1111", "admin", "123456");
		AppHost.idle();
		cam.setUser("guest");
		cam.setPwd("1111");
		cam.connectDev();
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 11));
		assertFalse(cam.isOperatePTZ());

		final TouchedViewActivity live = openLiveView();
		waitForVideo(live);
		assertEquals(Color.GRAY, ((ColorDrawable) live.topBar.getBackground()).getColor());
		assertEquals(Color.GRAY, ((ColorDrawable) live.bottomBar.getBackground()).getColor());
		int[] controls = { R.id.ptz_hori_mirror, R.id.ptz_hori_tour, R.id.ptz_ctrltalk, R.id.ptz_takepic,
				R.id.ptz_takevideo, R.id.ptz_brightness, R.id.ptz_resolution, R.id.ptz_default_set };
		for (int id : controls) {
			assertFalse(live.findViewById(id).isEnabled());
		}

		AppHost.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		assertTrue(AppHost.waitFor(() -> live.isFinishing() && !streaming(DID)));
	}

	/**
	 * Back asks for confirmation, and the positive button finishes the screen. The last frame is
	 * then written as a JPEG named after the DID under IPcamer/picid, and a snapshot row records
	 * its path. The JPEG's width must equal the last frame's, and video must be off.
	 */
	@Test
	public void leavingSavesTheLastFrameForTheListAndStopsTheStreams() throws Exception {
		AppHost.startWith(DID);
		final TouchedViewActivity live = openLiveView();
		waitForVideo(live);
		final File thumbnail = new File(Environment.getExternalStorageDirectory(), "IPcamer/picid/" + DID + ".jpg");
		// The thumbnail must already exist from opening the view; deleting it first means its
		// reappearance proves that leaving wrote it again.
		assertTrue(thumbnail.delete());

		live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertTrue(live.isFinishing());
		assertTrue(AppHost.waitFor(() -> thumbnail.exists() && !streaming(DID)));
		Cursor row = CameraDbHelper.getInstance(live).findSnapshots(DID);
		assertTrue(row.moveToNext());
		assertEquals(thumbnail.getAbsolutePath(), row.getString(row.getColumnIndex("filepath")));
		row.close();
		assertEquals(live.currentFrame.getWidth(), decodedWidth(thumbnail));
		assertFalse(live.camObj.isStartVideo());
	}

	// ---------------------------------------------------------------- helpers

	private static TouchedViewActivity openLiveView() throws Exception {
		// the screen reads the product series, which the camera reports just after it comes online
		assertTrue(AppHost.waitFor(() -> IpcamClientActivity.cameraList.get(0).getProductSeriesStr().length() > 0));
		// Clicks position 1, with child 1 as its view, although the device is cameraList entry 0.
		// AppHost.next then returns the TouchedViewActivity that the click started.
		ListView list = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		list.performItemClick(list.getChildAt(1), 1, 0);
		return AppHost.next(TouchedViewActivity.class);
	}

	/**
	 * Video counts as up once a frame has arrived and the spinner is GONE; INVISIBLE would not
	 * satisfy the check.
	 */
	private static void waitForVideo(final TouchedViewActivity live) throws Exception {
		assertTrue(AppHost.waitFor(() -> live.currentFrame != null && live.loadingBar.getVisibility() == View.GONE));
	}

	/**
	 * Every click is followed by idle so posted UI work and toasts are done before the caller's
	 * next assert.
	 */
	private static void click(TouchedViewActivity live, int id) {
		live.findViewById(id).performClick();
		AppHost.idle();
	}

	/**
	 * The most recent PopupWindow the app showed; callers open it with a click just before.
	 */
	private static PopupWindow popup() {
		return shadowOf(AppHost.app()).getLatestPopupWindow();
	}

	/**
	 * Only an ACTION_DOWN at (0,0) is dispatched, with no matching ACTION_UP; idle then runs
	 * whatever it posted.
	 */
	private static void tab(MainActivity main, int id) {
		main.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AppHost.idle();
	}

	/**
	 * Decodes the whole JPEG to compare its width with the live frame; a file that does not decode
	 * gives a null bitmap and fails the test with a NullPointerException.
	 */
	private static int decodedWidth(File jpeg) throws Exception {
		byte[] data = java.nio.file.Files.readAllBytes(jpeg.toPath());
		return BitmapFactory.decodeByteArray(data, 0, data.length).getWidth();
	}

	/** A quick swipe to the left across the view. */
	private static void swipe(View view, float fromX, float toX) {
		// All event times come from one base time t, with moves 10 ms apart. For fromX 300 and toX
		// 100 the four events fall at x=250, 200, 150 and 100, all at y=200, and the last one is
		// the ACTION_UP.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		for (int i = 1; i <= 4; i++) {
			float x = fromX + (toX - fromX) * i / 4;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, 200, 0));
		}
	}

	/** Drags the slider's thumb to nine tenths of its track. */
	private static void drag(SeekBar bar) {
		View root = bar.getRootView();
		// A popup not yet laid out has width 0, which would put every touch at x=0. The root is
		// then measured and laid out at exactly 400 by 60, so the bar gets a real width.
		if (bar.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 400, 60);
		}
		// With a 400 px root the touch lands near x=360 of the bar. A down and an up at the same
		// spot pick that position without any move.
		float x = bar.getWidth() * 0.9f;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0));
	}

	/** A connect status reported by the SDK for the device, as a network timeout (7) is. */
	public static void status(String did, int status) {
		// Eight bytes with the status as a little-endian int at offset 0; the other four stay
		// zero. For 7 the bytes are 07 00 00 00 00 00 00 00.
		byte[] data = new byte[8];
		Convert.putInt_Little(data, 0, status);
		// Calls the SDK's registered callback directly on the calling thread, as if the SDK had
		// reported the status.
		SEP2P_AppSDK.ISEP2PCallback sdk = ReflectionHelpers.getStaticField(SEP2P_AppSDK.class, "callback");
		sdk.onMsg(did, SEP2P_AppSDK.SEP2P_MSG_CONNECT_STATUS, data, data.length, 0);
	}

	/** The stand-in camera's kept state. */
	public static Object device(String did) {
		// An unknown DID gives null, and streaming then throws NullPointerException at its
		// synchronized block.
		Map<?, ?> devices = ReflectionHelpers.getStaticField(SEP2P_AppSDK.class, "devices");
		return devices.get(did);
	}

	public static boolean streaming(String did) {
		Object device = device(did);
		// Reads videoStreams while holding the device record's lock, so the check does not race
		// threads that synchronize on the same record.
		synchronized (device) {
			return !((Map<?, ?>) ReflectionHelpers.getField(device, "videoStreams")).isEmpty();
		}
	}

	/** A field of the stand-in camera's picture settings (the MSG_GET_CAMERA_PARAM_RESP layout). */
	static int param(String did, int offset) {
		// Reads four bytes at the given byte offset of cameraParam as a little-endian int; after
		// both mirror clicks, offset 24 reads 3.
		return Convert.byteArrayToInt_Little((byte[]) ReflectionHelpers.getField(device(did), "cameraParam"), offset);
	}
}
