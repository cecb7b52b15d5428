/*
 * Response that adds the agreement text to the base result fields.
 */
package com.jalbenex.gamesultan.json;

public class J_AgreementResp extends J_BaseResp{
	public String AgreementText;
}
