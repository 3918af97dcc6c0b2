/*
 * Shows the pairing step for a battery camera with an animated GIF; BsPairCloseListener handles
 * the back button and OpenSyncBatteryClickListener the next button.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import com.gifview.GifView;

import homeguard.p2pwificam.client.R;

public class AddBSAfterPairActivity  extends Activity{
	private Button backButton = null;
	private Button nextButton = null;
	private GifView pairGif = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_bs_after_pair);
		backButton = (Button) super.findViewById(R.id.back);
        backButton.setOnClickListener(new BsPairCloseListener(this));
        pairGif=(GifView) super.findViewById(R.id.begin_pair_gif);
        // The GIF is read from a raw resource and plays while the screen is shown.
        pairGif.setMovieResource(R.raw.begin_pair_gif);
        nextButton = (Button)super.findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new OpenSyncBatteryClickListener(this));
	}
	
	@Override
	protected void onDestroy(){
		// The GIF is paused in onDestroy so it stops playing once the screen is gone.
		if(pairGif != null){
			pairGif.setPaused(true);
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the back button's listener, so both exits behave the same.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	backButton.performClick();
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    	}
}
