/*
 * Handler for local video playback: message 3 shows the Bitmap carried in msg.obj on the play
 * image, skipping a null one, and message 4 simulates a tap on the play button.
 */
package obvarex.p2pwificam.client;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class SnapshotHandler extends Handler{
    final ShowLocalVideoActivity activity;

	SnapshotHandler(ShowLocalVideoActivity activity) {
		this.activity = activity;
	}
    @Override
    	public void handleMessage(Message msg){		   
    	   switch(msg.what){
    	   case 3:
    		  Bitmap temp=(Bitmap)msg.obj;
    		  if(temp==null)return;
    		  activity.playImage.setImageBitmap(temp);
    		  break;
 
    	   case 4:
   		  activity.playButton.performClick();
   		    break;
    	   }
       }	
}
