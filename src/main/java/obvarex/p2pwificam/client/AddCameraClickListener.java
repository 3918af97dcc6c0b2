/*
 * Click handler held by the add-camera category screen; each click starts AddCameraActivity from
 * that screen with an intent that carries no extras.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.view.View;

class AddCameraClickListener implements View.OnClickListener
{
    final CategorizeAddCamera activity;
    
    AddCameraClickListener(final CategorizeAddCamera activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity, AddCameraActivity.class);
        this.activity.startActivity(intent);
    }
}
