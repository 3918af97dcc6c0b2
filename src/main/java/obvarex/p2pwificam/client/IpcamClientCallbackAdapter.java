package obvarex.p2pwificam.client;

import p2p.session.channel.ChannelPoller;

/**
 * Listens for channel session events; only readiness is recorded.
 */
class IpcamClientCallbackAdapter implements ChannelPoller.Listener {
   final IpcamClientActivity activity;

   IpcamClientCallbackAdapter(IpcamClientActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSessionClosed() {
   }

   @Override
   public void onSessionReady() {
      this.activity.sessionReady = true;
   }
}
