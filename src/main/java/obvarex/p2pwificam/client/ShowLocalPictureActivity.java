/*
 * Shows one date's pictures in a Gallery backed by ShowLocalPictureAdapter, with position and
 * currentPath following the selected item. pictureList is public and static, so the screen's other
 * classes can reach it. The back button and the back key both go through returnResult, which sets
 * the result, notifies the static pictureListener and finishes with a slide animation. Delete and
 * share are handled by DeletePictureClickListener and ShowPictureClickListener.
 */
package obvarex.p2pwificam.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import homeguard.p2pwificam.client.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Full-screen viewer of one date's pictures: swipe to the next or previous picture, delete it or
 * share it. The list goes back to the grid as the "list" extra of the result.
 */
public class ShowLocalPictureActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

	/**
	 * Told when the viewer closes, so the grid clears its selection before it reloads.
	 */
	public interface PictureListener {
		void resetSelection();
	}

	/**
	 * Entries are maps with "path" and "status", as the grid passes them.
	 */
	public static ArrayList<Map<String, Object>> pictureList = null;
	/**
	 * Static, so the listener the grid sets stays in place across viewer instances until it is
	 * replaced.
	 */
	private static PictureListener pictureListener = null;

	public static void setPictureListener(PictureListener listener) {
		pictureListener = listener;
	}

	int position = 0;
	Gallery gallery = null;
	BaseAdapter adapter = null;
	boolean controlsShown = true;
	String currentPath = "";
	private Handler handler = new LocalPictureHandler2(this);
	private View topBar = null;
	private View bottomBar = null;
	private TextView titleText = null;
	private String date = "";

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_local_picture);

		Intent intent = getIntent();
		// Replaces whatever the static list held from an earlier viewing.
		pictureList = (ArrayList<Map<String, Object>>) intent.getSerializableExtra("list");
		date = intent.getStringExtra("date");
		position = intent.getIntExtra("position", 0);

		topBar = findViewById(R.id.picture_top_bar);
		bottomBar = findViewById(R.id.picture_bottom_bar);
		titleText = (TextView) findViewById(R.id.tv_title);
		((Button) findViewById(R.id.back)).setOnClickListener(this);
		((Button) findViewById(R.id.picture_delete)).setOnClickListener(new DeletePictureClickListener(this));
		((Button) findViewById(R.id.picture_share)).setOnClickListener(new ShowPictureClickListener(this));

		gallery = (Gallery) findViewById(R.id.picture_gallery);
		adapter = new ShowLocalPictureAdapter(this);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);
		// The title is set directly after setSelection instead of waiting for the gallery's
		// selection callback.
		gallery.setSelection(position);
		showPosition(position);
	}

	private void showPosition(int pos) {
		position = pos;
		// position and currentPath are updated together here, with the path read from the entry's
		// "path" key.
		currentPath = (String) pictureList.get(pos).get("path");
		// Position 0 of 5 pictures shows the date, two spaces, then 1/5.
		titleText.setText(date + "  " + (pos + 1) + "/" + pictureList.size());
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		showPosition(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * A tap on the picture hides the bars, or shows them again.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Hiding the bars sends message 1 to the handler, while showing them sets controlsShown
		// here directly.
		if (controlsShown) {
			topBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			handler.sendEmptyMessage(1);
		} else {
			topBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			controlsShown = true;
		}
	}

	@Override
	public void onClick(View v) {
		returnResult();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key routes it through returnResult, so the grid still receives the
		// list; the default back would close without a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hands the pictures left back to the grid and closes the viewer.
	 */
	void returnResult() {
		Intent data = new Intent();
		data.putExtra("list", pictureList);
		// setResult is called before finish, which is needed for the result to reach the caller.
		setResult(RESULT_OK, data);
		if (pictureListener != null)
			pictureListener.resetSelection();
		finish();
		overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
	}

	void shareImage(String path, Context context) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		// The picture is shared as a file Uri built from its path, and the chooser is titled with
		// the local picture string.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.local_picture)));
	}
}
