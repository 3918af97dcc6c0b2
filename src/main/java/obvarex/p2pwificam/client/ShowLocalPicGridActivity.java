/*
 * Shows the locally saved pictures of one camera and date in a grid and lets the user select and
 * delete them. loadArgs turns the intent's path list into picList, one map per picture holding
 * "path" and "status", where 1 means selected. A ThumbnailLoader thread decodes each file at
 * reduced size into the adapter and pings uiHandler after each one. A tap opens
 * ShowLocalPictureActivity with the whole list, and its result replaces picList and reloads the
 * thumbnails. Select mode is entered by a long press or Edit. Selection is written to both the
 * adapter's items and picList at the same index.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.camera.list.CameraPicAdapter;
import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片浏览界面
 */
public class ShowLocalPicGridActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		ShowLocalPictureActivity.PictureListener {
	private String did = "";
	private String date = "";
	private ArrayList<String> pathList = null;
	/**
	 * Static list of per-picture maps; the adapter's items are kept index-aligned with it, and
	 * selection writes go to both.
	 */
	public static ArrayList<Map<String, Object>> picList = null;
	public CameraPicAdapter adapter = null;
	private Button backButton = null;
	public static boolean selectMode = false;
	private TextView timeText = null;
	TextView selectSumText = null;
	TextView noPicText = null;
	private GridView gridView = null;
	private String cameraName = "";
	private ImageView selectAllButton = null;
	private ImageView selectReverseButton = null;
	private ImageView deleteButton = null;
	private ImageView shareButton = null;
	private Button editButton = null;
	private LinearLayout delBottomLayout = null;
	/**
	 * Position of the last long-pressed item. The tap delivered right after that long press on the
	 * same item is swallowed once, then this resets to -1.
	 */
	private int clickedPosition = -1;
	/**
	 * Cleared in onDestroy; ThumbnailLoader checks it before each file and before posting to
	 * uiHandler.
	 */
	public boolean running = true;
	private Thread loaderThread = null;
	ArrayList<Map<String, Object>> shareList = null;
	private ArrayList<Map<String, Object>> selectedList = null;
	ProgressDialog deleteDialog = null;
	int loadStep = 1;
	int selectedCount;
	private boolean allSelected = false;

	private void updateSelectMode() {
		// Returns as soon as one picture is selected. Only when none are selected does it hide the
		// count and leave select mode; for example, three items all at status 0 end select mode.
		for (int i = 0; i < picList.size(); i++) {
			boolean isSelected = ((Integer) picList.get(i).get("status")) == 1;
			if (isSelected) {
				return;
			}
		}
		selectSumText.setVisibility(View.GONE);
		selectMode = false;
	}

	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (!selectMode) {
			// Right after a long press on this same item the position matches, so that tap is
			// absorbed instead of opening the viewer.
			if (clickedPosition != position) {
				clickedPosition = -1;
				Intent intent = new Intent(this, ShowLocalPictureActivity.class);
				intent.putExtra("did", did);
				intent.putExtra("list", picList);
				intent.putExtra("date", date);
				intent.putExtra("position", position);
				intent.putExtra("camera_name", cameraName);
				// Request code 1 is matched in onActivityResult, which takes back the edited list.
				startActivityForResult(intent, 1);
			} else {
				clickedPosition = -1;
			}
		} else {
			toggleSelect(position);
		}
	}

	private void bindViews() {
		backButton = (Button) findViewById(R.id.back);
		timeText = (TextView) findViewById(R.id.tv_time);
		selectSumText = (TextView) findViewById(R.id.tv_select_sum);
		gridView = (GridView) findViewById(R.id.gridView1);
		selectAllButton = (ImageView) findViewById(R.id.selectall);
		selectReverseButton = (ImageView) findViewById(R.id.selectreverse);
		deleteButton = (ImageView) findViewById(R.id.delete);
		shareButton = (ImageView) findViewById(R.id.share);
		noPicText = (TextView) findViewById(R.id.localpic_tv_nopic);
		editButton = (Button) findViewById(R.id.edit);
		delBottomLayout = (LinearLayout) findViewById(R.id.del_bottom_layout);
	}

	private void loadArgs() {
		Intent intent = getIntent();
		did = intent.getStringExtra("did");
		date = intent.getStringExtra("date");
		cameraName = intent.getStringExtra("camera_name");
		pathList = (ArrayList<String>) intent.getSerializableExtra("list");
		picList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < pathList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("path", pathList.get(i));
			// Every picture starts unselected.
			map.put("status", 0);
			picList.add(map);
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		selectReverseButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	public void resetSelection() {
		ArrayList<Map<String, Object>> list = adapter.getItems();
		// With an empty list the counters are left as they are. updateSelectMode still runs and
		// turns select mode off, since nothing is selected.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).put("status", 0);
			}
			allSelected = false;
			selectedCount = 0;
		}
		adapter.notifyDataSetChanged();
		updateSelectMode();
		clickedPosition = -1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1) {
			// The viewer's returned list replaces picList, and a new loader rebuilds the
			// thumbnails from it.
			picList = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("list");
			adapter.refresh();
			loaderThread = new ThumbnailLoader();
			loaderThread.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// In select mode Back only clears the selection and leaves select mode; otherwise it
			// closes the screen.
			if (selectMode) {
				selectedCount = 0;
				selectSumText.setVisibility(View.GONE);
				selectMode = false;
				delBottomLayout.setVisibility(View.GONE);
				ArrayList<Map<String, Object>> list = adapter.getItems();
				for (int i = 0; i < list.size(); i++) {
					list.get(i).put("status", 0);
				}
				adapter.notifyDataSetChanged();
			} else {
				finish();
				overridePendingTransition(R.anim.out_to_right,
						R.anim.in_from_left);
			}
			break;
		case R.id.edit:
			if (selectMode) {
				delBottomLayout.setVisibility(View.GONE);
				resetSelection();
				editButton.setText(this.getResources()
						.getString(R.string.main_edit));
				selectMode = false;
			} else {
				delBottomLayout.setVisibility(View.VISIBLE);
				// no long press went before, so no click is to be swallowed
				enterSelectMode(-1);
				selectReverseButton.setImageResource(R.drawable.sall_off);
				editButton.setText(this.getResources()
						.getString(R.string.str_cancel));
				// Set after enterSelectMode, which has just turned select mode off again because
				// nothing is selected yet.
				selectMode = true;
			}
			break;
		case R.id.selectall:
			ArrayList<Map<String, Object>> list = adapter.getItems();
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> map = list.get(i);
				Map<String, Object> map1 = picList.get(i);
				boolean pictureNotSelected = ((Integer) map.get("status")) != 1;
				if (pictureNotSelected) {
					map.put("status", 1);
					map1.put("status", 1);
				}
			}
			// The count becomes the full list size; for example, five pictures with two already
			// selected gives five.
			selectedCount = list.size();
			adapter.notifyDataSetChanged();
			break;
		case R.id.selectreverse:
			// While allSelected is set, each status is inverted and the newly selected ones are
			// counted. For example, with five pictures and positions 1 and 3 selected, the result
			// is positions 0, 2 and 4 selected and a count of 3. Otherwise everything is selected
			// and the icon switches to its "on" image.
			if (allSelected) {
				list = adapter.getItems();
				selectedCount = 0;
				for (int i = 0; i < list.size(); i++) {
					Map<String, Object> map = list.get(i);
					Map<String, Object> map1 = picList.get(i);
					int status = ((Integer) map.get("status"));
					switch (status) {
					case 0:
						selectedCount++;
						map1.put("status", 1);
						map.put("status", 1);
						break;
					case 1:
						map.put("status", 0);
						map1.put("status", 0);
						break;
					}
				}
				selectReverseButton.setImageResource(R.drawable.sall_off);
				adapter.notifyDataSetChanged();
				allSelected = false;
			} else {
				list = adapter.getItems();
				for (int i = 0; i < list.size(); i++) {
					Map<String, Object> map = list.get(i);
					Map<String, Object> map1 = picList.get(i);
					boolean pictureNotSelected = ((Integer) map.get("status")) != 1;
					if (pictureNotSelected) {
						map.put("status", 1);
						map1.put("status", 1);
					}
				}
				selectedCount = list.size();
				adapter.notifyDataSetChanged();
				selectReverseButton.setImageResource(R.drawable.sall_on);
				allSelected = true;
			}
			break;
		case R.id.share:
			selectedList = adapter.getSelectedItems();
			// With nothing selected, the no-picture text and a prompt are shown.
			if (selectedList.size() == 0) {
				noPicText.setVisibility(View.VISIBLE);
				Toast.makeText(
						getApplicationContext(),
						getResources().getText(R.string.choose_first),
						Toast.LENGTH_SHORT).show();
			} else {
				boolean noListPic = true;
				// The loop stops at the first picture whose status is 1.
				for (int i = 0; i < selectedList.size() && noListPic; i++) {
					int status = ((Integer) selectedList.get(i).get("status"))
							.intValue();
					if (noListPic && status == 1) {
						noListPic = false;
					}
				}
				if (noListPic) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getText(R.string.choose_first),
							Toast.LENGTH_SHORT).show();
				}
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.delete:
			selectedCount = 0;
			selectSumText.setVisibility(View.GONE);
			// The selection count is reset before the task starts, and the task does the deletion
			// work.
			ShowLocalPicGridLoadTask delTask = new ShowLocalPicGridLoadTask(this);
			delTask.execute();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before setContentView, so picList exists before the loader thread starts and before
		// onStart reads its size.
		loadArgs();
		setContentView(R.layout.showlocalpicgrid);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			builder.detectFileUriExposure();
		}

		bindViews();
		bindListeners();

		adapter = new CameraPicAdapter(this, did);
		adapter.setDisplayMode(1);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		// Started only after the adapter exists, because the thread hands each thumbnail to
		// adapter.setThumbnail.
		loaderThread = new ThumbnailLoader();
		loaderThread.start();
		ShowLocalPictureActivity
				.setPictureListener(this);

		deleteDialog = new ProgressDialog(this,
				ProgressDialog.THEME_TRADITIONAL);
		deleteDialog.setMessage(getResources()
				.getString(R.string.pict_del_show));
		// The delete dialog cannot be dismissed by Back, so it stays up until it is closed from
		// code.
		deleteDialog.setCancelable(false);
	}

	/**
	 * Does not mark an item; updateSelectMode turns select mode off again at once when nothing is
	 * selected yet, so the caller marks one (long press) or sets select mode after (Edit).
	 */
	public void enterSelectMode(int position) {
		// Recording the long-pressed position lets toggleSelect ignore the tap that follows on the
		// same item, so the picture just marked is not unmarked.
		clickedPosition = position;
		delBottomLayout.setVisibility(View.VISIBLE);
		selectMode = true;
		ArrayList<Map<String, Object>> list = adapter.getItems();
		adapter.notifyDataSetChanged();
		updateSelectMode();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> items, View v, int position,
			long id) {
		// the pressed picture is the first one selected
		adapter.getItems().get(position).put("status", 1);
		picList.get(position).put("status", 1);
		selectedCount++;
		enterSelectMode(position);
		// Returning false lets the tap be delivered as well; clickedPosition absorbs it.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In select mode, Back clears every item's status and leaves select mode without closing
		// the screen; the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && selectMode) {
			selectedCount = 0;
			selectSumText.setVisibility(View.GONE);
			selectMode = false;
			delBottomLayout.setVisibility(View.GONE);
			ArrayList<Map<String, Object>> list = adapter.getItems();
			for (int i = 0; i < list.size(); i++) {
				list.get(i).put("status", 0);
			}
			adapter.notifyDataSetChanged();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		timeText.setText(date);
		// An empty picture list closes the screen as soon as it starts.
		if (picList.size() == 0) {
			finish();
		}
	}

	public void toggleSelect(int position) {
		// Flips one picture between 0 and 1 in both lists and adjusts the count. For example, a
		// count of 2 becomes 3 when an unselected picture is tapped. A tap on the position just
		// long-pressed is ignored once.
		if (clickedPosition != position) {
			clickedPosition = -1;
			ArrayList<Map<String, Object>> list = adapter.getItems();
			Map<String, Object> map = list.get(position);
			Map<String, Object> map1 = picList.get(position);
			int status = ((Integer) map.get("status")).intValue();
			switch (status) {
			case 0:
				map.put("status", 1);
				map1.put("status", 1);
				selectedCount++;
				allSelected = true;
				break;
			default:
				selectedCount--;
				map.put("status", 0);
				map1.put("status", 0);
				allSelected = false;
				break;
			}
			adapter.notifyDataSetChanged();
		} else {
			clickedPosition = -1;
		}
	}

	class ThumbnailLoader extends Thread {
		@Override
		public void run() {
			// Reads the static picList each time round the loop, so a list replaced in
			// onActivityResult is picked up by index.
			for (int i = 0; i < picList.size(); i++) {
				if (!running) {
					break;
				}
				Map<String, Object> map = picList.get(i);
				String path = (String) map.get("path");
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Decodes at one eighth of the width and height; a 4000×3000 photo becomes
				// 500×375. A file that can't be decoded gives null, which is passed to the adapter
				// as is.
				opts.inSampleSize = 8;
				Bitmap b = BitmapFactory.decodeFile(path, opts);
				adapter.setThumbnail(b, path, 0);
				if (running) {
					// One message per decoded picture, so the grid can refresh as thumbnails
					// arrive; none are sent after the activity is destroyed.
					uiHandler.sendEmptyMessage(1);
				}
			}
			super.run();
		}
	}

	/**
	 * Built by a field initializer, so it exists before onCreate starts the first loader.
	 */
	private Handler uiHandler = new ShowLocalPicGridHandler(this);
}
