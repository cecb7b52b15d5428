/*
 * Response listing cash history entries, each with id, date, description and GCash.
 */
package com.jalbenex.gamesultan.json;

import java.util.ArrayList;

public class J_MemberCashHistoryV2Resp extends J_BaseResp {
	public ArrayList<MemberCashHistory2> MemberCashHisyory;

	public class MemberCashHistory2 {
		public String MemberCashId, PaymentDate, PaymentDescription;
		public float GCash;

	}
}
