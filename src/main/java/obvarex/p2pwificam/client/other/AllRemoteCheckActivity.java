/*
 * onCreate fills fileList from the FileBean array in the "zhaoxing" extra and shows it in a
 * SwipeMenuListView through RecordCheckAdapter. Each FileBean's selected flag is the check mark
 * shared with the adapter and the listeners, and its tag is the path of the file to delete. Single
 * deletes set selectedIndex and leave the work to DeleteSelectedFileTask. Deleting several files
 * runs in deleteSelectedFiles on the checked rows.
 */
package obvarex.p2pwificam.client.other;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.list.RecordCheckAdapter;

import camera.app.bean.FileBean;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The clips on the phone of one NVR channel: a tap plays a clip; a row swiped left, the context
 * menu, or the edit mode with select all deletes clips.
 */
public class AllRemoteCheckActivity extends BaseActivity {
	/**
	 * Owned here and handed to the adapter, which draws its rows from it.
	 */
	ArrayList<FileBean> fileList = null;
	boolean editing = false;
	boolean allSelected = false;
	RecordCheckAdapter adapter = null;
	SwipeMenuListView listView = null;
	/**
	 * Row of the file being deleted (swipe menu or context menu).
	 */
	int selectedIndex = 0;
	AdapterView.AdapterContextMenuInfo menuInfo = null;

	private int channel = 0;
	private Button editButton = null;
	private View editBar = null;
	private ImageView selectAllView = null;

	/**
	 * Checks or unchecks the row at position, or every row when position is -1.
	 */
	static void setItemsChecked(AllRemoteCheckActivity activity, boolean checked, int position) {
		// Example: position 2 changes only row 2, while -1 matches every row, as toggleEditing
		// uses it.
		for (int i = 0; i < activity.fileList.size(); i++) {
			if (position == -1 || position == i) {
				activity.fileList.get(i).selected = checked;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_remote_check);

		Intent intent = getIntent();
		// The channel arrives zero-based and the title adds one, so channel 0 reads as "…_1".
		channel = intent.getIntExtra("zhaogeng", 0);
		fileList = new ArrayList<FileBean>();
		Object[] files = (Object[]) intent.getSerializableExtra("zhaoxing");
		// A missing extra leaves an empty list rather than null.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				fileList.add((FileBean) files[i]);
			}
		}

		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.channel) + "_" + (channel + 1));
		((Button) findViewById(R.id.back)).setOnClickListener(new RemoteCloseClickListener(this));
		editButton = (Button) findViewById(R.id.remote_edit);
		editButton.setOnClickListener(new RemoteEditClickListener(this));
		editBar = findViewById(R.id.remote_edit_bar);
		selectAllView = (ImageView) findViewById(R.id.remote_selectall);
		selectAllView.setOnClickListener(new SelectAllToggleListener(this, selectAllView));
		((Button) findViewById(R.id.remote_delete)).setOnClickListener(new RemoteDeleteClickListener(this));

		listView = (SwipeMenuListView) findViewById(R.id.remote_listview);
		adapter = new RecordCheckAdapter(this, fileList, selectedIndex);
		listView.setAdapter(adapter);
		listView.setMenuCreator(new DeleteMenuCreator(this));
		listView.setOnMenuItemClickListener(new MenuItemDeleteListener(this));
		listView.setOnItemClickListener(new RemoteItemClickListener(this));
		// A long press opens the context menu built in onCreateContextMenu.
		registerForContextMenu(listView);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
		super.onCreateContextMenu(menu, v, info);
		// The only item, id 1, is delete, so onContextItemSelected needs no id check.
		menu.add(0, 1, 0, R.string.media_delete);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Kept in fields because DeleteSelectedFileTask is handed only this activity.
		menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		selectedIndex = menuInfo.position;
		new DeleteSelectedFileTask(this).execute();
		return true;
	}

	/**
	 * Edit mode shows a check mark on each row and the select-all and delete bar.
	 */
	void toggleEditing() {
		editing = !editing;
		// Leaving edit mode clears every check and the select-all icon, so the next edit starts
		// with nothing checked.
		if (!editing) {
			allSelected = false;
			selectAllView.setImageResource(R.drawable.sall_off);
			setItemsChecked(this, false, -1);
		}
		editButton.setText(editing ? R.string.str_cancel : R.string.main_edit);
		editBar.setVisibility(editing ? View.VISIBLE : View.GONE);
		adapter.setEditing(editing);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Deletes the checked files; a file that could not be deleted stays in the list. With none
	 * checked, asks to choose first.
	 */
	void deleteSelectedFiles() {
		boolean chosen = false;
		// Walking from the end means remove(i) shifts only rows already visited: with a and c
		// checked out of a, b, c, c goes at i 2, then a at i 0, and none is skipped.
		for (int i = fileList.size() - 1; i >= 0; i--) {
			chosen |= fileList.get(i).selected;
			if (fileList.get(i).selected && new File(fileList.get(i).getTag()).delete()) {
				fileList.remove(i);
			}
		}
		// With nothing checked, the message shows and both checkSDStatu and the list stay as they
		// were.
		if (!chosen) {
			showMessage(R.string.choose_first);
			return;
		}
		CamObj.checkSDStatu = 1;
		showMessage(R.string.delect_sucss);
		adapter.notifyDataSetChanged();
	}

	final int dpToPx(int dp) {
		// applyDimension scales by the display density and the cast drops the fraction: 25 dp at
		// density 1.5 is 37.5, giving 37 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, getResources().getDisplayMetrics());
	}
}
