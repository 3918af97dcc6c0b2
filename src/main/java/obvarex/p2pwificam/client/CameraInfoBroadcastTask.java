/*
 * When run, sends a prepared intent as a broadcast from the UserListHandler's activity, so the
 * handler can post the send for later instead of doing it inline.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;

class CameraInfoBroadcastTask implements Runnable {
    final UserListHandler owner;
    final Intent intent;

    CameraInfoBroadcastTask(UserListHandler owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        owner.activity.sendBroadcast(this.intent);
    }
}
