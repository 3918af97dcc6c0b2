/*
 * Callback interface handed to DialogHelper.showDialog and stored for the dialog's button
 * listeners.
 */
package obvarex.p2pwificam.client;

/**
 * 提示对话框按钮回调
 */
public interface DialogCallback {
    void onConfirm();
    void onCancel();
}
