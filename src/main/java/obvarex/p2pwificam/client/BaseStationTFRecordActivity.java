/*
 * Shows the base station's SD card state, namely total and free space, card status and the
 * recording length, and lets the user format the card. On creation the activity requests the
 * battery parameters for channel 0. The 483 reply is packed into a Bundle and posted to
 * RecordStatusHandler as what = 2, and the 485 reply to a save becomes what = 0 or 1. Formatting
 * sends the format command and then shows a progress dialog while a background task waits for a
 * fixed minute. After that it requests fresh parameters and closes the screen. Touches anywhere
 * dismiss the popup window if one is showing.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_BATTERY_CAM_GET_PARAM_RESP;
import com.p2p.MSG_BATTERY_CAM_SET_PARAM_RESP;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.List;

public class BaseStationTFRecordActivity extends BaseActivity implements View.OnTouchListener,CallbackService.IMsg 

{
	private Button backButton,doneButton=null;	
	private Spinner spinner=null;	
	private List items = new ArrayList();
	EditText recordLengthEdit = null;
	private PopupWindow popupWindow = null;
	private int recordLength=0;
	
	public int cameraIndex = 0;
	public CamObj camObj = null;
	
	public Button formatButton = null;
	public ProgressDialog formatProgress = null;
	public TextView sdTotalText,sdRemainText=null;
	public TextView stateText=null;
	
	/**
	 * Receives every result from onMsg: what 0 and 1 for save success and failure, and what 2 for
	 * the parameter Bundle.
	 */
	Handler handler = new RecordStatusHandler(this);
	
	/**
	 * Does not track the card's progress; it only holds the dialog for a fixed delay after the
	 * format command has been sent.
	 */
	class FormatSdCardTask extends AsyncTask<Void, Void, Void> {

		private FormatSdCardTask() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Waits 60000 ms, one minute, on the background thread. An interrupt only ends the
				// wait early and is logged, and onPostExecute still runs.
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}			
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the wait starts; the dialog's OK button is given a
			// DialogDismissListener that holds this task.
			formatProgress = new ProgressDialog(BaseStationTFRecordActivity.this);
			formatProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			formatProgress.setMessage(getString(R.string.format_sdcard));
			formatProgress.setButton(getString(R.string.str_ok), new DialogDismissListener(this));
			formatProgress.show();
			super.onPreExecute();
		}


		@Override
		protected void onPostExecute(Void result) {
			
			// Dismissing is skipped once the activity is already finishing. The completion
			// message, the parameter request and finish() still run either way.
			if(!isFinishing()) {
				if(formatProgress != null) {
					formatProgress.dismiss();
				}
			}
			
			showMessage(getResources().getString(R.string.format_completed));
			if(camObj != null){
				camObj.getBatteryParam((byte)0);
				}
			finish();
			super.onPostExecute(result);
		}
		

	}
	
	/**
	 * The format command is sent only when a camera was loaded, but the tip and the one-minute
	 * wait run even when camObj is null.
	 */
	final void formatSdCard() {
		if(camObj != null) {
			camObj.formatSDcard();
		}
		showMessage(R.string.stringformat_sd_card_tip);
		new FormatSdCardTask().execute();
	}
	
	/**
	 * Same lookup as on the other screens, but nothing is requested here; onCreate sends the
	 * parameter request after registering.
	 */
	private void loadCamObj() {
		Intent intent = getIntent();
		cameraIndex = intent.getIntExtra(
				"camobj_index", -1);
		if (cameraIndex >= 0) {					
			if (IpcamClientActivity.cameraList.size() > 0) {
				camObj = IpcamClientActivity.cameraList
						.get(cameraIndex);				
			}
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		loadCamObj();		
		setContentView(R.layout.base_station_tf_record);
		// Registration comes before getBatteryParam so that the 483 reply has a listener when it
		// arrives.
		CallbackService.regIMsg(this);
		
		if(camObj != null){
		camObj.getBatteryParam((byte)0);
		}
		
	    backButton = (Button) findViewById(R.id.back);
	    doneButton=(Button) findViewById(R.id.done);	    
	    backButton.setOnClickListener(new BaseStationTFRecordCloseClickListener(this));	    
	    recordLengthEdit = (EditText) findViewById(R.id.base_station_tf_record_edittext);	    
	    sdTotalText = (TextView) findViewById(R.id.tv_sd_total);
	    sdRemainText = (TextView) findViewById(R.id.tv_sd_remain);
	    stateText = (TextView) findViewById(R.id.tv_state);
	    formatButton = (Button) findViewById(R.id.btnFormatSDCard);
        formatButton.setOnClickListener(new SdCardFormatClickListener(this));
	    doneButton.setOnClickListener(new RecordLengthSaveClickListener(this));
	}
	@Override
	protected void onDestroy() {
		CallbackService.unregIMsg(this);
		super.onDestroy();
	} 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is forwarded to the back button so both exits go through its close listener.
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			backButton.performClick();			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onMsg(String did, int cmd, byte[] param, int num, int size) {
		if(did != null) {			
				// If loading found no camera, mSerial stays null and the callback is ignored.
				String mSerial = camObj != null ? camObj.getDid() : null;
				if(did.equals(mSerial)) {
					// 485 is the reply to a parameter save; result 1 (success) sends what = 0 to the
					// handler, anything else what = 1.
					if(cmd == 485) {						
						MSG_BATTERY_CAM_SET_PARAM_RESP msg = new MSG_BATTERY_CAM_SET_PARAM_RESP(param);
						int nResult = msg.getByt_nResult();						
						// The record length in the save reply is only logged and is not passed to
						// the handler.
						int nLength = msg.getByt_BS_REC_nRecLenOfSD_sec();

						if (nResult == 1) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(1);
						}
						System.out.println("nResult=" + nResult + ",nLength="
								+ nLength);
					}
					// Reply to the parameter request. The Bundle keys "recordlen", "nstatus",
					// "freespace" and "totalspace" are what the handler reads. The two space
					// values are carried as long, the others as int.
					if (cmd == 483) {
						MSG_BATTERY_CAM_GET_PARAM_RESP msg = new MSG_BATTERY_CAM_GET_PARAM_RESP(
								param);
						int recordLen = msg.getByt_BS_REC_nRecLenOfSD_sec();	
						int nstatus=msg.getByt_nSdcardStatus();
						long freespace=msg.getByt_bsNSdFreeSpace();
						long totalspace=msg.getByt_bsSdTotalSpace();
						System.out.println("totalspace="+totalspace);
						Message nrecordStatus=new Message();
						Bundle b=new Bundle();
						b.putInt("recordlen", recordLen);
						b.putInt("nstatus", nstatus);
						b.putLong("freespace", freespace);
						b.putLong("totalspace", totalspace);
						nrecordStatus.obj=b;
						nrecordStatus.what=2;
						handler.sendMessage(nrecordStatus);
						
					}
				}
		}				
	}
	
	/**
	 * Returns false so the touch still reaches the view after any popup has been dismissed.
	 * Clearing the field makes later touches a no-op until a new popup is assigned.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(popupWindow != null) {
			if(popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
		return false;
	}
	/**
	 * Same dismissal for touches that reach the activity itself rather than a listening view.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if(popupWindow != null) {
			if(popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}

		return super.onTouchEvent(event);
	}
	
	
	
}
