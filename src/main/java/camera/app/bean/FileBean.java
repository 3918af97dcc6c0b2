/*
 * Describes one media file entry: title, cover, tag, url, file name, date, duration and a
 * selection flag.
 */
package camera.app.bean;

import java.io.Serializable;
import java.util.Date;

public class FileBean implements Serializable {

	/**
	 * Fields are public as well as having accessors, so callers may use either; selected has no
	 * accessor and is reached only as a field.
	 */
	public String title;
	public String cover;
	public String tag;
	public String url;
	public String fileName;
	public Date date;
	public int duration;
	public boolean selected;

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getTag() {
		return tag;
	}

	public int getDuration() {
		return duration;
	}

	public String getFileName() {
		return fileName;
	}

	public String getUrl() {
		return url;
	}

	public String getCover() {
		return cover;
	}

	public Date getDate() {
		return date;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	/**
	 * Keeps the given Date reference without copying, so later changes to that object show through
	 * getDate.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

}
