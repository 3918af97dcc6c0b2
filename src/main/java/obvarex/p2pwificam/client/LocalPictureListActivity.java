/*
 * Lists the locally saved pictures of one camera and channel, grouped by day. loadPictures reads
 * picture rows from the database, deletes rows whose files no longer exist, and files each
 * remaining path under a day key taken from its file name. The days are then sorted with
 * ReverseStringComparator. onCreate builds the adapter over the dates list and the map. onStart
 * refreshes both on every start after the first and switches the empty hint. Tapping a day opens
 * ShowLocalPicGridActivity with that day's paths.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import app.camera.list.LocalPictureAdapter;
import app.camera.db.CameraDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalPictureListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Shorter side of the screen; the adapter gets a fifth of it, so a 1080x1920 screen gives 216.
	 */
	private int itemSize;
	private String cameraId = "";
	private String cameraName = "";
	private int channel;
	private CameraDbHelper dbHelper = null;
	private List<String> dates = null;
	private Map<String, ArrayList<String>> picturesByDate = null;
	private ListView listView = null;
	private TextView noPictureView = null;;
	private TextView titleView = null;
	private Button backButton = null;
	/**
	 * onCreate already loads once, so the first onStart skips the reload and only sets this flag.
	 * Every later start reloads from the database and the files.
	 */
	private boolean loaded = false;  //是否加载完成
	
	/**
	 * 初始化控件
	 */
	private void initViews ()
	{
		this.listView = (ListView) this.findViewById(R.id.localpic_listview);
		this.noPictureView = (TextView) this.findViewById(R.id.localpic_tv_nopic);
		this.titleView = (TextView) this.findViewById(R.id.tv_title);
		this.backButton = (Button) this.findViewById(R.id.back);
		this.backButton.setOnClickListener(this);
	}
	
	/**
	 * 读取界面传递过来的参数
	 */
	private void readIntentExtras ()
	{
		Intent intent = getIntent();
		this.cameraId = intent.getStringExtra("cameraid");
		this.cameraName = intent.getStringExtra("camera_name");
		this.channel = intent.getIntExtra("nvr_current_channel", 0);
	}

	/**
	 * 加载图片列表
	 */
	private void loadPictures ()
	{
		// Both collections are emptied first so a repeated load does not add every path a second
		// time.
		this.dates.clear();
		this.picturesByDate.clear();
		
		// 1.读取SQL数据库中的图片列表
		Cursor cursor = this.dbHelper.queryPictures(this.cameraId, this.channel);
		// Each row's "filepath" is handled in turn, in the cursor's order.
		while (cursor.moveToNext())
		{
			String filePath = cursor.getString(cursor.getColumnIndex("filepath"));
			// 2.如果图片被删除，删除数据库中的记录
			try
			{
				File pictureFile = new File(filePath);
				if (!pictureFile.exists())
				{
					// A missing file has its record removed and is skipped, so it never shows in
					// the list. If the existence check throws, the exception is only printed and
					// the path is still grouped.
					this.dbHelper.deleteRecord(this.cameraId, filePath, "picture", this.channel);
					continue;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			// 3.根据文件名获取时间
			String date = filePath.substring(filePath.lastIndexOf("/") + 1).substring(0, 10);
			// The day key is the first ten characters of the file name after the last "/". A name
			// shorter than ten characters throws here. The first path of a new day creates that
			// day's list, and later paths are appended to it. After the loop the days are sorted
			// with ReverseStringComparator, and that order sets both the adapter rows and the
			// positions used by onItemClick.
			if (!this.dates.contains(date))
			{
				this.dates.add(date);
				ArrayList<String> pathList = new ArrayList<String>();
				pathList.add(filePath);
				this.picturesByDate.put(date, pathList);
			} 
			else
				this.picturesByDate.get(date).add(filePath);
		}
		// 4.日期排序
		Collections.sort(this.dates, new ReverseStringComparator(this));
	}

	@Override
	public void onClick(View v)
	{
		this.finish();
		overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
	}

	/**
	 * Activity创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.readIntentExtras();
		int width = CamObj.m_nScreenWidth;
		int height = CamObj.m_nScreenHeigh;
		// Takes the smaller of the two screen sizes, whichever way the device is held.
		this.itemSize = width > height ? height : width;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.local_picture);
		this.dbHelper = CameraDbHelper.getInstance(LocalPictureListActivity.this);
		this.dates = new ArrayList<String>();
		this.picturesByDate = new HashMap<String, ArrayList<String>>();
		this.initViews();
		this.titleView.setText(this.cameraName);
		this.loadPictures();
		// The adapter is given the same dates list and map that loadPictures later refills.
		this.adapter = new LocalPictureAdapter(this, this.dates, this.picturesByDate, this.itemSize / 5);
		this.adapter.setDisplayMode(1);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
	}
	
	public Handler handler = new LocalPictureHandler(this);
	
	LocalPictureAdapter adapter = null;

	/**
	 * Activity销毁
	 */
	@Override
	protected void onDestroy()
	{
		// Empties and drops the collections and the adapter when the activity is destroyed.
		super.onDestroy();
		this.dates.clear();
		this.dates = null;
		this.picturesByDate.clear();
		this.picturesByDate = null;
		this.adapter = null;
	}

	/**
	 * 列表点击事件，进入图片浏览
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is an index into the sorted dates, so it matches the row order set by the
		// last load.
		String date = this.dates.get(position);
		ArrayList<String> pathList = this.picturesByDate.get(date);
		// 跳转进入图片浏览Activity
		Intent intent = new Intent(this, ShowLocalPicGridActivity.class);
		intent.putExtra("did", this.cameraId);
		// The day's ArrayList is passed whole as the "list" extra.
		intent.putExtra("list", pathList);
		intent.putExtra("date", date);
		intent.putExtra("camera_name", this.cameraName);
		this.startActivity(intent);
		// 进入动画
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Activity执行
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		if (this.loaded)
		{
			// Reloads, then passes the new lists to the adapter and reloads the thumbnails.
			this.loadPictures();
			this.adapter.setPaths(this.dates);
			this.adapter.setGroups(this.picturesByDate);
			this.adapter.loadThumbnails();
		} 
		else
			this.loaded = true;
		
		// 根据图片列表数设置空提示是否显示
		if (dates.size() > 0)
			this.noPictureView.setVisibility(View.GONE);
		
		else
		{
			// With no days left, the list is hidden and the "no picture" hint is shown.
			this.listView.setVisibility(View.GONE);
			this.noPictureView.setVisibility(View.VISIBLE);
		}
	}
}
