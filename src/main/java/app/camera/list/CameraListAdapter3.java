/*
 * Backs the main camera ListView with the static IpcamClientActivity.cameraList, reading and
 * editing it in place, so the activity and every adapter see the same CamObj instances. Rows are
 * bound through a view holder. A row's thumbnail is the camera's in-memory bitmap, or else the
 * snapshot file whose path CameraDbHelper stores for that DID. The add, update and remove helpers
 * each touch only one store — the list, the database or the preferences — so a caller combines
 * them (for a deletion: removeFromList, removeFromDb and removeCameraState) and then calls refresh
 * to redraw.
 */
package app.camera.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.IpcamClientActivity;

import app.camera.db.CameraDbHelper;

/**
 * The main camera list: one row per camera of IpcamClientActivity.cameraList with its name, DID,
 * status and last thumbnail. A row's tap is handled by the activity; its edit button opens the
 * edit screen.
 */
public class CameraListAdapter3 extends BaseAdapter {
	/**
	 * True while the list is in its edit (multi-delete) mode.
	 */
	public static boolean editMode = false;

	private Context context;
	private IpcamClientActivity activity;
	private LayoutInflater inflater;
	/**
	 * The process-wide helper, shared with every other user of CameraDbHelper.getInstance.
	 */
	private CameraDbHelper cameraDb;

	public CameraListAdapter3(Context context, IpcamClientActivity activity) {
		this.context = context;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		cameraDb = CameraDbHelper.getInstance(context);
	}

	/**
	 * Adds a camera to the shared list; null when a camera with the same DID is listed already.
	 */
	public CamObj addCamera(long dbId, String name, String did, String user, String pwd,
			int type, int channel, String push, int imnStatus) {
		// A linear scan of the shared list by DID; the database id passed in is only stored on the
		// new CamObj.
		for (CamObj cam : IpcamClientActivity.cameraList) {
			if (cam.getDid().equals(did)) {
				return null;
			}
		}
		CamObj cam = new CamObj(context, dbId, name, did, user, pwd, type, channel, push, imnStatus);
		IpcamClientActivity.cameraList.add(cam);
		return cam;
	}

	@Override
	public int getCount() {
		return IpcamClientActivity.cameraList.size();
	}

	@Override
	public Object getItem(int position) {
		return IpcamClientActivity.cameraList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when a camera is removed above a row.
		return position;
	}

	public CamObj getCamera(int position) {
		// Unlike getItem, an out-of-range position gives null instead of throwing.
		if (position < 0 || position >= IpcamClientActivity.cameraList.size()) {
			return null;
		}
		return IpcamClientActivity.cameraList.get(position);
	}

	public int getSelectedCount() {
		int count = 0;
		for (CamObj cam : IpcamClientActivity.cameraList) {
			if (cam.isSelected()) {
				count++;
			}
		}
		return count;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Rewrites the camera listed under oldDid; false when no camera has that DID.
	 */
	public boolean updateCamera(String oldDid, String name, String did, String user, String pwd) {
		// Changes the first camera with oldDid in memory only; the database row is updated
		// separately through CameraDbHelper.updateCamera.
		for (CamObj cam : IpcamClientActivity.cameraList) {
			if (cam.getDid().equals(oldDid)) {
				cam.setName(name);
				cam.setDid(did);
				cam.setUser(user);
				cam.setPwd(pwd);
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps bmp as the thumbnail of the camera with this DID; false when no camera has it.
	 */
	public boolean updateSnapshot(String did, Bitmap bmp) {
		for (CamObj cam : IpcamClientActivity.cameraList) {
			if (cam.getDid().equals(did)) {
				// Held in memory only. getView prefers this bitmap over the stored snapshot file.
				cam.setBmp(bmp);
				return true;
			}
		}
		return false;
	}

	public void removeFromList(String did) {
		for (int i = 0; i < IpcamClientActivity.cameraList.size(); i++) {
			CamObj cam = IpcamClientActivity.cameraList.get(i);
			if (cam.getDid().equals(did)) {
				// The activity's AV listener is unregistered before the camera leaves the list, so
				// the activity gets no further callbacks from it. Returning right after remove(i)
				// ends the index loop before the shifted list is walked.
				cam.unregAVListener(activity);
				IpcamClientActivity.cameraList.remove(i);
				return;
			}
		}
	}

	public boolean removeFromDb(String did) {
		return cameraDb.deleteCamera(did);
	}

	/**
	 * Forgets what the screens saved for this DID: its alarm switch, push choice and admin name.
	 */
	public void removeCameraState(String did) {
		SharedPreferences.Editor editor = context.getSharedPreferences(IpcamClientActivity.shareBaojingKey, Context.MODE_PRIVATE).edit();
		// Each preference file keys its entry by the DID plus a suffix; commit writes
		// synchronously before the next file is edited.
		editor.remove(did + "ischecked").commit();
		editor = context.getSharedPreferences(IpcamClientActivity.sharePushInfoKey, Context.MODE_PRIVATE).edit();
		editor.remove(did + "share_push_info").commit();
		editor = context.getSharedPreferences("share_admin", Context.MODE_PRIVATE).edit();
		editor.remove(did + "adminName").commit();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CameraViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.camera_list_item, null);
			holder = new CameraViewHolder();
			holder.snapshotView = (ImageView) convertView.findViewById(R.id.camera_list_snapshot);
			holder.nameView = (TextView) convertView.findViewById(R.id.camera_list_name);
			holder.didView = (TextView) convertView.findViewById(R.id.camera_list_did);
			holder.statusView = (TextView) convertView.findViewById(R.id.camera_list_status);
			holder.editButton = (ImageButton) convertView.findViewById(R.id.camera_list_edit);
			convertView.setTag(holder);
		} else {
			holder = (CameraViewHolder) convertView.getTag();
		}
		CamObj camera = IpcamClientActivity.cameraList.get(position);
		holder.nameView.setText(camera.getName());
		holder.didView.setText(camera.getDid());
		// statusText turns the camera's numeric status into a string resource id.
		holder.statusView.setText(context.getResources().getString(statusText(camera.getStatus())));

		Bitmap bmp = camera.getBmp();
		if (bmp == null) {
			// With no bitmap in memory, the file path stored in the database is decoded each time
			// the row is bound; the result is not kept on the camera.
			bmp = loadSnapshot(camera.getDid());
		}
		// Device type 1 shows the NVR icon even when a snapshot exists; other types show the
		// snapshot, or the default camera icon when there is none.
		if (camera.getM_nDeviceType() == 1) {
			holder.snapshotView.setImageResource(R.drawable.nvr_icon_android);
		} else if (bmp != null) {
			holder.snapshotView.setImageBitmap(bmp);
		} else {
			holder.snapshotView.setImageResource(R.drawable.vidicon);
		}
		// A new listener is attached on every bind, so a recycled row opens the camera at its
		// current position and not at the one it first showed.
		holder.editButton.setOnClickListener(new EditClickListener(position));
		return convertView;
	}

	private int statusText(int status) {
		// Status 11 maps to the online text and 3 to connect-failed; any code without a case (for
		// example 0, 1, 2 or 9) falls to the connecting text.
		switch (status) {
		case 3:
			return R.string.pppp_status_connect_failed;
		case 4:
			return R.string.pppp_status_disconnect;
		case 5:
			return R.string.pppp_status_invalid_id;
		case 6:
			return R.string.device_not_on_line;
		case 7:
			return R.string.pppp_status_connect_timeout;
		case 8:
			return R.string.pppp_status_connect_log_errer;
		case 10:
			return R.string.pppp_status_exceedmaxuser;
		case 11:
			return R.string.pppp_status_online;
		case 16777215:
			return R.string.pppp_status_unknown;
		default:
			return R.string.pppp_status_connecting;
		}
	}

	/**
	 * The newest stored snapshot of this DID, or null.
	 */
	private Bitmap loadSnapshot(String did) {
		String path = null;
		Cursor cursor = cameraDb.findSnapshots(did);
		if (cursor != null) {
			// The picture table holds at most one row per DID, so only the first row is read.
			if (cursor.moveToNext()) {
				path = cursor.getString(cursor.getColumnIndex("filepath"));
			}
			cursor.close();
		}
		if (path != null) {
			// decodeFile gives null for a missing or unreadable file, in which case getView shows
			// the default icon.
			return BitmapFactory.decodeFile(path);
		}
		return null;
	}

	private class CameraViewHolder {
		ImageView snapshotView;
		TextView nameView;
		TextView didView;
		TextView statusView;
		ImageButton editButton;
	}

	private class EditClickListener implements View.OnClickListener {
		private int position;

		EditClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			activity.openEditCamera(position);
		}
	}
}
