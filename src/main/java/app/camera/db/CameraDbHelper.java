/*
 * Keeps the app's SQLite store behind one process-wide helper. getInstance builds it once;
 * onCreate lays out five tables the first time the database file is opened. Each method then opens
 * the readable or writable database on demand and runs a single query, insert, update or delete
 * keyed by a camera's DID. Query methods hand back open Cursors that the caller has to close.
 * Writes report their outcome either as the new row id or as whether any row matched.
 */
package app.camera.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database "p2p_camera_database": the camera list, the pictures and videos taken,
 * the alarm logs, the first-frame snapshot of each camera and the saved resolution per camera.
 */
public class CameraDbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "p2p_camera_database";
	/**
	 * SQLiteOpenHelper runs onCreate only when no database file exists, so a schema change reaches
	 * existing installs only after this number is raised, which makes the helper call onUpgrade
	 * instead.
	 */
	private static final int DB_VERSION = 1;

	private static final String TABLE_CAMERA = "camera";
	private static final String TABLE_RECORD = "record";
	private static final String TABLE_ALARM_LOG = "alarmlog";
	private static final String TABLE_PICTURE = "picture";
	private static final String TABLE_RESOLUTION = "resolution";

	private static CameraDbHelper instance = null;

	/**
	 * Synchronized so two threads calling at once cannot each build a helper; the application
	 * context is kept so the singleton holds no reference to whichever activity asked first.
	 */
	public static synchronized CameraDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CameraDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	private CameraDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order of the camera table is the one IpcamClientActivity reads by index.
		db.execSQL("CREATE TABLE " + TABLE_CAMERA + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, did TEXT UNIQUE, user TEXT, pwd TEXT, type INTEGER, channel INTEGER, push TEXT, imn INTEGER)");
		// Pictures and videos share this table and are told apart by the type text; the query
		// methods below filter on "picture" or "video".
		db.execSQL("CREATE TABLE " + TABLE_RECORD + " (id INTEGER PRIMARY KEY AUTOINCREMENT, did TEXT, filepath TEXT, type TEXT, channel INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_ALARM_LOG + " (id INTEGER PRIMARY KEY AUTOINCREMENT, did TEXT, createtime TEXT, content TEXT)");
		// The DID is the primary key, so each camera has at most one snapshot row; insertPicture
		// and findSnapshots rely on that.
		db.execSQL("CREATE TABLE " + TABLE_PICTURE + " (did TEXT PRIMARY KEY, filepath TEXT, status INTEGER)");
		// Keyed by DID as well, so saveResolution keeps a single value per camera.
		db.execSQL("CREATE TABLE " + TABLE_RESOLUTION + " (did TEXT PRIMARY KEY, resolution INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// ---- cameras ----

	/**
	 * Returns the new row id, or -1 when the DID is already stored.
	 */
	public long insertCamera(String name, String did, String user, String pwd, int type, int channel, String push, int imn) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("did", did);
		values.put("user", user);
		values.put("pwd", pwd);
		values.put("type", type);
		values.put("channel", channel);
		values.put("push", push);
		values.put("imn", imn);
		return getWritableDatabase().insert(TABLE_CAMERA, null, values);
	}

	public Cursor queryAllCameras() {
		return getReadableDatabase().query(TABLE_CAMERA,
				new String[] { "id", "name", "did", "user", "pwd", "type", "channel", "push", "imn" },
				null, null, null, null, "id");
	}

	public boolean exists(String did) {
		Cursor cursor = getReadableDatabase().query(TABLE_CAMERA, new String[] { "id" }, "did=?", new String[] { did }, null, null, null);
		boolean found = cursor.getCount() > 0;
		cursor.close();
		return found;
	}

	/**
	 * Updates the camera stored under oldDid; false when no row has that DID.
	 */
	public boolean updateCamera(String oldDid, String name, String did, String user, String pwd) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("did", did);
		values.put("user", user);
		values.put("pwd", pwd);
		// Only the camera row is rewritten; rows in the record, alarm log, picture and resolution
		// tables keep oldDid.
		return getWritableDatabase().update(TABLE_CAMERA, values, "did=?", new String[] { oldDid }) > 0;
	}

	public boolean updateCredentials(String did, String user, String pwd) {
		ContentValues values = new ContentValues();
		values.put("user", user);
		values.put("pwd", pwd);
		return getWritableDatabase().update(TABLE_CAMERA, values, "did=?", new String[] { did }) > 0;
	}

	public boolean deleteCamera(String did) {
		// Removes the camera row alone; its records, alarm logs, snapshot and resolution rows stay
		// in their tables.
		return getWritableDatabase().delete(TABLE_CAMERA, "did=?", new String[] { did }) > 0;
	}

	public void saveResolution(String did, int resolution) {
		ContentValues values = new ContentValues();
		values.put("did", did);
		values.put("resolution", resolution);
		// With CONFLICT_REPLACE, the first save for a DID inserts a row and each later save
		// replaces it. Saving 2 and then 5 leaves one row holding 5.
		getWritableDatabase().insertWithOnConflict(TABLE_RESOLUTION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	// ---- pictures and videos ----

	public long insertRecord(String did, String filepath, String type, int channel) {
		ContentValues values = new ContentValues();
		values.put("did", did);
		values.put("filepath", filepath);
		values.put("type", type);
		values.put("channel", channel);
		return getWritableDatabase().insert(TABLE_RECORD, null, values);
	}

	public Cursor queryPictures(String did, int channel) {
		// Selection arguments are strings, so the channel is passed as text; SQLite applies the
		// INTEGER column's affinity in the comparison, so "2" matches a stored 2.
		return getReadableDatabase().query(TABLE_RECORD, null, "did=? AND type=? AND channel=?",
				new String[] { did, "picture", String.valueOf(channel) }, null, null, null);
	}

	/**
	 * Same as queryPictures but across every channel of the camera.
	 */
	public Cursor queryPicturesByDid(String did) {
		return getReadableDatabase().query(TABLE_RECORD, null, "did=? AND type=?",
				new String[] { did, "picture" }, null, null, null);
	}

	public Cursor queryVideos(String did) {
		return getReadableDatabase().query(TABLE_RECORD, null, "did=? AND type=?",
				new String[] { did, "video" }, null, null, null);
	}

	public boolean deleteRecord(String did, String filepath, String type, int channel) {
		// All four values must match; every row that matches them is deleted, duplicates included.
		return getWritableDatabase().delete(TABLE_RECORD, "did=? AND filepath=? AND type=? AND channel=?",
				new String[] { did, filepath, type, String.valueOf(channel) }) > 0;
	}

	// ---- alarm logs ----

	public long insertAlarmLog(String did, String createtime, String content) {
		ContentValues values = new ContentValues();
		values.put("did", did);
		values.put("createtime", createtime);
		values.put("content", content);
		return getWritableDatabase().insert(TABLE_ALARM_LOG, null, values);
	}

	/**
	 * Newest first.
	 */
	public Cursor queryAlarmLogs(String did) {
		// id is AUTOINCREMENT, so descending id follows insertion order rather than the createtime
		// text.
		return getReadableDatabase().query(TABLE_ALARM_LOG, null, "did=?", new String[] { did }, null, null, "id DESC");
	}

	public boolean deleteAlarmLog(String did, String createtime) {
		// Deletes every log of this DID that has exactly this createtime string.
		return getWritableDatabase().delete(TABLE_ALARM_LOG, "did=? AND createtime=?", new String[] { did, createtime }) > 0;
	}

	// ---- first-frame snapshot of each camera ----

	public long insertPicture(String did, String filepath) {
		ContentValues values = new ContentValues();
		values.put("did", did);
		values.put("filepath", filepath);
		// REPLACE deletes the old row and inserts a new one, so a status set earlier through
		// updateStatus comes back as NULL after a new snapshot path is stored.
		return getWritableDatabase().insertWithOnConflict(TABLE_PICTURE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public Cursor findSnapshots(String did) {
		// Because of the DID primary key, the cursor holds zero or one row.
		return getReadableDatabase().query(TABLE_PICTURE, null, "did=?", new String[] { did }, null, null, null);
	}

	public boolean updateStatus(String did, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		// Returns false until insertPicture has created the row for this DID; status is never
		// inserted on its own.
		return getWritableDatabase().update(TABLE_PICTURE, values, "did=?", new String[] { did }) > 0;
	}
}
