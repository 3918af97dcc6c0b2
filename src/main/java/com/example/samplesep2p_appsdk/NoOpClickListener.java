/*
 * Dialog button handler whose click does nothing; it stores the activity it is given but never
 * reads it.
 */
package com.example.samplesep2p_appsdk;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final TouchedViewActivity activity;

    NoOpClickListener(TouchedViewActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
