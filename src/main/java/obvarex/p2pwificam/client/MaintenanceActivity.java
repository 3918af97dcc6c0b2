/*
 * Shows a two-row maintenance list for one camera picked by its index in the shared
 * IpcamClientActivity camera list. onCreate loads the camera first, because its device type
 * chooses the reboot label and later the restore dialog text; it then fills the list and hands the
 * back button and item clicks to separate listener classes. showRebootDialog and showRestoreDialog
 * build confirmations whose OK buttons hand off to RebootConfirmListener and
 * MaintenanceRestoreFactoryListener.
 */
package obvarex.p2pwificam.client;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import app.camera.list.SettingListAdapter;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceActivity extends BaseActivity {
	
	public ListView listView = null;
	public SettingListAdapter adapter = null;
	public List<String> items = null;
	
	/**
	 * Positions of the two rows as onCreate adds them: reboot first, restore second.
	 */
	public final int rebootItem = 0;
	public final int restoreItem = 1;
	public CamObj camObj = null;
	public Button backButton = null;
	public int cameraIndex;
	/**
	 * Stays 0 unless a camera is loaded; the value 3 switches both the reboot label and the
	 * restore message.
	 */
	public int deviceType = 0;
	/**
	 * 加载摄像机
	 */
	private void loadCamObj() {
		// Without a "camobj_index" extra the index is -1, so camObj stays null and deviceType
		// keeps 0.
		cameraIndex = getIntent().getIntExtra("camobj_index", -1);
			if (cameraIndex >= 0 && IpcamClientActivity.cameraList.size() > 0) {
				camObj = IpcamClientActivity.cameraList.get(cameraIndex);
				deviceType = camObj.getM_nDeviceType();
			}
	}
	
	public void showRebootDialog() {
		AlertDialog.Builder restBuilder = null;
		// Both dialogs use the themed Builder constructor only from Honeycomb on, where it exists.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			restBuilder = new AlertDialog.Builder(this);
		}
		else {
			restBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
		}
		restBuilder.setTitle(this.getResources().getString(R.string.is_reboot_device));
		restBuilder.setPositiveButton(this.getResources().getString(R.string.str_ok), new RebootConfirmListener(this));
		restBuilder.setNegativeButton(this.getResources().getString(R.string.str_cancel), null);
		restBuilder.show();
	}
	public void showRestoreDialog() {
		AlertDialog.Builder resetwBuilder = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		    resetwBuilder = new AlertDialog.Builder(this);
		}
		else {
			resetwBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
		}
		// Type 3 gets one tip string; any other type gets three strings joined with newlines.
		if(deviceType == 3){
			resetwBuilder.setMessage(this.getResources().getString(R.string.camera_restore_tip));
		}else{
			resetwBuilder.setMessage(this.getResources().getString(R.string.whether_maintenance1)+"\n"
					+this.getResources().getString(R.string.whether_maintenance2)+"\n"
					+this.getResources().getString(R.string.whether_maintenance3));
		}
		
		resetwBuilder.setPositiveButton(this.getResources().getString(R.string.str_ok), new MaintenanceRestoreFactoryListener(this));
		resetwBuilder.setNegativeButton(this.getResources().getString(R.string.str_cancel), null);
		resetwBuilder.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before the list is built, since deviceType picks the first row's label.
		loadCamObj();
        setContentView(R.layout.maintenance_page);
        listView = (ListView) findViewById(R.id.other_listview);
		items = new ArrayList<String>();
		if (deviceType == 3) {
			items.add(getResources().getString(R.string.reboot_bs));
		} else {
			items.add(getResources().getString(R.string.reboot_device));
		}
		items.add(getResources().getString(R.string.restore_to_default));
		
		adapter = new SettingListAdapter(MaintenanceActivity.this, items);
		listView.setAdapter(adapter);
		
		backButton = (Button) findViewById(R.id.other_back_btn);
		backButton.setOnClickListener(new MaintenanceBackListener(this));
		listView.setOnItemClickListener(new MaintenanceItemClickListener(this));
	}
}
