/*
 * Plays up to four channels of one camera side by side, the camera picked from
 * IpcamClientActivity.cameraList by the "camobj_index" extra. Each slot i has a TouchedView and a
 * TouchedViewGL. startChannel attaches the channel object to the first when the channel is MJPEG
 * and to the second otherwise, and stopChannel detaches it from the same one. onStart starts the
 * video of every present channel, while onDestroy, the back key and a double tap stop them, so
 * coming back from full screen restarts them. Camera callbacks are passed to frameHandler as
 * messages, and a poller and a screen-state monitor run from onCreate until onDestroy.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.camera.list.ChannelListAdapter;
import app.camera.monitor.ChannelMonitor;
import app.camera.monitor.ChannelPoller;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.example.samplesep2p_appsdk.TouchedView;
import com.example.samplesep2p_appsdk.TouchedViewActivity;
import com.example.samplesep2p_appsdk.TouchedViewGL;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.listview.XListViewMore;

public class MoreChannelViewActivity extends BaseActivity implements
		IAVListener, TouchedView.SingleTapListener, TouchedView.DoubleClickListener,
			TouchedViewGL.SingleTapListener, TouchedViewGL.DoubleClickListener{
	private ImageButton backButton=null;
	private XListViewMore channelListView=null;
	ChannelListAdapter channelAdapter=null;
	/**
	 * Stays -1 until onCreate copies CamObj.m_nScreenWidth; the slide animations in onClick derive
	 * their offsets from it.
	 */
	public int screenWidth=-1;
	private ImageView toggleImage=null;
	private LinearLayout windowLine;
	/**
	 * True while windowLine is shown, which matches the "come" image set in onCreate; onClick
	 * flips it.
	 */
	private boolean controlsVisible=true;
	private long lastClickTime=0;
	/**
	 * Index i of these arrays, channelLabels, progressBars, channelContainers and channelOnline
	 * all describe the same channel slot i.
	 */
	public TouchedViewGL glViews[] = new TouchedViewGL[4];
	public TouchedView views[] = new TouchedView[4];
	private TextView channelLabels[] = new TextView[4];

	public ProgressBar progressBars[] = new ProgressBar[4];
	public LinearLayout channelContainers[] = new LinearLayout[4];

	public int videoCodecId, audioCodecId;
	public boolean openingFullScreen = false;
	public int focusIndex, cameraIndex, avMeter;
	private ChannelMonitor channelMonitor = null;
	private ChannelPoller channelPoller = null;
	public CamObj camObj = null;
	/**
	 * Set true by startChannel and false by stopChannel and initChannelViews.
	 */
	public boolean[] channelOnline = new boolean[4];

	public Handler frameHandler = new ChannelRefreshHandler(this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because initChannelViews dereferences camObj, which this sets.
        readCameraIndex();

        // requestWindowFeature has to come before setContentView; the full-screen flag hides the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_channel);
        toggleImage=(ImageView)findViewById(R.id.btn_come_back);
        toggleImage.setImageResource(R.drawable.come);
        windowLine=(LinearLayout) findViewById(R.id.more_window_line1);
       
    
        backButton=(ImageButton)findViewById(R.id.more_window_back);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setOnClickListener(new MoreChannelCloseListener(this));
        channelListView=(XListViewMore)findViewById(R.id.listviewCamera1);

        channelAdapter=new ChannelListAdapter(this, this);
        channelListView.setAdapter(channelAdapter);
        channelAdapter.notifyDataSetChanged();
		// Needs the layout set above, since it looks up the four slots' views by id.
		initChannelViews();
        channelListView.setOnItemClickListener(new ChannelItemClickListener(this));


		screenWidth = CamObj.m_nScreenWidth;
		channelPoller = new ChannelPoller(this);
		channelPoller.setListener(new PollCallback(this));
		// Stopped and dropped in onDestroy, as is the monitor below.
		channelPoller.start();

		channelMonitor = new ChannelMonitor(this);
		channelMonitor.startObserving(new ScreenStateListener(this));
    }

	@Override
    protected void onDestroy() {
    	if(null != channelPoller) {
			channelPoller.stop();
			channelPoller = null;
		}
    	if(null != channelMonitor) {
    		channelMonitor.stopObserving();
    		channelMonitor = null;
    	}

    	// A null channel array means there are no channels to stop, and a null slot is skipped.
    	// Each channel's video is stopped before its view is detached.
    	for(int i = 0; i < 4; i ++) {
    		if(camObj.m_nvrChannelObj == null) {
    			break;
    		}
    		if(camObj.m_nvrChannelObj[i] == null) {
    			continue;
    		}
    		camObj.m_nvrChannelObj[i].stopVideo(i);
    		stopChannel(i);
    	}
    	// Undoes the registration made in initChannelViews, so no more callbacks reach this
    	// destroyed screen.
    	camObj.unregAVListener(this);
    	System.gc();
    	super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Stops every channel, waits 200 ms on the UI thread, then finishes; the key event
				// still goes on to super.
				stopAllChannels();
				Thread.sleep(200);
				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		// Runs each time the screen becomes visible and uses the codec and avMeter read in
		// initChannelViews. Channels stopped before opening full screen therefore start again on
		// return.
		for(int i = 0; i < 4; i ++) {
			if(camObj.m_nvrChannelObj == null)
				break;
			if(camObj.m_nvrChannelObj[i] == null)
				continue;

			camObj.m_nvrChannelObj[i].startVideo(videoCodecId, avMeter, i);
			startChannel(i);
		}
		super.onStart();
	}

	/**
	 * The caller has already started the channel's video; this only binds it to a view and marks
	 * it online. Slot index 0 is labelled with the channel string followed by 1.
	 */
	public void startChannel(int index) {
		if(camObj.m_nvrChannelObj[index] == null)
			return;

		if(camObj.m_nvrChannelObj[index].isMJpegVideo()) {
			views[index].setCamera(camObj.m_nvrChannelObj[index]);
		} else {
			glViews[index].attachCamera(camObj.m_nvrChannelObj[index]);
		}
		channelOnline[index] = true;
		channelLabels[index].setText(getResources().getString(R.string.channel)+(index+1));

		if(null != channelAdapter) {
			channelAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void readCameraIndex() {
		Intent intent = getIntent();
		// Defaults to -1 when the extra is missing, which leaves camObj null.
		cameraIndex = intent.getIntExtra("camobj_index", -1);
		if(cameraIndex >= 0 && IpcamClientActivity.cameraList.size() > 0) {
			camObj=IpcamClientActivity.cameraList.get(cameraIndex);
		}
	}
 	/**
 	 * Stops the video of every channel.
 	 */
 	final void stopAllChannels() {
 		// Like onDestroy and onStart, a null m_nvrChannelObj means there is nothing to stop.
 		if(camObj.m_nvrChannelObj == null) {
 			return;
 		}
 		for(int i = 0; i < 4; i ++) {
    		if(camObj.m_nvrChannelObj[i] == null) {
    			continue;
    		}
    		// Same order as onDestroy: stop the stream, then detach its view.
    		camObj.m_nvrChannelObj[i].stopVideo(i);
    		stopChannel(i);
    	}
 	}
 	
	/**
	 * Returns the index when the channel is playing and the camera status is 11, else -1.
	 */
	private int isChannelReady(int index) {
 		int current = -1;
 		// For example, index 4 or -1 returns -1 without touching camObj.
 		if(index < 0 || index >= 4) {
 			return current;
 		}
 		if(camObj.m_nvrChannelObj == null || camObj.m_nvrChannelObj[index] == null) {
 			return current;
 		}
 		// A channel that is not playing is reported as not ready, and so is any channel when the
 		// camera status is not 11.
 		if(camObj.m_nvrChannelObj[index].isStartVideo() == false)
 			return current;
 		System.out.println("isStartVideo"+camObj.m_nvrChannelObj[index].isStartVideo()+"status"+
 				camObj.m_nvrChannelObj[index].getStatus());
 		if(camObj.getStatus() != 11)
 			return current;
 		current = index;
 		return current;
 	}
	/**
	 * Assumes the slot's channel object exists; every caller checks for null first. It picks the
	 * same view type as startChannel by asking isMJpegVideo again.
	 */
	public void stopChannel(int index) {

		if(camObj.m_nvrChannelObj[index].isMJpegVideo()) {
			views[index].detachCamera();
		} else {
			glViews[index].detachCamera();
		}
		channelOnline[index] = false;
		if(null != channelAdapter) {
			channelAdapter.notifyDataSetChanged();
		}
	}

	public void initChannelViews() {
		// Registers for camera callbacks; onDestroy unregisters.
		camObj.regAVListener(this);

		// The five id arrays are parallel: position i in each names slot i's GL view, plain view,
		// progress bar, container and label.
		int glIdList[] = {R.id.imageView1_gl, R.id.imageView2_gl,
				R.id.imageView3_gl,R.id.imageView4_gl};

		int viewIdList[] = {R.id.imageView1, R.id.imageView2,
				R.id.imageView3,R.id.imageView4};

		int progressIdList[] = {R.id.more_progressbar1, R.id.more_progressbar2,
				R.id.more_progressbar3,R.id.more_progressbar4};

		int layoutIdList[] = {R.id.ll_device_bg1, R.id.ll_device_bg2,
				R.id.ll_device_bg3,R.id.ll_device_bg4};

		int textIdList[] = {R.id.device_img_name1, R.id.device_img_name2,
				R.id.device_img_name3,R.id.device_img_name4};

		for(int i = 0; i < 4; i++) {
			glViews[i] = (TouchedViewGL) findViewById(glIdList[i]);
			views[i] = (TouchedView) findViewById(viewIdList[i]);
			progressBars[i] = (ProgressBar) findViewById(progressIdList[i]);
			channelContainers[i] = (LinearLayout) findViewById(layoutIdList[i]);
			channelLabels[i] = (TextView) findViewById(textIdList[i]);

			// The plain view gets its slot's progress bar and container directly.
			views[i].loadingBar = progressBars[i];
			views[i].controlLayout = channelContainers[i];

			channelOnline[i] = false;
			views[i].setiTouchView(this);
			glViews[i].setiTouchView(this);
			glViews[i].setiTouchViewGLDoubleClick(this);
			views[i].setiTouchViewDoubleClick(this);
		}

		// Read once here and reused by onStart for every channel; avMeter is the second element of
		// getAVcharmeter.
		videoCodecId = camObj.getm_nCurVideoCodecID();
		audioCodecId = camObj.getm_nCurAudioCodecID();
		avMeter = camObj.getAVcharmeter()[1];
		focusIndex = 0;
	}

	@Override
	public void updateFrameInfo(Object camera, int arg1, int arg2) {
		// Only posts a message with what 4 and the camera; all view work is left to frameHandler.
		Message msg = frameHandler.obtainMessage();
		msg.what = 4;
		msg.obj = (CamObj)camera;
		frameHandler.sendMessage(msg);
	}

	@Override
	public void updateMsg(Object camera, int msgType, byte[] param, int msgParam1, int msgParam2) {
		// Only message type 256 is forwarded, under its own number; every other type is dropped.
		if(msgType == 256) {
			Message msg = frameHandler.obtainMessage();
			msg.what = msgType;
			msg.obj = (CamObj)camera;
			frameHandler.sendMessage(msg);
		}
	}

	@Override
	public void updateFrameTimestamp(Object camera, long timestamp, long timestamp2, int channelIndex) {
	}

	@Override
	public void updateBmpFrame(Object camera, byte[] baData, Bitmap bmp) {

	}

	public void onClick(View v) {
		if(v.getId()==R.id.btn_come_back){
			if(controlsVisible){
				toggleImage.setBackgroundColor(Color.TRANSPARENT);
				toggleImage.setImageResource(R.drawable.back);
				// Hiding slides windowLine from x 0 to a third of the screen width over 100 ms,
				// for example 0 to 360 for a width of 1080, then removes it from layout.
				TranslateAnimation animation = new TranslateAnimation(0,this.screenWidth / 3 * 1,0,0);
				animation.setDuration(100);//Set animation duration, in ms.
				animation.setRepeatCount(0);//Set the number of repetitions
				windowLine.startAnimation(animation);
				windowLine.setVisibility(View.GONE);
				controlsVisible=false;
			} else{
				toggleImage.setBackgroundColor(Color.TRANSPARENT);
				toggleImage.setImageResource(R.drawable.come);
				// Showing slides it from the full width back to two thirds over 50 ms, for example
				// 1080 to 720. Because of integer division, a width of 1000 ends at 666.
				TranslateAnimation animation = new TranslateAnimation(this.screenWidth, this.screenWidth / 3 * 2, 0, 0);
				animation.setDuration(50);//Set animation duration, in ms.
				animation.setRepeatCount(0);//Set the number of repetitions
				windowLine.startAnimation(animation);
				windowLine.setVisibility(View.VISIBLE);
				controlsVisible=true;
			}
		}
	}

	@Override
	public void onDoubleClick(TouchedView touchedView) {
		openFullScreen(touchedView);
	}

	public void openFullScreen(TouchedView touchedView) {
		// An id outside the four cases keeps slot 0.
		int current = 0;
		switch(touchedView.getId()) {
		case R.id.imageView1: current = 0; break;
		case R.id.imageView2: current = 1; break;
		case R.id.imageView3: current = 2; break;
		case R.id.imageView4: current = 3; break;
		}
		// A slot that is not playing, or a camera whose status is not 11, ignores the double tap.
		if(isChannelReady(current) == -1) {
			return;
		}
		// All channels stop before TouchedViewActivity opens with the camera index and the tapped
		// slot as "nfocus".
		stopAllChannels();
	    Intent intentConfig = new Intent(this, TouchedViewActivity.class);
		intentConfig.putExtra("camobj_index", this.cameraIndex);
		intentConfig.putExtra("nfocus", current);
		intentConfig.putExtra("turn_nfoucs_type", "camera_more_window");
		this.startActivity(intentConfig);
		openingFullScreen = true;
	}

	@Override
	public void onDoubleClick(TouchedViewGL touchedViewGL) {
		openFullScreenGl(touchedViewGL);
	}

	/**
	 * Same steps as openFullScreen, mapping the GL view ids to slots instead.
	 */
	public void openFullScreenGl(TouchedViewGL touchedViewGL) {
		int current = 0;
		switch(touchedViewGL.getId()) {
		case R.id.imageView1_gl: current = 0; break;
		case R.id.imageView2_gl: current = 1; break;
		case R.id.imageView3_gl: current = 2; break;
		case R.id.imageView4_gl: current = 3; break;
		}
		if(isChannelReady(current) == -1) {
			return;
		}
		stopAllChannels();
	    Intent intentConfig = new Intent(this, TouchedViewActivity.class);
		intentConfig.putExtra("camobj_index", this.cameraIndex);
		intentConfig.putExtra("nfocus", current);
		intentConfig.putExtra("turn_nfoucs_type", "camera_more_window");
		this.startActivity(intentConfig);
		openingFullScreen = true;
	}

	@Override
	public void onSingleTap() {

	}

	public void onSingleTap2() {

	}

}
