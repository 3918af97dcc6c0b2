/*
 * Dialog listener that holds its CategorizeAddCamera screen but ignores every button press, since
 * onClick is empty.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;

class CategorizeDialogClickListener implements DialogInterface.OnClickListener {
    final CategorizeAddCamera categorizeCamera;
	
    CategorizeDialogClickListener(CategorizeAddCamera categorizeCamera){
		this.categorizeCamera = categorizeCamera;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
	}
}
