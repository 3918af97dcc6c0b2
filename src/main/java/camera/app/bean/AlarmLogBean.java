/*
 * Carries one alarm log entry: camera name, did, message content and creation time, all kept as
 * plain strings.
 */
package camera.app.bean;

import java.io.Serializable;

/**
 * did has no getter or setter here, so toString is the only member that exposes it.
 */
public class AlarmLogBean implements Serializable{

	private String camName;
	private String did;
	private String content;
	private String createTime;
	public String getCamName() {
		return camName;
	}
	@Override
	public String toString() {
		return "AlarmLogBean [camName=" + camName + ", did=" + did
				+ ", content=" + content + ", createtime=" + createTime + "]";
	}
	public void setCamName(String camName) {
		this.camName = camName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
