/*
 * Plain holder for home-page slides and discount entries; the discount text fields start as empty
 * strings rather than null.
 */
package com.jalbenex.gamesultan.json;

import java.util.ArrayList;

public class J_HomeMall {
	public ArrayList<MallVP> home_vps;
	public ArrayList<MallDsc> home_discounts;
	
	/**
	 * One-element arrays: xiabiao starts as {0} and header as {"header"}.
	 */
	public int[] xiabiao = new int[1];
	public String[] header = new String[]{"header"};
	
	public class MallVP{
		public String url,img;
	}
	
	public class MallDsc{
		public String url,img,title,price="",dsc_price="",dsc_info="",remain_time="",con;
	}
}
