/*
 * Handles a click that starts adding a camera. On two specific device models with location
 * reported as off, it shows a confirmation dialog built from the location-service strings. On any
 * other device, or when location is on, it opens the connection guide screen. The dialog's OK and
 * Cancel buttons get listeners that are handed this object.
 */
package obvarex.p2pwificam.client;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class AddCameraClickListener2 implements View.OnClickListener {
	final AddCameraActivity activity;
	
	AddCameraClickListener2(AddCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
									
    	boolean openGPS = AddCameraActivity.isLocationEnabled(activity);		
		// Model names must match exactly. Any other model goes straight to the guide, whatever the
		// location state.
		if((activity.deviceModel.equals("MI 4LTE-CU")||activity.deviceModel.equals("HM NOTE 1LTE")) && openGPS!=true){ 
				AlertDialog.Builder dlgAlert = new AlertDialog.Builder(activity);
	            dlgAlert.setTitle(activity.getResources().getString(
	            		R.string.open_location_service));
	            dlgAlert.setMessage(activity.getResources().getString(
	            		R.string.confirm_location_service));
	            dlgAlert.setPositiveButton(activity.getResources().getString(
	        			R.string.str_ok),
	            		new AddCameraConfirmClickListener(AddCameraClickListener2.this));
	            dlgAlert.setNegativeButton(activity.getResources().getString(
	        			R.string.str_cancel),
	            		new NoopDialogClickListener(AddCameraClickListener2.this));
	            dlgAlert.show();
		}else{

			Intent i = new Intent(activity, GuideConnectCameraActivity.class);
			activity.startActivity(i);
			// The guide screen uses the in_from_right and out_to_left animation pair instead of
			// the default transition.
			activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}

	}
	
	
}
