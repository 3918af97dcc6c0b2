package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.p2p.CAM_PAIR_INFO;

import homeguard.p2pwificam.client.R;

/**
 * Main-thread handler for PIR settings replies from BatteryCameraPirSettingActivity.
 */
class PirSettingHandler extends Handler {
    final BatteryCameraPirSettingActivity activity;

    PirSettingHandler(BatteryCameraPirSettingActivity batterycamerapirsettingactivity)
    {
        super();
        activity = batterycamerapirsettingactivity;
    }

    public void handleMessage(Message paramMessage)
    {
        int i;
        int j;
        switch (paramMessage.what)
        {
            default:
                break;
            // 481: the pair list arrives; batteryChannel must be a valid index into it, and
            // sensitivity is hidden for an offline camera.
            case 481:
                activity.pairInfos = (CAM_PAIR_INFO[])paramMessage.obj;
                activity.pairNum = paramMessage.arg1;
                IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
                if(activity.pairInfos[activity.batteryChannel].getCamOnline()==0){
                    activity.sensitiveLine.setVisibility(View.GONE);
                }else{
                    activity.sensitiveLine.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                i=paramMessage.arg1;
                activity.pirSensitivity = i;
                System.out.println("progress="+i);
                // Slider ranges: 0 off, 1-34 low, 35-69 middle, 70-100 high; values outside 0-100
                // leave the text unchanged.
                if(i==0){
                    activity.triggerLevelText.setText(activity.getResources().getString(R.string.sensitivity_value_close));
                }else if((i>0)&&(i<35)){
                    activity.triggerLevelText.setText(activity.getResources().getString(R.string.sensitivity_value_low));
                }
                else if((i>=35)&&(i<70)){
                    activity.triggerLevelText.setText(activity.getResources().getString(R.string.sensitivity_value_middel));
                }
                else if((i>=70)&&(i<=100)){
                    activity.triggerLevelText.setText(activity.getResources().getString(R.string.sensitivity_value_high));
                }

                break;
            case 0:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.batter_other_setting_success), Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            case 1:
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.batter_other_setting_fail), Toast.LENGTH_LONG).show();
                break;
            // 487: delete result, with arg1 0 meaning success and arg2 the channel number shown
            // first, for example "3" followed by the channel and result strings.
            case 487:
                int k = paramMessage.arg1;
                j = paramMessage.arg2;
                IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
                if(k == 0)
                {
                    Toast.makeText(this.activity.getApplicationContext(), "" + j+this.activity.getResources().getString(R.string.channel)+this.activity.getResources().getString(R.string.delect_sucss), Toast.LENGTH_LONG).show();
                } else
                {
                    Toast.makeText(this.activity.getApplicationContext(), "" + j+this.activity.getResources().getString(R.string.channel)+this.activity.getResources().getString(R.string.batter_other_setting_fail), Toast.LENGTH_LONG).show();
                }
                break;
        }
        super.handleMessage(paramMessage);
    }

}
