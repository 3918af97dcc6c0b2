/*
 * Screen on/off callback for the multi-channel view: screen-on only logs, while screen-off logs
 * and tells the activity to stop all its channels.
 */
package obvarex.p2pwificam.client;

import app.camera.monitor.ChannelMonitor;

class ScreenStateListener implements ChannelMonitor.ScreenStateCallback{
	final MoreChannelViewActivity activity;
	ScreenStateListener(MoreChannelViewActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onScreenOn() {		
		System.out.println("screen is on");
		
	}

	@Override
	public void onScreenOff() {
	
		System.out.println("screen is off");
		
		activity.stopAllChannels();
		
	}
}
