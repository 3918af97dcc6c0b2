/*
 * Shows a camera's settings menu and opens the matching detail screen for the chosen row. onCreate
 * reads the camera index from the launching intent and looks the camera up in
 * IpcamClientActivity.cameraList. It then builds the row labels, binds the views and attaches
 * adapters. A row tap forwards the same index to the next screen, which can use it to find the
 * same camera. A receiver registered in onStart and removed in onDestroy closes the screen when a
 * "myback" broadcast arrives.
 */
package obvarex.p2pwificam.client;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.camera.list.SettingListAdapter;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView settingList = null;

    private List<String> settingItems;
    private List<String> infoItems, rebootItems;
    public List<String> restoreItems;
    /**
     * List positions for the rows that initData adds, in the same order; onItemClick switches on
     * them, so reordering the adds without renumbering these opens the wrong screen.
     */
    private final int ITEM_WIFI = 0, ITEM_USER = 1, ITEM_ALARM = 3,
            ITEM_TIME = 2,
            ITEM_MAIL = 5, ITEM_FTP = 4, ITEM_SDCARD = 6, ITEM_OTHER = 7,
            ITEM_MAINTENANCE = 8, ITEM_DEVICE_INFO = 9;
    public final int ITEM_PUSH = 10;
    private final int ITEM_11 = 11;
    public final int ITEM_12 = 12;
    public final int ITEM_13 = 13;

    
    private ListView infoListView, rebootListView;
    public ListView restoreListView;
    private TextView titleText = null;
    private Button backButton = null;

    private BackReceiver backReceiver = null;
    public String message = "";
    /**
     * Index into IpcamClientActivity.cameraList; it stays -1 when the intent carries no
     * "camobj_index", and camObj then stays null.
     */
    int camObjIndex = -1;
	/**
	 * Picks the title in onCreate: 3 selects the bs_setting string, any other value the plain
	 * setting string.
	 */
	public int settingMode;
	CamObj camObj = null;
	private String pendingId = null;
	public int pushFunction = 0;

    /**
     * Must run after setContentView, because findViewById finds nothing until the layout is
     * inflated.
     */
    private void initViews() {
        settingList = (ListView) findViewById(R.id.settinglist);;
        infoListView = (ListView) findViewById(R.id.infolistview);
        
        titleText = (TextView) findViewById(R.id.tv_camera_setting);
        

        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        
        // Each secondary list gets its own listener, which takes this activity as its argument.
        infoListView.setOnItemClickListener(new SettingItemClickListener(
                this));

        rebootListView = (ListView) findViewById(R.id.rebootlistview);
        rebootListView
                .setOnItemClickListener(new SettingRebootItemClickListener(
                        this));

        restoreListView = (ListView) findViewById(R.id.restore_factory_listview);
        restoreListView
                .setOnItemClickListener(new SettingMaintenanceItemClickListener(
                        this));
    }

    

	/**
	 * Runs in onCreate before initData, so camObj is already set when initData reads the product
	 * series.
	 */
	private void readIntentArgs() {
		camObjIndex = getIntent().getIntExtra("camobj_index", -1);
		// Requires a non-negative index and a non-empty camera list; otherwise camObj stays null
		// and pushFunction keeps 0.
		if (camObjIndex >= 0 && IpcamClientActivity.cameraList.size() > 0) {
			camObj = IpcamClientActivity.cameraList.get(camObjIndex);
			camObj.getCameraParam();
			camObj.getM_nDeviceType();
			// Caches the camera's push capability value in the public pushFunction field.
			pushFunction=camObj.getImnPushFuction();
			System.out.println("lili pushFuction = "+pushFunction);
		}
	}
	private void initData() {
		// An empty default makes both series checks below false when there is no camera, so the
		// menu then shows the device info row and the reboot list gets its row.
		String shortName = "";
		if (camObj != null) {
			shortName = camObj.getProductSeriesStr();
		}
		
		settingItems = new ArrayList<String>();
		Resources res=getResources();
		settingItems.add(res.getString(R.string.setting_wifi));
		settingItems.add(res.getString(R.string.user_manager));
		settingItems.add(res.getString(R.string.setting_time));
		settingItems.add(res.getString(R.string.setting_alerm));
		settingItems.add(res.getString(R.string.setting_ftp));
		settingItems.add(res.getString(R.string.setting_mail));
		settingItems.add(res.getString(R.string.setting_sdcard));
		settingItems.add(res.getString(R.string.other_setting));
		settingItems.add(getResources().getString(R.string.device_maintenance));
		// Series "L" drops the tenth row; position 9 then never appears, so ITEM_DEVICE_INFO
		// cannot be picked.
		if (!shortName.equals("L")) {
			settingItems.add(getResources().getString(R.string.device_info));
		}

		infoItems = new ArrayList<String>();

		rebootItems = new ArrayList<String>();

		restoreItems = new ArrayList<String>();

		// Series "M1" leaves the reboot list empty; any other series, including the empty default,
		// gets the reboot entry.
		if (!shortName.equals("M1")) {
			rebootItems
					.add(res.getString(R.string.reboot_device));
		}

		restoreItems.add(getResources().getString(
				R.string.restore_to_default));
	}
    
    /**
     * Joins three prompt strings with newlines into one message; OK hands the choice to
     * SettingRestoreFactoryListener, and Cancel has no listener, so it only closes the dialog.
     */
    public void showMaintenanceDialog() {
        AlertDialog.Builder builder;
        // The two-argument Builder with a theme is used from Honeycomb up; older platforms get the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(SettingActivity.this);
        } else {
            builder = new AlertDialog.Builder(SettingActivity.this, AlertDialog.THEME_TRADITIONAL);
        }
        builder.setMessage(getResources().getString(
                        R.string.whether_maintenance1)
                        + "\n"
                        + getResources().getString(
                                R.string.whether_maintenance2)
                        + "\n"
                        + getResources()
                                .getString(R.string.whether_maintenance3));
        builder.setPositiveButton(
                getResources().getString(R.string.str_ok),
                new SettingRestoreFactoryListener(this));
        builder.setNegativeButton(
                getResources().getString(R.string.str_cancel), null);
        builder.show();
    }
    

	/**
	 * Only the back button registers this listener, so any click here closes the screen with a
	 * slide-out animation.
	 */
	public void onClick(View v) {
		this.finish();
		overridePendingTransition(R.anim.out_to_right,
				R.anim.in_from_left);
	}
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentArgs();
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.setting);

        initData();
        initViews();

        // The adapter is given the list built by initData, so the rows appear in the order the
        // ITEM_ constants expect.
        SettingListAdapter itemAdapter = new SettingListAdapter(this,
                settingItems);
        settingList.setAdapter(itemAdapter);
        settingList.setOnItemClickListener(this);

    	if (settingMode == 3) {

			titleText.setText(getResources().getString(R.string.bs_setting));
		} else {

			titleText.setText(getResources().getString(R.string.setting));
		} 

        SettingListAdapter infoAdapter = new SettingListAdapter(
                this, infoItems);
        infoListView.setAdapter(infoAdapter);
    }

    /**
     * Unregisters only if onStart created the receiver, so a screen that never reached onStart
     * skips the call.
     */
    protected void onDestroy() {
        super.onDestroy();
        settingItems.clear();
        settingItems = null;
        if (null != backReceiver) {
            unregisterReceiver(backReceiver);
        }
    }

    /**
     * Each branch passes camObjIndex on unchanged, so the next screen gets the same index, even -1
     * when none was given.
     */
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        switch (position) {
        case ITEM_WIFI: {
            Intent intent = new Intent(SettingActivity.this,
                    SettingWifiActivity.class);
            intent.putExtra("camobj_index", camObjIndex);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            break;
        }
        case ITEM_USER: {
            Intent intent = new Intent(SettingActivity.this,
                    UserListActivity.class);
            intent.putExtra("camobj_index", camObjIndex);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            break;
        }
        case ITEM_TIME: {
            Intent intent = new Intent(SettingActivity.this,
                    SettingDateActivity.class);
            intent.putExtra("camobj_index", camObjIndex);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            break;
        }
        // Before opening push settings, this branch asks the camera for its push info when one is
        // present; the result is only printed and is not passed on.
        case 10: {//推送设置
            int result = 0;
    		if (camObj != null) {
    			result = camObj.get_push_info();
    			System.out.println("lili get_push_info=" + result);
    		}
            Intent intent = new Intent(SettingActivity.this,
                    PushSettingActivity.class);
            intent.putExtra("camobj_index", camObjIndex);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            break;
        }
        case ITEM_ALARM:// 报警
        {
            Intent intent = new Intent(SettingActivity.this,
                    SettingAlarmActivity.class);
            intent.putExtra("camobj_index", camObjIndex);
            startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);

            break;
        }
        case ITEM_FTP: {
            Intent intent = new Intent(SettingActivity.this,
                    SettingFtpActivity.class);
            intent.putExtra("camobj_index", camObjIndex);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            break;
        }
        case ITEM_MAIL: {
            Intent intent = new Intent(SettingActivity.this,
                    SettingMailActivity.class);
            intent.putExtra("camobj_index", camObjIndex);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            break;
        }
        case ITEM_SDCARD:
            {
                Intent intent = new Intent(SettingActivity.this,
                        SettingSDCardActivity.class);
                intent.putExtra("camobj_index", camObjIndex);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
                break;
            }
        case ITEM_OTHER:
        {
        	 Intent intent = new Intent(SettingActivity.this,
                     OtherSettingActivity.class);
        	 intent.putExtra("camobj_index", camObjIndex);
             startActivity(intent);
             overridePendingTransition(R.anim.in_from_right,
                     R.anim.out_to_left);
            break;
        }
        case ITEM_MAINTENANCE:
        {
        	 Intent intent = new Intent(SettingActivity.this,
                     MaintenanceActivity.class);
        	 intent.putExtra("camobj_index", camObjIndex);
             startActivity(intent);
             overridePendingTransition(R.anim.in_from_right,
                     R.anim.out_to_left);
            break;
        }
        case ITEM_DEVICE_INFO:
        {
        	 Intent intent = new Intent(SettingActivity.this,
                     DeviceInfoActivity.class);
        	 intent.putExtra("camobj_index", camObjIndex);
             startActivity(intent);
             overridePendingTransition(R.anim.in_from_right,
                     R.anim.out_to_left);
            break;
        }
        default:
            break;
        }
    }
    
    
    // Closes this screen when a "myback" broadcast arrives
    class BackReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Other actions are ignored, though the filter added in onStart only admits "myback".
            if ("myback".equals(action)) {
                SettingActivity.this.finish();
                // The outer activity's transition is used, so the screen slides out just as it
                // does on a back-button click.
                overridePendingTransition(R.anim.out_to_right,
                        R.anim.in_from_left);
            }
        }

    }
    
    /**
     * The null check means the receiver is created and registered once per activity instance,
     * however many times onStart runs.
     */
    protected void onStart() {
        super.onStart();
        if (null == backReceiver) {
            backReceiver = new BackReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("myback");
            // From Tiramisu up, registration passes RECEIVER_NOT_EXPORTED, so other apps cannot
            // send this broadcast to the receiver; older platforms use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                registerReceiver(backReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            else
                registerReceiver(backReceiver, filter);
        }
    }

}
