/*
 * Back button listener for the device info screen; it finishes the activity, then sets the
 * out_to_right and in_from_left transition.
 */
package obvarex.p2pwificam.client;

import android.view.View;

import homeguard.p2pwificam.client.R;

class DeviceInfoBackListener implements android.view.View.OnClickListener
{

  DeviceInfoBackListener(DeviceInfoActivity activity)
{
    this.activity = activity;
}

  public void onClick(View v)
{
    this.activity.finish();
    this.activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
}

  final DeviceInfoActivity activity;
}
