package com.jalbenex.gamesultan.json;

/**
 * Balance response; J_UserInfo.getGCash reads GCash from the held instance.
 */
public class J_MemberCashResp extends J_BaseResp {
	public float GCash, GBonus;
	
}
