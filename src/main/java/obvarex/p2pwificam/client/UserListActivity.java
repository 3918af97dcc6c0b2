/*
 * Shows one camera's user accounts in three swipe lists, split by role (admin, guest and
 * user/visitor), and sends add, edit and delete requests back to that camera. The camera is picked
 * from IpcamClientActivity.cameraList by an index in the launching intent, and that must happen
 * before initViews reads it. Account lists arrive asynchronously through the onMsg callback and
 * are refilled into the same list objects the adapters hold; add_user, edit_user and del_user
 * broadcasts reach UserActionReceiver, which calls setUserInfo2. The camera's reply to a set
 * request becomes handler message 1 or 0. The receiver and onMsg both overwrite the shared scratch
 * fields userName, userPwd, userRole and userUid, so their values are only meaningful right after
 * one of those paths writes them.
 */
package obvarex.p2pwificam.client;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.MSG_GET_USER_INFO2_RESP;
import com.p2p.USER_INFO;
import com.utility.Convert;

import homeguard.p2pwificam.client.R;

import app.camera.list.UserListAdapter;
import app.camera.db.CameraDbHelper;
import app.camera.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserListActivity extends BaseActivity implements CallbackService.IMsg {
    /**
     * Cleared in onDestroy; onStart re-requests the list only while it is true.
     */
    public static boolean active;
    public SwipeMenuListView adminListView;
    public SwipeMenuListView guestListView;
    public UserListAdapter adminAdapter;
    public UserListAdapter guestAdapter;
    private Button backButton = null;
    private Button addButton = null;
    public SwipeMenuListView visitorListView = null;
    public UserListAdapter visitorAdapter = null;
    /**
     * Scratch fields overwritten by every broadcast and by every entry parsed in onMsg; after a
     * list response they hold the last user's values.
     */
    public int userRole = 0;
    public String userName = "";
    public String userPwd = "";
    public String oldUserName = "";
    public int userPosition = 0;
    public int userUid = 0;
    public int userNum = 0;
    public int curRoleId = 0;
    public int curUserId = 0;
    public final int stateIdle = 0;
    public final int stateBusy = 1;
    int camIndex = -1;
    CamObj cam = null;
    private String did = null;
    /**
     * The adapters are built on these exact list instances, so they must be cleared and refilled
     * in place, never reassigned.
     */
    public List<Map<String, String>> adminList = new ArrayList();
    public List<Map<String, String>> guestList = new ArrayList();
    public List<Map<String, String>> visitorList = new ArrayList();
    public Map<String, String> adminUser = null;
    public Map<String, String> guestUser = null;
    public Map<String, String> visitorUser = null;
    public UserActionReceiver userReceiver = null;
    public ProgressDialog progressDialog = null;
    public CameraDbHelper accountManager = null;
    public boolean editing = false;
    public int deleteAddFlag = 0;
    public TextView titleView = null;
    public boolean selfEdited = false;
    public int deviceType = 0;
    /**
     * Starts at 10 and is restored to 10 by hideLoading, so each loading period begins from the
     * same value.
     */
    int timeoutCounter = 10;
    Runnable refreshTask = new UserListCountdownTask(this);
    Handler handler = new UserListHandler(this);

    // setUserInfo2 action codes: 1 adds, 2 deletes, 3 edits a user
    class UserActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Role, name, password and position are read before the action is checked, so every
            // action overwrites them even when an extra is missing (getIntExtra then yields 0,
            // getStringExtra yields null).
            String action = intent.getAction();
            UserListActivity.this.userRole = intent.getIntExtra("user_role", 0);
            UserListActivity.this.userName = intent.getStringExtra("user_name");
            UserListActivity.this.userPwd = intent.getStringExtra("user_pwd");
            UserListActivity.this.oldUserName = intent.getStringExtra("old_user_name");
            UserListActivity.this.userPosition = intent.getIntExtra("user_position", 0);
            // The uid travels as a string; when the extra is absent the previous userUid is kept,
            // and a non-numeric value makes parseInt throw NumberFormatException.
            if (intent.getStringExtra("user_uid") != null) {
                UserListActivity.this.userUid = Integer.parseInt(intent.getStringExtra("user_uid"));
            }
            if (intent.getStringExtra("cur_user_uid") != null) {
                UserListActivity.this.curUserId = Integer.parseInt(intent.getStringExtra("cur_user_uid"));
            }
            // An add always sends uid 0 to the camera; the local map records whatever userUid the
            // intent supplied. A role matching none of the three constants sends nothing, yet
            // message 7 is still posted.
            if (action.equals("add_user")) {
                if (UserListActivity.this.userRole == CamObj.X_ROLE_ID_ADMIN) {
                    UserListActivity.this.adminUser = new HashMap();
                    UserListActivity.this.adminUser.put("user_name", UserListActivity.this.userName);
                    UserListActivity.this.adminUser.put("user_pwd", UserListActivity.this.userPwd);
                    UserListActivity.this.adminUser.put("user_role", "" + UserListActivity.this.userRole);
                    UserListActivity.this.cam.setUserInfo2(1, 1, UserListActivity.this.userName, UserListActivity.this.userPwd, UserListActivity.this.userRole, 0);
                    UserListActivity.this.adminUser.put("user_uid", "" + UserListActivity.this.userUid);
                }
                if (UserListActivity.this.userRole == CamObj.X_ROLE_ID_GUEST) {
                    UserListActivity.this.guestUser = new HashMap();
                    UserListActivity.this.guestUser.put("user_name", UserListActivity.this.userName);
                    UserListActivity.this.guestUser.put("user_pwd", UserListActivity.this.userPwd);
                    UserListActivity.this.guestUser.put("user_role", "" + UserListActivity.this.userRole);
                    UserListActivity.this.cam.setUserInfo2(1, 1, UserListActivity.this.userName, UserListActivity.this.userPwd, UserListActivity.this.userRole, 0);
                    UserListActivity.this.guestUser.put("user_uid", "" + UserListActivity.this.userUid);
                }
                if (UserListActivity.this.userRole == CamObj.X_ROLE_ID_USER) {
                    UserListActivity.this.visitorUser = new HashMap();
                    UserListActivity.this.visitorUser.put("user_name", UserListActivity.this.userName);
                    UserListActivity.this.visitorUser.put("user_pwd", UserListActivity.this.userPwd);
                    UserListActivity.this.visitorUser.put("user_role", "" + UserListActivity.this.userRole);
                    UserListActivity.this.cam.setUserInfo2(1, 1, UserListActivity.this.userName, UserListActivity.this.userPwd, UserListActivity.this.userRole, 0);
                    UserListActivity.this.visitorUser.put("user_uid", "" + UserListActivity.this.userUid);
                }
                UserListActivity.this.handler.sendEmptyMessage(7);
            }
            if (action.equals("edit_user")) {
                // The edit request always carries the existing userUid, so the camera applies the
                // change to that account.
                UserListActivity.this.editing = true;
                // the logged-in user edited itself: keep the stored credentials in sync
                if (UserListActivity.this.curUserId == UserListActivity.this.userUid) {
                    UserListActivity.this.selfEdited = true;
                    // The stored row is keyed by the camera DID and the live CamObj gets the same
                    // values, so reconnecting after a self-edit uses the new login.
                    UserListActivity.this.accountManager.updateCredentials(UserListActivity.this.cam.getDid(), UserListActivity.this.userName, UserListActivity.this.userPwd);
                    UserListActivity.this.cam.setUser(UserListActivity.this.userName);
                    UserListActivity.this.cam.setPwd(UserListActivity.this.userPwd);
                }
                if (UserListActivity.this.userRole == CamObj.X_ROLE_ID_ADMIN) {
                    UserListActivity.this.cam.setUserInfo2(1, 3, UserListActivity.this.userName, UserListActivity.this.userPwd, UserListActivity.this.userRole, UserListActivity.this.userUid);
                }
                if (UserListActivity.this.userRole == CamObj.X_ROLE_ID_GUEST) {
                    UserListActivity.this.cam.setUserInfo2(1, 3, UserListActivity.this.userName, UserListActivity.this.userPwd, UserListActivity.this.userRole, UserListActivity.this.userUid);
                }
                if (UserListActivity.this.userRole == CamObj.X_ROLE_ID_USER) {
                    UserListActivity.this.cam.setUserInfo2(1, 3, UserListActivity.this.userName, UserListActivity.this.userPwd, UserListActivity.this.userRole, UserListActivity.this.userUid);
                }
                UserListActivity.this.handler.sendEmptyMessage(7);
            }
            // Each branch drops the row from the adapter right away, without waiting for the
            // camera's result message.
            if (action.equals("del_user")) {
                if (UserListActivity.this.userRole == CamObj.X_ROLE_ID_ADMIN) {
                    UserListActivity.this.cam.setUserInfo2(1, 2, UserListActivity.this.userName, UserListActivity.this.userPwd, UserListActivity.this.userRole, UserListActivity.this.userUid);
                    UserListActivity.this.adminAdapter.removeUser(UserListActivity.this.userName, UserListActivity.this.userUid);
                }
                if (UserListActivity.this.userRole == CamObj.X_ROLE_ID_USER) {
                    UserListActivity.this.cam.setUserInfo2(1, 2, UserListActivity.this.userName, UserListActivity.this.userPwd, UserListActivity.this.userRole, UserListActivity.this.userUid);
                    UserListActivity.this.visitorAdapter.removeUser(UserListActivity.this.userName, UserListActivity.this.userUid);
                }
                if (UserListActivity.this.userRole == CamObj.X_ROLE_ID_GUEST) {
                    UserListActivity.this.cam.setUserInfo2(1, 2, UserListActivity.this.userName, UserListActivity.this.userPwd, UserListActivity.this.userRole, UserListActivity.this.userUid);
                    UserListActivity.this.guestAdapter.removeUser(UserListActivity.this.userName, UserListActivity.this.userUid);
                }
                UserListActivity.this.handler.sendEmptyMessage(7);
            }
        }
    }

    /**
     * Converts density-independent pixels with the screen density and truncates the result: at
     * density 1.5, dpToPx(15) gives 22.5, which becomes 22.
     */
    final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, getResources().getDisplayMetrics());
    }

    void readIntentExtras() {
        // A missing extra defaults to index 0, so the first camera is used; an index past the end
        // of cameraList throws IndexOutOfBoundsException.
        this.camIndex = getIntent().getIntExtra("camobj_index", 0);
        if (this.camIndex >= 0) {
            this.cam = IpcamClientActivity.cameraList.get(this.camIndex);
        }
        // With no camera, did stays null and deleteAddFlag and deviceType keep their default 0.
        if (this.cam != null) {
            this.did = this.cam.getDid();
        }
        if (this.cam != null) {
            this.deleteAddFlag = this.cam.getnDelAdd();
            this.deviceType = this.cam.getM_nDeviceType();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which reads cam, deviceType and deleteAddFlag.
        readIntentExtras();
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_list);
        initViews();
    }

    void initViews() {
        this.titleView = (TextView) findViewById(R.id.user_list_title);
        if (DeviceUtil.isSmallScreen(this)) {
            this.titleView.setTextSize(15.0F);
        }
        this.accountManager = CameraDbHelper.getInstance(this);
        this.adminListView = (SwipeMenuListView) findViewById(R.id.adminlistview);
        this.guestListView = (SwipeMenuListView) findViewById(R.id.guestlistview);
        this.visitorListView = (SwipeMenuListView) findViewById(R.id.visitorlistview);
        // Registering for callbacks before getUserInfo2 is sent means the list response cannot
        // arrive before this activity is listening.
        CallbackService.regIMsg(this);
        this.progressDialog = new ProgressDialog(this);
        // The loading task runs until hideLoading removes it from the handler.
        this.handler.post(this.refreshTask);
        if (this.cam != null) {
            this.cam.getUserInfo2();
        }
        this.adminAdapter = new UserListAdapter(this, this.adminList);
        this.guestAdapter = new UserListAdapter(this, this.guestList);
        this.visitorAdapter = new UserListAdapter(this, this.visitorList);
        this.adminListView.setAdapter(this.adminAdapter);
        this.guestListView.setAdapter(this.guestAdapter);
        this.visitorListView.setAdapter(this.visitorAdapter);
        this.adminAdapter.notifyDataSetChanged();
        this.backButton = (Button) findViewById(R.id.user_list_back);
        this.addButton = (Button) findViewById(R.id.user_list_add);
        LinearLayout administratorLinelayout = (LinearLayout) findViewById(R.id.administratorline);
        LinearLayout operatorLinelayout = (LinearLayout) findViewById(R.id.operatorline);
        LinearLayout viewerLinelayout = (LinearLayout) findViewById(R.id.viewerline);
        // deviceType 3 hides the add button and all three role sections. Otherwise flag 0 hides
        // add and 1 shows it; any other flag value leaves the layout's default visibility.
        if (this.deviceType == 3) {
            this.addButton.setVisibility(View.INVISIBLE);
            operatorLinelayout.setVisibility(View.GONE);
            viewerLinelayout.setVisibility(View.GONE);
            administratorLinelayout.setVisibility(View.GONE);
        } else {
            administratorLinelayout.setVisibility(View.VISIBLE);
            if (this.deleteAddFlag == 0) {
                this.addButton.setVisibility(View.INVISIBLE);
            } else if (this.deleteAddFlag == 1) {
                this.addButton.setVisibility(View.VISIBLE);
            }
        }
        this.adminListView.setOnItemClickListener(new UserAdminItemClickListener(this));
        this.guestListView.setOnItemClickListener(new UserGuestItemClickListener(this));
        this.visitorListView.setOnItemClickListener(new UserViewerItemClickListener(this));
        // One menu creator is shared by all three lists, but each list gets its own item-click and
        // menu-click listener class.
        UserListSwipeMenuCreator creator = new UserListSwipeMenuCreator(this);
        this.adminListView.setMenuCreator(creator);
        this.guestListView.setMenuCreator(creator);
        this.visitorListView.setMenuCreator(creator);
        this.adminListView.setOnMenuItemClickListener(new UserListSwipeDeleteListener(this));
        this.guestListView.setOnMenuItemClickListener(new UserListSwipeEditListener(this));
        this.visitorListView.setOnMenuItemClickListener(new UserListSwipeResetListener(this));
        this.backButton.setOnClickListener(new UserListFinishListener(this));
        this.addButton.setOnClickListener(new UserListAddClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and nulled so a later onStart registers a fresh one;
        // unregIMsg pairs with regIMsg from initViews.
        active = false;
        if (this.userReceiver != null) {
            unregisterReceiver(this.userReceiver);
            this.userReceiver = null;
        }
        CallbackService.unregIMsg(this);
        super.onDestroy();
    }

    @Override
    public void onMsg(String did, int msgId, byte[] msgContent, int len, int channel) {
        // Callbacks arrive for every registered camera, so only messages whose DID matches this
        // screen's camera are handled.
        if (did != null && this.did.equals(did)) {
            // user list response
            if (msgId == 325) {
                MSG_GET_USER_INFO2_RESP resp = new MSG_GET_USER_INFO2_RESP(msgContent);
                this.userNum = resp.getnUserNum();
                this.curRoleId = resp.getnCurRoleID();
                this.curUserId = resp.getnCurUserID();
                // The loop indexes this array up to userNum, so the response must hold at least
                // userNum entries or an ArrayIndexOutOfBoundsException follows.
                USER_INFO[] userInfo = resp.getArrUserInfo();
                if (this.adminList != null) {
                    this.adminList.clear();
                }
                if (this.visitorList != null) {
                    this.visitorList.clear();
                }
                if (this.guestList != null) {
                    this.guestList.clear();
                }
                // Each entry is sorted into one list by role id; entries with any other role are
                // dropped. Only admin entries also record cur_user_uid. Message 7 is posted once
                // per entry, and not at all when userNum is 0.
                for (int i = 0; i < this.userNum; i++) {
                    this.userName = userInfo[i].getUserName();
                    this.userPwd = userInfo[i].getUserPwd();
                    this.userRole = userInfo[i].getnUserRoleID();
                    this.userUid = userInfo[i].getnUserID();
                    if (this.userRole == CamObj.X_ROLE_ID_ADMIN) {
                        this.adminUser = new HashMap();
                        this.adminUser.put("user_name", this.userName);
                        this.adminUser.put("user_pwd", this.userPwd);
                        this.adminUser.put("user_role", "" + CamObj.X_ROLE_ID_ADMIN);
                        this.adminUser.put("user_role", "" + this.userRole);
                        this.adminUser.put("user_uid", "" + this.userUid);
                        this.adminUser.put("cur_user_uid", "" + this.curUserId);
                        this.adminList.add(this.adminUser);
                    }
                    if (this.userRole == CamObj.X_ROLE_ID_GUEST) {
                        this.guestUser = new HashMap();
                        this.guestUser.put("user_name", this.userName);
                        this.guestUser.put("user_pwd", this.userPwd);
                        this.guestUser.put("user_uid", "" + this.userUid);
                        this.guestUser.put("user_role", "" + CamObj.X_ROLE_ID_GUEST);
                        this.guestUser.put("user_role", "" + this.userRole);
                        this.guestList.add(this.guestUser);
                    }
                    if (this.userRole == CamObj.X_ROLE_ID_USER) {
                        this.visitorUser = new HashMap();
                        this.visitorUser.put("user_name", this.userName);
                        this.visitorUser.put("user_pwd", this.userPwd);
                        this.visitorUser.put("user_uid", "" + this.userUid);
                        this.visitorUser.put("user_role", "" + this.userRole);
                        this.visitorUser.put("user_role", "" + CamObj.X_ROLE_ID_USER);
                        this.visitorList.add(this.visitorUser);
                    }
                    this.handler.sendEmptyMessage(7);
                }
            }
            // result of a set-user request
            if (msgId == 327) {
                // Reply layout read here: byte 0 is the result, byte 1 the current role, byte 2
                // the current user, and bytes 16 to 19 a little-endian user id. For example, bytes
                // 05 00 00 00 give userUid 5. msgContent must be at least 20 bytes long or
                // arraycopy throws.
                byte[] result = new byte[1];
                byte[] curRole = new byte[1];
                byte[] curUser = new byte[1];
                byte[] userId = new byte[4];
                System.arraycopy(msgContent, 0, result, 0, result.length);
                System.arraycopy(msgContent, 1, curRole, 0, curRole.length);
                System.arraycopy(msgContent, 2, curUser, 0, curUser.length);
                System.arraycopy(msgContent, 16, userId, 0, userId.length);
                int nResult = Convert.byteArrayToInt_Little(result);
                Convert.byteArrayToInt_Little(curRole);
                Convert.byteArrayToInt_Little(curUser);
                this.userUid = Convert.byteArrayToInt_Little(userId);
                if (msgContent == null) {
                    return;
                }
                // A result of 0 posts handler message 1; any non-zero result posts message 0.
                if (nResult == 0) {
                    this.handler.sendEmptyMessage(1);
                } else {
                    this.handler.sendEmptyMessage(0);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is created only once and survives repeated starts until onDestroy nulls it.
        if (this.userReceiver == null) {
            this.userReceiver = new UserActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("add_user");
            filter.addAction("edit_user");
            filter.addAction("del_user");
            // From API 33 the receiver is marked not exported so only this app can deliver to it.
            // Older versions register with a broadcast permission instead, so only senders holding
            // that permission can deliver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this.userReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this.userReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }
        // The first request is already sent from initViews; this re-fetch applies only when active
        // is set and a camera exists.
        if (active && this.cam != null) {
            this.handler.post(this.refreshTask);
            this.cam.getUserInfo2();
        }
    }

    public void hideLoading() {
        // Cancels the dialog only when it is showing, stops the loading task and restores the
        // counter.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
        this.handler.removeCallbacks(this.refreshTask);
        this.timeoutCounter = 10;
    }

    /**
     * Sends a delete (code 2) for the guest at position, then removes it from the adapter by name
     * and uid. position must be a valid index, and user_role and user_uid must hold numeric
     * strings, as the entries built in onMsg do.
     */
    public void applyGuestUser(int position) {
        this.cam.setUserInfo2(1, 2, this.guestList.get(position).get("user_name"), this.guestList.get(position).get("user_pwd"), Integer.parseInt(this.guestList.get(position).get("user_role")), Integer.parseInt(this.guestList.get(position).get("user_uid")));
        this.guestAdapter.removeUser(this.guestList.get(position).get("user_name"), Integer.parseInt(this.guestList.get(position).get("user_uid")));
        this.handler.sendEmptyMessage(7);
    }

    /**
     * Same delete sequence as applyGuestUser, but for the admin list and adapter.
     */
    public void applyAdminUser(int position) {
        this.cam.setUserInfo2(1, 2, this.adminList.get(position).get("user_name"), this.adminList.get(position).get("user_pwd"), Integer.parseInt(this.adminList.get(position).get("user_role")), Integer.parseInt(this.adminList.get(position).get("user_uid")));
        this.adminAdapter.removeUser(this.adminList.get(position).get("user_name"), Integer.parseInt(this.adminList.get(position).get("user_uid")));
        this.handler.sendEmptyMessage(7);
    }

    /**
     * Same delete sequence as applyGuestUser, but for the visitor list and adapter.
     */
    public void applyVisitorUser(int position) {
        this.cam.setUserInfo2(1, 2, this.visitorList.get(position).get("user_name"), this.visitorList.get(position).get("user_pwd"), Integer.parseInt(this.visitorList.get(position).get("user_role")), Integer.parseInt(this.visitorList.get(position).get("user_uid")));
        this.visitorAdapter.removeUser(this.visitorList.get(position).get("user_name"), Integer.parseInt(this.visitorList.get(position).get("user_uid")));
        this.handler.sendEmptyMessage(7);
    }

    /**
     * Sizes a list view to show every row at once by summing the natural heights of all rows plus
     * one divider between each pair. For example, 3 rows of 60 px with 2 px dividers give 180 + 2
     * × 2 = 184. A null adapter leaves the view unchanged.
     */
    public void setListHeight(UserListAdapter adapter, SwipeMenuListView listView) {
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Passing 0 for both measure specs means UNSPECIFIED, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The cast requires the view's parent to supply MarginLayoutParams. The margins are 10 raw
        // pixels and are not converted with dpToPx.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }
}
