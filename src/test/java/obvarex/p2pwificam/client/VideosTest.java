/*
 * Exercises the video tab end to end under Robolectric. Clips are really recorded, by the live
 * view or by an NVR channel's record toggle, and are found as new files under IPcamer/video on
 * external storage. They are then browsed, played and deleted through the app's lists. The SD-card
 * tests instead ask the camera for a day's recordings, chosen through the calendar, and play one
 * back. Taps reach the screens as touch events or performItemClick, and screens returning from a
 * child get their pause and resume replayed on AppHost's controllers.
 */
package obvarex.p2pwificam.client;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.example.samplesep2p_appsdk.TouchedViewActivity;

import homeguard.p2pwificam.client.R;

import obvarex.p2pipcam.calendar.CalendarActivity;
import obvarex.p2pwificam.client.other.AllRemoteCheckActivity;
import obvarex.p2pwificam.client.other.AllVideoCheckActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video tab, with the clips that the live view records; a clip played on the phone; a
 * camera's SD-card recordings of a day, played back from the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

	/**
	 * Camera IDs handed to AppHost.startWith. The NVR one gets channel objects, which
	 * recordOnChannel and the channel list rely on.
	 */
	private static final String X1 = "HGCAM-100001-ABCDE";
	private static final String NVR = "HGNVR-200001-CDEFG";

	@After
	public void stop() {
		AppHost.stop();
		// the day shown is kept for the calendar while the program runs
		AllVideoCheckActivity.currentYear = 0;
	}

	@Test
	public void theVideoTabCountsEachCamerasClipsAndOpensThemByDate() throws Exception {
		// Cameras land in cameraList in the order given, so row 0 is X1 and row 1 the NVR.
		MainActivity main = AppHost.startWith(X1, NVR);
		// 600 ms of recording makes exactly one clip.
		List<String> clips = recordInLiveView(600);
		// Two clips on the NVR's channel 2, counted under the NVR's row.
		recordOnChannel(IpcamClientActivity.cameraList.get(1), 2, 2);

		final ListView rows = openVideoTab(main);
		// Each row shows its camera's clip count in brackets. It is polled because the counts
		// appear only after the tab has loaded.
		assertTrue(AppHost.waitFor(() -> text(rows, 0).contains("(1)") && text(rows, 1).contains("(2)")));
		tap(rows, 0);
		LocalVideoListActivity dates = AppHost.next(LocalVideoListActivity.class);
		ListView dateRows = (ListView) dates.findViewById(R.id.localpic_listview);
		assertEquals(1, dateRows.getAdapter().getCount());
		// Clips are grouped by day in yyyy-MM-dd form, and the one just made falls under today.
		assertTrue(text(dateRows, 0).contains(today()));
		tap(dateRows, 0);
		LocalVideoGridActivity grid = AppHost.next(LocalVideoGridActivity.class);
		GridView cells = (GridView) grid.findViewById(R.id.gridView1);
		assertEquals(1, cells.getAdapter().getCount());
		// A cell shows the clip's file name, so only the path's last part is matched.
		assertTrue(text(cells, 0).contains(new File(clips.get(0)).getName()));

		// a long press selects the clip; delete removes it
		cells.getOnItemLongClickListener().onItemLongClick(cells, cells.getAdapter().getView(0, null, cells), 0, 0);
		assertEquals(View.VISIBLE, grid.findViewById(R.id.del_bottom_layout).getVisibility());
		grid.findViewById(R.id.delete).performClick();
		// Delete removes the file on disk, not only the cell. With none left, the no-picture
		// notice shows.
		assertFalse(new File(clips.get(0)).exists());
		assertEquals(0, cells.getAdapter().getCount());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.localpic_tv_nopic).getVisibility());
	}

	@Test
	public void anNvrsChannelClipsAreDeletedBySwipeAndInEditMode() throws Exception {
		MainActivity main = AppHost.startWith(NVR);
		List<String> clips = recordOnChannel(IpcamClientActivity.cameraList.get(0), 2, 3);

		ListView rows = openVideoTab(main);
		tap(rows, 0);
		ChannelVideoActivity channels = AppHost.next(ChannelVideoActivity.class);
		final ListView channelRows = (ListView) channels.findViewById(R.id.localchannelvideo_listview);
		// One row per channel, four in all. Row index equals channel number, so only row 2 holds
		// clips.
		assertEquals(4, channelRows.getAdapter().getCount());
		assertTrue(AppHost.waitFor(() -> text(channelRows, 2).contains("(3)")));
		assertTrue(text(channelRows, 0).contains("(0)"));
		tap(channelRows, 2);
		final AllRemoteCheckActivity files = AppHost.next(AllRemoteCheckActivity.class);
		final SwipeMenuListView list = (SwipeMenuListView) files.findViewById(R.id.remote_listview);
		assertEquals(3, list.getAdapter().getCount());

		// a row swiped to the left shows its delete button
		assertTrue(AppHost.waitFor(() -> list.getChildCount() > 0));
		View row = list.getChildAt(0);
		// The clip behind row 0 is looked up by name so its file can be checked after it is
		// deleted.
		String first = clipOf(list, 0, clips);
		// A leftward drag over 60% of the width, at the row's vertical middle.
		swipe(list, row.getTop() + row.getHeight() / 2f, -0.6f);
		// The row's second child is its swipe menu, and that menu's first button is delete.
		ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(0).performClick();
		assertTrue(AppHost.waitFor(() -> files.getString(R.string.delect_sucss).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2, list.getAdapter().getCount());
		assertFalse(new File(first).exists());

		// edit mode: a tap checks a row; delete removes the checked ones; select all checks every row
		files.findViewById(R.id.remote_edit).performClick();
		assertEquals(View.VISIBLE, files.findViewById(R.id.remote_edit_bar).getVisibility());
		// Delete with nothing checked only toasts and removes nothing.
		files.findViewById(R.id.remote_delete).performClick();
		assertEquals(files.getString(R.string.choose_first), ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getAdapter().getCount());
		// Both clips are named before any delete, because positions shift once a row goes.
		String checked = clipOf(list, 1, clips);
		String other = clipOf(list, 0, clips);
		// In edit mode a tap checks the row instead of opening the clip.
		tap(list, 1);
		files.findViewById(R.id.remote_delete).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(new File(checked).exists());
		assertTrue(new File(other).exists());
		files.findViewById(R.id.remote_selectall).performClick();
		files.findViewById(R.id.remote_delete).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(new File(other).exists());
	}

	@Test
	public void aClipPlaysPausesSeeksAndEnds() throws Exception {
		MainActivity main = AppHost.startWith(X1);
		// 2600 ms of recording yields a clip the player reports as three seconds long.
		recordInLiveView(2600);
		ListView rows = openVideoTab(main);
		tap(rows, 0);
		ListView dateRows = (ListView) AppHost.next(LocalVideoListActivity.class).findViewById(R.id.localpic_listview);
		tap(dateRows, 0);
		GridView cells = (GridView) AppHost.next(LocalVideoGridActivity.class).findViewById(R.id.gridView1);
		tap(cells, 0);
		final ShowLocalVideoActivity player = AppHost.next(ShowLocalVideoActivity.class);
		final TextView played = (TextView) player.findViewById(R.id.video_current_time);
		final SeekBar bar = (SeekBar) player.findViewById(R.id.video_seekbar);
		final ImageView picture = (ImageView) player.findViewById(R.id.video_image);

		// it plays on its own: the length, the frames, the time played
		assertTrue(AppHost.waitFor(() -> ((TextView) player.findViewById(R.id.video_total_time)).getText().equals("00:00:03")));
		// The seek bar's maximum is the clip's length in whole seconds.
		assertEquals(3, bar.getMax());
		assertTrue(AppHost.waitFor(() -> picture.getDrawable() != null && played.getText().equals("00:00:01")));

		// paused, the time stands (a frame on its way may still come)
		player.findViewById(R.id.video_play).performClick();
		assertFalse(player.playing);
		// The 600 ms wait and idle let a frame already in flight land, so the time read next is
		// the paused one. A second later it must not have moved.
		Thread.sleep(600);
		AppHost.idle();
		String pausedAt = played.getText().toString();
		Thread.sleep(1000);
		AppHost.idle();
		assertEquals(pausedAt, played.getText().toString());

		// dragged back to the start, it plays the whole clip again, and at its end it says so and closes
		seek(bar, 0f);
		assertEquals("00:00:00", played.getText().toString());
		long start = System.currentTimeMillis();
		player.findViewById(R.id.video_play).performClick();
		assertTrue(AppHost.waitFor(() -> player.isFinishing()));
		// Replaying a three-second clip from zero takes at least two seconds, which shows it
		// really played instead of jumping to the end.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		assertEquals(player.getString(R.string.local_video_play_over), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDaysSdCardRecordingsAreListedAndPlayedBack() throws Exception {
		MainActivity main = AppHost.startWith(X1);
		// The video tab is switched in by touch; picture_remote then turns its list to the
		// cameras' SD-card recordings.
		final VideoActivity videos = (VideoActivity) tabActivity(main, R.id.main_layout_vid, "VideoActivity");
		videos.findViewById(R.id.picture_remote).performClick();
		ListView rows = (ListView) videos.findViewById(R.id.piclistview);
		tap(rows, 0);
		final AllVideoCheckActivity sd = AppHost.next(AllVideoCheckActivity.class);
		final ListView records = (ListView) sd.findViewById(R.id.record_listview);
		// today the camera recorded nothing
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(sd.getString(R.string.no_videoing_file))
				&& ShadowToast.showedToast(sd.getString(R.string.load_complete))));
		assertEquals(0, records.getAdapter().getCount());

		sd.findViewById(R.id.record_type).performClick();
		CalendarActivity calendar = AppHost.next(CalendarActivity.class);
		((DatePicker) calendar.findViewById(R.id.calendar_date_picker)).updateDate(2024, 0, 5);
		// DatePicker months count from zero, so the 0 passed above is January. ok confirms the day
		// and closes the calendar.
		calendar.findViewById(R.id.calendar_ok).performClick();
		assertTrue(calendar.isFinishing());
		// Old toasts are cleared so the load_complete check below must come from the search for
		// the new day, not the first load.
		ShadowToast.reset();
		// Replays the list's pause and resume, as on return from the calendar.
		backTo(sd);
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(sd.getString(R.string.load_complete))));
		assertEquals(2, records.getAdapter().getCount());
		// Rows show each file name and its length. 00:01:00 is 60 seconds, the bar maximum seen
		// once this row plays.
		assertTrue(text(records, 0).contains("20240105_101500_60.mp4"));
		assertTrue(text(records, 0).contains("00:01:00"));
		assertTrue(text(records, 1).contains("20240105_143000_30.mp4"));

		tap(records, 0);
		final VideoPlayBackActivity playback = AppHost.next(VideoPlayBackActivity.class);
		final SeekBar bar = (SeekBar) playback.findViewById(R.id.playback_seekbar);
		final ImageView picture = (ImageView) playback.findViewById(R.id.playback_image);
		// playback_ok is toasted once playback starts, and a frame follows.
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(playback.getString(R.string.playback_ok))));
		assertTrue(AppHost.waitFor(() -> picture.getDrawable() != null));
		assertEquals(60, bar.getMax());

		// stop and start
		playback.findViewById(R.id.playback_play).performClick();
		assertFalse(playback.playing);
		// Reset so that the restart has to toast playback_ok again.
		ShadowToast.reset();
		playback.findViewById(R.id.playback_play).performClick();
		assertTrue(playback.playing);
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(playback.getString(R.string.playback_ok))));

		// the next and the previous recording, and the ends of the list
		playback.findViewById(R.id.playback_next).performClick();
		assertEquals(30, bar.getMax());
		playback.findViewById(R.id.playback_next).performClick();
		assertEquals(playback.getString(R.string.already_end_one_record), ShadowToast.getTextOfLatestToast());
		assertEquals(30, bar.getMax());
		// previous returns to row 0's 60 seconds. Again at the first row, it toasts and also stops
		// playback.
		playback.findViewById(R.id.playback_previous).performClick();
		assertEquals(60, bar.getMax());
		playback.findViewById(R.id.playback_previous).performClick();
		assertEquals(playback.getString(R.string.already_first_one_record), ShadowToast.getTextOfLatestToast());
		// (there it stops)
		assertFalse(playback.playing);
		// Started again, so the drag below happens during playback.
		playback.findViewById(R.id.playback_play).performClick();

		// dragged to its end, the recording ends
		seek(bar, 1f);
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(playback.getString(R.string.playback_end))));
		assertEquals(60, bar.getProgress());
		assertFalse(playback.playing);
	}

	@Test
	public void anNvrsSdCardRecordingsAskForTheChannelFirst() throws Exception {
		MainActivity main = AppHost.startWith(NVR);
		VideoActivity videos = (VideoActivity) tabActivity(main, R.id.main_layout_vid, "VideoActivity");
		videos.findViewById(R.id.picture_remote).performClick();
		tap((ListView) videos.findViewById(R.id.piclistview), 0);
		AllVideoCheckActivity sd = AppHost.next(AllVideoCheckActivity.class);
		TextView choice = (TextView) sd.findViewById(R.id.record_type);

		// the first two channels go on to the calendar for that channel
		choice.performClick();
		// The channel choice opens as a popup window, found through the application's shadow.
		android.widget.PopupWindow menu = shadowOf(AppHost.app()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.recordchannel2).performClick();
		assertFalse(menu.isShowing());
		// The picked channel's label is the channel string followed by its number.
		assertEquals(sd.getString(R.string.channel) + "2", choice.getText().toString());
		CalendarActivity calendar = AppHost.next(CalendarActivity.class);
		assertEquals(sd.getString(R.string.channel) + "2", ((TextView) calendar.findViewById(R.id.tv_title)).getText().toString());
		calendar.findViewById(R.id.back).performClick();
		backTo(sd);

		// the others are asked at once for the day shown
		ShadowToast.reset();
		choice.performClick();
		shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.recordchannel3).performClick();
		assertEquals(sd.getString(R.string.channel) + "3", choice.getText().toString());
		// No calendar was started for channel 3; a null intent passes too, since then nothing was
		// started.
		android.content.Intent last = shadowOf(AppHost.app()).getNextStartedActivity();
		assertTrue(last == null || !String.valueOf(last.getComponent()).contains("CalendarActivity"));
		assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(sd.getString(R.string.load_complete))));
	}

	// ---------------------------------------------------------------- helpers

	/** Opens the first camera's live view, records a clip of the given length, and leaves it. */
	private static List<String> recordInLiveView(long millis) throws Exception {
		// Storage is marked mounted and write permission granted so the clip can be written to
		// external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The item at position 1 is clicked as the first camera. The wait is for that child to be
		// laid out.
		final ListView list = (ListView) IpcamClientActivity.instance.findViewById(R.id.listviewCamera);
		assertTrue(AppHost.waitFor(() -> list.getChildAt(1) != null));
		list.performItemClick(list.getChildAt(1), 1, 0);
		final TouchedViewActivity live = AppHost.next(TouchedViewActivity.class);
		// The loading bar going away is taken as the video showing.
		assertTrue("the video did not show", AppHost.waitFor(() -> live.loadingBar.getVisibility() == View.GONE));
		// Names are listed before and after, so only new files count as this clip.
		List<String> before = videoFiles();
		live.findViewById(R.id.ptz_takevideo).performClick();
		// Recording runs in real time between the two taps on the record button.
		Thread.sleep(millis);
		live.findViewById(R.id.ptz_takevideo).performClick();
		live.findViewById(R.id.login_top_back).performClick();
		return added(before);
	}

	/**
	 * Records clips of channel ch of an NVR as its channel's live view does (on the channel's object),
	 * each 600 ms long and a second apart, since a clip's name is its second.
	 */
	private static List<String> recordOnChannel(final CamObj nvr, int ch, int count) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the channels are made once the NVR has told its version
		assertTrue(AppHost.waitFor(() -> nvr.m_nvrChannelObj != null));
		CamObj channel = nvr.m_nvrChannelObj[ch];
		// A one-element array lets the anonymous listener set a flag that the waiting lambda
		// reads.
		final boolean[] shown = new boolean[1];
		// Only frames matter: recording starts once one has arrived.
		IAVListener view = new IAVListener() {
			public void updateMsg(Object camObj, int msgId, byte[] data, int len, int c) {
			}

			public void updateBmpFrame(Object camObj, byte[] raw, Bitmap bmp) {
				shown[0] = true;
			}

			public void updateFrameInfo(Object camObj, int width, int height) {
			}

			public void updateFrameTimestamp(Object camObj, long v, long a, int fps) {
			}
		};
		channel.regAVListener(view);
		channel.startVideo(channel.getm_nCurVideoCodecID(), 2, ch);
		assertTrue(AppHost.waitFor(() -> shown[0]));
		List<String> clips = new ArrayList<String>();
		// Each clip is 600 ms followed by 400 ms idle, so consecutive clips start a second apart
		// and get different names. Three clips take about three seconds.
		for (int i = 0; i < count; i++) {
			List<String> before = videoFiles();
			channel.startStopRecord();
			Thread.sleep(600);
			channel.startStopRecord();
			clips.addAll(added(before));
			Thread.sleep(400);
		}
		channel.stopVideo(ch);
		channel.unregAVListener(view);
		// Exactly one new file is expected per pair of toggles.
		assertEquals(count, clips.size());
		return clips;
	}

	private static List<String> videoFiles() {
		// Bare file names. File.list gives null when the folder does not exist yet, which is
		// treated as empty.
		String[] names = new File(Environment.getExternalStorageDirectory(), "IPcamer/video").list();
		return names == null ? new ArrayList<String>() : Arrays.asList(names);
	}

	/**
	 * Full paths of the names not in before. Before [a] and now [a, b] gives the path of b alone.
	 */
	private static List<String> added(List<String> before) {
		List<String> paths = new ArrayList<String>();
		for (String name : videoFiles()) {
			if (!before.contains(name)) {
				paths.add(new File(Environment.getExternalStorageDirectory(), "IPcamer/video/" + name).getAbsolutePath());
			}
		}
		return paths;
	}

	private static ListView openVideoTab(MainActivity main) {
		return (ListView) tabActivity(main, R.id.main_layout_vid, "VideoActivity").findViewById(R.id.piclistview);
	}

	/** The tabs of MainActivity switch on a touch. */
	private static Activity tabActivity(MainActivity main, int id, String name) {
		// A bare ACTION_DOWN at (0,0) switches the tab; no ACTION_UP is sent.
		main.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AppHost.idle();
		// The embedded activity is found by the id string its tab was started under.
		return main.getLocalActivityManager().getActivity(name);
	}

	/** Android pauses a screen that starts another and resumes it when that one finishes. */
	@SuppressWarnings("unchecked")
	private static void backTo(Activity activity) {
		for (ActivityController<?> controller : (List<ActivityController<?>>) ReflectionHelpers.getStaticField(AppHost.class, "started")) {
			if (controller.get() == activity) {
				// Only pause and resume, since this screen was never stopped while its child
				// showed.
				controller.pause().resume();
			}
		}
		AppHost.idle();
	}

	/** A slow drag across the given share of the view's width at the height y. */
	private static void swipe(View view, float y, float share) {
		long t = SystemClock.uptimeMillis();
		// Starts at 80% of the width for a left drag and 20% for a right one, so the drag stays
		// inside the view. share -0.6 on a 1000-pixel row goes from 800 to 200.
		float from = view.getWidth() * (share < 0 ? 0.8f : 0.2f);
		float to = from + view.getWidth() * share;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		// The move is stamped 200 ms after the down, making the drag slow.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, to, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, to, y, 0));
		AppHost.idle();
	}

	/** Touches the seek bar at the given share of its track and lets go. */
	private static void seek(SeekBar bar, float share) {
		long t = SystemClock.uptimeMillis();
		// x is measured inside the padding. With 10 pixels each side and width 220, share 0 gives
		// 10 and share 1 gives 210.
		float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		float y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		AppHost.idle();
	}

	/** The clip whose name (after the camera's DID) the row shows. */
	private static String clipOf(AdapterView<?> view, int position, List<String> clips) {
		String shown = text(view, position);
		for (String clip : clips) {
			// The part after the first '!' is matched. With no '!', indexOf gives -1 and the whole
			// path is matched.
			if (shown.contains(clip.substring(clip.indexOf('!') + 1))) {
				return clip;
			}
		}
		throw new AssertionError("no clip in row " + position + ": " + shown);
	}

	private static void tap(AdapterView<?> view, int position) {
		// The row is built fresh from the adapter, and its position is passed both as position and
		// as id.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		AppHost.idle();
	}

	private static String text(AdapterView<?> view, int position) {
		// Reading a freshly built row view works for rows that are not laid out on screen.
		return AppHost.texts(view.getAdapter().getView(position, null, view));
	}

	private static String today() {
		// Locale.US keeps the digits and format fixed whatever the default locale, matching the
		// yyyy-MM-dd form the date list shows.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
