/*
 * Turns messages from the battery camera add flow into UI updates on the owning
 * BatteryGuideAddCameraActivity. Message 5 only refreshes the shared camera list adapter, while
 * message 256 reads the camera object's current status and branches on it. On the online status it
 * dismisses the progress dialog, saves the camera to the database, gives the returned row id to
 * the camera object, shows the success dialog and unregisters the activity from the camera object.
 * Each failure status calls onConnectFailed and then writes a matching reason into the connecting
 * dialog; a status not listed changes nothing.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

class BatteryGuideStatusHandler extends Handler {
	final BatteryGuideAddCameraActivity activity;

	BatteryGuideStatusHandler(BatteryGuideAddCameraActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		
		
		switch(msg.what) {
		
		case 5:
			IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
			break;
		case 256:
			// The status is read from the camera object when the message is handled, not from the
			// message, so a null camera skips the update entirely.
			if(activity.camObj != null) {
				int status = activity.camObj.getStatus();
				switch(status)
                {
                case 11: //CONNECT_STATUS_ONLINE
                	activity.progressDialog.dismiss();
                	// The arguments after wifiConfig are fixed at 1, 255 and 0, and obtainDevtype
                	// is passed as its decimal string form.
                	long db_id = activity.addCameraToDb(activity.cameraName, activity.cameraId, activity.cameraUser, activity.cameraPwd, activity.deviceType, 
		    				activity.audioMode, activity.wifiConfig, 1,  255, 0, ""+activity.obtainDevtype);
		    		activity.camObj.setDBId(db_id);
		    		
                	IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
                	activity.connectingDialog.failLine.setVisibility(View.GONE);
					activity.connectingDialog.successLine.setVisibility(View.VISIBLE);
					activity.connectingDialog.failReasonText.setVisibility(View.GONE);
					activity.connectingDialog.reasonDescribeText.setText(activity.getResources().getString(R.string.wired_camera_connect_success_ask));
                	activity.connectingDialog.show();
                	
                	// The camera is checked again before unregistering; from here on the activity
                	// no longer gets that camera object's callbacks for this connection.
                	if(activity.camObj != null){
                		activity.camObj.unregAVListener(activity);
                	}
                	break;
                	
                case 7: //CONNECT_STATUS_CONNECT_TIMEOUT
                	// Each failure case calls onConnectFailed first and only then sets
                	// failReasonText, so the specific reason is the last text written to that
                	// view.
                	activity.onConnectFailed();
                	activity.connectingDialog.failReasonText.setText(activity.getResources().getString(R.string.pppp_status_connect_timeout));
                	break;
                	
                case 3: //CONNECT_STATUS_CONNECT_FAILED
                	activity.onConnectFailed();
                	activity.connectingDialog.failReasonText.setText(activity.getResources().getString(R.string.pppp_status_connect_failed));
                	break;
                	
                case 4: // CONNECT_STATUS_DISCONNECT
                	activity.onConnectFailed();
                	activity.connectingDialog.failReasonText.setText(activity.getResources().getString(R.string.pppp_status_disconnect));
                	break;
                	
                case 10: // CONNECT_STATUS_EXCEED_MAX_USER
                	activity.onConnectFailed();
                	activity.connectingDialog.failReasonText.setText(activity.getResources().getString(R.string.pppp_status_exceedmaxuser));
                	break;
                	
                case 8:
                	activity.onConnectFailed();
                	activity.connectingDialog.failReasonText.setText(activity.getResources().getString(R.string.pppp_status_connect_log_errer));
                	break;
                	
                case 6: // CONNECT_STATUS_DEVICE_NOT_ON_LINE
                	activity.onConnectFailed();
                	activity.connectingDialog.failReasonText.setText(activity.getResources().getString(R.string.device_not_on_line));
                	break;
                	
                case 5: //CONNECT_STATUS_INVALID_ID
                	activity.onConnectFailed();
                	activity.connectingDialog.failReasonText.setText(activity.getResources().getString(R.string.pppp_status_invalid_id));
                	break;
                }
			}
			break;
		
		}
	}
}
