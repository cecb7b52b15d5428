package com.jalbenex.gamesultan.json;

import com.google.gson.Gson;
import com.tool.utils.LogUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Base of every request; Gson writes all its fields, TokenKey included, into the JSON body.
 */
public class J_BaseReq {
	public String TokenKey;
	
	/**
	 * Returns null if serializing or building the entity throws, so callers must handle a null
	 * entity.
	 */
	public HttpEntity getPostEntity()
	{
		StringEntity entity = null;
		try{
			Gson gs = new Gson();
			String s = gs.toJson(this);
			// the body may carry passwords and tokens, so only the request type is logged
			LogUtil.e("==== J_BaseReq === ", "getPostEntity:"+getClass().getSimpleName());
			entity = new StringEntity(s, "UTF-8");
		}catch(Exception e){
		}
		
		return entity;
	}

	public String getTokenKey() {
		return TokenKey;
	}
}
