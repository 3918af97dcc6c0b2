/*
 * Plain holder for two strings, a serial prefix and a connection node address; both stay null
 * unless they are passed to the two-argument constructor or set later.
 */
package com.p2p;

public class INIT_STR{
	
	private String chPrefix = null;//序列号前缀
	private String chInitStr = null;//指定连接节点地址
	
	public INIT_STR(){
		
	}
	
	public String getChInitStr() {
		return chInitStr;
	}
	public String getChPrefix() {
		return chPrefix;
	}
	public void setChInitStr(String chInitStr) {
		this.chInitStr = chInitStr;
	}
	public void setChPrefix(String chPrefix) {
		this.chPrefix = chPrefix;
	}
	public INIT_STR(String chPrefix, String  chInitStr) {
		this.chPrefix = chPrefix;
		this.chInitStr = chInitStr;
	}
	
}
