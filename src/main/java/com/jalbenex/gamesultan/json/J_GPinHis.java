/*
 * Plain holder for a G-pin history list, with every value kept as a string.
 */
package com.jalbenex.gamesultan.json;

import java.util.ArrayList;

public class J_GPinHis {
	public ArrayList<GPinItem> gpinlist;
	
	public class GPinItem{
		public String date,gcash_supply,amount,reg_no;
	}
}
