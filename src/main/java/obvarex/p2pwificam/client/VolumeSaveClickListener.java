/*
 * Save handler of the volume screen. It reads the two text fields that the seek listeners fill and
 * rejects blank values or values outside 1 to 100 with the same range toast. It then sends each
 * value to the camera in its own setCameraParam call and closes the screen with a slide
 * transition.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

/*
 * 保存音量设置点击监听
 */
class VolumeSaveClickListener implements View.OnClickListener {
    final VolumeSettingActivity activity;

    VolumeSaveClickListener(VolumeSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        int mv=0,tv=0;
        activity.tvValue = activity.tvText.getText().toString().trim();
        activity.mvValue = activity.mvText.getText().toString().trim();
        // Both fields are trimmed first, so a field holding only spaces counts as empty.
        if((activity.tvValue.equals(""))||(activity.mvValue.equals("")))
        {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(
                            R.string.range_other_settin),
                    Toast.LENGTH_LONG).show();
            return;
        }
        mv = Integer.parseInt(activity.mvValue);
        tv = Integer.parseInt(activity.tvValue);

        // The bounds are inclusive: 1 and 100 pass, while 0 or 101 shows the toast and keeps the
        // screen open.
        if(mv<1||mv>100)
        {
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getResources().getString(
                            R.string.range_other_settin),
                    Toast.LENGTH_LONG).show();
            return;
        }
        if(tv<1||tv>100)
        {
            Toast.makeText(
                    activity.getApplicationContext(),
                    activity.getResources().getString(
                            R.string.range_other_settin),
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The two calls differ only in which argument carries the value, mv as the ninth or tv as
        // the tenth, and in the final argument, 1024 or 2048.
        activity.camObj.setCameraParam(0, 0, 0, 0, 0, 0, 0, 0,
                mv, 0, 1024);
        activity.camObj.setCameraParam(0, 0, 0, 0, 0, 0, 0, 0,
                0,tv, 2048);
        activity.finish();
        activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
    }
}
