/*
 * Shows the alarm log of one camera, whose DID and name come from the intent, read from
 * CameraDbHelper into AlarmLogAdapter. loadLogs runs on creation, on each new intent, and on each
 * alarm_log_action broadcast. At most 30 rows are kept: further rows are deleted from the database
 * while loading. Closing the screen also cancels notification 0.
 */
package obvarex.p2pwificam.client;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import camera.app.bean.AlarmLogBean;
import app.camera.db.CameraDbHelper;
import app.camera.list.AlarmLogAdapter;

/**
 * Alarm records activity
 * 
 *
 */
public class AlarmLogActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton = null;
    private ListView listView = null;
    String cameraId = "";
    private String cameraName = "";
    private TextView noLogView = null;
    String pendingId = "";
    public String selectedContent = "";
    public AlarmLogBroad alarmReceiver = null;
    public String manufacturer = "";

    /**
     * find views
     */
    private void findViews() {
        backButton = (Button) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView1);
        noLogView = (TextView) findViewById(R.id.no_log);

    }

    /**
     * read intent
     */
    private void readIntent() {
        Intent intent = getIntent();
        cameraId = intent.getStringExtra("cameraid");
        cameraName = intent.getStringExtra("camera_name");

        loadLogs();


    }

    /**
     * bind listeners
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);

    }


    /**
     * Rebuilds the list from the query. Rows are counted in the order queryAlarmLogs returns them:
     * the first 30 are shown, and each later row is deleted by camera and createtime. For example,
     * 35 rows show 30 and delete 5.
     */
    public void loadLogs() {

        // Cleared first, so a reload does not duplicate entries.
        logAdapter.clear();

        Cursor cursor = dbHelper.queryAlarmLogs(cameraId);
        if (cursor != null) {

            int results = 0;

            while (cursor.moveToNext()) {

                results++;

                if (results <= 30) {
                    String id = cursor.getString(cursor
                            .getColumnIndex("createtime"));

                    String content = cursor.getString(cursor
                            .getColumnIndex("content"));
                    AlarmLogBean log = new AlarmLogBean();
                    log.setContent(content);
                    log.setCreateTime(id);
                    log.setCamName(cameraName);
                    logAdapter.addLog(log);
                } else {
                    String id = cursor.getString(cursor
                            .getColumnIndex("createtime"));
                    String content = cursor.getString(cursor
                            .getColumnIndex("content"));

                    dbHelper.deleteAlarmLog(cameraId, id);
                }

            }
            // The cursor is closed after the loop, and the adapter is notified once for all the
            // added rows.
            cursor.close();
            logAdapter.notifyDataSetChanged();

        }

        // Visibility is chosen after each load, so a reload from a broadcast or a new intent
        // switches between the list and the no-logs text.
        if (logAdapter.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            noLogView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noLogView.setVisibility(View.VISIBLE);

        }

    }

    public void onClick(View button) {
        if (button.getId() == R.id.back) {
            // The shared counter in MainActivity is reset before leaving.
            MainActivity.sharedCounter = 0;
            if (manufacturer.equalsIgnoreCase("Xiaomi")
                    || manufacturer.equalsIgnoreCase("sony")) {

            } else if (manufacturer.equalsIgnoreCase("samsung")) {

            }
            finish();
            overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
        }

    }

    public CameraDbHelper dbHelper = null;

    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.alarmlog);

        findViews();
        manufacturer = Build.MANUFACTURER;

        bindListeners();
        // dbHelper and logAdapter must exist before readIntent, because it calls loadLogs.
        dbHelper = CameraDbHelper.getInstance(AlarmLogActivity.this);
        logAdapter = new AlarmLogAdapter(AlarmLogActivity.this);
        listView.setAdapter(logAdapter);

        readIntent();

        alarmReceiver = new AlarmLogBroad();
        IntentFilter filter = new IntentFilter();
        filter.addAction("alarm_log_action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(alarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(alarmReceiver, filter);

        listView.setOnItemLongClickListener(new AlarmLogItemLongClickListener(AlarmLogActivity.this));

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Set to null after super.onDestroy; the receiver is unregistered right after this.
        logAdapter = null;
        if (null != alarmReceiver) {
            unregisterReceiver(alarmReceiver);
        }
        NotificationManager mNotMan = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Cancels notification id 0.
        mNotMan.cancel(0);

    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // setIntent makes getIntent in readIntent return the new extras.
        setIntent(intent);
        readIntent();

    }

    /**
     * broadcast to receive alarm log message
     * 
     *
     */
    public class AlarmLogBroad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("alarm_log_action")) {
                loadLogs();
            }

        }

    }

    public AlarmLogAdapter logAdapter = null;
    Handler logHandler = new AlarmLogHandler(AlarmLogActivity.this);

}
