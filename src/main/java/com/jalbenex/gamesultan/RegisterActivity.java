/*
 * Collects a registration form, checks its fields in a fixed order, and sends a create-user
 * request through PageLoader, then shows a result dialog chosen by the server's result code. After
 * the layout's views are injected, initViews sets up the preferences helper, the title bar, the
 * agreement text and the banner ad. It also routes the keyboard "go" action on the surname field
 * into the same submit path as the sign-up button. The agree flag is flipped by taps on the
 * agreement view and must be true before a request is built. Tapping the linked phrase in info_tv
 * fetches the agreement text and shows it in a dialog.
 */
package com.jalbenex.gamesultan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.dialog.AgreementDialog;
import com.jalbenex.gamesultan.dialog.RegresultInfoDialog;
import com.jalbenex.gamesultan.json.J_AgreementResp;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_CreateUserReq;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.PageLoader;
import com.jalbenex.gamesultan.utils.RstCode;
import com.jalbenex.gamesultan.utils.SharePreferenceUtil;
import com.jalbenex.gamesultan.utils.Verification;
import com.tool.utils.SYSTools;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

@EActivity(R.layout.register)
public class RegisterActivity extends RootActivity
{
	protected static final String REG_EMAILADRESS = "EMAILADRESS";

	@ViewById
	EditText email_et, password_et, suname_et, name_et, re_password_et;
	
	@ViewById
	TextView info_tv;
	
	@ViewById
	TitBar titbar;

	SharePreferenceUtil msharePreferenceUtil;

	@AfterViews
	public void initViews()
	{
		printf("@AfterViews");
		// This is created here, after the views are injected, and the success branch of signup_tv
		// writes to it, so a submission depends on initViews having already run.
		msharePreferenceUtil = new SharePreferenceUtil(this, "userInfo");
		initTitbar();
		initRuleInfo();
		initAds();
		// Only the surname field submits from the keyboard. Returning true for IME_ACTION_GO
		// consumes the action, and returning false for any other action leaves it to the editor's
		// default handling.
		suname_et.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				switch (actionId)
				{
				case EditorInfo.IME_ACTION_GO:
					signup_tv();
					return true;
				default:
					return false;
				}
			}
		});
	}

	@Click
	void agreement()
	{
		// Each tap flips the flag instead of reading a checked state, so it starts false and an
		// odd number of taps means agreed.
		agree = !agree;
	}

	@Click
	void signup_tv()
	{
		// All five values are trimmed, so surrounding spaces are neither validated nor sent, and
		// the password is compared with its confirmation after trimming.
		String email = email_et.getText().toString().trim();
		String password = password_et.getText().toString().trim();
		String repwd = re_password_et.getText().toString().trim();
		String name = name_et.getText().toString().trim();
		String suname = suname_et.getText().toString().trim();

		// The checks run in form order and stop at the first failure, moving focus to that field.
		// Only the password-mismatch and agreement cases show a message box from here.
		if (!Verification.matchEmail(email, this))
		{
			email_et.requestFocus();
		} else if (!Verification.matchPwd(password, this))
		{
			password_et.requestFocus();
		} else if (!password.equals(repwd))
		{
			SYSTools.showInfoBox(getString(R.string.password_not_match), this);
			re_password_et.requestFocus();
		} else if (!Verification.matchName(name, this))
		{
			name_et.requestFocus();
		} else if (!Verification.matchSurName(suname, this))
		{
			suname_et.requestFocus();
		} else if (!agree)
		{
			SYSTools.showInfoBox(getString(R.string.reg_agreement), this);
		} else
		{
			// This branch is reached only when every check passed, so Agreement is always true in
			// the request.
			J_CreateUserReq req = new J_CreateUserReq();
			req.Email = email;
			req.Password = password;
			req.Name = name;
			req.Surname = suname;
			req.Agreement = agree;
			// Nothing is sent until startLoad is called. The listener then receives the network
			// error code and the response parsed as J_BaseResp.
			PageLoader pageLoader = new PageLoader(this, APIType.CreateUser, req, J_BaseResp.class, new PageLoader.PageLoadListener()
			{
				@Override
				public void networkcallback(int errorcode, J_BaseResp resp)
				{
					// No dialog appears unless checkComError returns true and the response is
					// non-null.
					if (PageLoader.checkComError(errorcode, resp, RegisterActivity.this, ""))
					{
						if (resp != null)
						{
							switch (resp.ResultCode)
							{
							// Success means the account was created; the email is kept under "usermail"
							// in the "userInfo" preferences.
							case RstCode.Success:
								String rightinfo=getString(R.string.reg_success);
								String tit="İpuçları";
								int rightdrawable=R.drawable.img_right;
								RegresultInfoDialog rightdialog=new RegresultInfoDialog(RegisterActivity.this,rightinfo,tit,rightdrawable);
								rightdialog.setTitle("üye-onay");
								// Dismissing the success dialog closes the registration screen.
								rightdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									
									@Override
									public void onDismiss(DialogInterface dialog) {
										RegisterActivity.this.finish();
									}
								});
								rightdialog.show();
								msharePreferenceUtil.put("usermail", email);
								msharePreferenceUtil.commit();
								break;
							// User_Exists is the server's "user already exists" code; any other code gets
							// the generic error.
							case RstCode.User_Exists:
								String errortit="Hata Mesajları";
								String errorinfo=getString(R.string.user_already_exists);
								int drawable=R.drawable.img_error;
								RegresultInfoDialog errordialog=new RegresultInfoDialog(RegisterActivity.this,errorinfo,errortit,drawable);
								errordialog.setTitle("üye-hatta");
								// Unlike the success dialog, this one has no dismiss listener, so
								// the form stays open for the user to change the email and retry.
								errordialog.show();
								break;
							default:
								String errortit2="Hata Mesajları";
								String error=getString(R.string.reg_error);
								int drawableerror=R.drawable.img_error;
								RegresultInfoDialog error1dialog=new RegresultInfoDialog(RegisterActivity.this,error,errortit2,drawableerror);
								error1dialog.setTitle("üye-hatta");
								error1dialog.show();
								break;
							}
						}
					}
				}
			});
			pageLoader.startLoad();
		}
	}

	private boolean agree;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Makes one phrase inside the agreement notice clickable and gray, and a tap on that phrase
	 * loads the agreement from the server.
	 */
	void initRuleInfo()
	{
		String info = getString(R.string.agreement_info);
		SpannableString sps = new SpannableString(info);

		ClickableSpan userAgreementCS = new ClickableSpan()
		{

			@Override
			public void onClick(View widget)
			{
				// Each tap starts a new Agreement request with no request body. The result is cast
				// to J_AgreementResp because that class was passed as the expected response type.
				PageLoader pageLoader = new PageLoader(RegisterActivity.this, APIType.Agreement, null, J_AgreementResp.class, new PageLoader.PageLoadListener()
				{

					@Override
					public void networkcallback(int errorcode, J_BaseResp resp)
					{
						System.out.println(errorcode + "============" + resp);
						if (PageLoader.checkComError(errorcode, resp, RegisterActivity.this, ""))
						{
							J_AgreementResp j_AgreementResp = (J_AgreementResp) resp;
							if (j_AgreementResp != null)
							{
								AgreementDialog agreementDialog=new AgreementDialog(RegisterActivity.this, j_AgreementResp);
								agreementDialog.show();
								agreementDialog.setCanceledOnTouchOutside(false);
							}
							System.out.println("RegisterActivity" + j_AgreementResp.AgreementText);
						}
					}
				});
				pageLoader.startLoad();
			}
		};
		String subStr = getString(R.string.register_info_ua);
		// register_info_ua must occur inside agreement_info. Otherwise indexOf returns -1, and
		// setSpan rejects a negative start.
		int start = info.indexOf(subStr);
		// For example, if the phrase starts at index 20 and is 14 characters long, both spans
		// cover [20, 34), with the end exclusive.
		int end = start + subStr.length();

		sps.setSpan(userAgreementCS, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sps.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		info_tv.setText(sps);
		// Without LinkMovementMethod the ClickableSpan never receives taps, and the phrase would
		// show its color but do nothing.
		info_tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/*
	 * 初始化title bar
	 */
	private void initTitbar()
	{
		// The left menu is set to back and the right menu to none, so a back tap reaches
		// titBarSelect and falls through to RootActivity, which finishes this screen.
		titbar.getConfig().setTitBarListener(this)
		.setLmenu(TitBarAction.l_back)
		.setRmenu(TitBarAction.r_none)
		.setIcon(R.drawable.ic_launcher)
		.conmmit();
		titbar.setTitle("Oyuncu Üye");
	}

	@Override
	public boolean titBarSelect(TitBarAction action)
	{

		printf("butSelect" + action);
		// r_menu is ignored here, and every other action, including l_back, goes to RootActivity's
		// handling. The method returns false in every case.
		switch (action)
		{
		case r_menu:
			break;

		default:
			super.titBarSelect(action);
			break;
		}
		return false;
	}

}
