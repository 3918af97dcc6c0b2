/*
 * Shows the guide page for checking the camera before adding it. Intent extras are read into
 * fields, then the buttons, the underlined link and the animation are wired up. When
 * obtain_audiohz is 2, the page text and button label switch to the power-camera variant and the
 * link is hidden. readIntentExtras has to run before initViews because initViews reads audioHz.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

public class GuideConnectCameraActivity extends BaseActivity {
    public Button guideImgButton = null;
    public Button scanCodeButton = null;
    public TextView unusedTextView = null;
    public GifView cameraGif = null;
    public TextView blueLightText = null;
    public String turnActivity = "";
    public String addCameraType;
    public String audioHz;
    public String cameraId = "";
    public String wifiConfig;
    public String devType;
    public String deviceVersionType = "";
    public TextView pageContentText = null;

    public void initViews() {
        guideImgButton = findViewById(R.id.guide_connect_img);
        guideImgButton.setOnClickListener(new GuideCloseClickListener(this));
        scanCodeButton = findViewById(R.id.scan_code_btn);
        scanCodeButton.setOnClickListener(new GuideAddCameraClickListener(this));
        blueLightText = findViewById(R.id.blue_light_no_flash);
        // Sets the underline flag on the paint so the text looks like a link; setFlags replaces
        // the paint's other flags.
        blueLightText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        blueLightText.setOnClickListener(new GuideResetCameraClickListener2(this));
        cameraGif = findViewById(R.id.wired_prepare_camera_gifview);
        cameraGif.setMovieResource(R.raw.wireless_pre_connect);
        pageContentText = findViewById(R.id.guide_connect_camera_page_content);
        // A missing obtain_audiohz (the starters other than the scanner pass none) counts as 0.
        // Type 2 shows the power-camera tip and hides the "light not flashing" link.
        int typeInt = audioHz == null ? 0 : Integer.parseInt(audioHz.trim());
        // A non-null value must be numeric after trimming, or parseInt throws
        // NumberFormatException.
        if (typeInt == 2) {
            pageContentText.setText(getResources().getString(R.string.powercamera_2_tip));
            blueLightText.setVisibility(View.GONE);
            scanCodeButton.setText(getResources().getString(R.string.light_is_flashing));

        }
    }

    /**
     * Missing extras come back as null, so cameraId and deviceVersionType lose their "" defaults
     * when absent.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        turnActivity = intent.getStringExtra("turn_activity");//获取跳转标志
        cameraId = intent.getStringExtra("cameraid");
        deviceVersionType = intent.getStringExtra("device_version_type");//获得设备版本类型
        addCameraType = intent.getStringExtra("add_camera_type");
        audioHz = intent.getStringExtra("obtain_audiohz");
        wifiConfig = intent.getStringExtra("obtain_wificonfig");
        devType = intent.getStringExtra("obtain_devtype");
        System.out.println("result=" + audioHz + ",did" + cameraId + ",wifiConfig=" + wifiConfig);
    }

    public void pauseGif() {
        if (cameraGif != null) {
            cameraGif.setPaused(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();//读取页面跳转过来的参数
        // Set no title for Activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        // Set content view
        setContentView(R.layout.guide_connect_camera_page);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation is paused after the superclass teardown.
        pauseGif();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
