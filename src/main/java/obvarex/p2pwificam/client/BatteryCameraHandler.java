/*
 * Updates the battery-camera play screen from two messages: a status report (what 256) carrying a
 * CamObj, and a pairing report (what 481) carrying a CAM_PAIR_INFO array with the entry count in
 * arg1. The handler writes directly into the activity's public fields and per-slot view arrays, so
 * those arrays must exist before either message arrives. For a pairing report each slot shows an
 * online or offline view, a battery icon and a label, and the result is copied into the matching
 * battery camera object.
 */
package obvarex.p2pwificam.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.samplesep2p_appsdk.CamObj;
import com.p2p.CAM_PAIR_INFO;

import homeguard.p2pwificam.client.R;

class BatteryCameraHandler extends Handler {
	/**
	 * Activity whose fields and views this handler reads and overwrites.
	 */
	final BatteryCameraPlayActivity activity;

	BatteryCameraHandler(BatteryCameraPlayActivity inActivity) {
		this.activity = inActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 256:
			// The loop bound below comes from the activity's current CamObj, not from the CamObj
			// in this message.
			int status = ((CamObj) msg.obj).getStatus();
			System.out.println("BatteryPlay msgParam="
					+ status
					+ ",camObj.getnBatteryCameraPairNum()="
					+ this.activity.m_curCamObj.getnBatteryCameraPairNum());
			// Any status other than 11 marks every paired slot offline; status 11 leaves the slots
			// unchanged.
			if (status != 11) {
				for (int loop = 0; loop < this.activity.m_curCamObj
						.getnBatteryCameraPairNum(); loop++) {
					System.out.println("BatteryPlay position=" + loop);
					this.activity.m_imgBatteryCameraRuns[loop].setVisibility(View.GONE);
					this.activity.m_layoutBatterysOffline[loop]
							.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 481:
			this.activity.pairInfos = (CAM_PAIR_INFO[]) msg.obj;
			this.activity.n_pairIndex = msg.arg1;
			System.out.println("BatteryCameraPlay CamObj cam_pair_infos report="
					+ this.activity.n_pairIndex);
			// The camera list shown by IpcamClientActivity is refreshed through its static adapter
			// before the slots are redrawn.
			IpcamClientActivity.cameraListAdapter.notifyDataSetChanged();
			activity.setLineVisibility(activity.n_pairIndex);
			// Slot i shows the entry at byt_nPairIndexs[i], so that array and every per-slot view
			// array need at least arg1 entries.
			for (int i = 0; i < this.activity.n_pairIndex; i++) {
				// These activity fields are overwritten on each pass and hold the last slot's
				// values after the loop.
				this.activity.camIp = this.activity.pairInfos[activity.byt_nPairIndexs[i]]
						.getchCamIP();
				this.activity.camMac = this.activity.pairInfos[activity.byt_nPairIndexs[i]]
						.getchaCamMACAddr();
				this.activity.camOnline = this.activity.pairInfos[activity.byt_nPairIndexs[i]]
						.getCamOnline();
				this.activity.pairIndex = this.activity.pairInfos[activity.byt_nPairIndexs[i]]
						.getnCamIndex();
				this.activity.camPower = this.activity.pairInfos[activity.byt_nPairIndexs[i]]
						.getByt_CamnPower();
				this.activity.camAlias = this.activity.pairInfos[activity.byt_nPairIndexs[i]]
						.getByt_chAlias();
				System.out.println("nBatteryAliasName="
						+ this.activity.camAlias + ",i=" + i);
				if (this.activity.camOnline == 0) {
					String statusStr2 = this.activity.getResources()
							.getString(R.string.battery_camera_offline);
					this.activity.m_imgBatteryCameraRuns[i].setVisibility(View.GONE);
					this.activity.m_layoutBatterysOffline[i]
							.setVisibility(View.VISIBLE);
				} else {
					String statusStr2 = this.activity.getResources()
							.getString(R.string.battery_camera_online);
					this.activity.m_imgBatteryCameraRuns[i].setVisibility(View.VISIBLE);
					this.activity.m_layoutBatterysOffline[i].setVisibility(View.GONE);
				}
				// Power 0 shows battery_left_1, 5 shows battery_left_4, and any other value shows
				// battery_left_3.
				if (this.activity.camPower == 0)
					this.activity.m_imgBatteryPowerlefts[i]
							.setImageResource(R.drawable.battery_left_1);
				else if (this.activity.camPower == 5)
					this.activity.m_imgBatteryPowerlefts[i]
							.setImageResource(R.drawable.battery_left_4);
				else {
					this.activity.m_imgBatteryPowerlefts[i]
							.setImageResource(R.drawable.battery_left_3);
				}
				// A null or empty alias falls back to the slot number plus the channel string,
				// e.g. i=2 shows "3" followed by that text.
				if ( this.activity.camAlias == null||this.activity.camAlias.equals(""))
					this.activity.m_textBatteryAlias[i].setText((i + 1)
							+ this.activity.getResources().getString(
									R.string.channel));
				else {
					this.activity.m_textBatteryAlias[i].setText(this.activity.camAlias);
				}
				// This object is looked up by the camera's own index from the pair info, not by
				// slot i; a null entry is skipped.
				if (this.activity.m_curCamObj.m_batteryCameraObj[this.activity.pairIndex] != null) {
					this.activity.m_curCamObj.m_batteryCameraObj[this.activity.pairIndex]
							.setBatteryCameraStatus(this.activity.camOnline);
					this.activity.m_curCamObj.m_batteryCameraObj[this.activity.pairIndex]
							.setBatteryCameraPower(this.activity.camPower);
				}
				System.out
						.println("jdoe BatteryCameraPlay CamObj cam_pair_infos report="
								+ this.activity.n_pairIndex
								+ ","
								+ this.activity.pairInfos[activity.byt_nPairIndexs[i]]
										.getchaCamMACAddr()
								+ ","
								+ this.activity.pairInfos[activity.byt_nPairIndexs[i]]
										.getchCamIP()
								+ ","
								+ this.activity.pairInfos[activity.byt_nPairIndexs[i]]
										.getCamOnline()
								+ ","
								+ this.activity.pairInfos[activity.byt_nPairIndexs[i]]
										.getCamPaired()
								+ ","
								+ "batteryCameraIndex="
								+ this.activity.pairIndex
								+ ","
								+ "battery="
								+ this.activity.pairInfos[activity.byt_nPairIndexs[i]]
										.getByt_CamnPower());
			}
			break;
		default:
			break;
		}
		// The base Handler runs for every message, including unknown codes.
		super.handleMessage(msg);
	}
}
