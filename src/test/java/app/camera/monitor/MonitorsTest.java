/*
 * Checks that ChannelPoller turns close-system-dialogs broadcasts into home-key calls and
 * ChannelMonitor turns screen broadcasts into screen calls, and that stopping either one ends the
 * calls. The listeners only count calls, so each test can check both counts.
 */
package app.camera.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonitorsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Counts each home callback separately, so a test can check that one fired and the other did
	 * not.
	 */
	static class HomeCounter implements ChannelPoller.OnHomePressedListener {
		int pressed;
		int longPressed;

		public void onHomePressed() {
			pressed++;
		}

		public void onHomeLongPressed() {
			longPressed++;
		}
	}

	static class ScreenCounter implements ChannelMonitor.ScreenStateCallback {
		int on;
		int off;

		public void onScreenOn() {
			on++;
		}

		public void onScreenOff() {
			off++;
		}
	}

	private void send(Intent intent) {
		context.sendBroadcast(intent);
		// Broadcasts are delivered on the main looper; idling it runs the receivers before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent closeDialogs(String reason) {
		// The reason extra is what tells the home key from the recent-apps key.
		return new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason);
	}

	@Test
	public void homeKeyCallsOnHomePressed() {
		HomeCounter listener = new HomeCounter();
		ChannelPoller poller = new ChannelPoller(context);
		poller.setListener(listener);
		poller.start();
		// The reason homekey maps to a press, not a long press.
		send(closeDialogs("homekey"));
		assertEquals(1, listener.pressed);
		assertEquals(0, listener.longPressed);
	}

	@Test
	public void recentAppsCallsOnHomeLongPressed() {
		HomeCounter listener = new HomeCounter();
		ChannelPoller poller = new ChannelPoller(context);
		poller.setListener(listener);
		poller.start();
		// The reason recentapps maps to the long-press callback.
		send(closeDialogs("recentapps"));
		assertEquals(0, listener.pressed);
		assertEquals(1, listener.longPressed);
	}

	@Test
	public void stoppedPollerHearsNoHomeKey() {
		HomeCounter listener = new HomeCounter();
		ChannelPoller poller = new ChannelPoller(context);
		poller.setListener(listener);
		poller.start();
		// Stopping before the broadcast must leave the count at 0.
		poller.stop();
		send(closeDialogs("homekey"));
		assertEquals(0, listener.pressed);
	}

	@Test
	public void screenOffCallsOnScreenOff() {
		ScreenCounter callback = new ScreenCounter();
		new ChannelMonitor(context).startObserving(callback);
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(1, callback.off);
		assertEquals(0, callback.on);
	}

	@Test
	public void screenOnCallsOnScreenOn() {
		ScreenCounter callback = new ScreenCounter();
		new ChannelMonitor(context).startObserving(callback);
		send(new Intent(Intent.ACTION_SCREEN_ON));
		assertEquals(1, callback.on);
		assertEquals(0, callback.off);
	}

	@Test
	public void stoppedMonitorHearsNoScreenOff() {
		ScreenCounter callback = new ScreenCounter();
		ChannelMonitor monitor = new ChannelMonitor(context);
		monitor.startObserving(callback);
		monitor.stopObserving();
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(0, callback.off);
	}
}
