/*
 * Collects a camera's name, DID, user and password, checks them, and connects a camera object that
 * is either taken from the shared camera list by DID or newly added through the list adapter. The
 * activity registers itself as the camera's AV listener, so updateMsg hands snapshot and status
 * messages on to handler. On failure, onConnectFailed shows ConnectingDialog with its fail row.
 * The activity and that dialog share camObj; the dialog's cancelConnection disconnects that
 * camera, removes it from the shared list and clears the field. readIntentExtras must run before
 * initViews, because initViews copies cameraId into the DID field.
 */
package obvarex.p2pwificam.client;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;

import app.camera.db.CameraDbHelper;
import homeguard.p2pwificam.client.R;

public class BatteryGuideAddCameraActivity extends BaseActivity
    implements IAVListener
{

    /**
     * Several defaults here feed onConnectClick: deviceType 0, audioMode 1 and wifiConfig "0" are
     * passed to addCamera when a new camera is created. The handler is built in the constructor,
     * so it exists before any camera callback can reach updateMsg.
     */
    public BatteryGuideAddCameraActivity()
    {
        cameraPwd = "";
        backButton = null;
        cameraId = null;
        pwdInput = null;
        reservedInfo = null;
        isPasswordVisible = false;
        nextButton = null;
        step = 1;
        turnActivity = null;
        camObj = null;
        cameraManager = null;
        progressDialog = null;
        deviceType = 0;
        audioMode = 1;
        wifiConfig = "0";
        option = 1;
        connectingDialog = null;
        dialogView = null;
        deviceVersionType = "";
        addCameraType = "";
        handler = new BatteryGuideStatusHandler(this);
    }

    /**
     * Returns false when the focused view is not an EditText, so focus on other views never hides
     * the keyboard. The bounds test is strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event)
    {
        if(view == null || !(view instanceof EditText))
            return false;
        int location[] = {
            0, 0
        };
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        // Example: a field at left 100 with width 200 has right 300; a touch at x 150 is inside,
        // while x 300 or x 100 is outside.
        return !((float)left < event.getX()) || !(event.getX() < (float)right) || !((float)top < event.getY()) || !(event.getY() < (float)bottom);
    }

    /**
     * A null text gives false instead of throwing, so unset strings can be checked directly.
     */
    public static boolean containsText(String text, String part)
    {
        return text != null && text.contains(part);
    }

    public long addCameraToDb(String name, String did, String user, String pwd, int type, int channel, String push, 
            int enableAudio, int imn, int videoId, String on)
    {
        // Only the name, DID, user, password, type, channel, push and imn reach the database;
        // enableAudio, videoId and on are accepted but not stored.
        return cameraManager.insertCamera(name, did, user, pwd, type, channel, push, imn);
    }

    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // The check runs once per gesture rather than on every move event.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            View view = getCurrentFocus();
            if(isTouchOutsideEditText(view, event))
                hideKeyboard(view.getWindowToken());
        }
        return super.dispatchTouchEvent(event);
    }

    private void hideKeyboard(IBinder windowToken)
    {
        // A null token (focused view without a window) does nothing.
        if(windowToken != null)
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The DID field is prefilled from cameraId. Each dialog child view is found on the dialog's
     * inflated content view and stored in its public fields before the dialog is ever shown,
     * because ConnectingDialog.onCreate attaches listeners to those fields.
     */
    public void initViews()
    {
        backButton = (Button)findViewById(R.id.guide_add_camera_back);
        didInput = (EditText)findViewById(R.id.guide_add_did);
        userInput = (EditText)findViewById(R.id.guide_add_user);
        pwdInput = (EditText)findViewById(R.id.guide_add_pwd);
        nameInput = (EditText)findViewById(R.id.guide_add_name);
        nextButton = (Button)findViewById(R.id.next_btn);
        didInput.setText(cameraId);
        cameraManager = CameraDbHelper.getInstance(this);
        connectingDialog = new ConnectingDialog(this);
        dialogView = connectingDialog.getContentView();
        connectingDialog.connectSuccessButton = (Button)dialogView.findViewById(R.id.success_ok_btn);
        connectingDialog.successCancelButton = (Button)dialogView.findViewById(R.id.success_cancel_btn);
        connectingDialog.failTryAgainButton = (Button)dialogView.findViewById(R.id.fail_try_again_btn);
        connectingDialog.failCancelButton = (Button)dialogView.findViewById(R.id.fail_cancel_btn);
        connectingDialog.failReasonText = (TextView)dialogView.findViewById(R.id.fail_reason);
        connectingDialog.successLine = (LinearLayout)dialogView.findViewById(R.id.success_line);
        connectingDialog.failLine = (LinearLayout)dialogView.findViewById(R.id.fail_line);
        connectingDialog.reasonDescribeText = (TextView)dialogView.findViewById(R.id.reason_discribe);
        backButton.setOnClickListener(new BatteryGuideFinishListener(this));
        nextButton.setOnClickListener(new BatteryGuideNextClickListener(this));
        pwdInput.setOnTouchListener(new PasswordToggleTouchListener2(this));
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty name, name containing & or
     * ', empty DID, then empty user. An empty password is accepted. For example, the name "Door&1"
     * gets the input_limit toast, and no connection is attempted.
     */
    public void onConnectClick()
    {
        cameraName = nameInput.getText().toString();
        cameraUser = userInput.getText().toString();
        cameraPwd = pwdInput.getText().toString();
        cameraId = didInput.getText().toString();
        if(cameraName.length() == 0)
            showToast(R.string.input_camera_name);
        else
        if(containsText(cameraName, "&") || containsText(cameraName, "'"))
            Toast.makeText(getApplicationContext(), (new StringBuilder(String.valueOf(getResources().getString(R.string.input_limit)))).append(": '   & ").toString(), Toast.LENGTH_LONG).show();
        else
        if(cameraId.length() == 0)
            showToast(R.string.input_camera_id);
        else
        if(cameraUser.length() == 0)
        {
            showToast(R.string.input_camera_user);
        } else
        {
            // The progress dialog stays up while connecting. It is closed by onConnectFailed or by
            // the add-failure branch below.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.wired_connecting_camera));
            progressDialog.show();
            camObj = null;
            if(IpcamClientActivity.cameraList != null)
            {
                // Reuse an already known camera with the same DID
                for(int i = 0; i < IpcamClientActivity.cameraList.size(); i++)
                    if(cameraId.equals(IpcamClientActivity.cameraList.get(i).getDid()))
                    {
                        // The loop does not stop at a match. Every entry with this DID is
                        // reconnected with this listener, and camObj ends as the last match.
                        camObj = IpcamClientActivity.cameraList.get(i);
                        if(camObj != null)
                        {
                            // Disconnecting first makes connectDev use the new DID, user and
                            // password instead of an existing session.
                            camObj.disconnectDev();
                            camObj.regAVListener(this);
                            camObj.setDid(cameraId);
                            camObj.setPwd(cameraPwd);
                            camObj.setUser(cameraUser);
                            camObj.connectDev();
                        }
                    }

            }
            // camObj is only created here if no DID matched; it is reset before the search above,
            // so an earlier object from a previous attempt is not reused.
            if(camObj == null && IpcamClientActivity.cameraListAdapter != null)
            {
                // A null result ends the attempt with the double_did_show toast and closes the
                // progress dialog, so no listener is left registered.
                camObj = IpcamClientActivity.cameraListAdapter.addCamera(-1L, cameraName, cameraId, cameraUser, cameraPwd, deviceType, audioMode, wifiConfig, 255);
                if(camObj != null)
                {
                    camObj.regAVListener(this);
                    camObj.connectDev();
                } else
                {
                    showToast(R.string.double_did_show);
                    progressDialog.dismiss();
                    return;
                }
            }
        }
    }

    /**
     * camObj keeps its value after unregistering, so cancelConnection can still disconnect it and
     * remove it from the shared list.
     */
    public void onConnectFailed()
    {
        // The fail row is shown and the success row hidden before the dialog opens.
        progressDialog.dismiss();
        connectingDialog.failLine.setVisibility(View.VISIBLE);
        connectingDialog.successLine.setVisibility(View.GONE);
        connectingDialog.failReasonText.setVisibility(View.VISIBLE);
        connectingDialog.reasonDescribeText.setText(getResources().getString(R.string.wired_camera_connect_fail_ask));
        connectingDialog.show();
        if(camObj != null)
            camObj.unregAVListener(this);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Extras are read before the layout is built, because initViews puts cameraId into the DID
        // field.
        readIntentExtras();
        setContentView(R.layout.battery_guide_add_camera);
        initViews();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back goes through the back button's listener so both paths behave alike;
        // every key is reported as handled, so other keys get no default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            backButton.performClick();
        return true;
    }

    /**
     * A missing extra yields null. A null cameraId leaves the DID field empty.
     */
    public void readIntentExtras()
    {
        Intent intent = getIntent();
        deviceVersionType = intent.getStringExtra("device_version_type");
        turnActivity = intent.getStringExtra("turn_activity");
        addCameraType = intent.getStringExtra("add_camera_type");
        cameraId = intent.getStringExtra("cameraid");
        obtainAudiohz = intent.getStringExtra("obtain_audiohz");
        obtainWificonfig = intent.getStringExtra("obtain_wificonfig");
        obtainDevtype = intent.getStringExtra("obtain_devtype");
    }

    public void updateBmpFrame(Object obj, byte abyte0[], Bitmap bitmap)
    {
    }

    public void updateFrameInfo(Object obj, int i, int j)
    {
    }

    public void updateFrameTimestamp(Object obj, long l, long l1, int i)
    {
    }

    /**
     * Only message ids 297 and 256 are handled, and every other id is ignored. Results go to
     * handler rather than being acted on here.
     */
    public void updateMsg(Object sender, int msgId, byte data[], int len, int arg)
    {
        CamObj camera = (CamObj)sender;
        if(msgId == 297)
        {
            // len is the byte count of the image in data; data that does not decode is ignored.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, len);
            if(bitmap == null)
                return;
            // Message 5 is sent only when updateSnapshot returns true for this camera's DID.
            if(IpcamClientActivity.cameraListAdapter.updateSnapshot(camera.getDid(), bitmap))
                handler.sendEmptyMessage(5);
        } else
        if(msgId == 256)
        {
            // The Message comes from the handler's pool. It carries the id 256 in what and the
            // sending camera in obj, so the receiver knows which camera reported.
            Message message = handler.obtainMessage();
            message.what = msgId;
            message.obj = sender;
            handler.sendMessage(message);
            return;
        }
    }

    public String cameraName;
    public EditText nameInput;
    public String cameraUser;
    public EditText userInput;
    public String cameraPwd;
    public EditText didInput;
    public String reservedName;
    public String reservedUser;
    public String reservedPwd;
    public String obtainWificonfig;
    public String obtainDevtype;
    public String obtainAudiohz;
    public String reservedInfo;
    public boolean isPasswordVisible;
    public Button backButton;
    private Handler handler;
    public String cameraId;
    public EditText pwdInput;
    public Button nextButton;
    int step;
    public String turnActivity;
    public CamObj camObj;
    public CameraDbHelper cameraManager;
    public ProgressDialog progressDialog;
    public int deviceType;
    public int audioMode;
    String wifiConfig;
    public int option;
    public ConnectingDialog connectingDialog;
    public View dialogView;
    public String deviceVersionType;
    public String addCameraType;

    /**
     * The content view is inflated in the constructor, not in onCreate, so the activity can look
     * up children and fill the public fields first. onCreate then dereferences those fields, so
     * they must be set before the first show.
     */
    class ConnectingDialog extends Dialog
    {

      /**
       * The listener is unregistered before disconnecting, so no callback arrives mid-teardown.
       * The camera is removed from the shared list whether it was newly added or reused, and
       * clearing camObj turns repeated calls into no-ops.
       */
      public void cancelConnection()
      {
        dismiss();
        if (BatteryGuideAddCameraActivity.this.camObj != null)
        {
          BatteryGuideAddCameraActivity.this.camObj.unregAVListener(BatteryGuideAddCameraActivity.this);
          BatteryGuideAddCameraActivity.this.camObj.disconnectDev();
          IpcamClientActivity.cameraList.remove(BatteryGuideAddCameraActivity.this.camObj);
          BatteryGuideAddCameraActivity.this.camObj = null;
        }
      }

      public View getContentView()
      {
        return this.contentView;
      }

      public View findViewById(int id)
      {
        return super.findViewById(id);
      }

      /**
       * Each listener is given this dialog, which gives it access to the dialog and, through
       * activity, to the owning screen.
       */
      protected void onCreate(Bundle savedInstanceState)
      {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.contentView);
        this.connectSuccessButton.setOnClickListener(new WiredWifiSetupClickListener(this));
        this.successCancelButton.setOnClickListener(new SuccessCancelClickListener(this));
        this.failTryAgainButton.setOnClickListener(new RetryClickListener(this));
        this.failCancelButton.setOnClickListener(new BatteryGuideCancelListener(this));
      }

      public Button connectSuccessButton;
      public Button successCancelButton;
      public Button failTryAgainButton;
      public Button failCancelButton = null;
      public TextView failReasonText;
      public TextView reasonDescribeText = null;
      public LinearLayout successLine;
      public LinearLayout failLine = null;
      Context context;
      final BatteryGuideAddCameraActivity activity = BatteryGuideAddCameraActivity.this;
      private View contentView;

      public ConnectingDialog(Context context)
      {
        super(context);
        this.context = context;
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.wired_connecting_camera_dialog, null);
      }
    }
}
