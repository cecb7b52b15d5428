/*
 * Response with four strings, BKMTokenKey, s, t and ts, plus the base result.
 */
package com.jalbenex.gamesultan.json;

public class J_BKMTokenResp extends J_BaseResp {
	public String BKMTokenKey, s, t, ts;
}
