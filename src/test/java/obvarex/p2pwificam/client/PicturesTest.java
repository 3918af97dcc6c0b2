/*
 * Checks the pictures tab against files that the live view really writes to external storage.
 * takePictures opens a camera's live view, presses the picture button and finds the new files by
 * comparing folder listings. The tab's rows, the NVR channel grid, the per-date list, the
 * selection grid and the viewer are then opened in turn and checked against those paths. Selection
 * state is kept both in the grid adapter and in ShowLocalPicGridActivity.picList, and
 * selectedPaths asserts the two match. The viewer hands its result back to the grid only through
 * receiveResult.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.TouchedViewActivity;

import homeguard.p2pwificam.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pictures tab, with the pictures that the live view takes: the count and first picture per
 * camera, an NVR's channels, one camera's pictures by date, the grid of one date and the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

	private static final String X1 = "HGCAM-100001-ABCDE";
	private static final String NVR = "HGNVR-200001-CDEFG";

	@After
	public void stop() {
		AppHost.stop();
	}

	@Test
	public void thePicturesTabShowsEachCamerasCountAndFirstPictureAndAnNvrItsChannels() throws Exception {
		MainActivity main = AppHost.startWith(X1, NVR);
		// X1 gets one picture from its live view, and channel index 1 of the NVR gets one from a
		// snapshot.
		takePictures(1);
		// an NVR channel's live view takes its picture the same way, on the channel's object
		final CamObj nvr = IpcamClientActivity.cameraList.get(1);
		assertTrue(AppHost.waitFor(() -> nvr.m_nvrChannelObj != null));
		final CamObj channel2 = nvr.m_nvrChannelObj[1];
		channel2.startVideo(channel2.getm_nCurVideoCodecID(), 2, 1);
		// getSnapshot is retried until it returns 0. The channel's video is stopped so it is not
		// running when the tab opens.
		assertTrue(AppHost.waitFor(() -> channel2.getSnapshot(1, false) == 0));
		channel2.stopVideo(1);

		PictureActivity pictures = openPicturesTab(main);
		final ListView rows = (ListView) pictures.findViewById(R.id.piclistview);
		// Both rows must show (1); the NVR's row counts the picture taken on its channel.
		assertTrue(AppHost.waitFor(() -> text(rows, 0).contains("(1)") && text(rows, 1).contains("(1)")));
		CamObj x1 = IpcamClientActivity.cameraList.get(0);
		assertNotNull(x1.getBmp());
		ImageView thumbnail = (ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.pic);
		// The thumbnail must be the very Bitmap object that CamObj holds.
		assertSame(x1.getBmp(), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());

		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		ChannelPicActivity channels = AppHost.next(ChannelPicActivity.class);
		final GridView grid = (GridView) channels.findViewById(R.id.channel_pic_gridview);
		// The grid always shows 4 channels. Index 1 is named with suffix _2, so names count from
		// one while indexes count from zero.
		assertEquals(4, grid.getAdapter().getCount());
		assertTrue(AppHost.waitFor(() -> text(grid, 1).contains("(1)")));
		assertTrue(text(grid, 1).contains(channels.getString(R.string.channel) + "_2"));
		assertTrue(text(grid, 0).contains("(0)"));

		// a channel without pictures says so; one with pictures opens them by date
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals(channels.getString(R.string.localpic_no), ShadowToast.getTextOfLatestToast());
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		LocalPictureListActivity dates = AppHost.next(LocalPictureListActivity.class);
		ListView dateRows = (ListView) dates.findViewById(R.id.localpic_listview);
		assertEquals(1, dateRows.getAdapter().getCount());
		assertTrue(text(dateRows, 0).contains(today()) && text(dateRows, 0).contains("(1)"));
	}

	@Test
	public void aDatesGridSelectsSelectsAllInvertsAndDeletes() throws Exception {
		MainActivity main = AppHost.startWith(X1);
		List<String> taken = takePictures(3);
		ShowLocalPicGridActivity grid = openGrid(main);
		GridView cells = (GridView) grid.findViewById(R.id.gridView1);
		View bottomBar = grid.findViewById(R.id.del_bottom_layout);

		// Edit shows the bottom bar. Then: tap 0 gives {0}, invert gives {1,2}, select all gives
		// {0,1,2}, and tap 1 gives {0,2}.
		grid.findViewById(R.id.edit).performClick();
		assertEquals(View.VISIBLE, bottomBar.getVisibility());
		tap(cells, 0);
		assertEquals(selected(taken.get(0)), selectedPaths(grid));
		grid.findViewById(R.id.selectreverse).performClick();
		assertEquals(selected(taken.get(1), taken.get(2)), selectedPaths(grid));
		grid.findViewById(R.id.selectall).performClick();
		assertEquals(selected(taken.get(0), taken.get(1), taken.get(2)), selectedPaths(grid));
		tap(cells, 1);
		assertEquals(selected(taken.get(0), taken.get(2)), selectedPaths(grid));

		// Only the selected files 0 and 2 are removed from disk, leaving one cell for taken[1].
		grid.findViewById(R.id.delete).performClick();
		assertTrue(AppHost.waitFor(() -> cells.getAdapter().getCount() == 1));
		assertFalse(new File(taken.get(0)).exists());
		assertTrue(new File(taken.get(1)).exists());
		assertFalse(new File(taken.get(2)).exists());
		assertTrue(AppHost.texts(cells.getAdapter().getView(0, null, cells)).contains(new File(taken.get(1)).getName()));
	}

	@Test
	public void theViewerGoesToTheNextAndPreviousPictureSharesAndDeletes() throws Exception {
		MainActivity main = AppHost.startWith(X1);
		List<String> taken = takePictures(3);
		ShowLocalPicGridActivity grid = openGrid(main);
		GridView cells = (GridView) grid.findViewById(R.id.gridView1);

		tap(cells, 1);
		// peek leaves the intent in the queue for AppHost.next, and keeps it so the viewer's
		// result can be matched to it later.
		Intent asked = shadowOf(grid).peekNextStartedActivity();
		final ShowLocalPictureActivity viewer = AppHost.next(ShowLocalPictureActivity.class);
		final TextView title = (TextView) viewer.findViewById(R.id.tv_title);
		// The title ends with the one-based position and the total, so the second of three shows
		// 2/3.
		assertTrue(title.getText().toString().endsWith("2/3"));
		final Gallery gallery = (Gallery) viewer.findViewById(R.id.picture_gallery);
		// Swipes measure the gallery, so they wait until it is laid out and has children.
		assertTrue(AppHost.waitFor(() -> gallery.getWidth() > 0 && gallery.getChildCount() > 0));
		swipe(gallery, true);
		assertTrue(AppHost.waitFor(() -> title.getText().toString().endsWith("3/3")));
		swipe(gallery, false);
		assertTrue(AppHost.waitFor(() -> title.getText().toString().endsWith("2/3")));

		// The chooser wraps an ACTION_SEND intent whose stream is the file of the picture on
		// screen.
		viewer.findViewById(R.id.picture_share).performClick();
		Intent chooser = shadowOf(AppHost.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(new File(taken.get(1))), share.getParcelableExtra(Intent.EXTRA_STREAM));

		// Deleting picture 2 of 3 leaves two pictures, with taken[2] now at position 2, so the
		// title reads 2/2.
		viewer.findViewById(R.id.picture_delete).performClick();
		assertFalse(new File(taken.get(1)).exists());
		assertTrue(AppHost.waitFor(() -> title.getText().toString().endsWith("2/2")));
		viewer.findViewById(R.id.back).performClick();
		assertTrue(viewer.isFinishing());

		// the grid takes back the pictures left
		shadowOf(grid).receiveResult(asked, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		assertTrue(AppHost.waitFor(() -> cells.getAdapter().getCount() == 2));
		assertTrue(AppHost.texts(cells.getAdapter().getView(1, null, cells)).contains(new File(taken.get(2)).getName()));
	}

	@Test
	public void aCameraWithoutPicturesSaysSoAndPicturesDeletedOnTheDiskLeaveTheCount() throws Exception {
		MainActivity main = AppHost.startWith(X1);
		List<String> taken = takePictures(2);
		// Deleting a file behind the app's back must lower the count: 2 taken, 1 left.
		new File(taken.get(0)).delete();
		PictureActivity pictures = openPicturesTab(main);
		final ListView rows = (ListView) pictures.findViewById(R.id.piclistview);
		assertTrue(AppHost.waitFor(() -> text(rows, 0).contains("(1)")));

		new File(taken.get(1)).delete();
		// back on the tab, the count is read again
		tab(main, R.id.main_layout_vidicon);
		openPicturesTab(main);
		final ListView rowsAgain = (ListView) ((PictureActivity) main.getLocalActivityManager().getActivity("PictureActivity")).findViewById(R.id.piclistview);
		assertTrue(AppHost.waitFor(() -> text(rowsAgain, 0).contains("(0)")));
		rowsAgain.performItemClick(rowsAgain.getAdapter().getView(0, null, rowsAgain), 0, 0);
		assertEquals(pictures.getString(R.string.localpic_no), ShadowToast.getTextOfLatestToast());
		// Drains every queued started intent, so a date list started at any point would be found.
		for (Intent started; (started = shadowOf(AppHost.app()).getNextStartedActivity()) != null;) {
			assertFalse(String.valueOf(started.getComponent()).contains("LocalPictureListActivity"));
		}
	}

	// ---------------------------------------------------------------- helpers

	/** Opens the first camera's live view, takes the pictures a second apart, and leaves it. */
	private static List<String> takePictures(int count) throws Exception {
		// The picture button needs mounted storage and write permission before it can save.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		final ListView list = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		assertTrue(AppHost.waitFor(() -> list.getChildAt(1) != null));
		list.performItemClick(list.getChildAt(1), 1, 0);
		final TouchedViewActivity live = AppHost.next(TouchedViewActivity.class);
		// The hidden loading bar marks that video is showing, so the picture button has frames to
		// save.
		assertTrue("the video did not show", AppHost.waitFor(() -> live.loadingBar.getVisibility() == View.GONE));
		List<String> paths = new ArrayList<String>();
		File folder = new File(Environment.getExternalStorageDirectory(), "IPcamer/picture/" + X1);
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				// the picture's name is its second
				Thread.sleep(1000);
			}
			// The new names are found by comparing listings before and after each click; before is
			// null while the folder does not exist yet. The final count must equal the requested
			// count.
			String[] before = folder.list();
			live.findViewById(R.id.ptz_takepic).performClick();
			assertEquals(live.getString(R.string.ptz_takepic_ok), ShadowToast.getTextOfLatestToast());
			for (String name : folder.list()) {
				if (before == null || !java.util.Arrays.asList(before).contains(name)) {
					paths.add(new File(folder, name).getAbsolutePath());
				}
			}
		}
		assertEquals(count, paths.size());
		// Leaves the live view so the tests can go back to the main screen's tabs.
		live.findViewById(R.id.login_top_back).performClick();
		return paths;
	}

	private static PictureActivity openPicturesTab(MainActivity main) {
		tab(main, R.id.main_layout_pic);
		// The tab's activity is looked up by its id in the local activity manager.
		return (PictureActivity) main.getLocalActivityManager().getActivity("PictureActivity");
	}

	/** Pictures tab, the first camera, its only date. */
	private static ShowLocalPicGridActivity openGrid(MainActivity main) throws Exception {
		final ListView rows = (ListView) openPicturesTab(main).findViewById(R.id.piclistview);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		LocalPictureListActivity dates = AppHost.next(LocalPictureListActivity.class);
		ListView dateRows = (ListView) dates.findViewById(R.id.localpic_listview);
		assertEquals(1, dateRows.getAdapter().getCount());
		assertTrue(text(dateRows, 0).contains(today()));
		dateRows.performItemClick(dateRows.getAdapter().getView(0, null, dateRows), 0, 0);
		final ShowLocalPicGridActivity grid = AppHost.next(ShowLocalPicGridActivity.class);
		final GridView cells = (GridView) grid.findViewById(R.id.gridView1);
		// Waits until the adapter holds as many items as the static picList, so both lists are
		// filled.
		assertTrue(AppHost.waitFor(() -> cells.getAdapter().getCount() == ShowLocalPicGridActivity.picList.size()));
		return grid;
	}

	/**
	 * Drags the gallery by one picture (to the next when toNext) and lets go with no speed, the
	 * neighbour then in the middle, as a finger does that follows the pictures.
	 */
	private static void swipe(Gallery gallery, boolean toNext) {
		// Worked example for a gallery 480 px wide: down at x 240, then a move to 0 when going to
		// the next picture. By then the neighbour is laid out, and x is shifted by the distance
		// from its centre to 240. The assert checks that the centres match. A last move to the
		// same x at 2000 ms, then the lift, ends with no speed.
		long t = SystemClock.uptimeMillis();
		float y = gallery.getHeight() / 2f;
		float x = gallery.getWidth() / 2f;
		int sign = toNext ? -1 : 1;
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// half way, the neighbour is laid out; the rest of the way brings its middle to the gallery's
		x += sign * gallery.getWidth() / 2;
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y, 0));
		View neighbour = gallery.getChildAt(toNext ? gallery.getChildCount() - 1 : 0);
		x -= (neighbour.getLeft() + neighbour.getWidth() / 2) - gallery.getWidth() / 2;
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y, 0));
		// (let go off the middle, the gallery would glide, which the host's clock cannot run)
		assertEquals(gallery.getWidth() / 2, neighbour.getLeft() + neighbour.getWidth() / 2);
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void tap(AdapterView<?> view, int position) {
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		AppHost.idle();
	}

	/** The paths of the grid's selected pictures, in the grid's order. */
	private static List<String> selectedPaths(ShowLocalPicGridActivity grid) {
		List<String> paths = new ArrayList<String>();
		for (Map<String, Object> item : grid.adapter.getItems()) {
			// A status of 1 marks a selected item.
			if ((Integer) item.get("status") == 1) {
				paths.add((String) item.get("path"));
			}
		}
		// the picture screen keeps its own list in step
		for (int i = 0; i < grid.adapter.getItems().size(); i++) {
			assertEquals(grid.adapter.getItems().get(i).get("status"), ShowLocalPicGridActivity.picList.get(i).get("status"));
		}
		return paths;
	}

	private static List<String> selected(String... paths) {
		return java.util.Arrays.asList(paths);
	}

	private static String text(AdapterView<?> view, int position) {
		return AppHost.texts(view.getAdapter().getView(position, null, view));
	}

	private static String today() {
		// The date rows show the day as yyyy-MM-dd. The US locale keeps the digits fixed whatever
		// the default locale is.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/** The tabs of MainActivity switch on a touch. */
	private static void tab(MainActivity main, int id) {
		// Sends a touch-down at (0, 0), then idles so the tab switch is done before the caller
		// looks up the tab's activity.
		main.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AppHost.idle();
	}
}
