/*
 * onCreate takes the recording list and the stream source from the camera chosen in cameraList,
 * registers for its frames and messages, and starts the chosen recording. Playback state lives in
 * currentIndex, currentProgress, totalDuration and playing. That state is shared with the handler
 * and the runnables that move the seek bar, the time and the picture. The one-second tick runnable
 * stays single because it is always removed before it is posted. SDK callbacks never touch views:
 * updateMsg and updateBmpFrame only post to handler.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.camera.list.RecordFileAdapter;

import camera.app.bean.NetworkBean;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.p2p.MSG_CONNECT_STATUS;
import com.utility.Convert;

import homeguard.p2pwificam.client.R;

import java.util.List;

/**
 * Plays back one of a camera's SD-card recordings: start and stop, the next and previous
 * recording, a seek bar in seconds and the end of the recording. The camera streams the
 * recording's frames on the channel played.
 */
public class VideoPlayBackActivity extends BaseActivity implements IAVListener {
	Handler handler = new VideoPlayBackHandler(this);
	Runnable tickRunnable = new VideoPlaybackTickRunnable(this);
	Runnable progressRunnable = new VideoProgressUpdater(this);
	Runnable endRunnable = new VideoPlaybackEndRunnable(this);

	int currentIndex = 0;
	int playChannel = 0;
	List<NetworkBean> recordList = null;
	/**
	 * The camera (or NVR channel) that streams the recording.
	 */
	CamObj playbackSession = null;
	/**
	 * The channel of the stream being played.
	 */
	int playbackHandle = 0;
	boolean playing = false;
	int currentProgress = 0;
	int totalDuration = 0;

	View loadingView = null;
	View playButton = null;
	SeekBar progressBar = null;
	TextView timeText = null;
	ImageView playbackImage = null;

	String formatTime(int seconds) {
		return RecordFileAdapter.formatDuration(seconds);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_playback);

		Intent intent = getIntent();
		currentIndex = intent.getIntExtra("playrecposition", 0);
		playChannel = intent.getIntExtra("recordChannel", 0);
		CamObj camObj = IpcamClientActivity.cameraList.get(intent.getIntExtra("camobj_index", 0));
		recordList = camObj.getRecFileInfoList();
		playbackSession = camObj;
		// For device type 1, a channel inside m_nvrChannelObj streams instead of the camera
		// itself; otherwise, or when the channel is out of range, the camera is used.
		if (camObj.getM_nDeviceType() == 1 && camObj.m_nvrChannelObj != null && playChannel < camObj.m_nvrChannelObj.length) {
			playbackSession = camObj.m_nvrChannelObj[playChannel];
		}
		playbackHandle = playChannel;
		// Registering routes updateMsg and updateBmpFrame here; onDestroy unregisters from the
		// same object.
		playbackSession.regAVListener(this);

		((TextView) findViewById(R.id.tv_title)).setText(camObj.getName());
		((Button) findViewById(R.id.back)).setOnClickListener(new VideoPlaybackCloseClick(this));
		((Button) findViewById(R.id.playback_previous)).setOnClickListener(new VideoPlayBackPreviousListener(this));
		((Button) findViewById(R.id.playback_next)).setOnClickListener(new VideoPlayBackNextListener(this));
		playButton = findViewById(R.id.playback_play);
		playButton.setOnClickListener(new VideoPlayBackToggleListener(this));
		loadingView = findViewById(R.id.playback_loading);
		playbackImage = (ImageView) findViewById(R.id.playback_image);
		timeText = (TextView) findViewById(R.id.playback_time);
		progressBar = (SeekBar) findViewById(R.id.playback_seekbar);
		progressBar.setOnSeekBarChangeListener(new VideoPlaybackSeekListener(this));

		// getHttpPort holds the recording's length in seconds, which sets the seek bar's range.
		totalDuration = recordList.get(currentIndex).getHttpPort();
		progressBar.setMax(totalDuration);
		timeText.setText(formatTime(totalDuration));
		startPlayback(currentIndex, playChannel);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(tickRunnable);
		playbackSession.unregAVListener(this);
		super.onDestroy();
	}

	/**
	 * Plays recording idx of the list from its start on channel ch.
	 */
	void startPlayback(int idx, int ch) {
		NetworkBean record = recordList.get(idx);
		totalDuration = record.getHttpPort();
		currentProgress = 0;
		progressBar.setProgress(0);
		loadingView.setVisibility(View.VISIBLE);
		playing = true;
		playButton.setSelected(true);
		playbackHandle = ch;
		// getGateway names the recording to open; the last argument is the second to start from.
		playbackSession.startPlayRecFile(ch, record.getGateway(), 0);
		// Removing before posting leaves one tick pending, even when a recording is restarted.
		handler.removeCallbacks(tickRunnable);
		handler.postDelayed(tickRunnable, 1000);
	}

	void stopPlayback(int idx, int ch) {
		handler.removeCallbacks(tickRunnable);
		// The tick is removed before the stream stops, so no update runs after it.
		playbackSession.stopPlayRecFile(ch);
		playing = false;
		playButton.setSelected(false);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Stops the stream while the seek bar is dragged, keeping the position.
	 */
	void pausePlayback(int handle, int position) {
		handler.removeCallbacks(tickRunnable);
		// playing is left as it was, so seekPlayback can restart the stream when the thumb is
		// released.
		playbackSession.stopPlayRecFile(handle);
		currentProgress = position;
	}

	/**
	 * Goes on from position (in seconds) when playing; else only shows it.
	 */
	void seekPlayback(int handle, int position) {
		currentProgress = position;
		// Posted rather than run, so the bar and the time refresh on the handler's thread.
		handler.post(progressRunnable);
		if (playing) {
			playbackSession.startPlayRecFile(handle, recordList.get(currentIndex).getGateway(), position);
			handler.removeCallbacks(tickRunnable);
			handler.postDelayed(tickRunnable, 1000);
		}
	}

	@Override
	public void updateMsg(Object obj, int msgType, byte[] data, int len, int channel) {
		// Callbacks may arrive for any channel; 451 and 455 are matched against playbackHandle, so
		// another channel's answers are ignored.
		if (msgType == 256) {
			// the connection status; anything but online stops the playback
			if (new MSG_CONNECT_STATUS(data).getConnectStatus() != 11) {
				handler.sendEmptyMessage(2);
			}
		} else if (msgType == 451 && channel == playbackHandle) {
			// the answer to the start: 0 ok, 11 already playing, 12 open failed, 13 failed
			handler.sendMessage(handler.obtainMessage(3, Convert.byteArrayToInt_Little(data, 0), 0));
		} else if (msgType == 455 && channel == playbackHandle && playing) {
			// the recording has been played to its end
			handler.sendMessage(handler.obtainMessage(1, 0, 0));
			// endRunnable runs after message 1, since both are queued in order on the same
			// handler; requiring playing drops an end report that comes after a stop.
			handler.post(endRunnable);
		}
	}

	@Override
	public void updateBmpFrame(Object obj, byte[] raw, Bitmap bmp) {
		// The bitmap is handed to the handler's thread to be drawn and is never set on the view
		// from the callback.
		handler.post(new PlaybackFrameRunnable(this, bmp));
	}

	@Override
	public void updateFrameInfo(Object obj, int width, int height) {
	}

	@Override
	public void updateFrameTimestamp(Object obj, long videoTimestamp, long audioTimestamp, int fps) {
	}
}
