package obvarex.p2pwificam.client;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

import camera.app.bean.FileBean;

/**
 * Collects .mp4 files whose names contain "!" into channelActivity.videos. It recurses into
 * directories whose names lack a "." or a "!". It returns true only for collected videos.
 */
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
		FileBean videoName = null;
		// The duration is the single character just before the extension, so it must be a digit or
		// parseInt throws. For example, "a!b3.mp4" gives cover "a", url "b3.mp4" and duration 3.
		int subfix = pos - 1;
		if (pos != -1 && tagPos != -1) {
			if (filename.substring(pos).equalsIgnoreCase(".mp4")) {
				String name = pathname.getName();
				videoName = new FileBean();
				videoName.setTitle(name);
				videoName.setTag(pathname.getAbsolutePath());
				Date date = new Date(pathname.lastModified());
				videoName.setDate(date);
				videoName.setCover(name.substring(0,
						name.indexOf("!")));
				videoName.setUrl(name.substring(name.indexOf("!") + 1));
				videoName.setFileName(channelActivity
						.formatSize(pathname.length()));
				videoName.setDuration(Integer.parseInt(name
						.substring(subfix, pos)));
				channelActivity.videos.add(videoName);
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
