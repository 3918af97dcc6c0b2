/*
 * Shows a guide page with a close button (GuideOldFinishListener) and a scan button
 * (OpenScannerClickListener); it reads no extras.
 */
package obvarex.p2pwificam.client;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import homeguard.p2pwificam.client.R;

public class GuideConnectCameraOldActivity extends BaseActivity {
    public Button guideImgButton = null;
    public Button scanCodeButton = null;

    /**
     * Must run after setContentView, since both buttons are looked up by id in that layout.
     */
    public void initViews() {
        guideImgButton = (Button) findViewById(R.id.guide_connect_img);//返回
        guideImgButton.setOnClickListener(new GuideOldFinishListener(this));

        scanCodeButton = (Button) findViewById(R.id.scan_code_btn);//扫描
        scanCodeButton.setOnClickListener(new OpenScannerClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set no title for Activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        // Set content view
        setContentView(R.layout.guide_connect_camera_old_page);//设置布局
        initViews();
    }
}
