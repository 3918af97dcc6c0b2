/*
 * Handles configuration-success messages for GuideBeginConfigActivity on its looper; a what-1
 * message carries a DID in obj and a device type in arg1. For the first message whose DID matches
 * the activity's camera, it stops the search, cancels pending timers and animations, shows success
 * and calls addCameraAndOpen. Later matches are ignored through the activity's tickCounter.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import homeguard.p2pwificam.client.R;

/** 配置返回结果Handler **/
class ConfigResultHandler extends Handler {
    final GuideBeginConfigActivity guideBeginConfigActivity;

    ConfigResultHandler(GuideBeginConfigActivity guideBeginConfigActivity) {
        this.guideBeginConfigActivity = guideBeginConfigActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            String returnDID = (String) msg.obj;
            // arg1 is stored before the DID is checked, so every what-1 message, matching or not,
            // overwrites cameraFlag.
            guideBeginConfigActivity.cameraFlag = msg.arg1;
            System.out.println(
                    "GuideBeginConfig returnDID:" + returnDID + ",deviceType=" + guideBeginConfigActivity.cameraFlag);
            if (returnDID != null) {
                if (guideBeginConfigActivity.isCameraId(returnDID)) {
                    // 可能会出现重复搜索到的情况，只设置一次
                    guideBeginConfigActivity.tickCounter++;
                    if (guideBeginConfigActivity.tickCounter > 1) {
                        return;
                    }
                    // 停止搜索
                    guideBeginConfigActivity.stopSearch();
                    // initRunnable and the search timeout are cancelled here so that neither runs
                    // after success.
                    guideBeginConfigActivity.uiHandler.removeCallbacks(guideBeginConfigActivity.initRunnable);
                    // 移除搜索超时任务
                    guideBeginConfigActivity.searchTimeoutHandler
                            .removeCallbacks(guideBeginConfigActivity.searchTimeoutRunnable);
                    // 停止滚动条动画
                    guideBeginConfigActivity.progressAnimator.cancel();
                    guideBeginConfigActivity.leftSecondText.setVisibility(View.GONE);
                    if (guideBeginConfigActivity.gifView != null) {
                        guideBeginConfigActivity.gifView.setPaused(true);
                    }
                    if (guideBeginConfigActivity.animationDrawable != null) {
                        guideBeginConfigActivity.animationDrawable.stop();
                    }
                    guideBeginConfigActivity
                            .showToast(returnDID + " " + guideBeginConfigActivity.getResources().getString(R.string.config_success));
                    guideBeginConfigActivity.configMsgText
                            .setText(guideBeginConfigActivity.getResources().getString(R.string.config_success_tip));
                    guideBeginConfigActivity.addCameraAndOpen();
                }
            }
        }
    }
}
