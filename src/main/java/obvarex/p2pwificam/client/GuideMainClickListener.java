/*
 * Click handler on the config-failure dialog that dismisses the dialog and then opens
 * MainActivity, building the intent from the dialog's context and starting it through the dialog's
 * owning activity.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class GuideMainClickListener implements View.OnClickListener {
    final GuideBeginConfigActivity.ConfigFailDialog dialog;

    GuideMainClickListener(GuideBeginConfigActivity.ConfigFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent(this.dialog.getContext(), MainActivity.class);
        this.dialog.activity.startActivity(intent);
    }
}
