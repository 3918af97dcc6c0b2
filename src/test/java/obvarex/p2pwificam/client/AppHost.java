/*
 * Runs the program under Robolectric for the tests: it launches the manifest's launcher activity,
 * turns each start request the program records into a live activity, and lets tests wait for work
 * done on background threads by pumping the main looper between real sleeps. Every controller it
 * builds is kept in one static list, so stop can end the screens, disconnect the cameras and clear
 * the static registries that would otherwise carry over into the next test. Tests call start or
 * startWith first and stop in their @After.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.camera.db.CameraDbHelper;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.imn.IMN_API;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: it starts the program as Android does (the launcher from the manifest, the
 * splash's delayed message), starts each screen that the program asks for, and waits for the stand-in camera's
 * replies, which arrive from its own threads.
 */
public final class AppHost {

	/**
	 * Every activity built by launch, in order; stop ends them and then empties the list.
	 */
	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	private AppHost() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity, lets the splash redirect, and returns the main screen. */
	public static MainActivity start() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		launch(launch);
		// Advances the main looper's clock by five seconds so that the splash's delayed message
		// runs and records its start of MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		MainActivity main = next(MainActivity.class);
		idle();
		return main;
	}

	/**
	 * Stores the given cameras of the stand-in's settings file (stubs/standin-cameras.properties; each has user
	 * admin, password 123456) as the program keeps them, starts the program, and waits until all are online and
	 * the program knows their version.
	 */
	public static MainActivity startWith(String... dids) throws Exception {
		CameraDbHelper db = CameraDbHelper.getInstance(app());
		for (String did : dids) {
			// The DID's prefix gives the stored type: HGNVR gives 1, HGBS gives 3 and any other
			// prefix 0.
			int type = did.startsWith("HGNVR") ? 1 : did.startsWith("HGBS") ? 3 : 0;
			db.insertCamera(did, did, "admin", "123456", type, 1, "0", 255);
		}
		MainActivity main = start();
		if (!waitFor(() -> {
			for (CamObj cam : IpcamClientActivity.cameraList) {
				// Every listed camera must have status 11 and a non-empty product series before
				// the wait ends.
				if (cam.getStatus() != 11 || cam.getProductSeriesStr().isEmpty()) {
					return false;
				}
			}
			return true;
		})) {
			throw new AssertionError("the cameras did not come online");
		}
		return main;
	}

	/** Starts the given intent's activity as Android would. */
	public static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume to visible, as the system
		// would.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Starts the activity that the program last asked for, which must be of the given type. */
	public static <T extends Activity> T next(Class<T> type) throws Exception {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		// A missing start, or one for another class, fails the test at once instead of building
		// the wrong screen.
		if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
		}
		return type.cast(launch(intent));
	}

	/** Runs what is due on the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to thirty seconds for the condition, running the main thread's messages meanwhile. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// The 30-second limit is real time; each round advances the main looper by 50 ms so posted
		// messages and timers run, then sleeps 20 ms so background threads can progress. On
		// timeout it returns false, so callers must assert on the result.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Sends a request as a settings screen does and returns the reply's bytes. */
	public static byte[] ask(CamObj cam, final int replyId, Runnable request) throws Exception {
		final String did = cam.getDid();
		// A one-slot array, because the anonymous listener can only capture an effectively final
		// variable; if several matching replies arrive, the last one wins.
		final byte[][] reply = new byte[1][];
		CallbackService.IMsg listener = new CallbackService.IMsg() {
			public void onMsg(String from, int msgId, byte[] data, int len, int channel) {
				if (did.equals(from) && msgId == replyId) {
					reply[0] = data;
				}
			}
		};
		// Registered before the request so that a quick reply is not missed, and removed in
		// finally even when the wait fails.
		CallbackService.regIMsg(listener);
		try {
			request.run();
			if (!waitFor(() -> reply[0] != null)) {
				throw new AssertionError("no reply 0x" + Integer.toHexString(replyId));
			}
		} finally {
			CallbackService.unregIMsg(listener);
		}
		return reply[0];
	}

	/** The texts of the visible views under the given one. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Ends the program's run: its screens, its cameras, and the static state that outlives a test. */
	public static void stop() {
		for (ActivityController<?> controller : started) {
			try {
				// Each activity is paused, stopped and destroyed; one that the program already
				// finished throws, and that exception is ignored.
				controller.pause().stop().destroy();
			} catch (RuntimeException alreadyGone) {
				// finished by the program itself
			}
		}
		started.clear();
		if (IpcamClientActivity.cameraList != null) {
			for (CamObj cam : IpcamClientActivity.cameraList) {
				cam.disconnectDev();
			}
			IpcamClientActivity.cameraList = null;
		}
		CamObj.deinitAPI();
		// Dropping the singleton makes the next test's getInstance create a new helper.
		ReflectionHelpers.setStaticField(CameraDbHelper.class, "instance", null);
		// A new process would start with no camera objects, no message or push listeners left from this run,
		// and the system's time zone.
		List<?> devices = ReflectionHelpers.getStaticField(CamObj.class, "devices");
		synchronized (devices) {
			devices.clear();
		}
		List<?> msgListeners = ReflectionHelpers.getStaticField(CallbackService.class, "msgListeners");
		synchronized (msgListeners) {
			msgListeners.clear();
		}
		CallbackService.setLANSearchInterface(null);
		// A null default makes the next lookup fall back to the system time zone.
		TimeZone.setDefault(null);
		IMN_API imn = IMN_API.getInstance();
		// Cleared while holding the IMN_API instance's lock, as the other two lists are cleared
		// under their own.
		synchronized (imn) {
			((List<?>) ReflectionHelpers.getField(imn, "listeners")).clear();
		}
	}
}
