/*
 * Finds the project root, reads settings from the properties file kept there, and uses them to
 * gather AndroidManifest.xml files and to upload the newest mapping.txt over HTTP. One shared
 * instance holds the cached project root and the cached class-exclusion list, while the webview,
 * user-root and per-key getters reread the file on every call. uploadMapping calls loadConfig
 * first, because sendMapping builds its request from the keys, flag and service URL that
 * loadConfig sets. findManifestConfig merges each parseable manifest into the shared
 * WiredWifiScanDialog instance and hands that instance back.
 */
package com.networkbench.agent.compile.util;

import com.networkbench.agent.compile.NBSStubPreMain;
import com.networkbench.agent.compile.build.BuildIdProvider;
import com.networkbench.agent.compile.logging.ManifestConfig;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

public class MappingUploader {

    /**
     * Created by the first getInstance call; the ManifestConfig passed on any later call is
     * ignored, so every caller logs through the first one.
     */
    private static MappingUploader instance = null;
    private static final boolean DEBUG = false;
    private final ManifestConfig logger;
    private String projectRoot = null;
    private String buildDirectory = null;
    private String authKey = null;
    private String appKey = null;
    private boolean mappingAutoUpload = false;
    // Where the mapping goes: scheme, host and port; tingyun.properties may set mapping_service_url.
    private String mappingServiceUrl = "https://mapping-service.example";
    /**
     * Cache filled by the first getNoInstrumentedClasses call; once set, later edits to the
     * properties file are not seen.
     */
    List<String> noInstrumentedClasses = null;

    private MappingUploader(ManifestConfig manifestConfig) {
        this.logger = manifestConfig;
    }

    public static MappingUploader getInstance(ManifestConfig manifestConfig) {
        if (instance == null) {
            instance = new MappingUploader(manifestConfig);
        }
        return instance;
    }

    /**
     * Computed once and cached, so the agent option or the working directory is read only on the
     * first call.
     */
    private String getProjectRoot() {
        if (projectRoot == null) {
            String tmpRoot = (String) NBSStubPreMain.getAgentOptions().get("projectRoot");
            if (tmpRoot == null) {
                logger.warn("Unable to determine project root, falling back to CWD.");
                projectRoot = System.getProperty("user.dir");
                logger.info("project root:" + projectRoot);
            } else {
                // The option value is base 64, so the raw option string is not the path itself.
                projectRoot = new String(java.util.Base64.getDecoder().decode(tmpRoot));
                logger.verbose("Project root: " + projectRoot);
            }
        }
        return projectRoot;
    }

    /**
     * Fills authKey, appKey, the auto-upload flag and the service URL, and returns true only when
     * both keys are present. The flag is on only when its value is exactly "true" or the key is
     * absent: "TRUE" or "yes" turns it off.
     */
    private boolean loadConfig() {

        try {
            BufferedReader bufReader = new BufferedReader(new FileReader(getProjectRoot() + File.separator + "tingyun.properties"));
            Properties properties = new Properties();
            properties.load(bufReader);
            this.authKey = properties.getProperty("authKey");
            this.appKey = properties.getProperty("appKey");
            this.mappingAutoUpload = properties.getProperty("mapping_file_auto_upload", "true").equals("true");
            this.mappingServiceUrl = properties.getProperty("mapping_service_url", "https://mapping-service.example");

            if (this.authKey == null || this.appKey == null) {
                logger
                        .error("Send mapping.txt file failed, Please check your tingyun.properties file, and send it manually");
                return false;
            }

            bufReader.close();
            return true;

        } catch (FileNotFoundException e) {
            logger
                    .error("Send mapping.txt file failed, Please check your tingyun.properties file, and send it manually");
            return false;
        } catch (IOException e) {
            logger
                    .error("Send mapping.txt file failed, Please check your tingyun.properties file, and send it manually");
            return false;
        }
    }

    /**
     * Searches under the userProjectRoot setting if it is non-empty, otherwise under the project
     * root, and returns null when neither is set or no manifest parsed.
     */
    public WiredWifiScanDialog findManifestConfig() {
        String userRoot = getUserProjectRoot();
        String projRoot = getProjectRoot();
        String root = null;
        if (userRoot != null && userRoot.length() > 0) {
            root = userRoot;
        } else if (projRoot != null && projRoot.length() > 0) {
            root = projRoot;
        }

        if (root != null && root.length() > 0) {
            File f = new File(root);
            // TrueFileFilter as the directory filter makes the search descend into every
            // subdirectory, build outputs included.
            Collection files = FileUtils.listFiles(f, FileFilterUtils.nameFileFilter("AndroidManifest.xml"), TrueFileFilter.INSTANCE);
            if (files.isEmpty()) {
                logger.info("find AndroidManifest.xml failed!");
            }

            // index counts skipped files as well, so it reaches size only on the final file of the
            // collection.
            int index = 0;
            boolean merged = false;
            int size = files.size();
            logger.debug("manifest files size :" + size);
            Iterator i = files.iterator();

            while (i.hasNext()) {
                index++;
                File file = (File) i.next();
                String filename = file.getName();
                String filePath = file.getAbsolutePath();
                logger.warn("filename:" + filename + ", filePath:" + filePath);

                if (filePath.contains("com.android.support")) {
                    logger.debug("manifest belong to android.support package, ignore this");
                    continue;
                }
                if (filePath.contains("stamp_android_manifest")) {
                    logger.debug("manifest belong to stamp_android_manifest, ignore this");
                    continue;
                }

                // A file whose WiredWifiScanDialog cannot be built from its path is skipped rather
                // than aborting the search.
                WiredWifiScanDialog manifest = null;
                try {
                    manifest = new WiredWifiScanDialog(filePath);
                } catch (IOException e) {
                    continue;
                }
                try {
                    // The parser fills manifest from the file; any Throwable, not only I/O errors,
                    // skips just this file so the others can still be merged.
                    new ManifestParser(file, manifest);
                    String element = manifest.toString();
                    logger.debug("manifest :" + element);
                } catch (Throwable e) {
                    logger.debug("parse manifest occur an error:\n " + e.toString());
                    continue;
                }
                // Merging into the shared instance means results from earlier calls stay in it and
                // are combined with the manifests found on this call.
                WiredWifiScanDialog.getInstance().merge(manifest);
                merged = true;
                // the shared result is returned once the last manifest has been merged
                if (index >= size) {
                    logger.debug("all manifest activity : " + WiredWifiScanDialog.getInstance().getActivities());
                    return WiredWifiScanDialog.getInstance();
                }
            }
            // Reached when the last file found was skipped: the manifests merged before it count.
            if (merged) {
                return WiredWifiScanDialog.getInstance();
            }
        }

        return null;
    }

    /**
     * Does nothing unless the project root is non-empty and loadConfig succeeds; then it stamps
     * the newest mapping.txt with the build id, reads it back and posts it if auto-upload is on.
     */
    public void uploadMapping() {

        String rootPath = getProjectRoot();
        if (rootPath != null && rootPath.length() > 0) {
            if (!loadConfig())
                return;
            File f = new File(rootPath);
            File mappingFile = null;

            logger.debug("to find mapping.txt");

            Collection mappingFiles = FileUtils.listFiles(f, FileFilterUtils.nameFileFilter("mapping.txt"), TrueFileFilter.INSTANCE);
            if (mappingFiles.isEmpty()) {
                logger.error("Send mapping.txt file failed, Please check your tingyun.properties file, and send it manually");
            }
            // Starting at 0 means a file whose lastModified returns 0, as File does when the time
            // cannot be read, is never picked. Between two files with the same time, the one met
            // first is kept.
            long mappingFileTime = 0;

            Iterator mappingIterator = mappingFiles.iterator();

            // pick the most recently modified mapping.txt
            while (mappingIterator.hasNext()) {
                File mapping = (File) mappingIterator.next();
                long currentFileTime = mapping.lastModified();
                if (currentFileTime > mappingFileTime) {
                    mappingFileTime = currentFileTime;
                    mappingFile = mapping;
                }
            }

            String mapping = "";
            if (mappingFile != null) {
                logger.debug("Found mapping.txt: " + mappingFile.getPath());
                logger.debug("Found mapping.txt: " + mappingFile.getPath());

                FileWriter bufWriter;
                try {
                    // Opening in append mode writes the build-id line at the end, with no line
                    // break before it, so it joins the file's last line unless that already ends
                    // in one; each run adds another such line.
                    bufWriter = new FileWriter(mappingFile, true);
                    bufWriter.write("#TY_BUILD_ID=" + BuildIdProvider.getBuildId());
                    bufWriter.close();

                    // Read after the append, so the uploaded text carries the build id just
                    // written.
                    mapping = mapping + FileUtils.readFileToString(mappingFile);
                } catch (FileNotFoundException e) {
                    logger
                            .error("Send mapping.txt file failed, Please check your tingyun.properties file, and send it manually");
                } catch (IOException e) {
                    logger
                            .error("Send mapping.txt file failed, Please check your tingyun.properties file, and send it manually");
                }
            }

            // Nothing is sent when no mapping was found or reading failed.
            if (mappingAutoUpload && mapping.length() > 0) {
                sendMapping(mapping);
            }
        }
    }

    /**
     * A missing or unreadable properties file, or an absent key, gives false; only the exact value
     * "true" enables webview.
     */
    public boolean isWebviewEnabled() {
        boolean webview;
        try {
            BufferedReader bufReader = new BufferedReader(new FileReader(getProjectRoot() + File.separator + "tingyun.properties"));
            Properties properties = new Properties();
            properties.load(bufReader);
            webview = properties.getProperty("webview", "false").equals("true");
            bufReader.close();
        } catch (IOException e) {
            return false;
        }
        logger.info("webview:" + webview);
        return webview;
    }

    /**
     * Example: " a, b,,c " loses its spaces to become "a,b,,c", which splits into a, b, empty and
     * c, and the empty entry is removed, leaving [a, b, c]. An unreadable file or an absent key
     * yields an empty list.
     */
    public List<String> getNoInstrumentedClasses() {
        if (noInstrumentedClasses != null) {
            return noInstrumentedClasses;
        }
        String classnames = null;
        try {
            BufferedReader bufReader = new BufferedReader(new FileReader(getProjectRoot() + File.separator + "tingyun.properties"));
            Properties properties = new Properties();
            properties.load(bufReader);
            classnames = properties.getProperty("noInstrumentedClasses", "");
            bufReader.close();
        } catch (IOException e) {
        }

        if (classnames != null && classnames.length() != 0) {
            // Removes every space, including any inside an entry; trim then strips other leading
            // or trailing whitespace such as tabs.
            classnames = classnames.replaceAll(" ", "");
            classnames = classnames.trim();

            String sp = ",";

            String[] classStr = classnames.split(sp);
            if (classStr == null) {
                noInstrumentedClasses = new ArrayList<String>();
            }
            // A list that can shrink, so an empty entry from input like "a,,b" is dropped from it.
            noInstrumentedClasses = new ArrayList<String>(Arrays.asList(classStr));

            ListIterator<String> iterator = noInstrumentedClasses.listIterator();

            while (iterator.hasNext()) {
                String value = iterator.next();
                if (value == null || value.equals("")) {
                    iterator.remove();
                }
            }
        } else {
            noInstrumentedClasses = new ArrayList<String>();
        }
        logger.info("noInstrumentedClasses is :" + noInstrumentedClasses);
        return noInstrumentedClasses;
    }

    /**
     * Returns null when the key is absent or the properties file cannot be read;
     * findManifestConfig then falls back to the project root.
     */
    public String getUserProjectRoot() {
        String userProjectRoot = null;
        try {
            BufferedReader bufReader = new BufferedReader(new FileReader(getProjectRoot() + File.separator + "tingyun.properties"));
            Properties properties = new Properties();
            properties.load(bufReader);
            userProjectRoot = properties.getProperty("userProjectRoot", null);
            bufReader.close();
        } catch (IOException e) {
        }
        return userProjectRoot;
    }

    /**
     * An absent key counts as enabled, but an unreadable properties file makes every key disabled.
     * Example: with no file, isEnabled("x") is false, while with a file that lacks x it is true.
     */
    public boolean isEnabled(String key) {
        try {
            BufferedReader bufReader = new BufferedReader(new FileReader(getProjectRoot() + File.separator + "tingyun.properties"));
            Properties properties = new Properties();
            properties.load(bufReader);
            boolean value = properties.getProperty(key, "true").equals("true");
            bufReader.close();
            return value;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A null stream gives "". Each line read gets a "\n" appended, and the stream is closed in
     * every case; after a read error, the text gathered so far is returned.
     */
    private static String readStreamToString(InputStream input) {
        if (input == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Posts the mapping text to the service URL with the auth key and app key as path segments,
     * then logs the response body on a status below 400 or the error body otherwise.
     */
    private void sendMapping(String mapping) {
        StringBuilder body = new StringBuilder();
        body.append(mapping);

        try {
            String uploadUrl = this.mappingServiceUrl + "/symbol/authKey/" + this.authKey + "/appKey/" + this.appKey;
            URL url = new URL(uploadUrl);
            logger.debug("send mapping to:" + url.getHost());
            printLog("send mapping to:" + url.getHost());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/plain");
            // Counts chars, which matches the bytes sent because writeBytes below writes only the
            // low eight bits of each char.
            conn.setRequestProperty("Content-Length", Integer.toString(body.length()));

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.writeBytes(body.toString());
            wr.close();

            // Below 400 the body is read from the input stream; at 400 or above it comes from the
            // error stream, since reading the input stream would throw then.
            int responseCode = conn.getResponseCode();
            printLog("send mapping responseCode is " + responseCode);

            if (responseCode < 400) {
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                logger.info("Successfully sent mapping.txt.");
                logger.info("send mapping responseCode is " + responseCode);
                logger.info(sb.toString());
                printLog(sb.toString());
            } else if (responseCode == 400) {
                // getErrorStream can return null when the server sent no body; readStreamToString
                // turns that into "".
                InputStream errorStream = conn.getErrorStream();
                String resp = readStreamToString(errorStream);
                logger
                        .error("Unable to send your ProGuard mapping.txt to Examplecorp as the params are incorrect: " + resp);
                logger.error("To de-obfuscate your builds, you'll need to upload your mapping.txt manually.");
                printLog("Unable to send your ProGuard mapping.txt to Examplecorp as the params are incorrect: " + resp);
                printLog("To de-obfuscate your builds, you'll need to upload your mapping.txt manually.");
            } else if (responseCode > 400) {
                InputStream errorStream = conn.getErrorStream();
                String resp = readStreamToString(errorStream);
                logger.error("Unable to send your ProGuard mapping.txt to Examplecorp - received status " + responseCode
                        + ": " + resp);
                logger.error("To de-obfuscate your builds, you'll need to upload your mapping.txt manually.");
                printLog("Unable to send your ProGuard mapping.txt to Examplecorp - received status " + responseCode
                        + ": " + resp);
                printLog("To de-obfuscate your builds, you'll need to upload your mapping.txt manually.");
            }

            wr.flush();
            wr.close();
            conn.disconnect();

        } catch (IOException e) {
            logger.error("Encountered an error while uploading your ProGuard mapping to Examplecorp", e);
            logger.error("To de-obfuscate your builds, you'll need to upload your mapping.txt manually.");
        }
    }

    private void printLog(String logMsg) {
    }


}
