/*
 * Counts taps on an about-screen view and, on every fifth tap, copies the app's
 * p2p_camera_database file to the external storage root as AboutActivity.backupFileName. The tap
 * count lives in a static field of AboutActivity, so it is not tied to one listener instance. The
 * file checks and copies go through the activity's fileExists, replaceFile and copyFile helpers.
 */
package obvarex.p2pwificam.client;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

class AboutBackupDbClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutBackupDbClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        AboutActivity.m_nCountBackDB = AboutActivity.m_nCountBackDB + 1;
        // Every fifth tap backs up the database to external storage
        if (AboutActivity.m_nCountBackDB % 5 == 0) {
            System.out.println("m_nCountBackDB=" + AboutActivity.m_nCountBackDB);
            // The count goes back to zero, so each backup needs five new taps: taps 1 to 4 do
            // nothing, and tap 5 gives 5 % 5 == 0.
            AboutActivity.m_nCountBackDB = 0;

            String strSrcDBPath = this.activity.getApplicationContext().getDatabasePath("p2p_camera_database").getAbsolutePath();
            System.out.println("DB,src=" + strSrcDBPath);
            String strDstDBPath = Environment.getExternalStorageDirectory() + "/" + AboutActivity.backupFileName;
            System.out.println("DB,dst=" + strDstDBPath);

            boolean bExist = this.activity.fileExists(strDstDBPath);
            // An existing backup is replaced without a toast. Only the fresh-copy path below tells
            // the user anything.
            if (bExist) {
                System.out.println("DB,dst exist.");
                this.activity.replaceFile(strSrcDBPath, strDstDBPath);
            }else {
                int nret = this.activity.copyFile(strSrcDBPath, strDstDBPath);
                // copyFile returns 0 on success. Any other result shows no message.
                if(nret == 0){
                    Toast.makeText(activity, "backup is ok", Toast.LENGTH_LONG).show();
                }
                System.out.println("DB,dst don't exist.");
            }
        }
    }
}
