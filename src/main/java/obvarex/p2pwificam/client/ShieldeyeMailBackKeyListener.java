/*
 * Dialog key handler that consumes the back key so it cannot close the dialog, and passes every
 * other key on to the default handling.
 */
package obvarex.p2pwificam.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShieldeyeMailBackKeyListener implements DialogInterface.OnKeyListener {
	
	private final ShieldeyeSettingMailActivity activity;
	
	ShieldeyeMailBackKeyListener(ShieldeyeSettingMailActivity activity)
	{
		this.activity = activity;
	}
	
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		else
		{
			return false;
		}
	} 
}
