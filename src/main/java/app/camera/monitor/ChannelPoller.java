/*
 * Listens for the close-system-dialogs broadcast and turns its reason extra into Home press and
 * long-press events. The order is setListener, which creates the receiver, then start to register
 * it and stop to unregister it. Calling start before any listener is set registers nothing.
 */
package app.camera.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Watches the Home key: the system closes its dialogs with the reason "homekey" on a press and
 * "recentapps" on a long press.
 */
public class ChannelPoller {

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	/**
	 * The extra that carries why the dialogs were closed; its value is compared with the two
	 * reasons below.
	 */
	static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private Context context;
	private IntentFilter filter;
	private OnHomePressedListener listener;
	private HomeKeyReceiver receiver;

	public ChannelPoller(Context context) {
		this.context = context;
		// A single filter is built once and reused by every start.
		this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setListener(OnHomePressedListener listener) {
		this.listener = listener;
		// The receiver is created only here, so start does nothing until a listener has been set.
		this.receiver = new HomeKeyReceiver(this);
	}

	public void start() {
		if (receiver != null) {
			if (Build.VERSION.SDK_INT >= 33)
				context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			else
				context.registerReceiver(receiver, filter);
		}
	}

	public void stop() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	static class HomeKeyReceiver extends BroadcastReceiver {
		final ChannelPoller poller;

		HomeKeyReceiver(ChannelPoller poller) {
			this.poller = poller;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores any other action that reaches the receiver.
			if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
				return;
			}
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			// A broadcast with no reason, or one arriving while no listener is set, is ignored;
			// reasons other than the two constants fall through without a call.
			if (reason == null || poller.listener == null) {
				return;
			}
			if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
				poller.listener.onHomePressed();
			} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
				poller.listener.onHomeLongPressed();
			}
		}
	}
}
