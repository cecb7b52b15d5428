/*
 * Response listing channels, each holding only a numeric ChannelId.
 */
package com.jalbenex.gamesultan.json;

import java.util.ArrayList;

public class J_ChannelResp extends J_BaseResp {
	
	public ArrayList<Channel> Channels;
	
	public class Channel{
		public int ChannelId;
		
	}
}
