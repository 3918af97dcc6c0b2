/*
 * Registers a broadcast receiver on the given context for screen-on and screen-off, and forwards
 * each event to the callback stored on the monitor. A second startObserving only swaps the
 * callback; stopObserving unregisters the receiver and allows a later start to register again.
 * Start and stop have to be paired on the same context.
 */
package app.camera.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Watches the screen going on and off.
 */
public class ChannelMonitor {

	public interface ScreenStateCallback {
		void onScreenOn();

		void onScreenOff();
	}

	private Context context;
	private ScreenStateCallback callback;
	private ScreenReceiver receiver;

	public ChannelMonitor(Context context) {
		this.context = context;
	}

	/**
	 * Registers for the screen broadcasts; each one is handed to the callback until stopObserving.
	 */
	public void startObserving(ScreenStateCallback callback) {
		this.callback = callback;
		// The null check keeps the receiver from being registered twice.
		if (receiver == null) {
			receiver = new ScreenReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			// From API 33 the not-exported flag is passed; system broadcasts such as these still
			// arrive under it.
			if (Build.VERSION.SDK_INT >= 33)
				context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			else
				context.registerReceiver(receiver, filter);
		}
	}

	public void stopObserving() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			// Cleared so the next startObserving registers a fresh receiver.
			receiver = null;
		}
	}

	static class ScreenReceiver extends BroadcastReceiver {
		/**
		 * A static nested class with an explicit back reference; the callback is read from the
		 * monitor when each broadcast arrives.
		 */
		final ChannelMonitor monitor;

		ScreenReceiver(ChannelMonitor monitor) {
			this.monitor = monitor;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				monitor.callback.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				monitor.callback.onScreenOff();
			}
		}
	}
}
