/*
 * Request that sends one float Amount along with the inherited token.
 */
package com.jalbenex.gamesultan.json;

public class J_BKMTokenReq extends J_BaseReq {
	public float Amount;

	public float getAmount() {
		return Amount;
	}

	public void setAmount(float amount) {
		Amount = amount;
	}
}
