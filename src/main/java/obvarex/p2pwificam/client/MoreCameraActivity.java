/*
 * Shows a three-item menu for rating the app, checking for a newer version and opening the about
 * screen. onCreate fills the menu, sets the static package name and chooses the page to query: the
 * "version_check_url" preference, or a store page built from the package name. It then reads the
 * installed version name and starts VersionCheckTask, whose background fetch stores any version it
 * finds in serverVersionCode. Tapping the version item compares that value with appVersionName.
 * Until the fetch has stored a value the field is null, and the same "end update" message as for
 * an up-to-date app is shown.
 */
package obvarex.p2pwificam.client;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.camera.list.MenuListAdapter;

import homeguard.p2pwificam.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * About menu: rate the app, check for a new version, about page.
 */
public class MoreCameraActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView moreCameraListView=null;
    private List<String> menuTitles = null;
    private List<String> menuDetails = null;

    public String storeUrl = "";
    private String serverResponse="";
    /**
     * Stays null until a fetched page contains "softwareVersion"; the version item treats null as
     * nothing to upgrade.
     */
    public String serverVersionCode = null;
    public TextView addCameraText = null;
    public static String appVersionName="";
    private String pendingText = "";

    /**
     * Static and read by loadVersionName, so it must be set before that call; onCreate assigns it
     * just before calling it.
     */
    public static String packageName="";
    public int spareCounterK = 0;
    public int spareCounterL = 0;
    public int spareCounterM = 0;
    public MenuListAdapter menuAdapter=null;
    public TextView titleText = null;
    public Button cancelButton=null;

    /**
     * Obtain the version name of this installed package.
     **/
    public static String loadVersionName(Context context) {
        // The lookup uses the static packageName, not the given context's package; the context
        // only supplies the PackageManager. If the name is not found, the previous appVersionName,
        // initially "", is returned.
        PackageManager packageManager=context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
            appVersionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * Build menu
     **/
    private void buildMenu() {
        // Title positions 0, 1 and 2 match the cases in onItemClick. The details list holds one
        // empty string per title, so both lists have the same length.
        menuTitles = new ArrayList<String>();
        menuDetails = new ArrayList<String>();
        Resources resources = this.getResources();
        menuTitles.add(resources.getString(R.string.to_score));
        menuTitles.add(resources.getString(R.string.check_new_version));
        menuTitles.add(resources.getString(R.string.string_about));

        menuDetails.add("");
        menuDetails.add("");
        menuDetails.add("");
    }

    /**
     * Fetches the store page and extracts the published version.
     */
    public String fetchServerVersion() {
        try {
            // Blocking network read, which is why this method runs inside VersionCheckTask rather
            // than on the UI thread.
            serverResponse = HttpHelper.fetchUrlText(storeUrl);
            // For example, if the key starts at index 100, characters 118 to 122 are taken. A page
            // that ends before index 123 throws, and the catch below leaves serverVersionCode
            // unchanged.
            if(serverResponse.indexOf("softwareVersion") != -1){
                // skips the key and the quoting around the value, then takes five characters
                serverVersionCode = serverResponse.substring(serverResponse.indexOf("softwareVersion")+18, serverResponse.indexOf("softwareVersion")+23).trim();
                System.out.println("MoreCameraActivity getServerVersionCode() serverVersionCode"+serverVersionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The task ignores this return value; the result is read from the field instead.
        return serverVersionCode;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_camera);
        titleText = (TextView)findViewById(R.id.textview_add_camera);
        titleText.setText(getResources().getString(R.string.about));

        buildMenu();
        moreCameraListView = (ListView)findViewById(R.id.more_camera_list);
        // buildMenu must already have run, since the adapter is handed its two lists.
        menuAdapter = new MenuListAdapter(this, menuTitles, menuDetails,false);

        moreCameraListView.setAdapter(menuAdapter);
        moreCameraListView.setOnItemClickListener(this);

        //close
        cancelButton = (Button)findViewById(R.id.more_camera_cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new MoreCameraFinishClickListener(this));

        packageName = MoreCameraActivity.this.getPackageName();
        // The page asked is a setting ("version_check_url" in share_pref); the store page is the default.
        storeUrl = getSharedPreferences("share_pref", MODE_PRIVATE).getString("version_check_url", "https://play.google.com/store/apps/details?id="+packageName);
        System.out.println("MoreCameraActivity.java, loadUrl="+storeUrl);
        loadVersionName(this);

        // One check per creation of the screen. Nothing is shown when it completes; the result
        // waits in serverVersionCode for a tap on the version item.
        new VersionCheckTask().execute();
    }

    /**
     * Raw AsyncTask; only doInBackground does work, and the pre and post hooks just call super.
     */
    public class VersionCheckTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Object doInBackground(Object... params) {
            fetchServerVersion();
            return null;
        }
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        menuTitles.clear();
        menuTitles = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        switch(position){
        case 0: {//To score
            try {
                // Opens the app's store listing through the market scheme. Any exception, such as
                // no app handling that URI, is printed and the tap does nothing else.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addCategory(Intent.CATEGORY_DEFAULT);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goToMarket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }break;

        case 1:{//Software upgrade
            String serverCode = serverVersionCode;
            if(serverCode != null && appVersionName != null ){
                // Both strings lose their first four characters and the rest is parsed as an int,
                // so each must be at least four characters long with a numeric remainder. For
                // example, "1.0.12" gives 12 and "1.0.9" gives 9, and since 12 > 9 the upgrade
                // dialog is shown.
                String serverNumber = serverCode.substring(4);
                String appNumber = appVersionName.substring(4);

                if(Integer.parseInt(serverNumber)>Integer.parseInt(appNumber)){//Need to be upgraded
                    AlertDialog.Builder builder = null;
                    // The themed Builder constructor exists only from Honeycomb on, so older
                    // systems get the plain one.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        builder = new AlertDialog.Builder(this);
                    } else {
                        builder = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
                    }
                    builder.setTitle(getResources().getString(R.string.software_upgrading))
                    .setMessage(getResources().getString(R.string.upgrading_msg)+serverVersionCode+","+getResources().getString(R.string.download_now))
                    .setPositiveButton(getResources().getString(R.string.str_ok),
                            new MarketClickListener(this))
                    .setNegativeButton(getResources().getString(R.string.str_cancel),
                            new MoreCameraDismissClickListener(this));
                    builder.create().show();
                }else{

                    showMessage(R.string.end_update);
                }
            }else {
                    // The no-version case shows the same end_update text, passed as a string
                    // instead of a resource id.
                    showMessage(getResources().getString(R.string.end_update));
            }
        }
        break;
        case 2:{//About
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            // Called right after startActivity so the about screen slides in from the right.
            this.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
        }break;
        }
    }

    /**
     * Handles the menu key and closes the screen on the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the exit dialog and still passes the event on to super. The back key
        // finishes the screen and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showExitDialog(MoreCameraActivity.this);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
