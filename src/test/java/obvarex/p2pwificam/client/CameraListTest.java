/*
 * Tests the main screen under Robolectric. It covers the five-tab bar, the camera list's rows,
 * thumbnails and pull-down, how a tap opens a camera according to its stored type, launches from
 * another app carrying a did, user and password, and the back and menu keys. Cameras are written
 * to the database with store or CameraDbHelper.insertCamera before AppHost.start, so the list
 * holds them when it is created. WAITING gets Wi-Fi only when a test calls
 * SEP2P_AppSDK.configureWifi, which lets a test check that a given action makes the app try again.
 * controllerOf reads AppHost's static started list by reflection to drive an activity's life
 * cycle.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.camera.db.CameraDbHelper;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.example.samplesep2p_appsdk.LiveViewTest;
import com.example.samplesep2p_appsdk.TouchedViewActivity;
import com.imn.IMN_API;
import com.imn.IMNmsg;
import com.p2p.SEP2P_AppSDK;

import homeguard.p2pwificam.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab bar, the camera list, opening a camera, launches from other apps, and leaving. */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest {

	/** Offline until Wi-Fi set-up, so a test can bring it on line while the program runs. */
	private static final String WAITING = "HGCAM-100003-EFGHI";

	@After
	public void stop() {
		AppHost.stop();
	}

	@Test
	public void theTabBarSwitchesBetweenTheFiveScreens() throws Exception {
		MainActivity main = AppHost.start();
		assertTab(main, IpcamClientActivity.class);
		// touch sends only ACTION_DOWN, so a tab switches on the down event alone.
		touch(main, R.id.main_layout_alarm);
		assertTab(main, AlarmActivity.class);
		// The alarm label takes the order colour while its tab is shown and goes back to the tab
		// colour once another tab is chosen.
		assertEquals(main.getResources().getColor(R.color.home_guard_order),
				((TextView) main.findViewById(R.id.main_tv_alarm)).getCurrentTextColor());
		touch(main, R.id.main_layout_pic);
		assertTab(main, PictureActivity.class);
		assertEquals(main.getResources().getColor(R.color.home_guard_tab_color),
				((TextView) main.findViewById(R.id.main_tv_alarm)).getCurrentTextColor());
		touch(main, R.id.main_layout_vid);
		assertTab(main, VideoActivity.class);
		touch(main, R.id.main_layout_about);
		assertTab(main, MoreInformationActivity.class);
		touch(main, R.id.main_layout_vidicon);
		assertTab(main, IpcamClientActivity.class);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theListShowsEachStoredCameraWithItsStatusAndThumbnail() throws Exception {
		store("Hall", "HGCAM-100001-ABCDE");
		// Nothing answers to Attic's id, so its row must show the not-on-line text.
		store("Attic", "HGCAM-999999-ZZZZZ");
		AppHost.start();
		final ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		final CamObj hall = IpcamClientActivity.cameraList.get(0);
		// The thumbnail and both statuses are polled in one condition, because they arrive in no
		// fixed order.
		assertTrue(AppHost.waitFor(() -> hall.getBmp() != null && rowText(listView, 0).contains(string(R.string.pppp_status_online))
				&& rowText(listView, 1).contains(string(R.string.device_not_on_line))));
		assertTrue(rowText(listView, 0).contains("Hall"));
		assertTrue(rowText(listView, 1).contains("Attic"));
		Drawable thumbnail = ((ImageView) row(listView, 0).findViewById(R.id.camera_list_snapshot)).getDrawable();
		Bitmap bitmap = ((BitmapDrawable) thumbnail).getBitmap();
		int colour = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		// The thumbnail's centre must be close to the 0x33 red and 0xCC blue of #6633CC, using the
		// same tolerance of 8 as BatteryTest.near.
		assertTrue(Math.abs(Color.blue(colour) - 0xCC) < 8 && Math.abs(Color.red(colour) - 0x33) < 8);
	}

	@Test
	public void pullingTheListDownReconnectsCamerasThatWereOffline() throws Exception {
		store("Porch", WAITING);
		AppHost.start();
		final CamObj porch = IpcamClientActivity.cameraList.get(0);
		// Status 6 is what WAITING settles at before its Wi-Fi is set.
		assertTrue(AppHost.waitFor(() -> porch.getStatus() == 6));
		// Wi-Fi is set only after that status, so the status reaching 11 afterwards follows the
		// pull below.
		SEP2P_AppSDK.configureWifi(WAITING, "HomeNet", "secret");
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		// The gesture is a downward drag from y 10 to y 400 over 150 ms; MotionEvent.obtain takes
		// the down time, event time, action, x, y and meta state.
		listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 10, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 20, 200, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 20, 400, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 20, 400, 0));
		assertTrue(AppHost.waitFor(() -> porch.getStatus() == 11));
		// The header hint going back to its normal text shows the refresh has ended.
		assertTrue(AppHost.waitFor(() -> AppHost.texts(listView).contains(string(R.string.pppp_status_online))
				&& AppHost.texts(listView).contains(string(R.string.xlistview_main_hint_normal))));
	}

	@Test
	public void comingBackToTheProgramReconnectsCamerasThatWereOffline() throws Exception {
		store("Porch", WAITING);
		MainActivity main = AppHost.start();
		final CamObj porch = IpcamClientActivity.cameraList.get(0);
		assertTrue(AppHost.waitFor(() -> porch.getStatus() == 6));
		SEP2P_AppSDK.configureWifi(WAITING, "HomeNet", "secret");
		ActivityController<?> controller = controllerOf(main);
		// Pausing and stopping, then restarting and resuming, is the life cycle of leaving the app
		// and coming back to it.
		controller.pause().stop();
		controller.restart().start().resume();
		assertTrue(AppHost.waitFor(() -> porch.getStatus() == 11));
	}

	@Test
	public void aTapOpensACameraByItsTypeOrReconnectsIt() throws Exception {
		store("Porch", WAITING);
		// The fifth argument of insertCamera is the stored type (1 for the NVR, 3 for the
		// station), and a tap opens a different screen for each.
		CameraDbHelper.getInstance(AppHost.app()).insertCamera("Recorder", "HGNVR-200001-CDEFG", "admin", "123456", 1, 1, "0", 255);
		CameraDbHelper.getInstance(AppHost.app()).insertCamera("Station", "HGBS-300001-DEFGH", "admin", "123456", 3, 1, "0", 255);
		AppHost.start();
		final CamObj nvr = find("HGNVR-200001-CDEFG");
		final CamObj station = find("HGBS-300001-DEFGH");
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		// Taps wait for the NVR's channel objects and the station's pairing to be ready.
		assertTrue(AppHost.waitFor(() -> nvr.m_nvrChannelObj != null && station.getnBatteryCameraPairNum() > 0));

		click(listView, nvr);
		MoreChannelViewActivity channels = AppHost.next(MoreChannelViewActivity.class);
		assertSame(nvr, channels.camObj);

		click(listView, station);
		BatteryCameraPlayActivity battery = AppHost.next(BatteryCameraPlayActivity.class);
		// The play screen is given the station's index in the list as camobj_index.
		assertEquals(IpcamClientActivity.indexOf(station), battery.getIntent().getIntExtra("camobj_index", -1));

		final CamObj porch = find(WAITING);
		SEP2P_AppSDK.configureWifi(WAITING, "HomeNet", "secret");
		// Tapping an offline camera reconnects it, and the loop below checks that no screen of
		// this app was started; intents to other packages are allowed.
		click(listView, porch);
		assertTrue(AppHost.waitFor(() -> porch.getStatus() == 11));
		for (Intent started; (started = shadowOf(AppHost.app()).getNextStartedActivity()) != null;) {
			assertFalse(started.toString(), started.getComponent() != null && started.getComponent().getPackageName().equals(AppHost.app().getPackageName()));
		}
	}

	@Test
	public void homeOnTheNvrScreenStopsEveryChannel() throws Exception {
		AppHost.startWith("HGNVR-200001-CDEFG");
		final CamObj nvr = IpcamClientActivity.cameraList.get(0);
		assertTrue(AppHost.waitFor(() -> nvr.m_nvrChannelObj != null));
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		click(listView, nvr);
		final MoreChannelViewActivity channels = AppHost.next(MoreChannelViewActivity.class);
		final AtomicInteger[] frames = new AtomicInteger[4];
		for (int i = 0; i < 4; i++) {
			frames[i] = new AtomicInteger();
			nvr.m_nvrChannelObj[i].regAVListener(new FrameCounter(frames[i]));
		}
		// Each channel gets its own counter, and all four must deliver frames before Home is sent.
		assertTrue(AppHost.waitFor(() -> frames[0].get() > 0 && frames[1].get() > 0 && frames[2].get() > 0 && frames[3].get() > 0));

		// This is the broadcast Android sends when the Home key is pressed, with reason homekey.
		AppHost.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		assertTrue(AppHost.waitFor(() -> !channels.channelOnline[0] && !channels.channelOnline[1] && !channels.channelOnline[2]
				&& !channels.channelOnline[3] && !LiveViewTest.streaming(nvr.getDid())));
		// Frames already on their way get 300 ms to land; then the counters are reset and another
		// 600 ms must pass with no new frame.
		Thread.sleep(300);
		for (AtomicInteger count : frames) {
			count.set(0);
		}
		Thread.sleep(600);
		for (int i = 0; i < 4; i++) {
			assertEquals("frames of channel " + i, 0, frames[i].get());
		}
	}

	@Test
	public void anotherAppOpensTheProgramWithACamerasDidUserAndPassword() throws Exception {
		ComponentName component = new ComponentName(AppHost.app(), MainActivity.class);
		// MainActivity must be exported for another app to start it.
		assertTrue(AppHost.app().getPackageManager().getActivityInfo(component, 0).exported);
		Intent intent = new Intent().setComponent(component);
		intent.putExtra("p2papp_iSmartViewPro_did", "HGCAM-100001-ABCDE");
		intent.putExtra("p2papp_iSmartViewPro_user", "admin");
		intent.putExtra("p2papp_iSmartViewPro_pwd", "123456");
		AppHost.launch(intent);

		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		// A new camera is named "3rdAPP_" plus the id's number part: HGCAM-100001-ABCDE gives
		// 3rdAPP_100001.
		assertEquals("3rdAPP_100001", cam.getName());
		assertTrue(CameraDbHelper.getInstance(AppHost.app()).exists("HGCAM-100001-ABCDE"));
		TouchedViewActivity live = AppHost.next(TouchedViewActivity.class);
		assertEquals(1, live.getIntent().getIntExtra("p2papp_third_app", 0));
		// The live view is started for index 0 and marked with p2papp_third_app = 1.
		assertEquals(0, live.getIntent().getIntExtra("camobj_index", -1));
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 11));
	}

	@Test
	public void aKnownCameraOpenedByAnotherAppKeepsTheNewPassword() throws Exception {
		store("Hall", "HGCAM-100002-BCDEF");
		// The stored password is first set to "wrong", so reading 123456 back later shows the
		// launch replaced it.
		CameraDbHelper.getInstance(AppHost.app()).updateCredentials("HGCAM-100002-BCDEF", "admin", "wrong");
		Intent intent = new Intent().setComponent(new ComponentName(AppHost.app(), MainActivity.class));
		intent.putExtra("p2papp_iSmartViewPro_did", "HGCAM-100002-BCDEF");
		intent.putExtra("p2papp_iSmartViewPro_user", "admin");
		intent.putExtra("p2papp_iSmartViewPro_pwd", "123456");
		AppHost.launch(intent);

		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		// The known camera keeps its single entry and its name.
		assertEquals(1, IpcamClientActivity.cameraList.size());
		assertEquals("Hall", cam.getName());
		AppHost.next(TouchedViewActivity.class);
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 11));
		android.database.Cursor row = CameraDbHelper.getInstance(AppHost.app()).queryAllCameras();
		assertTrue(row.moveToNext());
		// Column 4 of the row is read as the password.
		assertEquals("123456", row.getString(4));
		row.close();
	}

	@Test
	public void backTwiceSendsTheProgramBehindAndTheMenuKeyAsksToExit() throws Exception {
		MainActivity main = AppHost.start();
		IpcamClientActivity list = IpcamClientActivity.instance;
		key(list, KeyEvent.KEYCODE_BACK);
		// The first back only shows the hint; the second, polled below, moves the task to the
		// back.
		assertEquals(string(R.string.main_show_back), ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(main).isTaskMovedToBack());
		key(list, KeyEvent.KEYCODE_BACK);
		assertTrue(AppHost.waitFor(() -> shadowOf(main).isTaskMovedToBack()));

		// The menu key shows an exit dialog, and the app keeps running until its positive button
		// is pressed.
		key(main, KeyEvent.KEYCODE_MENU);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(exit);
		assertFalse(main.isFinishing());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		// The tab finishes (on a device Activity.finish hands an embedded tab's finish to its group;
		// Robolectric's finish() stops at the tab).
		assertTrue(list.isFinishing());
	}

	@Test
	public void aListScreenThatHasEndedNoLongerTakesThePushServersMessages() throws Exception {
		MainActivity main = AppHost.start();
		IpcamClientActivity ended = IpcamClientActivity.instance;
		// the program is left and opened again while its process lives on
		controllerOf(main).pause().stop().destroy();
		AppHost.start();
		// The private listeners field is read by reflection while holding the IMN_API instance's
		// lock.
		List<IMNmsg> listeners = ReflectionHelpers.getField(IMN_API.getInstance(), "listeners");
		synchronized (IMN_API.getInstance()) {
			assertFalse(listeners.contains(ended));
			assertTrue(listeners.contains(IpcamClientActivity.instance));
		}
	}

	// ------------------------------------------------------------------ helpers

	private static final class FrameCounter implements IAVListener {
		final AtomicInteger count;

		FrameCounter(AtomicInteger count) {
			this.count = count;
		}

		public void updateMsg(Object camObj, int msgId, byte[] data, int len, int channel) {
		}

		public void updateBmpFrame(Object camObj, byte[] raw, Bitmap bmp) {
			count.incrementAndGet();
		}

		public void updateFrameInfo(Object camObj, int width, int height) {
		}

		public void updateFrameTimestamp(Object camObj, long videoTimestamp, long audioTimestamp, int fps) {
		}
	}

	private static void store(String name, String did) {
		// Stores type 0, user admin and password 123456 under the given name and did.
		CameraDbHelper.getInstance(AppHost.app()).insertCamera(name, did, "admin", "123456", 0, 1, "0", 255);
	}

	/** The controller through which the host started this activity. */
	private static ActivityController<?> controllerOf(Activity activity) {
		// The name "started" must match AppHost's private static field, or this lookup fails.
		List<ActivityController<?>> started = ReflectionHelpers.getStaticField(AppHost.class, "started");
		for (ActivityController<?> controller : started) {
			if (controller.get() == activity) {
				return controller;
			}
		}
		throw new AssertionError(activity + " was not started by the host");
	}

	private static String string(int id) {
		return AppHost.app().getString(id);
	}

	private static CamObj find(String did) {
		for (CamObj cam : IpcamClientActivity.cameraList) {
			if (cam.getDid().equals(did)) {
				return cam;
			}
		}
		throw new AssertionError(did + " is not listed");
	}

	/** Taps the camera's row (the list's header row comes first). */
	private static void click(ListView listView, CamObj cam) {
		// The list's header row takes position 0, so camera i is at position i + 1; a camera that
		// is not listed gives position 0, the header.
		int position = IpcamClientActivity.cameraList.indexOf(cam) + 1;
		// The position is also passed as the row id.
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
	}

	private static View row(ListView listView, int index) {
		// The same header offset as click applies, so index 0 is the first camera.
		return listView.getAdapter().getView(index + 1, null, listView);
	}

	private static String rowText(ListView listView, int index) {
		return AppHost.texts(row(listView, index));
	}

	private static void touch(MainActivity main, int tabId) {
		main.findViewById(tabId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		AppHost.idle();
	}

	private static void assertTab(MainActivity main, Class<? extends Activity> type) {
		LocalActivityManager tabs = main.getLocalActivityManager();
		Activity shown = tabs.getCurrentActivity();
		assertEquals(type, shown.getClass());
		ViewGroup container = (ViewGroup) main.findViewById(R.id.container);
		// The container holds only the current tab's decor view, so an old tab's view left behind
		// would fail here.
		assertEquals(1, container.getChildCount());
		assertSame(shown.getWindow().getDecorView(), container.getChildAt(0));
	}

	private static void key(Activity activity, int code) {
		// Down and up are both sent, so listeners that act on either event see a complete key
		// press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}
}
