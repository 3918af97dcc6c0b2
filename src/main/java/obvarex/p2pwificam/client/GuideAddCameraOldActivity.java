/*
 * Shows a form for a camera's ID, name, user and password, prefilled with the ID passed in the
 * "result" extra. onCreate reads that extra before inflating the layout, so initViews can fill the
 * ID field. Back, next and password touch handling are handed to listener classes that receive
 * this activity.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import homeguard.p2pwificam.client.R;

public class GuideAddCameraOldActivity extends BaseActivity {

	public Button backButton = null;

	public String cameraId = null;
	public EditText pwdInput = null;
	public String inputDid;
	public String inputName;
	public String inputUser;
	public String inputPwd = null;
	public boolean pwdVisible = false;
	public Button nextButton = null;

	/**
	 * Set to 1 here and not read in this class.
	 */
	int cameraType = 1;

	public EditText didInput;
	public EditText userInput;
	public EditText nameInput;

	public void initViews() {
		backButton = (Button) findViewById(R.id.guide_add_camera_back);
		didInput = (EditText) findViewById(R.id.guide_add_did);
		userInput = (EditText) findViewById(R.id.guide_add_user);
		pwdInput = (EditText) findViewById(R.id.guide_add_pwd);
		nameInput = (EditText) findViewById(R.id.guide_add_name);
		nextButton = (Button) findViewById(R.id.next_btn);

		didInput.setText(cameraId);
		backButton.setOnClickListener(new GuideAddCameraOldNextClick(this));
		nextButton.setOnClickListener(new GuideAddCameraNextListener(this));
		pwdInput.setOnTouchListener(new GuideAddCameraPasswordTouchListener(this));
	}

	public void readIntentExtras() {
		Intent intent = this.getIntent();
	
		// A missing extra leaves cameraId null, and the ID field then stays empty.
		cameraId = intent.getStringExtra("result");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		readIntentExtras();
		setContentView(R.layout.guide_add_camera_old);
		initViews();

	}

	/**
	 * Returns false for null text instead of throwing.
	 */
	public static boolean containsText(String text, String key) {
		if (text != null && text.contains(key)) {
			return true;
		}
		return false;
	}

}
