/*
 * Shows a two-entry settings list, FTP then mail, for the camera picked by the intent's
 * camobj_index. Item clicks go to FtpEmailItemClickListener and the cancel button to
 * FtpFinishListener, each given this activity.
 */
package obvarex.p2pwificam.client;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.example.samplesep2p_appsdk.CamObj;

import app.camera.list.SettingListAdapter;
import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.List;

public class SettingFTPorEmailActivity extends BaseActivity {

	int camIndex = -1;
	
	private CamObj camObj = null;
	
	private Button cancelButton = null;//cancel  set button  
	
	public ListView listView = null;//set ftp or email listview
	
	public SettingListAdapter adapter = null;

	public List<String> items = null;
	
	private final int ftpIndex = 1;
	private final int mailIndex = 0;
	
	
	private void loadCamObj(){
		// A missing extra or an empty camera list leaves camObj null.
		camIndex = getIntent().getIntExtra("camobj_index", -1);
		if( camIndex >= 0 ){	
			if(	IpcamClientActivity.cameraList.size() > 0){
				camObj = IpcamClientActivity.cameraList.get(camIndex);
			}
		}
	}

	public void initViews(){
		cancelButton = (Button)findViewById(R.id.setting_cancel);
		cancelButton.setOnClickListener(new FtpFinishListener(this));
		listView = (ListView)findViewById(R.id.ftpemaillistview);
		
		// Insertion order sets the positions: FTP is item 0 and mail is item 1.
		items = new ArrayList<String>();
		items.add(this.getResources().getString(R.string.setting_ftp));
		items.add(this.getResources().getString(R.string.setting_mail));
		adapter = new SettingListAdapter(this, items);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new FtpEmailItemClickListener(this));
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView. initViews must follow
		// setContentView so findViewById finds the layout's views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadCamObj();	
		setContentView(R.layout.settingftporemail);
		initViews();
	}
}
