/*
 * Opens a settings screen from a two-row list: position 0 starts the FTP screen and position 1 the
 * mail screen, each with a slide-in-from-right transition. Both pass the activity's camera index
 * under the camobj_index key so the next screen can find the same camera. Any other position does
 * nothing.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import homeguard.p2pwificam.client.R;

class FtpEmailItemClickListener
	implements AdapterView.OnItemClickListener
{

	FtpEmailItemClickListener(SettingFTPorEmailActivity settingFtpOrEmailActivity)
	{
		activity = settingFtpOrEmailActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(position == 0)
		{
			Intent intent = new Intent(activity, SettingFtpActivity.class);
			intent.putExtra("camobj_index", activity.camIndex);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			return;
		}
		if(position == 1)
		{
			Intent intent1 = new Intent(activity, SettingMailActivity.class);
			intent1.putExtra("camobj_index", activity.camIndex);
			activity.startActivity(intent1);
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			return;
		} else
		{
			return;
		}
	}

	final SettingFTPorEmailActivity activity;
}
