/*
 * onCreate finds the clip path in either of two intent forms, builds the views, starts
 * LocalVideoPlayThread and presses play through snapshotHandler. The activity's fields are state
 * shared with that thread and with the handlers, the seek listener and the progress updater, each
 * of which is handed this activity. playing, running and seekSecond are volatile because the
 * thread runs apart from the UI. onClick toggles playback and the progress updates, and every
 * touch restarts the timer that hides the bars.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.camera.list.RecordFileAdapter;

import camera.app.bean.FileBean;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Plays a clip recorded on the phone: play and pause, a seek bar in seconds, the time played and
 * the clip's length; the control bars hide themselves, a tap on the picture brings them back. The
 * clip is read through the SDK's MP4 reader and its frames are drawn one by one.
 */
public class ShowLocalVideoActivity extends BaseActivity implements View.OnClickListener {
	ImageView playImage = null;
	View playButton = null;
	SeekBar progressBar = null;
	TextView currentTimeText = null;
	TextView durationText = null;
	View topBar = null;
	View bottomBar = null;
	/**
	 * Whether the top and bottom bars are showing; every touch sets it back to true.
	 */
	boolean controlsVisible = true;
	/**
	 * Seconds played, and the clip's length in seconds (-1 while unknown).
	 */
	int currentSecond = 0;
	int durationSeconds = -1;

	Handler uiHandler = new ShowLocalVideoHandler(this);
	Handler snapshotHandler = new SnapshotHandler(this);
	Handler timerHandler = new VideoTimerHandler(this);
	Runnable progressUpdater = new PlaybackProgressUpdater(this);

	String filePath = "";
	volatile boolean playing = false;
	volatile boolean running = true;
	/**
	 * Second to go on from, set by the seek bar; -1 when none is asked.
	 */
	volatile int seekSecond = -1;

	String formatTime(int seconds) {
		return RecordFileAdapter.formatDuration(seconds);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, or Android throws; this also
		// places it ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_local_video);

		// From the clip grid: the path; from a channel's clip list: the list and the position.
		Intent intent = getIntent();
		String title = intent.getStringExtra("camera_name");
		if (intent.hasExtra("filepath")) {
			filePath = intent.getStringExtra("filepath");
		} else {
			ArrayList<FileBean> movies = (ArrayList<FileBean>) intent.getSerializableExtra("local_movieInfos");
			// Without a position extra the first clip of the list plays; the clip's tag is its
			// path and its url becomes the title.
			FileBean movie = movies.get(intent.getIntExtra("local_file_cur_pos", 0));
			filePath = movie.getTag();
			title = movie.getUrl();
		}

		topBar = findViewById(R.id.video_top_bar);
		bottomBar = findViewById(R.id.video_bottom_bar);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		((Button) findViewById(R.id.back)).setOnClickListener(this);
		playImage = (ImageView) findViewById(R.id.video_image);
		playImage.setOnClickListener(this);
		playButton = findViewById(R.id.video_play);
		playButton.setOnClickListener(this);
		currentTimeText = (TextView) findViewById(R.id.video_current_time);
		durationText = (TextView) findViewById(R.id.video_total_time);
		progressBar = (SeekBar) findViewById(R.id.video_seekbar);
		progressBar.setOnSeekBarChangeListener(new ShowLocalVideoSeekListener(this));
		currentTimeText.setText(formatTime(0));

		new LocalVideoPlayThread(this).start();
		// Message 4 presses play, so the clip starts on its own.
		snapshotHandler.sendEmptyMessage(4);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
			// Back returns before the bar timer, so no hide is scheduled for a screen that is
			// closing.
			return;
		case R.id.video_play:
			playing = !playing;
			playButton.setSelected(playing);
			// Removing first keeps one updater pending, however often play is pressed; a pause
			// leaves none pending.
			uiHandler.removeCallbacks(progressUpdater);
			if (playing) {
				uiHandler.postDelayed(progressUpdater, 300);
			}
			break;
		}
		// Any touch shows the bars, which hide again after five seconds.
		controlsVisible = true;
		topBar.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		// Dropping the pending message 1 restarts the five-second count, so an earlier touch
		// cannot hide the bars too soon.
		timerHandler.removeMessages(1);
		timerHandler.sendEmptyMessageDelayed(1, 5000);
	}

	@Override
	protected void onDestroy() {
		// running is volatile, so the play thread, which was handed this activity, sees it
		// cleared.
		running = false;
		uiHandler.removeCallbacks(progressUpdater);
		timerHandler.removeMessages(1);
		super.onDestroy();
	}
}
