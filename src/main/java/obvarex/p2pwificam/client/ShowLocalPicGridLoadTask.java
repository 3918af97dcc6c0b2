/*
 * Async job that deletes the selected pictures of the local grid. Before the work it shows the
 * delete dialog and clears the selection count and label; in the background the adapter deletes
 * and returns its list, and picList drops entries whose files are gone; afterwards it closes the
 * dialog, sets loadStep to 1, warns when needed and redraws the grid.
 */
package obvarex.p2pwificam.client;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import homeguard.p2pwificam.client.R;

import java.io.File;
import java.util.Map;

class ShowLocalPicGridLoadTask extends AsyncTask<Void, Void, Void> {
	
	private final ShowLocalPicGridActivity activity;
	
	ShowLocalPicGridLoadTask(ShowLocalPicGridActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * picList is walked from the end so removing entry i leaves the unchecked lower entries in
	 * place; e.g. removing 3 of 0..4 keeps 0..2 where they were.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected Void doInBackground(Void... params)
	{	
		// Deletes the selected pictures off the main thread. The UI work happens in the pre and
		// post steps.
		activity.shareList = activity.adapter.deleteSelected();
		// the deleted pictures leave picList too, which is paired with the adapter's items by index
		for (int i = ShowLocalPicGridActivity.picList.size() - 1; i >= 0; i--)
			if (!new File((String) ShowLocalPicGridActivity.picList.get(i).get("path")).exists())
				ShowLocalPicGridActivity.picList.remove(i);
		return null;
	}
	
	@Override
	protected void onPreExecute() 
	{	
		activity.deleteDialog.show();			
		activity.selectedCount =0;
		activity.selectSumText.setVisibility(View.GONE);
		super.onPreExecute();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Void result)
	{
		activity.deleteDialog.cancel();
		activity.loadStep = 1;		
		if(activity.shareList.size() == 0){
			activity.noPicText.setVisibility(View.VISIBLE);
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getText(R.string.choose_first), Toast.LENGTH_LONG).show();
			
		} else {
			// warn when no item has status 1
			boolean noneSelected =true;	
			for (int i = 0; i < activity.shareList.size(); i++) 
			{
				if (noneSelected ) 
				{	
					Map<String, Object> item = activity.shareList.get(i);	
					// The value is unboxed here, so each item reached must hold a non-null Integer
					// under "status".
					int status = (Integer) item.get("status");
					if (status == 1)
					{
						noneSelected =false;
					}
				} else {
					
					break;
				}
			}
			if (noneSelected){
				Toast.makeText(activity.getApplicationContext(), activity.getResources().getText(R.string.choose_first), Toast.LENGTH_LONG).show();
			}
		}
		activity.adapter.notifyDataSetChanged();		
		super.onPostExecute(result);
	}
	
}
