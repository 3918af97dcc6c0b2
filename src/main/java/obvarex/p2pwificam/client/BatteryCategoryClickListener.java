/*
 * Click handler that opens the battery-camera tip screen from the categories screen, passing
 * turnActivity on and marking the add type as turn_battery_camera_activity.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

import homeguard.p2pwificam.client.R;

class BatteryCategoryClickListener implements View.OnClickListener {
    final AddBatteryCameraCategories categoriesActivity;

    BatteryCategoryClickListener(AddBatteryCameraCategories categoriesActivity) {
        this.categoriesActivity = categoriesActivity;
    }

    @Override
    public void onClick(View v) {
        // start AddBatteryCameraTipActivity
        Intent intent = new Intent(categoriesActivity,
                AddBatteryCameraTipActivity.class);
        // turnActivity is read at click time, so its value at that moment is what gets passed.
        intent.putExtra("turn_activity", categoriesActivity.turnActivity);
        intent.putExtra("add_camera_type","turn_battery_camera_activity");
        categoriesActivity.startActivity(intent);
        categoriesActivity.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

}
