/*
 * Lets the user edit a camera's name, DID, user, password and auto-alarm switch, then hands the
 * result to the rest of the app. initViews reads the camera index and option from the launching
 * intent and prefills the fields from the matching CamObj in IpcamClientActivity.cameraList. It
 * then shows or hides the advanced and alarm rows according to online status, admin rights and
 * device type. submitCamera validates the input, writes the row through CameraDbHelper, stores the
 * alarm switch in shared preferences and sends an in-app broadcast before finishing. saveCamera
 * relies on dbHelper, which onCreate sets after initViews.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CamObj;

import app.camera.db.CameraDbHelper;
import homeguard.p2pwificam.client.R;

public class EditCameraActivity extends BaseActivity {
    /**
     * Static, so the last name typed stays readable from other classes after this screen finishes;
     * submitCamera overwrites it on every attempt, even a rejected one.
     */
    public static String inputName = "";
    /**
     * Mirror of the alarm checkbox, set by saveBaojingState; being static, its last saved value
     * outlives the activity.
     */
    public static boolean autoAlarmEnabled = true;

    EditText nameEdit = null;
    EditText userEdit = null;
    EditText pwdEdit = null;
    EditText didEdit = null;

    private Button backButton = null;
    private Button doneButton = null;
    private Button advancedButton = null;

    public TextView titleText;
    /**
     * Sent as camera_type in the broadcast; nothing on this screen changes it from 1.
     */
    int cameraType = 1;

    /**
     * 0XFFFF marks a new camera; initViews replaces it with the caller's camera_option extra, and
     * submitCamera turns 0XFFFF into option 1 before sending.
     */
    private int cameraOption = 0XFFFF;



    /**
     * DID the camera had when the screen opened; it picks the database row to update and prefixes
     * the preference key used to read the alarm switch.
     */
    public String oldDid = "";
    /**
     * Stays 0xFFFFFF unless a CamObj supplies its status, so with no camera it never equals 11 and
     * the advanced rows stay hidden.
     */
    public int cameraStatus = 0xFFFFFF;
    public String inputUser = "";
    public String inputPwd = "";
    public String inputDid = "";
    public String camName = "";
    public String camPwd = "";
    public String camUser = "";
    public LinearLayout advanceLine = null;

    public LinearLayout baojingLine = null;
    /**
     * -1 means no camera was selected; camObj then stays null and the fields start empty.
     */
    int cameraIndex = -1;
    CamObj camObj = null;
    public CheckBox baojingCheckBox = null;

    private CameraDbHelper dbHelper=null;

    /**
     * Preference file holding one boolean per camera under the key DID + ischecked.
     */
    public static String SHARE_PREF_NAME = "share_baojing";


    /**
     * Checks name, DID and user in that order and stops at the first empty one with a prompt; the
     * password may be empty. A name containing & or ' only raises a toast and nothing is saved.
     * Otherwise it saves the row, saves the alarm switch, hides the keyboard, broadcasts the
     * extras and closes. Example: name Porch with an empty DID shows the camera ID prompt and
     * saves nothing.
     */
    final void submitCamera() {
        Intent intent = new Intent();
        inputName = nameEdit.getText().toString();
        inputUser = userEdit.getText().toString();
        inputPwd = pwdEdit.getText().toString();
        inputDid = didEdit.getText().toString();

        if (inputName.length() == 0) {
            showMessage(R.string.input_camera_name);
            return;
        }

        if (inputDid.length() == 0) {
            showMessage(R.string.input_camera_id);
            return;
        }

        if (inputUser.length() == 0) {
            showMessage(R.string.input_camera_user);
            return;
        }

        if (containsText(inputName, "&") || containsText(inputName, "'")) {
            //Camera name contains a forbidden character
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.input_limit) + ": '   & ",
                    Toast.LENGTH_LONG).show();
        } else {
            // setPackage keeps the broadcast inside this app's package.
            intent.setAction("object.ipcam.client.camerainforeceiver");
            intent.setPackage(getPackageName());
            if (cameraOption == 0XFFFF) {
                //adding a new camera
                cameraOption = 1;
            } else {
                //editing an existing camera: pass the original DID
                intent.putExtra("camera_old_id", oldDid);
            }
            intent.putExtra("camera_option", cameraOption);
            intent.putExtra("camobj_index", cameraIndex);
            intent.putExtra("camera_name", inputName);
            intent.putExtra("cameraid", inputDid);
            intent.putExtra("camera_user", inputUser);
            intent.putExtra("camera_pwd", inputPwd);
            intent.putExtra("camera_type", cameraType);

            // The row is found by the original DID; the new DID is stored in it.
            saveCamera(oldDid, inputName, inputDid, inputUser, inputPwd);
            // The switch is keyed by the new DID, so after a DID change initViews finds it under
            // the new ID next time.
            saveBaojingState();

            // The keyboard is hidden from every field before finish, since any one of them may
            // hold focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(pwdEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(didEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(userEdit.getWindowToken(), 0);
            sendBroadcast(intent);
            finish();
        }
    }

    /**
     * Copies the checkbox into autoAlarmEnabled and commits it synchronously under inputDid, so
     * submitCamera must set inputDid before calling this.
     */
    final void saveBaojingState() {
        if (baojingCheckBox.isChecked()) {
            autoAlarmEnabled = true;
        } else {
            autoAlarmEnabled =false;
        }
        SharedPreferences baojingState = getSharedPreferences(SHARE_PREF_NAME,
                MODE_APPEND);
        SharedPreferences.Editor editor = baojingState.edit();
        editor.putBoolean(inputDid + "ischecked", autoAlarmEnabled);
        editor.commit();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_edit);
        initViews();
        // Nothing in initViews touches dbHelper; it is first needed when submitCamera calls
        // saveCamera.
        dbHelper=CameraDbHelper.getInstance(this);
    }

    @Override
    protected void onDestroy() {
       super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null text counts as not containing the key, so callers need no null check.
     */
    public static boolean containsText(String text,
                                       String key){
        if (text != null) {
            return text.contains(key);
        } else {
            return false;
        }
    }

    /**
     * Binds the views, loads the selected camera, restores its alarm switch, then sets row
     * visibility and listeners; it uses findViewById, so it must run after setContentView.
     */
    public void initViews() {
        nameEdit = (EditText) findViewById(R.id.editDevName1);
        userEdit = (EditText) findViewById(R.id.editUser1);
        pwdEdit = (EditText) findViewById(R.id.editPwd1);

        didEdit = (EditText) findViewById(R.id.editDID1);
        baojingCheckBox = (CheckBox) findViewById(R.id.cbx_baojing);

        backButton = (Button) findViewById(R.id.back);
        doneButton = (Button) findViewById(R.id.done);
        advancedButton = (Button) findViewById(R.id.advancedSetting);

        advanceLine = (LinearLayout) findViewById(R.id.advanceLine);

        baojingLine = (LinearLayout) findViewById(R.id.baojingcheckedLine);


        titleText = (TextView) findViewById(R.id.textview_edit_camera);
        didText = (TextView) findViewById(R.id.didText);

        Intent intent = getIntent();
        // -1 when the extra is missing; the lookup below also requires a non-empty list.
        cameraIndex = intent.getIntExtra("camobj_index", -1);

        if (cameraIndex >= 0 && IpcamClientActivity.cameraList.size() > 0) {
            camObj= IpcamClientActivity.cameraList.get(cameraIndex);

        }
        // getInt yields 0 when the key is absent, so only a caller that sends 0XFFFF selects the
        // add path in submitCamera.
        cameraOption = intent.getExtras().getInt("camera_option");

        if (camObj != null) {
            oldDid = camObj.getDid();
            camName = camObj.getName();
            camPwd = camObj.getPwd();
            camUser = camObj.getUser();
            cameraStatus = camObj.getStatus();
            // device type 3 is a gateway
            if (camObj.getM_nDeviceType() == 3) {
                titleText.setText(getResources().getString(R.string.edit_gateway));
                didText.setText(getResources().getString(R.string.gateway_did));
            }
        }

        // With no camera these write the empty-string defaults.
        nameEdit.setText(camName);
        userEdit.setText(camUser);
        pwdEdit.setText(camPwd);
        didEdit.setText(oldDid);


        pwdEdit.setOnTouchListener(new EditCameraPasswordToggleListener(
                this));


        SharedPreferences baojingState = getSharedPreferences(SHARE_PREF_NAME,
                MODE_APPEND);
        // Defaults to true, so a camera with no stored value starts with the alarm switch on.
        boolean enabled = baojingState.getBoolean(oldDid+"ischecked", true);

        if (enabled) {
            baojingCheckBox.setChecked(true);
        } else {
            baojingCheckBox.setChecked(false);
        }
        // The listener is attached after setChecked, so restoring the saved state does not fire
        // it.
        baojingCheckBox.setOnCheckedChangeListener(new EditCameraPushCheckListener(this));


        if (camObj != null) {
            camObj.getDevAdminName();
            // deviceType stays 0 when there is no camera.
            deviceType = camObj.getM_nDeviceType();

        }
        // status 11: camera online
        if(cameraStatus ==11 &&camObj!=null&&camObj.isAdmin()) {
                // An online admin sees the advanced and alarm rows unless deviceType is 1, which
                // hides both.
                if (deviceType ==1) {
                    advanceLine.setVisibility(View.GONE);
                    baojingLine.setVisibility(View.GONE);
                }else{
                    advanceLine.setVisibility(View.VISIBLE);
                    baojingLine.setVisibility(View.VISIBLE);
                }
        }else {
            // Both rows are hidden in either branch; offline shows the settings prompt, while
            // online without admin rights shows the not-administrator prompt.
            if(cameraStatus !=11) {
                showMessage(R.string.main_setting_prompt);
                advanceLine.setVisibility(View.GONE);
                baojingLine.setVisibility(View.GONE);
            }else{
                advanceLine.setVisibility(View.GONE);
                baojingLine.setVisibility(View.GONE);
                showMessage(R.string.main_not_administrator);
            }
        }

        doneButton.setOnClickListener(new EditCameraClickListener(this));
        backButton.setOnClickListener(new EditCameraDoneClickListener(this));
        advancedButton.setOnClickListener(new EditCameraSettingsClickListener(this));
    }

    public TextView didText = null;
    public int deviceType = 0;

    public boolean changed = false;

    /**
     * Synchronized on this activity; it returns CameraDbHelper.updateCamera's result, which
     * submitCamera does not check.
     */
    public synchronized boolean saveCamera(String oldDid,String inputName,String inputDid,String inputUser,String inputPwd) {
        return dbHelper.updateCamera(oldDid, inputName,inputDid,inputUser, inputPwd);
    }
}
