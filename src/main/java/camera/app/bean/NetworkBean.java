/*
 * Holds a device's network settings: IP, netmask, gateway, HTTP and SSL ports and a DHCP flag.
 */
package camera.app.bean;

import java.io.Serializable;

public class NetworkBean implements Serializable{
	/**
	 * Fields are public, so the setters are optional; ip, netmask and sslPort have no getters and
	 * are read directly as fields.
	 */
	public String gateway;
	public String ip;
	public String netmask;
	public int httpPort;
	public int sslPort;
	public int dhcpEnable;

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getGateway() {
		return gateway;
	}

	public int getDhcpEnable() {
		return dhcpEnable;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public void setDhcpEnable(int dhcpEnable) {
		this.dhcpEnable = dhcpEnable;
	}

	public void setSslPort(int sslPort) {
		this.sslPort = sslPort;
	}

	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}
	
}
