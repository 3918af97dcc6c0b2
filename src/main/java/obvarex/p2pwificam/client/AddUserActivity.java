/*
 * Collects a user name, password and role, checks them, and sends them in an add_user broadcast
 * before closing. The three role checkboxes share roleClickListener, and the back and done buttons
 * use their own listener classes. userRole starts as CamObj.X_ROLE_ID_USER and is sent as
 * user_role.
 */
package obvarex.p2pwificam.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.samplesep2p_appsdk.CamObj;

import homeguard.p2pwificam.client.R;

public class AddUserActivity extends BaseActivity  {
	private Button doneButton = null;
	private Button backButton = null;


public EditText pwdEdit = null;
public EditText nameEdit = null;
public boolean pwdVisible = false;

public  CheckBox viewerRole = null;
public  CheckBox operatorRole = null;
public  CheckBox adminRole = null;
public int userRole = CamObj.X_ROLE_ID_USER;
	
public String userName = "";
public String userPwd = "";

public void submitUser() {
	
	userName = nameEdit.getText().toString();
	userPwd = pwdEdit.getText().toString();
	
	Intent intent = new Intent();


	// Only the name must be non-empty; an empty password passes.
	if (userName.equals("")) {
		showToast(getResources().getString(R.string.user_name_no_empty));
		return;
	}
	
	// The characters & and ' are rejected in both the name and the password.
	if (ConfigureWifiActivity.containsIgnoreNull(userName, "&") ||
			ConfigureWifiActivity.containsIgnoreNull(userName, "'") ||
			ConfigureWifiActivity.containsIgnoreNull(userPwd, "&") ||
			ConfigureWifiActivity.containsIgnoreNull(userPwd, "'")
			) {

		showToast(getResources().getString(R.string.input_limit));
		return;
	}
	
	intent.putExtra("user_name", userName);
	
	intent.putExtra("user_pwd", userPwd);
	
	intent.putExtra("user_role", userRole);
	
	// The intent has no component, so it reaches receivers registered for add_user. The activity
	// closes without waiting for any reply.
	intent.setAction("add_user");
	sendBroadcast(intent);
	
	finish();
	
}


	View.OnClickListener roleClickListener = new RoleCheckListener(AddUserActivity.this);


 /**
  * Must run after setContentView, as onCreate does. The listeners are attached here, so
  * roleClickListener must already be built.
  */
 public void findViews() {

	 backButton = (Button) findViewById(R.id.add_user_back);
	 doneButton = (Button) findViewById(R.id.add_user_done);
	 adminRole = (CheckBox) findViewById(R.id.admin_role);
	 operatorRole = (CheckBox) findViewById(R.id.operator_role);
	 viewerRole = (CheckBox) findViewById(R.id.viewer_role);
	 
	 adminRole.setOnClickListener(roleClickListener);
	 operatorRole.setOnClickListener(roleClickListener);
	 viewerRole.setOnClickListener(roleClickListener);
	 
	  backButton.setOnClickListener(new AddUserCancelClickListener(this));

	  doneButton.setOnClickListener(new AddUserClickListener(AddUserActivity.this));
	  
     pwdEdit = (EditText) findViewById(R.id.adduserpwd);
	 nameEdit = (EditText) findViewById(R.id.add_username);
     pwdEdit.setOnTouchListener(new UserPwdTouchListener(AddUserActivity.this));
     
}

@Override
protected void onCreate(Bundle icicle) {
	super.onCreate(icicle);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.setContentView(R.layout.add_user);

	findViews();
}


}
