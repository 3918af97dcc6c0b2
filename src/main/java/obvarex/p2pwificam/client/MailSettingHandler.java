/*
 * Applies mail-setting results to the mail settings screen: code 0 shows a failure toast, code 1
 * shows a success toast and closes the screen, and code 3 marks the settings as loaded and fills
 * the form from the activity's mailInfo. Other codes are ignored.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import homeguard.p2pwificam.client.R;

class MailSettingHandler extends Handler {
	final ShieldeyeSettingMailActivity activity;
	
	MailSettingHandler(ShieldeyeSettingMailActivity inActivity) {
		this.activity = inActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		  case 0:
			activity.showToast( R.string.mail_setting_failed);
			break;
		  case 1:
			activity.showToast( R.string.mail_setting_success);
			activity.finish();
			break;
		  case 3:
			  // infoLoaded is set in every case, but the form is filled only while the progress
			  // dialog is still showing, so a dialog closed earlier leaves the fields as they
			  // were.
			  activity.infoLoaded=true;
	          if(activity.progressDialog.isShowing())
		      {
	        	  activity.progressDialog.cancel();
	        	  activity.senderEdit.setText( activity.mailInfo.getSender());
		       
				  activity.smtpServerEdit.setText( activity.mailInfo.getSvr());
				  activity.receiver1Edit.setText( activity.mailInfo.getReceiver1() );
				  activity.receiver2Edit.setText( activity.mailInfo.getReceiver2() );
				  activity.receiver3Edit.setText( activity.mailInfo.getReceiver3() );
				  activity.receiver4Edit.setText( activity.mailInfo.getReceiver4() );
				  activity.smtpPortEdit.setText( String.valueOf( activity.mailInfo.getPort() ) );
				    
				  
				  int security = activity.mailInfo.getSsl();
				  // Values other than 0, 1 or 2 leave sslEdit unchanged.
				  switch(security)
				  {
				    case 0:
				      activity.sslEdit.setText("NONE");
				      break;
				    case 1:
				      activity.sslEdit.setText("SSL");
				      break;
				    case 2:
				      activity.sslEdit.setText("TLS");
				      break;
				  }
				  // A non-empty SMTP user turns authentication on and shows its fields; a null or
				  // empty user hides them and disables it in mailInfo.
				  if( !TextUtils.isEmpty(activity.mailInfo.getUser()) )
				  {
					activity.mailInfo.setEnabled( true );
					activity.authView.setVisibility( View.VISIBLE );
					activity.smtpUserEdit.setText( activity.mailInfo.getUser() );
					activity.smtpPwdEdit.setText( activity.mailInfo.getPwd() );
					activity.authCheckBox.setChecked( true );
				  } else {
					  activity.authView.setVisibility( View.GONE );
					  activity.mailInfo.setEnabled( false );
				  }
				  
						  
			 }
			  break; 
		  default:
			  break;
		    }
	}
}
