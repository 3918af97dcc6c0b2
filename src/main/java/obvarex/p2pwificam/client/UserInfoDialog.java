/*
 * Confirmation dialog that shows the admin and visitor names and passwords held in
 * SettingUserActivity's static fields. onCreate builds an untitled, full-screen layout, fills the
 * four labels, and wires OK to ConfirmDialogListener and cancel to DialogCancelClickListener.
 * saveUser checks those same static fields and, when they pass, stores the admin name locally and
 * sends all four values to the camera through camObj.setUserInfo. The context must be a
 * BaseActivity, because saveUser shows its messages through it.
 */
package obvarex.p2pwificam.client;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

public class UserInfoDialog extends Dialog {

    /**
     * The context given at construction. It provides the resources, preferences and toasts, and
     * saveUser casts it to BaseActivity.
     */
    public Context context = null;

    /**
     * The camera whose DID keys the stored admin name and which receives the new user info.
     */
    private CamObj camObj = null;

    public UserInfoDialog(Context context, CamObj camObj) {
        super(context);
        this.context = context;
        this.camObj = camObj;
    }

    /**
     * Checks run in order: editing must be allowed, both names must be non-empty, and neither
     * password may contain & or ' as tested by containsIgnoreNull. An admin password of "a&b"
     * gives the input_limit toast and sends nothing.
     */
    public void saveUser() {
        // The final else pairs with this outer if, not with the inner chain, so user_set_failed
        // shows only when editable is false.
        if (SettingUserActivity.editable)
            if (TextUtils.isEmpty(SettingUserActivity.adminName)) {
                ((BaseActivity) context).showMessage(R.string.user_name_no_empty);
            } else if (TextUtils.isEmpty(SettingUserActivity.visitorName)) {
                ((BaseActivity) context).showMessage(R.string.user_name_no_empty);
            } else if (ConfigureWifiActivity.containsIgnoreNull(SettingUserActivity.adminPwd, "&") || ConfigureWifiActivity.containsIgnoreNull(SettingUserActivity.adminPwd, "'")
                    || ConfigureWifiActivity.containsIgnoreNull(SettingUserActivity.visitorPwd, "&") || ConfigureWifiActivity.containsIgnoreNull(SettingUserActivity.visitorPwd, "'")) {
                // The message lists the rejected characters.
                Toast.makeText(context, context.getResources().getString(R.string.input_limit) + ": '   & ", Toast.LENGTH_LONG).show();
            } else {
                // The admin name goes into the share_admin preferences under DID plus "adminName",
                // such as "CAM1adminName", and is committed before the camera update.
                SharedPreferences sharedPreferences = context.getSharedPreferences("share_admin", Context.MODE_APPEND);
                SharedPreferences.Editor adminNameEditor = sharedPreferences.edit();
                adminNameEditor.putString(camObj.getDid() + "adminName", SettingUserActivity.adminName);
                adminNameEditor.commit();
                // The argument order is visitor name, visitor password, admin name, admin
                // password.
                camObj.setUserInfo(SettingUserActivity.visitorName, SettingUserActivity.visitorPwd, SettingUserActivity.adminName, SettingUserActivity.adminPwd);
            }
        else {
            ((BaseActivity) context).showMessage(R.string.user_set_failed);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call comes before the
        // layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉Activity的titBar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.done_user_alert);

        Button cancelUserButton = (Button) findViewById(R.id.donecancel);
        Button okUserButton = (Button) findViewById(R.id.doneyes);
        cancelUserButton.setBackgroundColor(Color.BLUE);
        okUserButton.setBackgroundColor(Color.BLUE);

        TextView manageUser = (TextView) findViewById(R.id.manageuser);
        TextView managePwd = (TextView) findViewById(R.id.managepwd);
        TextView guestUser = (TextView) findViewById(R.id.guestuser);
        TextView guestPwd = (TextView) findViewById(R.id.guestpwd);

        // Each label is a localized prefix, a colon and the value, such as "<camera_user>:admin".
        // Passwords are shown in plain text.
        manageUser.setText(context.getResources().getString(R.string.camera_user) + ":" + SettingUserActivity.adminName);
        managePwd.setText(context.getResources().getString(R.string.camera_pwd) + ":" + SettingUserActivity.adminPwd);

        guestUser.setText(context.getResources().getString(R.string.camera_user) + ":" + SettingUserActivity.visitorName);
        guestPwd.setText(context.getResources().getString(R.string.camera_pwd) + ":" + SettingUserActivity.visitorPwd);

        okUserButton.setOnClickListener(new ConfirmDialogListener(this));
        cancelUserButton.setOnClickListener(new DialogCancelClickListener(this));


    }
}
