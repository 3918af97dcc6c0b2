package com.p2p;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.utility.Convert;
import com.utility.FILE_INFO;
import com.utility.SE_MP4;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * STAND-IN for the camera SDK's native P2P library (libSEP2P_AppSDK, reached through JNI), together
 * with the cameras at its far end. The cameras it can reach are listed in a settings file: the
 * system property "standin.cameras", default "stubs/standin-cameras.properties" (relative to the
 * working directory). Each camera keeps its own state: what a set request stores is what a later get
 * returns, in the byte layout that the com.p2p struct of the reply parses. Replies come from the
 * SDK's own thread, a little later, as from a device.
 *
 * Requests (SEP2P_SendMsg) carry the id of the reply minus one (0x120 -> 0x121 ...).
 * Tests can raise an alarm on a camera with raiseAlarm(did, channel, type).
 */
public class SEP2P_AppSDK {

	// Message ids (request = reply - 1)
	public static final int SEP2P_MSG_CONNECT_STATUS = 0x100;
	public static final int SEP2P_MSG_START_VIDEO = 0x110;
	public static final int SEP2P_MSG_STOP_VIDEO = 0x112;
	public static final int SEP2P_MSG_START_AUDIO = 0x113;
	public static final int SEP2P_MSG_START_TALK = 0x114;
	public static final int SEP2P_MSG_START_TALK_RESP = 0x115;
	public static final int SEP2P_MSG_STOP_TALK = 0x116;
	public static final int SEP2P_MSG_STOP_AUDIO = 0x117;
	public static final int SEP2P_MSG_GET_CAMERA_PARAM_REQ = 0x120;
	public static final int SEP2P_MSG_GET_CAMERA_PARAM_RESP = 0x121;
	public static final int SEP2P_MSG_SET_CAMERA_PARAM_REQ = 0x122;
	public static final int SEP2P_MSG_SET_CAMERA_PARAM_DEFAULT_REQ = 0x124;
	public static final int SEP2P_MSG_PTZ_CONTROL_REQ = 0x126;
	public static final int SEP2P_MSG_SNAP_PICTURE_REQ = 0x128;
	public static final int SEP2P_MSG_SNAP_PICTURE_RESP = 0x129;
	public static final int SEP2P_MSG_GET_CURRENT_WIFI_REQ = 0x130;
	public static final int SEP2P_MSG_SET_CURRENT_WIFI_REQ = 0x132;
	public static final int SEP2P_MSG_GET_WIFI_LIST_REQ = 0x134;
	public static final int SEP2P_MSG_GET_USER_INFO_REQ = 0x140;
	public static final int SEP2P_MSG_SET_USER_INFO_REQ = 0x142;
	public static final int SEP2P_MSG_GET_USER_INFO2_REQ = 0x144;
	public static final int SEP2P_MSG_SET_USER_INFO2_REQ = 0x146;
	public static final int SEP2P_MSG_GET_DATETIME_REQ = 0x150;
	public static final int SEP2P_MSG_SET_DATETIME_REQ = 0x152;
	public static final int SEP2P_MSG_GET_FTP_INFO_REQ = 0x160;
	public static final int SEP2P_MSG_SET_FTP_INFO_REQ = 0x162;
	public static final int SEP2P_MSG_TEST_FTP_REQ = 0x164;
	public static final int SEP2P_MSG_GET_EMAIL_INFO_REQ = 0x170;
	public static final int SEP2P_MSG_SET_EMAIL_INFO_REQ = 0x172;
	public static final int SEP2P_MSG_GET_ALARM_INFO_REQ = 0x180;
	public static final int SEP2P_MSG_SET_ALARM_INFO_REQ = 0x182;
	public static final int SEP2P_MSG_GET_SDCARD_REC_PARAM_REQ = 0x190;
	public static final int SEP2P_MSG_SET_SDCARD_REC_PARAM_REQ = 0x192;
	public static final int SEP2P_MSG_FORMAT_SDCARD_REQ = 0x194;
	public static final int SEP2P_MSG_GET_DEVICE_VERSION_REQ = 0x1A0;
	public static final int SEP2P_MSG_GET_DEVICE_VERSION_RESP = 0x1A1;
	public static final int SEP2P_MSG_REBOOT_DEVICE_REQ = 0x1A2;
	public static final int SEP2P_MSG_RESTORE_FACTORY_REQ = 0x1A4;
	public static final int SEP2P_MSG_EVENT_NOTIFY = 0x1B1;
	public static final int SEP2P_MSG_GET_REC_FILE_BY_DATE_REQ = 0x1C0;
	public static final int SEP2P_MSG_GET_REC_FILE_BY_DATE_RESP = 0x1C1;
	public static final int SEP2P_MSG_START_PLAY_REC_FILE_REQ = 0x1C2;
	public static final int SEP2P_MSG_START_PLAY_REC_FILE_RESP = 0x1C3;
	public static final int SEP2P_MSG_STOP_PLAY_REC_FILE_REQ = 0x1C4;
	public static final int SEP2P_MSG_PLAY_REC_FILE_END = 0x1C7;
	public static final int SEP2P_MSG_GET_IPUSH_INFO_REQ = 0x1D0;
	public static final int SEP2P_MSG_GET_IPUSH_INFO_RESP = 0x1D1;
	public static final int SEP2P_MSG_SET_IPUSH_INFO_REQ = 0x1D2;
	public static final int SEP2P_MSG_SET_IPUSH_INFO_RESP = 0x1D3;
	public static final int SEP2P_MSG_BATTERY_CAM_PAIR_INFO_REPORT = 0x1E1;
	public static final int SEP2P_MSG_BATTERY_CAM_GET_PARAM_REQ = 0x1E2;
	public static final int SEP2P_MSG_BATTERY_CAM_SET_PARAM_REQ = 0x1E4;
	public static final int SEP2P_MSG_BATTERY_CAM_DEL_CHANNEL_REQ = 0x1E6;

	// Video codec ids
	public static final int AV_CODECID_VIDEO_MJPEG = 1;
	public static final int AV_CODECID_VIDEO_H264 = 2;
	public static final int AV_CODECID_AUDIO_PCM = 0x100;

	// User roles
	public static final int ROLE_ADMIN = 1;
	public static final int ROLE_USER = 2;
	public static final int ROLE_GUEST = 3;

	/** What the library hands to the app (the JNI callbacks). Called on the SDK's threads. */
	public interface ISEP2PCallback {
		void onMsg(String did, int msgType, byte[] data, int len, int channel);

		/** One video frame as the camera sends it (the stand-in's cameras send JPEG frames). */
		void onVideoData(String did, int channel, int codecId, byte[] data, int len, long timestamp);

		void onAudioData(String did, int channel, byte[] data, int len, long timestamp);

		/** One SEARCH_RESP record. */
		void onLANSearch(byte[] data, int len);
	}

	public static final String SETTINGS_PROPERTY = "standin.cameras";
	public static final String SETTINGS_DEFAULT = "stubs/standin-cameras.properties";

	/** Resolution code -> frame size (codes as SettingSDCardActivity names them: 120P .. 1296P). */
	private static final int[][] FRAME_SIZES = { { 160, 120 }, { 320, 240 }, { 640, 480 }, { 640, 360 },
			{ 1280, 720 }, { 1280, 960 }, { 1920, 1080 }, { 2304, 1296 } };

	private static final int FRAME_INTERVAL_MS = 200;
	private static final int REPLY_DELAY_MS = 50;
	private static final int REC_FILES_PER_PAGE = 20;

	private static ISEP2PCallback callback = null;
	private static ScheduledExecutorService worker = null;
	private static ScheduledExecutorService videoTimer = null;
	private static final Map<String, Device> devices = new HashMap<String, Device>();
	private static final ArrayList<String> deviceOrder = new ArrayList<String>();
	private static boolean searching = false;

	// ---------------------------------------------------------------- API

	public static synchronized int SEP2P_Initialize(INIT_STR[] initStrs, int count) {
		if (worker != null) {
			return 0;
		}
		worker = Executors.newSingleThreadScheduledExecutor();
		videoTimer = Executors.newSingleThreadScheduledExecutor();
		loadDevices();
		return 0;
	}

	public static synchronized int SEP2P_DeInitialize() {
		if (worker == null) {
			return 0;
		}
		for (Device device : devices.values()) {
			device.stopAllVideo();
			device.connected = false;
		}
		worker.shutdownNow();
		videoTimer.shutdownNow();
		worker = null;
		videoTimer = null;
		searching = false;
		return 0;
	}

	public static void SEP2P_SetCallback(ISEP2PCallback cb) {
		callback = cb;
	}

	public static String SEP2P_GetSDKVersion() {
		return "1.0.0 stand-in";
	}

	/** Reports 2 (connecting) at once, then online (11), bad password (8), offline (6) or invalid id (5). */
	public static int SEP2P_Connect(final String did, final String user, final String pwd) {
		if (worker == null) {
			return -1;
		}
		sendStatus(did, 2, 0, 0);
		post(new Runnable() {
			public void run() {
				if (did == null || !did.matches("[A-Za-z]{1,8}-\\d{6}-[A-Za-z]{5}")) {
					sendStatus(did, 5, 0, 0);
					return;
				}
				Device device = device(did);
				if (device == null || !device.onNetwork) {
					sendStatus(did, 6, 0, 0);
					return;
				}
				UserEntry entry = device.findUser(user);
				if (entry == null || !entry.pwd.equals(pwd == null ? "" : pwd)) {
					sendStatus(did, 8, 0, 0);
					return;
				}
				device.connected = true;
				device.role = entry.role;
				sendStatus(did, 11, entry.role, 0);
				if (device.type == 3) {
					send(did, SEP2P_MSG_BATTERY_CAM_PAIR_INFO_REPORT, device.pairReport(), 0);
				}
			}
		}, REPLY_DELAY_MS * 2);
		return 0;
	}

	public static int SEP2P_Disconnect(String did) {
		Device device = device(did);
		if (device != null) {
			device.stopAllVideo();
			device.connected = false;
			device.talking = false;
		}
		return 0;
	}

	public static int SEP2P_StartSearchInLAN() {
		if (worker == null) {
			return -1;
		}
		searching = true;
		post(new Runnable() {
			public void run() {
				ArrayList<Device> found = new ArrayList<Device>();
				synchronized (devices) {
					for (String did : deviceOrder) {
						if (devices.get(did).onNetwork) {
							found.add(devices.get(did));
						}
					}
				}
				for (Device device : found) {
					if (!searching || callback == null) {
						return;
					}
					byte[] resp = device.searchResp();
					callback.onLANSearch(resp, resp.length);
				}
			}
		}, REPLY_DELAY_MS);
		return 0;
	}

	public static int SEP2P_StopSearchInLAN() {
		searching = false;
		return 0;
	}

	public static int SEP2P_SendTalkData(String did, byte[] data, int len) {
		Device device = device(did);
		if (device == null || !device.connected || !device.talking) {
			return -1;
		}
		device.talkBytes += len;
		return len;
	}

	/** Sends a request to the camera; its reply comes later through the callback. */
	public static int SEP2P_SendMsg(final String did, final int msgType, final byte[] data, final int len) {
		final Device device = device(did);
		if (worker == null || device == null || !device.connected) {
			return -1;
		}
		post(new Runnable() {
			public void run() {
				if (device.connected) {
					device.handle(msgType, data == null ? new byte[0] : data);
				}
			}
		}, REPLY_DELAY_MS);
		return 0;
	}

	// ---------------------------------------------------------------- driving the stand-in

	/**
	 * The camera (or battery camera on channel) detects an alarm and tells the connected app:
	 * message 0x1B1 with an EVENT_DATA (device type, channel, alarm type; 1 = motion).
	 */
	public static void raiseAlarm(String did, int channel, int alarmType) {
		Device device = device(did);
		if (device == null || !device.connected) {
			return;
		}
		byte[] event = new byte[] { (byte) device.type, (byte) channel, (byte) alarmType };
		send(did, SEP2P_MSG_EVENT_NOTIFY, event, channel);
	}

	/**
	 * Wi-Fi set-up heard by a camera that waits for it (sound wave / smartlink): the camera with the
	 * given DID, or else the first listed camera that is not on a network yet, joins the network.
	 * Returns its DID (null when no camera waits), after which a LAN search finds it.
	 */
	public static String configureWifi(String did, String ssid, String pwd) {
		Device target = null;
		synchronized (devices) {
			if (did != null && devices.containsKey(did)) {
				target = devices.get(did);
			} else {
				for (String id : deviceOrder) {
					if (!devices.get(id).onNetwork) {
						target = devices.get(id);
						break;
					}
				}
			}
		}
		if (target == null) {
			return null;
		}
		target.onNetwork = true;
		Convert.putString(target.wifi, 4, 64, ssid);
		Convert.putString(target.wifi, 364, 64, pwd);
		return target.did;
	}

	/** Device type (0 camera, 1 NVR, 3 base station) of a listed camera, -1 if unknown. */
	public static int getDeviceType(String did) {
		Device device = device(did);
		return device == null ? -1 : device.type;
	}

	// ---------------------------------------------------------------- internals

	private static Device device(String did) {
		if (did == null) {
			return null;
		}
		synchronized (devices) {
			if (devices.isEmpty()) {
				loadDevices();
			}
			return devices.get(did);
		}
	}

	private static void post(Runnable r, int delayMs) {
		ScheduledExecutorService w = worker;
		if (w != null) {
			try {
				w.schedule(r, delayMs, TimeUnit.MILLISECONDS);
			} catch (java.util.concurrent.RejectedExecutionException e) {
				// deinitialised meanwhile
			}
		}
	}

	private static void send(String did, int msgType, byte[] data, int channel) {
		ISEP2PCallback cb = callback;
		if (cb != null) {
			cb.onMsg(did, msgType, data, data == null ? 0 : data.length, channel);
		}
	}

	private static void sendStatus(String did, int status, int role, int channel) {
		byte[] data = new byte[MSG_CONNECT_STATUS.MY_LEN];
		Convert.putInt_Little(data, 0, status);
		Convert.putInt_Little(data, 4, role);
		send(did, SEP2P_MSG_CONNECT_STATUS, data, channel);
	}

	private static void loadDevices() {
		Properties props = new Properties();
		String path = System.getProperty(SETTINGS_PROPERTY, SETTINGS_DEFAULT);
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			props.load(in);
		} catch (IOException e) {
			System.out.println("SEP2P_AppSDK stand-in: no camera settings at " + new File(path).getAbsolutePath());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		synchronized (devices) {
			devices.clear();
			deviceOrder.clear();
			for (int i = 1; props.getProperty("camera." + i + ".did") != null; i++) {
				Device device = new Device(props, "camera." + i + ".");
				devices.put(device.did, device);
				deviceOrder.add(device.did);
			}
		}
	}

	/** The SD card: a copy of the listed folder, under target/ (so that recording or formatting leaves it as it is). */
	private static File sdCard(String folder, String did) {
		File card = new File("target/standin-sd", did);
		if (folder == null) {
			return new File(card, "no-card");
		}
		File[] old = card.listFiles();
		if (old != null) {
			for (File f : old) {
				f.delete();
			}
		}
		card.mkdirs();
		File[] files = new File(folder.trim()).listFiles();
		if (files != null) {
			for (File f : files) {
				try {
					java.nio.file.Files.copy(f.toPath(), new File(card, f.getName()).toPath());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return card;
	}

	private static int intProp(Properties p, String key, int def) {
		String v = p.getProperty(key);
		return v == null ? def : Integer.parseInt(v.trim());
	}

	private static class UserEntry {
		String name;
		String pwd;
		int role;
		int uid;

		UserEntry(String name, String pwd, int role, int uid) {
			this.name = name;
			this.pwd = pwd;
			this.role = role;
			this.uid = uid;
		}
	}

	private static class BatteryCam {
		int slot;
		String alias;
		boolean online;
		int power;
		int color;
		byte[] param = new byte[MSG_BATTERY_CAM_GET_PARAM_RESP.MY_LEN];
	}

	/** One camera: its settings from the file and the state a running camera keeps. */
	private static class Device {
		final String did;
		final int type;
		final String series;
		final int codec;
		final int color;
		final File sdDir;
		final int channels;
		final byte[] avcharmeter = new byte[8];
		final int pushFunction;
		final Properties props;
		final String prefix;

		boolean onNetwork;
		volatile boolean connected;
		int role;
		boolean talking;
		long talkBytes;
		int timeOffsetSec;
		int bsRecLenSec;
		int pushEnable;
		String pushServer;
		int nextUid;
		int recFileCursor;
		int recFileDate;
		ArrayList<UserEntry> users = new ArrayList<UserEntry>();
		BatteryCam[] battery = new BatteryCam[MSG_BATTERY_CAM_PAIR_INFO_REPORT.MAX_CHANNEL_OF_BATTERY_CAM];
		byte[] cameraParam;
		byte[] wifi;
		byte[] datetime;
		byte[] ftp;
		byte[] email;
		byte[] alarm;
		byte[] sdRec;
		final Map<Integer, ScheduledFuture<?>> videoStreams = new HashMap<Integer, ScheduledFuture<?>>();
		final Map<String, byte[]> frameCache = new HashMap<String, byte[]>();
		final Map<Integer, Thread> playbacks = new java.util.concurrent.ConcurrentHashMap<Integer, Thread>();

		Device(Properties p, String prefix) {
			this.props = p;
			this.prefix = prefix;
			did = p.getProperty(prefix + "did").trim();
			type = intProp(p, prefix + "type", 0);
			series = p.getProperty(prefix + "series", "X1").trim();
			codec = intProp(p, prefix + "codec", series.equals("L") ? AV_CODECID_VIDEO_MJPEG : AV_CODECID_VIDEO_H264);
			color = Color.parseColor(p.getProperty(prefix + "color", "#3366CC").trim());
			sdDir = sdCard(p.getProperty(prefix + "sd"), did);
			channels = intProp(p, prefix + "channels", type == 1 ? 4 : 1);
			String[] av = p.getProperty(prefix + "avcharmeter", "2,4,2,0,0,0,0,0").split(",");
			for (int i = 0; i < avcharmeter.length && i < av.length; i++) {
				avcharmeter[i] = (byte) Integer.parseInt(av[i].trim());
			}
			pushFunction = intProp(p, prefix + "push", 1);
			onNetwork = intProp(p, prefix + "lan", 1) == 1;
			factoryReset();
		}

		/** The state a camera has when it leaves the factory (and after restore factory). */
		void factoryReset() {
			users.clear();
			users.add(new UserEntry(props.getProperty(prefix + "user", "admin").trim(),
					props.getProperty(prefix + "password", "").trim(), ROLE_ADMIN, 1));
			nextUid = 2;
			cameraParam = defaultCameraParam();
			Convert.putInt_Little(cameraParam, 0, avcharmeter[0] == 0 ? 2 : avcharmeter[0]);
			Convert.putString(cameraParam, 52, 64, props.getProperty(prefix + "name", did).trim());
			wifi = new byte[MSG_GET_CURRENT_WIFI_RESP.MY_LEN];
			Convert.putInt_Little(wifi, 0, 1);
			Convert.putString(wifi, 4, 64, props.getProperty(prefix + "wifi", "HomeNet").trim());
			Convert.putInt_Little(wifi, 76, 4);
			Convert.putString(wifi, 364, 64, props.getProperty(prefix + "wifipwd", "").trim());
			timeOffsetSec = 0;
			datetime = new byte[MSG_GET_DATETIME_RESP.MY_LEN];
			Convert.putInt_Little(datetime, 8, 1);
			Convert.putString(datetime, 12, 64, "time.nist.gov");
			// zone table index: X cameras keep the row of their zone in the X table (27, GMT);
			// the others keep none (-1), their zone is the offset alone (the L table)
			Convert.putInt_Little(datetime, 76, series.startsWith("X") ? 27 : -1);
			ftp = new byte[MSG_GET_FTP_INFO_RESP.MY_LEN];
			Convert.putInt_Little(ftp, 256, 21);
			Convert.putInt_Little(ftp, 272, 1); // it can test its FTP server (TEST_FTP_REQ)
			email = new byte[MSG_GET_EMAIL_INFO_RESP.MY_LEN];
			Convert.putInt_Little(email, 576, 25);
			MSG_GET_ALARM_INFO_RESP a = new MSG_GET_ALARM_INFO_RESP();
			a.set_md_level(0, 1);
			a.set_md_sensitivity(0, 5);
			for (int day = 0; day < 7; day++) {
				for (int slot = 0; slot < 96; slot++) {
					a.set15MinutesFlag(day, slot, true);
				}
			}
			alarm = a.getBytes();
			alarm[93] = (byte) intProp(props, prefix + "temphumi", 0); // has the temperature and humidity sensor
			sdRec = new byte[MSG_GET_SDCARD_REC_PARAM_RESP.MY_LEN];
			Convert.putInt_Little(sdRec, 0, 1);
			Convert.putInt_Little(sdRec, 4, 5);
			Convert.putInt_Little(sdRec, 8, 1);
			sdRec[24] = (byte) channels;
			bsRecLenSec = 30;
			pushEnable = 0;
			pushServer = props.getProperty(prefix + "pushserver", "push.standin.local").trim();
			for (int slot = 0; slot < battery.length; slot++) {
				String key = prefix + "battery." + slot + ".";
				if (props.getProperty(key + "alias") == null) {
					battery[slot] = null;
					continue;
				}
				BatteryCam cam = new BatteryCam();
				cam.slot = slot;
				cam.alias = props.getProperty(key + "alias").trim();
				cam.online = intProp(props, key + "online", 1) == 1;
				cam.power = intProp(props, key + "power", 5);
				cam.color = Color.parseColor(props.getProperty(key + "color", "#CC6633").trim());
				cam.param[0] = (byte) slot;
				cam.param[3] = 50;
				cam.param[6] = 5;
				battery[slot] = cam;
			}
		}

		UserEntry findUser(String name) {
			for (UserEntry u : users) {
				if (u.name.equals(name)) {
					return u;
				}
			}
			return null;
		}

		UserEntry firstOfRole(int role) {
			for (UserEntry u : users) {
				if (u.role == role) {
					return u;
				}
			}
			return null;
		}

		void reply(int msgType, byte[] data) {
			send(did, msgType, data, 0);
		}

		void result(int msgType, int result) {
			reply(msgType, new byte[] { (byte) result, 0, 0, 0 });
		}

		void handle(int msgType, byte[] req) {
			switch (msgType) {
			case SEP2P_MSG_START_VIDEO:
				startVideo(Convert.byteArrayToInt_Little(req, 0), Convert.byteArrayToInt_Little(req, 4));
				break;
			case SEP2P_MSG_STOP_VIDEO:
				stopVideo(Convert.byteArrayToInt_Little(req, 0));
				break;
			case SEP2P_MSG_START_AUDIO:
			case SEP2P_MSG_STOP_AUDIO:
				break;
			case SEP2P_MSG_START_TALK:
				// byte0 0 = granted, 1 = another client talks
				reply(SEP2P_MSG_START_TALK_RESP, new byte[] { (byte) (talking ? 1 : 0), 0, 0, 0 });
				talking = true;
				break;
			case SEP2P_MSG_STOP_TALK:
				talking = false;
				break;
			case SEP2P_MSG_GET_CAMERA_PARAM_REQ:
				reply(SEP2P_MSG_GET_CAMERA_PARAM_RESP, cameraParam.clone());
				break;
			case SEP2P_MSG_SET_CAMERA_PARAM_REQ:
				setCameraParam(req);
				break;
			case SEP2P_MSG_SET_CAMERA_PARAM_DEFAULT_REQ: {
				byte[] param = defaultCameraParam();
				System.arraycopy(cameraParam, 0, param, 0, 4);
				System.arraycopy(cameraParam, 52, param, 52, 64);
				cameraParam = param;
				result(msgType + 1, 0);
				break;
			}
			case SEP2P_MSG_PTZ_CONTROL_REQ:
				System.out.println("SEP2P_AppSDK stand-in " + did + " PTZ cmd=" + Convert.byteArrayToInt_Little(req, 0)
						+ " param=" + Convert.byteArrayToInt_Little(req, 4) + " ch=" + Convert.byteArrayToInt_Little(req, 8));
				break;
			case SEP2P_MSG_SNAP_PICTURE_REQ: {
				int ch = Convert.byteArrayToInt_Little(req, 0);
				send(did, SEP2P_MSG_SNAP_PICTURE_RESP, frame(ch, currentReso(ch)), ch);
				break;
			}
			case SEP2P_MSG_GET_CURRENT_WIFI_REQ:
				reply(msgType + 1, wifi.clone());
				break;
			case SEP2P_MSG_SET_CURRENT_WIFI_REQ:
				System.arraycopy(req, 0, wifi, 0, Math.min(req.length, wifi.length));
				result(msgType + 1, 0);
				break;
			case SEP2P_MSG_GET_WIFI_LIST_REQ:
				reply(msgType + 1, wifiList());
				break;
			case SEP2P_MSG_GET_USER_INFO_REQ:
				reply(msgType + 1, userInfo());
				break;
			case SEP2P_MSG_SET_USER_INFO_REQ:
				setUserInfo(req);
				result(msgType + 1, 0);
				break;
			case SEP2P_MSG_GET_USER_INFO2_REQ:
				reply(msgType + 1, userInfo2());
				break;
			case SEP2P_MSG_SET_USER_INFO2_REQ:
				setUserInfo2(req);
				break;
			case SEP2P_MSG_GET_DATETIME_REQ:
				Convert.putInt_Little(datetime, 0, (int) (System.currentTimeMillis() / 1000) + timeOffsetSec);
				reply(msgType + 1, datetime.clone());
				break;
			case SEP2P_MSG_SET_DATETIME_REQ: {
				int secNow = Convert.byteArrayToInt_Little(req, 0);
				if (secNow != 0) {
					timeOffsetSec = secNow - (int) (System.currentTimeMillis() / 1000);
				}
				System.arraycopy(req, 4, datetime, 4, MSG_GET_DATETIME_RESP.MY_LEN - 4);
				result(msgType + 1, 0);
				break;
			}
			case SEP2P_MSG_GET_FTP_INFO_REQ:
				reply(msgType + 1, ftp.clone());
				break;
			case SEP2P_MSG_SET_FTP_INFO_REQ:
				System.arraycopy(req, 0, ftp, 0, Math.min(req.length, ftp.length));
				result(msgType + 1, 0);
				break;
			case SEP2P_MSG_TEST_FTP_REQ:
				result(msgType + 1, testFtp());
				break;
			case SEP2P_MSG_GET_EMAIL_INFO_REQ:
				reply(msgType + 1, email.clone());
				break;
			case SEP2P_MSG_SET_EMAIL_INFO_REQ:
				System.arraycopy(req, 0, email, 0, Math.min(req.length, email.length));
				result(msgType + 1, 0);
				break;
			case SEP2P_MSG_GET_ALARM_INFO_REQ:
				reply(msgType + 1, alarm.clone());
				break;
			case SEP2P_MSG_SET_ALARM_INFO_REQ:
				System.arraycopy(req, 0, alarm, 0, Math.min(req.length, alarm.length));
				result(msgType + 1, 0);
				break;
			case SEP2P_MSG_GET_SDCARD_REC_PARAM_REQ:
				reply(msgType + 1, sdCardParam());
				break;
			case SEP2P_MSG_SET_SDCARD_REC_PARAM_REQ:
				System.arraycopy(req, 0, sdRec, 0, 12);
				sdRec[25] = (byte) Convert.byteArrayToInt_Little(req, 12);
				result(msgType + 1, 0);
				break;
			case SEP2P_MSG_FORMAT_SDCARD_REQ: {
				boolean ok = sdDir.isDirectory();
				File[] files = sdDir.listFiles();
				if (files != null) {
					for (File f : files) {
						ok &= f.delete();
					}
				}
				result(msgType + 1, ok ? 0 : 1);
				break;
			}
			case SEP2P_MSG_GET_DEVICE_VERSION_REQ:
				reply(msgType + 1, version());
				break;
			case SEP2P_MSG_REBOOT_DEVICE_REQ:
				result(msgType + 1, 0);
				stopAllVideo();
				connected = false;
				sendStatus(did, 4, 0, 0);
				break;
			case SEP2P_MSG_RESTORE_FACTORY_REQ:
				result(msgType + 1, 0);
				factoryReset();
				stopAllVideo();
				connected = false;
				sendStatus(did, 4, 0, 0);
				break;
			case SEP2P_MSG_GET_REC_FILE_BY_DATE_REQ:
				reply(SEP2P_MSG_GET_REC_FILE_BY_DATE_RESP, recFiles(Convert.byteArrayToInt_Little(req, 4),
						Convert.byteArrayToInt_Little(req, 8) != 0));
				break;
			case SEP2P_MSG_START_PLAY_REC_FILE_REQ:
				playRecFile(Convert.byteArrayToInt_Little(req, 0), Convert.byteArrayToInt_Little(req, 4),
						Convert.bytesToString(req, 8));
				break;
			case SEP2P_MSG_STOP_PLAY_REC_FILE_REQ:
				stopPlayback(Convert.byteArrayToInt_Little(req, 0));
				break;
			case SEP2P_MSG_GET_IPUSH_INFO_REQ:
			case SEP2P_MSG_SET_IPUSH_INFO_REQ: {
				boolean set = msgType == SEP2P_MSG_SET_IPUSH_INFO_REQ;
				if (set) {
					pushEnable = req[0];
				}
				byte[] resp = new byte[MSG_SET_IPUSH_INFO_RESP.MY_LEN];
				resp[0] = (byte) pushEnable;
				resp[1] = 1;
				Convert.putString(resp, 4, 100, pushServer);
				reply(msgType + 1, resp);
				break;
			}
			case SEP2P_MSG_BATTERY_CAM_GET_PARAM_REQ:
				reply(msgType + 1, batteryParam(req[0] & 3));
				break;
			case SEP2P_MSG_BATTERY_CAM_SET_PARAM_REQ:
				setBatteryParam(req);
				break;
			case SEP2P_MSG_BATTERY_CAM_DEL_CHANNEL_REQ: {
				int slot = req[0] & 3;
				boolean ok = battery[slot] != null;
				battery[slot] = null;
				stopVideo(slot);
				reply(msgType + 1, new byte[] { (byte) slot, (byte) (ok ? 0 : 1), 0, 0 });
				reply(SEP2P_MSG_BATTERY_CAM_PAIR_INFO_REPORT, pairReport());
				break;
			}
			default:
				System.out.println("SEP2P_AppSDK stand-in " + did + ": unknown request 0x" + Integer.toHexString(msgType));
				break;
			}
		}

		/** Picture defaults: brightness, contrast, saturation 128, IR led auto, volumes 5, OSD name and time on. */
		byte[] defaultCameraParam() {
			byte[] param = new byte[MSG_GET_CAMERA_PARAM_RESP.MY_LEN];
			Convert.putInt_Little(param, 4, 128);
			Convert.putInt_Little(param, 8, 128);
			Convert.putInt_Little(param, 16, 128);
			Convert.putInt_Little(param, 28, 2);
			Convert.putInt_Little(param, 32, 5);
			Convert.putInt_Little(param, 36, 5);
			Convert.putInt_Little(param, 40, 1);
			Convert.putInt_Little(param, 44, 1);
			return param;
		}

		/** Request: the MSG_GET_CAMERA_PARAM_RESP layout with a mask at 116; only masked fields change. */
		void setCameraParam(byte[] req) {
			int mask = Convert.byteArrayToInt_Little(req, MSG_GET_CAMERA_PARAM_RESP.MY_LEN);
			// mask bit -> field offset: 1 reso, 2 bright, 4 contrast, 8 hue, 16 saturation, 64 mode,
			// 128 flip, 256 IR led, 1024 mic volume, 2048 speaker volume
			int[][] fields = { { 1, 0 }, { 2, 4 }, { 4, 8 }, { 8, 12 }, { 16, 16 }, { 64, 20 }, { 128, 24 }, { 256, 28 },
					{ 1024, 32 }, { 2048, 36 } };
			for (int[] f : fields) {
				if ((mask & f[0]) != 0) {
					System.arraycopy(req, f[1], cameraParam, f[1], 4);
				}
			}
			if ((mask & 32) != 0) { // OSD
				System.arraycopy(req, 40, cameraParam, 40, MSG_GET_CAMERA_PARAM_RESP.MY_LEN - 40);
			}
			if ((mask & 1) != 0) {
				frameCache.clear();
			}
			byte[] resp = new byte[8];
			Convert.putInt_Little(resp, 4, mask);
			reply(SEP2P_MSG_SET_CAMERA_PARAM_REQ + 1, resp);
		}

		byte[] wifiList() {
			String[] nets = props.getProperty("wifi.scan", "HomeNet:4:-45,Office:4:-60,Cafe:0:-80").split(",");
			byte[] resp = new byte[4 + nets.length * SEP2P_RESULT_WIFI_INFO.MY_LEN];
			Convert.putInt_Little(resp, 0, nets.length);
			for (int i = 0; i < nets.length; i++) {
				String[] parts = nets[i].trim().split(":");
				int off = 4 + i * SEP2P_RESULT_WIFI_INFO.MY_LEN;
				Convert.putString(resp, off, 64, parts[0]);
				Convert.putString(resp, off + 64, 64, String.format("00:11:22:33:44:%02X", i));
				// dbm0: the signal quality in percent (from -100 dBm = 0 to -50 dBm = 100); dbm1: the level in dBm
				int dbm = parts.length > 2 ? Integer.parseInt(parts[2]) : -100;
				Convert.putString(resp, off + 128, 32, String.valueOf(Math.max(0, Math.min(100, 2 * (dbm + 100)))));
				Convert.putString(resp, off + 160, 32, String.valueOf(dbm));
				Convert.putInt_Little(resp, off + 192, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
				Convert.putInt_Little(resp, off + 200, 1 + i * 5);
			}
			return resp;
		}

		byte[] userInfo() {
			byte[] resp = new byte[MSG_GET_USER_INFO_RESP.MY_LEN];
			UserEntry visitor = firstOfRole(ROLE_USER);
			UserEntry operator = firstOfRole(ROLE_GUEST);
			UserEntry admin = firstOfRole(ROLE_ADMIN);
			if (visitor != null) {
				Convert.putString(resp, 0, 64, visitor.name);
				Convert.putString(resp, 64, 64, visitor.pwd);
			}
			if (operator != null) {
				Convert.putString(resp, 128, 64, operator.name);
				Convert.putString(resp, 192, 64, operator.pwd);
			}
			if (admin != null) {
				Convert.putString(resp, 256, 64, admin.name);
				Convert.putString(resp, 320, 64, admin.pwd);
			}
			return resp;
		}

		/** Request: the MSG_GET_USER_INFO_RESP layout; an empty name leaves that level as it is. */
		void setUserInfo(byte[] req) {
			int[] roles = { ROLE_USER, ROLE_GUEST, ROLE_ADMIN };
			for (int i = 0; i < 3; i++) {
				String name = Convert.bytesToString(req, i * 128);
				String pwd = Convert.bytesToString(req, i * 128 + 64);
				if (name.length() == 0) {
					continue;
				}
				UserEntry u = firstOfRole(roles[i]);
				if (u == null) {
					users.add(new UserEntry(name, pwd, roles[i], nextUid++));
				} else {
					u.name = name;
					u.pwd = pwd;
				}
			}
		}

		byte[] userInfo2() {
			byte[] resp = new byte[MSG_GET_USER_INFO2_RESP.MY_LEN];
			resp[0] = (byte) users.size();
			resp[1] = (byte) role;
			resp[2] = 1;
			UserEntry admin = firstOfRole(role);
			Convert.putInt_Little(resp, 4, admin == null ? 0 : admin.uid);
			int pos = 8;
			for (int i = 0; i < users.size() && i < 8; i++) {
				UserEntry u = users.get(i);
				Convert.putString(resp, pos, 32, u.name);
				Convert.putString(resp, pos + 32, 32, u.pwd);
				Convert.putInt_Little(resp, pos + 64, u.role);
				Convert.putInt_Little(resp, pos + 68, u.uid);
				pos += 72;
			}
			return resp;
		}

		/** Request: @0 op (1 add, 2 delete, 3 modify), @4 name[32], @36 pwd[32], @68 role, @72 uid. */
		void setUserInfo2(byte[] req) {
			int op = Convert.byteArrayToInt_Little(req, 0);
			String name = Convert.bytesToString(req, 4);
			String pwd = Convert.bytesToString(req, 36);
			int newRole = Convert.byteArrayToInt_Little(req, 68);
			int uid = Convert.byteArrayToInt_Little(req, 72);
			int result = 1;
			UserEntry target = null;
			for (UserEntry u : users) {
				if (u.uid == uid) {
					target = u;
				}
			}
			if (op == 1 && findUser(name) == null && users.size() < 8) {
				target = new UserEntry(name, pwd, newRole, nextUid++);
				users.add(target);
				result = 0;
			} else if (op == 2 && target != null && !(target.role == ROLE_ADMIN && users.indexOf(target) == 0)) {
				users.remove(target);
				result = 0;
			} else if (op == 3 && target != null) {
				target.name = name;
				target.pwd = pwd;
				target.role = newRole;
				result = 0;
			}
			byte[] resp = new byte[20];
			resp[0] = (byte) result;
			resp[1] = (byte) newRole;
			resp[2] = (byte) op;
			Convert.putInt_Little(resp, 16, target == null ? 0 : target.uid);
			reply(SEP2P_MSG_SET_USER_INFO2_REQ + 1, resp);
		}

		int testFtp() {
			String server = Convert.bytesToString(ftp, 0);
			int port = Convert.byteArrayToInt_Little(ftp, 256);
			if (server.length() == 0) {
				return 1;
			}
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(server, port), 3000);
				return 0;
			} catch (IOException e) {
				return 1;
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}

		byte[] sdCardParam() {
			byte[] resp = sdRec.clone();
			boolean present = sdDir.isDirectory();
			Convert.putInt_Little(resp, 12, present ? 1 : 0);
			Convert.putInt_Little(resp, 16, present ? (int) (sdDir.getTotalSpace() >> 20) : 0);
			Convert.putInt_Little(resp, 20, present ? (int) (sdDir.getUsableSpace() >> 20) : 0);
			return resp;
		}

		byte[] version() {
			byte[] resp = new byte[MSG_GET_DEVICE_VERSION_RESP.MY_LEN];
			Convert.putString(resp, 0, 32, props.getProperty(prefix + "firmware", "48.1.0.10").trim());
			Convert.putString(resp, 32, 32, "1.0.0.1");
			Convert.putString(resp, 64, 32, SEP2P_GetSDKVersion());
			Convert.putString(resp, 96, 32, "2024-01-01 12:00:00");
			Convert.putString(resp, 128, 8, series);
			System.arraycopy(avcharmeter, 0, resp, 136, 8);
			Convert.putInt_Little(resp, 144, channels);
			Convert.putInt_Little(resp, 148, 1);
			Convert.putInt_Little(resp, 152, series.startsWith("X") ? 1 : 0);
			Convert.putInt_Little(resp, 156, 1);
			Convert.putInt_Little(resp, 160, pushFunction);
			UserEntry admin = firstOfRole(ROLE_ADMIN);
			Convert.putString(resp, 164, 32, admin == null ? "" : admin.name);
			return resp;
		}

		/** Files on the SD card whose names start with the date (yyyyMMdd...), REC_FILES_PER_PAGE at a time. */
		byte[] recFiles(int yyyymmdd, boolean firstPage) {
			if (firstPage || yyyymmdd != recFileDate) {
				recFileCursor = 0;
				recFileDate = yyyymmdd;
			}
			String[] names = sdDir.list();
			ArrayList<File> matches = new ArrayList<File>();
			if (names != null) {
				Arrays.sort(names);
				for (String name : names) {
					if (name.startsWith(String.valueOf(yyyymmdd))) {
						matches.add(new File(sdDir, name));
					}
				}
			}
			int count = Math.max(0, Math.min(REC_FILES_PER_PAGE, matches.size() - recFileCursor));
			byte[] resp = new byte[8 + count * 136];
			Convert.putInt_Little(resp, 0, count);
			Convert.putInt_Little(resp, 4, recFileCursor + count >= matches.size() ? 1 : 0);
			for (int i = 0; i < count; i++) {
				File f = matches.get(recFileCursor + i);
				int off = 8 + i * 136;
				Convert.putString(resp, off, 128, "/sd/" + f.getName());
				Convert.putInt_Little(resp, off + 128, (int) (f.length() / 1024));
				Convert.putInt_Little(resp, off + 132, secondsInName(f.getName()));
			}
			recFileCursor += count;
			return resp;
		}

		/** Length in seconds: the number after the last '_' of the name (yyyyMMdd_HHmmss_60.mp4), else 0. */
		int secondsInName(String name) {
			int dot = name.lastIndexOf('.');
			int us = name.lastIndexOf('_');
			try {
				return Integer.parseInt(name.substring(us + 1, dot < 0 ? name.length() : dot));
			} catch (RuntimeException e) {
				return 0;
			}
		}

		/**
		 * MSG_BATTERY_CAM_GET_PARAM_RESP of a slot: the battery camera's own fields (none for an empty
		 * slot; channel 0 also stands for the base station itself), with the base station's record
		 * length and SD card (status, total and free MB).
		 */
		byte[] batteryParam(int slot) {
			BatteryCam cam = battery[slot];
			byte[] resp = cam == null ? new byte[MSG_BATTERY_CAM_GET_PARAM_RESP.MY_LEN] : cam.param.clone();
			resp[0] = (byte) slot;
			if (cam != null) {
				resp[1] = (byte) cam.power;
			}
			Convert.putShort_Little(resp, 10, bsRecLenSec);
			boolean present = sdDir.isDirectory();
			resp[14] = (byte) (present ? 1 : 0);
			Convert.putInt_Little(resp, 16, present ? (int) (sdDir.getTotalSpace() >> 20) : 0);
			Convert.putInt_Little(resp, 20, present ? (int) (sdDir.getUsableSpace() >> 20) : 0);
			return resp;
		}

		/** Request: slot byte, then the MSG_BATTERY_CAM_SET_PARAM_RESP fields 1..11, mask @12. */
		void setBatteryParam(byte[] req) {
			int slot = req[0] & 3;
			BatteryCam cam = battery[slot];
			int mask = Convert.byteArrayToInt_Little(req, 12);
			byte[] resp = new byte[MSG_BATTERY_CAM_SET_PARAM_RESP.MY_LEN];
			if ((mask & 8) != 0) { // the base station's record length, whatever the slot
				bsRecLenSec = Convert.byteArrayToShort_Little(req, 10);
			}
			if (cam != null || mask == 8) {
				resp[16] = 1;
			}
			if (cam != null) {
				// mask bit -> param offset: 2 flip, 4 PIR sensitivity, 16 OSD, 32 bell
				if ((mask & 2) != 0) {
					cam.param[2] = req[2];
				}
				if ((mask & 4) != 0) {
					cam.param[3] = req[3];
				}
				if ((mask & 16) != 0) {
					cam.param[4] = req[4];
				}
				if ((mask & 32) != 0) {
					cam.param[5] = req[5];
					cam.param[6] = req[6];
				}
				System.arraycopy(cam.param, 0, resp, 0, 10);
			}
			Convert.putShort_Little(resp, 10, bsRecLenSec);
			resp[0] = (byte) slot;
			System.arraycopy(req, 12, resp, 12, 4);
			reply(SEP2P_MSG_BATTERY_CAM_SET_PARAM_REQ + 1, resp);
		}

		/** MSG_BATTERY_CAM_PAIR_INFO_REPORT: 8-byte head, then four 160-byte CAM_PAIR_INFO. */
		byte[] pairReport() {
			byte[] resp = new byte[8 + CAM_PAIR_INFO.MAX_LEN * battery.length];
			int n = 0;
			for (int slot = 0; slot < battery.length; slot++) {
				BatteryCam cam = battery[slot];
				int off = 8 + slot * CAM_PAIR_INFO.MAX_LEN;
				resp[off + 34] = (byte) slot;
				if (cam == null) {
					continue;
				}
				resp[4 + n++] = (byte) slot;
				Convert.putString(resp, off, 18, String.format("00:11:22:33:55:%02X", slot));
				Convert.putString(resp, off + 18, 16, "192.168.1." + (100 + slot));
				resp[off + 35] = 1;
				resp[off + 36] = (byte) (cam.online ? 1 : 0);
				resp[off + 37] = (byte) cam.power;
				Convert.putString(resp, off + 40, 24, "MCU 1.0.0");
				Convert.putString(resp, off + 64, 8, "DSP 1.0");
				Convert.putString(resp, off + 72, 64, cam.alias);
			}
			resp[3] = (byte) n;
			return resp;
		}

		byte[] searchResp() {
			byte[] resp = new byte[SEARCH_RESP.MY_LEN];
			Convert.putString(resp, 0, 64, did);
			int h = did.hashCode();
			Convert.putString(resp, 64, 32, String.format("00:E0:%02X:%02X:%02X:%02X", (h >> 24) & 255, (h >> 16) & 255,
					(h >> 8) & 255, h & 255));
			Convert.putString(resp, 96, 32, "192.168.1." + (2 + (h & 127)));
			Convert.putInt_Little(resp, 128, 80);
			Convert.putInt_Little(resp, 132, type);
			return resp;
		}

		// ---------------------------------------------------------------- video

		int currentReso(int ch) {
			return Convert.byteArrayToInt_Little(cameraParam, 0);
		}

		/** The camera's picture: one solid colour per camera (per battery camera), as a JPEG. */
		synchronized byte[] frame(int ch, int reso) {
			String key = ch + "/" + reso;
			byte[] jpeg = frameCache.get(key);
			if (jpeg == null) {
				int[] size = FRAME_SIZES[reso >= 0 && reso < FRAME_SIZES.length ? reso : 2];
				int c = color;
				if (type == 3 && battery[ch & 3] != null) {
					c = battery[ch & 3].color;
				} else if (type == 1) {
					c = Color.rgb((Color.red(color) + 60 * ch) & 255, Color.green(color), Color.blue(color));
				}
				Bitmap bmp = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.RGB_565);
				bmp.eraseColor(c);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
				bmp.recycle();
				jpeg = out.toByteArray();
				frameCache.put(key, jpeg);
			}
			return jpeg;
		}

		synchronized void startVideo(final int ch, final int reso) {
			stopVideo(ch);
			if (type == 3 && (battery[ch & 3] == null || !battery[ch & 3].online)) {
				return;
			}
			if (reso != 255 && type != 3 && type != 1) {
				Convert.putInt_Little(cameraParam, 0, reso);
			}
			final int frameReso = type == 0 ? currentReso(ch) : (reso >= 0 && reso < FRAME_SIZES.length ? reso : 2);
			final long start = System.currentTimeMillis();
			ScheduledExecutorService timer = videoTimer;
			if (timer == null) {
				return;
			}
			ScheduledFuture<?> stream = timer.scheduleAtFixedRate(new Runnable() {
				public void run() {
					ISEP2PCallback cb = callback;
					if (!connected || cb == null) {
						return;
					}
					byte[] jpeg = frame(ch, type == 0 ? currentReso(ch) : frameReso);
					cb.onVideoData(did, ch, codec, jpeg, jpeg.length, System.currentTimeMillis() - start);
				}
			}, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
			videoStreams.put(ch, stream);
		}

		synchronized void stopVideo(int ch) {
			ScheduledFuture<?> stream = videoStreams.remove(ch);
			if (stream != null) {
				stream.cancel(false);
			}
		}

		/**
		 * Plays an SD-card recording ("/sd/<name>") on channel ch from positionSec: reply 0x1C3 with
		 * 0 ok, 11 already playing, 12 open failed; its frames at their pace; 0x1C7 at its end.
		 */
		void playRecFile(final int ch, final int positionSec, String path) {
			if (playbacks.containsKey(ch)) {
				send(did, SEP2P_MSG_START_PLAY_REC_FILE_RESP, Convert.intToByteArray_Little(11), ch);
				return;
			}
			final int[] handle = { -1 };
			FILE_INFO info = new FILE_INFO();
			File file = new File(sdDir, path.substring(path.lastIndexOf('/') + 1));
			SE_MP4.SEMP4Read_Create(handle);
			if (!file.isFile() || SE_MP4.SEMP4Read_OpenMp4File(handle[0], file.getPath(), info) < 0) {
				SE_MP4.SEMP4Read_Destroy(handle);
				send(did, SEP2P_MSG_START_PLAY_REC_FILE_RESP, Convert.intToByteArray_Little(12), ch);
				return;
			}
			send(did, SEP2P_MSG_START_PLAY_REC_FILE_RESP, Convert.intToByteArray_Little(0), ch);
			final int codecId = info.getVideoAVCodecID();
			Thread player = new Thread("SEP2P-playback") {
				public void run() {
					byte[] buf = new byte[2 * 1024 * 1024];
					long[] ts = new long[1];
					long startWall = -1;
					int len;
					while (playbacks.get(ch) == this && connected
							&& (len = SE_MP4.SEMP4Read_ReadVideoFrame(handle[0], buf, ts)) >= 0) {
						if (ts[0] < positionSec * 1000L) {
							continue;
						}
						long now = System.currentTimeMillis();
						if (startWall < 0) {
							startWall = now - (ts[0] - positionSec * 1000L);
						}
						long wait = startWall + ts[0] - positionSec * 1000L - now;
						try {
							if (wait > 0) {
								Thread.sleep(wait);
							}
						} catch (InterruptedException e) {
							break;
						}
						ISEP2PCallback cb = callback;
						if (cb != null && playbacks.get(ch) == this) {
							byte[] frame = new byte[len];
							System.arraycopy(buf, 0, frame, 0, len);
							cb.onVideoData(did, ch, codecId, frame, len, ts[0]);
						}
					}
					SE_MP4.SEMP4Read_Destroy(handle);
					// only its own entry: a stopped player may end after the next one has started
					if (playbacks.remove(ch, this)) {
						send(did, SEP2P_MSG_PLAY_REC_FILE_END, new byte[4], ch);
					}
				}
			};
			playbacks.put(ch, player);
			player.start();
		}

		void stopPlayback(int ch) {
			Thread player = playbacks.remove(ch);
			if (player != null) {
				player.interrupt();
			}
		}

		synchronized void stopAllVideo() {
			for (ScheduledFuture<?> stream : videoStreams.values()) {
				stream.cancel(false);
			}
			videoStreams.clear();
			for (Integer ch : playbacks.keySet()) {
				stopPlayback(ch);
			}
		}
	}
}
