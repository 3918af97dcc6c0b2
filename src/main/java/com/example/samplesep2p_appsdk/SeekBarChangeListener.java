/*
 * Sends a slider's value to the camera once the user lets go, with the mode choosing the
 * parameter: 1 stores and sends brightness, 2 does the same for contrast, and any other mode does
 * nothing. Progress during a drag is ignored, so one command goes out per gesture.
 */
package com.example.samplesep2p_appsdk;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final TouchedViewActivity activity;
    final int mode;

    SeekBarChangeListener(TouchedViewActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        int progress = seekbar.getProgress();
        switch (mode) {
            case 0: // '\0'
            default:
                break;
            case 1: // '\001'
                activity.brightnessValue = progress;
                // The value is stored on the activity even without a camera; only the send is
                // skipped. In setCameraParam, brightness sits in the second slot with a final
                // argument of 2, while contrast takes the third slot with a final argument of 4.
                if (activity.camObj != null) {
                    activity.camObj.setCameraParam(
                            0, activity.brightnessValue,
                            0, 0, 0, 0, 0, 0, 1, 1,
                            2);
                }
                break;
            case 2: // '\002'
                activity.contrastValue = progress;
                if (activity.camObj != null) {
                    activity.camObj.setCameraParam(
                            0, 0,
                            activity.contrastValue,
                            0, 0, 0, 0, 0, 1, 1, 4);
                }
                break;
        }
    }

}
