/*
 * Applies camera replies to BatteryCameraPirSettingActivity, choosing the action by msg.what. It
 * stores pairing info and toggles the sensitivity row, shows the PIR sensitivity as a level word,
 * reports save success or failure, and reports channel deletion results. Pairing and deletion
 * replies also refresh the camera list adapter held by IpcamClientActivity.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.p2p.CAM_PAIR_INFO;

import homeguard.p2pwificam.client.R;

class PirSettingHandler extends Handler {
    final BatteryCameraPirSettingActivity activity;

    PirSettingHandler(BatteryCameraPirSettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        int sensitivity;
        int channel;
        switch (msg.what)
        {
            default:
                break;
            case 481:
                // arg1 carries the pair count; batteryChannel must index into this array, and an
                // online flag of 0 hides the sensitivity row.
                activity.pairInfos = (CAM_PAIR_INFO[])msg.obj;
                activity.pairNum = msg.arg1;
                IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
                if(activity.pairInfos[activity.batteryChannel].getCamOnline()==0){
                    activity.sensitiveLine.setVisibility(View.GONE);
                }else{
                    activity.sensitiveLine.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // Bands: 0 is closed, 1 to 34 low, 35 to 69 middle, 70 to 100 high, so 50 gives
                // middle. A value outside 0 to 100 is still stored but leaves the text unchanged.
                sensitivity=msg.arg1;
                activity.pirSensitivity = sensitivity;
                System.out.println("progress="+sensitivity);
                if(sensitivity==0){
                    activity.triggerLevelText.setText(activity.getResources().getString(R.string.sensitivity_value_close));
                }else if((sensitivity>0)&&(sensitivity<35)){
                    activity.triggerLevelText.setText(activity.getResources().getString(R.string.sensitivity_value_low));
                }
                else if((sensitivity>=35)&&(sensitivity<70)){
                    activity.triggerLevelText.setText(activity.getResources().getString(R.string.sensitivity_value_middel));
                }
                else if((sensitivity>=70)&&(sensitivity<=100)){
                    activity.triggerLevelText.setText(activity.getResources().getString(R.string.sensitivity_value_high));
                }

                break;
            case 0:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.batter_other_setting_success), Toast.LENGTH_LONG).show();
                // Success closes the screen, while failure in case 1 keeps it open for another
                // try.
                activity.finish();
                break;
            case 1:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.batter_other_setting_fail), Toast.LENGTH_LONG).show();
                break;
            case 487:
                // arg1 is the result code, with 0 meaning success, and arg2 is the channel; for
                // channel 2 the toast starts with 2 followed by the channel and result strings.
                int result = msg.arg1;
                channel = msg.arg2;
                IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
                if(result == 0)
                {
                    Toast.makeText(this.activity.getApplicationContext(), "" + channel+this.activity.getResources().getString(R.string.channel)+this.activity.getResources().getString(R.string.delect_sucss), Toast.LENGTH_LONG).show();
                } else
                {
                    Toast.makeText(this.activity.getApplicationContext(), "" + channel+this.activity.getResources().getString(R.string.channel)+this.activity.getResources().getString(R.string.batter_other_setting_fail), Toast.LENGTH_LONG).show();
                }
                break;
        }
        // Runs for every message, including unknown codes.
        super.handleMessage(msg);
    }

}
