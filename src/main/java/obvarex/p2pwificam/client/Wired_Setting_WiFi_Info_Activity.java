/*
 * Sets up a camera's Wi-Fi link: it asks the camera for its current Wi-Fi settings and for a scan
 * of nearby networks, then sends the chosen network and password back. Replies come through the
 * CallbackService onMsg callback, which fills the shared wifiBean and wifiListAdapter and then
 * posts numbered codes to the handler made in the constructor. That handler, the inner dialogs and
 * their listeners drive what the user sees. applyWifiSettings reads the password field, stores it
 * in the bean and calls setCurrentWifi with every bean field.
 */
package obvarex.p2pwificam.client;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_CONNECT_STATUS;
import com.p2p.MSG_GET_CURRENT_WIFI_RESP;
import com.p2p.SEP2P_RESULT_WIFI_INFO;
import com.utility.Convert;

import camera.app.bean.WifiBean;
import camera.app.bean.WifiScanBean;
import app.camera.list.WifiListAdapter;

import homeguard.p2pwificam.client.R;

/**
 * Implements CallbackService.IMsg so the service can deliver camera replies to onMsg once it is
 * registered.
 */
public class Wired_Setting_WiFi_Info_Activity extends BaseActivity
  implements CallbackService.IMsg
{
  public Button backButton = null;
  public EditText wifiNameEdit;
  public EditText wifiPwdEdit = null;
  public int cameraIndex = 0;
  public Button nextButton = null;
  public boolean pwdVisible;
  public SearchWifiDialog searchDialog;
  public ListView wifiListView;
  public ProgressDialog searchingDialog;
  public ProgressDialog settingDialog;
  public WifiSuccessDialog successDialog;
  public WifiFailDialog failDialog;
  public CamObj camObj = null;
  /**
   * Filled only by the 305 reply in onMsg and read by applyWifiSettings, so it should be sent only
   * after that reply has arrived.
   */
  WifiBean wifiBean = null;
  private Handler handler;
  /**
   * These final fields hold codes 1 to 6 and states 0 to 5; onMsg posts the same numbers as
   * literals.
   */
  private final int msgOne;
  private final int msgTwo;
  private final int msgThree;
  private final int msgFour;
  private final int msgFive;
  private final int msgSix;
  private final int stateZero;
  private final int stateOne;
  private final int stateTwo;
  private final int stateThree;
  private final int stateFour;
  private final int stateFive;
  /**
   * Collects scan entries from the 309 reply; SearchWifiDialog attaches it to its list view.
   */
  WifiListAdapter wifiListAdapter;

  public Wired_Setting_WiFi_Info_Activity() {
    this.msgOne = 1;
    this.msgTwo = 2;
    this.msgThree = 3;
    this.msgFour = 4;
    this.msgFive = 5;
    this.msgSix = 6;
    this.wifiListAdapter = null;
    this.stateZero = 0;
    this.stateOne = 1;
    this.stateTwo = 2;
    this.stateThree = 3;
    this.stateFour = 4;
    this.stateFive = 5;
    this.settingDialog = null;
    this.pwdVisible = false;
    this.successDialog = null;
    this.failDialog = null;
    this.searchDialog = null;
    this.wifiListView = null;
    this.searchingDialog = null;
    // Built in the constructor, so it binds to the looper of the thread creating the activity, the
    // main thread.
    this.handler = new WiredSettingWifiInfoHandler(this);
  }

  public void loadCameraFromIntent() {
    Intent intent = getIntent();
    // Becomes -1 when no camobj_index extra was sent. A negative index or an empty camera list
    // returns early and leaves camObj null. Any index passed here must be below the list size.
    this.cameraIndex = intent.getIntExtra("camobj_index", -1);
    if ((this.cameraIndex < 0) || (IpcamClientActivity.cameraList.size() <= 0)) return;
    this.camObj = IpcamClientActivity.cameraList.get(this.cameraIndex);
    if (this.camObj != null)
    {
      // Both replies arrive later in onMsg: the current Wi-Fi response is parsed under 305 and the
      // scan records under 309.
      this.camObj.getCurrentwifi();

      this.camObj.getWifiList();
    }
  }

  public void applyWifiSettings()  {
    // Each call creates and shows a new progress dialog; this method closes it only on the
    // empty-password path.
    this.settingDialog = new ProgressDialog(this);
    this.settingDialog.setMessage(getResources().getString(R.string.wired_setting_wifi));
    this.settingDialog.show();
    String password = this.wifiPwdEdit.getText().toString();
    // Auth type 1 keeps the password in key1 and rejects it when empty. Any other auth type stores
    // it in wpa_psk, even when it is empty.
    if (this.wifiBean.getAuthtype() == 1) {
      if (TextUtils.isEmpty(password)) {
        showMessage(R.string.pwd_no_empty);
        // The spinner is closed again, as nothing is sent.
        this.settingDialog.dismiss();
        return;
      }
      this.wifiBean.setKey1(password);
    }
    else {
      this.wifiBean.setWpaPsk(password);
    }
    // The bean's fields are sent in this order, followed by a trailing byte 1; the return code i
    // is only printed.
    int i = this.camObj.setCurrentWifi(this.wifiBean.getEnable(), this.wifiBean
      .getSsid(), this.wifiBean.getMode(), this.wifiBean
      .getAuthtype(), this.wifiBean.getEncryp(), this.wifiBean
      .getKeyformat(), this.wifiBean.getDefkey(), this.wifiBean
      .getKey1(), this.wifiBean.getKey2(), this.wifiBean
      .getKey3(), this.wifiBean.getKey4(), this.wifiBean
      .getKey1Bits(), this.wifiBean.getKey2Bits(), this.wifiBean
      .getKey3Bits(), this.wifiBean.getKey4Bits(), this.wifiBean
      .getWpaPsk(), (byte)1);
    System.out.println("wifiBean.getSsid()=" + this.wifiBean.getSsid() + ",wifiBean.getAuthtype()=" + 
      this.wifiBean.getAuthtype() + ",wifiBean.getWpa_psk()=" + this.wifiBean.getWpaPsk() + 
      "nRet=" + i);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.wired_setting_wifi_page);

    // Shown before any request goes out, so it covers the wait for the camera's first replies.
    this.searchingDialog = new ProgressDialog(this);
    this.searchingDialog.setMessage(getResources().getString(R.string.searching_tip));
    this.searchingDialog.show();

    this.wifiBean = new WifiBean();

    this.wifiListAdapter = new WifiListAdapter(this);

    // Must be paired with unregIMsg in onDestroy, or the service keeps calling a destroyed
    // activity. It comes before the requests (and after the bean and the list they fill), so
    // their replies are seen here.
    CallbackService.regIMsg(this);
    loadCameraFromIntent();

    this.backButton = ((Button)findViewById(R.id.begin_config_back));
    this.backButton.setOnClickListener(new WiredWifiInfoBackListener(this));

    this.wifiNameEdit = ((EditText)findViewById(R.id.current_wifi_name));

    this.wifiPwdEdit = ((EditText)findViewById(R.id.current_wifi_pwd));

    // wifi_down becomes the right drawable and wifi_scan the left; the scan icon is 5 px wider
    // than its minimum and takes wifi_down's height, so both icons share one height.
    Drawable localDrawable2 = getResources().getDrawable(R.drawable.wifi_down);
    localDrawable2.setBounds(0, 0, localDrawable2.getMinimumWidth(), 
      localDrawable2.getMinimumHeight());

    Drawable localDrawable1 = getResources().getDrawable(R.drawable.wifi_scan);
    localDrawable1.setBounds(0, 0, localDrawable1.getMinimumWidth() + 5, 
      localDrawable2.getMinimumHeight());

    this.wifiNameEdit.setCompoundDrawables(localDrawable1, null, localDrawable2, null);

    this.wifiNameEdit.setOnTouchListener(new WifiListTouchListener(this));

    this.wifiPwdEdit.setOnTouchListener(new WiredWifiPasswordToggleTouchListener(this));

    this.nextButton = ((Button)findViewById(R.id.next_btn));
    this.nextButton.setOnClickListener(new WiredSettingClickListener(this));
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // Runs after super.onDestroy, so a reply arriving during the base teardown can still reach
    // onMsg.
    CallbackService.unregIMsg(this);
  }

  @Override
  public void onMsg(String did, int msgId, byte[] pMsg, int len, int what)
  {
    // Ignores replies from other devices. This check calls camObj, so it relies on
    // loadCameraFromIntent having set camObj.
    if ((did == null) || (!this.camObj.getDid().equals(did))) {
    	return;
    }
    if (msgId == 256)  {
      MSG_CONNECT_STATUS connectStatus = new MSG_CONNECT_STATUS(pMsg);
      // Only status 4 posts handler code 6; every other status, 11 included, is ignored.
      if ((connectStatus.getConnectStatus() != 11) && (connectStatus.getConnectStatus() == 4)) {
        this.handler.sendEmptyMessage(6);
      }
    }
    else if (msgId == 305)
    {
      MSG_GET_CURRENT_WIFI_RESP localMSG_GET_CURRENT_WIFI_RESP = new MSG_GET_CURRENT_WIFI_RESP(pMsg);

      // Rebuilds the bean from the reply: SSID, auth type, key1 and wpa_psk come from the camera.
      // Enable is set to 1, and every other numeric field and key is reset to 0 or empty.
      this.wifiBean.setDid(did);
      this.wifiBean.setEnable(1);
      this.wifiBean.setSsid(localMSG_GET_CURRENT_WIFI_RESP.getChSSID());
      this.wifiBean.setChannel(0);
      this.wifiBean.setMode(0);
      this.wifiBean.setAuthtype(localMSG_GET_CURRENT_WIFI_RESP.getnAuthtype());
      this.wifiBean.setEncryp(0);
      this.wifiBean.setKeyformat(0);
      this.wifiBean.setDefkey(0);
      this.wifiBean.setKey1(localMSG_GET_CURRENT_WIFI_RESP.getChWEPKey1());
      this.wifiBean.setKey2("");
      this.wifiBean.setKey3("");
      this.wifiBean.setKey4("");
      this.wifiBean.setKey1Bits(0);
      this.wifiBean.setKey2Bits(0);
      this.wifiBean.setKey3Bits(0);
      this.wifiBean.setKey4Bits(0);
      this.wifiBean.setWpaPsk(localMSG_GET_CURRENT_WIFI_RESP.getChWPAPsk());

      // Posted after the bean is fully filled, so whatever the handler does for code 1 sees the
      // new values.
      this.handler.sendEmptyMessage(1);
    }
    else if (msgId == 309)
    {
      // Reply layout: a 4-byte little-endian record count, followed by that many 204-byte records.
      byte[] chResp = new byte[4];

      byte[] pTmpBuf = new byte[204];

      int i = 0;
      int j = 0;

      // A null reply or one shorter than the count field is dropped without any handler message.
      if (pMsg == null || pMsg.length < chResp.length) {
        return;
      }
      System.arraycopy(pMsg, 0, chResp, 0, chResp.length);
      
      int nResp = Convert.byteArrayToInt_Little(chResp);
      // A count of 0 posts code 3 and adds no entries.
      if (nResp == 0) 
    	  this.handler.sendEmptyMessage(3);
      else  {
        // The loop stops at the count, or when the next record would run past pMsg. For example, a
        // count of 3 in 412 bytes: j=0 fits (208 <= 412), j=204 fits (412 <= 412), and j=408
        // stops, giving 2 entries.
        while (i < nResp && j + chResp.length + pTmpBuf.length <= pMsg.length) {
          System.arraycopy(pMsg, j + chResp.length, pTmpBuf, 0, pTmpBuf.length);
          SEP2P_RESULT_WIFI_INFO localSEP2P_RESULT_WIFI_INFO = new SEP2P_RESULT_WIFI_INFO(pTmpBuf);

          WifiScanBean localWifiScanBean = new WifiScanBean();

          localWifiScanBean.setDid(did);
          localWifiScanBean.setSsid(localSEP2P_RESULT_WIFI_INFO.getSSID());
          localWifiScanBean.setSecurity(localSEP2P_RESULT_WIFI_INFO.getAuthType());
          // An empty dbm0 string maps to 0; any other text goes to Integer.parseInt without a
          // catch, unlike dbm1 below.
          localWifiScanBean.setDbm0(localSEP2P_RESULT_WIFI_INFO.getdbmo().isEmpty() ? 0 : Integer.parseInt(localSEP2P_RESULT_WIFI_INFO.getdbmo()));
          localWifiScanBean.setMac(localSEP2P_RESULT_WIFI_INFO.getMac());
          localWifiScanBean.setMode(localSEP2P_RESULT_WIFI_INFO.getMode());
          try
          {
        	  // A dbm1 that fails to parse is logged and left unset, and the entry is still added.
        	  localWifiScanBean.setDbm1(Integer.parseInt(localSEP2P_RESULT_WIFI_INFO.getdbm1()));
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
          
          // Appends to the shared adapter; earlier entries are not cleared here.
          this.wifiListAdapter.addItem(localWifiScanBean);

          i++; j += 204;
        }
        // Posted once, after every record that fits has been added.
        this.handler.sendEmptyMessage(2);
      }
    }
    else if (msgId == 307){
      System.out.println("pMsg[0]=" + pMsg[0]);
      if (pMsg != null) {
        // A first byte of 0 posts code 4; any other value posts code 5.
        if (pMsg[0] == 0) {
          this.handler.sendEmptyMessage(4);
        } else {
          this.handler.sendEmptyMessage(5);
        }
      }
    }
  }

  /**
   * Dialog listing scanned networks; it sets the activity's wifiListView and attaches the shared
   * adapter, so entries added in onMsg show up in it.
   */
  class SearchWifiDialog extends Dialog
  {
    EditText dialogWifiNameEdit = null;
    /**
     * Lets the listeners that receive this dialog reach the outer activity.
     */
    final Wired_Setting_WiFi_Info_Activity activity = Wired_Setting_WiFi_Info_Activity.this;

    public SearchWifiDialog(Context context)
    {
      super(context);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.search_wifi_dialog);

      wifiListView = ((ListView)findViewById(R.id.cameralist));

      wifiListView.setAdapter(wifiListAdapter);

      // Redraws at once, so entries collected before the dialog opened are shown.
      wifiListAdapter.notifyDataSetChanged();

      this.dialogWifiNameEdit = ((EditText)findViewById(R.id.dialog_current_wifi_name));

      ((ImageView)findViewById(R.id.wifi_refresh)).setOnClickListener(new WifiListRefreshClickListener(this));

      // Row taps, the refresh icon and the cancel button each get a listener built on this dialog.
      Wired_Setting_WiFi_Info_Activity.this.wifiListView.setOnItemClickListener(new WifiListItemClickListener(this));

      ((Button)findViewById(R.id.cancel_btn)).setOnClickListener(new DialogDismissClickListener(this));
    }
  }

  /**
   * Success dialog whose OK button is handled by a DismissAndGoMainClickListener built on this
   * dialog.
   */
  class WifiSuccessDialog extends Dialog
  {
    final Wired_Setting_WiFi_Info_Activity activity = Wired_Setting_WiFi_Info_Activity.this;

    public WifiSuccessDialog(Context context)
    {
      super(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.setting_wifi_success_dialog);
      Button localButton = (Button)findViewById(R.id.ok_btn);
      localButton.setOnClickListener(new DismissAndGoMainClickListener(this));
    }
  }

  /**
   * Failure dialog with two buttons: exit goes to GoHomeClickListener, and try again goes to
   * DismissDialogClickListener.
   */
  class WifiFailDialog extends Dialog
  {
    final Wired_Setting_WiFi_Info_Activity activity = Wired_Setting_WiFi_Info_Activity.this;

    public WifiFailDialog(Context context)  {
      super(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.setting_wifi_fail_dialog);
      ((Button)findViewById(R.id.exit_btn)).setOnClickListener(new GoHomeClickListener(this));
      ((Button)findViewById(R.id.try_again_btn)).setOnClickListener(new DismissDialogClickListener(this));
    }
  }
}
