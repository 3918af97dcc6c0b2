/*
 * Walks the add-camera screen through the real UI path and checks what each action leaves behind:
 * toasts, rows in the camera database, entries in IpcamClientActivity.cameraList, shared
 * preferences, dialogs and start requests. openAddScreen reaches the form from the list footer and
 * clears the starts recorded on the way, submit fills the four fields and presses done, and
 * AppHost.waitFor covers replies that arrive from background threads. Each test runs on a fresh
 * program because the @After calls AppHost.stop.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.camera.db.CameraDbHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import homeguard.p2pwificam.client.R;

import obvarex.p2pipcam.zxingtwodimensioncode.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a camera: the form's checks, the LAN search and the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class AddCameraTest {

	@After
	public void stop() {
		AppHost.stop();
	}

	@Test
	public void theFormRefusesAnEmptyNameDidOrUserAndANameWithAmpersandOrQuote() throws Exception {
		AddCameraActivity add = openAddScreen();
		// Each case leaves exactly one field wrong, in the order name, DID, user, and expects that
		// field's own toast.
		submit(add, "", "HGCAM-100001-ABCDE", "admin", "123456");
		assertEquals(add.getString(R.string.input_camera_name), ShadowToast.getTextOfLatestToast());
		submit(add, "Hall", "", "admin", "123456");
		assertEquals(add.getString(R.string.input_camera_id), ShadowToast.getTextOfLatestToast());
		submit(add, "Hall", "HGCAM-100001-ABCDE", "", "123456");
		assertEquals(add.getString(R.string.input_camera_user), ShadowToast.getTextOfLatestToast());
		// An ampersand or a quote in the name gets a toast beginning with input_limit; the text
		// after that prefix is not checked.
		submit(add, "Tom & Jerry", "HGCAM-100001-ABCDE", "admin", "123456");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(add.getString(R.string.input_limit)));
		// Cleared so that the next check fails on a null toast unless the quote case shows a toast
		// of its own.
		ShadowToast.reset();
		submit(add, "Tom's", "HGCAM-100001-ABCDE", "admin", "123456");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(add.getString(R.string.input_limit)));

		// None of the refused submits stored a camera or opened another screen.
		assertEquals(0, IpcamClientActivity.cameraList.size());
		assertEquals(0, cameraRows());
		assertEquals(null, shadowOf(AppHost.app()).getNextStartedActivity());
	}

	@Test
	public void aNewCameraIsStoredAndADidAlreadyListedIsRefused() throws Exception {
		// Stored before the program starts, so it is loaded into cameraList and its DID is already
		// listed.
		CameraDbHelper.getInstance(AppHost.app()).insertCamera("Hall", "HGCAM-100001-ABCDE", "admin", "123456", 0, 1, "0", 255);
		AddCameraActivity add = openAddScreen();
		// A different name does not help: the DID alone makes it a duplicate, and neither the list
		// nor the table grows.
		submit(add, "Porch", "HGCAM-100001-ABCDE", "admin", "123456");
		assertEquals(add.getString(R.string.double_did_show), ShadowToast.getTextOfLatestToast());
		assertEquals(1, IpcamClientActivity.cameraList.size());
		assertEquals(1, cameraRows());

		submit(add, "Garage", "HGCAM-100002-BCDEF", "admin", "123456");
		assertEquals(add.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
		assertEquals(2, IpcamClientActivity.cameraList.size());
		// The new row is last in the table; column 0 holds the id, 1 the name and 2 the DID, and
		// the id equals the DBId of the second list entry.
		Cursor rows = CameraDbHelper.getInstance(AppHost.app()).queryAllCameras();
		assertTrue(rows.moveToLast());
		assertEquals("Garage", rows.getString(1));
		assertEquals("HGCAM-100002-BCDEF", rows.getString(2));
		assertEquals(IpcamClientActivity.cameraList.get(1).getDBId(), rows.getLong(0));
		rows.close();
		// The user name is also kept in share_admin under the DID followed by adminName.
		assertEquals("admin", add.getSharedPreferences("share_admin", Context.MODE_PRIVATE).getString("HGCAM-100002-BCDEF" + "adminName", null));
		// The added camera is connected in the background, so the test waits for its status to
		// reach 11.
		assertTrue(AppHost.waitFor(() -> IpcamClientActivity.cameraList.get(1).getStatus() == 11));
	}

	@Test
	public void aCameraFoundOnTheLanIsPickedIntoTheForm() throws Exception {
		AddCameraActivity add = openAddScreen();
		add.findViewById(R.id.btn_searchCamera).performClick();
		// The search shows a progress dialog first; the results come in a separate dialog, and the
		// progress dialog is closed by then.
		assertTrue(add.progressDialog.isShowing());
		assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != add.progressDialog
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		AlertDialog results = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(!add.progressDialog.isShowing());
		ListAdapter found = results.getListView().getAdapter();
		// the two cameras and the NVR on the network; the base station (type 3) is left out
		assertEquals(3, found.getCount());
		int row = -1;
		for (int i = 0; i < found.getCount(); i++) {
			// Rows are matched by their visible text, so the order of the found devices does not
			// matter.
			if (AppHost.texts(found.getView(i, null, results.getListView())).contains("HGCAM-100002-BCDEF")) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		shadowOf(results).clickOnItem(row);
		// Runs the work posted by the item click before the fields are read.
		AppHost.idle();
		assertEquals("Cam_100002", text(add, R.id.editDevName));
		assertEquals("HGCAM-100002-BCDEF", text(add, R.id.editDID));
		assertEquals("admin", text(add, R.id.editUser));
		// Picking a found camera fills the name, DID and user and leaves the password empty.
		assertEquals("", text(add, R.id.editPwd));

		// a second tap shows what was found at once
		add.findViewById(R.id.btn_searchCamera).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(results, again);
		assertTrue(again.isShowing());
		assertEquals(3, again.getListView().getAdapter().getCount());
	}

	@Test
	public void aScannedQrCodeFillsTheForm() throws Exception {
		// Without this grant the scan would take the permission path tested below.
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
		AddCameraActivity add = openAddScreen();
		add.findViewById(R.id.scan_code_img).performClick();
		CaptureActivity capture = AppHost.next(CaptureActivity.class);
		assertNotNull(capture.camera);
		Camera.Size size = capture.camera.getParameters().getPreviewSize();
		// The frame is sized from the scanner's own preview size, so its byte count matches what
		// the decoder expects.
		shadowOf(capture.camera).invokePreviewCallback(qrFrame("HGCAM-100002-BCDEF", size.width, size.height));
		assertTrue(AppHost.waitFor(() -> capture.isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

		// Hands the scanner's result code and intent to the add screen as the system would.
		shadowOf(add).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("HGCAM-100002-BCDEF", text(add, R.id.editDID));
		assertEquals("Cam_100002", text(add, R.id.editDevName));
		assertEquals("admin", text(add, R.id.editUser));
	}

	@Test
	public void withoutTheCameraPermissionTheScanAsksAndThenPointsToTheSettings() throws Exception {
		AddCameraActivity add = openAddScreen();
		add.findViewById(R.id.scan_code_img).performClick();
		// Without the permission, the first tap asks for CAMERA with request code 101 instead of
		// opening the scanner.
		assertEquals(101, shadowOf(add).getLastRequestedPermission().requestCode);
		assertTrue(Arrays.asList(shadowOf(add).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
		// Answering that request as denied makes the screen show the must_open_permission dialog.
		add.onRequestPermissionsResult(101, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_DENIED });
		AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(add.getString(R.string.must_open_permission), shadowOf(settings).getMessage().toString());
		settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		Intent opened = null;
		// Reads every recorded start: one of them must open the app's details settings, and none
		// may open the scanner.
		for (Intent started; (started = shadowOf(AppHost.app()).getNextStartedActivity()) != null;) {
			if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())) {
				opened = started;
			}
			assertTrue(!CaptureActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
		}
		assertNotNull(opened);
		// The settings intent carries a package: URI naming this app.
		assertEquals("package:" + add.getPackageName(), opened.getDataString());
	}

	// ------------------------------------------------------------------ helpers

	/** From the list's footer through the add categories to the add screen. */
	private static AddCameraActivity openAddScreen() throws Exception {
		AppHost.start();
		ListView listView = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		ListAdapter rows = listView.getAdapter();
		rows.getView(rows.getCount() - 1, null, listView).findViewById(R.id.ipclinearlayout).performClick();
		CategorizeAddCamera categories = AppHost.next(CategorizeAddCamera.class);
		categories.findViewById(R.id.linearLayout_add_camera).performClick();
		AddCameraActivity add = AppHost.next(AddCameraActivity.class);
		// Clears the starts made on the way here, so that a test sees only those that follow.
		shadowOf(AppHost.app()).clearNextStartedActivities();
		return add;
	}

	private static void submit(AddCameraActivity add, String name, String did, String user, String pwd) {
		((EditText) add.findViewById(R.id.editDevName)).setText(name);
		((EditText) add.findViewById(R.id.editDID)).setText(did);
		((EditText) add.findViewById(R.id.editUser)).setText(user);
		((EditText) add.findViewById(R.id.editPwd)).setText(pwd);
		add.findViewById(R.id.done).performClick();
		// Runs the click's posted work, so that the toast or start is in place when the caller
		// checks.
		AppHost.idle();
	}

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private static int cameraRows() {
		Cursor rows = CameraDbHelper.getInstance(AppHost.app()).queryAllCameras();
		int count = rows.getCount();
		// Closed here so that callers only get the count and hold no cursor.
		rows.close();
		return count;
	}

	/** A preview frame (NV21) showing the QR code of the text on white. */
	private static byte[] qrFrame(String text, int width, int height) throws Exception {
		// The code takes three quarters of the shorter side; for 640x480 that is 360, which
		// centres it at left 140 and top 60 when the matrix comes back at that size.
		int side = Math.min(width, height) * 3 / 4;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[width * height * 3 / 2];
		// 0xFF luma is white, and 0x80 in the chroma plane means no colour.
		Arrays.fill(frame, (byte) 0xFF);
		Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
		int left = (width - code.getWidth()) / 2;
		int top = (height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// Dark modules are written as luma 0 at their position inside the centred
					// square.
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}
}
