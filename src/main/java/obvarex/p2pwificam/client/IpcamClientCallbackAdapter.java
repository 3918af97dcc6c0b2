/*
 * Home-key callbacks for the client screen. A short press does nothing, a long press sets
 * sessionReady to true, and nothing here sets it back.
 */
package obvarex.p2pwificam.client;

import app.camera.monitor.ChannelPoller;

class IpcamClientCallbackAdapter implements ChannelPoller.OnHomePressedListener {
   final IpcamClientActivity activity;

   IpcamClientCallbackAdapter(IpcamClientActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onHomePressed() {
   }

   @Override
   public void onHomeLongPressed() {
      this.activity.sessionReady = true;
   }
}
