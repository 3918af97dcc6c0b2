/*
 * Starts a new smart-config attempt when its view is clicked. It hides the failure views, calls
 * startSmartConfig on the owning activity, shows the progress image and leftSecondText, then posts
 * the activity's configRunnable and resumes the GIF and progress animation.
 */
package obvarex.p2pwificam.client;

import android.view.View;

class GuideBeginConfigClickListener implements View.OnClickListener {
	
	final GuideBeginConfigOldActivity beginConfigActivity;
	
	GuideBeginConfigClickListener(GuideBeginConfigOldActivity beginConfigActivity) {
			this.beginConfigActivity = beginConfigActivity;
		}
		
		
		@Override
		public void onClick(View view)
		{
			// The failure views are hidden before a new smart-config attempt starts.
			this.beginConfigActivity.configFailButton.setVisibility(View.GONE);
			this.beginConfigActivity.configMsgText.setVisibility(View.GONE);
			// startSmartConfig is called before the progress views become visible.
			this.beginConfigActivity.startSmartConfig();
			this.beginConfigActivity.progressImage.setVisibility(View.VISIBLE);
			this.beginConfigActivity.leftSecondText.setVisibility(View.VISIBLE);
			// uiHandler, wifiConfigGif and progressAnimation are each null-checked, so
			// configuration still starts when the activity has not created them.
			if (this.beginConfigActivity.uiHandler != null)
			{
				this.beginConfigActivity.uiHandler.post(this.beginConfigActivity.configRunnable);
			}
			if (this.beginConfigActivity.wifiConfigGif != null)
			{
				this.beginConfigActivity.wifiConfigGif.setPaused(false);
			}
			if (this.beginConfigActivity.progressAnimation != null)
			{
				this.beginConfigActivity.progressAnimation.start();
			}
			
		}
	}
