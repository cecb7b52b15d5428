/*
 * Game list response that can sort its games by name and build a first-letter index over them.
 * After sortGames, tags holds each new leading letter in order and indexs holds the position where
 * that letter's run begins, so the two lists stay the same length.
 */
package com.jalbenex.gamesultan.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class J_GameResp extends J_BaseResp {
	public ArrayList<String> tags;
	public ArrayList<Integer> indexs;
	/*
	 * "GameId": 2, "GameName": "ARYA LIG", "ImageUrl": "..."
	 */
	public ArrayList<Game> Game;

	public class Game {
		public int GameId;
		public String GameName;
		public String ImageUrl;
	}
	
	public class ListLabs{
		public String lab;
		public int index;
	}
	
	/**
	 * Does nothing when Game is null; every GameName must be non-null and non-empty, or compareTo
	 * or substring throws.
	 */
	public void sortGames()
	{
		if(Game == null)return;
		// String.compareTo is case-sensitive, so uppercase names sort before lowercase ones.
		Collections.sort(Game, new Comparator<Game>(){
			@Override
			public int compare(Game lhs, Game rhs) {
				return lhs.GameName.compareTo(rhs.GameName);
			}
		});
		
		tags = new ArrayList<String>();
		indexs = new ArrayList<Integer>();
		// Sentinel start value: sorted names Ace, Arya and Bolt give tags [A, B] and indexs [0,
		// 2].
		String lab = "XZ";
		
		for(int i = 0; i < Game.size(); i++)
		{
			J_GameResp.Game gi = Game.get(i);
			if(!gi.GameName.startsWith(lab))
			{
				lab = gi.GameName.substring(0, 1);
				
				tags.add(lab);
				indexs.add(i);
			}
		}
	}
}
