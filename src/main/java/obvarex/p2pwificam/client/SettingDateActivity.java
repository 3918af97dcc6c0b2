/*
 * Lets the user view and change a networked camera's date, time zone and NTP settings. onCreate
 * picks the camera by the intent index and guesses the phone's zone index. It then shows a
 * progress dialog and asks the camera for its date and time. The reply arrives through onMsg, is
 * stored in dateBean and is passed to the handler as a message code. OK writes the dateBean values
 * back to the camera, while the check-out button sends the phone's current clock and offset
 * instead. The time zone spinner is filled from an asset text file chosen by camera series and
 * locale.
 */
package obvarex.p2pwificam.client;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_DATETIME_RESP;

import camera.app.bean.DateBean;
import camera.common.util.LocaleUtils;
import homeguard.p2pwificam.client.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class SettingDateActivity extends BaseActivity implements View.OnClickListener,
																 View.OnTouchListener,
																 CompoundButton.OnCheckedChangeListener,
																 CallbackService.IMsg
{
	public String tag = "SettingDateActivity";
	public String cameraName = "";
	
	private final int stateIdle = 0;
	private final int stateSaving = 1;
	private final int stateError = 3;
	
	boolean loaded;
	private int secToNow;
	int secTimeZone;
	private int enableNtp;
	private String ntpServer = "";
	int timeZoneTableIndex;
	private int camIndex = -1;
	CamObj camObj = null;

	List timeZoneList = new ArrayList();//timezone arraylist
  	Spinner timeZoneSpinner = null;//timezone spinner

  	Button deviceTimeButton = null;
  	private EditText editText;
	EditText ntpServerEdit = null;
	CheckBox ntpCheckBox = null;
	
	private BufferedReader reader = null;
	
	private ImageButton timeZoneDownButton = null;
	private ImageButton ntpServerDownButton = null;
	public RelativeLayout ntpServerLayout = null;
	View v_NtpView = null;
	private PopupWindow ntpPopup = null;
	private int screenWidth;
	private int screenHeight;
	private ScrollView scrollView = null;
	public float[] gmtOffsets = {(float) -11, (float) -10, (float) -9, (float) -8, (float) -7, (float) -6, (float) -5,
							   (float) -4, (float) -3.5, (float) -3, (float) -2, (float) -1, (float) -0,
							   (float) 1, (float) 2, (float) 3, (float) 3.5, (float) 4, (float) 4.5, (float) 5, (float) 5.5,
							   (float) 6, (float) 7, (float) 8, (float) 9, (float) 9.5, (float) 10, (float) 11, (float) 12};
	/**
	 * gmtOffsetNames, utcOffsets and zoneIds each hold 79 entries that line up by index. Index 27,
	 * for example, is "0000", 0 and Europe/Dublin.
	 */
	public String[] gmtOffsetNames = {"-1200", "-1100", "-1000", "-0900", "-0800", "-0700", "-0700", "-0700",
		   					    "-0600", "-0600", "-0600", "-0600", "-0600", "-0500", "-0500", "-0500",
		   					    "-0400", "-0400", "-0330", "-0300", "-0300", "-0300", "-0300", "-0200", "-0200",
		   					    "-0100", "-0100", "0000", "0000", "+0100", "+0100", "+0100", "+0100", "+0100", 
		   					    "+0200", "+0200", "+0200", "+0200", "+0200", "+0200", "+0200", "+0300", 
		   					    "+0300", "+0300", "+0300", "+0300", "+0400", "+0400", "+0400", "+0430",
		   					    "+0500", "+0500", "+0530", "+0545", "+0600", "+0600", "+0600", "+0630",
		   					    "+0700", "+0700", "+0800", "+0800", "+0800", "+0800", "+0800", "+0900",
		   					    "+0900", "+0900", "+0930", "+1000", "+1000", "+1000", "+1000", "+1000",
		   					    "+1100", "+1200", "+1200", "+1200", "+1300"};	
	public float[] utcOffsets = {-12, -11, -10, -9, -8, -7, -7, -7,
				   				 -6, -6, -6, -6, -6, -5, -5, -5,
				   				 -4, -4, -3.5f, -3, -3, -3, -3, -2, -2,
				   				 -1, -1, 0, 0, 1, 1, 1, 1, 1, 
				   				 2, 2, 2, 2, 2, 2, 2, 3, 
				   				 3, 3, 3, 3, 4, 4, 4, 4.5f,
				   				 5, 5, 5.5f, 5.75f, 6, 6, 6, 6.5f,
				   				 7, 7, 8, 8, 8, 8, 8, 9,
				   				 9, 9, 9.5f, 10, 10, 10, 10, 10,
				   				 11, 12, 12, 12, 13};
	public String[] zoneIds = {"Etc/GMT-12","Pacific/Apia","Pacific/Honolulu","America/Anchorage","America/Los_Angeles","America/Denver","America/Tegucigalpa","America/Phoenix","America/Winnipeg","America/Mexico_City",
		"America/Chicago", "America/Costa_Rica", "America /Regina", "America/Indianapolis", "America/New_York", "America/Bogota", "America/Santiago",
		"America/Montreal", "Canada/Newfoundland", "America/Thule", "America/Buenos_Aires", "America/Sao_Paulo", "America/Recife", "Atlantic/South_Georgia",
		"America/Montevideo", "Atlantic/Cape_Verde", "Atlantic/Azores", "Europe/Dublin", "Africa/Casablanca", "Europe/Amsterdam", "Europe/Belgrade", "Europe/Brussels", 
		"Europe/Warsaw", "Africa/Lagos", "Europe/Athens", "Europe/Bucharest", "Africa/Harare", "Europe/Helsinki", "Asia/Amman", "Africa/Windhoek", "Asia/Beirut", "Asia/Baghdad", "Asia/Kuwait",
		"Europe/Moscow", "Africa/Nairobi", "Asia/Minsk", "Asia/Dubai", "Asia/Baku", "Asia/Yerevan", "Asia/Kabul", "Asia/Yekaterinburg", "Asia/Karachi", "Asia/Calcutta", "Asia/Katmandu", "Asia/Almaty", "Asia/Dhaka", "Asia/Colombo", "Asia/Rangoon", "Asia/Bangkok", "Asia/Krasnoyarsk", "Asia/Hong_Kong\t", "Asia/Irkutsk", "Asia/Kuala_Lumpur", "Australia/Perth",
		"Asia/Taipei", "Asia/Tokyo", "Asia/Seoul", "Asia/Yakutsk", "Australia/Adelaide", "Australia/Brisbane",  "Australia/Sydney", "Pacific/Guam", "Australia/Hobart", "Asia/Vladivostok", 
		"Asia/Magadan", "Pacific/Auckland", "Pacific/Fiji", "Pacific/Majuro", "Pacific/Tongatapu"};
	
	/**
	 * Holds the camera's values from the last get reply plus the NTP changes made on screen.
	 * saveDateTime sends these values back.
	 */
	DateBean dateBean = null;
	private Button okButton = null;
	private Button cancelButton = null;
	private Button checkoutButton = null;
	
	private TextView cameraSettingText = null;

    /**
     * Stays 27, the zero-offset entry of the tables above, when initViews matches neither a zone
     * ID nor an offset name.
     */
    private int timeZoneIndex = 27;
    
    ProgressDialog progressDialog = null;
    
	@SuppressLint("ResourceAsColor")
	private void initViews()
	{
		okButton = (Button)findViewById(R.id.date_ok);
		cancelButton = (Button)findViewById(R.id.date_cancel);
		checkoutButton =  (Button)findViewById(R.id.date_btn_checkout);
	    deviceTimeButton = (Button)findViewById(R.id.date_tv_device_time);
		ntpServerEdit = (EditText)findViewById(R.id.date_edit_ntp_server);
		ntpCheckBox = (CheckBox)findViewById(R.id.date_cbx_check);
		timeZoneDownButton = (ImageButton)findViewById(R.id.date_img_timezone_down);
		ntpServerDownButton = (ImageButton)findViewById(R.id.date_img_ntp_server_down);
		v_NtpView = (View)findViewById(R.id.date_ntp_view);
		scrollView = (ScrollView)findViewById(R.id.scrollView1);
		cameraSettingText = (TextView)findViewById(R.id.tv_camera_setting);
		
		ntpServerLayout = (RelativeLayout)findViewById(R.id.ntpserver_rela);
		
		RelativeLayout relative_top = (RelativeLayout)findViewById(R.id.top);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.top_bg);  
        BitmapDrawable drawable = new BitmapDrawable(bitmap);  
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);  
		drawable.setDither(true);

		// timeZoneIndex is chosen in two passes: first an exact, case-insensitive match of the
		// phone's zone ID against zoneIds, then a search for a gmtOffsetNames entry inside the
		// short zone name.
		TimeZone local_tz = TimeZone.getDefault();
		String zoneDesp = local_tz.getDisplayName(false, TimeZone.SHORT);//Return a localized name for this time zone.get offset,time zone format +0:00
		String displayId = local_tz.getID();                             //get time zone city name,such as  Asia/Shanghai		
		boolean found_tz = false;
		String toCompare = "";
		
		if(!zoneDesp.isEmpty())
		{
			// Dropping the colon turns a short name such as GMT+08:00 into GMT+0800, so it can
			// contain entries like +0800. An empty name leaves toCompare empty, and then no entry
			// matches.
			toCompare = zoneDesp.replace(":", "");
		}

		for(int i = 0 ; i < zoneIds.length; i++)
		{
			if(displayId.equalsIgnoreCase(zoneIds[i]))
			{
				found_tz = true;
				this.timeZoneIndex = i;    //obtain current time zone  city name The entry in the array
				System.out.println("SettingDateActivity.java,"+"FOUND tz city name] displayId="+displayId + ",i=" + (i+1));
				break;
			}
		}
		
		if (!found_tz) 
		{
			// The first contained entry wins. GMT+0800 matches +0800 at index 60 before any later
			// duplicate.
			for (int j = 0; j < gmtOffsetNames.length; j++) 
			{
				if (toCompare.indexOf(gmtOffsetNames[j]) != -1) 
				{
					this.timeZoneIndex = j;
					System.out.println("SettingDateActivity.java,"+"NOT FOUND tz city name] j="+ j);
					break;
				}
			} 
		}
	}
	
	private void loadCamObj()
	{
		// A missing extra gives -1, which leaves camObj null and cameraName empty. Every camera
		// call below checks for that.
		camIndex = getIntent().getIntExtra("camobj_index", -1);
		if( camIndex >= 0 && IpcamClientActivity.cameraList.size() > 0)
		{
			camObj = IpcamClientActivity.cameraList.get(camIndex);
		}
		if( camObj != null )
		{
			cameraName = camObj.getName();
		}
	}
	
	
	private void saveDateTime() 
	{

		// The debug print and the setDateTime call below are both skipped when camObj is null.
		if (camObj != null) 
		{//测试使用
            System.out.println("dateBean.getNtp_enable()--" + dateBean.getNtpEnable() + "--dateBean.getNtp_ser()--" + dateBean.getNtpServer() +
                    "dateBean.getTz()" + dateBean.getTz() + "dateBean.getIndexTimeZoneTable()--" + dateBean.getTimeSetting());
        }
		// Sends 0 in the first slot, where sendDateTime sends the current epoch seconds. The other
		// slots get the values as held in dateBean.
		if (camObj != null)
		camObj.setDateTime(0,
				dateBean.getTz(), 
				dateBean.getNtpEnable(), 
				dateBean.getNtpServer(), 
				dateBean.getTimeSetting());
	}

	/**
	 * Needs initViews to have found the views and onCreate to have built progressDialog first, or
	 * these calls throw a NullPointerException.
	 */
	private void setListeners()
	{
		ntpServerDownButton.setOnClickListener(this);
		scrollView.setOnTouchListener(this);
		ntpServerEdit.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		checkoutButton.setOnClickListener(this);
		ntpCheckBox.setOnCheckedChangeListener(this);
		progressDialog.setOnKeyListener(new BackKeyListener2(this));
	}

	private void showNtpServerPopup()
	{
		
		// Returns early while the popup is already shown, so repeated taps don't stack windows.
		if( ntpPopup != null && ntpPopup.isShowing())
		{
			return;
		}
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		LinearLayout root = (LinearLayout)layoutInflater.inflate(R.layout.settingdate_ntpserver_popwindow, null);

		Button krissButton = (Button)root.findViewById(R.id.date_ntpserver_kriss);
		Button nistButton = (Button)root.findViewById(R.id.date_ntpserver_nist);
		Button nuriButton = (Button)root.findViewById(R.id.date_ntpserver_nuri);
		Button windowsButton = (Button)root.findViewById(R.id.date_ntpserver_windows);
		
		// Each server button routes back to onClick, which dismisses the popup and writes that
		// server into both dateBean and the edit field.
		krissButton.setOnClickListener(this);
		nistButton.setOnClickListener(this);
		nuriButton.setOnClickListener(this);
		windowsButton.setOnClickListener(this);
		
		loadScreenSize();

        // Width is the screen width minus 200 px and height is a third of the screen, using the
        // sizes cached on CamObj. The popup is anchored under the time zone button and shifted 200
        // px left.
        ntpPopup = new PopupWindow(root,screenWidth - 200, screenHeight/3);
		ntpPopup.showAsDropDown(timeZoneDownButton,-200,0);

	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only reads the intent and the static camera list, so it can run before setContentView.
        // camObj must be set before the device-type check below.
        loadCamObj();//load saved camobj

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.settingdate);

        // Must be built before setListeners, which attaches a back-key listener to it. It stays up
        // while the first reply is awaited.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_TRADITIONAL);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.date_get_params));
        progressDialog.show();

        initViews();
        if(null != camObj)
        {
            // Device type 3 hides the NTP server row and the NTP section.
            if (camObj.getM_nDeviceType() == 3) {
                ntpServerLayout.setVisibility(View.GONE);
                v_NtpView.setVisibility(View.GONE);
            } else {
                ntpServerLayout.setVisibility(View.VISIBLE);
                v_NtpView.setVisibility(View.VISIBLE);
            }
        }
        setListeners();

        dateBean = new DateBean();

        // Registering before getDateTime lets the camera's reply reach onMsg.
        CallbackService.regIMsg(this);

        if(null != camObj)
        {
            camObj.getDateTime();
        }

        // X1 and X2 cameras use the xseries list and all others the lseries list, with a Chinese
        // locale picking the _cn file. With no camera, the else branch runs. Both branches fill
        // the same spinner the same way.
        if(null != camObj && (camObj.getProductSeriesStr().equals("X1") || camObj.getProductSeriesStr().equals("X2"))){
            if(LocaleUtils.isChinese(this))
            {
                loadTimeZoneFile("xseries_cn.txt");
            }else
            {
                loadTimeZoneFile("xseries_en.txt");
            }
            timeZoneSpinner = (Spinner)findViewById(R.id.spinTimeZone);
            ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                    android.R.layout.simple_spinner_item,
                    timeZoneList
            );
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item );
            timeZoneSpinner.setAdapter(arrayAdapter);
        }else{
            if(LocaleUtils.isChinese(this))
            {
                loadTimeZoneFile("lseries_cn.txt");
            }else
            {
                loadTimeZoneFile("lseries_en.txt");
            }
            timeZoneSpinner = (Spinner)findViewById(R.id.spinTimeZone);
            ArrayAdapter arrayAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, timeZoneList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item );
            timeZoneSpinner.setAdapter(arrayAdapter);
        }

        timeZoneSpinner.setOnItemSelectedListener(new SettingDateSpinnerListener(this));
    }
    
	@Override
	protected void onDestroy() 
    {
		// Unregistering stops CallbackService from calling onMsg on this finished activity.
		CallbackService.unregIMsg(this);
		super.onDestroy();
    }
    
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Sets NTP enable to 1 or 0 in dateBean and shows or hides the NTP section to match. The
		// value reaches the camera only when OK or check-out is pressed.
		if (isChecked)
		{
			dateBean.setNtpEnable(1);
			v_NtpView.setVisibility(View.VISIBLE);
		} 
		else 
		{
			dateBean.setNtpEnable(0);
			v_NtpView.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		// OK leaves the screen open; the outcome comes back later as a 339 reply in onMsg.
		case R.id.date_ok:
		{
			saveDateTime();//saved configurations
			break;
		}
		case R.id.date_cancel:
		{
			finish();//finished settings
			overridePendingTransition(R.anim.out_to_right,R.anim.in_from_left);
			break;
		}
		case R.id.date_btn_checkout:
		{
			sendDateTime();
			break;
		}
		// Tapping the server field and tapping its arrow both open the same popup.
		case R.id.date_edit_ntp_server:
		case R.id.date_img_ntp_server_down:
		{
			showNtpServerPopup();
			break;
		}
		case R.id.date_ntpserver_nuri:
		{
					ntpPopup.dismiss();
					dateBean.setNtpServer(getResources().getString(R.string.date_ntp_server_time_nuri_net));
					ntpServerEdit.setText(R.string.date_ntp_server_time_nuri_net);
					break;
		}
		case R.id.date_ntpserver_kriss:
		{
					ntpPopup.dismiss();
					dateBean.setNtpServer(getResources().getString(R.string.date_ntp_server_time_kriss_re_kr));
					ntpServerEdit.setText(R.string.date_ntp_server_time_kriss_re_kr);
					break;
		}
		case R.id.date_ntpserver_nist:
		{
					ntpPopup.dismiss();
					dateBean.setNtpServer(getResources().getString(R.string.date_ntp_server_time_nist_gov));
					ntpServerEdit.setText(R.string.date_ntp_server_time_nist_gov);
					break;
		}
		case R.id.date_ntpserver_windows:
		{
					ntpPopup.dismiss();
					dateBean.setNtpServer(getResources().getString(R.string.date_ntp_server_time_windows_com));
					ntpServerEdit.setText(R.string.date_ntp_server_time_windows_com);
					break;
		}
		default:
			break;
		}
	}

    /**
     * Built with this activity. It receives the codes posted from onMsg: 3 after a get reply, 1
     * when a set succeeds and 0 when it fails.
     */
    private Handler handler = new SettingDateHandler(this);

    private Runnable refreshTask = new DateDialogDismissTask(this);

	@Override
	public void onMsg(String did, int msgId, byte[] data, int len,int channel) 
	{
		// onMsg is called for every camera. Replies whose DID differs are ignored, and all
		// replies are ignored while camObj is null.
		if (did != null && camObj != null)
		{
			if (camObj.getDid().equals(did)) 
			{
				switch (msgId) 
				{
					// Each field of the reply is copied into dateBean before code 3 is posted, so
					// the handler sees the complete set.
					case 337: // get date/time response
					{
						MSG_GET_DATETIME_RESP mb = new MSG_GET_DATETIME_RESP(data);
						secToNow = mb.getnSecToNow();
						secTimeZone = mb.getnSecTimeZone();  
						enableNtp = mb.getbEnableNTP();
						ntpServer = mb.getntpServer();

						timeZoneTableIndex = mb.getIndexTimeZoneTable();

						dateBean.setNow(secToNow);
						dateBean.setTz(secTimeZone);
						dateBean.setNtpEnable(enableNtp);
						dateBean.setNtpServer(ntpServer);
						dateBean.setTimeSetting(timeZoneTableIndex);

						handler.sendEmptyMessage(3);
	                     	
						break;
					}

					case 339: // set date/time response
					{
						if ( data != null )
						{
							// The first byte of the reply is the status. A 0 posts code 1, and any
							// other value posts code 0.
							if ( data[0] == 0 )
							{
								handler.sendEmptyMessage(1);
							}
							else
							{
								handler.sendEmptyMessage(0);
							}
						}
					}
				}
			}
		}
	}
	@Override
	protected void onPause() 
    {
		// Plays the slide-out animation on every pause, not only on cancel.
		overridePendingTransition(R.anim.out_to_right,R.anim.in_from_left);
		super.onPause();
    }
	
	private void sendDateTime() 
	{
		String productSeriesStr = "";
		if(null != camObj)
		{
			productSeriesStr  = camObj.getProductSeriesStr();
		}
		
		// The raw offset is the zone's standard offset without daylight saving, in seconds: UTC+8
		// gives 28800000 / 1000 = 28800. The current time is cut to whole epoch seconds as an int.
		int nTZofPhone = (TimeZone.getDefault().getRawOffset())/1000;		
		Calendar calendar = Calendar.getInstance();
		int nSecNow = (int)(calendar.getTimeInMillis() / 1000);
		
		// X1 and X2 cameras get the phone-derived timeZoneIndex from initViews; others get the
		// table index held in dateBean. An empty series string (no camera) takes the else branch,
		// where nothing is sent.
		if (productSeriesStr.equals("X1") || productSeriesStr.equals("X2")) 
		{
			if (camObj != null) 
			{
				System.out.println("SettingDateActivity.java"+" TZNamenow:"+nSecNow+"--tz:"+nTZofPhone+ "--m_nIndexTZofPhone="+timeZoneIndex);
				camObj.setDateTime(nSecNow,nTZofPhone,dateBean.getNtpEnable(),dateBean.getNtpServer(),timeZoneIndex);
			}
		} 
		else 
		{
			if (camObj != null) 
			{
				camObj.setDateTime(nSecNow,nTZofPhone,dateBean.getNtpEnable(),dateBean.getNtpServer(),dateBean.getTimeSetting());
			}
		}
	}
	
	/**
	 * Appends each line of the asset file as one spinner entry, so calling it twice duplicates
	 * entries. "unicode" is Java's alias for UTF-16, so the file is decoded as UTF-16 using its
	 * byte order mark, or big-endian without one. On failure the stack trace is printed and the
	 * lines read so far stay in the list.
	 */
	public String loadTimeZoneFile(String timeFileName)
    {
    	String str = null;
        try
    	{
    		InputStream is = getResources().getAssets().open(timeFileName);	
            InputStreamReader isr = new InputStreamReader(is,"unicode");
            reader = new BufferedReader(isr);
                		
            while(( str = reader.readLine()) != null)
            {
            	timeZoneList.add(str);
            }
    	}catch (Exception e) 
    	{
    		e.printStackTrace();
    	}
    	
    	// Returns the loop variable, which is null once every line has been read. Callers here
    	// ignore the result.
    	return str;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
    	// Any touch on the scroll view closes the NTP popup. Returning false lets the scroll view
    	// still scroll.
    	if( ntpPopup != null && ntpPopup.isShowing())
    	{
    		ntpPopup.dismiss();
    		ntpPopup = null;
    	}
    	return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// Touches that reach the activity itself also close the popup before normal handling.
    	if( ntpPopup != null && ntpPopup.isShowing() )
    	{
    		ntpPopup.dismiss();
    		ntpPopup = null;
    	}
    	return super.onTouchEvent(event);
    }
    
    public void loadScreenSize()
    {
    	screenWidth = CamObj.m_nScreenWidth;
    	screenHeight = CamObj.m_nScreenHeigh;
    }
    
	//formats a time in the given time zone, e.g. "Mon,5 Jan2015 08:03:09"
	final String formatTime(long millis, String timeZoneId)
	{
		// Fields are read in the requested zone, so the same millis give different text per zone.
		// TimeZone.getTimeZone falls back to GMT for an unknown ID.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
		calendar.setTimeInMillis(millis);
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1 before the switch.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		String monthName = "";
		String weekName;
		// DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday.
		switch (week)
		{
		case 1:
			weekName = "Sun";
			break;
		case 2:
			weekName = "Mon";
			break;
		case 3:
			weekName = "Tues";
			break;
		case 4:
			weekName = "Wed";
			break;
		case 5:
			weekName = "Thur";
			break;
		case 6:
			weekName = "Fri";
			break;
		case 7:
			weekName = "Sat";
			break;
		default:
			weekName = "";
			break;
		}
		switch (month)
		{
		case 1:
			monthName = "Jan";
			break;
		case 2:
			monthName = "Feb";
			break;
		case 3:
			monthName = "Mar";
			break;
		case 4:
			monthName = "Apr";
			break;
		case 5:
			monthName = "May";
			break;
		case 6:
			monthName = "Jun";
			break;
		case 7:
			monthName = "Jul";
			break;
		case 8:
			monthName = "Aug";
			break;
		case 9:
			monthName = "Sept";
			break;
		case 10:
			monthName = "Oct";
			break;
		case 11:
			monthName = "Nov";
			break;
		case 12:
			monthName = "Dec";
			break;
		default:
			break;
		}
		// Only hour, minute and second are zero-padded. At 8:03:09 on day 5, hour 8 becomes "08"
		// while the day stays "5".
		return weekName + "," + day + " " + monthName + year + " " + (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":"
				+ (minute < 10 ? "0" + minute : String.valueOf(minute)) + ":"
				+ (second < 10 ? "0" + second : String.valueOf(second));
	}
}
