/*
 * File filter used while scanning for recordings. It recurses into directories and adds matching
 * .mp4 files to activity.fileList as it goes. A file matches when its name has both a dot and an
 * exclamation mark. The part before the first "!" becomes the cover, the part after it the url,
 * and the formatted size goes into fileName.
 */
package obvarex.p2pwificam.client;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

import camera.app.bean.FileBean;

/**
 * 收集录像文件，遇到目录时递归扫描
 */
class VideoFileFilter2 implements FileFilter {
    /** 对应的Activity */
    final VideoActivity activity;

    VideoFileFilter2(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        String fileName = file.getName();
        int dotPos = fileName.lastIndexOf(".");

        int bangPos = fileName.indexOf("!");
        // A name lacking "." or "!" is only looked at as a directory; such plain files are
        // skipped.
        if (dotPos == -1 || bangPos == -1) {
            if (file.isDirectory()) {
                VideoActivity.scanVideoFiles(activity, file);
            }
        } else {
            String extension = fileName.substring(dotPos);
            // Example: "cam7!clip.mp4" has extension ".mp4", cover "cam7" and url "clip.mp4".
            if (extension.equalsIgnoreCase(".mp4")) {
                String name = file.getName();
                FileBean bean = new FileBean();
                bean.setTitle(name);
                bean.setTag(file.getAbsolutePath());
                bean.setDate(new Date(file.lastModified()));
                bean.setCover(name.substring(0, name.indexOf("!")));
                bean.setUrl(name.substring(name.indexOf("!") + 1));

                bean.setFileName(ChannelVideoActivity.formatSize(file.length()));

                activity.fileList.add(bean);
                return true;
            }
        }
        // Directories return false; their files are collected by the recursive scan instead.
        return false;
    }
}
