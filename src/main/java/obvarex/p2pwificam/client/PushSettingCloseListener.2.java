package obvarex.p2pwificam.client;

import android.view.View;

class PushSettingCloseListener implements View.OnClickListener {
    final PushSettingActivity activity;

    PushSettingCloseListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Closing the push settings screen only finishes the activity.
        activity.finish();
    }

}
