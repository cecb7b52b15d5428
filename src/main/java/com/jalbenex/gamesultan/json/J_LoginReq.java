/*
 * Login credentials that the J_UserInfo login flow reads directly.
 */
package com.jalbenex.gamesultan.json;

import com.tool.utils.Utils;

public class J_LoginReq extends J_BaseReq {
	String Email = "", Password = "";
	
	public J_LoginReq() {
	}
	
	/**
	 * Null or empty input becomes "", so both fields are never null.
	 */
	public J_LoginReq(String email, String psw) {
		Email = Utils.isEmptyOrNull(email) ? "" : email;
		Password = Utils.isEmptyOrNull(psw) ? "" : psw;
	}
}
