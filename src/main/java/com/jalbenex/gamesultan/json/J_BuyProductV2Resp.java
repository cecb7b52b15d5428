/*
 * Purchase result with order ids, product name, e-pin data and a GCash amount.
 */
package com.jalbenex.gamesultan.json;

public class J_BuyProductV2Resp extends J_BaseResp {
	public String OrderId, ProductName, EpinPassword, Epin, OrderDate;
	public float GCash;
	public int OrderContentId;
}
