/*
 * Shared network actions for sending mail and redeeming a GPin code. Each posts a request through
 * PageLoader.startLoad and answers in the callback with a message box or dialog. The callback does
 * nothing when checkComError rejects the result. A successful recharge sets UserPad2.isRefresh so
 * the user panel reloads the balance.
 */
package com.jalbenex.gamesultan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.dialog.CommonDiaDialog;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_LoadGPinReq;
import com.jalbenex.gamesultan.json.J_LoadGPinResp;
import com.jalbenex.gamesultan.json.J_SendMailReq;
import com.jalbenex.gamesultan.json.J_SendMailResp;
import com.jalbenex.gamesultan.ui.UserPad2;
import com.tool.utils.SYSTools;

public class ComonFunction {
	/**
	 * Sends the mail request. ResultCode Success shows the success box; any other code shows the
	 * failure box.
	 */
	public static void sendMail(J_SendMailReq req, final Context con) {
		PageLoader loader = new PageLoader(con, APIType.SendMail, req,
				J_SendMailResp.class, new PageLoader.PageLoadListener() {

					@Override
					public void networkcallback(int errorcode,
							J_BaseResp jResponseObj) {
						if(PageLoader.checkComError(errorcode, jResponseObj, con, "")){
							if (jResponseObj.ResultCode == RstCode.Success) {
								SYSTools.showInfoBox(con.getString(R.string.mail_success), con);
							}
							else {
								SYSTools.showInfoBox(con.getString(R.string.mail_failed), con);
							}
						}
					}
				});
		loader.startLoad();
	}
	
	/**
	 * Sends the code and channel id as a LoadGPinV2 request; con must be an Activity, because the
	 * success and error dialogs finish it when OK is tapped.
	 */
	public static void Recharge(final Context con,String Code, int chanelId) {
		J_LoadGPinReq jReq = new J_LoadGPinReq();
		jReq.setGPinKey(Code);
		jReq.setChannelId(chanelId);
		PageLoader loader = new PageLoader(con,APIType.LoadGPinV2,jReq,J_LoadGPinResp.class, 
				new PageLoader.PageLoadListener() {
					
					@Override
					public void networkcallback(int errorcode, J_BaseResp jResponseObj) {
						if(PageLoader.checkComError(errorcode, jResponseObj, con, "")){
							if (jResponseObj != null) {
								// One dialog is made per response, and its text, label and button
								// action are chosen by ResultCode.
								final CommonDiaDialog dialog = new CommonDiaDialog(con, true);
								switch (jResponseObj.ResultCode) {
								case RstCode.Success:
									dialog.setDiaCon(con.getString(R.string.gpin_success));
									// Picked up by the next UserPad2.refresh, which then reloads
									// the cash.
									UserPad2.isRefresh = true;
									dialog.setOkLab("Tamam");
									dialog.setOkListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											((Activity) con).finish();
										}
									});
									dialog.show();
									break;
								// Result code 63 shows the not-usable message and, unlike the
								// other cases, leaves the screen open after OK.
								case 63:
									dialog.setDiaCon(con.getString(R.string.gpin_not_useful));
									dialog.setOkLab("Tamam");
									dialog.setOkListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
									dialog.show();
									break;
								// Any other result code shows the error message and closes the
								// screen on OK.
								default:
									dialog.setDiaCon(con.getString(R.string.gpin_error));
									dialog.setOkLab("Tamam");
									dialog.setOkListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											((Activity) con).finish();
										}
									});
									dialog.show();
									break;
								}
							}
						}
					}
				});
		loader.startLoad();
	}
}
