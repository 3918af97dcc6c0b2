/*
 * Entry screen for adding a camera: onCreate wires the back button and three option areas to click
 * listeners, each of which is given this activity. It also offers a static Wi-Fi check and a
 * no-Wi-Fi dialog whose OK button goes through WifiSettingsClickListener. When the camera
 * permission request with code 101 returns, a grant opens the code-scanning CaptureActivity. A
 * denial that the system will not explain again shows a dialog whose buttons go to the settings
 * and cancel listeners.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;

/**
 * 添加摄像机设备的入口界面
 **/
public class CategorizeAddCamera extends BaseActivity {
    public Button backButton = null;
    public LinearLayout addCameraLayout = null;
    public RelativeLayout guideLineLayout = null;

    public LinearLayout wirelessLayout = null;
    public RelativeLayout wiredGuideLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.categorize_add_camera);
        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener(this));

        addCameraLayout = (LinearLayout) findViewById(R.id.linearLayout_add_camera);
        addCameraLayout.setOnClickListener(new AddCameraClickListener(this));
        guideLineLayout = (RelativeLayout) findViewById(R.id.guide_line);
        guideLineLayout.setOnClickListener(new CategorizeAddCameraClickListener(this));
        wiredGuideLayout = (RelativeLayout) findViewById(R.id.wired_guide_line);
        wiredGuideLayout.setOnClickListener(new WiredCameraClickListener(this));
    }

    /** 检测wifi是否已连接 */
    public static boolean isWifiConnected(Context context) {
        // Reports only whether the Wi-Fi network is connected; a device that is online over mobile
        // data still returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /** 打开WiFi对话框 */
    class WifiSuccessDialog extends Dialog {
        public WifiSuccessDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.setting_wifi_success_dialog);
            Button okBtn = (Button) findViewById(R.id.ok_btn);
            TextView message = (TextView) findViewById(R.id.message);
            TextView title = (TextView) findViewById(R.id.title);
            // The title view is hidden, so only the no-Wi-Fi tip is shown.
            title.setVisibility(View.GONE);
            // 设置提示信息
            message.setText(CategorizeAddCamera.this.getResources().getString(R.string.wifiguide_checknetwork_nowifi_tip));
            okBtn.setOnClickListener(new WifiSettingsClickListener(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is handled, and super is called only in that case; results for
        // other codes stop here.
        if (requestCode == 101) {
            // Checks the current permission state instead of reading grantResults.
            if (ContextCompat.checkSelfPermission(CategorizeAddCamera.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again, so the dialog appears only then. A denial that can still be
                // explained shows nothing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(CategorizeAddCamera.this,
                        Manifest.permission.CAMERA)) {
                    // 未授权状态-已被拒绝
                    AlertDialog.Builder builder = new AlertDialog.Builder(CategorizeAddCamera.this);
                    builder.setMessage(getResources().getString(R.string.must_open_permission));
                    builder.setPositiveButton(getResources().getText(R.string.str_ok),
                            new PermissionSettingsListener(this));
                    builder.setNegativeButton(getResources().getText(R.string.str_cancel),
                            new CategorizeDialogClickListener(this));
                    builder.show();
                }
            } else {
                // 进入拍照界面
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("add_camera_type", "turn_wireless_camera_activity");
                startActivity(intent);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
