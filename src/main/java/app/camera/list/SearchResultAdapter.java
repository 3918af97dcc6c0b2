/*
 * Collects LAN search replies into a list of maps, keeping the first reply per DID and ignoring
 * later ones. Each row shows a name and a DID. Adding, clearing, counting and lookup are
 * synchronized on the adapter, so replies can be added from a search callback while the list is
 * read; the caller still notifies the adapter to redraw.
 */
package app.camera.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cameras found by the LAN search of the add screen, one row per DID with its name.
 */
public class SearchResultAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Each map holds "mac", "camera_name", "cameraid" and "device_type".
	 */
	private List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();

	public SearchResultAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public synchronized void clearResults() {
		results.clear();
	}

	/**
	 * Adds a search reply; false when this DID was found already.
	 */
	public synchronized boolean addResult(String mac, String name, String did, int type) {
		for (Map<String, Object> map : results) {
			// Only the DID is compared, so a later reply with the same DID but a different name or
			// MAC is dropped and the first one is kept.
			if (did.equals(map.get("cameraid"))) {
				return false;
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mac", mac);
		map.put("camera_name", name);
		map.put("cameraid", did);
		map.put("device_type", type);
		results.add(map);
		return true;
	}

	/**
	 * The result at this row, with the keys "camera_name" and "cameraid"; null outside the list.
	 */
	public synchronized Map<String, Object> getCameraInfo(int position) {
		// Positions outside the list give null instead of throwing.
		if (position < 0 || position >= results.size()) {
			return null;
		}
		return results.get(position);
	}

	@Override
	public synchronized int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the same map as getCameraInfo, or null for an out-of-range position.
		return getCameraInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_result_item, null);
		}
		// The position comes from the ListView within getCount, so a map is expected here.
		Map<String, Object> map = getCameraInfo(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.search_result_name);
		TextView didView = (TextView) convertView.findViewById(R.id.search_result_did);
		nameView.setText((String) map.get("camera_name"));
		didView.setText((String) map.get("cameraid"));
		return convertView;
	}
}
