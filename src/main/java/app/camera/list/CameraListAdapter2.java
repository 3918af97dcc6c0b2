/*
 * Binds the rows of a camera list to the static IpcamClientActivity.cameraList. Each row shows the
 * camera's name, its DID, a thumbnail and a connection-status string, plus a checkbox whose state
 * is restored from the share_push_info preferences. getView builds the thumbnail from a live
 * bitmap, a snapshot file recorded in CameraDbHelper or a bundled drawable, and it enables the
 * checkbox only for the online status. Toggling the checkbox is handled by PushToggleListener,
 * which writes back the same preference keys getView reads. Both sides update pushSelectNum and
 * show it in MoreInformationActivity.selectNumText.
 */
package app.camera.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

import obvarex.p2pwificam.client.IpcamClientActivity;
import obvarex.p2pwificam.client.MoreInformationActivity;

import app.camera.db.CameraDbHelper;

public class CameraListAdapter2 extends BaseAdapter {
    private IpcamClientActivity activity;
    Context context;
    /**
     * Holds the last list size that getCount saw, so a null list reports the previous size, or 0
     * if no list was ever seen.
     */
    public int count;
    private LayoutInflater inflater = null;
    private CameraDbHelper snapshotStore = null;
    public boolean selectAll = false;
    /**
     * Changed only by SelectionListener, which never lets it drop below 0.
     */
    private int selectedCount = 0;
    /**
     * Holds the number of rows selected for push. getView reloads it from preferences, and
     * PushToggleListener changes it and saves it.
     */
    public int pushSelectNum = 0;
    /**
     * Holds the last flag (1 on, 0 off) that PushToggleListener wrote for a camera.
     */
    public int pushInfo = 0;
    /**
     * Names the preferences file that getView and PushToggleListener both use, so the two must
     * keep the same keys.
     */
    public static String prefsName = "share_push_info";

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips findViewById.
     */
    public final class ViewHolder {
        public CheckBox checkBox;
        public TextView didView;
        public TextView nameView;
        public TextView statusView;
        public ImageView thumbnail;

        public ViewHolder() {
        }
    }

    public CameraListAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.snapshotStore = CameraDbHelper.getInstance(this.context);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // The count is refreshed from the live list on every call, so rows added or removed appear
        // at the next layout.
        if (IpcamClientActivity.cameraList != null) {
            this.count = IpcamClientActivity.cameraList.size();
        }
        return this.count;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        // Returns the boxed position rather than the camera, so callers must index cameraList
        // themselves.
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        Bitmap bitmapDecodeResource;
        // The whole bind runs under the adapter's monitor, so two getView calls on one adapter
        // never interleave.
        synchronized (this) {
            View view2 = null;
            ViewHolder viewHolder = null;
            // A null view means a fresh row, which is inflated and tagged with a new holder;
            // otherwise the holder stored on the recycled row is reused.
            if (view == null) {
                viewHolder = new ViewHolder();
                view2 = this.inflater.inflate(R.layout.camera_imn_list_item, null);
                viewHolder.checkBox = (CheckBox) view2.findViewById(R.id.camera_list_cbx);
                viewHolder.thumbnail = (ImageView) view2.findViewById(R.id.imgSnapshot);
                viewHolder.nameView = (TextView) view2.findViewById(R.id.cameraDevName);
                viewHolder.didView = (TextView) view2.findViewById(R.id.cameraDevID);
                viewHolder.statusView = (TextView) view2.findViewById(R.id.textPPPPStatus);
                view2.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                view2 = view;
            }
            // This listener is attached before the restored state is applied, so the setChecked
            // calls below update selectedCount and the camera's push-selected flag. It is then
            // replaced at the next listener step.
            viewHolder.checkBox.setOnCheckedChangeListener(new SelectionListener(position));
            CamObj camObj = IpcamClientActivity.cameraList.get(position);
            SharedPreferences sharedPreferences = this.context.getSharedPreferences(prefsName, Context.MODE_APPEND);
            // Uses a per-camera key, the DID followed by "share_push_info"; a missing key reads as
            // 0, which is unchecked.
            int pushState = sharedPreferences.getInt(camObj.getDid() + "share_push_info", 0);
            this.pushSelectNum = sharedPreferences.getInt("push_selectNum", 0);
            // In edit mode every row reads the single "del_get_ipush" key and the
            // "del_push_selectNum" count instead of the per-camera values.
            if (CameraListAdapter3.editMode) {
                pushState = sharedPreferences.getInt("del_get_ipush", 0);
                this.pushSelectNum = sharedPreferences.getInt("del_push_selectNum", 0);
            }
            MoreInformationActivity.selectNumText.setText("" + this.pushSelectNum);
            if (pushState == 1) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // PushToggleListener is attached only after the restored state is set, so restoring a
            // row does not count as a user toggle or rewrite the preferences.
            viewHolder.checkBox.setOnCheckedChangeListener(new PushToggleListener(this, camObj));
            // Each touch on the row reports the camera's current status to the activity.
            view2.setOnTouchListener(new StatusTouchListener(position));
            new ItemTouchListener(position);
            Bitmap bitmapDecodeResource2 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.main_right_menu);
            int width = bitmapDecodeResource2.getWidth();
            int height = bitmapDecodeResource2.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(40.0f / width, 40.0f / height);
            Bitmap.createBitmap(bitmapDecodeResource2, 0, 0, width, height, matrix, true);
            viewHolder.nameView.setText(camObj.getName());
            viewHolder.didView.setText(camObj.getDid());
            // The thumbnail is chosen in this order: the live bitmap, then the stored snapshot,
            // then the vidicon drawable. A device of type 1 always gets the labelled NVR icon,
            // whichever source exists.
            Bitmap bmp = camObj.getBmp();
            if (bmp != null) {
                if (camObj.getM_nDeviceType() == 1) {
                    setNvrThumbnail(viewHolder.thumbnail, camObj.getNVRMaxChannelNum());
                } else {
                    viewHolder.thumbnail.setBackgroundDrawable(new BitmapDrawable(bmp));
                }
            } else {
                Bitmap bitmapLoadSnapshot = loadSnapshot(camObj.getDid());
                if (bitmapLoadSnapshot != null) {
                    if (camObj.getM_nDeviceType() == 1) {
                        setNvrThumbnail(viewHolder.thumbnail, camObj.getNVRMaxChannelNum());
                    } else {
                        viewHolder.thumbnail.setBackgroundDrawable(new BitmapDrawable(bitmapLoadSnapshot));
                    }
                } else if (camObj.getM_nDeviceType() == 1) {
                    setNvrThumbnail(viewHolder.thumbnail, camObj.getNVRMaxChannelNum());
                } else {
                    bitmapDecodeResource = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.vidicon);
                    viewHolder.thumbnail.setBackgroundDrawable(new BitmapDrawable(bitmapDecodeResource));
                }
            }
            // Status 0, status 2 and any unlisted code keep this connecting text.
            int statusText = R.string.pppp_status_connecting;
            int status = camObj.getStatus();
            camObj.getM_nDeviceType();
            if (status != 0) {
                // Status 16777215 gets the unknown text; it and every other status except 11 leave
                // the checkbox disabled.
                if (status == 16777215) {
                    statusText = R.string.pppp_status_unknown;
                    viewHolder.checkBox.setEnabled(false);
                } else if (status != 10) {
                    // Only status 11 (online) enables the checkbox, so only online cameras can be
                    // toggled.
                    if (status != 11) {
                        switch (status) {
                            // Status 2 has no string of its own, so the connecting text stays.
                            case 2:
                                viewHolder.checkBox.setEnabled(false);
                                break;
                            case 3:
                                statusText = R.string.pppp_status_connect_failed;
                                viewHolder.checkBox.setEnabled(false);
                                break;
                            case 4:
                                statusText = R.string.pppp_status_disconnect;
                                viewHolder.checkBox.setEnabled(false);
                                break;
                            case 5:
                                statusText = R.string.pppp_status_invalid_id;
                                viewHolder.checkBox.setEnabled(false);
                                break;
                            case 6:
                                statusText = R.string.device_not_on_line;
                                viewHolder.checkBox.setEnabled(false);
                                break;
                            case 7:
                                statusText = R.string.pppp_status_connect_timeout;
                                viewHolder.checkBox.setEnabled(false);
                                break;
                            case 8:
                                statusText = R.string.pppp_status_connect_log_errer;
                                viewHolder.checkBox.setEnabled(false);
                                break;
                            default:
                                viewHolder.checkBox.setEnabled(false);
                                break;
                        }
                    } else {
                        statusText = R.string.pppp_status_online;
                        viewHolder.checkBox.setEnabled(true);
                    }
                } else {
                    statusText = R.string.pppp_status_exceedmaxuser;
                    viewHolder.checkBox.setEnabled(false);
                }
                viewHolder.statusView.setText(statusText);
                return view2;
            }
            // Status 0 shows the connecting text with the checkbox disabled.
            viewHolder.checkBox.setEnabled(false);
            viewHolder.statusView.setText(statusText);
            return view2;
        }
    }

    /**
     * Captures the row position at bind time and, on each toggle, sets that camera's push-selected
     * flag and adjusts selectedCount.
     */
    private class SelectionListener implements CompoundButton.OnCheckedChangeListener {
        private int position;

        public SelectionListener(int position) {
            this.position = position;
        }

        @Override // android.widget.CompoundButton.OnCheckedChangeListener
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CamObj camObj = IpcamClientActivity.cameraList.get(this.position);
            if (isChecked) {
                CameraListAdapter2.this.selectedCount++;
                camObj.setbPushSelected(true);
            } else {
                // Unchecking at a count of 0 leaves the count at 0.
                if (CameraListAdapter2.this.selectedCount > 0) {
                    CameraListAdapter2.this.selectedCount--;
                }
                camObj.setbPushSelected(false);
            }
        }
    }

    /**
     * Draws "NVR:" and the channel count onto the NVR icon. For example, 16 channels give the
     * label "NVR:16".
     */
    public void setNvrThumbnail(ImageView imageView, int channelCount) {
        Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.nvr_icon_android);
        imageView.setBackgroundDrawable(new BitmapDrawable(drawLabel(bitmapDecodeResource, String.format("NVR:%d", Integer.valueOf(channelCount)))));
    }

    /**
     * Returns a decoded bitmap from the "filepath" column of the first row that findSnapshots
     * returns for the DID. It returns null when there are no rows, and the cursor is closed before
     * the file is decoded.
     */
    private Bitmap loadSnapshot(String did) {
        String path;
        Cursor cursorFindSnapshots = this.snapshotStore.findSnapshots(did);
        if (cursorFindSnapshots.getCount() > 0) {
            cursorFindSnapshots.moveToNext();
            path = cursorFindSnapshots.getString(cursorFindSnapshots.getColumnIndex("filepath"));
        } else {
            path = null;
        }
        if (cursorFindSnapshots != null) {
            cursorFindSnapshots.close();
        }
        if (path != null) {
            return BitmapFactory.decodeFile(path);
        }
        return null;
    }

    /**
     * Copies the bitmap into a new ARGB_8888 bitmap and draws the label in red at 40 px bold. The
     * text starts 130 px from the right edge, with its baseline 44 px from the top.
     */
    private Bitmap drawLabel(Bitmap bitmap, String label) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        paint.setColor(Color.RED);
        paint.setFakeBoldText(true);
        paint.setTextSize(40.0f);
        // For a 300 px wide icon, the label starts at x = 170.
        canvas.drawText(label, width - 130, 44.0f, paint);
        canvas.save(31);
        canvas.restore();
        return bitmapCreateBitmap;
    }

    /**
     * Reports the camera's status on every touch event on the row, not only the first.
     */
    private class StatusTouchListener implements View.OnTouchListener {
        private int position;

        public StatusTouchListener(int position) {
            this.position = position;
        }

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Looks the camera up at touch time, so the status reported is the current one and not
            // the one present at bind time.
            CamObj camObj = IpcamClientActivity.cameraList.get(this.position);
            IpcamClientActivity.onItemStatusTouched(camObj.getStatus());
            // Returning false leaves the event unconsumed, so the list's own touch and click
            // handling still runs.
            return false;
        }
    }

    /**
     * Forwards the row position to the activity when a touch starts.
     */
    private class ItemTouchListener implements View.OnTouchListener {
        private int position;

        public ItemTouchListener(int position) {
            this.position = position;
        }

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the first touch of a gesture is reported.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                CameraListAdapter2.this.activity.onItemTouched(this.position);
            }
            // Does not consume the event, so the rest of the gesture still reaches the view.
            return false;
        }
    }
}
