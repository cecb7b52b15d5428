/*
 * Purchase request naming the game, product type and count, plus GCash and GBonus amounts, sent as
 * JSON with the inherited token.
 */
package com.jalbenex.gamesultan.json;

public class J_BuyProductV2Req extends J_BaseReq {
	public int GameId, PasswordTypeId, ProductCount;
	/**
	 * These are floats, so a value such as 40.5 is stored exactly but 0.1 is only approximated.
	 */
	public float GCash, GBonus;
	public int getGameId() {
		return GameId;
	}
	public void setGameId(int gameId) {
		GameId = gameId;
	}
	public int getPasswordTypeId() {
		return PasswordTypeId;
	}
	public void setPasswordTypeId(int passwordTypeId) {
		PasswordTypeId = passwordTypeId;
	}
	public int getProductCount() {
		return ProductCount;
	}
	public void setProductCount(int productCount) {
		ProductCount = productCount;
	}
	public float getGCash() {
		return GCash;
	}
	public void setGCash(float gCash) {
		GCash = gCash;
	}
	public float getGBonus() {
		return GBonus;
	}
	public void setGBonus(float gBonus) {
		GBonus = gBonus;
	}
}
