/*
 * Session response whose getToken returns TokenKey and ignores both arguments.
 */
package com.jalbenex.gamesultan.json;

import android.content.Context;

public class J_SessionResp extends J_BaseResp {
	public String TokenKey;

	public String getToken(Context context, boolean background) {
		return TokenKey;
	}
}
