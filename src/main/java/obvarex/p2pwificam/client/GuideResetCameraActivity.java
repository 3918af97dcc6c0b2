/*
 * Shows the camera reset guide, with a back button (GuideResetFinishListener) and a next button
 * (GuideResetCameraClickListener).
 */
package obvarex.p2pwificam.client;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import homeguard.p2pwificam.client.R;

public class GuideResetCameraActivity extends BaseActivity {
    public Button resetBackButton = null;
    public Button nextButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, or Android throws.
        super.onCreate(savedInstanceState);
        // Set no title for Activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题

        // Set content view
        setContentView(R.layout.guide_reset_camera);//设置布局

        // Associate view in XML
        resetBackButton = (Button)findViewById(R.id.reset_camera_back_btn);
        resetBackButton.setOnClickListener(new GuideResetFinishListener(this));

        nextButton = (Button)findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new GuideResetCameraClickListener(this));
    }
}
