/*
 * Holds the WeChat and QQ app ids plus an integer flag as plain mutable state; both id getters
 * pass the stored value through Utils.isEmpty instead of returning the field directly, and nothing
 * here reads the flag.
 */
package com.zaltador.share.info;

import com.zaltador.share.utils.Utils;

public class ShareInfo {
	private String wxAppid = "";
	private String qqAppid = "";
	private int flag = 0;
	
	public ShareInfo(){
		
	}
	/**
	 * @param wxAppid
	 *            微信appid
	 * @param qqAppid
	 *            qqappid
	 */
	public ShareInfo(String wxAppid, String qqAppid) {		
		this.wxAppid=wxAppid;
		this.qqAppid=qqAppid;
	}
	public String getWxAppid() {
		return Utils.isEmpty(wxAppid);
	}
	public void setWxAppid(String wxAppid) {
		this.wxAppid = wxAppid;
	}
	public String getQqAppid() {
		return Utils.isEmpty(qqAppid);
	}
	public void setQqAppid(String qqAppid) {
		this.qqAppid = qqAppid;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
}
