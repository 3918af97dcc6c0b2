/*
 * Shows one day's local videos in a grid and offers a long-press multi-select mode for deleting
 * them. readIntentExtras turns the passed paths into items, each a map with "path" and a 0/1
 * "status". The adapter holds its own item list, and every selection change writes the status into
 * both lists at the same index. afterViewsCreated queues a thumbnail for each path and sends
 * message 1 to LocalVideoGridHandler. Outside selection mode a tap plays the video; inside it a
 * tap toggles the item. Both the back button and the hardware back key leave selection mode before
 * closing the screen.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import app.camera.list.CameraPicAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地视频编辑界面
 */
public class LocalVideoGridActivity extends BaseActivity implements
		android.widget.AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener
{
	private String did = "";  //设备id
	private String date = "";  //创建视频的时间
	private ArrayList<String> pathList = null;  //本地视频路径列表
	/**
	 * Must stay index-aligned with the adapter's getItems list, because handlers read position i
	 * from both.
	 */
	private ArrayList<Map<String, Object>> items = null;  //Items: path(String), status(data type: Integer, 0: not selected, 1: selected)
	private Button backButton = null;
	private TextView timeView = null;
	private TextView selectCountView = null;
	private GridView gridView = null;
	private LinearLayout bottomLayout = null;
	private TextView emptyView = null;
	private String cameraName = "";
	private ImageView selectAllButton = null;
	private ImageView selectReverseButton = null;
	private ImageView deleteButton = null;
	/**
	 * Kept up to date step by step on each toggle rather than counted again from the items.
	 */
	private int selectedCount; //选择的视频数
	private boolean selectionMode = false;  //是否多选删除模式
	/**
	 * Position of the last long press, or -1. Because onItemLongClick returns false, the same
	 * press also delivers a click. This value lets onItemClick ignore that one click and then
	 * reset to -1.
	 */
	private int longPressPosition = -1;
	
	/**
	 * 更新选择工具栏
	 */
	private void updateSelectionBar ()
	{
		// Returns as soon as any item is selected. If none is selected, or the list is empty, it
		// hides the counter and the bottom bar and leaves selection mode.
		for (int i=0; i<this.items.size(); i++)
			if (((Integer) this.items.get(i).get("status")) == 1)
				return;
		
		this.selectCountView.setVisibility(View.GONE);
		this.bottomLayout.setVisibility(View.GONE);
		this.selectionMode = false;
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews ()
	{
		this.backButton = (Button) this.findViewById(R.id.back);
		this.timeView = (TextView) this.findViewById(R.id.tv_time);
		this.selectCountView = (TextView) this.findViewById(R.id.tv_select_sum);
		this.gridView = (GridView) this.findViewById(R.id.gridView1);
		this.bottomLayout = (LinearLayout) this.findViewById(R.id.del_bottom_layout);
		this.emptyView = (TextView) this.findViewById(R.id.localpic_tv_nopic);
		this.emptyView.setText(this.getResources().getString(R.string.no_video));
		this.selectAllButton = (ImageView) this.findViewById(R.id.selectall);
		this.selectReverseButton = (ImageView) this.findViewById(R.id.selectreverse);
		this.deleteButton = (ImageView) this.findViewById(R.id.delete);
	}
	
	/**
	 * 读取界面传递的参数
	 */
	@SuppressWarnings("unchecked")
	private void readIntentExtras ()
	{
		Intent intent = this.getIntent();
		this.did = intent.getStringExtra("did");
		this.date = intent.getStringExtra("date");
		this.cameraName = intent.getStringExtra("camera_name");
		// The path list is copied into items, each starting at status 0. The list is then cleared
		// and dropped, so items is the only collection kept.
		pathList = (ArrayList<String>) intent.getSerializableExtra("list");
		this.items = new ArrayList<Map<String, Object>>();
		for (int i=0; i<pathList.size(); i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("path", pathList.get(i));
			map.put("status", 0);
			this.items.add(map);
		}
		pathList.clear();
		pathList = null;
	}

	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners ()
	{
		this.backButton.setOnClickListener(this);
		this.selectAllButton.setOnClickListener(this);
		this.selectReverseButton.setOnClickListener(this);
		this.deleteButton.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 * @param v  控件
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			// In selection mode, back resets the counter and the adapter's statuses and keeps the
			// screen open. Otherwise it closes the screen.
			if (this.selectionMode)
			{
				this.selectedCount = 0;
				this.selectCountView.setVisibility(View.GONE);
				this.selectionMode = false;
				this.bottomLayout.setVisibility(View.GONE);
				ArrayList<Map<String, Object>> items = this.adapter.getItems();
				for (int i=0; i<items.size(); i++)
					items.get(i).put("status", 0);
				this.adapter.notifyDataSetChanged();
			} 
			else
			{
				this.finish();
				overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
			}
			break;
		case R.id.selectall:
			// Select all marks every unselected item in both lists and sets the count to the
			// number of adapter items.
			ArrayList<Map<String, Object>> items = this.adapter.getItems();
			for (int i=0; i<items.size(); i++)
			{
				Map<String, Object> tmpItem = items.get(i);
				Map<String, Object> firstItem = this.items.get(i);
				//status：0、未选择，1、已选择
				if ((Integer)tmpItem.get("status") != 1)
				{
					firstItem.put("status", 1);
					tmpItem.put("status", 1);
				}
			}
			this.selectedCount = items.size();
			this.selectCountView.setText(String.valueOf(this.selectedCount));
			this.adapter.notifyDataSetChanged();
			break;
		case R.id.selectreverse:
			// Invert flips each item and moves the count along with it. For example, 5 items with
			// 2 selected go from a count of 2 to 2+3-2 = 3. Case 1 falls through into default,
			// which only breaks.
			items = this.adapter.getItems();
			for (int i=0; i<items.size(); i++)
			{
				Map<String, Object> tmpItem = items.get(i);
				Map<String, Object> firstItem = this.items.get(i);
				int status = (Integer)tmpItem.get("status");
				switch (status)
				{
				case 0:  //未选择
					this.selectedCount++;
					firstItem.put("status", 1);
					tmpItem.put("status", 1);
					break;
				case 1:  //已选择
					this.selectedCount--;
					firstItem.put("status", 0);
					tmpItem.put("status", 0);
				default:
					break;
				}
			}
			this.selectCountView.setText(String.valueOf(this.selectedCount));
			this.adapter.notifyDataSetChanged();
			break;
		case R.id.delete:
			Log.d("tag", "delete");
			this.selectedCount = 0;
			this.selectCountView.setVisibility(View.GONE);
			// The list that deleteSelected returns is treated as the adapter's remaining items.
			// Afterwards, items is pruned to the paths whose files still exist.
			ArrayList<Map<String, Object>> tmpItems = this.adapter.deleteSelected();
			// Walks backwards so that removing index i does not shift any index still to be
			// visited.
			for (int i=this.items.size()-1; i>=0; i--)
				if (!new File((String) this.items.get(i).get("path")).exists())
					this.items.remove(i);
			Log.d("tag", "delPics.size:" + tmpItems.size());
			// When nothing is left, the empty hint is shown and selection mode ends.
			if (tmpItems.size() == 0)
			{
				this.emptyView.setVisibility(View.VISIBLE);
				this.selectionMode = false;
				this.bottomLayout.setVisibility(View.GONE);
			}
			else
			{
				// Stays true until a remaining item with status 1 is found; if none is found,
				// selection mode ends.
				boolean emptyFlag = true;  //标记是否删除完
				for (int i=0; i<tmpItems.size(); i++)
				{
					if (!emptyFlag)
						break;
					Map<String, Object> itemTmp = tmpItems.get(i);
					if ((Integer)itemTmp.get("status") == 1)
						emptyFlag = false;
				}
				
				if (emptyFlag)
				{
					this.selectionMode = false;
					this.bottomLayout.setVisibility(View.GONE);
				}
			}
			this.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Activity创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// requestWindowFeature must come before setContentView. Items are also built before any
		// view code needs them.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.readIntentExtras();
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.showlocalpicgrid);
		this.initViews();
		this.bindClickListeners();
		this.timeView.setText(this.date);
		this.adapter = new CameraPicAdapter(this, this.did);
		this.adapter.setDisplayMode(2);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(this);
		this.gridView.setOnItemLongClickListener(this);
		// Runs only after the adapter is created, because it hands every path to the adapter.
		this.afterViewsCreated();
	}
	
	/**
	 * 列表适配器
	 */
	CameraPicAdapter adapter = null;

	/**
	 * Activity销毁
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.items.clear();
		this.items = null;
	}

	/**
	 * 列表点击事件
	 * @param parent  视频列表
	 * @param view  控件
	 * @param position  列表的Item点击项
	 * @param id  Item的数据ID
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (!this.selectionMode)
		{
			// Skips the click that follows a long press at this same position.
			if (this.longPressPosition != position)
			{
				this.longPressPosition = -1;
				//跳转到播放界面
				String filepath = (String) this.items.get(position).get("path");
				Intent intent = new Intent(this, ShowLocalVideoActivity.class);
				intent.putExtra("filepath", filepath);
				// The whole item list is passed along with the tapped position.
				intent.putExtra("arrayList", this.items);
				intent.putExtra("position", position);
				intent.putExtra("camera_name", this.cameraName);
				this.startActivity(intent);
				//播放动画
				this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			} 
			else
				this.longPressPosition = -1;
		}
		else
		{
			if (this.longPressPosition != position)
			{
				this.longPressPosition = -1;
				// Toggles this item in both lists and changes the count by one.
				Map<String, Object> tmpItem = this.adapter.getItems().get(position);
				Map<String, Object> firstItem = this.items.get(position);
				//status ：0、为未选择， 1、为选择
				if ((Integer)tmpItem.get("status") == 0) //未选择
				{
					this.selectedCount++;
					firstItem.put("status", 1);
					tmpItem.put("status", 1);
				}
				else
				{
					this.selectedCount--;
					firstItem.put("status", 0);
					tmpItem.put("status", 0);
				}
				//更新选择的图片数量
				this.selectCountView.setText(String.valueOf(this.selectedCount));
				// After the redraw, updateSelectionBar leaves selection mode if this toggle
				// cleared the last selected item.
				this.adapter.notifyDataSetChanged();
				//更新底部工具栏
				this.updateSelectionBar();
			}
			else
				this.longPressPosition = -1;
		}
	}

	/**
	 * A long press enters selection mode and toggles the pressed item. It returns false, so a
	 * click also follows, and longPressPosition makes onItemClick ignore it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.longPressPosition = position;
		this.bottomLayout.setVisibility(View.VISIBLE);
		this.selectionMode = true;
		Log.d("tag", "onItemLongClick");
		Map<String, Object> tmpItem = this.adapter.getItems().get(position);
		Map<String, Object> firstItem = this.items.get(position);
		//status ：0、为未选择， 1、为选择
		if ((Integer)tmpItem.get("status") == 0) //未选择
		{
			this.selectedCount++;
			firstItem.put("status", 1);
			tmpItem.put("status", 1);
		}
		else
		{
			this.selectedCount--;
			tmpItem.put("status", 0);
			firstItem.put("status", 0);
		}
		//更新选择的图片数量
		this.selectCountView.setText(String.valueOf(this.selectedCount));
		this.selectCountView.setVisibility(View.VISIBLE);
		this.adapter.notifyDataSetChanged();
		//更新底部工具栏
		this.updateSelectionBar();
		return false;
	}

	/**
	 * 返回健事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In selection mode the back key is consumed to clear the selection. Otherwise it falls
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.selectionMode)
		{
			this.selectedCount = 0;
			this.selectCountView.setVisibility(View.GONE);
			this.selectionMode = false;
			this.bottomLayout.setVisibility(View.GONE);
			ArrayList<Map<String, Object>> items = this.adapter.getItems();
			for (int i=0; i<items.size(); i++)
				items.get(i).put("status", 0);
			this.adapter.notifyDataSetChanged();
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Activity暂停
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Activity执行
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		// Finishes at once when there are no items, whether none were passed or all were removed.
		if (this.items.size() == 0)
			this.finish();
	}
	
	private Handler handler = new LocalVideoGridHandler(this);

	private void afterViewsCreated ()
	{
		// Passes each path to setThumbnail with a null first argument and 0, then sends message 1
		// to the handler.
		for (int i=0; i<this.items.size(); i++)
			this.adapter.setThumbnail(null, (String) this.items.get(i).get("path"), 0);
		this.handler.sendEmptyMessage(1);
	}
}
