package com.jalbenex.gamesultan.json;

import android.content.Context;

import com.jalbenex.gamesultan.utils.RstCode;

/**
 * Shared result fields; doLogin treats ResultCode 0 as success.
 */
public class J_BaseResp {
	public int ResultCode;
	public String ResultMes;
	
	public boolean checkError(Context context)
	{
		if(ResultCode == RstCode.Success)
		{
			
		}
		else{
		}
		
		return true;
	}
	
	/**
	 * Setters return this so a response can be built in one chained expression.
	 */
	public J_BaseResp setRcode(int resultcode)
	{
		ResultCode = resultcode;
		return this;
	}
	
	public J_BaseResp setRMes(String resultMes)
	{
		ResultMes = resultMes;
		return this;
	}
	
	public boolean needUpdateToken()
	{
		// Only Invalid_token asks for a new token; every other code, Success included, gives
		// false.
		return ResultCode == RstCode.Invalid_token;
	}
}
