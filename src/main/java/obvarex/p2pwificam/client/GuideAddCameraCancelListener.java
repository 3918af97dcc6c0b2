/*
 * Dialog button listener for the add-camera guide; its click handler is empty, so the button takes
 * no action of its own.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

/**
 * 添加camera新流程取消监听器，点击后不做处理
 */
class GuideAddCameraCancelListener implements DialogInterface.OnClickListener {

    /**对应的activity*/
    final GuideAddCameraActivity activity;

    GuideAddCameraCancelListener(GuideAddCameraActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
