/*
 * Holds one device's alarm settings as int flags and levels plus a did string, with a weekly
 * schedule kept as three int slots for each day from Sunday to Saturday. Almost every field is
 * private and has no accessor here, so outside code can read only ioinArmed and write only
 * uploadInterval. Every other value reaches callers only through toString.
 */
package camera.app.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape;
 * adding or removing a field makes copies serialized earlier fail to deserialize.
 */
public class AlarmBean implements Serializable{

	private String did;
	private int motionArmed;
	private int motionSensitivity;
	private int inputArmed;
	private int ioinLevel;
	private int iolinkage;
	private int alarmPresetSit;
	private int mail;
	private int snapshot;
	private int record;
	private int uploadInterval;
	private int scheduleEnable;
	/**
	 * Each weekday has three int slots named _0 to _2, and toString prints them in that order,
	 * Sunday first.
	 */
	private int scheduleSun0;
	private int scheduleSun1;
	private int scheduleSun2;
	private int scheduleMon0;
	private int scheduleMon1;
	private int scheduleMon2;
	private int scheduleTue0;
	private int scheduleTue1;
	private int scheduleTue2;
	private int scheduleWed0;
	private int scheduleWed1;
	private int scheduleWed2;
	private int scheduleThu0;
	private int scheduleThu1;
	private int scheduleThu2;
	private int scheduleFri0;
	private int scheduleFri1;
	private int scheduleFri2;
	private int scheduleSat0;
	private int scheduleSat1;
	private int scheduleSat2;
	public int getIoinArmed(){
		return ioinArmed;
	}
	
	private int ioinArmed;
	/**
	 * Builds a debug string whose labels are snake_case forms such as upload_interval rather than
	 * the field names.
	 */
	@Override
	public String toString() {
		return "AlermBean [did=" + did + ", motion_armed=" + motionArmed
				+ ", motion_sensitivity=" + motionSensitivity + ", input_armed="
				+ inputArmed + ", ioin_level=" + ioinLevel + ", iolinkage="
				+ iolinkage + ", alermpresetsit=" + alarmPresetSit + ", mail=" + mail
				+ ", snapshot=" + snapshot + ", record=" + record
				+ ", upload_interval=" + uploadInterval + ", schedule_enable="
				+ scheduleEnable + ", schedule_sun_0=" + scheduleSun0
				+ ", schedule_sun_1=" + scheduleSun1 + ", schedule_sun_2="
				+ scheduleSun2 + ", schedule_mon_0=" + scheduleMon0
				+ ", schedule_mon_1=" + scheduleMon1 + ", schedule_mon_2="
				+ scheduleMon2 + ", schedule_tue_0=" + scheduleTue0
				+ ", schedule_tue_1=" + scheduleTue1 + ", schedule_tue_2="
				+ scheduleTue2 + ", schedule_wed_0=" + scheduleWed0
				+ ", schedule_wed_1=" + scheduleWed1 + ", schedule_wed_2="
				+ scheduleWed2 + ", schedule_thu_0=" + scheduleThu0
				+ ", schedule_thu_1=" + scheduleThu1 + ", schedule_thu_2="
				+ scheduleThu2 + ", schedule_fri_0=" + scheduleFri0
				+ ", schedule_fri_1=" + scheduleFri1 + ", schedule_fri_2="
				+ scheduleFri2 + ", schedule_sat_0=" + scheduleSat0
				+ ", schedule_sat_1=" + scheduleSat1 + ", schedule_sat_2="
				+ scheduleSat2 + "]";
	}
	public void setUploadInterval(int uploadInterval) {
		this.uploadInterval = uploadInterval;
	}
}
