/*
 * Shows one camera user's name, password and role and sends the edited values back as an in-app
 * broadcast. onCreate reads the launching intent into fields before building views, because
 * initViews prefills the form from them and decides whether the role boxes and delete button are
 * locked. submitUser validates the form and broadcasts an edit_user intent carrying both the old
 * and new name, then finishes. Deletion goes through showDeleteConfirm, whose OK button hands off
 * to EditUserDeleteConfirmListener.
 */
package obvarex.p2pwificam.client;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

/**
 * Edit user
 */
public class EditUserActivity extends BaseActivity {
    public Button deleteButton = null;
    public Button backButton = null;
    public Button doneButton = null;
    public CheckBox adminCheck;
    public CheckBox operatorCheck;
    public EditText pwdEdit = null;
    public EditText nameEdit = null;
    public boolean changed = false;
    public CheckBox viewerCheck = null;
    public String userName;
    public int userPosition;
    public String userPwd = "";
    public String userUid = "";
    public int userRole = 0;
    /**
     * Name as received at launch; edits never change it, so the receiver can find the user even
     * after a rename.
     */
    public String oldUserName = "";
    public int cameraIndex = 0;
    public String curUserUid = "";
    public TextView adminText = null;
    public TextView operatorText = null;
    public TextView viewerText = null;
    /**
     * Comes from user_add_del; 0, also the default when the extra is missing, locks role editing
     * and hides delete.
     */
    public int addDelFlag = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which reads these fields.
        readIntentExtras();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_user);
        initViews();
    }


    /**
     * The empty-name check comes before the character check, and & or ' in the name or password
     * only shows a message. Example: name ops with password a&b gets the input-limit message and
     * nothing is sent.
     */
    public void submitUser() {
        userName = nameEdit.getText().toString();
        userPwd = pwdEdit.getText().toString();
        if (userName.equals("")) {
            showMessage(getResources().getString(R.string.user_name_no_empty));
        } else if (ConfigureWifiActivity.containsIgnoreNull(userName, "&")
                || ConfigureWifiActivity.containsIgnoreNull(userName, "'")
                || ConfigureWifiActivity.containsIgnoreNull(userPwd, "&")
                || ConfigureWifiActivity.containsIgnoreNull(userPwd, "'"))
            showMessage(R.string.input_limit);
        else {
            Intent intent = new Intent();
            intent.putExtra("old_user_name", oldUserName);
            intent.putExtra("user_name", userName);
            intent.putExtra("user_pwd", userPwd);
            intent.putExtra("user_role", userRole);
            intent.putExtra("user_position", userPosition);
            intent.putExtra("user_uid", userUid);
            intent.putExtra("camobj_index", cameraIndex);
            intent.putExtra("cur_user_uid", curUserUid);
            intent.setAction("edit_user");
            // setPackage confines the edit_user broadcast to this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
        }
    }


    /**
     * Three separate checks can each lock the role boxes: uid 10001, the signed-in user's own uid,
     * and addDelFlag 0. userUid must parse as a decimal integer, as must curUserUid when it is
     * present, or parseInt throws NumberFormatException.
     */
    public void initViews() {
        backButton = (Button) findViewById(R.id.edit_user_back);
        doneButton = (Button) findViewById(R.id.edit_user_done);
        adminCheck = (CheckBox) findViewById(R.id.edit_admin_role);
        operatorCheck = (CheckBox) findViewById(R.id.edit_operator_role);
        viewerCheck = (CheckBox) findViewById(R.id.edit_viewer_role);
        adminText = (TextView) findViewById(R.id.text_admin_role);
        operatorText = (TextView) findViewById(R.id.text_operator_role);
        viewerText = (TextView) findViewById(R.id.text_viewer_role);
        // roleClickListener is a field initializer, so it already exists when these lines run.
        adminCheck.setOnClickListener(roleClickListener);
        operatorCheck.setOnClickListener(roleClickListener);
        viewerCheck.setOnClickListener(roleClickListener);
        deleteButton = (Button) findViewById(R.id.deluser);
        deleteButton.setOnClickListener(new EditUserSaveClickListener(this));
        if (Integer.parseInt(userUid) == 10001) {
            disableRoleEditing();
        }
        // A user editing their own account can neither change their role nor delete themselves.
        if (curUserUid != null && Integer.parseInt(userUid) == Integer.parseInt(curUserUid)) {
            disableRoleEditing();
            deleteButton.setVisibility(View.GONE);
        }
        if (addDelFlag == 0) {
            disableRoleEditing();
        }
        nameEdit = (EditText) findViewById(R.id.edit_user_name);
        pwdEdit = (EditText) findViewById(R.id.edituserpwd);
        nameEdit.setText(userName);
        pwdEdit.setText(userPwd);
        // Role ids map to boxes: admin to adminCheck, guest to operatorCheck, user to viewerCheck;
        // any other id leaves the boxes as the layout sets them.
        if (userRole == CamObj.X_ROLE_ID_ADMIN) {
            adminCheck.setChecked(true);
            operatorCheck.setChecked(false);
            viewerCheck.setChecked(false);
        }
        if (userRole == CamObj.X_ROLE_ID_GUEST) {
            adminCheck.setChecked(false);
            operatorCheck.setChecked(true);
            viewerCheck.setChecked(false);
        }
        if (userRole == CamObj.X_ROLE_ID_USER) {
            adminCheck.setChecked(false);
            operatorCheck.setChecked(false);
            viewerCheck.setChecked(true);
        }
        backButton.setOnClickListener(new EditUserCloseClickListener(this));
        doneButton.setOnClickListener(new EditUserConfirmClickListener(this));
        pwdEdit.setOnTouchListener(new EditUserPasswordToggleTouchListener(this));
    }


    /**
     * Name and old name both come from user_name; absent ints default to 0 and absent strings to
     * null.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("user_name");
        oldUserName = intent.getStringExtra("user_name");
        userPwd = intent.getStringExtra("user_pwd");
        userRole = intent.getIntExtra("user_role", 0);
        userPosition = intent.getIntExtra("user_position", 0);
        userUid = intent.getStringExtra("user_uid");
        cameraIndex = intent.getIntExtra("camobj_index", 0);
        curUserUid = intent.getStringExtra("cur_user_uid");
        addDelFlag = intent.getIntExtra("user_add_del", 0);
    }



    /**
     * Greys the labels and makes the boxes unclickable but leaves their checked state; it also
     * hides delete, so every lock removes deletion too.
     */
    public void disableRoleEditing() {
        deleteButton.setVisibility(View.GONE);
        adminCheck.setClickable(false);
        operatorCheck.setClickable(false);
        viewerCheck.setClickable(false);
        adminCheck.setTextColor(getResources().getColor(R.color.dark_gray));
        operatorCheck.setTextColor(getResources().getColor(R.color.dark_gray));
        viewerCheck.setTextColor(getResources().getColor(R.color.dark_gray));
    }


    public void showDeleteConfirm() {
        // The two-argument Builder needs API 11.
        AlertDialog.Builder builder = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? new AlertDialog.Builder(this) : new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
        builder.setMessage(R.string.del_alert);
        builder.setPositiveButton(R.string.str_ok, new EditUserDeleteConfirmListener(this));
        // A null listener just lets Cancel close the dialog.
        builder.setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }

    View.OnClickListener roleClickListener = new EditUserRoleCheckListener(this);
}
