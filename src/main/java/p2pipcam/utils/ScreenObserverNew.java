/*
 * Turns screen-on, screen-off and unlock broadcasts into calls on one listener. start registers a
 * single receiver and stores the listener. The receiver reads the observer's current listener at
 * each broadcast, so calling start again swaps listeners without registering twice.
 * unregisterReceiver drops the receiver, so a later start registers again.
 */
package p2pipcam.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.camera.monitor.ChannelMonitor;

/**
 * Watches the screen going on and off and the user unlocking it (the fuller form of
 * ChannelMonitor, whose callback its listener extends).
 */
public class ScreenObserverNew {

	public interface ScreenStateListener extends ChannelMonitor.ScreenStateCallback {
		void onUserPresent();
	}

	private Context context;
	private ScreenBroadcastReceiver receiver;
	private ScreenStateListener listener;

	public ScreenObserverNew(Context context) {
		this.context = context;
	}

	/** Registers for the screen broadcasts and hands each one to listener. */
	public void start(ScreenStateListener listener) {
		this.listener = listener;
		if (receiver == null) {
			receiver = new ScreenBroadcastReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			// From API 33 the flag form keeps the receiver closed to other apps' broadcasts; the
			// screen actions come from the system.
			if (Build.VERSION.SDK_INT >= 33)
				context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			else
				context.registerReceiver(receiver, filter);
		}
	}

	public void unregisterReceiver() {
		// A second call does nothing.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public static boolean isKeyguardLocked(Context context) {
		// When there is no keyguard service, the screen counts as unlocked.
		KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager != null && keyguardManager.isKeyguardLocked();
	}

	static class ScreenBroadcastReceiver extends BroadcastReceiver {
		final ScreenObserverNew observer;

		ScreenBroadcastReceiver(ScreenObserverNew observer) {
			this.observer = observer;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			ScreenStateListener listener = observer.listener;
			// Broadcasts that arrive before a listener is set are dropped.
			if (listener == null) {
				return;
			}
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUserPresent();
			}
		}
	}
}
