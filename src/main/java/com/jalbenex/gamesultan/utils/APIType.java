/*
 * Names each API call; APIManager appends the constant's name to the base URL to form its
 * endpoint.
 */
package com.jalbenex.gamesultan.utils;

public enum APIType {

	None,
	
	SessionV2,
	Login,
	Agreement,
	CreateUser,
	SendMail,
	BKMToken,
	MemberCash,
	MemberCashHistoryV2,
	EPinHistoryV2,
	Game,
	Product,
	BuyProductV2,
	TopGame,
	EndSession,
	LoadGPinV2,
	News,
	Channel
}
