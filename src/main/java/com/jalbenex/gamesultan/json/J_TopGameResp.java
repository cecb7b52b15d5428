/*
 * Response listing top games with id, name and image URL.
 */
package com.jalbenex.gamesultan.json;

import java.util.ArrayList;

public class J_TopGameResp extends J_BaseResp {
	/* "GameId": 2, "GameName": "ARYA LIG", "ImageUrl": "..." */ 
	public ArrayList<TopGame> TopGame;
	
	public class TopGame{
		public int GameId;
		public String GameName;
		public String  ImageUrl;
	}
}
