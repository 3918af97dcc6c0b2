/*
 * Restarts one camera's connection on its own thread, so the disconnect and connect calls stay off
 * the caller's thread.
 */
package obvarex.p2pwificam.client;

import com.example.samplesep2p_appsdk.CamObj;

/**
 * Disconnects the listed camera with this DID and connects it again.
 */
class ReconnectThread extends Thread {
	final IpcamClientActivity activity;
	final String did;

	ReconnectThread(IpcamClientActivity activity, String did) {
		this.activity = activity;
		this.did = did;
	}

	@Override
	public void run() {
		if (did == null) {
			return;
		}
		for (CamObj cam : IpcamClientActivity.cameraList) {
			if (did.equals(cam.getDid())) {
				cam.disconnectDev();
				cam.connectDev();
				// Only the first camera with a matching DID is reconnected.
				break;
			}
		}
	}
}
