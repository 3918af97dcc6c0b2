/*
 * Drives the QR scanner the way a user reaches it, from the camera list's add footer, and feeds it
 * NV21 preview frames built in the test. Each test starts the program through AppHost, opens
 * CaptureActivity from the add screen or from the guide entry, and checks where the decoded text
 * goes: back as a result to the add screen, or on to the guide's next page. The @Before grants the
 * camera permission and reports a connected Wi-Fi network, and the @After tears down the program's
 * static state.
 */
package obvarex.p2pipcam.zxingtwodimensioncode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.AddCameraActivity;
import obvarex.p2pwificam.client.AppHost;
import obvarex.p2pwificam.client.CategorizeAddCamera;
import obvarex.p2pwificam.client.GuideConnectCameraActivity;
import obvarex.p2pwificam.client.IpcamClientActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QR scanner: the phone camera's preview frames (Robolectric's camera) are decoded with zxing;
 * what it does with the code depends on who opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Before
	public void phone() {
		// Granted up front so that the scanner opens its camera at once instead of asking for the
		// permission.
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
		// the wireless guide needs the phone on Wi-Fi
		ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@After
	public void stop() {
		AppHost.stop();
	}

	@Test
	public void aCodeScannedForTheAddScreenComesBackAsItsDid() throws Exception {
		categories().findViewById(R.id.linearLayout_add_camera).performClick();
		AddCameraActivity add = AppHost.next(AddCameraActivity.class);
		add.findViewById(R.id.scan_code_img).performClick();
		final CaptureActivity capture = AppHost.next(CaptureActivity.class);
		// Drains every start request still recorded, so that the null check after the scan sees
		// only what the scan itself starts.
		while (shadowOf(AppHost.app()).getNextStartedActivity() != null) {
			// the start's permission requests
		}

		// a frame without a code is passed over, and the next one is tried
		show(capture, null);
		// Decoding going back to false shows that the empty frame was processed, and the activity
		// must still be open afterwards.
		assertTrue(AppHost.waitFor(() -> !capture.decoding));
		assertFalse(capture.isFinishing());

		show(capture, "HGCAM-100002-BCDEF");
		assertTrue(AppHost.waitFor(() -> capture.isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		Intent result = shadowOf(capture).getResultIntent();
		assertEquals("HGCAM-100002-BCDEF", result.getStringExtra("cameraid"));
		// A scan made for the add screen returns its result and starts no other screen.
		assertNull(shadowOf(AppHost.app()).getNextStartedActivity());

		// Delivering the result to the add screen fills the DID, the user admin and a name of Cam_
		// followed by the DID's middle part, 100002 here.
		shadowOf(add).receiveResult(capture.getIntent(), Activity.RESULT_OK, result);
		assertEquals("HGCAM-100002-BCDEF", ((EditText) add.findViewById(R.id.editDID)).getText().toString());
		assertEquals("admin", ((EditText) add.findViewById(R.id.editUser)).getText().toString());
		assertEquals("Cam_100002", ((EditText) add.findViewById(R.id.editDevName)).getText().toString());
	}

	@Test
	public void aCodeScannedForTheGuideOpensItsNextPageWithTheCodesFields() throws Exception {
		// The guide entry opens the scanner directly, with no add screen in between.
		categories().findViewById(R.id.guide_line).performClick();
		final CaptureActivity capture = AppHost.next(CaptureActivity.class);

		// the label of a power camera: DID, audio type 2, set-up by QR code, model
		show(capture, "HGCAM-100003-EFGHI,2,1,X2");
		assertTrue(AppHost.waitFor(() -> capture.isFinishing()));
		GuideConnectCameraActivity connect = AppHost.next(GuideConnectCameraActivity.class);
		Intent opened = connect.getIntent();
		// The comma-separated label is split: the first field becomes the DID and the next three
		// reach obtain_audiohz, obtain_wificonfig and obtain_devtype as strings.
		assertEquals("HGCAM-100003-EFGHI", opened.getStringExtra("cameraid"));
		assertEquals("turn_wireless_camera_activity", opened.getStringExtra("add_camera_type"));
		assertEquals("2", opened.getStringExtra("obtain_audiohz"));
		assertEquals("1", opened.getStringExtra("obtain_wificonfig"));
		assertEquals("X2", opened.getStringExtra("obtain_devtype"));
		// With these fields the next page shows the powercamera_2_tip text and hides
		// blueLightText.
		assertEquals(connect.getString(R.string.powercamera_2_tip), connect.pageContentText.getText().toString());
		assertEquals(View.GONE, connect.blueLightText.getVisibility());
	}

	/** From the start, the camera list's add footer. */
	private static CategorizeAddCamera categories() throws Exception {
		AppHost.start();
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		ListAdapter rows = listView.getAdapter();
		// The footer is the adapter's last row; its view is built on demand and its inner layout
		// takes the click.
		rows.getView(rows.getCount() - 1, null, listView).findViewById(R.id.ipclinearlayout).performClick();
		return AppHost.next(CategorizeAddCamera.class);
	}

	/** Holds a QR code of text (none when null) before the scanner's camera. */
	private static void show(CaptureActivity capture, String text) throws Exception {
		Camera.Size size = capture.camera.getParameters().getPreviewSize();
		// NV21 holds a full-size luma plane plus interleaved chroma at a quarter size per channel,
		// so a 640x480 preview needs 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// 235 and 16 are the video-range white and black luma levels, so a null text leaves a
		// plain white frame.
		Arrays.fill(nv21, (byte) 235);
		if (text != null) {
			// The code is encoded at the preview's full size, so each matrix cell maps to one luma
			// byte with no offset.
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
			for (int y = 0; y < size.height; y++) {
				for (int x = 0; x < size.width; x++) {
					if (matrix.get(x, y)) {
						nv21[y * size.width + x] = (byte) 16;
					}
				}
			}
		}
		// 128 in the chroma plane means no colour; it is written after the code loop, which only
		// ever touches luma bytes.
		Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
		// Hands the frame to the preview callback that the scanner registered on its camera.
		shadowOf(capture.camera).invokePreviewCallback(nv21);
	}
}
