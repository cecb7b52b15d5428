package com.jalbenex.gamesultan.utils;

import com.tool.utils.Utils;

public final class APIManager {
	private static final String Production = "https://services.example/api/";
	
	private static final String SandBox = "http://test-services.example:8080/api/";
	
	private static final String ImageHost = "http://images.example/";
	
	/**
	 * 
	 * Base API url, this should set to production environment when production release
	 * 
	 */
	private static String getBaseUrl(){
		// All API calls go to the Production host.
		return Production;
	}
	
	
	public static String getApiUrl(APIType type){
		// The endpoint is the base plus the enum constant's name. For example, MemberCash gives
		// ".../api/MemberCash".
		return getBaseUrl() + type.name();
	}
	
	/**
	 * This function return the full URL for web image
	 * 
	 * @param relativeImgUrl the image url contains absolute / relative url
	 * @return the absolute image url, or null if the given url is empty.
	 */
	public static String getAbsoluteImgUrl(String relativeImgUrl){
		
		if( Utils.isEmptyOrNull(relativeImgUrl)){
			return null;
		}else if(relativeImgUrl.startsWith("http://")){
			return relativeImgUrl;
		}else
			return ImageHost + relativeImgUrl;
	}
	
	/**
	 * The types listed here work without login. Every other type, including newly added ones,
	 * requires login.
	 */
	public static boolean needLogin(APIType type){
		if(type == APIType.SessionV2 || type == APIType.Login 
				|| type == APIType.TopGame || type == APIType.Product 
				|| type == APIType.Game || type == APIType.CreateUser
				|| type == APIType.Agreement || type == APIType.News
				|| type == APIType.None)
			return false;
		else 	
			return true;	
	}
	
	
}
