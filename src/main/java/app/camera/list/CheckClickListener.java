/*
 * Toggles a record file's selected flag when its row's select icon is tapped, but only while the
 * adapter is editing, then redraws so the icon changes.
 */
package app.camera.list;

import android.view.View;

import camera.app.bean.FileBean;

class CheckClickListener implements View.OnClickListener {

	final RecordCheckAdapter adapter;
	final int position;
	final FileBean file;

	CheckClickListener(RecordCheckAdapter adapter, int position, FileBean file) {
		this.adapter = adapter;
		this.position = position;
		this.file = file;
	}

	@Override
	public void onClick(View v) {
		if (adapter.editing) {
			// Writes the inverse of the captured file's flag to the entry now at position.
			adapter.files.get(position).selected = !file.selected;
			adapter.notifyDataSetChanged();
		}
	}

}
