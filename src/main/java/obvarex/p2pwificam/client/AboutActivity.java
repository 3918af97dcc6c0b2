/*
 * Builds the About screen and holds the file helpers behind its hidden database backup. The logo
 * and text click listeners live in other classes and drive fileExists, replaceFile, backupFiles
 * and copyFile, with the tap counts kept in static fields here. The name and version string is
 * composed in onCreate and handed to AboutTextHandler with message 0.
 */
package obvarex.p2pwificam.client;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.camera.list.MenuListAdapter;

import homeguard.p2pwificam.client.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * About page: the app's name and version, the legal pages, and two hidden controls that back up
 * the camera database to external storage and restore it (each on every fifth tap).
 */
public class AboutActivity extends BaseActivity {

	/**
	 * Static, so these counts survive this activity being recreated within the same process.
	 */
	public static int m_nCountBackDB = 0;
	public static int m_nCountRestoreDB = 0;
	/**
	 * A bare file name with no directory; callers build the full paths.
	 */
	public static String backupFileName = "p2p_camera_database.bak";

	public TextView aboutText = null;
	public String aboutValue = "";
	private Handler textHandler = new AboutTextHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);

		Button closeButton = (Button) findViewById(R.id.about_close);
		closeButton.setOnClickListener(new AboutCloseClickListener(this));

		ImageView logoImage = (ImageView) findViewById(R.id.about_logo);
		logoImage.setOnClickListener(new AboutBackupDbClickListener(this));

		aboutText = (TextView) findViewById(R.id.about_text);
		aboutText.setOnClickListener(new AboutRestoreDbClickListener(this));

		// Titles and details are parallel lists, and each of these titles gets an empty detail
		// line.
		List<String> titles = new ArrayList<String>();
		List<String> details = new ArrayList<String>();
		titles.add(getResources().getString(R.string.about_terms_conditions));
		titles.add(getResources().getString(R.string.about_privacy_policy));
		titles.add(getResources().getString(R.string.about_legal_notices));
		details.add("");
		details.add("");
		details.add("");
		ListView legalList = (ListView) findViewById(R.id.about_list);
		legalList.setAdapter(new MenuListAdapter(this, titles, details, false));
		legalList.setOnItemClickListener(new AboutItemClickListener(this));

		List<String> titles2 = new ArrayList<String>();
		titles2.add(getResources().getString(R.string.about_privacy_police));
		ListView privacyList = (ListView) findViewById(R.id.about_list2);
		privacyList.setAdapter(new MenuListAdapter(this, titles2, details, false));
		privacyList.setOnItemClickListener(new AboutItemClickListener2(this));

		// Starts from the app name; the version is appended after a space only when the package
		// manager reports one, giving for example "Name 2.0".
		aboutValue = getResources().getString(R.string.app_name);
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			if (versionName != null)
				aboutValue = aboutValue + " " + versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Sent only after aboutValue is complete, so the handler never sees a partial string.
		textHandler.sendEmptyMessage(0);
	}

	public boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * A backup is there already: asks before it is overwritten.
	 */
	public void replaceFile(String srcPath, String dstPath) {
		DialogHelper.showDialog(this, "backup", "Replace the existing backup?",
				getResources().getString(R.string.str_cancel),
				getResources().getString(R.string.str_ok),
				new BackupCallback(this, srcPath, dstPath));
	}

	/**
	 * Copies srcPath to dstPath; 0 when done, -1 on failure.
	 */
	public int copyFile(String srcPath, String dstPath) {
		// Both streams start null so that the finally block closes only those that were actually
		// opened.
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcPath);
			out = new FileOutputStream(dstPath);
			byte[] buffer = new byte[4096];
			int len;
			// read returns -1 at end of file; a 10000-byte file is copied as 4096, 4096 and then
			// 1808 bytes.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				// Failures while closing are only logged and do not change the result already
				// returned.
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the backup at dstPath with a fresh copy of srcPath; 0 when done.
	 */
	public int backupFiles(String srcPath, String dstPath) {
		File dst = new File(dstPath);
		// An old backup that cannot be deleted stops the copy with -1 before anything is written.
		if (dst.exists() && !dst.delete()) {
			return -1;
		}
		return copyFile(srcPath, dstPath);
	}
}
