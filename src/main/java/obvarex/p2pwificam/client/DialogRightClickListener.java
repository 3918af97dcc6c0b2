/*
 * Right-button handler of DialogHelper's dialog; it calls onConfirm on the stored callback, or
 * does nothing if none is set.
 */
package obvarex.p2pwificam.client;

import android.view.View;

/**
 * 对话框右侧按钮点击监听器
 */
final class DialogRightClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (DialogHelper.callback != null) DialogHelper.callback.onConfirm();
    }

}
