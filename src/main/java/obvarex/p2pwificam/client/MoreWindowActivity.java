/*
 * Multi-camera screen with four video slots beside a pull-to-refresh camera list. onCreate fills
 * the list from the shared camera list, binds the slot views, registers this activity as AV
 * listener on every camera, connects them all and starts two monitors. onDestroy reverses these
 * steps. SDK callbacks are turned into uiHandler messages (what 0, 1, 2 and 4) so that
 * CamStatusHandler can act on them. Slot state lives in parallel four-element arrays indexed 0..3,
 * and a null camObjs entry marks an empty slot.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.example.samplesep2p_appsdk.TouchedView;
import com.example.samplesep2p_appsdk.TouchedViewActivity;
import com.example.samplesep2p_appsdk.TouchedViewGL;
import com.p2p.MSG_CONNECT_STATUS;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.listview.XListViewMore;

import app.camera.list.CameraListAdapter;
import app.camera.monitor.ChannelMonitor;
import app.camera.monitor.ChannelPoller;

public class MoreWindowActivity extends BaseActivity implements XListViewMore.XListViewListener, IAVListener,TouchedView.SingleTapListener ,TouchedView.DoubleClickListener,TouchedViewGL.DoubleClickListener ,TouchedViewGL.SingleTapListener{
	private ImageButton backButton = null;
	private XListViewMore cameraListView = null;
	CameraListAdapter cameraAdapter = null;
	/**
	 * Stays -1 until onCreate copies CamObj.m_nScreenWidth. onClick derives its slide offsets from
	 * it.
	 */
	public int screenWidth = -1;
	private ImageView backImage = null;
	/**
	 * True while moreWindowLine is shown; each btn_come_back click flips it.
	 */
	private boolean isPanelVisible = true;
	private long lastActionTime = 0;
	/**
	 * Camera shown in slot i, or null when empty. initViews clears every entry.
	 */
	public CamObj[] camObjs = new CamObj[4];
	public TouchedView[] touchedViews = new TouchedView[4];
	public TouchedViewGL[] touchedViewsGL = new TouchedViewGL[4];
	private TextView[] channelLabels = new TextView[4];
	public ProgressBar[] progressBars = new ProgressBar[4];
	public LinearLayout[] deviceBgLayouts = new LinearLayout[4];
	public ImageButton[] reconnectButtons =new ImageButton[4];
	public int screenMode = 1 ;
	/**
	 * Channel argument used for every slot's startVideo and stopVideo.
	 */
	public int currentIndex = 0;
	public int selectedIndex;
	private LinearLayout moreWindowLine ;

	/**
	 * Created with the activity, so the messages it receives are handled on the main thread.
	 */
	public Handler uiHandler = new CamStatusHandler(this);
	private ChannelMonitor orientationMonitor = null; 
	private ChannelPoller networkMonitor = null;
	
	/**
	 * Stream type passed to startVideo when onStart restarts the slots.
	 */
	public int streamType = 2;	
	/**
	 * Pull-to-refresh reconnect. It disconnects every listed camera, waits 1 s, then reconnects
	 * each one 500 ms apart. A camera still at status 0 gets StopSearch and a second connect on
	 * the UI thread, and is destroyed if it is still at status 0. onPostExecute ends the refresh
	 * indicators and redraws the list.
	 */
	public class RefreshCamerasTask extends AsyncTask<Void, Void, Void> {
		final MoreWindowActivity activity = MoreWindowActivity.this;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			disconnectAllDevices();
			try {
				// An interrupt only shortens this pause; the reconnect loop still runs.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
			}
			int count = cameraAdapter.getCount();
			for (int i = 0; i < count; i++) {
				final CamObj obj = cameraAdapter.getCamObj(i);
				try {
					Thread.sleep(500);
				} catch (Exception e) {
				}
				obj.connectDev();

				if (obj.getStatus() == 0) {
					MoreWindowActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							obj.StopSearch();
							obj.connectDev();
							if (obj.getStatus() == 0) {
								obj.destory();
							}
						}
					});
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			resetListView();
			cameraAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}

	// returns the index only when that slot holds a camera in status 11, else -1
	private int findConnectedIndex(int index) {
		// Indexes outside 0..3, such as -1 or 4, return -1 instead of throwing.
		if (index < 0 || index >= camObjs.length)
			return -1;
		if (camObjs[index] == null)
			return -1;
		if (camObjs[index].getStatus() == 11) {
			return index;
		}
		return -1;
	}

	/**
	 * Static, so one flag is shared by every instance of this activity. It is set when the
	 * full-screen view is launched.
	 */
	public static boolean returnFromTouched = false;

	/**
	 * Stops every filled slot on currentIndex and detaches its view. The camObjs entries stay set,
	 * which lets onStart restart them later.
	 */
	final void stopAllVideos() {
		for (int i = 0; i < 4; i++)            
			if (camObjs[i] != null) {
				camObjs[i].stopVideo(currentIndex);
				hideCamera(i);
			}
	}

	/**
	 * Ends both the pull-down refresh and the load-more indicators.
	 */
	private void resetListView() {
		cameraListView.stopRefresh();
		cameraListView.stopLoadMore();
	}

	/**
	 * Connects every camera in the shared list. Before each one it sleeps 10 + (current millis mod
	 * 100) ms, so for example a clock ending in 57 gives 67 ms, and any delay falls in 10..109 ms.
	 * It blocks the calling thread, which is the UI thread when onCreate calls it.
	 */
	protected void connectAllDevices() {
		for (CamObj obj : IpcamClientActivity.cameraList) {

			long delayMs;
			long nowMs = System.currentTimeMillis();
			delayMs = 10 + (nowMs % 100);
			try {
				Thread.sleep(delayMs);
			} catch (Exception e) {
			}
			obj.connectDev();
		} // connect to the device
	}

	/**
	 * Goes through adapter positions, so it disconnects exactly the cameras the adapter currently
	 * lists.
	 */
	protected void disconnectAllDevices() {
		int count = cameraAdapter.getCount();

		for (int i = 0; i < count; i++) {
			CamObj obj = cameraAdapter.getCamObj(i);
			obj.disconnectDev();
		}
	}

	/**
	 * Binds the four slots from parallel id arrays. Position i in each array must name the same
	 * slot, because that position becomes the slot index. It also registers listeners and attaches
	 * one reconnect listener class per slot.
	 */
	public void initViews() {
		int[] ids = { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, };
		int[] glids = { R.id.imageView1_gl, R.id.imageView2_gl, R.id.imageView3_gl, R.id.imageView4_gl, };
		int[] pids = { R.id.more_progressbar1, R.id.more_progressbar2, R.id.more_progressbar3, R.id.more_progressbar4 };
		int[] blids = { R.id.ll_device_bg1, R.id.ll_device_bg2, R.id.ll_device_bg3, R.id.ll_device_bg4 };
		int[] tids = { R.id.device_img_name1, R.id.device_img_name2, R.id.device_img_name3, R.id.device_img_name4 };
		int[] rids = { R.id.reconnect_video1,R.id.reconnect_video2,R.id.reconnect_video3,R.id.reconnect_video4};

		for (int i = 0; i < 4; i++) {
			touchedViews[i] = (TouchedView) this.findViewById(ids[i]);
			touchedViews[i].setiTouchViewDoubleClick(this);
			touchedViewsGL[i] = (TouchedViewGL)this.findViewById(glids[i]);
			touchedViewsGL[i].setiTouchViewGLDoubleClick(this);
			camObjs[i] = null;
			progressBars[i] = (ProgressBar) this.findViewById(pids[i]);
			deviceBgLayouts[i] = (LinearLayout) this.findViewById(blids[i]);
			channelLabels[i] = (TextView) this.findViewById(tids[i]);
			reconnectButtons[i] = (ImageButton) this.findViewById(rids[i]);
			
			touchedViews[i].setiTouchView(MoreWindowActivity.this); 	     
			touchedViewsGL[i].setiTouchView(MoreWindowActivity.this);
		}

		// Registers on every camera, not only those in slots. onDestroy unregisters from the same
		// list.
		for (CamObj obj : IpcamClientActivity.cameraList) {
			    obj.regAVListener(this);
		}
		
		reconnectButtons[0].setOnClickListener(new MoreWindowConnectClickListener(this));
		reconnectButtons[1].setOnClickListener(new MoreWindowSlot1ConnectListener(this));
		reconnectButtons[2].setOnClickListener(new MoreWindowSlot2ConnectListener(this));
		reconnectButtons[3].setOnClickListener(new MoreWindowSlot3ConnectListener(this));

	}

	/**
	 * Toggles moreWindowLine when btn_come_back is clicked, swapping the arrow image and playing a
	 * short horizontal slide. The offsets use integer division before multiplying: with
	 * screenWidth 1080 the hide slide goes 0 to 360 and the show slide 1080 to 720. Visibility
	 * changes right after the animation starts, not when it ends.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_come_back:
			if (this.isPanelVisible) {
				this.backImage.setBackgroundColor(Color.TRANSPARENT);
				this.backImage
						.setBackgroundResource(R.drawable.back);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						0.0F, screenWidth / 3 * (1), 0.0F, 0.0F);
				translateAnimation.setDuration(100L);
				translateAnimation.setRepeatCount(0);
				this.moreWindowLine.startAnimation(translateAnimation);
				moreWindowLine.setVisibility(View.GONE);
				this.isPanelVisible = false;
			} else {
				this.backImage.setBackgroundColor(Color.TRANSPARENT);
				this.backImage
						.setBackgroundResource(R.drawable.come);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						(screenWidth), screenWidth / 3 * (2), 0.0F, 0.0F);
				translateAnimation.setDuration(50L);
				translateAnimation.setRepeatCount(0);
				this.moreWindowLine.startAnimation(translateAnimation);
				moreWindowLine.setVisibility(View.VISIBLE);
				this.isPanelVisible = true;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView; calling it after content is added
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.more_window);

		this.backImage = ((ImageView) findViewById(R.id.btn_come_back));
		moreWindowLine = (LinearLayout) findViewById(R.id.more_window_line1);
		this.backButton = ((ImageButton) this
				.findViewById(R.id.more_window_back));
		this.backButton.setBackgroundColor(Color.TRANSPARENT);
		this.backButton.setOnClickListener(new CloseWindowListener(this));
		this.cameraListView = ((XListViewMore) this
				.findViewById(R.id.listviewCamera1));

		this.cameraAdapter = new CameraListAdapter(this,
				IpcamClientActivity.cameraList);
		this.cameraListView.setAdapter(this.cameraAdapter);
		this.cameraListView.setXListViewListener(this);
		this.cameraAdapter.notifyDataSetChanged();

		// initViews registers this activity as listener before connectAllDevices starts, so status
		// callbacks from the first connect attempts reach it.
		initViews();
		connectAllDevices();
		cameraListView.setOnItemClickListener(new CameraItemClickListener(this));

		this.screenWidth = CamObj.m_nScreenWidth;
		// The poller gets a MoreWindowStopListener and the monitor a MoreWindowRefreshListener.
		// onDestroy stops and nulls both.
		networkMonitor = new ChannelPoller(this);
		networkMonitor.setListener(new MoreWindowStopListener(this));
		networkMonitor.start();
		orientationMonitor = new ChannelMonitor(this);
		orientationMonitor.startObserving(new MoreWindowRefreshListener(this));

	}

	@Override
	protected void onDestroy() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		if(networkMonitor != null){
			networkMonitor.stop();
			networkMonitor = null;
		}
		if(orientationMonitor != null){
			orientationMonitor.stopObserving();
			orientationMonitor = null;
		}

		for (int i = 0; i < 4; i++){
			if (camObjs[i] != null){
				// Every slot's stream was started on currentIndex, so it is stopped there too.
				camObjs[i].stopVideo(currentIndex);
				hideCamera(i);
			}
		}
		for (CamObj obj : IpcamClientActivity.cameraList) {
			obj.unregAVListener(this);
		}
		// System.gc only asks for a collection; the runtime may ignore it.
		System.gc();
		super.onDestroy();
	    
	}

	/**
	 * Maps the tapped MJPEG view to its slot; an unknown id stays at slot 0. If that slot's camera
	 * is at status 11, it stops all slots and opens TouchedViewActivity with the camera's position
	 * in the shared list. Otherwise it shows the must_play toast.
	 */
	public void onDoubleTouchedViewClick(View view) {

		int index = 0;
		switch (view.getId()) {
		case R.id.imageView1:
			index = 0;
			break;
		case R.id.imageView2:
			index = 1;
			break;
		case R.id.imageView3:
			index = 2;
			break;
		case R.id.imageView4:
			index = 3;
			break;
		}
		index = findConnectedIndex(index);
		if (index != -1) {

			// The shared-list index is read before stopAllVideos, while camObjs[index] is still
			// set.
			int camidx = IpcamClientActivity.indexOf(camObjs[index]);
			stopAllVideos();
			Intent intent = new Intent(MoreWindowActivity.this,
					TouchedViewActivity.class);
			intent.putExtra("camobj_index", camidx);
			intent.putExtra("turn_nfoucs_type","camera_more_window");
			startActivity(intent);
			// This activity stays underneath, and onStart restarts the kept slots when the user
			// comes back.
			returnFromTouched = true;
		} else {
			showToast(R.string.must_play);
		}
	}
	
	/**
	 * Same flow as onDoubleTouchedViewClick, keyed on the OpenGL views' _gl ids.
	 */
	public void onDoubleTouchedViewGLClick(View view) {

		int index = 0;
		switch (view.getId()) {
		case R.id.imageView1_gl:
			index = 0;
			break;
		case R.id.imageView2_gl:
			index = 1;
			break;
		case R.id.imageView3_gl:
			index = 2;
			break;
		case R.id.imageView4_gl:
			index = 3;
			break;
		}
		index = findConnectedIndex(index);
		if (index != -1) {

			int camidx = IpcamClientActivity.indexOf(camObjs[index]);
			stopAllVideos();
			Intent intent = new Intent(MoreWindowActivity.this,
					TouchedViewActivity.class);
			intent.putExtra("camobj_index", camidx);
			intent.putExtra("turn_nfoucs_type","camera_more_window");
			startActivity(intent);
			returnFromTouched = true;
		} else {
			showToast(R.string.must_play);
		}
	}

	/**
	 * Back stops every slot, sleeps 200 ms on the UI thread and finishes. The key is consumed
	 * either way; if the sleep is interrupted the activity stays open.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
				stopAllVideos();
				Thread.sleep(200);
				finish();
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh() {
		new RefreshCamerasTask().execute();
	}
	
	/**
	 * Restarts each filled slot with its current codec, streamType and currentIndex, then shows
	 * it. On the first start initViews has just cleared every slot, so nothing plays.
	 */
	protected void onStart() {
		for (int i = 0; i < 4; i++) {
			if (camObjs[i] != null) {
				camObjs[i].startVideo(
						camObjs[i].getm_nCurVideoCodecID(), streamType,currentIndex);
				showCamera(i);
			}
		}
		super.onStart();
	}
	
	protected void onStop() {
		super.onStop();
	}
	
    @Override
    public void updateFrameInfo(Object camera, int nAVChannelID,int nTimeStamp) {
        // Only the camera is forwarded as what=4; the channel id and timestamp are dropped.
        CamObj cam = (CamObj) camera;

        Message m = uiHandler.obtainMessage();
        m.what = 4;
        m.obj = cam;
        uiHandler.sendMessage(m);
    }

	// forwards connection status changes of a camera to the UI handler
	@Override
	public void updateMsg(Object camera, int msgType, byte[] msgBuffer, int len,int param) {
        // Only message type 256 is decoded. Connect status 11 posts what=2, 4 posts what=0, 7
        // posts what=1, and any other status is dropped.
        if(msgType==256) {
            MSG_CONNECT_STATUS status = new MSG_CONNECT_STATUS(msgBuffer);
            if(status.getConnectStatus()==11){
                Message m = uiHandler.obtainMessage();
                m.what = 2;
                m.obj = (CamObj) camera;
                uiHandler.sendMessage(m);
            }else if(status.getConnectStatus()==4){

                Message m = uiHandler.obtainMessage();
                m.what = 0;
                m.obj = (CamObj) camera;
                uiHandler.sendMessage(m);
            }else if(status.getConnectStatus()==7){

                Message m = uiHandler.obtainMessage();
                m.what = 1;
                m.obj = (CamObj) camera;
                uiHandler.sendMessage(m);
            }
        } 
		
	}
    


	/**
	 * The bitmap and timestamp callbacks are part of IAVListener but do nothing on this screen.
	 */
	@Override
	public void updateBmpFrame(Object camera, byte[] imgBuffer, Bitmap framImage) {

	}

	@Override
	public void updateFrameTimestamp(Object camera,long timestamp,long pts,int nAVChannelID) {

	}

	/**
	 * Single taps on slot views have no effect here.
	 */
	public void onSingleTap2() {

	}

	@Override
	public void onSingleTap() {

	}
	
	/**
	 * Shows the slot's progress bar and background. For a filled slot it chooses the view by
	 * codec: MJPEG cameras render in TouchedView, others in TouchedViewGL, and the other view is
	 * hidden. An empty slot only gets the bar and background.
	 */
	public void showCamera(final int position) {
		progressBars[position].setVisibility(View.VISIBLE);
		deviceBgLayouts[position].setVisibility(View.VISIBLE);
        if(camObjs[position]!=null){
		    if(camObjs[position].isMJpegVideo()){ 
		    	touchedViews[position].setVisibility(View.VISIBLE);
		    	touchedViewsGL[position].setVisibility(View.GONE);
		        touchedViews[position].setCamera(camObjs[position]);
		    }else {
		    	touchedViews[position].setVisibility(View.GONE);
		    	touchedViewsGL[position].setVisibility(View.VISIBLE);
		    	touchedViewsGL[position].attachCamera(camObjs[position]);
		    }
		
		channelLabels[position].setText(camObjs[position].getName());
		if(this.cameraAdapter != null)
		   this.cameraAdapter.notifyDataSetChanged();
        }
	}

	/**
	 * Reads camObjs[position] without a null check; both shown callers check for null first. The
	 * background stays visible, so the empty tile remains on screen.
	 */
	public void hideCamera(int position) {
		progressBars[position].setVisibility(View.GONE);
		if(camObjs[position].isMJpegVideo()){ 
			touchedViews[position].detachCamera();
		}else{
			touchedViewsGL[position].detachCamera();
		}
		if (this.cameraAdapter != null)
			this.cameraAdapter.notifyDataSetChanged();
        
		deviceBgLayouts[position].setVisibility(View.VISIBLE);
	}
	
    /**
     * Both double-click interfaces cast back to View and route to the handler for their view kind.
     */
    public void onDoubleClick(TouchedView v) {
       onDoubleTouchedViewClick((View)v);
    }

	@Override
	public void onDoubleClick(TouchedViewGL v){
		
		onDoubleTouchedViewGLClick((View)v);
	}
}
