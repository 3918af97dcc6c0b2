/*
 * Two end-to-end checks of the camera list, each starting the app through AppHost and stopping it
 * after the test. The first checks that the list screen is shown and that the add-camera text
 * appears in the main window. The second goes from the list's last row through the category screen
 * to the add form and saves a camera. It then polls until the new CamObj reaches status 11 and its
 * row shows the online text. Finally it opens the live view and samples the centre pixel of its
 * video view until that pixel is near a fixed colour.
 */
package obvarex.p2pwificam.client;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.TouchedViewActivity;

import homeguard.p2pwificam.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramTest {

	@After
	public void stop() {
		// JUnit runs this after every test, failed ones included, so each test's start begins
		// without the previous app still running.
		AppHost.stop();
	}

	@Test
	public void theCameraListIsShownAfterTheSplash() throws Exception {
		MainActivity main = AppHost.start();
		// The list screen is hosted inside MainActivity by its LocalActivityManager under the id
		// "IpcamClientActivity", so it is fetched there rather than from a started intent.
		IpcamClientActivity list = (IpcamClientActivity) main.getLocalActivityManager().getActivity("IpcamClientActivity");
		assertTrue(list.findViewById(R.id.listviewCamera).isShown());
		assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.add_camera)));
	}

	@Test
	public void aCameraAddedFromTheAddScreenComesOnlineAndShowsItsVideo() throws Exception {
		AppHost.start();
		IpcamClientActivity list = IpcamClientActivity.instance;
		ListView listView = (ListView) list.findViewById(R.id.listviewCamera);
		ListAdapter rows = listView.getAdapter();
		// getView with a null convertView builds a new row for the last position, and the click
		// goes straight to that row's layout listener, whether or not the row is on screen.
		rows.getView(rows.getCount() - 1, null, listView).findViewById(R.id.ipclinearlayout).performClick();
		CategorizeAddCamera categories = AppHost.next(CategorizeAddCamera.class);
		categories.findViewById(R.id.linearLayout_add_camera).performClick();
		AddCameraActivity add = AppHost.next(AddCameraActivity.class);
		((EditText) add.findViewById(R.id.editDevName)).setText("Hall");
		((EditText) add.findViewById(R.id.editDID)).setText("HGCAM-100001-ABCDE");
		((EditText) add.findViewById(R.id.editUser)).setText("admin");
		((EditText) add.findViewById(R.id.editPwd)).setText("123456");
		add.findViewById(R.id.done).performClick();

		// The test relies on the saved camera being the first entry of cameraList.
		final CamObj cam = IpcamClientActivity.cameraList.get(0);
		assertEquals("HGCAM-100001-ABCDE", cam.getDid());
		assertTrue(AppHost.waitFor(() -> cam.getStatus() == 11));
		assertTrue(AppHost.waitFor(() -> AppHost.texts(listView).contains(list.getString(R.string.pppp_status_online))));

		// performItemClick calls the list's item listener directly with position 1 and id 0; no
		// touch handling is involved.
		listView.performItemClick(listView.getChildAt(1), 1, 0);
		TouchedViewActivity live = AppHost.next(TouchedViewActivity.class);
		final View video = live.findViewById(R.id.VideoView_GL);
		// The video is drawn asynchronously, so the pixel is sampled again on each poll until it
		// matches or waitFor gives up.
		assertTrue(AppHost.waitFor(() -> near(centre(video), Color.parseColor("#3366CC"))));
	}

	/** The frames travel as JPEG, so a colour comes back within a few steps of what was sent. */
	private static boolean near(int colour, int expected) {
		// Each channel may differ by at most 7. Against #3366CC, which is 51, 102, 204, a pixel of
		// 55, 100, 210 passes, while a red value of 60 fails because 60 − 51 = 9.
		return Math.abs(Color.red(colour) - Color.red(expected)) < 8 && Math.abs(Color.green(colour) - Color.green(expected)) < 8
				&& Math.abs(Color.blue(colour) - Color.blue(expected)) < 8;
	}

	private static int centre(View view) {
		// A view that was never laid out has width 0, and Bitmap.createBitmap throws for a zero
		// size, so such a view is first given 320 by 240.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 320, 240);
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// For a 320 by 240 view this reads pixel (160, 120).
		return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}
}
