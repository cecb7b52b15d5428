package com.jalbenex.gamesultan.json;

import java.util.ArrayList;

public class J_NewsResp extends J_BaseResp {
	/* "NewsId": 1,
            "NewsSpot": "Yeni Hit info, Yeni Hit info, Yeni Hit info!!",
            "NewsBody": "Yeni Hit info, Yeni Hit info, Yeni Hit info" */
	public ArrayList<NewsItem> News;
	
	/**
	 * One news entry; its fields map straight to the JSON keys shown above.
	 */
	public class NewsItem{
		public int NewsId;
		public String NewsSpot,NewsBody;
	}
}
