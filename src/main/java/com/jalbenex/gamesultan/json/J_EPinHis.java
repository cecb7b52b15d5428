/*
 * Plain holder for an e-pin history list, with every value kept as a string.
 */
package com.jalbenex.gamesultan.json;

import java.util.ArrayList;

public class J_EPinHis {
	public ArrayList<EPinItem> epinlist;
	
	public class EPinItem{
		public String epin_name,epin_code,amount,date,order_no;
	}
}
