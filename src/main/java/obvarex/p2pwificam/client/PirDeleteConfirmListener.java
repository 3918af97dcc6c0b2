/*
 * Removes one battery-camera pairing and its saved last-frame picture, then closes the PIR
 * settings screen. It calls delBatteryCamera for the activity's batteryChannel, lists the camera's
 * folder under external storage, and deletes the file named after the channel only when that
 * listing contains it.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.os.Environment;

import com.example.samplesep2p_appsdk.CamObj;

import java.io.File;

/**
 * Handles yes clicks in delete camera dialog
 */
class PirDeleteConfirmListener implements DialogInterface.OnClickListener {
    final BatteryCameraPirSettingActivity activity;

    PirDeleteConfirmListener(BatteryCameraPirSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CamObj camObj = this.activity.camObj;
        if(camObj!=null){
            int nRet = camObj.delBatteryCamera((byte)this.activity.batteryChannel);

            // The array sized by the pair count is used only when the folder is missing; its null
            // entries never match the path below.
            String[] fileNames = new String[this.activity.camObj.getnBatteryCameraPairNum()];
            File dir = new File(Environment.getExternalStorageDirectory(), "IPcamer/iSmartViewPro/lastFramePic/" + this.activity.camObj.getDid());
            if (dir.exists()) {
                fileNames = dir.list();
            }

            // Target is <did>/<channel>.jpg, so channel 2 gives .../lastFramePic/<did>/2.jpg.
            String path = Environment.getExternalStorageDirectory() + "/IPcamer/iSmartViewPro/lastFramePic/" + this.activity.camObj.getDid() + "/" + this.activity.batteryChannel +".jpg";

            for(int i = 0; i < fileNames.length; ++i) {
                String candidate = Environment.getExternalStorageDirectory() + "/IPcamer/iSmartViewPro/lastFramePic/" + this.activity.camObj.getDid() + "/" + fileNames[i];
                if (candidate.equals(path)) {
                    boolean isdelete  = this.activity.deleteSingleFile(path);
                    System.out.println("delcamera nRet=" + nRet +",nChannel="+this.activity.batteryChannel+",isdelete="+isdelete);
                }
            }
        }


        // The screen finishes whether or not camObj was set.
        this.activity.finish();
    }
}
