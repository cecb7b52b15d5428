/*
 * Response listing e-pin orders, where OrderContentId is a string, while J_BuyProductV2Resp holds
 * it as an int.
 */
package com.jalbenex.gamesultan.json;

import java.util.ArrayList;

public class J_EPinHistory2Resp extends J_BaseResp {
	public ArrayList<EPinHistory2> EPinHistory;
	
	public class EPinHistory2{
		public String OrderId, OrderContentId, ProductName, EpinPassword, Epin, OrderDate;
		public float GCash;
	}
}
