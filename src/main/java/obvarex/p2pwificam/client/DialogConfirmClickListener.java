/*
 * On click, calls onCancel on the callback held in DialogHelper, or does nothing if no callback is
 * set.
 */
package obvarex.p2pwificam.client;

import android.view.View;

final class DialogConfirmClickListener implements View.OnClickListener {

    DialogConfirmClickListener() {
    }

    @Override
    public void onClick(View v) {
        if (DialogHelper.callback != null)
            DialogHelper.callback.onCancel();
    }
}
