/*
 * Request that sends a GPinKey string and a ChannelId along with the inherited token.
 */
package com.jalbenex.gamesultan.json;

public class J_LoadGPinReq extends J_BaseReq {
	public String GPinKey;
	public int ChannelId;
	public String getGPinKey() {
		return GPinKey;
	}
	public int getChannelId() {
		return ChannelId;
	}
	public void setGPinKey(String gPinKey) {
		GPinKey = gPinKey;
	}
	public void setChannelId(int channelId) {
		ChannelId = channelId;
	}
	
}
