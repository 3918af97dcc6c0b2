package obvarex.p2pwificam.client;

import android.content.Intent;

/**
 * Sends the broadcast through the holder's context whenever this task runs, for example when it is
 * posted to a handler.
 */
class BroadcastSendTask implements Runnable {
    BroadcastSendTask(ContextHolder c, Intent i) {
        intent = i;
        holder = c;
    }
    final ContextHolder holder;
    final Intent intent;
    @Override
    public void run() {
        holder.context.sendBroadcast(intent);
    }
}
