package obvarex.p2pwificam.client;

class DismissDialogTask2 implements Runnable {
	final ShieldeyeSettingMailActivity activity;

	DismissDialogTask2(ShieldeyeSettingMailActivity shieldeyesettingmailactivity) {
       activity=shieldeyesettingmailactivity;
	}

	@Override
	public void run() {
       // While infoLoaded is set, the progress dialog is left open.
       if(activity.infoLoaded==false){
		activity.progressDialog.dismiss();
		}
	}
}
