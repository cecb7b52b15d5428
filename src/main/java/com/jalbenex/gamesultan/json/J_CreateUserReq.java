/*
 * Sign-up request with name, surname, email, password and an agreement flag.
 */
package com.jalbenex.gamesultan.json;

public class J_CreateUserReq extends J_BaseReq {
	public String Name, Surname, Email, Password;
	public boolean Agreement;
}
