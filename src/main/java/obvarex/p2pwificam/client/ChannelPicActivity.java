/*
 * Lists an NVR's channels in a grid through ChannelPicAdapter, which receives the CamObj chosen by
 * the picposition extra. ChannelPicLoadThread loads the counts and thumbnails on every resume.
 * Tapping a channel that has pictures opens LocalPictureListActivity for that channel index.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.camera.db.CameraDbHelper;
import app.camera.list.ChannelPicAdapter;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

/**
 * Pictures of an NVR per channel: each channel's picture count and first picture; a channel opens
 * its pictures by date.
 */
public class ChannelPicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Button backButton = null;
	private TextView titleText = null;
	private GridView channelGridView = null;

	ChannelPicAdapter channelAdapter = null;
	Handler handler = new ChannelPicHandler(this);
	String strDid = "";
	String cameraName = "";
	CamObj nvrObj = null;
	CameraDbHelper dbHelper = null;
	boolean isFirstPicture = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, because window features must be
		// requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_pic);

		Intent intent = getIntent();
		cameraName = intent.getStringExtra("camera_name");
		strDid = intent.getStringExtra("cameraid");
		// When picposition is missing, the first listed camera is used.
		nvrObj = IpcamClientActivity.cameraList.get(intent.getIntExtra("picposition", 0));
		dbHelper = CameraDbHelper.getInstance(this);

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(cameraName);

		channelGridView = (GridView) findViewById(R.id.channel_pic_gridview);
		channelAdapter = new ChannelPicAdapter(this, nvrObj);
		channelGridView.setAdapter(channelAdapter);
		channelGridView.setOnItemClickListener(this);
		// Message 3 sends the "other" broadcast one second after creation.
		handler.sendEmptyMessageDelayed(3, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts and thumbnails are read again each time the screen comes back to the front.
		new ChannelPicLoadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		// The slide animation is set right after finish, so it applies to this screen closing.
		finish();
		overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid positions map one-to-one onto m_nvrChannelObj entries; a channel with no pictures
		// only shows a toast.
		if (nvrObj.m_nvrChannelObj[position].getSumPic() == 0) {
			showToast(R.string.localpic_no);
			return;
		}
		Intent intent = new Intent(this, LocalPictureListActivity.class);
		intent.putExtra("camera_name", cameraName);
		intent.putExtra("cameraid", strDid);
		// Passed so the list screen knows which channel was tapped.
		intent.putExtra("nvr_current_channel", position);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
