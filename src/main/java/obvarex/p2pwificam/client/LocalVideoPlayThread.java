/*
 * Plays a local MP4 on a worker thread, driven by fields of ShowLocalVideoActivity: running ends
 * the loop, playing pauses it, and seekSecond asks for a jump. Each frame is decoded into a bitmap
 * here and paced against the wall clock before it is handed over.
 */
package obvarex.p2pwificam.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.utility.FILE_INFO;
import com.utility.SE_MP4;

/**
 * Reads the clip's video frames through SE_MP4 and hands each, at its time, to the player screen:
 * the frame (SnapshotHandler 3), the second reached (ShowLocalVideoHandler 1) and the end
 * (ShowLocalVideoHandler 2). The length goes to VideoTimerHandler 2 once the file is open.
 */
class LocalVideoPlayThread extends Thread {
	final ShowLocalVideoActivity activity;

	LocalVideoPlayThread(ShowLocalVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A single-element array, so the native create call can hand back the handle.
		int[] handle = { -1 };
		FILE_INFO info = new FILE_INFO();
		// If create or open fails, a duration of -1 is reported through the same message 2 and
		// nothing is played.
		if (SE_MP4.SEMP4Read_Create(handle) < 0 || SE_MP4.SEMP4Read_OpenMp4File(handle[0], activity.filePath, info) < 0) {
			SE_MP4.SEMP4Read_Destroy(handle);
			activity.durationSeconds = -1;
			activity.timerHandler.sendEmptyMessage(2);
			return;
		}
		int durationMs = info.getDuration();
		// Rounds up to whole seconds: 12001 ms gives 13 and 12000 gives 12.
		activity.durationSeconds = durationMs < 0 ? -1 : (durationMs + 999) / 1000;
		activity.timerHandler.sendEmptyMessage(2);

		// Every frame has to fit in this 2 MiB buffer.
		byte[] frame = new byte[2 * 1024 * 1024];
		long[] timestamp = new long[1];
		long firstTs = -1;
		long skipUntilMs = 0;
		// wall clock and clip time of the frame the pace is measured from; -1 after a pause or seek
		long syncClock = -1;
		long syncTs = 0;
		while (activity.running) {
			if (activity.seekSecond >= 0) {
				// The reader goes forward only: the file is opened again and read up to the second.
				skipUntilMs = activity.seekSecond * 1000L;
				activity.seekSecond = -1;
				SE_MP4.SEMP4Read_CloseMp4File(handle[0]);
				SE_MP4.SEMP4Read_OpenMp4File(handle[0], activity.filePath, info);
				firstTs = -1;
				syncClock = -1;
			}
			if (!activity.playing) {
				// Dropping the sync point during a pause keeps playback from racing to catch up on
				// the time spent paused.
				syncClock = -1;
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					break;
				}
				continue;
			}
			int len = SE_MP4.SEMP4Read_ReadVideoFrame(handle[0], frame, timestamp);
			// A negative length is taken as the end of the clip or a read error, and either one
			// ends playback with message 2.
			if (len < 0) {
				activity.uiHandler.sendEmptyMessage(2);
				break;
			}
			if (firstTs < 0) {
				firstTs = timestamp[0];
			}
			long clipMs = timestamp[0] - firstTs;
			if (clipMs < skipUntilMs) {
				continue;
			}
			skipUntilMs = 0;
			long now = System.currentTimeMillis();
			if (syncClock < 0) {
				syncClock = now;
				syncTs = clipMs;
			} else if (syncClock + (clipMs - syncTs) > now) {
				try {
					Thread.sleep(syncClock + (clipMs - syncTs) - now);
				} catch (InterruptedException e) {
					break;
				}
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, len);
			activity.snapshotHandler.sendMessage(activity.snapshotHandler.obtainMessage(3, bitmap));
			// Truncated to the second already started, so clip time 2999 ms reports 2.
			activity.currentSecond = (int) (clipMs / 1000);
			activity.uiHandler.sendEmptyMessage(1);
		}
		// Every exit from the loop, whether end of clip, stop or interrupt, reaches these
		// releases.
		SE_MP4.SEMP4Read_CloseMp4File(handle[0]);
		SE_MP4.SEMP4Read_Destroy(handle);
	}
}
