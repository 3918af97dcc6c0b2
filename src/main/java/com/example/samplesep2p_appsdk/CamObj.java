/*
 * Static state holds every device built from the database. SDKCallback looks devices up by DID and
 * routes replies into handleMsg, frames into handleVideo and sound into handleAudio; each reply
 * then reaches the object's IAVListeners, its channel objects' listeners and CallbackService.
 * Requests leave through send, with little-endian payloads built by ints or at fixed offsets.
 * Channel objects share the device's identity, status and version through root(). initAPI sets up
 * the SDK and its callback, and a device stays in the registry from its public constructor until
 * destory.
 */
package com.example.samplesep2p_appsdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.imn.IMN_API;
import com.p2p.CAM_PAIR_INFO;
import com.p2p.EVENT_DATA;
import com.p2p.INIT_STR;
import com.p2p.MSG_BATTERY_CAM_PAIR_INFO_REPORT;
import com.p2p.MSG_CONNECT_STATUS;
import com.p2p.MSG_GET_ALARM_INFO_RESP;
import com.p2p.MSG_GET_CAMERA_PARAM_RESP;
import com.p2p.MSG_GET_CURRENT_WIFI_RESP;
import com.p2p.MSG_GET_DATETIME_RESP;
import com.p2p.MSG_GET_DEVICE_VERSION_RESP;
import com.p2p.MSG_GET_EMAIL_INFO_RESP;
import com.p2p.MSG_GET_FTP_INFO_RESP;
import com.p2p.MSG_GET_USER_INFO_RESP;
import com.p2p.MSG_SET_IPUSH_INFO_RESP;
import com.p2p.SEP2P_AppSDK;
import com.utility.Convert;
import com.utility.SE_MP4;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import app.camera.db.CameraDbHelper;
import camera.app.bean.NetworkBean;

/**
 * One device reached through the P2P SDK (an IP camera, an NVR or a battery base station), or one
 * channel of it (an NVR channel, a battery camera). It sends the requests of the screens to the
 * SDK and hands every reply to its IAVListeners and to CallbackService's IMsg listeners; it decodes
 * the video, takes pictures and records to the phone.
 */
public class CamObj {

	// ---------------------------------------------------------------- statics

	public static int m_nScreenWidth = 0;
	public static int m_nScreenHeigh = 0;
	public static float m_fScreenWHScale = 1.0f;

	/** The phone's push (FCM) token, taken from FirebaseMessaging in initAPI. */
	public static String GCMTOKEN = "";
	/** Bundle id the push server knows the app by: the package name, set in initAPI. */
	public static String PBUNDELID = "";
	/** Push service type of the IMN server: FCM. */
	public static int ENSERVICETYPE = 3;
	/** Sub OS type of the IMN server: Android. */
	public static int ESUBOSTYPE = 1;
	/** Password for the IMN token query. */
	public static String IMN_QUERY_PWD = "";

	/**
	 * Role ids as the online CONNECT_STATUS reports them; isAdmin and isOperatePTZ compare the
	 * device's roleId with these.
	 */
	public static final int X_ROLE_ID_ADMIN = SEP2P_AppSDK.ROLE_ADMIN;
	public static final int X_ROLE_ID_USER = SEP2P_AppSDK.ROLE_USER;
	public static final int X_ROLE_ID_GUEST = SEP2P_AppSDK.ROLE_GUEST;

	/** Set to 1 when local recordings were deleted, 0 once the video tab has reloaded them. */
	public static int checkSDStatu = 0;

	public static IMN_API imn_api = IMN_API.getInstance();

	/**
	 * Registry of devices only: the channel constructor never adds to it, so channel objects are
	 * reached through their parent. Several objects may share one DID, and every access locks the
	 * list itself.
	 */
	private static final ArrayList<CamObj> devices = new ArrayList<CamObj>();

	/**
	 * Indexed by the event's notify type; logAlarm falls back to index 0 for any type outside 1 to
	 * 7.
	 */
	private static final String[] ALARM_NAMES = { "Alarm", "Motion detection alarm", "IO input alarm",
			"Sound alarm", "Temperature alarm", "Humidity alarm", "PIR alarm", "Doorbell" };

	/**
	 * Stores the package name for push use, initializes the SDK with one default INIT_STR,
	 * registers SDKCallback for all devices, then reads the push token.
	 */
	public static void initAPI(String pkgName) {
		PBUNDELID = pkgName;
		INIT_STR[] initStrs = new INIT_STR[] { new INIT_STR() };
		SEP2P_AppSDK.SEP2P_Initialize(initStrs, initStrs.length);
		SEP2P_AppSDK.SEP2P_SetCallback(new SDKCallback());
		GCMTOKEN = FirebaseMessaging.getInstance().getToken();
	}

	public static void deinitAPI() {
		SEP2P_AppSDK.SEP2P_DeInitialize();
	}

	public static void startSearchInLAN() {
		SEP2P_AppSDK.SEP2P_StartSearchInLAN();
	}

	public static void stopSearchInLAN() {
		SEP2P_AppSDK.SEP2P_StopSearchInLAN();
	}

	/** Receives the SDK's callbacks and hands each one to the devices with that DID. */
	static class SDKCallback implements SEP2P_AppSDK.ISEP2PCallback {
		/**
		 * Device-wide side effects happen once, on the first matching object. Then every object
		 * with the DID updates its own state and listeners, and CallbackService sees the message
		 * even when no object matches.
		 */
		public void onMsg(String did, int msgType, byte[] data, int len, int channel) {
			ArrayList<CamObj> cams = devicesOf(did);
			if (!cams.isEmpty()) {
				// what the phone keeps of the device is written once, whatever the number of objects
				if (msgType == SEP2P_AppSDK.SEP2P_MSG_SNAP_PICTURE_RESP && channel == 0) {
					cams.get(0).saveThumbnail(data, len);
				} else if (msgType == SEP2P_AppSDK.SEP2P_MSG_EVENT_NOTIFY) {
					cams.get(0).logAlarm(new EVENT_DATA(data));
				}
			}
			for (CamObj cam : cams) {
				cam.handleMsg(msgType, data, len, channel);
			}
			CallbackService.dispatchMsg(did, msgType, data, len, channel);
		}

		public void onVideoData(String did, int channel, int codecId, byte[] data, int len, long timestamp) {
			for (CamObj cam : devicesOf(did)) {
				// videoObj decides whether the channel's own object or the device in a four-tile
				// view decodes this frame.
				cam.videoObj(channel).handleVideo(codecId, data, len, timestamp);
			}
		}

		public void onAudioData(String did, int channel, byte[] data, int len, long timestamp) {
			for (CamObj cam : devicesOf(did)) {
				cam.videoObj(channel).handleAudio(data, len);
			}
		}

		public void onLANSearch(byte[] data, int len) {
			CallbackService.dispatchLANSearch(data, len);
		}
	}

	/**
	 * Returns a fresh list copied under the registry lock, so callers can loop over it while
	 * devices come and go. An object with a null DID never matches, and an unknown DID yields an
	 * empty list.
	 */
	static ArrayList<CamObj> devicesOf(String did) {
		ArrayList<CamObj> list = new ArrayList<CamObj>();
		synchronized (devices) {
			for (CamObj cam : devices) {
				if (cam.getDid() != null && cam.getDid().equals(did)) {
					list.add(cam);
				}
			}
		}
		return list;
	}

	// ---------------------------------------------------------------- fields

	public CamObj[] m_nvrChannelObj = null;
	/**
	 * Indexed by battery slot; createBatteryCameraList fills paired slots and nulls the others.
	 * Every object allocates it, even a plain camera, so loops over it skip null entries.
	 */
	public CamObj[] m_batteryCameraObj = new CamObj[MSG_BATTERY_CAM_PAIR_INFO_REPORT.MAX_CHANNEL_OF_BATTERY_CAM];
	public boolean m_isRecording = false;
	/**
	 * The code tests 1 for an NVR and 3 for a battery base station; any other value behaves as a
	 * single camera in channelObj.
	 */
	public int m_nDeviceType = 0;
	public boolean isChangeLUser = false;
	public String strCamDid = null;
	/**
	 * Set from the push-info reply's enable byte and read through the root by get_push_info.
	 */
	public int push_value_enable = 0;
	public Context context;

	/**
	 * Null for a device; for a channel, the device whose identity, status and version root()
	 * returns.
	 */
	private final CamObj parent;
	/**
	 * NVR channel or battery slot index of a channel object; 0 for a device.
	 */
	private final int channel;
	/**
	 * Per object; handleMsg also calls each channel object's listeners, passing the child as the
	 * source.
	 */
	private final ArrayList<IAVListener> listeners = new ArrayList<IAVListener>();
	/**
	 * Every object has its own handler; reply handling and the record timer post codes 10000 to
	 * 10006 to it.
	 */
	private final CamMessageHandler handler;

	private long dbId;
	private String name;
	private String user;
	private String pwd;
	private int bellState;
	private String push;
	private int imnStatus;
	/**
	 * volatile because SDK callback threads write it while screens read it through getStatus.
	 */
	private volatile int status = 0xFFFFFF;
	/**
	 * Stays 0 until an online status brings the real role.
	 */
	private int roleId = 0;

	private MSG_GET_DEVICE_VERSION_RESP version = null;
	private byte[] avcharmeter = new byte[8];
	/**
	 * Starts at 255, the value startVideo does not store; startVideo on a device or setCameraParam
	 * with mask bit 1 changes it.
	 */
	private int videoReso = 255;
	/**
	 * The default until the version reply, which picks MJPEG for series L and H.264 otherwise.
	 */
	private int videoCodecId = SEP2P_AppSDK.AV_CODECID_VIDEO_H264;
	private int audioCodecId = SEP2P_AppSDK.AV_CODECID_AUDIO_PCM;
	/**
	 * Per object: a channel object that starts its own video sets its own flag, which videoObj
	 * uses to route frames.
	 */
	private boolean videoStarted = false;
	private boolean selected = false;
	private boolean pushSelected = false;
	private Bitmap bmp = null;
	private int nSum = 0;
	private int sumPic = 0;
	private String tokenPublished = null;
	/**
	 * Appended to by the rec-file reply and emptied when a first page is requested, so pages
	 * accumulate.
	 */
	private final List<NetworkBean> recFileInfoList = new ArrayList<NetworkBean>();

	// battery base station / battery camera
	private int batteryPairNum = 0;
	/**
	 * Pair count, indexes and pair infos are kept on the base station; createBatteryCameraList
	 * copies status, index, power and alias onto each slot's object.
	 */
	private byte[] arrPairIndex = new byte[MSG_BATTERY_CAM_PAIR_INFO_REPORT.MAX_CHANNEL_OF_BATTERY_CAM];
	private CAM_PAIR_INFO[] pairInfos = null;
	private int batteryStatus = 0;
	private int batteryIndex = 0;
	private int batteryPower = 0;
	private String batteryAlias = "";

	// video, pictures, recording
	private Bitmap lastFrame = null;
	private int frameWidth = 0;
	private int frameHeight = 0;
	/**
	 * Set by startVideo and cleared by the next decoded frame, so listeners get updateFrameInfo
	 * after every start even when the size is unchanged; volatile because the two run on different
	 * threads.
	 */
	private volatile boolean frameInfoDue = false;
	private int recordChannel = 0;
	/**
	 * A one-element array because SE_MP4 create and destroy write the handle through it; -1 before
	 * any recording.
	 */
	private int[] recordHandle = { -1 };
	private String recordPath = null;
	private Thread recordTimer = null;

	// audio and talk
	private final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<byte[]>();
	/**
	 * When false, the playback thread still takes queued chunks but drops them, so the queue does
	 * not grow.
	 */
	private volatile boolean audioPlaying = false;
	/**
	 * The playback thread loops only while this still points at itself, so clearing it ends the
	 * loop even if the interrupt is missed.
	 */
	private volatile Thread audioThread = null;
	private volatile Thread talkThread = null;

	/** A device as CameraListAdapter3.addCamera builds it from a database row. */
	public CamObj(Context context, long dbId, String name, String did, String user, String pwd, int deviceType,
			int bellState, String push, int imnStatus) {
		// Chains to the channel constructor with no parent, fills the identity, then joins the
		// registry, so SDK callbacks for the DID reach it from then on.
		this(context, null, 0);
		this.dbId = dbId;
		this.name = name;
		this.strCamDid = did;
		this.user = user;
		this.pwd = pwd;
		this.m_nDeviceType = deviceType;
		this.bellState = bellState;
		this.push = push;
		this.imnStatus = imnStatus;
		synchronized (devices) {
			devices.add(this);
		}
	}

	/** One channel of a device: an NVR channel or the battery camera in slot channel. */
	private CamObj(Context context, CamObj parent, int channel) {
		// Keeps the application context rather than the given one, so a stored CamObj does not
		// hold an activity.
		this.context = context == null ? null : context.getApplicationContext();
		this.parent = parent;
		this.channel = channel;
		this.handler = new CamMessageHandler(this);
		// A child copies DID, type and database id once; the identity getters still read through
		// root().
		if (parent != null) {
			this.strCamDid = parent.strCamDid;
			this.m_nDeviceType = parent.m_nDeviceType;
			this.dbId = parent.dbId;
		}
	}

	/** The device itself (a channel's parent). */
	private CamObj root() {
		return parent == null ? this : parent;
	}

	/** The object that shows the given channel: the NVR channel or battery camera, else the device. */
	CamObj channelObj(int ch) {
		// Example: an NVR (type 1) with four channel objects and ch 2 returns m_nvrChannelObj[2];
		// ch 7 or an empty entry falls back to this device. A battery station (type 3) does the
		// same with its slots.
		if (m_nDeviceType == 1 && m_nvrChannelObj != null && ch >= 0 && ch < m_nvrChannelObj.length
				&& m_nvrChannelObj[ch] != null) {
			return m_nvrChannelObj[ch];
		}
		if (m_nDeviceType == 3 && ch >= 0 && ch < m_batteryCameraObj.length && m_batteryCameraObj[ch] != null) {
			return m_batteryCameraObj[ch];
		}
		return this;
	}

	/** The object that started the channel's video: the channel's own object, else the device (a tile of the four). */
	CamObj videoObj(int ch) {
		CamObj obj = channelObj(ch);
		// Trace: the device started video for a four-tile view and channel 1's object did not, so
		// channel 1's frames go to the device. If channel 1's object started its own video, or the
		// device did not, the channel object gets them.
		return obj.videoStarted || !videoStarted ? obj : this;
	}

	private int send(int msgType, byte[] data) {
		// Sends on the device's DID whatever object calls it, so a channel object's requests reach
		// its parent device; the SDK's return code is passed back unchanged.
		return SEP2P_AppSDK.SEP2P_SendMsg(getDid(), msgType, data, data.length);
	}

	private static byte[] ints(int... values) {
		// Four bytes per value, little-endian; for example ints(2, 1) gives 02 00 00 00 01 00 00
		// 00.
		byte[] data = new byte[values.length * 4];
		for (int i = 0; i < values.length; i++) {
			Convert.putInt_Little(data, i * 4, values[i]);
		}
		return data;
	}

	// ---------------------------------------------------------------- identity and state

	public String getDid() {
		// These identity getters and setters go through root(), so a channel object reads and
		// changes its device's fields.
		return root().strCamDid;
	}

	public void setDid(String did) {
		root().strCamDid = did;
	}

	public String getName() {
		return root().name;
	}

	public void setName(String name) {
		root().name = name;
	}

	public String getUser() {
		return root().user;
	}

	public void setUser(String user) {
		root().user = user;
	}

	public String getPwd() {
		return root().pwd;
	}

	public void setPwd(String pwd) {
		root().pwd = pwd;
	}

	public long getDBId() {
		return root().dbId;
	}

	public void setDBId(long dbId) {
		root().dbId = dbId;
	}

	/** 0/2 connecting, 3 failed, 4 disconnected, 5 invalid id, 6 offline, 7 timeout, 8 bad password, 10 too many users, 11 online, 0xFFFFFF unknown. */
	public int getStatus() {
		return root().status;
	}

	public boolean isConnected() {
		// Online is status 11 of the device, also when asked through a channel object.
		return getStatus() == 11;
	}

	public int getM_nDeviceType() {
		return m_nDeviceType;
	}

	public String getProductSeriesStr() {
		MSG_GET_DEVICE_VERSION_RESP v = root().version;
		return v == null ? "" : v.getProductSeries();
	}

	/** The first letter of the product series ('L' = 76). */
	public int getProductSeriesInt() {
		String series = getProductSeriesStr();
		// Returns 0 until a version reply has arrived or when the series is empty.
		return series.length() == 0 ? 0 : series.charAt(0);
	}

	public String getDevAdminName() {
		MSG_GET_DEVICE_VERSION_RESP v = root().version;
		return v == null ? "" : v.getDevAdminName();
	}

	public boolean isAdmin() {
		return root().roleId == X_ROLE_ID_ADMIN;
	}

	/** Visitors (X_ROLE_ID_USER) may only watch. */
	public boolean isOperatePTZ() {
		// Any other role, including 0 before the device is online, may not steer.
		return root().roleId == X_ROLE_ID_ADMIN || root().roleId == X_ROLE_ID_GUEST;
	}

	public boolean isMJpegVideo() {
		return getm_nCurVideoCodecID() == SEP2P_AppSDK.AV_CODECID_VIDEO_MJPEG;
	}

	public boolean isStartVideo() {
		return videoStarted;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setbPushSelected(boolean pushSelected) {
		this.pushSelected = pushSelected;
	}

	public int getnVideoReso() {
		return videoReso;
	}

	public void setnVideoReso(int reso) {
		videoReso = reso;
	}

	public byte[] getAVcharmeter() {
		return root().avcharmeter;
	}

	public int getm_nCurVideoCodecID() {
		return root().videoCodecId;
	}

	public int getm_nCurAudioCodecID() {
		return root().audioCodecId;
	}

	public Bitmap getBmp() {
		return bmp;
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}

	public int getnSum() {
		return nSum;
	}

	public void setnSum(int nSum) {
		this.nSum = nSum;
	}

	public int getSumPic() {
		return sumPic;
	}

	public void setSumPic(int sumPic) {
		this.sumPic = sumPic;
	}

	public String getpTokenPublished() {
		return root().tokenPublished;
	}

	public void setpTokenPublished(String token) {
		root().tokenPublished = token;
	}

	public int getImnPushFuction() {
		MSG_GET_DEVICE_VERSION_RESP v = root().version;
		return v == null ? 0 : v.getnImnPushFunction();
	}

	public int get_push_info() {
		return root().push_value_enable;
	}

	/** Turns the camera's push on (1) or off (0); the reply sets push_value_enable. */
	public int set_push_info(int enable) {
		// Only the first byte carries the flag; the other three stay zero.
		byte[] data = new byte[4];
		data[0] = (byte) enable;
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_IPUSH_INFO_REQ, data);
	}

	public int getIsSupportSpecialChar() {
		MSG_GET_DEVICE_VERSION_RESP v = root().version;
		return v == null ? 0 : v.getbIsSupportSpecialChar();
	}

	public int getbHasMICVolume() {
		MSG_GET_DEVICE_VERSION_RESP v = root().version;
		return v == null ? 0 : v.getbHasMICVolume();
	}

	public int getnDelAdd() {
		MSG_GET_DEVICE_VERSION_RESP v = root().version;
		return v == null ? 0 : v.getnDelAdd();
	}

	public int getNVRMaxChannelNum() {
		MSG_GET_DEVICE_VERSION_RESP v = root().version;
		return v == null ? 0 : v.getnMaxChannel();
	}

	/** The channel this object shows (0 for a device itself). */
	public int getM_nvr_nchannel() {
		return channel;
	}

	public String getFWDdnsAppVer() {
		MSG_GET_DEVICE_VERSION_RESP v = root().version;
		return v == null ? "" : v.getFWDdnsAppVer();
	}

	public String getP2pAPIVer() {
		MSG_GET_DEVICE_VERSION_RESP v = root().version;
		return v == null ? "" : v.getP2pAPIVer();
	}

	public String getP2pAppVer() {
		MSG_GET_DEVICE_VERSION_RESP v = root().version;
		return v == null ? "" : v.getP2pAppVer();
	}

	public String getP2pAppBuildTime() {
		MSG_GET_DEVICE_VERSION_RESP v = root().version;
		return v == null ? "" : v.getP2pAppBuildTime();
	}

	/** Remote (SD card) recordings of the queried day: path = gateway, size in KB = dhcpEnable, seconds = httpPort. */
	public List<NetworkBean> getRecFileInfoList() {
		return root().recFileInfoList;
	}

	public int getBatteryCameraStatus() {
		return batteryStatus;
	}

	public void setBatteryCameraStatus(int status) {
		batteryStatus = status;
	}

	public int getBatteryCameraIndex() {
		return batteryIndex;
	}

	public int getBatteryCameraPower() {
		return batteryPower;
	}

	public void setBatteryCameraPower(int power) {
		batteryPower = power;
	}

	public String getBatteryAliasName() {
		return batteryAlias;
	}

	public int getnBatteryCameraPairNum() {
		return root().batteryPairNum;
	}

	public byte[] getArrPairIndex() {
		return root().arrPairIndex;
	}

	// ---------------------------------------------------------------- connection

	public void regAVListener(IAVListener listener) {
		synchronized (listeners) {
			// Duplicates are ignored, so each listener gets one call per message however often it
			// registers.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void unregAVListener(IAVListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	private ArrayList<IAVListener> listenersCopy() {
		// Callers loop over this copy, so a listener may unregister during a callback and no lock
		// is held while listeners run.
		synchronized (listeners) {
			return new ArrayList<IAVListener>(listeners);
		}
	}

	public int connectDev() {
		CamObj dev = root();
		// Marks the device as connecting before the SDK call, so the status reads 2 until a
		// CONNECT_STATUS replaces it; the device's credentials are used even when a channel object
		// calls.
		dev.status = 2;
		return SEP2P_AppSDK.SEP2P_Connect(dev.strCamDid, dev.user, dev.pwd);
	}

	public int disconnectDev() {
		CamObj dev = root();
		// Only an online or connecting status becomes 4; a failure status such as 8 (bad password)
		// is kept.
		if (dev.status == 11 || dev.status == 2 || dev.status == 0) {
			dev.status = 4;
		}
		// Only the device's flag is cleared; channel objects keep their own videoStarted.
		dev.videoStarted = false;
		return SEP2P_AppSDK.SEP2P_Disconnect(dev.strCamDid);
	}

	/** Gives up the connection attempt in progress. */
	public void StopSearch() {
		// Unlike disconnectDev, this leaves the status and the video flag unchanged.
		SEP2P_AppSDK.SEP2P_Disconnect(getDid());
	}

	/** Disconnects and forgets the device. */
	public void destory() {
		// Recording, playback and talk end before disconnecting, so the MP4 is closed and entered
		// in the database. Removing the device then stops SDK callbacks from reaching it.
		stopRecord();
		endAudioThread();
		endTalkData();
		disconnectDev();
		synchronized (devices) {
			devices.remove(root());
		}
	}

	public void createNVRObjList() {
		// The count comes from the version reply, so before that reply the array is empty.
		// Existing channel objects are replaced, and listeners registered on them no longer hear
		// replies.
		int count = getNVRMaxChannelNum();
		CamObj[] channels = new CamObj[count];
		for (int i = 0; i < count; i++) {
			channels[i] = new CamObj(context, this, i);
		}
		m_nvrChannelObj = channels;
	}

	/** Builds a battery camera for each paired slot of the last pair report (0x1E1). */
	public void createBatteryCameraList() {
		// Reads the last stored pair report; nothing happens before one has arrived.
		CAM_PAIR_INFO[] infos = pairInfos;
		if (infos == null) {
			return;
		}
		// A paired slot keeps its object across reports, so listeners on that battery camera stay
		// in place; an unpaired slot loses its object.
		for (int slot = 0; slot < m_batteryCameraObj.length; slot++) {
			if (infos[slot].getCamPaired() == 0) {
				m_batteryCameraObj[slot] = null;
				continue;
			}
			CamObj cam = m_batteryCameraObj[slot];
			if (cam == null) {
				cam = new CamObj(context, this, slot);
				m_batteryCameraObj[slot] = cam;
			}
			// Set directly on the slot object, because these per-slot values are not read through
			// root().
			cam.batteryStatus = infos[slot].getCamOnline();
			cam.batteryIndex = infos[slot].getnCamIndex();
			cam.batteryPower = infos[slot].getByt_CamnPower();
			cam.batteryAlias = infos[slot].getByt_chAlias();
		}
	}

	// ---------------------------------------------------------------- replies

	void handleMsg(int msgType, byte[] data, int len, int ch) {
		// State is updated before any listener runs, so a listener that reads this object's
		// getters already sees the reply's values.
		switch (msgType) {
		case SEP2P_AppSDK.SEP2P_MSG_CONNECT_STATUS: {
			MSG_CONNECT_STATUS connectStatus = new MSG_CONNECT_STATUS(data);
			// Every status is stored. Online (11) triggers follow-up requests; any status other
			// than online or connecting (2) also clears the video flag.
			status = connectStatus.getConnectStatus();
			if (status == 11) {
				// The role arrives with the online status. A version request and a snapshot of
				// channel 0 follow at once, and SDKCallback keeps that snapshot's reply as the
				// list thumbnail.
				roleId = connectStatus.getnRoleID();
				send(SEP2P_AppSDK.SEP2P_MSG_GET_DEVICE_VERSION_REQ, new byte[0]);
				send(SEP2P_AppSDK.SEP2P_MSG_SNAP_PICTURE_REQ, ints(0));
			} else if (status != 2) {
				videoStarted = false;
			}
			break;
		}
		case SEP2P_AppSDK.SEP2P_MSG_GET_DEVICE_VERSION_RESP:
			version = new MSG_GET_DEVICE_VERSION_RESP(data);
			avcharmeter = version.getAVcharmeter();
			// Series L counts as MJPEG and every other series as H.264, so isMJpegVideo follows
			// the version reply.
			videoCodecId = getProductSeriesStr().equals("L") ? SEP2P_AppSDK.AV_CODECID_VIDEO_MJPEG
					: SEP2P_AppSDK.AV_CODECID_VIDEO_H264;
			// getNVRMaxChannelNum reads the version stored just above, so the handler gets 10002
			// only after that and only while no channel objects exist.
			if (m_nDeviceType == 1 && m_nvrChannelObj == null) {
				handler.sendEmptyMessage(10002);
			}
			// Push info is requested only when the device reports IMN push function 1.
			if (getImnPushFuction() == 1) {
				send(SEP2P_AppSDK.SEP2P_MSG_GET_IPUSH_INFO_REQ, new byte[0]);
			}
			break;
		case SEP2P_AppSDK.SEP2P_MSG_GET_IPUSH_INFO_RESP:
		case SEP2P_AppSDK.SEP2P_MSG_SET_IPUSH_INFO_RESP: {
			// GET and SET replies are parsed with the same layout.
			MSG_SET_IPUSH_INFO_RESP resp = new MSG_SET_IPUSH_INFO_RESP(data);
			push_value_enable = resp.getByte_bEnable();
			handler.sendEmptyMessage(10004);
			// The string starts at byte 4. A GET reply with a non-empty string hands it to the
			// handler as 10003.
			String serverInfo = Convert.bytesToString(data, 4);
			if (msgType == SEP2P_AppSDK.SEP2P_MSG_GET_IPUSH_INFO_RESP && serverInfo.length() > 0) {
				handler.sendMessage(handler.obtainMessage(10003, serverInfo));
			}
			break;
		}
		case SEP2P_AppSDK.SEP2P_MSG_BATTERY_CAM_PAIR_INFO_REPORT: {
			// Only the report is stored here; the slot objects change when createBatteryCameraList
			// later reads pairInfos.
			MSG_BATTERY_CAM_PAIR_INFO_REPORT report = new MSG_BATTERY_CAM_PAIR_INFO_REPORT(data);
			batteryPairNum = report.getnPairNum();
			arrPairIndex = report.getByt_nPairIndex();
			pairInfos = report.getStCameraPairInfo();
			handler.sendEmptyMessage(10006);
			break;
		}
		case SEP2P_AppSDK.SEP2P_MSG_GET_REC_FILE_BY_DATE_RESP: {
			// A little-endian count sits at byte 0, then 136-byte records from byte 8: a 128-byte
			// path, the size at +128 and the seconds at +132. For example, the second record
			// starts at 8 + 136 = 144 and its size is at 272.
			int count = Convert.byteArrayToInt_Little(data, 0);
			for (int i = 0; i < count; i++) {
				int off = 8 + i * 136;
				NetworkBean bean = new NetworkBean();
				bean.setGateway(Convert.bytesToString(data, off));
				bean.setDhcpEnable(Convert.byteArrayToInt_Little(data, off + 128));
				bean.setHttpPort(Convert.byteArrayToInt_Little(data, off + 132));
				recFileInfoList.add(bean);
			}
			break;
		}
		default:
			break;
		}
		// This object's listeners get the message first. Then each channel object's listeners get
		// it with the child as the source, so a screen bound to a channel also sees its device's
		// replies.
		for (IAVListener listener : listenersCopy()) {
			listener.updateMsg(this, msgType, data, len, ch);
		}
		for (CamObj child : children()) {
			for (IAVListener listener : child.listenersCopy()) {
				listener.updateMsg(child, msgType, data, len, ch);
			}
		}
	}

	private ArrayList<CamObj> children() {
		// NVR channels first, then battery slots, with empty entries skipped; the NVR array is
		// read once into a local.
		ArrayList<CamObj> list = new ArrayList<CamObj>();
		CamObj[] nvr = m_nvrChannelObj;
		if (nvr != null) {
			for (CamObj c : nvr) {
				if (c != null) {
					list.add(c);
				}
			}
		}
		for (CamObj c : m_batteryCameraObj) {
			if (c != null) {
				list.add(c);
			}
		}
		return list;
	}

	/** An alarm of the camera becomes a row of its alarm log, and AlarmLogActivity is told. */
	private void logAlarm(EVENT_DATA event) {
		int type = event.getnTypeNotify();
		// For example, type 6 gives "PIR alarm", while type 0, a negative type or 8 and above give
		// "Alarm".
		String content = ALARM_NAMES[type > 0 && type < ALARM_NAMES.length ? type : 0];
		// On an NVR or battery station the channel is shown one-based, so channel 0 becomes "(1)".
		if (m_nDeviceType == 1 || m_nDeviceType == 3) {
			content = content + " (" + (event.getnchannel() + 1) + ")";
		}
		// The log screen finds a row by its time, so two alarms of one second keep apart by the milliseconds.
		String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
		// Stored under the device's DID; the alarm_log_action broadcast then lets an open log
		// screen reload.
		CameraDbHelper.getInstance(context).insertAlarmLog(getDid(), createTime, content);
		context.sendBroadcast(new Intent("alarm_log_action"));
	}

	/** The camera's snapshot after connecting is kept as the list thumbnail, IPcamer/picid/<did>.jpg. */
	private void saveThumbnail(byte[] jpeg, int len) {
		// Without mounted external storage there is no thumbnail and no database row.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "IPcamer/picid");
		File file = new File(dir, getDid() + ".jpg");
		// The picture row is added only after the write succeeded.
		if (writeFile(file, jpeg, len)) {
			CameraDbHelper.getInstance(context).insertPicture(getDid(), file.getAbsolutePath());
		}
	}

	private static boolean writeFile(File file, byte[] data, int len) {
		// Creates missing folders first and writes the first len bytes, not the whole array.
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data, 0, len);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// ---------------------------------------------------------------- video

	public int startVideo(int codec, int resoOrStream, int ch) {
		// Set before sending, so videoObj routes frames to this object as soon as they arrive.
		videoStarted = true;
		// Channel objects never change videoReso, and 255 leaves the device's value as it is.
		if (resoOrStream != 255 && parent == null) {
			videoReso = resoOrStream;
		}
		// the views of this start wait for the frame size (their spinner stays up until then)
		frameInfoDue = true;
		// Payload: channel, resolution or stream, codec, each four bytes little-endian.
		return send(SEP2P_AppSDK.SEP2P_MSG_START_VIDEO, ints(ch, resoOrStream, codec));
	}

	public int stopVideo(int ch) {
		videoStarted = false;
		return send(SEP2P_AppSDK.SEP2P_MSG_STOP_VIDEO, ints(ch));
	}

	void handleVideo(int codecId, byte[] data, int len, long timestamp) {
		// Every frame goes through BitmapFactory; when it returns null, the frame is dropped
		// before recording and before any listener call.
		Bitmap frame = BitmapFactory.decodeByteArray(data, 0, len);
		if (frame == null) {
			return;
		}
		// Size info goes out after each start and whenever the size changes. For example, 640x480
		// frames followed by 1280x720 frames report once at the switch.
		boolean sizeChanged = frameInfoDue || frame.getWidth() != frameWidth || frame.getHeight() != frameHeight;
		frameInfoDue = false;
		frameWidth = frame.getWidth();
		frameHeight = frame.getHeight();
		lastFrame = frame;
		if (m_isRecording) {
			// The recording receives the received bytes, not the decoded bitmap, with the SDK
			// timestamp.
			SE_MP4.SEMP4Write_AddVideoFrame(recordHandle[0], data, len, timestamp);
		}
		for (IAVListener listener : listenersCopy()) {
			if (sizeChanged) {
				listener.updateFrameInfo(this, frameWidth, frameHeight);
			}
			// Listeners get both the received bytes and the decoded bitmap of the same frame.
			listener.updateBmpFrame(this, data, frame);
			listener.updateFrameTimestamp(this, timestamp, 0, 0);
		}
	}

	// ---------------------------------------------------------------- audio and talk

	public int reqStartAudio(int audioCodec, int ch) {
		// Payload: channel, then audio codec.
		return send(SEP2P_AppSDK.SEP2P_MSG_START_AUDIO, ints(ch, audioCodec));
	}

	public int reqStopAudio(int ch) {
		return send(SEP2P_AppSDK.SEP2P_MSG_STOP_AUDIO, ints(ch));
	}

	/** Starts the thread that plays the camera's sound while audioPlayStart is on. */
	public void beginAudioThread() {
		// One playback thread per object; a call while one runs does nothing.
		if (audioThread != null) {
			return;
		}
		// Drops chunks left over from an earlier session.
		audioQueue.clear();
		audioThread = new Thread("CamObj-audio") {
			public void run() {
				// 8 kHz mono 16-bit PCM is 16000 bytes a second, so the 3200-byte floor is 200 ms
				// of sound.
				int bufSize = Math.max(AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT), 3200);
				AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM);
				track.play();
				try {
					// take blocks. The interrupt from endAudioThread breaks the wait, and the
					// identity check ends the loop if a chunk arrived instead.
					while (audioThread == this) {
						byte[] pcm = audioQueue.take();
						if (audioPlaying) {
							track.write(pcm, 0, pcm.length);
						}
					}
				} catch (InterruptedException e) {
					// ended
				} finally {
					// The track is stopped and released on every way out of the loop.
					track.stop();
					track.release();
				}
			}
		};
		audioThread.start();
	}

	public void endAudioThread() {
		// Clears the field before interrupting, so the thread's own check fails and
		// beginAudioThread can start a new thread at once.
		Thread t = audioThread;
		audioThread = null;
		if (t != null) {
			t.interrupt();
		}
	}

	public void audioPlayStart() {
		audioPlaying = true;
	}

	public void audioPlayStop() {
		audioPlaying = false;
	}

	void handleAudio(byte[] data, int len) {
		// Sound that arrives without a playback thread is discarded, not queued.
		if (audioThread != null) {
			byte[] pcm = new byte[len];
			System.arraycopy(data, 0, pcm, 0, len);
			audioQueue.offer(pcm);
		}
	}

	/** The reply 0x115 (277) says whether talking is granted (byte0 0) or another client talks (1). */
	public int reqStartTalk() {
		// Uses this object's channel; a device sends channel 0.
		return reqStartTalk(channel);
	}

	public int reqStartTalk(int ch) {
		return send(SEP2P_AppSDK.SEP2P_MSG_START_TALK, ints(ch));
	}

	public int reqStopTalk() {
		return reqStopTalk(channel);
	}

	public int reqStopTalk(int ch) {
		return send(SEP2P_AppSDK.SEP2P_MSG_STOP_TALK, ints(ch));
	}

	/** Sends the phone's microphone to the camera until endTalkData. */
	public void beginTalkData() {
		if (talkThread != null) {
			return;
		}
		talkThread = new Thread("CamObj-talk") {
			public void run() {
				int bufSize = Math.max(AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT), 640);
				AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize);
				byte[] pcm = new byte[640];
				recorder.startRecording();
				try {
					while (talkThread == this) {
						int n = recorder.read(pcm, 0, pcm.length);
						if (n > 0) {
							// Only the bytes actually read are sent, on the device's DID.
							SEP2P_AppSDK.SEP2P_SendTalkData(getDid(), pcm, n);
						}
						Thread.sleep(40);
					}
				} catch (InterruptedException e) {
					// ended
				} finally {
					recorder.stop();
					recorder.release();
				}
			}
		};
		talkThread.start();
	}

	public void endTalkData() {
		Thread t = talkThread;
		talkThread = null;
		if (t != null) {
			t.interrupt();
		}
	}

	/** cmd: 0 stop, 1..4 directions, 48/49 tours, 64 set preset, 65 call preset. */
	public int PTZCtrol(int cmd, int arg, int ch) {
		// The payload order is cmd, arg, channel, while most requests here put the channel first.
		return send(SEP2P_AppSDK.SEP2P_MSG_PTZ_CONTROL_REQ, ints(cmd, arg, ch));
	}

	// ---------------------------------------------------------------- pictures and recording

	/**
	 * Saves the last frame of channel ch. lastFrame false: a picture for the picture tab,
	 * IPcamer/picture/<did>/yyyy-MM-dd_HH-mm-ss_<ch>.jpg, recorded in the database; true: the
	 * frame shown for a battery camera in its list, IPcamer/iSmartViewPro/lastFramePic/<did>/<ch>.jpg.
	 * Returns 0, or -1 when no frame has arrived.
	 */
	public int getSnapshot(int ch, boolean lastFrame) {
		// Looked up through the device, so whichever object is asked, the bitmap comes from the
		// object that decodes channel ch.
		Bitmap frame = root().videoObj(ch).lastFrame;
		if (frame == null) {
			return -1;
		}
		File file;
		// Here lastFrame is the boolean argument; the bitmap is already held in frame.
		if (lastFrame) {
			file = new File(Environment.getExternalStorageDirectory(),
					"IPcamer/iSmartViewPro/lastFramePic/" + getDid() + "/" + ch + ".jpg");
		} else {
			String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
			file = new File(Environment.getExternalStorageDirectory(),
					"IPcamer/picture/" + getDid() + "/" + time + "_" + ch + ".jpg");
		}
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Saves the decoded bitmap as a JPEG at quality 90.
			frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		// Only pictures for the picture tab get a database row; the battery list frame overwrites
		// its fixed file.
		if (!lastFrame) {
			CameraDbHelper.getInstance(context).insertRecord(getDid(), file.getAbsolutePath(), "picture", ch);
		}
		return 0;
	}

	public void startStopRecord() {
		// Records this object's own channel.
		bs_startStopRecord(channel);
	}

	/**
	 * Starts or stops recording channel ch to IPcamer/video/<did>!yyyy-MM-dd_HH-mm-ss_<ch>.mp4 (the
	 * video tab groups the files by the DID before "!"); the file is recorded in the database.
	 */
	public void bs_startStopRecord(int ch) {
		// A second call stops the recording in progress, whatever channel it was started on.
		if (m_isRecording) {
			stopRecord();
			return;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
		File file = new File(Environment.getExternalStorageDirectory(),
				"IPcamer/video/" + getDid() + "!" + time + "_" + ch + ".mp4");
		file.getParentFile().mkdirs();
		// The MP4 is opened with the current codec and this object's last frame size. If either
		// step fails, the writer is destroyed and recording stays off.
		if (SE_MP4.SEMP4Write_Create(recordHandle) < 0 || SE_MP4.SEMP4Write_OpenMp4File(recordHandle[0],
				file.getAbsolutePath(), getm_nCurVideoCodecID(), frameWidth, frameHeight) < 0) {
			SE_MP4.SEMP4Write_Destroy(recordHandle);
			return;
		}
		// Recording state is set only after the file has opened.
		recordPath = file.getAbsolutePath();
		recordChannel = ch;
		m_isRecording = true;
		showRecording(true);
		recordTimer = new Thread("CamObj-record") {
			public void run() {
				int ticks = 0;
				try {
					// Ticks every 50 ms. Each tick posts 10000 with the count, and every 20th
					// tick, once a second, posts 10001 with the formatted file size; for example,
					// tick 40 is two seconds in.
					while (recordTimer == this) {
						Thread.sleep(50);
						ticks++;
						handler.sendMessage(handler.obtainMessage(10000, ticks, 0));
						if (ticks % 20 == 0) {
							Message msg = handler.obtainMessage(10001);
							Bundle bundle = new Bundle();
							bundle.putString("sd_size", Formatter.formatFileSize(context, new File(recordPath).length()));
							msg.setData(bundle);
							handler.sendMessage(msg);
						}
					}
				} catch (InterruptedException e) {
					// stopped
				}
			}
		};
		recordTimer.start();
	}

	public void stopRecord() {
		// Does nothing when not recording, so destory and repeated stops can call it freely.
		if (!m_isRecording) {
			return;
		}
		// The flag drops before the file closes, so handleVideo stops adding frames first.
		m_isRecording = false;
		Thread t = recordTimer;
		recordTimer = null;
		if (t != null) {
			t.interrupt();
		}
		SE_MP4.SEMP4Write_CloseMp4File(recordHandle[0]);
		SE_MP4.SEMP4Write_Destroy(recordHandle);
		// The finished MP4 is entered in the database as a video of recordChannel.
		CameraDbHelper.getInstance(context).insertRecord(getDid(), recordPath, "video", recordChannel);
		showRecording(false);
	}

	public void bs_stopRecord() {
		stopRecord();
	}

	/** The live view's recording bar (time and size) shows while recording. */
	private void showRecording(final boolean on) {
		// Posted through the handler rather than set here. A battery station (type 3) uses the
		// battery live view's bar, and any other type uses the plain live view's bar.
		handler.post(new Runnable() {
			public void run() {
				if (m_nDeviceType == 3) {
					if (BatteryTouchedViewActivity.videoLuLayout != null) {
						BatteryTouchedViewActivity.videoLuLayout.setVisibility(on ? View.VISIBLE : View.GONE);
					}
				} else if (TouchedViewActivity.videoLuLayout != null) {
					TouchedViewActivity.videoLuLayout.setVisibility(on ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	// ---------------------------------------------------------------- settings

	public int getCameraParam() {
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_CAMERA_PARAM_REQ, new byte[0]);
	}

	/** mask: 1 reso, 2 bright, 4 contrast, 8 hue, 16 saturation, 64 power frequency, 128 flip, 256 IR led, 1024 mic, 2048 speaker. */
	public int setCameraParam(int reso, int bright, int contrast, int hue, int saturation, int mode, int flip,
			int irLed, int micVolume, int speakerVolume, int mask) {
		// Ten 4-byte values fill the start of the buffer and the mask goes right after MY_LEN; for
		// example, flip, the seventh value, lands at byte 24.
		byte[] data = new byte[MSG_GET_CAMERA_PARAM_RESP.MY_LEN + 4];
		int[] values = { reso, bright, contrast, hue, saturation, mode, flip, irLed, micVolume, speakerVolume };
		for (int i = 0; i < values.length; i++) {
			Convert.putInt_Little(data, i * 4, values[i]);
		}
		Convert.putInt_Little(data, MSG_GET_CAMERA_PARAM_RESP.MY_LEN, mask);
		// A resolution is remembered locally only when mask bit 1 says it is being set.
		if ((mask & 1) != 0) {
			videoReso = reso;
		}
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_CAMERA_PARAM_REQ, data);
	}

	/** The OSD (mask 0x20): name, time and temperature/humidity shown on the picture. */
	public int setOSDCameraParam(int reso, int bright, int contrast, int hue, int saturation, int mode, int flip,
			int mask, int bOSDName, int bOSDTime, int bOSDTempHumi, String osdName) {
		// The first seven values fill bytes 0 to 27, leaving 28 to 39 zero; the OSD flags go at
		// 40, 44 and 48 and a 64-byte name at 52.
		byte[] data = new byte[MSG_GET_CAMERA_PARAM_RESP.MY_LEN + 4];
		int[] values = { reso, bright, contrast, hue, saturation, mode, flip };
		for (int i = 0; i < values.length; i++) {
			Convert.putInt_Little(data, i * 4, values[i]);
		}
		Convert.putInt_Little(data, 40, bOSDName);
		Convert.putInt_Little(data, 44, bOSDTime);
		Convert.putInt_Little(data, 48, bOSDTempHumi);
		Convert.putString(data, 52, 64, osdName);
		Convert.putInt_Little(data, MSG_GET_CAMERA_PARAM_RESP.MY_LEN, mask);
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_CAMERA_PARAM_REQ, data);
	}

	public int setDefaultValue() {
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_CAMERA_PARAM_DEFAULT_REQ, new byte[0]);
	}

	public int getCurrentwifi() {
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_CURRENT_WIFI_REQ, new byte[0]);
	}

	public int getWifiList() {
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_WIFI_LIST_REQ, new byte[0]);
	}

	public int setCurrentWifi(int enable, String ssid, int mode, int authType, int wepEncrypt, int wepKeyFormat,
			int wepDefaultKey, String key1, String key2, String key3, String key4, int key1Bits, int key2Bits,
			int key3Bits, int key4Bits, String wpaPsk, byte reqTest) {
		// The layout follows the current-wifi reply: SSID at 4, ints from 72, four 64-byte WEP
		// keys from 92, key bit counts from 348 and the WPA key at 364. reqTest is one byte right
		// after MY_LEN.
		byte[] data = new byte[MSG_GET_CURRENT_WIFI_RESP.MY_LEN + 4];
		Convert.putInt_Little(data, 0, enable);
		Convert.putString(data, 4, 64, ssid);
		Convert.putInt_Little(data, 72, mode);
		Convert.putInt_Little(data, 76, authType);
		Convert.putInt_Little(data, 80, wepEncrypt);
		Convert.putInt_Little(data, 84, wepKeyFormat);
		Convert.putInt_Little(data, 88, wepDefaultKey);
		Convert.putString(data, 92, 64, key1);
		Convert.putString(data, 156, 64, key2);
		Convert.putString(data, 220, 64, key3);
		Convert.putString(data, 284, 64, key4);
		Convert.putInt_Little(data, 348, key1Bits);
		Convert.putInt_Little(data, 352, key2Bits);
		Convert.putInt_Little(data, 356, key3Bits);
		Convert.putInt_Little(data, 360, key4Bits);
		Convert.putString(data, 364, 64, wpaPsk);
		data[MSG_GET_CURRENT_WIFI_RESP.MY_LEN] = reqTest;
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_CURRENT_WIFI_REQ, data);
	}

	public int getUserInfo() {
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_USER_INFO_REQ, new byte[0]);
	}

	public int setUserInfo(String visitor, String visitorPwd, String admin, String adminPwd) {
		// Visitor name and password go at 0 and 64, admin name and password at 256 and 320, 64
		// bytes each; the bytes between stay zero.
		byte[] data = new byte[MSG_GET_USER_INFO_RESP.MY_LEN];
		Convert.putString(data, 0, 64, visitor);
		Convert.putString(data, 64, 64, visitorPwd);
		Convert.putString(data, 256, 64, admin);
		Convert.putString(data, 320, 64, adminPwd);
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_USER_INFO_REQ, data);
	}

	public int getUserInfo2() {
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_USER_INFO2_REQ, new byte[0]);
	}

	/** op: 1 add, 2 delete, 3 modify; the reply is 327. */
	public int setUserInfo2(int type, int op, String userName, String userPwd, int roleId, int userId) {
		// Seventy-six bytes: op at 0, a 32-byte name at 4, a 32-byte password at 36, the role at
		// 68 and the user id at 72.
		byte[] data = new byte[76];
		Convert.putInt_Little(data, 0, op);
		Convert.putString(data, 4, 32, userName);
		Convert.putString(data, 36, 32, userPwd);
		Convert.putInt_Little(data, 68, roleId);
		Convert.putInt_Little(data, 72, userId);
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_USER_INFO2_REQ, data);
	}

	public int getDateTime() {
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_DATETIME_REQ, new byte[0]);
	}

	public int setDateTime(int secToNow, int secTimeZone, int enableNTP, String ntpServer, int indexTimeZoneTable) {
		// Seconds at 0, zone offset at 4, NTP flag at 8, a 64-byte server at 12 and the zone table
		// index at 76.
		byte[] data = new byte[MSG_GET_DATETIME_RESP.MY_LEN];
		Convert.putInt_Little(data, 0, secToNow);
		Convert.putInt_Little(data, 4, secTimeZone);
		Convert.putInt_Little(data, 8, enableNTP);
		Convert.putString(data, 12, 64, ntpServer);
		Convert.putInt_Little(data, 76, indexTimeZoneTable);
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_DATETIME_REQ, data);
	}

	public int getEmailInfo() {
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_EMAIL_INFO_REQ, new byte[0]);
	}

	public int setEmailInfo(String smtpSvr, String smtpUser, String smtpPwd, String sender, String receiver1,
			String receiver2, String receiver3, String receiver4, String subject, int smtpPort, int sslAuth,
			String text) {
		byte[] data = new byte[MSG_GET_EMAIL_INFO_RESP.MY_LEN];
		// Nine 64-byte strings fill bytes 0 to 575, then the port goes at 576, the SSL flag at 580
		// and the text at 584.
		String[] strings = { smtpSvr, smtpUser, smtpPwd, sender, receiver1, receiver2, receiver3, receiver4, subject };
		for (int i = 0; i < strings.length; i++) {
			Convert.putString(data, i * 64, 64, strings[i]);
		}
		Convert.putInt_Little(data, 576, smtpPort);
		Convert.putInt_Little(data, 580, sslAuth);
		Convert.putString(data, 584, 64, text);
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_EMAIL_INFO_REQ, data);
	}

	public int getFTPInfo() {
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_FTP_INFO_REQ, new byte[0]);
	}

	public int setFTPInfo(String ftpSvr, String user, String pwd, String dir, int port, int mode,
			int uploadInterval, int testWhenSetting, int passive) {
		// Four 64-byte strings fill bytes 0 to 255, then five ints go from 256 to 275.
		byte[] data = new byte[MSG_GET_FTP_INFO_RESP.MY_LEN];
		Convert.putString(data, 0, 64, ftpSvr);
		Convert.putString(data, 64, 64, user);
		Convert.putString(data, 128, 64, pwd);
		Convert.putString(data, 192, 64, dir);
		Convert.putInt_Little(data, 256, port);
		Convert.putInt_Little(data, 260, mode);
		Convert.putInt_Little(data, 264, uploadInterval);
		Convert.putInt_Little(data, 268, testWhenSetting);
		Convert.putInt_Little(data, 272, passive);
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_FTP_INFO_REQ, data);
	}

	/** The camera tries its FTP server; reply 357, byte0 0 = reached. */
	public int getTestFTP() {
		return send(SEP2P_AppSDK.SEP2P_MSG_TEST_FTP_REQ, new byte[0]);
	}

	public int getAlarmInfo() {
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_ALARM_INFO_REQ, new byte[0]);
	}

	/** data: a MSG_GET_ALARM_INFO_RESP's bytes. */
	public int setAlarmInfo_new(byte[] data) {
		byte[] req = new byte[MSG_GET_ALARM_INFO_RESP.MY_LEN];
		// Copies at most MY_LEN bytes: a shorter array leaves the rest zero, and a longer one is
		// cut.
		System.arraycopy(data, 0, req, 0, Math.min(data.length, req.length));
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_ALARM_INFO_REQ, req);
	}

	public int getSDCardInfo() {
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_SDCARD_REC_PARAM_REQ, new byte[0]);
	}

	public int setSDcardInfo(int recordCover, int recordTimeLen, int recordTime, int channel) {
		return send(SEP2P_AppSDK.SEP2P_MSG_SET_SDCARD_REC_PARAM_REQ,
				ints(recordCover, recordTimeLen, recordTime, channel));
	}

	public int formatSDcard() {
		return send(SEP2P_AppSDK.SEP2P_MSG_FORMAT_SDCARD_REQ, new byte[0]);
	}

	public int getVersionInfo() {
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_DEVICE_VERSION_REQ, new byte[0]);
	}

	/** 0 = sent. */
	public int setRebootDevice() {
		return send(SEP2P_AppSDK.SEP2P_MSG_REBOOT_DEVICE_REQ, new byte[0]);
	}

	public int setRestoreFactory() {
		return send(SEP2P_AppSDK.SEP2P_MSG_RESTORE_FACTORY_REQ, new byte[0]);
	}

	public int getBatteryParam(byte ch) {
		// The slot goes in the first byte of a four-byte payload.
		return send(SEP2P_AppSDK.SEP2P_MSG_BATTERY_CAM_GET_PARAM_REQ, new byte[] { ch, 0, 0, 0 });
	}

	/** In the order of MSG_BATTERY_CAM_SET_PARAM_RESP; mask 2 flip, 4 PIR, 8 record length, 16 OSD, 32 bell. */
	public int setBatteryParam(int ch, int power, int flip, int pirSensitivity, int osd, int bell, int bellVolume,
			int beepWhenBoot, int ledRed, int ledBlue, int recLenSec, int mask, int pushWhenAlarm,
			int languageIndex, int serverPush) {
		// Twenty bytes: the first ten values one byte each at 0 to 9, the record length as a
		// little-endian short at 10, the mask at 12, and three single bytes at 17, 18 and 19.
		// Values above 255 keep only their low byte.
		byte[] data = new byte[20];
		int[] values = { ch, power, flip, pirSensitivity, osd, bell, bellVolume, beepWhenBoot, ledRed, ledBlue };
		for (int i = 0; i < values.length; i++) {
			data[i] = (byte) values[i];
		}
		Convert.putShort_Little(data, 10, recLenSec);
		Convert.putInt_Little(data, 12, mask);
		data[17] = (byte) pushWhenAlarm;
		data[18] = (byte) languageIndex;
		data[19] = (byte) serverPush;
		return send(SEP2P_AppSDK.SEP2P_MSG_BATTERY_CAM_SET_PARAM_REQ, data);
	}

	/** Unpairs the battery camera of slot ch; reply 487 and a new pair report 481. */
	public int delBatteryCamera(byte ch) {
		return send(SEP2P_AppSDK.SEP2P_MSG_BATTERY_CAM_DEL_CHANNEL_REQ, new byte[] { ch, 0, 0, 0 });
	}

	/**
	 * Plays the SD-card recording path (as getRecFileInfoList gives it) from positionSec on channel
	 * ch: reply 451 (byte0..3: 0 ok, 11 already playing, 12 open failed), its frames as video of
	 * this object, 455 at its end.
	 */
	public int startPlayRecFile(int ch, String path, int positionSec) {
		// Channel at 0, start second at 4 and a 128-byte path at 8, the same width as the paths in
		// the rec-file reply.
		byte[] data = new byte[8 + 128];
		Convert.putInt_Little(data, 0, ch);
		Convert.putInt_Little(data, 4, positionSec);
		Convert.putString(data, 8, 128, path);
		return send(SEP2P_AppSDK.SEP2P_MSG_START_PLAY_REC_FILE_REQ, data);
	}

	public int stopPlayRecFile(int ch) {
		return send(SEP2P_AppSDK.SEP2P_MSG_STOP_PLAY_REC_FILE_REQ, ints(ch));
	}

	/**
	 * Asks for the SD-card recordings of a day (yyyymmdd, e.g. 20240105) on channel ch (-1 all);
	 * firstPage starts again from the first file, else the next page follows. The files are added
	 * to getRecFileInfoList() before the reply (0x1C1) reaches the listeners.
	 */
	public int getRemote_rec_file_by_yyyymmdd(int ch, int yyyymmdd, boolean firstPage) {
		// The list is the device's and is shared with its channels; handleMsg appends each page to
		// it.
		if (firstPage) {
			root().recFileInfoList.clear();
		}
		// The third int is 1 for a first page and 0 for the next.
		return send(SEP2P_AppSDK.SEP2P_MSG_GET_REC_FILE_BY_DATE_REQ, ints(ch, yyyymmdd, firstPage ? 1 : 0));
	}
}
