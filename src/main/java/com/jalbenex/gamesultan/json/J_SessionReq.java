/*
 * Session request carrying credentials and a device type; null or empty credentials become empty
 * strings.
 */
package com.jalbenex.gamesultan.json;

import com.tool.utils.Utils;

public class J_SessionReq extends J_BaseReq {
	String Email = "", Password = ""; 
	/**
	 * Stays 1 unless the three-argument constructor supplies another value.
	 */
	public int DeviceType = 1;
	
	public J_SessionReq() {
	}
	
	public J_SessionReq(String email, String psw,int DeviceType) {
		Email = Utils.isEmptyOrNull(email) ? "" : email;
		Password = Utils.isEmptyOrNull(psw) ? "" : psw;
		this.DeviceType=DeviceType;
	}
}
