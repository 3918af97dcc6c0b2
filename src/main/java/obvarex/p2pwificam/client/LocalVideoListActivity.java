/*
 * Lists a camera's locally saved videos grouped by day, with no channel filter. loadVideos reads
 * video rows from CameraDbHelper, deletes rows whose files are missing, and takes the day key from
 * the ten characters after "!" in each file name. The days are then sorted with
 * LocalVideoListComparator. As in the picture list, onStart reloads and refreshes the adapter on
 * every start after the first. Tapping a day opens LocalVideoGridActivity with that day's paths.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import app.camera.list.LocalVideoAdapter;
import app.camera.db.CameraDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地视频列表界面
 */
public class LocalVideoListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private String TAG = "LocalVideoListActivity";
	/**
	 * The adapter receives a fifth of this value.
	 */
	private int screenSize;  //屏幕的长宽值最小值
	private String cameraId = "";
	private String cameraName = "";
	private CameraDbHelper dbHelper = null;
	private List<String> dates = null;
	private Map<String, ArrayList<String>> videosByDate = null;
	private ListView listView = null;
	private TextView noVideoView = null;;
	private TextView settingView = null;
	private Button backButton = null;
	/**
	 * The first onStart only sets this flag, because onCreate has just loaded. Later starts reload
	 * so the list matches the files.
	 */
	private boolean loaded = false;  //是否加载完成
	
	/**
	 * 初始化控件
	 */
	private void initViews ()
	{
		((TextView)this.findViewById(R.id.tv_title)).setText(this.cameraName);
		this.listView = (ListView) this.findViewById(R.id.localpic_listview);
		this.noVideoView = (TextView) this.findViewById(R.id.localpic_tv_nopic);
		this.settingView = (TextView) this.findViewById(R.id.tv_camera_setting);  //实际上不使用
		this.backButton = (Button) this.findViewById(R.id.back);
		this.backButton.setOnClickListener(this);
	}
	
	/**
	 * 读取界面传递过来的参数
	 */
	private void readIntentExtras ()
	{
		Intent intent = this.getIntent();
		this.cameraId = intent.getStringExtra("cameraid");
		this.cameraName = intent.getStringExtra("camera_name");
	}
	
	/**
	 * 加载视频列表
	 */
	private void loadVideos ()
	{
		// Cleared so that a reload in onStart does not add the same paths twice.
		this.dates.clear();
		this.videosByDate.clear();
		
		// 1.读取SQL数据库中的视频列表
		Cursor cursor = this.dbHelper.queryVideos(this.cameraId);
		while (cursor.moveToNext())
		{
			String filePath = cursor.getString(cursor.getColumnIndex("filepath"));
			// 2.如果视频被删除，删除数据库中的记录
			try 
			{
				File videoFile = new File(filePath);
				if (!videoFile.exists())
				{
					// Video rows are deleted with channel 0. The result is only printed, and the
					// missing file is skipped either way.
					boolean delResult = this.dbHelper.deleteRecord(this.cameraId, filePath, "video", 0);
					System.out.println("localvideo delResult" + delResult);
					continue;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// 3.根据文件名获取时间
			// the name is <did>!yyyy-MM-dd_HH-mm-ss_<ch>.mp4: the date follows the "!"
			String name = filePath.substring(filePath.lastIndexOf("/") + 1);
			// If the name has no "!", indexOf returns -1 and the +1 makes it 0, so the first ten
			// characters of the name are used. A result shorter than ten characters throws.
			String date = name.substring(name.indexOf("!") + 1).substring(0, 10);
			Log.d("tag", "date:" + date);
			// The first path of a day creates that day's list, and later paths are appended. After
			// the loop the days are sorted with LocalVideoListComparator, and that order sets the
			// rows and the positions used by onItemClick.
			if (!this.dates.contains(date))
			{
				this.dates.add(date);
				ArrayList<String> pathList = new ArrayList<String>();
				pathList.add(filePath);
				this.videosByDate.put(date, pathList);
			} 
			else
				this.videosByDate.get(date).add(filePath);
		}
		// 4.日期排序
		Collections.sort(this.dates, new LocalVideoListComparator(this));
	}
	
	/**
	 * 点击事件
	 * @param v  控件
	 */
	@Override
	public void onClick(View v)
	{
		// 点击返回按钮，退出当前界面回到上一界面
		this.finish();
		overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
	}

	/**
	 * Activity创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The extras and the window feature are set before super.onCreate and setContentView.
		this.readIntentExtras();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		int width = CamObj.m_nScreenWidth;
		int height = CamObj.m_nScreenHeigh;
		// Smaller screen side; for 720x1280 it is 720, so the adapter gets 144.
		this.screenSize = width > height ? height : width;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.local_picture);
		this.dbHelper = CameraDbHelper.getInstance(this);
		this.dates = new ArrayList<String>();
		this.videosByDate = new HashMap<String, ArrayList<String>>();
		this.initViews();
		this.loadVideos();
		//新建适配器
		this.adapter = new LocalVideoAdapter(this, this.dates, this.videosByDate, this.screenSize / 5);
		//加载列表和列表事件
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
	}
	
	/**
	 * 列表适配器
	 */
	private LocalVideoAdapter adapter = null;

	/**
	 * Activity销毁
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.dates.clear();
		this.dates = null;
		this.videosByDate.clear();
		this.videosByDate = null;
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
		// The position indexes the sorted dates, so it matches the adapter's row order.
		String date = this.dates.get(position);
		ArrayList<String> pathList = this.videosByDate.get(date);
		//跳转到编辑界面
		Intent intent = new Intent(this, LocalVideoGridActivity.class);
		intent.putExtra("did", this.cameraId);
		intent.putExtra("list", pathList);
		intent.putExtra("date", date);
		intent.putExtra("camera_name", this.cameraName);
		this.startActivity(intent);
		//播放动画
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * 暂停Activity执行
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
		if (this.loaded)
		{
			// Reloads, then passes the new lists to the adapter and reloads the thumbnails.
			this.loadVideos();
			this.adapter.setPaths(this.dates);
			this.adapter.setGroups(this.videosByDate);
			this.adapter.loadThumbnails();
		}
		else
			this.loaded = true;
		if (this.dates.size() > 0)
			this.noVideoView.setVisibility(View.GONE);
		else
		{
			// With no days left, the list is hidden and the hint is set to the "no video" text.
			this.listView.setVisibility(View.GONE);
			this.noVideoView.setVisibility(View.VISIBLE);
			this.noVideoView.setText(this.getResources().getString(R.string.no_video));
		}
	}
}
