/*
 * Holds pan-tilt control state: a name, pan, tilt and zoom speeds, preset and patrol ids, a speed
 * level, cruise mode and speed, and a home position, all as ints except the name.
 */
package camera.app.bean;

import java.io.Serializable;

/**
 * No toString is defined, so printing an instance gives Object's class name and hash form.
 */
public class StatusBean implements Serializable{

	private String name;
	/**
	 * The int fields start at 0, so a fresh instance reports preset 0, patrol 0 and zero speeds
	 * until set; no ranges are checked.
	 */
	private int panSpeed;
	private int tiltSpeed;
	private int zoomSpeed;
	private int presetId;
	private int speedLevel;
	private int patrolId;
	private int cruiseMode;
	private int homePosition;
	private int cruiseSpeed;
	
	public void setName(String name) {
		this.name = name;
	}

	public int getPanSpeed() {
		return panSpeed;
	}

	public int getPresetId() {
		return presetId;
	}

	public int getZoomSpeed() {
		return zoomSpeed;
	}

	public int getTiltSpeed() {
		return tiltSpeed;
	}

	public int getPatrolId() {
		return patrolId;
	}

	public int getSpeedLevel() {
		return speedLevel;
	}

	public int getHomePosition() {
		return homePosition;
	}

	public void setHomePosition(int homePosition) {
		this.homePosition = homePosition;
	}

	public void setCruiseSpeed(int cruiseSpeed) {
		this.cruiseSpeed = cruiseSpeed;
	}

	public int getCruiseSpeed() {
		return cruiseSpeed;
	}

	public int getCruiseMode() {
		return cruiseMode;
	}

	public void setCruiseMode(int cruiseMode) {
		this.cruiseMode = cruiseMode;
	}

	public void setPanSpeed(int panSpeed) {
		this.panSpeed = panSpeed;
	}

	public void setPresetId(int presetId) {
		this.presetId = presetId;
	}

	public void setZoomSpeed(int zoomSpeed) {
		this.zoomSpeed = zoomSpeed;
	}

	public void setTiltSpeed(int tiltSpeed) {
		this.tiltSpeed = tiltSpeed;
	}

	public void setPatrolId(int patrolId) {
		this.patrolId = patrolId;
	}

	public void setSpeedLevel(int speedLevel) {
		this.speedLevel = speedLevel;
	}
	
}
