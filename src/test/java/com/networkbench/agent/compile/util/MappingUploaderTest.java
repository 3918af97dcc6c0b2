/*
 * Tests the mapping upload and the project-config reading of one shared MappingUploader against a
 * LocalMappingService. setUp puts the temporary project root into the agent options, base 64
 * encoded, before the uploader is created. Every test rewrites the properties file in that root,
 * so the file in place is whatever the current test wrote last. The service keeps its upload list
 * across tests, so counts are compared with the count taken before each call.
 */
package com.networkbench.agent.compile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.networkbench.agent.compile.NBSStubPreMain;
import com.networkbench.agent.compile.build.BuildIdProvider;
import com.networkbench.agent.compile.logging.ManifestConfig;
import com.networkbench.agent.compile.service.LocalMappingService;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class MappingUploaderTest {

	/**
	 * ClassRule, so one folder lives for the whole class, matching the static service and
	 * uploader.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	static File root;
	static LocalMappingService service;
	static int port;
	static MappingUploader uploader;

	@BeforeClass
	public static void setUp() throws Exception {
		root = folder.newFolder("sample");
		// the build agent hands the project root over in base 64
		NBSStubPreMain.getAgentOptions().put("projectRoot",
				Base64.getEncoder().encodeToString(root.getAbsolutePath().getBytes()));
		service = new LocalMappingService(folder.newFolder("received"));
		// start(0) returns the port it listens on, which each test then writes into
		// mapping_service_url.
		port = service.start(0);
		// Created only after projectRoot is in the agent options; all tests share this instance.
		uploader = MappingUploader.getInstance(new ManifestConfig());
	}

	@AfterClass
	public static void tearDown() {
		service.stop();
	}

	static void writeProperties(String text) throws Exception {
		FileUtils.writeStringToFile(new File(root, "tingyun.properties"), text, "UTF-8");
	}

	static void write(String path, String text) throws Exception {
		FileUtils.writeStringToFile(new File(root, path), text, "UTF-8");
	}

	/**
	 * Two mapping files exist, and the one under build/old is dated a minute back. The release
	 * mapping is therefore the newest and is the one uploaded, with the build ID marker added at
	 * its end.
	 */
	@Test
	public void uploadsTheNewestMappingWithTheBuildId() throws Exception {
		writeProperties("authKey=auth1\nappKey=app1\nmapping_service_url=http://127.0.0.1:" + port + "\n");
		write("app/build/old/mapping.txt", "a.b.Old -> a:\n");
		write("app/build/outputs/mapping/release/mapping.txt", "com.sample.Main -> a:\n");
		// Sixty seconds older, so modification time alone decides which mapping is newest.
		new File(root, "app/build/old/mapping.txt").setLastModified(System.currentTimeMillis() - 60000);
		int before = service.getUploads().size();

		uploader.uploadMapping();

		List<LocalMappingService.Upload> uploads = service.getUploads();
		assertEquals(before + 1, uploads.size());
		LocalMappingService.Upload upload = uploads.get(uploads.size() - 1);
		assertEquals("auth1", upload.authKey);
		assertEquals("app1", upload.appKey);
		// The upload must start with the file content and end with the build ID marker, so the
		// marker goes after the content.
		assertTrue(upload.getText().startsWith("com.sample.Main -> a:\n"));
		assertTrue(upload.getText().endsWith("#TY_BUILD_ID=" + BuildIdProvider.getBuildId()));
	}

	/**
	 * With no appKey in the properties, the upload must log at SEVERE on the ManifestConfig logger
	 * and send nothing.
	 */
	@Test
	public void missingKeyIsLoggedAndNothingIsSent() throws Exception {
		writeProperties("authKey=auth1\nmapping_service_url=http://127.0.0.1:" + port + "\n");
		write("app/build/outputs/mapping/release/mapping.txt", "com.sample.Main -> a:\n");
		final List<LogRecord> errors = new ArrayList<LogRecord>();
		// Collects SEVERE records only; flush and close have nothing to do.
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				if (record.getLevel() == Level.SEVERE)
					errors.add(record);
			}
			public void flush() {
			}
			public void close() {
			}
		};
		Logger logger = Logger.getLogger(ManifestConfig.LOGGER_NAME);
		logger.addHandler(handler);
		int before = service.getUploads().size();
		// The handler is removed in finally so a throw from uploadMapping does not leave it on the
		// shared logger.
		try {
			uploader.uploadMapping();
		} finally {
			logger.removeHandler(handler);
		}

		assertEquals(before, service.getUploads().size());
		assertFalse(errors.isEmpty());
	}

	/**
	 * Activity names from the app and lib manifests are resolved against each package, so
	 * ".MainActivity" and "SettingsActivity" both become com.sample.app names. The manifests under
	 * exploded-aar and stamp_android_manifest must not be merged. The properties also give the
	 * user project root and the webview flag, and crash stays enabled.
	 */
	@Test
	public void findManifestConfigMergesTheProjectManifests() throws Exception {
		String android = "xmlns:android=\"http://schemas.android.com/apk/res/android\"";
		writeProperties("userProjectRoot=" + new File(root, "project").getAbsolutePath() + "\nwebview=true\n");
		write("project/app/src/main/AndroidManifest.xml", "<manifest " + android + " package=\"com.sample.app\"><application>"
				+ "<activity android:name=\".MainActivity\"/><activity android:name=\"SettingsActivity\"/></application></manifest>");
		write("project/lib/src/main/AndroidManifest.xml", "<manifest " + android + " package=\"com.sample.lib\"><application>"
				+ "<activity android:name=\"com.sample.lib.LibActivity\"/></application></manifest>");
		write("project/build/intermediates/exploded-aar/com.android.support/appcompat/AndroidManifest.xml", "<manifest " + android
				+ " package=\"android.support.v7.appcompat\"><application><activity android:name=\".SupportActivity\"/></application></manifest>");
		write("project/build/stamp_android_manifest/AndroidManifest.xml", "<manifest " + android
				+ " package=\"com.sample.stamp\"><application><activity android:name=\".StampActivity\"/></application></manifest>");

		WiredWifiScanDialog manifest = uploader.findManifestConfig();

		List<String> activities = manifest.getActivities();
		assertTrue(activities.contains("com.sample.app.MainActivity"));
		assertTrue(activities.contains("com.sample.app.SettingsActivity"));
		assertTrue(activities.contains("com.sample.lib.LibActivity"));
		assertFalse(activities.contains("android.support.v7.appcompat.SupportActivity"));
		assertFalse(activities.contains("com.sample.stamp.StampActivity"));
		assertEquals(new File(root, "project").getAbsolutePath(), uploader.getUserProjectRoot());
		assertTrue(uploader.isWebviewEnabled());
		assertTrue(uploader.isEnabled("crash"));
	}

	@Test
	public void emptyEntriesOfTheClassesNotToInstrumentAreDropped() throws Exception {
		// The double comma leaves an empty entry between the two names; the result must hold only
		// the two names, in file order.
		writeProperties("noInstrumentedClasses=com.sample.A,,com.sample.B\n");
		assertEquals(Arrays.asList("com.sample.A", "com.sample.B"), uploader.getNoInstrumentedClasses());
	}
}
