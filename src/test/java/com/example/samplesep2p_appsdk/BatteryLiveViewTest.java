/*
 * Drives the app under Robolectric with one base station and opens the live view of its first
 * battery camera. openFrontDoor goes from the camera list through BatteryCameraPlayActivity to
 * BatteryTouchedViewActivity. The tests then check frames, mirror flips, the snapshot and
 * recording files, and that the online state follows what the device reports. battery and flip
 * read the state of the device object LiveViewTest.device returns by reflection, so the field
 * names battery, param and online must match it.
 */
package com.example.samplesep2p_appsdk;

import android.Manifest;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import app.camera.db.CameraDbHelper;

import homeguard.p2pwificam.client.R;
import obvarex.p2pwificam.client.AppHost;
import obvarex.p2pwificam.client.BatteryCameraPlayActivity;
import obvarex.p2pwificam.client.IpcamClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryLiveViewTest {

	private static final String DID = "HGBS-300001-DEFGH";

	@Before
	public void storage() {
		// External storage must read as mounted before the snapshot and the recording can be
		// written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stop() {
		// AppHost is stopped after every test, pass or fail.
		AppHost.stop();
	}

	@Test
	public void videoMirrorFlipSnapshotAndRecordingReachTheBatteryCamera() throws Exception {
		final BatteryTouchedViewActivity live = openFrontDoor();
		// The first frame has arrived and the spinner is gone; the frame must be 1280 px wide.
		assertTrue(AppHost.waitFor(() -> live.frameBitmap != null && live.progressBar.getVisibility() == View.GONE));
		assertEquals(1280, live.frameBitmap.getWidth());
		assertTrue(ReflectionHelpers.getField(live.findViewById(R.id.bs_VideoView_GL), "frame") != null);
		assertTrue(LiveViewTest.streaming(DID));

		// the mirror buttons show what the camera's parameter reply says, which may come after the first frame
		assertTrue(AppHost.waitFor(() -> live.horiMirrorButton.getBackground() instanceof ColorDrawable));
		live.findViewById(R.id.bs_ptz_hori_mirror).performClick();
		// Checked on the device side, not on the button, so each flip command must reach the
		// camera.
		assertTrue(AppHost.waitFor(() -> flip(0) == 2));
		live.findViewById(R.id.bs_ptz_vert_mirror).performClick();
		assertTrue(AppHost.waitFor(() -> flip(0) == 3));

		// Granted only now, just before the snapshot that writes the file.
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		live.findViewById(R.id.bs_ptz_takepic).performClick();
		assertEquals(live.getString(R.string.ptz_takepic_ok), ShadowToast.getTextOfLatestToast());
		// The picture must be both recorded in the database and present on disk.
		Cursor pictures = CameraDbHelper.getInstance(live).queryPictures(DID, 0);
		assertTrue(pictures.moveToNext());
		assertTrue(new File(pictures.getString(pictures.getColumnIndex("filepath"))).isFile());
		pictures.close();

		// The first click starts recording; the timer bar must show and count before the second
		// click stops it.
		live.findViewById(R.id.bs_ptz_takevideo).performClick();
		assertTrue(AppHost.waitFor(() -> BatteryTouchedViewActivity.videoLuLayout.isShown()
				&& BatteryTouchedViewActivity.recordTimeText.getText().length() > 0));
		live.findViewById(R.id.bs_ptz_takevideo).performClick();
		assertTrue(AppHost.waitFor(() -> !BatteryTouchedViewActivity.videoLuLayout.isShown()));
		String[] videos = new File(Environment.getExternalStorageDirectory(), "IPcamer/video").list();
		assertEquals(1, videos.length);
		// Only the DID-and-! prefix and the _0.mp4 ending are checked, not the full name.
		assertTrue(videos[0].startsWith(DID + "!") && videos[0].endsWith("_0.mp4"));
	}

	@Test
	public void theOnlineStateFollowsTheBaseStationsPairReport() throws Exception {
		final BatteryTouchedViewActivity live = openFrontDoor();
		assertTrue(AppHost.waitFor(() -> live.frameBitmap != null && live.progressBar.getVisibility() == View.GONE));

		assertEquals(1, live.batteryCam.getBatteryCameraStatus());
		// the front door camera's battery runs out; the base station reports it when asked again
		ReflectionHelpers.setField(battery(0), "online", false);
		ReflectionHelpers.callInstanceMethod(LiveViewTest.device(DID), "stopVideo", ClassParameter.from(int.class, 0));
		live.findViewById(R.id.bs_reconnect_video).performClick();
		assertTrue(AppHost.waitFor(() -> live.batteryCam.getBatteryCameraStatus() == 0 && live.progressBar.isShown()));
		assertFalse(LiveViewTest.streaming(DID));
	}

	private static BatteryTouchedViewActivity openFrontDoor() throws Exception {
		AppHost.startWith(DID);
		final CamObj station = IpcamClientActivity.cameraList.get(0);
		// The station must report its first battery camera before the list row is tapped.
		assertTrue(AppHost.waitFor(() -> station.m_batteryCameraObj[0] != null));
		ListView list = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		list.performItemClick(list.getChildAt(1), 1, 0);
		BatteryCameraPlayActivity play = AppHost.next(BatteryCameraPlayActivity.class);
		play.findViewById(R.id.battery_play_center1).performClick();
		return AppHost.next(BatteryTouchedViewActivity.class);
	}

	private static Object battery(int slot) {
		return ((Object[]) ReflectionHelpers.getField(LiveViewTest.device(DID), "battery"))[slot];
	}

	private static int flip(int slot) {
		return ((byte[]) ReflectionHelpers.getField(battery(slot), "param"))[2];
	}
}
