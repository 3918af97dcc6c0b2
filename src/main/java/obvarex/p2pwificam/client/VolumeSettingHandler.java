package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;

import homeguard.p2pwificam.client.R;

/**
 * Applies volume results to VolumeSettingActivity: message 7 shows the success text and 8 the
 * failure text, while 9 copies micVolume and speakerVolume into the two labels and seek bars.
 * Other codes do nothing.
 */
class VolumeSettingHandler extends Handler
{
	final VolumeSettingActivity activity;
	
	VolumeSettingHandler(VolumeSettingActivity volumesettingactivity) {
		activity = volumesettingactivity;
	}
	
	public void handleMessage(Message message)
	{
		
		super.handleMessage(message);
		switch (message.what) {
		case 7:
			activity.showMessage(activity.getResources().getString(R.string.volume_setting_success));
			break;
		case 8:
			activity.showMessage(activity.getResources().getString(R.string.volume_setting_fail));
			break;
		case 9:
			// Concatenation turns the ints into text instead of resource ids.
			activity.mvText.setText(""+activity.micVolume);
			activity.tvText.setText("" + activity.speakerVolume);
			activity.speakerVolumeBar.setProgress(activity.speakerVolume);
			activity.micVolumeBar.setProgress(activity.micVolume);
			break;
		}
	}
}
