/*
 * Exercises the four-tile multi view and the NVR channel view with the cameras named by the three
 * DID constants. Tests reach each screen from the camera list. A tap on a side-list row puts that
 * camera into the first free tile or takes it out again; position 0 is the header, so position n
 * is camera n - 1. Streaming is watched through LiveViewTest and private fields. doubleTap and
 * pull send raw MotionEvent sequences for a double tap and a pull-down, and AppHost.stop runs
 * after each test.
 */
package obvarex.p2pwificam.client;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.LiveViewTest;
import com.example.samplesep2p_appsdk.TouchedViewActivity;

import homeguard.p2pwificam.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MultiViewTest {

	private static final String X1 = "HGCAM-100001-ABCDE";
	private static final String L = "HGCAM-100002-BCDEF";
	private static final String NVR = "HGNVR-200001-CDEFG";

	@After
	public void stop() {
		AppHost.stop();
	}

	@Test
	public void fourTilesStartStopReconnectRefreshAndOpenTheLiveView() throws Exception {
		AppHost.startWith(X1, L, NVR);
		final CamObj x1 = IpcamClientActivity.cameraList.get(0);
		final CamObj l = IpcamClientActivity.cameraList.get(1);
		final CamObj nvr = IpcamClientActivity.cameraList.get(2);
		IpcamClientActivity.instance.findViewById(R.id.main_more_camera).performClick();
		final MoreWindowActivity more = AppHost.next(MoreWindowActivity.class);
		// Tiles are filled only after both cameras are at status 11 and the NVR has its channel
		// objects.
		assertTrue(AppHost.waitFor(() -> x1.getStatus() == 11 && l.getStatus() == 11 && nvr.m_nvrChannelObj != null));
		final ListView side = (ListView) more.findViewById(R.id.listviewCamera1);

		side.performItemClick(null, 1, 0);
		side.performItemClick(null, 2, 0);
		assertSame(x1, more.camObjs[0]);
		assertSame(l, more.camObjs[1]);
		// Tile 0 draws through its GL view, checked by that view's private frame field; tile 1 is
		// checked by its TouchedView's last frame.
		assertTrue(AppHost.waitFor(() -> ReflectionHelpers.getField(more.touchedViewsGL[0], "frame") != null
				&& more.touchedViews[1].getLastFrame() != null));
		// A second tap on X1's row empties tile 0 and stops X1's stream while L's keeps running.
		side.performItemClick(null, 1, 0);
		assertNull(more.camObjs[0]);
		assertTrue(AppHost.waitFor(() -> !LiveViewTest.streaming(X1) && LiveViewTest.streaming(L)));
		// the NVR's tile gets the frames of its channel 0
		side.performItemClick(null, 3, 0);
		assertSame(nvr, more.camObjs[0]);
		assertTrue(AppHost.waitFor(() -> ReflectionHelpers.getField(more.touchedViewsGL[0], "frame") != null
				&& !more.progressBars[0].isShown()));

		// Setting L to status 7 through LiveViewTest brings up tile 1's reconnect button. The
		// button hides on click while L returns to status 11.
		LiveViewTest.status(L, 7);
		AppHost.idle();
		assertTrue(more.reconnectButtons[1].isShown());
		more.reconnectButtons[1].performClick();
		assertFalse(more.reconnectButtons[1].isShown());
		assertTrue(AppHost.waitFor(() -> l.getStatus() == 11 && !more.progressBars[1].isShown()));

		// The pull stops L's stream, which starts again once both cameras are back at status 11.
		pull(side);
		assertTrue(AppHost.waitFor(() -> !LiveViewTest.streaming(L)));
		assertTrue(AppHost.waitFor(() -> x1.getStatus() == 11 && l.getStatus() == 11 && LiveViewTest.streaming(L)));

		// Tile 2 is empty, so its double tap only shows the must_play toast. Tile 1's double tap
		// opens L full screen with focus type camera_more_window.
		doubleTap(more.touchedViews[2]);
		assertEquals(more.getString(R.string.must_play), ShadowToast.getTextOfLatestToast());
		doubleTap(more.touchedViews[1]);
		TouchedViewActivity live = AppHost.next(TouchedViewActivity.class);
		assertSame(l, ReflectionHelpers.getField(live, "camObj"));
		assertEquals("camera_more_window", live.focusType);
	}

	@Test
	public void nvrChannelsStartAndStopByTheirRowsAndADoubleTapOpensTheChannel() throws Exception {
		AppHost.startWith(NVR);
		final CamObj nvr = IpcamClientActivity.cameraList.get(0);
		assertTrue(AppHost.waitFor(() -> nvr.m_nvrChannelObj != null));
		ListView list = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		// Tapping the NVR's row in the main list opens the channel view, which starts all four
		// channels.
		list.performItemClick(list.getChildAt(1), 1, 0);
		final MoreChannelViewActivity channels = AppHost.next(MoreChannelViewActivity.class);
		assertTrue(AppHost.waitFor(() -> channelsStreaming() == 4));

		final ListView rows = (ListView) channels.findViewById(R.id.listviewCamera1);
		// Row position 2 is channel 1. One tap stops it and leaves three channels streaming, a
		// second tap starts it again, and the row's state text follows each change.
		rows.performItemClick(null, 2, 0);
		assertTrue(AppHost.waitFor(() -> !channelStreaming(1) && channelsStreaming() == 3));
		assertEquals(channels.getString(R.string.channel_stopped), rowState(rows, 1));
		rows.performItemClick(null, 2, 0);
		assertTrue(AppHost.waitFor(() -> channelStreaming(1)));
		assertEquals(channels.getString(R.string.channel_playing), rowState(rows, 1));

		// a channel playing in its tile opens full screen; a stopped one does not
		rows.performItemClick(null, 3, 0);
		// Channel 2 is stopped first so its double tap can be shown to open nothing.
		assertTrue(AppHost.waitFor(() -> !channelStreaming(2)));
		doubleTap(channels.views[2]);
		assertFalse(channels.openingFullScreen);
		doubleTap(channels.views[1]);
		TouchedViewActivity live = AppHost.next(TouchedViewActivity.class);
		assertSame(nvr.m_nvrChannelObj[1], ReflectionHelpers.getField(live, "camObj"));
		// Opening channel 1 full screen leaves it as the only streaming channel.
		assertTrue(AppHost.waitFor(() -> channelStreaming(1) && channelsStreaming() == 1));
		// These controls must all be hidden on an NVR channel's live view.
		int[] hidden = { R.id.ptz_hori_mirror, R.id.ptz_hori_tour, R.id.liebiao, R.id.ptz_ctrltalk,
				R.id.ptz_brightness, R.id.ptz_contrast, R.id.ptz_default_set, R.id.ptz_resolution };
		for (int id : hidden) {
			assertEquals(View.GONE, live.findViewById(id).getVisibility());
		}
	}

	private static String rowState(ListView rows, int channel) {
		// channel + 1 skips the header row.
		View row = rows.getAdapter().getView(channel + 1, null, rows);
		return ((TextView) row.findViewById(R.id.channel_item_state)).getText().toString();
	}

	private static Map<?, ?> nvrStreams() {
		// The NVR device's videoStreams map is keyed by channel number, so its size is the number
		// of streaming channels.
		return ReflectionHelpers.getField(LiveViewTest.device(NVR), "videoStreams");
	}

	private static boolean channelStreaming(int channel) {
		// Reads under the device's monitor, so the read is ordered with changes made under that
		// monitor.
		synchronized (LiveViewTest.device(NVR)) {
			return nvrStreams().containsKey(channel);
		}
	}

	private static int channelsStreaming() {
		synchronized (LiveViewTest.device(NVR)) {
			return nvrStreams().size();
		}
	}

	private static void doubleTap(View view) {
		long t = SystemClock.uptimeMillis();
		// Sends down, up, down and up at 0, 50, 150 and 200 ms, all at (50, 50). The first pair
		// shares down time t and the second t + 150, leaving 100 ms between the first up and the
		// second down.
		int[] times = { 0, 50, 150, 200 };
		for (int i = 0; i < times.length; i++) {
			int action = i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
			view.dispatchTouchEvent(MotionEvent.obtain(i < 2 ? t : t + 150, t + times[i], action, 50, 50, 0));
		}
		AppHost.idle();
	}

	/** Pulls the list down from its top past the header's height and lets go. */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// Starts at y = 10 and moves 40 px every 20 ms for ten steps, reaching y = 410 at t + 200.
		// The up at t + 220 ends a drag of 400 px.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 10, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 20, 10 + 40 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 20, 410, 0));
	}
}
