/*
 * Restores the camera database from the external-storage backup on every fifth tap, using its own
 * static counter on AboutActivity. The live database is first copied to a .keep file so that a
 * failed restore can be rolled back. After a successful restore the process exits, so the restored
 * file is not used by the running app.
 */
package obvarex.p2pwificam.client;

import android.os.Environment;
import java.io.File;
import android.view.View;
import android.widget.Toast;

class AboutRestoreDbClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutRestoreDbClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        AboutActivity.m_nCountRestoreDB = AboutActivity.m_nCountRestoreDB + 1;
        // Every fifth tap restores the database from the backup file
        if (AboutActivity.m_nCountRestoreDB % 5 == 0) {
            System.out.println("m_nCountRestoreDB=" + AboutActivity.m_nCountRestoreDB);
            AboutActivity.m_nCountRestoreDB = 0;

            // Despite the names, strSrcDBPath is the live database that gets overwritten, and
            // strDstDBPath is the backup that is read.
            String strSrcDBPath = this.activity.getApplicationContext().getDatabasePath("p2p_camera_database").getAbsolutePath();
            System.out.println("DB,dst=" + strSrcDBPath);
            String strDstDBPath = Environment.getExternalStorageDirectory() + "/" + AboutActivity.backupFileName;
            boolean bExistSrc = this.activity.fileExists(strDstDBPath);
            System.out.println("DB,src=" + strDstDBPath + ", bExistSrc=" + bExistSrc);
            if (bExistSrc) {
                String strKeepPath = strSrcDBPath + ".keep";
                // A nonzero copyFile result stops the restore before anything is deleted, leaving
                // the live database as it was.
                if (this.activity.copyFile(strSrcDBPath, strKeepPath) != 0) {
                    return;
                }
                boolean bDel = this.activity.getApplicationContext().deleteDatabase("p2p_camera_database");
                System.out.println("DB,bDel=" + bDel);
                // If the database cannot be deleted, the restore stops and the unused .keep copy
                // is removed.
                if (!bDel) {
                    new File(strKeepPath).delete();
                    return;
                }

                int nret = this.activity.copyFile(strDstDBPath, strSrcDBPath);
                // On a failed copy the .keep snapshot is copied back over the database path. The
                // result of that rollback copy is not checked.
                if (nret != 0) {
                    this.activity.copyFile(strKeepPath, strSrcDBPath);
                    Toast.makeText(this.activity, "restore failed.", Toast.LENGTH_LONG).show();
                }
                // The .keep file is deleted in both outcomes, once the copy result is known.
                new File(strKeepPath).delete();
                if (nret == 0) {
                    Toast.makeText(this.activity, "restore is ok. app will self-restart.", Toast.LENGTH_LONG).show();
                    // The one-second sleep runs on the thread delivering the click and gives the
                    // toast time to show before System.exit(0) ends the process.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    System.exit(0);
                }
            } else {
                Toast.makeText(this.activity, "No backup file.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
