/*
 * Integer result codes carried in a J_BaseResp (0 success, 99 error, account failures in the 50s,
 * purchase failures in the 60s), ids of top-up channels, and one message shown for a malformed
 * G-pin.
 */
package com.jalbenex.gamesultan.utils;

public final class RstCode {//返回码
	public static final int Success = 0; 		//成功
	/**
	 * PageLoader sets this on every local failure, next to its own state code.
	 */
	public static final int Error = 99; 		//失败

	public static final int Invalid_token = 51;//无效会员
	public static final int User_Exists = 52;	//会员已存在
	public static final int User_Not_Exists = 53;//会员不存在
	public static final int Check_Credentials = 54;//验证不成功
	public static final int User_Not_Activated = 55;//会员未激活
	
	public static final int Stock_out = 60;	//售罄
	public static final int Product_Not_Active = 61;	//商品不可用
	public static final int Balance_Low = 62;	//账户余额不足   
//*******************充值渠道************
	public static final int BKM_CHANELID = 16;//Bikim
	public static final int COCA_CHANELID = 25;//Coca
	public static final int NKOLAY_CHANELID = 26;//Nokolay
	public static final int PAYTOGO_CHANELID = 27;//PayTOGO
	public static final int PLAYSTORE_CHANELID = 28;//PLAYSTORE

	
	public static final String GPINERROTINFO="G-pin biçimi yanlış";
	
	
}
