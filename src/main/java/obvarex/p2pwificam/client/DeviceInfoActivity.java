/*
 * Screen showing the version details of one camera chosen by the camobj_index extra. loadCamera
 * looks that camera up in the shared IpcamClientActivity.cameraList before the layout is set, and
 * onCreate fills four text views from it only when a camera was found.
 */
package obvarex.p2pwificam.client;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

public class DeviceInfoActivity extends BaseActivity {
    private Button cancelButton = null;
    public String deviceName = "";
    private TextView firmwareVersionText = null;
    private TextView p2pVersionText = null;
    private TextView apiVersionText = null;
    private TextView p2pBuildTimeText= null;
    private int cameraIndex= -1;
    private CamObj camera = null;

    private void loadCamera(){
        cameraIndex = getIntent().getIntExtra("camobj_index", -1);

            // An index of -1, the default when the extra is missing, or an empty list leaves
            // camera null, and deviceName stays empty.
            if(cameraIndex >= 0 && IpcamClientActivity.cameraList.size() > 0)
                camera = IpcamClientActivity.cameraList.get(cameraIndex);

        if(camera != null)
            deviceName = camera.getName();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, because a window feature must be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        loadCamera();

        setContentView(R.layout.deviceinfo);

        cancelButton = (Button)this.findViewById(R.id.device_cancel);
        cancelButton.setOnClickListener(new DeviceInfoBackListener(this));


        firmwareVersionText = (TextView)this.findViewById(R.id.firmTextVer);
        p2pVersionText = (TextView)this.findViewById(R.id.p2pTextVer);
        apiVersionText = (TextView)this.findViewById(R.id.apiTextVer);
        p2pBuildTimeText = (TextView)this.findViewById(R.id.p2pvertime);


        // With no camera, the four views keep whatever text the layout gives them.
        if(camera != null) {
            firmwareVersionText.setText(camera.getFWDdnsAppVer());
            p2pVersionText.setText(camera.getP2pAppVer());
            apiVersionText.setText(camera.getP2pAPIVer());
            p2pBuildTimeText.setText(camera.getP2pAppBuildTime());

        }

    }
}
