/*
 * Send-mail response that adds a ResultExplanation text to the base result.
 */
package com.jalbenex.gamesultan.json;

public class J_SendMailResp extends J_BaseResp {
	public String ResultExplanation;
}
