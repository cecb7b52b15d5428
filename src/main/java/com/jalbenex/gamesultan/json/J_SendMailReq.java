/*
 * Request naming an order by OrderId, sent with the inherited token.
 */
package com.jalbenex.gamesultan.json;

public class J_SendMailReq extends J_BaseReq{
	public String OrderId;

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
}
