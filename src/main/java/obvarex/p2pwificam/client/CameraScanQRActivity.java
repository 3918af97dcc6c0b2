/*
 * Shows a QR code that carries Wi-Fi credentials for a camera to scan. onCreate reads the intent
 * extras, where loadIntentData also computes a hex checksum of the device id, then showQrCode
 * builds the payload from the audio value, "F000", the SSID, a newline and the password, and
 * renders it. The back, next and audio-config links are handled by listener classes that take this
 * activity.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;

import homeguard.p2pwificam.client.R;

import obvarex.p2pipcam.zxingtwodimensioncode.QrCodeEncoder;

public class CameraScanQRActivity extends Activity{
	private Button backButton  = null;
	private Button nextButton = null;	
	public String wifiSsid;
	public String wifiPwd = "";
	public String cameraType = "";
	public String deviceType = "";
	public ImageView qrImage = null;
	public String didChecksum = "";
	public String deviceVersionType = "";
	public String cameraName;
	public String cameraUser;
	public String cameraPwd;
	public TextView tryAudioConfigText = null;
	public String cameraId;
	public int wifiMode;
	public String obtainAudioHz;
	public String obtainWifiConfig;
	public String obtainDevType;

	
	public void showQrCode() {
		qrImage = (ImageView) findViewById(R.id.battery_connect_img);
		Bitmap qrCodeBitmap;
		try {			
        	String contentString="";
        	
        	// Example: audio "A", SSID "Home", password "pw" give "AF000Home\npw".
        	contentString = obtainAudioHz.trim() + "F000" + wifiSsid+"\n"+wifiPwd;
			
			System.out.println("CameraScanQRActivity contentString length="+contentString.length());
			if(!contentString.equals("")){
				qrCodeBitmap = QrCodeEncoder.createQrBitmap(contentString, 350);
				qrImage.setImageBitmap(qrCodeBitmap);   
			}else{
				Toast.makeText(this,"Text can not be empty",Toast.LENGTH_SHORT).show();
			}
		} catch (WriterException e) {
			// Encoding failures are only logged, and the image stays empty.
			Log.e("generate QRCode Error",e.toString());
		}
	}
	
	public void loadIntentData() {
		Intent intent = getIntent();
		wifiSsid = intent.getStringExtra("wifi_ssid");
		wifiPwd = intent.getStringExtra("wifi_pwd");
		wifiMode = intent.getIntExtra("wifi_mode", 0);
		cameraName = intent.getStringExtra("camera_name");
		cameraUser = intent.getStringExtra("camera_user");
		cameraPwd = intent.getStringExtra("camera_pwd");
		cameraType = intent.getStringExtra("camera_type");
		obtainAudioHz = intent.getStringExtra("obtain_audiohz");
		obtainWifiConfig = intent.getStringExtra("obtain_wificonfig");
		obtainDevType = intent.getStringExtra("obtain_devtype");
		deviceVersionType = intent.getStringExtra("device_version_type");
		cameraId = intent.getStringExtra("cameraid");
		
        // Checksum of the device id: byte sum as three hex digits
        byte[] chDID = cameraId.getBytes();
        // Default for a device id whose first byte is zero.
        didChecksum = "000";
        if (chDID[0] == 0)
        {
        	didChecksum = "000";
        }
        else
        {
        	int lChecksum = 0;
        	for (int i = 0; i < chDID.length; i++)
        	{
        		// Masking with 0xff adds bytes as unsigned values 0 to 255.
        		lChecksum += (chDID[i] & 0xff);
        	}
        	// Example: "AB" sums to 65 + 66 = 131 = 0x83, giving "083"; a sum above 0xFFF gives
        	// four digits, since %03X only pads.
        	didChecksum = String.format("%03X", lChecksum);
        }
        
		// The password is masked in this log line.
		System.out.println("CameraScanQRActivity deviceType="+deviceType+",strwifissid="+wifiSsid+",strWifiPwd=***" + ",did=" + cameraId + ",mode=" + wifiMode + ",chDIDChecksum=" + didChecksum);
	}
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Extras must be read before showQrCode, which uses the SSID, password and audio value.
		loadIntentData();
		setContentView(R.layout.camera_scan_qrcode);
		showQrCode();
		backButton = (Button)findViewById(R.id.back);	
		backButton.setOnClickListener(new CameraScanQRCloseClick(this));	
		nextButton = (Button)findViewById(R.id.next_btn);	
		nextButton.setOnClickListener(new CameraScanQRNextClick(this));
		tryAudioConfigText = (TextView)findViewById(R.id.try_audio_config_txt);
		// setFlags replaces all paint flags with underline alone, clearing any others that were
		// set.
		tryAudioConfigText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tryAudioConfigText.setOnClickListener(new CameraScanQRGuideClick(this));
	}
}
