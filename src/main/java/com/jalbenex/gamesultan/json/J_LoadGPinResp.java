/*
 * Response returning a single GCash amount.
 */
package com.jalbenex.gamesultan.json;

public class J_LoadGPinResp  extends J_BaseResp {
	public float GCash;
}
