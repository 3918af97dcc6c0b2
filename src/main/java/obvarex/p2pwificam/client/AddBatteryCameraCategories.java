/*
 * Offers three ways to add a battery camera, each row opening its own listener, and reads a
 * turn_activity extra from the launching intent.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import homeguard.p2pwificam.client.R;

public class AddBatteryCameraCategories extends Activity{
	private Button backButton = null;
	private RelativeLayout addViaWifiLayout ,bsConnectedLayout, pairLayout ;
	String turnActivity="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

	        // Reads the extra before the layout is set; turnActivity becomes null if the intent
	        // has no such extra.
	        readTurnActivity();
	        
		setContentView(R.layout.add_battery_camera_categories);
		backButton = (Button) super.findViewById(R.id.back);
        backButton.setOnClickListener(new CategoriesBackListener(this));
		
		addViaWifiLayout = (RelativeLayout) super.findViewById(R.id.add_battery_camera_via_wifi_method_rela);
		bsConnectedLayout = (RelativeLayout) super.findViewById(R.id.bs_already_connected_network_rela);
		pairLayout = (RelativeLayout) super.findViewById(R.id.pair_battery_camera_rela);
		
		addViaWifiLayout.setOnClickListener(new BatteryCategoryClickListener(this));
		bsConnectedLayout.setOnClickListener(new AddBatteryCameraClickListener(this));
		pairLayout.setOnClickListener(new SyncBatteryCameraClickListener(this));
		
	}
	/**
	 * Replaces the empty default with the intent's turn_activity value.
	 */
	public void readTurnActivity(){

		Intent it=this.getIntent();
		turnActivity=it.getStringExtra("turn_activity");
	}
	
}
