package com.networkbench.agent.compile.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tingyun build agent's manifest model (the uploader calls it WiredWifiScanDialog),
 * outside code that cannot be had: the package and the activities of one AndroidManifest.xml, or,
 * for the shared instance, of all manifests merged into it.
 */
public class WiredWifiScanDialog {

	private static WiredWifiScanDialog instance = null;

	private final String path;
	private String packageName = null;
	private final List<String> activities = new ArrayList<String>();

	/**
	 * The model of the manifest at path; throws when that file cannot be read.
	 */
	public WiredWifiScanDialog(String path) throws IOException {
		if (path != null && !new File(path).canRead()) {
			throw new IOException("cannot read " + path);
		}
		this.path = path;
	}

	public static synchronized WiredWifiScanDialog getInstance() {
		if (instance == null) {
			try {
				instance = new WiredWifiScanDialog(null);
			} catch (IOException e) {
				// a model without a file throws nothing
			}
		}
		return instance;
	}

	public String getPath() {
		return path;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void addActivity(String name) {
		if (!activities.contains(name)) {
			activities.add(name);
		}
	}

	public List<String> getActivities() {
		return activities;
	}

	/**
	 * Adds the other model's activities; the first package name seen is kept.
	 */
	public void merge(WiredWifiScanDialog other) {
		if (packageName == null) {
			packageName = other.getPackageName();
		}
		for (String name : other.getActivities()) {
			addActivity(name);
		}
	}

	@Override
	public String toString() {
		return "manifest " + (path == null ? "(merged)" : path) + " package=" + packageName + " activities=" + activities;
	}
}
