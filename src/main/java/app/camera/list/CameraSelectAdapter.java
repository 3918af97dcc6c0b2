/*
 * Shows the shared IpcamClientActivity.cameraList as rows of check boxes and keeps each camera's
 * selected flag in step with its box. Checking a box increments selectedCount and sets
 * anySelected; unchecking decrements the count, never below zero, and clears anySelected when the
 * count reaches zero. selectAll and toggleSelection set the flags directly, and disconnectSelected
 * then disconnects and removes every flagged camera from the shared list.
 */
package app.camera.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.IpcamClientActivity;

import java.util.ArrayList;

public class CameraSelectAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private CameraEditViewHolder holder;
	/**
	 * Counts only checks made through the boxes; flags set by selectAll or toggleSelection are not
	 * counted.
	 */
	private int selectedCount = 0;
	/**
	 * Public so callers can test whether anything is checked; true while selectedCount is above
	 * zero.
	 */
	public boolean anySelected = false;
	
	public CameraSelectAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return IpcamClientActivity.cameraList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.camera_edit_listitem, null);
			holder = new CameraEditViewHolder();
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.camera_edit_cbx);
			holder.didView = (TextView)convertView.findViewById(R.id.camera_id);
			holder.nameView = (TextView)convertView.findViewById(R.id.camera_name);
			convertView.setTag(holder);
		}else{
			holder = (CameraEditViewHolder)convertView.getTag();
		}
		
		// The listener is cleared before setChecked below and set after it, so binding a row does not
		// change selectedCount.
		CheckChangeListener listener = new CheckChangeListener(position);
		holder.checkBox.setOnCheckedChangeListener(null);
		
		CamObj camera = IpcamClientActivity.cameraList.get(position);
		holder.didView.setText(camera.getDid());
		holder.nameView.setText(camera.getName());
		if(camera.isSelected()){
			holder.checkBox.setChecked(true);
		}
		else{
			holder.checkBox.setChecked(false);
		}
		holder.checkBox.setOnCheckedChangeListener(listener);
		
		return convertView;
	}
	
	private class CameraEditViewHolder{
		TextView nameView;
		TextView didView;
		CheckBox checkBox;
	}

	/**
	 * update the camera with the given device id
	 * @param oldDid device id of the camera to update
	 * @param newDid new device id
	 * @param newName new name
	 * @param newUser new user
	 * @param newPwd new password
	 * @return true if a camera with oldDid was found
	 */
	public boolean updateCamera(String oldDid,String newDid, String newName, String newUser, String newPwd){
		// Only the first camera whose current device id equals oldDid is changed, and the loop
		// stops there.
		for(CamObj cam :IpcamClientActivity.cameraList){
			if(cam.getDid().equals(oldDid)){
				cam.setName(newName);
				cam.setUser(newUser);
				cam.setDid(newDid);
				cam.setPwd(newPwd);
				return true;
			}
		}
		return false;
	}
	

	
	private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener{

		private int position;
		
		public CheckChangeListener(int position){
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Uses the position captured at bind time; getView makes a new listener on each bind,
			// so it matches the row's current camera.
			CamObj camera = IpcamClientActivity.cameraList.get(position);
			if(isChecked){
				anySelected = true;
				selectedCount++;
				camera.setSelected(true);
			}
			else{
				
				// Floors the count at zero so extra unchecks cannot push it negative.
				if ( selectedCount > 0){
					selectedCount--;
				}
				
				if ( selectedCount == 0 )
				{
					anySelected = false;
				}
				
				// Keeps anySelected in step with the count.
				anySelected = selectedCount > 0;
				camera.setSelected(false);
			}
		}
	}
	
	/**
	 * Marks every camera in the shared list as selected; selectedCount and anySelected are left as
	 * they were, and rows update on the next redraw.
	 */
	public void selectAll(boolean isSelected){
		for(CamObj cam: IpcamClientActivity.cameraList){
			cam.setSelected(true);
		}
	}
	
	/**
	 * Inverts each camera's flag: with A and B selected out of A, B and C, only C ends up
	 * selected. The count is not touched.
	 */
	public void toggleSelection(boolean isSelected){
		int size = IpcamClientActivity.cameraList.size();
		for(int i=0;i<size;i++){
			CamObj cam = IpcamClientActivity.cameraList.get(i);
			if(cam.isSelected()){
				cam.setSelected(false);
			}else{
				cam.setSelected(true);
			}
		}
	}
	
	/***
	 * Disconnect the selected devices and remove them from the list
	 * @return the device ids of the selected devices
	 */
	public ArrayList<String> disconnectSelected(){
		// Collects the ids first and removes in a second pass, since removing inside the for-each
		// loop would throw ConcurrentModificationException.
		ArrayList<String> arrayList = new ArrayList<String>();
		for(CamObj cam : IpcamClientActivity.cameraList){
			boolean isSelected = cam.isSelected();
			String did = cam.getDid();
			if(isSelected){
				arrayList.add(did);
			}
		}
		
		for(int i=0;i<arrayList.size();i++){
			String did = arrayList.get(i);
			int pos = 0;
			boolean searching = true;
			// Finds the first camera with this id, disconnects and removes it, then stops; if two
			// cameras share an id, that id was collected twice, so each pass removes one of them.
			while(pos<IpcamClientActivity.cameraList.size() && searching){
				CamObj cam = IpcamClientActivity.cameraList.get(pos);
				String selectedDid = cam.getDid();
				if(did.equals(selectedDid)){
					cam.disconnectDev();
					IpcamClientActivity.cameraList.remove(pos);
					searching = false;
				}
				pos++;
			}
		}
		// One id per removed camera, in list order; with 2 of 5 selected, 3 cameras remain and 2
		// ids are returned.
		return arrayList;
	}

	public CamObj getCamera(int position){
		return IpcamClientActivity.cameraList.get(position);
	}
}
