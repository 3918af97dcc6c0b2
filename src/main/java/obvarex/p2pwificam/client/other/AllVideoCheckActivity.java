/*
 * Lists one day's recordings from a camera's SD card and pages through them. onCreate takes the
 * camera from IpcamClientActivity.cameraList by the camobj_index extra and registers as its AV
 * listener. onResume compares the shared date fields with queryDate and, when they differ,
 * queryFirstPage asks the camera for that day. Replies come back through updateMsg, which counts
 * pages in pageIndex and hands the rest to updateHandler. The static date fields outlive the
 * activity, so a later opening starts on the last day chosen.
 */
package obvarex.p2pwificam.client.other;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.camera.list.RecordFileAdapter;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.utility.Convert;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.BaseActivity;
import obvarex.p2pwificam.client.IpcamClientActivity;

import java.util.Calendar;
import java.util.List;

/**
 * A camera's recordings on its SD card for one day, loaded page by page as the list is scrolled
 * to its end. The calendar button picks the day (for an NVR the channel first); a row plays the
 * recording.
 */
public class AllVideoCheckActivity extends BaseActivity implements IAVListener {
	/**
	 * Static, so each onCreate replaces it and it holds the adapter of the latest screen.
	 */
	public static RecordFileAdapter adapter = null;
	/**
	 * The day shown, shared with the calendar, which sets it; month is 1 to 12.
	 */
	public static int currentDay = 0;
	public static int currentMonth = 0;
	public static int currentYear = 0;
	/**
	 * The day asked of the camera, as yyyymmdd.
	 */
	static int queryDate = 0;
	/**
	 * The next page to expect: queryFirstPage sets it to 1 and each reply raises it by one.
	 */
	static int pageIndex = 1;
	/**
	 * Set when the program exits; this screen then closes.
	 */
	public static boolean isExiting = false;

	int cameraIndex = 0;
	int recordChannel = 0;
	/**
	 * Days that have recordings, handed to the calendar.
	 */
	List dateList = null;
	Object[] recordArray = null;
	CamObj camObj = null;
	/**
	 * The channel pop-up of an NVR, holding recordchannel1..4.
	 */
	View rootView = null;
	Button channelButton1 = null;
	Button channelButton2 = null;
	Button channelButton3 = null;
	Button channelButton4 = null;
	ProgressDialog progressDialog = null;
	/**
	 * queryFirstPage resets both: nothing is loaded yet and no page is ready.
	 */
	boolean allLoaded = false;
	boolean pageReady = true;

	private PopupWindow channelMenu = null;
	private Button recordTypeButton = null;
	private TextView dateText = null;
	private View loadingView = null;
	private Handler updateHandler = new UpdateMessageHandler(this);

	/**
	 * Built on first use and kept, so rootView and the channel buttons in it stay the same views
	 * for later shows; being focusable, the pop-up takes input while it is open.
	 */
	static void showChannelMenu(AllVideoCheckActivity activity, View anchor) {
		if (activity.channelMenu == null) {
			activity.rootView = LayoutInflater.from(activity).inflate(R.layout.record_channel_popup, null);
			activity.channelMenu = new PopupWindow(activity.rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		activity.channelMenu.showAsDropDown(anchor);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_video_check);
		isExiting = false;

		cameraIndex = getIntent().getIntExtra("camobj_index", 0);
		camObj = IpcamClientActivity.cameraList.get(cameraIndex);

		((Button) findViewById(R.id.back)).setOnClickListener(new VideoCloseClickListener(this));
		((TextView) findViewById(R.id.tv_title)).setText(camObj.getName());
		recordTypeButton = (Button) findViewById(R.id.record_type);
		recordTypeButton.setOnClickListener(new RecordTypeClickListener(this));
		dateText = (TextView) findViewById(R.id.record_date);
		loadingView = findViewById(R.id.record_loading);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.data_loading));

		ListView listView = (ListView) findViewById(R.id.record_listview);
		adapter = new RecordFileAdapter(this, cameraIndex, 0);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		listView.setOnItemClickListener(new VideoItemClickListener(this));

		// Zero means no day has been set in this process yet, so today is used; Calendar months
		// are 0-based, hence the + 1.
		if (currentYear == 0) {
			Calendar today = Calendar.getInstance();
			currentYear = today.get(Calendar.YEAR);
			currentMonth = today.get(Calendar.MONTH) + 1;
			currentDay = today.get(Calendar.DAY_OF_MONTH);
		}
		// Clearing queryDate makes the check in onResume differ, so every new screen asks for its
		// day once.
		queryDate = 0;
		camObj.regAVListener(this);
	}

	/**
	 * Asks for the first page of the day the calendar set, when it is not the day shown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Checked before any query, so a closing program sends no new request.
		if (isExiting) {
			finish();
			return;
		}
		if (currentYear * 10000 + currentMonth * 100 + currentDay != queryDate) {
			queryFirstPage();
		}
	}

	private void queryFirstPage() {
		// Packs the day as a decimal number: month 3 and day 5 add 305 to year * 10000, so each
		// day has one value and a change is a plain int comparison.
		queryDate = currentYear * 10000 + currentMonth * 100 + currentDay;
		pageIndex = 1;
		allLoaded = false;
		pageReady = false;
		dateText.setText(String.format("%04d-%02d-%02d", currentYear, currentMonth, currentDay));
		loadingView.setVisibility(View.VISIBLE);
		// recordChannel is 0 unless changed for an NVR; the answer arrives in updateMsg as message
		// 449.
		camObj.getRemote_rec_file_by_yyyymmdd(recordChannel, queryDate, true);
		// No row stays selected when the day or channel changes.
		adapter.setSelectedPosition(-1);
		adapter.notifyDataSetChanged();
		progressDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Pairs with regAVListener in onCreate.
		camObj.unregAVListener(this);
		progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * The chosen channel shows on the calendar button, the pop-up closes and the day shown is
	 * asked again for that channel.
	 */
	void refreshRecordChannel() {
		// Channels show 1-based: recordChannel 0 reads as channel 1.
		recordTypeButton.setText(getResources().getString(R.string.channel) + (recordChannel + 1));
		if (channelMenu != null) {
			channelMenu.dismiss();
		}
		queryFirstPage();
	}

	/**
	 * A page has arrived: the loading mark at the foot of the list goes.
	 */
	void updateLoadingState() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void updateMsg(Object obj, int msgType, byte[] data, int len, int channel) {
		// 449 = SEP2P_MSG_GET_REC_FILE_BY_DAY_RESP: the page is already in getRecFileInfoList();
		// the int at 4 is 1 on the last page.
		if (msgType == 449 && obj == camObj) {
			// Each reply moves on one page, so after the first reply pageIndex is 2.
			pageIndex++;
			updateHandler.sendEmptyMessage(1);
			// Any non-zero value counts, and then message 3 follows message 1.
			if (Convert.byteArrayToInt_Little(data, 4) != 0) {
				updateHandler.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public void updateBmpFrame(Object obj, byte[] raw, Bitmap bmp) {
	}

	@Override
	public void updateFrameInfo(Object obj, int width, int height) {
	}

	@Override
	public void updateFrameTimestamp(Object obj, long videoTimestamp, long audioTimestamp, int fps) {
	}
}
