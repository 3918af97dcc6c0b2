/*
 * Toggles a camera's live view in a grid of four player slots when a camera row is tapped. It
 * copies the camera's video and audio codec IDs into the activity's screenMode and selectedIndex
 * fields, then does one of three things: it starts a connection, stops a stream already shown, or
 * starts the stream in the first free slot.
 */
package obvarex.p2pwificam.client;

import android.view.View;
import android.widget.AdapterView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

class CameraItemClickListener
	implements AdapterView.OnItemClickListener
{

	CameraItemClickListener(MoreWindowActivity moreWindowActivity)
	{
		activity = moreWindowActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row position is shifted by one, so position 1 gives camera 0.
		CamObj camera = activity.cameraAdapter.getCamObj(position - 1);
		activity.screenMode = camera.getm_nCurVideoCodecID();
		activity.selectedIndex = camera.getm_nCurAudioCodecID();
		// Status 11 selects stream type 2, and it is also the only status that goes on to open or
		// close a slot.
		if(camera.getStatus() == 11)
		{
			activity.streamType = 2;
		} else
		{
			activity.streamType = 1;
		}
		activity.currentIndex = 0;
		if(camera.getStatus() != 11)
		{
			// Any other status only starts a connection and touches no slot.
			camera.connectDev();
			return;
		}
		int j = 0;
		// Matching by DB id: if this camera already plays in a slot, that slot is stopped, hidden
		// and freed.
		do
		{
			if(j >= 4)
			{
				break;
			}
			if(activity.camObjs[j] != null && activity.camObjs[j].getDBId() == camera.getDBId())
			{
				activity.camObjs[j].stopVideo(activity.currentIndex);
				activity.hideCamera(j);
				activity.camObjs[j] = null;
				return;
			}
			j++;
		} while(true);
		int k = 0;
		// Finds the first empty slot. For example, with slots [A, null, B, null], k stops at 1;
		// with all four full, k ends at 4.
		do
		{
			if(k >= 4)
			{
				break;
			}
			if(activity.camObjs[k] == null)
			{
				break;
			}
			k++;
		} while(true);
		if(k >= 4)
		{
			activity.showMessage(R.string.no_places_player);
			return;
		} else
		{
			activity.camObjs[k] = camera;
			activity.camObjs[k].startVideo(activity.screenMode, activity.streamType, activity.currentIndex);
			activity.showCamera(k);
			return;
		}
	}

	final MoreWindowActivity activity;
}
