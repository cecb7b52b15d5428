/*
 * Plain holder for four arrays, all null until they are filled.
 */
package com.jalbenex.gamesultan.json;

public class J_SNSfrontlist {
	public int[] snsindex;
	public String[] snstit;// tit
	public String[] snstitdetail;// tit_detail
	public String[] snscon;// con
}
