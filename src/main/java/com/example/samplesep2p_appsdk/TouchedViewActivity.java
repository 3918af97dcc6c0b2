/*
 * Runs the full-screen live view for one camera or one NVR channel. onCreate looks up the chosen
 * camera in the shared camera list through intent extras, picks the MJPEG or GL video view, starts
 * video and audio, and builds the control bars and popups. Button clicks in onClick and camera
 * callbacks in updateMsg both drive the same CamObj. The mirror flags, brightness, contrast and
 * resolution index are kept in activity fields that both paths read and write, and callbacks pass
 * work to three Handler subclasses as numbered message codes. The back button and back key stop
 * the streams through releaseCamera, which also saves the resolution.
 */
package com.example.samplesep2p_appsdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.p2p.MSG_CONNECT_STATUS;
import com.p2p.MSG_GET_CAMERA_PARAM_RESP;

import homeguard.p2pwificam.client.R;
import obvarex.p2pwificam.client.BaseActivity;
import obvarex.p2pwificam.client.IpcamClientActivity;
import obvarex.p2pwificam.client.MoreWindowActivity;
import obvarex.p2pwificam.client.TimerRefresh;

import app.util.permission.request.PermissionHelper;
import app.camera.db.CameraDbHelper;
import app.camera.monitor.ChannelMonitor;
import app.camera.monitor.ChannelPoller;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for video frames and camera messages (IAVListener), for taps on both video view types,
 * and for the talk timer's ticks. All of these callbacks act on the single camObj chosen in
 * readIntentExtras.
 */
@SuppressWarnings("deprecation")
public class TouchedViewActivity extends BaseActivity implements IAVListener, TouchedView.SingleTapListener, TimerRefresh.TimerTickListener, TouchedView.DoubleClickListener, TouchedViewGL.SingleTapListener, TouchedViewGL.DoubleClickListener {
    /**
     * These fields are static, so every instance shares them. bindViews and initStorage overwrite
     * them each time an activity is created.
     */
    public static ImageButton takeVideoButton;
    public static PopupWindow resolutionPopup = null;
    public static TextView recordingTimeView;
    public static String externalStorageState;
    public static StatFs storageStats;
    public static long blockSize;
    public static long blockCount;
    public static long availableBlocks;
    public static String totalSizeText;
    public static String availableSizeText;
    public static TextView sdcardSizeView;
    public static LinearLayout videoLuLayout;
    /**
     * Holds the resolution that onCreate passes to startVideo. It is copied from resolutionIndex,
     * which has already been defaulted away from 255.
     */
    public static int currentResolution;
    public Button presetButton8;
    public Button presetButton9;
    public Button presetButton10;
    public Button presetButton11;
    public Button presetButton12;
    public Button presetButton13;
    public Button presetButton14;
    public Button presetButton15;
    public Button presetButton1Page2;
    public Button presetButton2Page2;
    public ImageButton ledOpenButton;
    public Button presetButton3Page2;
    public Button presetButton4Page2;
    public Button presetButton5Page2;
    public Button presetButton6Page2;
    public Button presetButton7Page2;
    public Button presetButton8Page2;
    public Button presetButton9Page2;
    public Button presetButton10Page2;
    public Button presetButton11Page2;
    public View contentView = null;
    public Button presetButton12Page2;
    public Button presetButton13Page2;
    public Button presetButton14Page2;
    public Button presetButton15Page2;
    public Button presetButton1;
    public Button presetButton2;
    public Button presetButton3;
    public Button presetButton4;
    public Button presetButton5;
    public Button presetButton6;
    public Button presetButton7;
    public Button presetButton16Page2;
    LinearLayout bottomBar = null;
    public RelativeLayout osdLayout = null;
    ImageButton horiMirrorButton = null;
    ImageButton vertMirrorButton = null;
    public ImageButton playModeButton = null;
    ImageButton resolutionButton = null;
    public ImageButton takePicButton = null;
    public ImageButton brightnessButton = null;
    public ImageButton contrastButton = null;
    public ImageButton defaultSetButton = null;
    public ImageButton rotatingButton = null;
    public ImageButton audioButton = null;
    public ImageButton talkButton = null;
    public ImageButton topBackButton = null;
    public boolean isCapturing = false;
    /**
     * Set to true by both the back button and the back key, even when recording blocks the exit.
     */
    public boolean isExiting = false;
    public boolean videoRunning = false;
    /**
     * Holds only the task started from the menu key, so that a later menu press can cancel it. The
     * task started in onCreate is not kept here.
     */
    public HideControlsTask hideControlsTask = null;
    /**
     * Guards the exit paths, the menu-key toggle and HideControlsTask.onPostExecute. It starts as
     * true and is read in this class but never assigned here.
     */
    private boolean isActive = true;
    public ProgressBar loadingBar = null;
    public ImageButton listButton = null;
    public ListView listView = null;
    public View ledPopupHolder = null;
    public TextView statusView = null;
    public List<String> recordedFiles = null;
    /**
     * Codec id read from the camera in readIntentExtras. onCreate forces it to 2 when launched
     * with thirdAppFlag 1.
     */
    public int videoCodecId = 0;
    /**
     * Channel passed to every PTZ, video, audio and snapshot call. readIntentExtras replaces the
     * -1 with the "nfocus" extra, which defaults to 0. For NVR devices it also indexes
     * m_nvrChannelObj.
     */
    public int channelIndex = -1;
    /**
     * Value 1 changes behaviour in several places: a broadcast is sent on exit, the exit dialog is
     * skipped, the connection status is forwarded, and controls stay enabled in visitor mode.
     */
    public int thirdAppFlag = 0;
    public int audioCodecId = 0;
    /**
     * readIntentExtras replaces this array with the camera's own value. showResolutionPopup reads
     * indices 0 to 6, so that value needs at least seven entries.
     */
    public byte[] avParams = new byte[7];
    public String devAdminName = null;
    public int productSeriesInt = 0;
    public String productSeriesStr = null;
    public int deviceType = 0;
    public CustomImageButton talkButtonView = null;
    public LinearLayout firstTalkLine = null;
    public String focusType = "";
    public boolean talkEnabled = false;
    public SharedPreferences prefs = null;
    public int animationStep = 0;
    /**
     * Only ever incremented in onTick. It is taken modulo 5 to choose the next talk animation
     * frame.
     */
    public int waterFrameIndex = 0;
    public ImageButton ledCloseButton = null;
    /**
     * Stays null when the "camobj_index" extra is missing or the camera list is empty. Many later
     * calls dereference it without a check.
     */
    CamObj camObj = null;
    ImageButton reconnectButton = null;
    String deviceId = null;
    boolean talkActive = false;
    /**
     * Resolution code shared by the resolution buttons, the camera-param reply in updateMsg, and
     * releaseCamera, which persists it per device.
     */
    int resolutionIndex = 0;
    /**
     * Both values are taken from the camera-param reply. showBrightnessPopup uses them as starting
     * positions on a 0 to 255 SeekBar.
     */
    int brightnessValue = 0;
    int contrastValue = 0;
    View.OnClickListener clickListener;
    boolean audioPlaying = false;
    /**
     * Cleared by startTalk and set to true only when a 0x115 message arrives with data[0] equal to
     * 0.
     */
    boolean talkAllowed = false;
    private TextView cameraNameView = null;
    /**
     * Track the current flip state. onClick combines them into a mirror mode, and updateMsg
     * overwrites them from the camera's reported flip value.
     */
    private boolean vertMirrored;
    private boolean horiMirrored;
    /**
     * Toggled by the tour buttons. A true value means the last command sent was the start code
     * rather than 0.
     */
    private boolean horiTourActive = false;
    private boolean vertTourActive = false;
    /**
     * Show or hide state of the two bars. Every toggle method flips it, and HideControlsTask only
     * acts when both flags are true.
     */
    private boolean bottomBarShown = false;
    private boolean topBarShown = false;
    private TextView timestampView = null;
    private final int portraitMode = Configuration.ORIENTATION_PORTRAIT;
    private TextView callTabText, setTabText;
    private final int landscapeMode = Configuration.ORIENTATION_LANDSCAPE;
    private Animation bottomDismissAnim = null;
    private Animation topShowAnim = null;
    CameraDbHelper dbHelper = null;
    private Animation topDismissAnim = null;
    private Animation bottomShowAnim = null;
    private String deviceName = null;
    private String userName = null;
    private String password = null;
    private LinearLayout bottomContent = null;
    RelativeLayout topBar = null;
    private ImageButton horiTourButton = null;
    private ImageButton vertTourButton = null;
    private PopupWindow brightnessPopup = null;
    private View popupView = null;
    private ViewPager viewPager = null;
    private List<View> pageViews = null;
    private ImageView cursorImage = null;
    /**
     * Width in pixels of the drawable used as the tab cursor. initCursor fills it in, and
     * PageChangeListener reads it when that listener is constructed.
     */
    private int cursorWidth;
    private int cursorOffset = 0;
    /**
     * Index of the page the preset pager is showing. Preset clicks read it to choose 65 on page 0
     * or 64 on page 1.
     */
    private int currentPage = 0;
    private TouchedViewGL glView = null;
    private TouchedView mjpgView = null;
    private ChannelPoller homeKeyWatcher = null;
    private boolean hasStarted = false;
    private ChannelMonitor screenWatcher = null;
    /**
     * Position in IpcamClientActivity.cameraList. The default of -1 leaves camObj unset.
     */
    private int camIndex = -1;
    /**
     * Built once in initPopupViews and reused afterwards. Unlike the other popups, dismissPopups
     * never nulls it.
     */
    PopupWindow presetPopup = null;
    public Button presetButton16 = null;
    public File storageDir = null;
    TimerRefresh talkTimer;
    private PopupWindow ledPopup = null;
    private View ledPopupView = null;
    private BitmapDrawable backgroundDrawable = null;
    /**
     * Holds the most recent bitmap delivered through updateBmpFrame.
     */
    Bitmap currentFrame = null;
    /**
     * Each handler consumes its own set of what-codes. The connection handler gets 0 to 4 from
     * updateMsg and the reconnect button, the talk handler gets 0 and 1, and the frame handler
     * gets frame sizes and resolution codes.
     */
    private Handler connectionHandler_;
    private Handler talkHandler_;
    private Handler frameHandler_;

    /**
     * Builds the timer, click listener and handlers before onCreate, so that message posts from
     * updateMsg and updateFrameInfo already have a target once the camera listener is registered.
     */
    public TouchedViewActivity() {
        talkTimer = new TimerRefresh(this);
        clickListener = new VisitorButtonClickListener(this);
        connectionHandler_ = new TouchedCameraHandler(this);
        talkHandler_ = new TouchedTalkHandler(this);
        frameHandler_ = new ResolutionHandler(this);
    }

    /**
     * Returns true only for landscape and false for portrait, square or undefined.
     */
    public static boolean isLandscape(Context context) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    /**
     * Every click passes through three switch statements in a row: general controls, preset
     * buttons and LED buttons. No view id appears in more than one of them, so at most one case
     * runs per click.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.login_top_back:
                // Popups are closed before the exit check. If recording blocks the exit, the user
                // stays in the view with them closed.
                MoreWindowActivity.returnFromTouched = false;
                dismissPopups();
                isExiting = true;
                if (isActive) {
                    // Leaving is refused while recording. The user gets a toast and the activity
                    // keeps running.
                    if (camObj.m_isRecording) {
                        showToast(R.string.ptz_takevideo_show);
                    } else {
                        // Order matters: the stream thread is started, then releaseCamera stops
                        // audio, video and talk and restores orientation, and only then does the
                        // activity finish.
                        stopStreamThread();
                        releaseCamera();
                        // When launched by another app, sends it a broadcast with camera_option
                        // 255 before finishing.
                        if (thirdAppFlag == 1) {
                            Intent intent = new Intent();
                            intent.setAction("object.ipcam.client.camerainforeceiver");
                            intent.putExtra("camera_option", 255);
                            sendBroadcast(intent);
                        }
                        finish();
                        overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
                    }
                }
                break;
            case R.id.ptz_hori_mirror:
                // flip mode: 1 = vertical, 2 = horizontal, 3 = both
                int mirrorMode = 0;
                // The mode sent describes the state after the toggle. Example: horizontal on and
                // vertical off leaves mirrorMode at 0. Horizontal off and vertical on sends 3.
                if (horiMirrored) {
                    horiMirrorButton.setBackgroundColor(16777215);
                    if (vertMirrored) {
                        mirrorMode = 1;
                    }
                } else {
                    horiMirrorButton.setBackgroundColor(getResources().getColor(R.color.home_guard_order_pressed));
                    if (vertMirrored) {
                        mirrorMode = 3;
                    } else {
                        mirrorMode = 2;
                    }
                }
                if (camObj != null) {
                    camObj.setCameraParam(0, 0, 0, 0, 0, 0, mirrorMode, 0, 1, 1, 128);
                }
                // The flag is flipped after the command is sent, because the branches above read
                // the old value.
                horiMirrored = !horiMirrored;
                break;
            case R.id.ptz_vert_mirror:
                int mirrorMode1 = 0;
                // Mirrors the horizontal case. Example: vertical off and horizontal on sends 3.
                // Vertical on and horizontal off sends 0.
                if (vertMirrored) {
                    vertMirrorButton.setBackgroundColor(16777215);
                    if (horiMirrored) {
                        mirrorMode1 = 2;
                    }
                } else {
                    vertMirrorButton.setBackgroundColor(getResources().getColor(R.color.home_guard_order_pressed));
                    if (horiMirrored) {
                        mirrorMode1 = 3;
                    } else {
                        mirrorMode1 = 1;
                    }
                }
                if (camObj != null) {
                    camObj.setCameraParam(0, 0, 0, 0, 0, 0, mirrorMode1, 0, 1, 1, 128);
                }
                vertMirrored = !vertMirrored;
                break;
            case R.id.ptz_hori_tour:
                dismissPopups();
                // The first press sends 48 and highlights the button. The next press sends 0 and
                // restores the plain colour.
                if (horiTourActive) {
                    horiTourButton.setBackgroundColor(17578);
                    horiTourActive = false;
                    if (camObj != null) {
                        camObj.PTZCtrol(0, 0, channelIndex);
                    }
                } else {
                    horiTourButton.setBackgroundColor(getResources().getColor(R.color.home_guard_order_pressed));
                    horiTourActive = true;
                    if (camObj != null) {
                        camObj.PTZCtrol(48, 0, channelIndex);
                    }
                }
                break;
            case R.id.ptz_vert_tour:
                dismissPopups();
                // Works like the horizontal tour, but starts with 49.
                if (vertTourActive) {
                    vertTourButton.setBackgroundColor(17578);
                    vertTourActive = false;
                    if (camObj != null) {
                        camObj.PTZCtrol(0, 0, channelIndex);
                    }
                } else {
                    vertTourButton.setBackgroundColor(getResources().getColor(R.color.home_guard_order_pressed));
                    vertTourActive = true;
                    if (camObj != null) {
                        camObj.PTZCtrol(49, 0, channelIndex);
                    }
                }
                break;
            case R.id.ptz_ctrlaudio:
                // Without RECORD_AUDIO, the press only requests it with code 103, and audio
                // playback is not toggled. The user must press again after granting.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.requestPermissions(TouchedViewActivity.this, 103, new String[]{Manifest.permission.RECORD_AUDIO});
                } else {
                    if (audioPlaying) {
                        audioPlaying = false;
                        if (camObj != null) {
                            camObj.audioPlayStop();
                        }
                        audioButton.setImageResource(R.drawable.ptz_audio_off);
                        audioButton.setBackgroundResource(R.drawable.ptz_takepic_selector);
                    } else {
                        // Third-app launches ask the camera for audio with codec 0x103 and start
                        // the audio thread before local playback begins.
                        if (thirdAppFlag == 1) {
                            camObj.reqStartAudio(0x103, channelIndex);
                            camObj.beginAudioThread();
                        }
                        audioPlaying = true;
                        if (camObj != null) {
                            camObj.audioPlayStart();
                        }
                        audioButton.setImageResource(R.drawable.ptz_audio_on);
                        audioButton.setBackgroundResource(R.drawable.ptz_takepic_selector);
                    }
                }
                break;
            case R.id.ptz_ctrltalk:
                // Uses the same RECORD_AUDIO gate and request code 103 as the audio button.
                // talkActive flips only once permission is held.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.requestPermissions(TouchedViewActivity.this, 103, new String[]{Manifest.permission.RECORD_AUDIO});
                } else {
                    if (talkActive) {
                        talkActive = false;
                        stopTalk();
                    } else {
                        talkActive = true;
                        startTalk();
                    }
                }
                break;
            case R.id.ptz_brightness:
                // An open brightness or contrast popup is closed and nulled before the new one
                // opens. Repeated taps replace the popup instead of stacking copies.
                if (!isFinishing()) {
                    if (brightnessPopup != null && brightnessPopup.isShowing()) {
                        brightnessPopup.dismiss();
                        brightnessPopup = null;
                    }
                }
                showBrightnessPopup(1);
                break;
            case R.id.ptz_contrast:
                if (!isFinishing()) {
                    if (brightnessPopup != null && brightnessPopup.isShowing()) {
                        brightnessPopup.dismiss();
                        brightnessPopup = null;
                    }
                }
                showBrightnessPopup(2);
                break;
            // The JPEG VGA and H.264 VGA buttons both send code 2. The other codes used here are 1
            // for QVGA, 4 for 720p, 6 for 1080p and 7 for 1296p.
            case R.id.ptz_resolution_jpeg_vga:
                dismissPopups();
                resolutionIndex = 2;
                setResolution(resolutionIndex);
                resolutionButton.setImageResource(R.drawable.ptz_resolution_vga);
                break;
            case R.id.ptz_resolution:
                // The resolution popup is refused while recording, so the stream format cannot
                // change during a recording.
                if (camObj != null && camObj.m_isRecording) {
                    showToast(R.string.ptz_takevideoing_cut);
                    break;
                }
                dismissPopups();
                showResolutionPopup();
                break;
            case R.id.ptz_resolution_jpeg_qvga:
                dismissPopups();
                resolutionIndex = 1;
                setResolution(resolutionIndex);
                resolutionButton.setImageResource(R.drawable.ptz_resolution_qvga);
                break;
            case R.id.ptz_resolution_h264_vga:
                dismissPopups();
                resolutionIndex = 2;
                setResolution(resolutionIndex);
                resolutionButton.setImageResource(R.drawable.ptz_resolution_vga);
                break;
            case R.id.ptz_resolution_h264_qvga:
                dismissPopups();
                resolutionIndex = 1;
                setResolution(resolutionIndex);
                resolutionButton.setImageResource(R.drawable.ptz_resolution_qvga);
                break;
            case R.id.ptz_resolution_h264_720p:
                dismissPopups();
                resolutionIndex = 4;
                setResolution(resolutionIndex);
                resolutionButton.setImageResource(R.drawable.ptz_resolution_720p);
                break;
            case R.id.ptz_resolution_h264_1296p:
                dismissPopups();
                resolutionIndex = 7;
                setResolution(resolutionIndex);
                resolutionButton.setImageResource(R.drawable.ptz_resolution_1296p);
                break;
            case R.id.ptz_resolution_h264_1080p:
                dismissPopups();
                resolutionIndex = 6;
                setResolution(resolutionIndex);
                resolutionButton.setImageResource(R.drawable.ptz_resolution_1080p);
                break;
            case R.id.ptz_default_set:
                dismissPopups();
                // Resets the camera, clears both mirror flags and their button colours to match,
                // then re-reads the camera parameters so the stored brightness and contrast
                // follow.
                if (camObj != null) {
                    camObj.setDefaultValue();
                }
                horiMirrored = vertMirrored = false;
                vertMirrorButton.setBackgroundColor(16777215);
                horiMirrorButton.setBackgroundColor(16777215);
                camObj.getCameraParam();
                showToast(R.string.ptz_default_vedio_params);
                break;
            case R.id.ptz_takevideo:
                // Needs WRITE_EXTERNAL_STORAGE. Without it the press only requests code 102. With
                // it, recording is toggled only when external storage reports MEDIA_MOUNTED.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.requestPermissions(TouchedViewActivity.this, 102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    dismissPopups();
                    if (isSdCardMounted()) {
                        camObj.startStopRecord();
                    } else {
                        showToast(R.string.check_sd_card);
                    }
                }
                break;
            case R.id.ptz_takepic:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.requestPermissions(TouchedViewActivity.this, 102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    dismissPopups();
                    if (isSdCardMounted()) {
                        // A return value of 0 or more counts as success. Any negative value shows
                        // the failure toast.
                        int ret = camObj.getSnapshot(channelIndex, false);
                        if (ret >= 0) {
                            showToast(R.string.ptz_takepic_ok);
                        } else {
                            showToast(R.string.ptz_takepic_fail);
                        }
                    } else {
                        showToast(R.string.check_sd_card);
                    }
                }
                break;
            case R.id.liebiao:
                dismissPopups();
                // The list button opens the LED popup, anchored below itself.
                showListPopup(v);
                break;
            case R.id.btn_rotating1:
                dismissPopups();
                // The icon changes with the requested orientation. With any other orientation
                // value, nothing happens.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    TouchedViewActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    );
                    rotatingButton.setImageResource(
                            R.drawable.rotating2
                    );
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    TouchedViewActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    );
                    rotatingButton.setImageResource(
                            R.drawable.rotating1
                    );
                }
                break;
            case R.id.reconnect_video:
                // The reconnect button does no work here. It posts what-code 3 to the connection
                // handler.
                Message msg = connectionHandler_.obtainMessage();
                msg.what = 3;
                connectionHandler_.sendMessage(msg);
                break;
            default:
                break;
        }
        // preset buttons: 65 on the first page, 64 on the second page
        switch (v.getId()) {
            case R.id.preset:
                // Shows the two-page preset popup centred over the camera name view.
                presetPopup.showAtLocation(cameraNameView, Gravity.CENTER, 0, 0);
                break;
            // Each preset button sends its number minus one as the preset index. Example: pre6 on
            // the second page sends PTZCtrol(64, 5, channelIndex).
            case R.id.pre1:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 0, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 0, channelIndex);
                    }
                }
                // The popup closes after every preset press, but only while the activity is not
                // finishing.
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre2:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 1, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 1, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre3:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 2, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 2, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre4:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 3, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 3, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre6:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 5, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 5, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre7:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 6, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 6, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre5:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 4, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 4, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre11:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 10, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 10, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre10:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 9, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 9, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre9:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 8, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 8, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre8:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 7, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 7, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre15:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 14, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 14, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre16:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 15, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 15, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre14:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 13, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 13, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre13:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 12, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 12, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            case R.id.pre12:
                if (currentPage == 0) {
                    if (camObj != null) {
                        camObj.PTZCtrol(65, 11, channelIndex);
                    }
                } else {
                    if (camObj != null) {
                        camObj.PTZCtrol(64, 11, channelIndex);
                    }
                }
                if (!isFinishing()) {
                    presetPopup.dismiss();
                }
                break;
            default:
                break;
        }
        switch (v.getId()) {
            // The two LED buttons are highlighted exclusively. Close sends 0 and open sends 2 in
            // the eighth setCameraParam argument, both with 256 as the last argument.
            case R.id.led_close:
                ledCloseButton.setBackgroundColor(getResources().getColor(R.color.color_blue));
                ledOpenButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (camObj != null) {
                    camObj.setCameraParam(0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 256);
                }
                break;
            case R.id.led_open:
                ledOpenButton.setBackgroundColor(getResources().getColor(R.color.color_blue));
                ledCloseButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (camObj != null) {
                    camObj.setCameraParam(0, 0, 0, 0, 0, 0, 0, 2, 1, 1, 256);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run first: bindViews reads deviceName, and most of the steps below
        // dereference camObj.
        super.onCreate(savedInstanceState);
        readIntentExtras();


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to be called before setContentView, otherwise the platform
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.play);



        bindViews();
        isLandscape(this);
        // MJPEG cameras render in the TouchedView and all others in the GL view. Only the visible
        // view gets the camera attached.
        if (null != camObj && camObj.isMJpegVideo()) {
            mjpgView.setVisibility(View.VISIBLE);
            glView.setVisibility(View.GONE);
            mjpgView.setCamera(camObj);
        } else {
            mjpgView.setVisibility(View.GONE);
            glView.setVisibility(View.VISIBLE);
            glView.attachCamera(camObj);
        }
        // Registering the listener here is what routes updateMsg, updateFrameInfo and
        // updateBmpFrame calls to this activity. releaseCamera unregisters it.
        camObj.regAVListener(this);
        resolutionIndex = camObj.getnVideoReso();
        // A stored resolution of 255 is replaced with 2, the code the VGA buttons send.
        if (resolutionIndex == 255) {
            resolutionIndex = 2;
        }
        if (thirdAppFlag == 1) {
            videoCodecId = 2;
            currentResolution = resolutionIndex;
            showConnectStatus(camObj.getStatus());
        } else {
            currentResolution = resolutionIndex;
        }
        // Video starts before initPopupViews and getCameraParam, so the stream is already
        // requested when parameter replies can arrive.
        camObj.startVideo(videoCodecId, currentResolution, channelIndex);
        initPopupViews();
        camObj.getCameraParam();
        // Visitor mode applies when the camera does not allow PTZ operation and the activity was
        // not launched by another app. The bars turn gray and the controls are disabled.
        if ((!camObj.isOperatePTZ()) && (thirdAppFlag == 0)) {
            topBar.setBackgroundColor(Color.GRAY);
            bottomBar.setBackgroundColor(Color.GRAY);
            topBackButton.setBackground(getResources().getDrawable(R.drawable.visitor_click_selector));
            rotatingButton.setBackground(getResources().getDrawable(R.drawable.visitor_click_selector));
            setControlsEnabled(false);
            showToast(getResources().getString(R.string.visitor_video));
        }
        // Both bars start hidden, so these toggles show them. NVR devices (type 1) use the
        // variants that also hide buttons they don't support. Audio is requested the same way in
        // either case.
        if (deviceType == 1) {
            toggleTopBarControls();
            toggleBottomBarControls();
            camObj.reqStartAudio(audioCodecId, channelIndex);
            camObj.beginAudioThread();
        } else {
            toggleTopBar();
            toggleBottomBar();
            camObj.reqStartAudio(audioCodecId, channelIndex);
            camObj.beginAudioThread();
        }
        // Starts the delayed hide for the first display of the bars. This task is not kept in
        // hideControlsTask, so the menu key cannot cancel it.
        new HideControlsTask().execute();
        if (null != camObj && camObj.isMJpegVideo()) {
            mjpgView.setiTouchView(this);
            mjpgView.setiTouchViewDoubleClick(this);
        } else {
            glView.setiTouchView(this);
            glView.setiTouchViewGLDoubleClick(this);
        }
        initStorage();
        // Both watchers are started here and stopped and nulled in onDestroy.
        homeKeyWatcher = new ChannelPoller(this);
        homeKeyWatcher.setListener(new ChannelPollListener(TouchedViewActivity.this));
        homeKeyWatcher.start();
        screenWatcher = new ChannelMonitor(this);
        screenWatcher.startObserving(new StopAndFinishCallback(TouchedViewActivity.this));
        // Landscape is requested a second time after all setup is done.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        // Each watcher is nulled after stopping so that it is not stopped twice.
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stop();
            homeKeyWatcher = null;
        }
        if (screenWatcher != null) {
            screenWatcher.stopObserving();
            screenWatcher = null;
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key consumes the event (returns true) whenever isActive is set, so
        // super.onKeyDown only runs when isActive is false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isExiting = true;
            MoreWindowActivity.returnFromTouched = false;
            if (isActive) {
                if (camObj.m_isRecording) {
                    showToast(R.string.ptz_takevideo_show);
                } else {
                    stopStreamThread();
                    // Only one of the two following blocks can run. Normal launches ask for
                    // confirmation in a dialog. Third-app launches release, broadcast and finish
                    // immediately.
                    if (thirdAppFlag == 0) {
                        showExitDialog(this);
                    }
                    if (thirdAppFlag == 1) {
                        releaseCamera();
                        Intent intent = new Intent();
                        intent.setAction("object.ipcam.client.camerainforeceiver");
                        intent.putExtra("camera_option", 255);
                        sendBroadcast(intent);
                        finish();
                    }
                }
                return true;
            }
            talkActive = false;
            audioPlaying = false;
            releaseCamera();
        } else if (keyCode == KeyEvent.KEYCODE_MENU
                && camObj.isOperatePTZ()) {
            if (isActive) {
                if (deviceType == 1) {
                    toggleTopBarControls();
                    toggleBottomBarControls();
                } else {
                    toggleTopBar();
                    toggleBottomBar();
                }
            }
            // A new hide task starts each time the bars become visible. Hiding them cancels the
            // last stored task; cancel(true) interrupts its sleep, and AsyncTask skips
            // onPostExecute for cancelled tasks.
            if (topBarShown && bottomBarShown) {
                hideControlsTask = new HideControlsTask();
                hideControlsTask.execute();
            }
            if (!topBarShown && !bottomBarShown) {
                if (null != hideControlsTask) {
                    hideControlsTask.cancel(true);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 102 is used for storage and 103 for the microphone. The settings dialog
        // appears only when the permission is still denied and
        // shouldShowRequestPermissionRationale returns false.
        if (requestCode == 102) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getResources().getString(R.string.must_open_permission));
                dialog.setPositiveButton(getResources().getText(R.string.str_ok), new StorageSettingsListener(this));
                dialog.setNegativeButton(getResources().getText(R.string.str_cancel), new NoOpClickListener(this));
                dialog.show();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (requestCode == 103) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getResources().getString(R.string.must_open_permission));
                dialog.setPositiveButton(getResources().getText(R.string.str_ok), new PermissionSettingsListener(this));
                dialog.setNegativeButton(getResources().getText(R.string.str_cancel), new NoOpClickListener(this));
                dialog.show();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void updateBmpFrame(Object obj, byte[] bmpData, Bitmap bmp) {
        currentFrame = bmp;
    }

    @Override
    public void updateFrameInfo(Object sender, int width, int height) {
        // Frame size is posted as what-code 4, with width in arg1 and height in arg2, so the frame
        // handler applies it on its own looper thread.
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = width;
        msg.arg2 = height;
        frameHandler_.sendMessage(msg);
    }

    @Override
    public void updateFrameTimestamp(Object sender, long videoTimestamp, long audioTimestamp, int fps) {
    }

    @Override
    public void updateMsg(Object src, int msgId, byte[] data, int len, int channel) {
        final MSG_GET_CAMERA_PARAM_RESP resp;
        // 0x121 carries camera parameters. Brightness, contrast and resolution are stored, and the
        // resolution is posted to the frame handler as the what-code itself.
        if (msgId == 0x121) {
            resp = new MSG_GET_CAMERA_PARAM_RESP(data);
            brightnessValue = resp.getnBright();
            contrastValue = resp.getnContrast();
            resolutionIndex = resp.getnResolution();
            System.out.println("TouchedViewActivity.java, updateMsg] nResolution=" + resp.getnFlip());
            Message msg1 = new Message();
            msg1.what = resolutionIndex;
            frameHandler_.sendMessage(msg1);
            msg1 = new Message();
            msg1.what = 3;
            // The reported flip value updates both mirror flags, which keeps the mirror buttons'
            // next toggle consistent. Example: flip 2 gives horizontal true and vertical false, so
            // the next horizontal press sends 0. View updates are posted with runOnUiThread.
            switch (resp.getnFlip()) {
                case 0:
                    vertMirrored = horiMirrored = false;
                    runOnUiThread(
                            new ResetBackgroundRunnable(this)
                    );
                    break;
                case 1:
                    vertMirrored = true;
                    horiMirrored = false;
                    runOnUiThread(new HighlightRunnable(this));
                    break;
                case 2:
                    vertMirrored = false;
                    horiMirrored = true;
                    runOnUiThread(new HoriFlipRunnable(this));
                    break;
                case 3:
                    vertMirrored = horiMirrored = true;
                    runOnUiThread(new BothFlipRunnable(this));
                    break;
                default:
                    break;
            }
        } else if (msgId == 0x100) {
            MSG_CONNECT_STATUS status = new MSG_CONNECT_STATUS(data);
            // Connection status 11 posts what 2, status 4 posts 0 and status 7 posts 1. Other
            // statuses post nothing except the third-app forward below.
            if (status.getConnectStatus() == 11) {
                if (camObj != null) {
                    Message message = connectionHandler_.obtainMessage();
                    message.what = 2;
                    connectionHandler_.sendMessage(message);
                }
            } else if (status.getConnectStatus() == 4) {
                Message message = connectionHandler_.obtainMessage();
                message.what = 0;
                connectionHandler_.sendMessage(message);
            } else if (status.getConnectStatus() == 7) {
                Message message = connectionHandler_.obtainMessage();
                message.what = 1;
                connectionHandler_.sendMessage(message);
            }
            // Third-app launches also forward the raw status in arg1 under what-code 4, in
            // addition to any code posted above.
            if (thirdAppFlag == 1) {
                Message message = connectionHandler_.obtainMessage();
                message.what = 4;
                message.arg1 = status.getConnectStatus();
                connectionHandler_.sendMessage(message);
            }
        } else if (msgId == 0x115) {
            if (data != null) {
                // Talk replies: data[0] of 0 sets talkAllowed and posts what 0, 1 posts what 1,
                // and any other value is ignored.
                if (data[0] == 0) {
                    talkAllowed = true;
                    Message message = talkHandler_.obtainMessage();
                    message.what = 0;
                    talkHandler_.sendMessage(message);
                } else if (data[0] == 1) {
                    Message message = talkHandler_.obtainMessage();
                    message.what = 1;
                    talkHandler_.sendMessage(message);
                }
            } else {
                System.out.println("TouchedViewActivity::onMsg] Talk failed");
            }
        }
    }

    @Override
    public void onSingleTap() {
        // A tap on either video view shows or hides both bars.
        refreshControls();
    }

    @Override
    public void onDoubleClick(TouchedView st) {
    }

    @Override
    public void onDoubleClick(TouchedViewGL tvgl) {
    }

    private void showResolutionPopup() {
        // Returns early if a resolution popup is already showing. Because resolutionPopup is
        // static, this also covers a popup opened by another instance that was not dismissed.
        if (resolutionPopup != null && resolutionPopup.isShowing()) {
            return;
        }
        for (int i = 0; i < 7; i++) {
            System.out.println("TouchedViewActivity videocharmeter=" + avParams[i] + "m_strProductSeries:" + productSeriesStr);
        }
        // The layout is chosen by product series: "L" uses the JPEG list, "M1" and "M2" (substring
        // match) use the H.264 list, and "X1" and "X2" check avParams. Any other series shows no
        // popup.
        if (productSeriesStr.equals("L")) {
            LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ptz_resolution_jpeg, null);
            resolutionPopup = new PopupWindow(linearlayout, 180, LayoutParams.WRAP_CONTENT);
            resolutionPopup.showAtLocation((View) this
                    .findViewById(R.id.play), Gravity.CENTER, 0, 0);
        } else if (productSeriesStr.contains("M1")) {
            LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ptz_resolution_h264, null);
            resolutionPopup = new PopupWindow(linearlayout, 180, LayoutParams.WRAP_CONTENT);
            resolutionPopup.showAtLocation((View) this
                    .findViewById(R.id.play), Gravity.CENTER, 0, 0);
        } else if (productSeriesStr.contains("M2")) {
            LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ptz_resolution_h264, null);
            resolutionPopup = new PopupWindow(linearlayout, 180, LayoutParams.WRAP_CONTENT);
            resolutionPopup.showAtLocation((View) this
                    .findViewById(R.id.play), Gravity.CENTER, 0, 0);
        } else if (productSeriesStr.equals("X1")) {
            // The X1 checks run in order and the first match wins. Example: with avParams[2] equal
            // to 6 and avParams[1] equal to 6, the xh264 layout is chosen before the 1080p check
            // is reached.
            if (avParams != null) {
                if (avParams[2] == 4) {
                    LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ptz_resolution_h264, null);
                    resolutionPopup = new PopupWindow(linearlayout, 180, LayoutParams.WRAP_CONTENT);
                    resolutionPopup.showAtLocation((View) this
                            .findViewById(R.id.play), Gravity.CENTER, 0, 0);
                } else if (avParams[2] == 6) {
                    LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ptz_resolution_xh264, null);
                    resolutionPopup = new PopupWindow(linearlayout, 180, LayoutParams.WRAP_CONTENT);
                    resolutionPopup.showAtLocation((View) this
                            .findViewById(R.id.play), Gravity.CENTER, 0, 0);

                } else if (avParams[1] == 6) {
                    LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ptz_resolution_1080p, null);
                    resolutionPopup = new PopupWindow(linearlayout, 180, LayoutParams.WRAP_CONTENT);
                    resolutionPopup.showAtLocation((View) this
                            .findViewById(R.id.play), Gravity.CENTER, 0, 0);

                } else if (avParams[2] == 7) {
                    LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ptz_resolution_xxh264, null);
                    resolutionPopup = new PopupWindow(linearlayout, 180, LayoutParams.WRAP_CONTENT);
                    resolutionPopup.showAtLocation((View) this
                            .findViewById(R.id.play), Gravity.CENTER, 0, 0);

                } else if (avParams[0] == 2 && avParams[1] == 4) {
                    LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ptz_resolution_720p, null);
                    resolutionPopup = new PopupWindow(linearlayout, 180, LayoutParams.WRAP_CONTENT);
                    resolutionPopup.showAtLocation((View) this
                            .findViewById(R.id.play), Gravity.CENTER, 0, 0);

                }
            }
        } else if (productSeriesStr.equals("X2")) {
            // For X2, the two tests compare the same byte against different values, so at most one
            // popup is created.
            if (avParams[1] == 6) {
                LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ptz_resolution_1080p, null);
                resolutionPopup = new PopupWindow(linearlayout, 180, LayoutParams.WRAP_CONTENT);
                resolutionPopup.showAtLocation((View) this
                        .findViewById(R.id.play), Gravity.CENTER, 0, 0);
            }
            if (avParams[1] == 4) {
                LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ptz_resolution_720p, null);
                resolutionPopup = new PopupWindow(linearlayout, 180, LayoutParams.WRAP_CONTENT);
                resolutionPopup.showAtLocation((View) this
                        .findViewById(R.id.play), Gravity.CENTER, 0, 0);
            }
        }
    }

    final void toggleTopBar() {
        // Visibility changes before the animation starts on the top bar, whereas the bottom bar
        // starts its animation first. Hiding either bar also closes any open popup.
        if (topBarShown) {
            topBarShown = false;
            topBar.setVisibility(View.GONE);
            topBar.startAnimation(topDismissAnim);
            dismissPopups();
        } else {
            topBarShown = true;
            topBar.setVisibility(View.VISIBLE);
            topBar.startAnimation(topShowAnim);
        }
    }

    private void initCursor() {
        cursorImage = (ImageView) popupView.findViewById(R.id.cursor);
        // Places the cursor at the centre of the first half of the screen. Example: with a 1280 px
        // screen and a 60 px cursor, the offset is (640 - 60) / 2 = 290.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();
        cursorOffset = (CamObj.m_nScreenWidth / 2 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursorImage.setImageMatrix(matrix);
    }

    /**
     * The first tab text selects page 0 and the second selects page 1.
     */
    private void initTabListeners() {
        callTabText = (TextView) popupView.findViewById(R.id.text1);
        setTabText = (TextView) popupView.findViewById(R.id.text2);
        callTabText.setOnClickListener(new PageTabClickListener(0));
        setTabText.setOnClickListener(new PageTabClickListener(1));
    }

    private void initPresetPages() {
        viewPager = (ViewPager) popupView.findViewById(R.id.vPager);
        pageViews = new ArrayList<View>();
        LayoutInflater layoutInflater = getLayoutInflater();
        // Both pages inflate the same layout, so the preset buttons on each page share ids.
        // onClick tells them apart by currentPage, not by id.
        View view1 = layoutInflater.inflate(R.layout.popup, null);
        View view2 = layoutInflater.inflate(R.layout.popup, null);
        TableRow tableRow03 = (TableRow) view1.findViewById(R.id.tableRow3);
        TableRow tableRow04 = (TableRow) view1.findViewById(R.id.tableRow4);
        TableRow tableRow13 = (TableRow) view2.findViewById(R.id.tableRow3);
        TableRow tableRow14 = (TableRow) view2.findViewById(R.id.tableRow4);
        // Rows 3 and 4 are shown on both pages only for series "L" and hidden for every other
        // series.
        if (productSeriesStr.equals("L")) {
            tableRow03.setVisibility(View.VISIBLE);
            tableRow13.setVisibility(View.VISIBLE);
            tableRow04.setVisibility(View.VISIBLE);
            tableRow14.setVisibility(View.VISIBLE);
        } else {
            tableRow03.setVisibility(View.GONE);
            tableRow13.setVisibility(View.GONE);
            tableRow04.setVisibility(View.GONE);
            tableRow14.setVisibility(View.GONE);
        }
        presetButton1 = (Button) view1.findViewById(R.id.pre1);
        presetButton1Page2 = (Button) view2.findViewById(R.id.pre1);
        presetButton2 = (Button) view1.findViewById(R.id.pre2);
        presetButton2Page2 = (Button) view2.findViewById(R.id.pre2);
        presetButton3 = (Button) view1.findViewById(R.id.pre3);
        presetButton3Page2 = (Button) view2.findViewById(R.id.pre3);
        presetButton4 = (Button) view1.findViewById(R.id.pre4);
        presetButton4Page2 = (Button) view2.findViewById(R.id.pre4);
        presetButton5 = (Button) view1.findViewById(R.id.pre5);
        presetButton5Page2 = (Button) view2.findViewById(R.id.pre5);
        presetButton6 = (Button) view1.findViewById(R.id.pre6);
        presetButton6Page2 = (Button) view2.findViewById(R.id.pre6);
        presetButton7 = (Button) view1.findViewById(R.id.pre7);
        presetButton7Page2 = (Button) view2.findViewById(R.id.pre7);
        presetButton8 = (Button) view1.findViewById(R.id.pre8);
        presetButton8Page2 = (Button) view2.findViewById(R.id.pre8);
        presetButton9 = (Button) view1.findViewById(R.id.pre9);
        presetButton9Page2 = (Button) view2.findViewById(R.id.pre9);
        presetButton10 = (Button) view1.findViewById(R.id.pre10);
        presetButton10Page2 = (Button) view2.findViewById(R.id.pre10);
        presetButton11 = (Button) view1.findViewById(R.id.pre11);
        presetButton11Page2 = (Button) view2.findViewById(R.id.pre11);
        presetButton12 = (Button) view1.findViewById(R.id.pre12);
        presetButton12Page2 = (Button) view2.findViewById(R.id.pre12);
        presetButton13 = (Button) view1.findViewById(R.id.pre13);
        presetButton13Page2 = (Button) view2.findViewById(R.id.pre13);
        presetButton14 = (Button) view1.findViewById(R.id.pre14);
        presetButton14Page2 = (Button) view2.findViewById(R.id.pre14);
        presetButton15 = (Button) view1.findViewById(R.id.pre15);
        presetButton15Page2 = (Button) view2.findViewById(R.id.pre15);
        presetButton16 = (Button) view1.findViewById(R.id.pre16);
        presetButton16Page2 = (Button) view2.findViewById(R.id.pre16);
        pageViews.add(view1);
        pageViews.add(view2);
        viewPager.setAdapter(new PresetPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        // PageChangeListener computes its offsets from cursorOffset and cursorWidth when it is
        // constructed, so initCursor must run before this method, as initPopupViews ensures.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private void dismissPopups() {
        // Each popup is dismissed only while the activity is not finishing. It is then nulled, so
        // the next show builds a fresh window; for the LED popup this also re-binds the LED
        // buttons.
        if (!isFinishing()) {
            if (brightnessPopup != null && brightnessPopup.isShowing()) {
                brightnessPopup.dismiss();
                brightnessPopup = null;
            }
        }
        if (!isFinishing()) {
            if (resolutionPopup != null && resolutionPopup.isShowing()) {
                resolutionPopup.dismiss();
                resolutionPopup = null;
            }
        }
        if (!isFinishing()) {
            if (ledPopup != null && ledPopup.isShowing()) {
                ledPopup.dismiss();
                ledPopup = null;
            }
        }
    }

    private boolean isSdCardMounted() {
        String sdStatus = Environment.getExternalStorageState();
        // Any state other than mounted, including read-only, counts as absent.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    private void readIntentExtras() {
        // Reads the extras that select the camera. With the "camobj_index" extra absent, or the
        // camera list empty, camObj and the device fields stay null.
        Intent intent = getIntent();
        focusType = intent.getStringExtra("turn_nfoucs_type");
        channelIndex = intent.getIntExtra("nfocus", 0);
        thirdAppFlag = intent.getIntExtra("p2papp_third_app", 0);
        camIndex = intent.getIntExtra("camobj_index", -1);
        if (camIndex >= 0) {
            if (IpcamClientActivity.cameraList.size() > 0) {
                CamObj camObj_ = IpcamClientActivity.cameraList.get(camIndex);
                videoCodecId = camObj_.getm_nCurVideoCodecID();
                audioCodecId = camObj_.getm_nCurAudioCodecID();
                avParams = camObj_.getAVcharmeter();
                deviceId = camObj_.getDid();
                deviceName = camObj_.getName();
                userName = camObj_.getUser();
                password = camObj_.getPwd();
                devAdminName = camObj_.getDevAdminName();
                productSeriesInt = camObj_.getProductSeriesInt();
                productSeriesStr = camObj_.getProductSeriesStr();
                // Codec ids, AV parameters, credentials and series are always read from the parent
                // device object, even when an NVR channel object is selected below.
                deviceType = camObj_.m_nDeviceType;
                // NVR devices: pick the selected channel
                if (deviceType == 1) {
                    camObj = camObj_.m_nvrChannelObj[channelIndex];
                } else {
                    camObj = camObj_;
                }
            }
        }
    }

    private void stopStreamThread() {
        // Starts a new StreamStartThread bound to this activity and returns without waiting for
        // it.
        new StreamStartThread(this).start();
    }

    final void toggleBottomBar() {
        if (bottomBarShown) {
            bottomBarShown = false;
            bottomBar.startAnimation(bottomDismissAnim);
            bottomBar.setVisibility(View.GONE);
            dismissPopups();
        } else {
            bottomBarShown = true;
            bottomBar.startAnimation(bottomShowAnim);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for NVR devices. Besides toggling the bar, showing it hides the talk, contrast,
     * brightness, default and resolution buttons.
     */
    final void toggleBottomBarControls() {
        if (bottomBarShown) {
            bottomBarShown = false;
            bottomBar.startAnimation(bottomDismissAnim);
            bottomBar.setVisibility(View.GONE);
            dismissPopups();
        } else {
            bottomBarShown = true;
            bottomBar.startAnimation(bottomShowAnim);
            bottomBar.setVisibility(View.VISIBLE);
            talkButton.setVisibility(View.GONE);
            contrastButton.setVisibility(View.GONE);
            brightnessButton.setVisibility(View.GONE);
            defaultSetButton.setVisibility(View.GONE);
            resolutionButton.setVisibility(View.GONE);
        }
    }

    /**
     * NVR variant of toggleTopBar. Showing the bar hides the mirror, tour and list buttons before
     * the show animation starts.
     */
    final void toggleTopBarControls() {
        if (topBarShown) {
            topBarShown = false;
            topBar.setVisibility(View.GONE);
            topBar.startAnimation(topDismissAnim);
            dismissPopups();
        } else {
            topBarShown = true;
            topBar.setVisibility(View.VISIBLE);
            horiMirrorButton.setVisibility(View.GONE);
            vertMirrorButton.setVisibility(View.GONE);
            horiTourButton.setVisibility(View.GONE);
            vertTourButton.setVisibility(View.GONE);
            listButton.setVisibility(View.GONE);
            topBar.startAnimation(topShowAnim);
        }
    }

    public void startTalk() {
        // Shows the press-to-talk line and clears talkAllowed until the camera answers the talk
        // request with a 0x115 message. The touch and long-click listeners are attached on every
        // call.
        firstTalkLine.setVisibility(View.VISIBLE);
        talkButtonView.setBackgroundResource(R.drawable.water1);
        talkButton.setImageResource(R.drawable.ptz_microphone_on);
        talkButton.setBackgroundResource(R.drawable.ptz_takepic_selector);
        talkAllowed = false;
        camObj.reqStartTalk();
        talkButtonView.setOnTouchListener(new ReleaseTouchListener(this));
        talkButtonView.setOnLongClickListener(new TalkLongClickListener(this));
    }

    public void stopTalk() {
        firstTalkLine.setVisibility(View.GONE);
        talkButton.setImageResource(R.drawable.ptz_microphone_off);
        talkButton.setBackgroundResource(R.drawable.ptz_takepic_selector);
        // Ends the talk data before requesting the talk stop, the same order releaseCamera uses.
        camObj.endTalkData();
        camObj.reqStopTalk();
    }

    /**
     * Stops the animation timer and talk data. Local audio playback is restarted only if it was on
     * before, so an audio state the user turned off stays off.
     */
    public void endTalk() {
        talkButtonView.setBackgroundResource(R.drawable.water1);
        talkTimer.stopTimer();
        camObj.endTalkData();
        if (audioPlaying) {
            camObj.audioPlayStart();
        }
    }

    public void refreshControls() {
        // Both branches toggle the bars in the same way. Without PTZ permission the bars are also
        // grayed on every tap, and controls are disabled unless launched by another app.
        if (camObj.isOperatePTZ()) {
            if (deviceType == 1) {
                toggleTopBarControls();
                toggleBottomBarControls();
            } else {
                toggleTopBar();
                toggleBottomBar();
            }
        } else {
            if (deviceType == 1) {
                toggleTopBarControls();
                toggleBottomBarControls();
            } else {
                toggleTopBar();
                toggleBottomBar();
            }
            topBar.setBackgroundColor(Color.GRAY);
            bottomBar.setBackgroundColor(Color.GRAY);
            topBackButton.setBackground(getResources().getDrawable(R.drawable.visitor_click_selector));
            rotatingButton.setBackground(getResources().getDrawable(R.drawable.visitor_click_selector));
            if (thirdAppFlag == 0) {
                setControlsEnabled(false);
            }
        }
    }

    protected void releaseCamera() {
        // Detaches from the view type chosen in onCreate, since only that view had the camera
        // attached.
        camObj.unregAVListener(this);
        if (camObj.isMJpegVideo()) {
            mjpgView.detachCamera();
        } else {
            glView.detachCamera();
        }
        videoRunning = false;
        talkActive = false;
        audioPlaying = false;
        if (camObj != null) {
            // The resolution is written to the database for deviceId and stored on the camera
            // before the streams stop, so the next session can start with it.
            dbHelper.saveResolution(deviceId, resolutionIndex);
            camObj.setnVideoReso(resolutionIndex);
            camObj.stopRecord();
            camObj.endTalkData();
            camObj.reqStopTalk();
            camObj.stopVideo(channelIndex);
            camObj.audioPlayStop();
            camObj.reqStopAudio(channelIndex);
            camObj.endAudioThread();
        }
        // Restores the orientation for the screen being returned to: landscape when focusType is
        // "camera_more_window", portrait otherwise.
        if (focusType.equals("camera_more_window")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void bindViews() {
        // Requires setContentView(R.layout.play) to have run. Every lookup casts to the type that
        // layout is expected to hold.
        bottomBar = (LinearLayout) findViewById(R.id.linearlayout_view_bar_bottom);
        topBar = (RelativeLayout) findViewById(R.id.relalayout_view_bar_top);
        listButton = (ImageButton) findViewById(R.id.liebiao);
        mjpgView = (TouchedView) findViewById(R.id.VideoView_mjpg);
        glView = (TouchedViewGL) findViewById(R.id.VideoView_GL);
        sdcardSizeView = (TextView) findViewById(R.id.sdcard_size);
        timestampView = (TextView) findViewById(R.id.textTimeStamp);
        bottomContent = (LinearLayout) findViewById(R.id.bar_bottom_content);
        osdLayout = (RelativeLayout) findViewById(R.id.osdlayout);
        recordingTimeView = (TextView) findViewById(R.id.textTimevideoing);
        horiMirrorButton = (ImageButton) findViewById(R.id.ptz_hori_mirror);
        vertMirrorButton = (ImageButton) findViewById(R.id.ptz_vert_mirror);
        horiTourButton = (ImageButton) findViewById(R.id.ptz_hori_tour);
        vertTourButton = (ImageButton) findViewById(R.id.ptz_vert_tour);
        videoLuLayout = (LinearLayout) findViewById(R.id.video_lu_linear);
        audioButton = (ImageButton) findViewById(R.id.ptz_ctrlaudio);
        talkButton = (ImageButton) findViewById(R.id.ptz_ctrltalk);
        takePicButton = (ImageButton) findViewById(R.id.ptz_takepic);
        takeVideoButton = (ImageButton) findViewById(R.id.ptz_takevideo);
        brightnessButton = (ImageButton) findViewById(R.id.ptz_brightness);
        contrastButton = (ImageButton) findViewById(R.id.ptz_contrast);
        resolutionButton = (ImageButton) findViewById(R.id.ptz_resolution);
        playModeButton = (ImageButton) findViewById(R.id.ptz_playmode);
        defaultSetButton = (ImageButton) findViewById(R.id.ptz_default_set);
        rotatingButton = (ImageButton) findViewById(R.id.btn_rotating1);
        topBackButton = (ImageButton) findViewById(R.id.login_top_back);
        cameraNameView = (TextView) findViewById(R.id.cameraName);
        cameraNameView.setText(deviceName);
        topDismissAnim = AnimationUtils.loadAnimation(this, R.anim.ptz_top_anim_dismiss);
        topShowAnim = AnimationUtils.loadAnimation(this, R.anim.ptz_top_anim_show);
        bottomShowAnim = AnimationUtils.loadAnimation(this, R.anim.ptz_otherset_anim_show);
        bottomDismissAnim = AnimationUtils.loadAnimation(this, R.anim.ptz_otherset_anim_dismiss);
        // The database helper is fetched here and again in initStorage. Both calls go through
        // getInstance.
        dbHelper = CameraDbHelper.getInstance(this);
        loadingBar = (ProgressBar) findViewById(R.id.oneprogress);
        reconnectButton = (ImageButton) findViewById(R.id.reconnect_video);
        reconnectButton.setBackgroundColor(Color.TRANSPARENT);
        talkButtonView = (CustomImageButton) findViewById(R.id.firstTalk);
        talkButtonView.setText(getResources().getText(R.string.press_talk).toString());
        talkButtonView.setColor(Color.WHITE);
        talkButtonView.setTextSize(28.0f);
        talkButtonView.setBackgroundColor(Color.TRANSPARENT);
        firstTalkLine = (LinearLayout) findViewById(R.id.firstTalkLine);
    }

    public void initPopupViews() {
        // Builds the preset popup content in order: cursor first, then tab listeners, then the
        // pager, whose change listener depends on the cursor values.
        popupView = LayoutInflater.from(this).inflate(R.layout.ip_video_activity, null);
        initCursor();
        initTabListeners();
        initPresetPages();
        presetPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        presetPopup.setAnimationStyle(R.style.AnimationPreview);
        // Focusable, touchable outside, and given a non-null background drawable; together these
        // let the platform dismiss the popup on an outside touch.
        presetPopup.setFocusable(true);
        presetPopup.setOutsideTouchable(true);
        presetPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        presetPopup.setOnDismissListener(new PopupDismissListener(this));
        presetPopup.setTouchInterceptor(new PopupTouchListener(this));
    }

    public void initStorage() {
        dbHelper = CameraDbHelper.getInstance(this);
        externalStorageState = Environment.getExternalStorageState();
        // Sizes are computed only when storage is mounted. Example: 1,000,000 blocks of 4096 bytes
        // give 4,096,000,000 bytes as total, which formatFileSize turns into readable text.
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            try {
                storageDir = Environment.getExternalStorageDirectory();
                storageStats = new StatFs(storageDir.getPath());
                blockSize = storageStats.getBlockSize();
                blockCount = storageStats.getBlockCount();
                availableBlocks = storageStats.getAvailableBlocks();
                totalSizeText = formatFileSize(blockCount * blockSize);
                availableSizeText = formatFileSize(availableBlocks * blockSize);
            } catch (IllegalArgumentException e) {
                externalStorageState = Environment.MEDIA_REMOVED;
            }
        }

    }

    @Override
    public void onTick() {
        // cycle the talk button through the water animation frames
        if (waterFrameIndex % 5 == 0) {
            talkButtonView.setBackgroundResource(R.drawable.water2);
        }
        if (waterFrameIndex % 5 == 1) {
            talkButtonView.setBackgroundResource(R.drawable.water3);
        }
        if (waterFrameIndex % 5 == 2) {
            talkButtonView.setBackgroundResource(R.drawable.water4);
        }
        if (waterFrameIndex % 5 == 3) {
            talkButtonView.setBackgroundResource(R.drawable.water5);
        }
        if (waterFrameIndex % 5 == 4) {
            talkButtonView.setBackgroundResource(R.drawable.water6);
        }
        waterFrameIndex++;
    }

    final void showConnectStatus(int connectStatus) {
        // Only statuses 3, 4, 5, 6, 7, 8 and 10 pick a message. Every other status, listed or not,
        // leaves msgId at -1, and the check below then shows no toast.
        int msgId = -1;
        switch (connectStatus) {
            case 0:
                break;
            case 2:
            case 9:
            case 0x12:
            case 13:
            case 14:
            default:
                break;
            case 3:
                msgId = R.string.pppp_status_connect_failed;
                break;
            case 4:
                msgId = R.string.pppp_status_disconnect;
                break;
            case 5:
                msgId = R.string.pppp_status_invalid_id;
                break;
            case 6:
                msgId = R.string.device_not_on_line;
                break;
            case 7:
                msgId = R.string.pppp_status_connect_timeout;
                break;
            case 8:
                msgId = R.string.pppp_status_connect_log_errer;
                break;
            case 10:
                msgId = R.string.pppp_status_exceedmaxuser;
                break;
            case 11:
                break;
            case 0xFFFFFF:
                break;
        }
        if (msgId > 0) {
            showToast(msgId);
        }
    }

    final void saveSnapshot(String fileId, Bitmap bitmap) {
        // Snapshots go to IPcamer/picid under external storage, with the directory created on
        // first use. A file with the same fileId is overwritten.
        File dir = new File(Environment.getExternalStorageDirectory(), "IPcamer/picid");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File output = new File(dir, fileId + ".jpg");
            FileOutputStream os = new FileOutputStream(output);
            // JPEG at quality 80. The stream is flushed and the database touched only if compress
            // reports success. A row is inserted only when none exists yet for fileId.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                os.flush();
                Cursor cursor = dbHelper.findSnapshots(fileId);
                if (cursor.getCount() <= 0) {
                    String path = output.getAbsolutePath();
                    dbHelper.insertPicture(fileId, path);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showExitDialog(Context context) {
        AlertDialog.Builder dialog;
        // Before API 11 the builder has no theme argument, so the one-argument form is used there.
        if (Build.VERSION.SDK_INT < 11) {

            dialog = new AlertDialog.Builder(this);
        } else {
            dialog = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
        }

        dialog.setMessage(R.string.exit_play_show);
        dialog.setPositiveButton(R.string.str_ok, new ExitDialogClickListener(this));
        // A null listener on the cancel button just closes the dialog and leaves the playback
        // running.
        dialog.setNegativeButton(R.string.str_cancel, null);
        dialog.show();
    }

    public void setControlsEnabled(boolean enabled) {
        listButton.setEnabled(false);
        horiMirrorButton.setEnabled(false);
        vertMirrorButton.setEnabled(false);
        // These buttons follow the argument. onCreate and refreshControls only ever pass false,
        // for visitor mode.
        horiTourButton.setEnabled(enabled);
        vertTourButton.setEnabled(enabled);
        audioButton.setEnabled(enabled);
        talkButton.setEnabled(enabled);
        takePicButton.setEnabled(enabled);
        takeVideoButton.setEnabled(enabled);
        brightnessButton.setEnabled(enabled);
        contrastButton.setEnabled(enabled);
        resolutionButton.setEnabled(enabled);
        playModeButton.setEnabled(enabled);
        defaultSetButton.setEnabled(enabled);
    }

    public String formatFileSize(long size) {
        // Formats a byte count with the platform Formatter, using this activity for locale and
        // units.
        return android.text.format.Formatter.formatFileSize(this, size);
    }

    protected void setResolution(int reso) {
        if (camObj != null) {
            // The resolution code goes in the first setCameraParam argument, with 1 as the last
            // argument. Parameters are re-read afterwards so the stored values reflect what the
            // camera reports.
            camObj.setCameraParam(reso, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1);
        }
        camObj.getCameraParam();
    }

    private void showBrightnessPopup(int whichOne) {
        // Example: on a 1920x1080 display the popup is 960 x 108 px and sits 108 px below the top
        // of the play view.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int heigh = getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.brightprogress, null);
        SeekBar seekBar = (SeekBar) linearlayout.findViewById(R.id.brightseekBar1);
        // Brightness (whichOne 1) and contrast (whichOne 2) share a 0 to 255 range. Any other
        // value leaves the bar at 0.
        seekBar.setMax(255);
        switch (whichOne) {
            case 1:
                seekBar.setProgress(brightnessValue);
                break;
            case 2:
                seekBar.setProgress(contrastValue);
                break;
            default:
                break;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, whichOne));
        brightnessPopup = new PopupWindow(linearlayout, width / 2, heigh / 10);
        brightnessPopup.showAtLocation((View) findViewById(R.id.play), Gravity.TOP, 0, heigh / 10);
    }

    private void showListPopup(View anchor) {
        // The LED popup is created once and reused until dismissPopups nulls it. Its size is a
        // third of the screen width by a quarter of its height.
        if (ledPopup == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ledPopupView = inflater.inflate(R.layout.show_popup_list, null);
            ledOpenButton = (ImageButton) ledPopupView.findViewById(R.id.led_open);
            ledCloseButton = (ImageButton) ledPopupView.findViewById(R.id.led_close);
            ledPopup = new PopupWindow(ledPopupView, CamObj.m_nScreenWidth / 3, CamObj.m_nScreenHeigh / 4);
        }
        // Drops below the anchor with a small horizontal shift. Example: a 1280 px screen width
        // gives an offset of 32 px.
        ledPopup.showAsDropDown(anchor, CamObj.m_nScreenWidth / 40, 0);
    }

    /**
     * Serves the fixed list of preset pages. Each page object is its own view, which is why
     * isViewFromObject compares identity.
     */
    public class PresetPagerAdapter extends PagerAdapter {
        public List<View> pageViews;

        public PresetPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {

            // No pager state is saved, so after recreation the pager starts again at the item set
            // in initPresetPages.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }
    }

    /**
     * Tab click handler that jumps the pager to the page index given at construction. The change
     * itself is handled by PageChangeListener.
     */
    public class PageTabClickListener implements View.OnClickListener {
        private int pageIndex = 0;

        public PageTabClickListener(int index) {
            pageIndex = index;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(pageIndex);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once at construction. Example: offset 290 and width 60 give callSetOffset 640
         * (half of a 1280 px screen) and setOffset 1280.
         */
        int callSetOffset = cursorOffset * 2 + cursorWidth;
        int setOffset = callSetOffset * 2;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            switch (position) {
                case 1:
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(cursorOffset, callSetOffset, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(setOffset, callSetOffset, 0, 0);
                    }
                    break;
                case 2:
                    if (currentPage == 0) {
                        animation = new TranslateAnimation(cursorOffset, setOffset, 0, 0);
                    } else if (currentPage == 1) {
                        animation = new TranslateAnimation(callSetOffset, setOffset, 0, 0);
                    }
                    break;
                case 0:
                    if (currentPage == 1) {
                        animation = new TranslateAnimation(callSetOffset, 0, 0, 0);
                    } else if (currentPage == 2) {
                        animation = new TranslateAnimation(setOffset, 0, 0, 0);
                    }
                    break;
                default:
                    break;
            }
            // currentPage is updated after the animation has been chosen from the old value, and
            // before onClick reads it to pick the preset command.
            currentPage = position;
            // Page 0 gives the first tab the highlight colour. Any other page moves it to the
            // second tab.
            if (currentPage == 0) {
                callTabText.setTextColor(getResources().getColor(R.color.homeguard_call_color));
                setTabText.setTextColor(getResources().getColor(R.color.homeguard_set_color));
            } else {
                setTabText.setTextColor(getResources().getColor(R.color.homeguard_call_color));
                callTabText.setTextColor(getResources().getColor(R.color.homeguard_set_color));
            }
            // fillAfter keeps the cursor at the animation's end point; the slide takes 300 ms.
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorImage.startAnimation(animation);
        }
    }

    // hides the control bars after a 5 second delay
    class HideControlsTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Object doInBackground(Object... params) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Object result) {
            if (isActive) {
                // Toggles only when both bars are still visible. If the user has already hidden
                // them, toggling would show them again, so nothing is done.
                if (topBarShown && bottomBarShown) {
                    toggleTopBar();
                    toggleBottomBar();
                }
                super.onPostExecute(result);
            }
        }
    }
}
