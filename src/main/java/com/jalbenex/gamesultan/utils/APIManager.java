package com.jalbenex.gamesultan.utils;

import com.tool.utils.Utils;

public final class APIManager {
	private static final String Production = "https://services.example/api/";
	
	private static final String SandBox = "http://test-services.example:8080/api/";
	
	private static final String ImageHost = "http://images.example/";
	
	/**
	 * 
	 * Base API url: the api.url system property when it is set (tests and the start command point
	 * it at the API stand-in), else the production environment
	 * 
	 */
	private static String getBaseUrl(){
		return System.getProperty("api.url", Production);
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
		}else if(relativeImgUrl.startsWith("http://") || relativeImgUrl.startsWith("https://")){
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
