/*
 * Click listener that finishes the CategorizeAddCamera activity it holds, which closes the
 * add-camera screen.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/** 返回按钮点击监听事件 **/
class BackClickListener implements View.OnClickListener {
    final CategorizeAddCamera categorizeAddCamera;

    BackClickListener(CategorizeAddCamera categorizeAddCamera) {
        this.categorizeAddCamera = categorizeAddCamera;
    }

    @Override
    public void onClick(View v) {
        categorizeAddCamera.finish();
    }
}
