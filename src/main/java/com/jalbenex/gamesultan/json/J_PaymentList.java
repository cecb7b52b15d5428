/*
 * Plain holder for payment figures and a list of point and GCash requirements kept as strings.
 */
package com.jalbenex.gamesultan.json;

import java.util.ArrayList;

public class J_PaymentList {
	public float one_g_cash, one_tl, cash;
	public String member_number, title;
	public ArrayList<PayItem> pay_item;

	public class PayItem {
		public String need_points, need_g_cash;
	}
}
