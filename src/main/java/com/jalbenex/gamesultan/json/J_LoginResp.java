/*
 * Login response with member id, name and surname.
 */
package com.jalbenex.gamesultan.json;

public class J_LoginResp extends J_BaseResp {
	public int MemberId;
	public String Name, Surname;
}
