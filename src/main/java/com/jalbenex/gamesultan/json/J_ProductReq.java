/*
 * Product list request naming a single game by GameId.
 */
package com.jalbenex.gamesultan.json;

public class J_ProductReq extends J_BaseReq {
	public int GameId;
}
