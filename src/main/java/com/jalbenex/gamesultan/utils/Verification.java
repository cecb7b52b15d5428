/*
 * Static input checks for account and top-up forms. Each returns true when the text is acceptable;
 * otherwise it shows a message box on the given context and returns false, so callers only test
 * the result.
 */
package com.jalbenex.gamesultan.utils;

import android.content.Context;

import com.jalbenex.gamesultan.R;
import com.tool.utils.SYSTools;
import com.tool.utils.Utils;

import java.util.regex.Pattern;

public class Verification {
	

	public static boolean matchEmail(String matchStr, Context context) {
		boolean isValidity = false;
		// 清空字符串首尾的空格 
		if (matchStr != null) matchStr = matchStr.trim();
		// 判断字符是否有空字符串
		boolean isEmpty = (matchStr == null) || (matchStr.length() == 0);
		if (isEmpty) {
			isValidity = false;
			SYSTools.showInfoBox(context.getString(R.string.email_not_empty   ),  context);
		} else {
			Pattern pmail = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
		
			isValidity = matchStr.length() <= 50 && pmail.matcher(matchStr).matches();
			if ( !isValidity) SYSTools.showInfoBox(context.getString(R.string.email_invalid   ),   context);
		}
		return isValidity;
	}
	
	//***************密码*******************
	
	public static boolean matchPwd(String matchStr, Context context) {
		boolean isValidity = false;
		// 判断字符是否有空字符串
		boolean isEmpty = (matchStr == null) || (matchStr.length() == 0);
		if (isEmpty) {
			isValidity = false;
			SYSTools.showInfoBox(context.getString(R.string.password_not_empty   ),  context);
		} else {
			 
			isValidity = matchStr.length() <= 20;
			if ( !isValidity) SYSTools.showInfoBox(context.getString(R.string.password_invalid   ),  context );
		}
		return isValidity;
	}

	//***************G-pin*****************
	public static boolean matchGPin(String gpin,Context context) {
		// Five groups of exactly four letters, digits or hyphens joined by hyphens, 24 characters,
		// e.g. "AB12-CD34-EF56-GH78-IJ90"; a null gpin throws.
		String regEx = "[a-zA-Z0-9-]{4}\\-[a-zA-Z0-9-]{4}\\-[a-zA-Z0-9-]{4}\\-[a-zA-Z0-9-]{4}\\-[a-zA-Z0-9-]{4}";
		Pattern pattern = Pattern.compile(regEx);
		boolean result ;
		if (pattern.matcher(gpin).matches()) {
			result =  true;
		} else {
			SYSTools.showInfoBox(context.getString(R.string.gpin_invalid   ),  context );
			result = false;
		}
		
		return result;
		
	}
	
	
	//***************充值金额验证*******************
	
	 public static  boolean matchBKM(String amount, Context context) {
		 boolean result = false;
		String regEx = "^[0-9]+([.]{1}[0-9]+){0,1}$";
		Pattern pattern = Pattern.compile(regEx);
		if (pattern.matcher(amount).matches()) {
			float value = 0;
			try{
				value=Float.parseFloat(amount);
			}catch(Exception e){
				e.printStackTrace();
			}
			if(value<5){
				SYSTools.showInfoBox(context.getString(R.string.bkm_limit   ), context);
			}else if(value>999999){
				SYSTools.showInfoBox(context.getString(R.string.bkm_outside),context);
			}else{
			result = true;
			}
		} else {
			if(amount.length()==0){
				SYSTools.showInfoBox(context.getString(R.string.bkm_not_empty),context);
			}
			result = false;
		}
		return result;
	 }
	 
	 //****************验证姓名******************
	 public static boolean matchName( String name,Context context) {
		 boolean result = false;
		 if (Utils.isEmptyOrNull(name)) { 
			 SYSTools.showInfoBox(context.getString(R.string.name_not_empty    ),  context);
		 }else if( name.length() > 0 && name.length() < 20) { 
			 result = true;
		 }else { 
			 SYSTools.showInfoBox(context.getString(R.string.name_invalid   ),  context);
	 }
		 return result;
	 }
	 
	//****************验证姓*******************
	 public static boolean matchSurName( String name,Context context) {
		 boolean result = false;
	 if (Utils.isEmptyOrNull(name)) { 
		 SYSTools.showInfoBox(context.getString(R.string.suname_not_empty    ),  context);
	 }else if( name.length() > 0 && name.length() < 20) { 
		 result = true;
	 }else { 
		 SYSTools.showInfoBox(context.getString(R.string.suname_invalid   ),  context);
 }
	 return result;
 }
	 
 
}
