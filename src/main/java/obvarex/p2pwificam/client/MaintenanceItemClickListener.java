/*
 * Routes taps on the maintenance list: position 0 opens the reboot dialog, position 1 the restore
 * dialog, and any other position is ignored.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.AdapterView;

class MaintenanceItemClickListener implements AdapterView.OnItemClickListener {
    final MaintenanceActivity activity;
    
    MaintenanceItemClickListener(MaintenanceActivity inActivity){
		this.activity = inActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,long id)
	{
		switch (position)
		{
		default:
			return;
		case 0:
			activity.showRebootDialog();
			return;
		case 1:
			activity.showRestoreDialog();
		}
	}
}
