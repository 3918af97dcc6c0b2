/*
 * Shows the extra-settings menu for one camera, chosen by the camobj_index extra from the shared
 * camera list. The OSD row and the back button are always wired. The camera's mic-volume flag
 * decides whether the volume and AC-frequency rows are shown. Each row hands off to its own click
 * handler, which is built with this activity.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

public class OtherSettingActivity extends BaseActivity{
	
	public Button cancelButton = null;

	public RelativeLayout osdLayout;
	public RelativeLayout volumeSettingLayout;
	public RelativeLayout frequencyLayout = null;

	public int cameraIndex;
	public CamObj camObj = null;
	public int hasMicVolume = 0;

	public void loadCamera(){
		Intent intent = getIntent();
		// A missing extra yields -1, and camObj then stays null.
		cameraIndex = intent.getIntExtra("camobj_index", -1);

		if(cameraIndex >= 0 && IpcamClientActivity.cameraList.size() > 0)
			camObj = IpcamClientActivity.cameraList.get(cameraIndex);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		//无title
		loadCamera();
		setContentView(R.layout.other_setting);

		// Without a camera the flag stays 0, which hides both audio-related rows.
		if(camObj != null)
			hasMicVolume = camObj.getbHasMICVolume();
		cancelButton = (Button) this.findViewById(R.id.other_cancel);
		cancelButton.setOnClickListener(new OtherSettingBackClick(this));

		osdLayout = (RelativeLayout) findViewById(R.id.osd_linearlayout);
		volumeSettingLayout = (RelativeLayout) findViewById(R.id.volume_setting_linearlayout);
		frequencyLayout = (RelativeLayout) findViewById(R.id.ac_frequency_linearlayout);

		osdLayout.setOnClickListener(new OtherSettingOsdClick(this));

		// Values other than 0 and 1 leave both rows at their layout-defined visibility.
		if (hasMicVolume == 0){
			volumeSettingLayout.setVisibility(View.GONE);
			frequencyLayout.setVisibility(View.GONE);
		}else if (hasMicVolume == 1){
			volumeSettingLayout.setVisibility(View.VISIBLE);
			frequencyLayout.setVisibility(View.VISIBLE);
		}
		volumeSettingLayout.setOnClickListener(new OtherSettingVolumeClick(this));
		frequencyLayout.setOnClickListener(new OtherSettingAcfrequencyClick(this));

	}
}
