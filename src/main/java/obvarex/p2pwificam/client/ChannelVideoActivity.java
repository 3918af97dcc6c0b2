/*
 * Lists the recording channels of one camera and opens AllRemoteCheckActivity for the tapped
 * channel. The camera is chosen by the videoposition extra, used as an index into
 * IpcamClientActivity.cameraList. initViews binds ChannelVideoAdapter for that camera and sends
 * message 3 to ChannelVideoHandler after one second, and every onResume runs ChannelVideoLoadTask
 * again. A click reads channelMap, keyed by the channel position as a string, and passes that
 * channel's files and index on. formatSize turns a byte count into a short label.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import camera.app.bean.FileBean;
import app.camera.list.ChannelVideoAdapter;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.other.AllRemoteCheckActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ChannelVideoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    // 返回按钮
    private Button backButton = null;
    // 标题
    private TextView titleText = null;

    ListView channelListView = null;
    ChannelVideoAdapter channelAdapter = null;
    // 选中的摄像机
    CamObj camObj = null;
    List<FileBean> videos = null;
    ProgressDialog progressDialog = null;
    Map<String, List<FileBean>> channelMap = null;
    private Handler handler = new ChannelVideoHandler(this);
    /**
     * Index into IpcamClientActivity.cameraList; it is 0 when the extra is missing.
     */
    private int videoPosition;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
        case R.id.back:
            ChannelVideoActivity.this.finish();
            // Calling overridePendingTransition right after finish sets the animation for this
            // exit.
            ChannelVideoActivity.this.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
            break;

        default:
            break;
        }
    }

    public void initViews() {
        Intent intent = getIntent();
        videoPosition = intent.getIntExtra("videoposition", 0);
        // An index outside cameraList throws IndexOutOfBoundsException.
        camObj = IpcamClientActivity.cameraList.get(videoPosition);
        // 绑定返回按钮
        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_title);
        // 设置标题
        titleText.setText(camObj.getName());

        channelListView = (ListView) findViewById(R.id.localchannelvideo_listview);
        channelAdapter = new ChannelVideoAdapter(this, camObj);
        channelListView.setAdapter(channelAdapter);
        // Message 3 reaches the handler after 1000 ms.
        handler.sendEmptyMessageDelayed(3, 1000);
        channelListView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 全屏显示activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window flag and requestWindowFeature are applied before super.onCreate and
        // setContentView, because features must be requested before content is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_video);
        // 初始化组件
        initViews();
    }

    // 查询回放列表
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Positions 0 to 3 differ only in the key and the index: position 2 looks up channelMap
        // key "2" and sends zhaogeng 2. Any other position opens nothing.
        switch (position) {
        case 0:
            intent = new Intent(ChannelVideoActivity.this, AllRemoteCheckActivity.class);
            List<FileBean> beans_0 = channelMap.get(position + "");
            // When a channel has no list, zhaoxing is left out but zhaogeng is still sent.
            if (beans_0 != null) {
                intent.putExtra("zhaoxing", beans_0.toArray());
            }
            intent.putExtra("zhaogeng", 0);
            startActivity(intent);
            ChannelVideoActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            break;
        case 1:
            intent = new Intent(ChannelVideoActivity.this, AllRemoteCheckActivity.class);
            List<FileBean> beans_1 = channelMap.get(position + "");
            if (beans_1 != null) {
                intent.putExtra("zhaoxing", beans_1.toArray());
            }
            intent.putExtra("zhaogeng", 1);
            startActivity(intent);
            ChannelVideoActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            break;
        case 2:
            intent = new Intent(ChannelVideoActivity.this, AllRemoteCheckActivity.class);
            List<FileBean> beans_2 = channelMap.get(position + "");
            if (beans_2 != null) {
                intent.putExtra("zhaoxing", beans_2.toArray());
            }
            intent.putExtra("zhaogeng", 2);
            startActivity(intent);
            ChannelVideoActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            break;
        case 3:
            intent = new Intent(ChannelVideoActivity.this, AllRemoteCheckActivity.class);
            List<FileBean> beans_3 = channelMap.get(position + "");
            if (beans_3 != null) {
                intent.putExtra("zhaoxing", beans_3.toArray());
            }
            intent.putExtra("zhaogeng", 3);
            startActivity(intent);
            ChannelVideoActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            break;
        }
    }

    @Override
    protected void onResume() {
        // The load task runs on every resume, not only the first one.
        new ChannelVideoLoadTask(this).execute();
        super.onResume();
    }

    void scanFiles(File folder) {
        // listFiles calls VideoFileFilter for each entry, and the returned array is not kept. A
        // path that is not a directory yields null, and the filter is not called.
        folder.listFiles(new VideoFileFilter(this));
    }

    /**
     * Uses steps of 1024 with integer division, which truncates: 1536 gives "1KB", exactly 1024
     * gives "1024B", 1048576 gives "1024KB" and 3221225472 gives "3G". Zero and negative values
     * fall through to the B branch.
     */
    static String formatSize(long size) {
        String new_size = "";
        if (size > 1024 && size <= 1024 * 1024) {
            new_size = (size / 1024) + "KB";
        } else if (size > 1024 * 1024 && size <= 1024 * 1024 * 1024) {
            new_size = (size / (1024 * 1024)) + "MB";
        } else if (size > 1024 * 1024 * 1024) {
            new_size = (size / (1024 * 1024 * 1024)) + "G";
        } else {
            new_size = (size) + "B";
        }
        return new_size;
    }
}
