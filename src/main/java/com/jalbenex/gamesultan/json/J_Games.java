/*
 * Plain holder for a list of game image entries.
 */
package com.jalbenex.gamesultan.json;

import java.util.ArrayList;

public class J_Games {
	public ArrayList<GameItem> games;
	
	public class GameItem{
		public String game_img;
	}
}
