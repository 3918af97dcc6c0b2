package obvarex.p2pwificam.client;

import android.content.Intent;

/**
 * Sends the broadcast through the handler's activity whenever this task runs, for example when it is
 * posted to a handler.
 */
class BroadcastSendTask implements Runnable {
    BroadcastSendTask(SettingUserMessageHandler c, Intent i) {
        intent = i;
        holder = c;
    }
    final SettingUserMessageHandler holder;
    final Intent intent;
    @Override
    public void run() {
        holder.activity.sendBroadcast(intent);
    }
}
