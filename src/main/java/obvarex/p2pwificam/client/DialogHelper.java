/*
 * Builds and shows a two-button prompt dialog from an inflated layout, keeping one dialog and one
 * callback in static fields. showDialog stores the callback before building, so the button
 * listeners use the caller's callback. buildDialog first closes any dialog still showing, so an
 * earlier prompt is not left on screen. dismissDialog closes the current dialog and forgets it.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import ui.dialog.custom.base.CustomDialog;

/**
 * 双按钮提示对话框工具
 */
public class DialogHelper {
    /**
     * Only the latest dialog is tracked; each build replaces this reference.
     */
    private static CustomDialog dialog;
    /**
     * Package-visible so the button listeners can read it; each showDialog call overwrites it.
     */
    static DialogCallback callback;

    /**
     * 取消Dialog
     */
    public static void dismissDialog() {
        // Returns quietly when no dialog is held, so a second call does nothing.
        if (dialog == null) return;
        dialog.dismiss();
        dialog = null;
    }

    /**
     * 显示Dialog
     */
    public static void showDialog(Activity context,String title, String content, String left, String right, DialogCallback callback) {
        DialogHelper.callback = callback;
        buildDialog(context,title, content, left, right);
        dialog.show();
    }

    /**
     * 构建dialog
     */
    private static void buildDialog(Activity context, String title,String content,String left,String right) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(
                R.layout.dialog_new_order, null);
        TextView titleTextView = (TextView) layout.findViewById(R.id.tv_title);
        TextView contentTextView = (TextView) layout.findViewById(R.id.tv_content);
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // throwing.
        titleTextView.setText(""+title);
        contentTextView.setText(""+content);
        builder.setContentView(layout);
        dialog = builder.create();
        TextView Left = (TextView) layout.findViewById(R.id.tv_left);
        TextView Right = (TextView) layout.findViewById(R.id.tv_right);
        Left.setText(""+left);
        Right.setText(""+right);
        // Both listeners read the static callback at click time, so they use whichever callback
        // was stored last.
        Left.setOnClickListener(new DialogConfirmClickListener());
        Right.setOnClickListener(new DialogRightClickListener());

    }
}
