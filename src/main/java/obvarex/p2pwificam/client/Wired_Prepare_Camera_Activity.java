/*
 * Step screen before adding a wired camera. It reads a return target, a camera ID and a camera
 * type from the launching Intent, then wires a guide button and a next button to their listeners.
 * It also handles the camera permission reply for request code 101. If the permission has been
 * granted, it opens the QR scanner with the stored camera type. If the permission is still denied
 * and Android will no longer show a rationale, it shows a dialog whose OK and Cancel buttons go to
 * the two wired dialog listeners.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.Button;

import homeguard.p2pwificam.client.R;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;

public class Wired_Prepare_Camera_Activity extends BaseActivity
{
	public String cameraType;
	public String cameraId;
	public Button nextButton;
	public Button guideButton;
	public String turnActivity;
	
	/**
	 * Buttons stay null until onCreate finds them; turnActivity starts as an empty string.
	 */
	public Wired_Prepare_Camera_Activity()
	  {
	    nextButton = null;
	    guideButton = null;
	    turnActivity = "";
	  }
	
	/**
	 * An extra missing from the Intent comes back null, and that null replaces the empty
	 * turnActivity.
	 */
	public void loadIntentExtras()  {
	    Intent intent = getIntent();
	    this.turnActivity = intent.getStringExtra("turn_activity");
	    this.cameraId = intent.getStringExtra("cameraid");
	    this.cameraType = intent.getStringExtra("add_camera_type");
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// It must be requested before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Extras are read before the layout and listeners are set, so the listeners see the filled
		// fields.
		loadIntentExtras();
		setContentView(R.layout.wired_prepare_camera);
		
		guideButton = (Button)findViewById(R.id.guide_connect_img);
		guideButton.setOnClickListener(new WiredPrepareFinishClickListener(this));
		
		nextButton = (Button)findViewById(R.id.next_btn);
		nextButton.setOnClickListener(new ScanQrClickListener(this));
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {  
	    switch (requestCode) {  
	         case 101:  //校验是否同意开启相机权限  
	            // Asks the system for the current permission state instead of reading
	            // grantResults.
	            if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){  
	                // When the permission is denied but a rationale may still be shown, nothing
	                // happens and no dialog or scanner appears.
	                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){  
	                    AlertDialog.Builder ab=new AlertDialog.Builder(this);  
	                    String text=this.getResources().getString(R.string.must_open_permission);  
	                    ab.setMessage(text);  
	                    ab.setPositiveButton(this.getResources().getText(R.string.str_ok),new WiredPermissionDialogListener(this));  
	                    ab.setNegativeButton(this.getResources().getText(R.string.str_cancel), new WiredPrepareDialogListener(this));  
	                    ab.show();    
	                    break;  
	                }  
	            }else{  
	                // The scanner always gets turn_manual_camera_activity as its return target,
	                // not the turnActivity read from the Intent, and cameraId is not passed on.
	                Intent intent=new Intent(this,CaptureActivity.class);  
	                intent.putExtra("turn_activity",  "turn_manual_camera_activity");  
	                intent.putExtra("add_camera_type", cameraType);  
	                startActivity(intent); 
	            }  
	    }  
	}
	
}
