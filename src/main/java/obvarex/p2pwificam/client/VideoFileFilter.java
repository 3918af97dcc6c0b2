/*
 * Does the scan work for ChannelVideoActivity inside accept: a name containing both '.' and '!'
 * and ending in .mp4 (any case) becomes a FileBean added to the activity's videos and is accepted;
 * an entry lacking either character that is a directory goes to scanFiles; everything else is
 * rejected.
 */
package obvarex.p2pwificam.client;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

import camera.app.bean.FileBean;

class VideoFileFilter implements FileFilter {
	final ChannelVideoActivity channelActivity;

	VideoFileFilter(ChannelVideoActivity a) {
		channelActivity = a;
	}

	@Override
	public boolean accept(File pathname) {
		String filename = pathname.getName();
		int pos = filename.lastIndexOf(".");
		int tagPos = filename.indexOf("!");
		FileBean video = null;
		// Duration is the one character before the last dot. Example: "abc!def5.mp4" gives pos 8,
		// duration substring(7, 8) = 5, cover "abc" and url "def5.mp4".
		int subfix = pos - 1;
		if (pos != -1 && tagPos != -1) {
			if (filename.substring(pos).equalsIgnoreCase(".mp4")) {
				String name = pathname.getName();
				video = new FileBean();
				video.setTitle(name);
				video.setTag(pathname.getAbsolutePath());
				Date date = new Date(pathname.lastModified());
				video.setDate(date);
				video.setCover(name.substring(0,
						name.indexOf("!")));
				video.setUrl(name.substring(name.indexOf("!") + 1));
				video.setFileName(channelActivity
						.formatSize(pathname.length()));
				video.setDuration(Integer.parseInt(name
						.substring(subfix, pos)));
				channelActivity.videos.add(video);
				return true;
			}
		} else {
			if (pathname.isDirectory()) {
				channelActivity.scanFiles(pathname);
			}
		}
		return false;
	}
}
