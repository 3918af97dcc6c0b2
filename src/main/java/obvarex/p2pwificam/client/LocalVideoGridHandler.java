/*
 * Handler that ignores the message content and refreshes the grid screen's adapter on each
 * message, so a sender only needs to post an empty message.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

class LocalVideoGridHandler extends Handler
{
    final LocalVideoGridActivity activity;
    
    LocalVideoGridHandler(final LocalVideoGridActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        this.activity.adapter.notifyDataSetChanged();
    }
}
