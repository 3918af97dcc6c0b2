/*
 * Reads the name, device ID, user and password fields of the battery camera guide into the
 * activity and refuses an empty name or one holding & or '. Otherwise it opens the Wi-Fi
 * information step, passing those four values plus the activity's camera type and its obtain_
 * values as extras.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

class BatteryGuideNextClickListener implements View.OnClickListener {
	final BatteryGuideAddCameraActivity activity;

	BatteryGuideNextClickListener(BatteryGuideAddCameraActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	     // The four values are stored on the activity before any check, so they stay set even when
	     // validation stops the move to the next step.
	     activity.cameraName=activity.nameInput.getText().toString();
		  activity.cameraId=activity.didInput.getText().toString();
		  activity.cameraUser=activity.userInput.getText().toString();
		  activity.cameraPwd=activity.pwdInput.getText().toString();
		  if(!activity.cameraName.equals("")&&activity.cameraName!=null)
		  {	    
			  // A name containing & or ' gets a long toast naming those characters, and the screen
			  // stays where it is.
			  if (BatteryGuideAddCameraActivity.containsText(activity.cameraName, "&")||BatteryGuideAddCameraActivity.containsText(activity.cameraName, "'")){									
					Toast.makeText(activity.getApplicationContext(),  activity.getResources().getString(R.string.input_limit)+": '   & ",Toast.LENGTH_LONG ).show();
					return;
			}
			  
			Intent it=new Intent(activity, BatteryGuideWiFiInformationActivity.class);		
			it.putExtra("camera_name",activity.cameraName);
			it.putExtra("cameraid",activity.cameraId);
			it.putExtra("camera_user",activity.cameraUser);
			it.putExtra("camera_pwd",activity.cameraPwd);
			it.putExtra("camera_type",activity.addCameraType);
			it.putExtra("obtain_audiohz",activity.obtainAudiohz);
			it.putExtra("obtain_wificonfig",activity.obtainWificonfig);
			it.putExtra("obtain_devtype",activity.obtainDevtype);
			activity.startActivity(it);
		
		}else{
			//弹窗 不允许名称为空
			  activity.showMessage(R.string.device_name_not_null);
		}	
}
}
