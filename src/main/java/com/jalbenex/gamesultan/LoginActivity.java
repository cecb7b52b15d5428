/*
 * Logs a user in: it validates the email and password, then calls J_UserInfo.doLogin. On success
 * it saves and activates the user, stores the email, and closes the screen. Each login callback
 * records its outcome in loginListenerRunnable.type. onDestroy later replays that outcome to the
 * static listener set by setFatherLoginListener. The last email that logged in successfully is
 * kept in the "userInfo" preferences and fills the email field on every resume. A separate signup
 * entry opens a list dialog that offers in-app registration or a web page.
 */
package com.jalbenex.gamesultan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.dialog.CommonDiaDialog;
import com.jalbenex.gamesultan.json.J_LoginReq;
import com.jalbenex.gamesultan.json.J_UserInfo;
import com.jalbenex.gamesultan.ui.Regadapter;
import com.jalbenex.gamesultan.utils.PageLoader;
import com.jalbenex.gamesultan.utils.SharePreferenceUtil;
import com.jalbenex.gamesultan.utils.Verification;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

/**
 * Login screen. The caller's listener is reported once, when this activity is finished and
 * destroyed, not when the login callback fires.
 */
@EActivity(R.layout.login)
public class LoginActivity extends RootActivity {
    private static final int REQUEST_CODE = 100;

    private String emailAdress = "";
    /**
     * Created in onCreate, so it is ready before onResume reads "usermail" and before a login
     * success writes it.
     */
    SharePreferenceUtil msharePreferenceUtil;
    /**
     * The field is static, so a caller can set it before this activity exists and it outlives a
     * recreated instance. All instances share this one slot.
     */
    private static PageLoader.LoginListener fatherLoginListener;

    @ViewById
    TitBar titbar;
    @ViewById
    EditText email_et;
    @ViewById
    EditText password_et;
    @ViewById
    TextView signup_tv;

    /**
     * There is one runnable per activity instance. The login callbacks write type, and onDestroy
     * fills listener just before posting it.
     */
    private LoginListenerRunnable loginListenerRunnable = new LoginListenerRunnable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msharePreferenceUtil = new SharePreferenceUtil(this,
                "userInfo");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        System.out.println("-------------" + emailAdress);
        // An empty stored value means no earlier successful login, and the field is left as typed.
        // Otherwise the saved email replaces the field's text on each resume and focus jumps to
        // the password.
        if (!msharePreferenceUtil.getString("usermail", "").equals("")) {
            email_et.setText(msharePreferenceUtil.getString("usermail", ""));
            password_et.requestFocus();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener moves into the runnable and the static field is cleared, so each listener
        // is called at most once. The call is posted to PageLoader.phander and runs after
        // teardown. A screen rebuilt after rotation keeps the listener for its new instance.
        if (fatherLoginListener != null && isFinishing()) {
            loginListenerRunnable.listener = fatherLoginListener;
            fatherLoginListener = null;
            PageLoader.phander.postDelayed(loginListenerRunnable, 100);
        }
    }

    /**
     * Must be called before this activity finishes to be reported. A second call before then
     * replaces the first listener, and the first is never called.
     */
    public static void setFatherLoginListener(PageLoader.LoginListener listner) {
        fatherLoginListener = listner;
    }

    @Click
    void login_tv() {

        final String email = email_et.getText().toString();
        final String password = password_et.getText().toString();
        // Checks run in order and stop at the first failure, which gets focus. The password is not
        // checked until the email passes.
        if (!Verification.matchEmail(email, this)) {
            email_et.requestFocus();
        } else if (!Verification.matchPwd(password, this)) {
            password_et.requestFocus();
        } else {
            // Reuses the stored user object when there is one, otherwise a new one. The final copy
            // lets the callback save and activate that same object.
            J_UserInfo ui = J_UserInfo.getUserInfo(this);
            if (ui == null) {
                ui = new J_UserInfo();
            }
            J_LoginReq jlr = new J_LoginReq(email, password);
            final J_UserInfo userInfo = ui;
            ui.doLogin(this, jlr, new PageLoader.LoginListener() {

                @Override
                public void onLoginSuccess() {
                    // type is set to Success before finish(), so the onDestroy that finish()
                    // triggers posts a success report.
                    userInfo.saveSetting(LoginActivity.this);
                    J_UserInfo.setUserInfo(userInfo);
                    loginListenerRunnable.type = LoginListenerRunnable.Success;
                    msharePreferenceUtil.put("usermail", email);
                    msharePreferenceUtil.commit();
                    finish();
                }

                @Override
                public void onLoginFailed() {
                    // A failure keeps the screen open for another try. If the user then backs out,
                    // the listener gets onLoginFailed rather than onCancel, because type stays
                    // Failed.
                    loginListenerRunnable.type = LoginListenerRunnable.Failed;
                }

                // Leaves type unchanged. An untouched type stays Cancel.
                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Click
    void signup_tv() {
        signup();
    }

    @AfterViews
    public void initViews() {
        printf("@AfterViews");
        initTitbar();
        initAds();
        // Underlines the signup text so it reads as a link.
        signup_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Go on the password field submits the login, the same as tapping the login view.
        password_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login_tv();
                    return true;
                }
                return false;
            }
        });
    }

    private void initTitbar() {

        titbar.getConfig().setTitBarListener(this)

                .setLmenu(TitBarAction.l_back)
                .setRmenu(TitBarAction.r_none).setIcon(R.drawable.ic_launcher)
                .conmmit();
        titbar.setTitle("Üye Girişi");
    }

    @Override
    public boolean titBarSelect(TitBarAction action) {
        printf("butSelect" + action);
        // r_menu is swallowed. Every other action goes to RootActivity's handler, and the method
        // returns false in every case.
        switch (action) {
            case r_menu:
                break;
            default:
                super.titBarSelect(action);
        }
        return false;
    }

    /**
     * Shows a list dialog built from Regadapter, and clicks are handled by position. Position 0
     * opens RegisterActivity_, position 1 opens a confirm dialog, and position 2 only closes the
     * list. Any other position does nothing.
     */
    public void signup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ListView list = new ListView(this);
        Regadapter adapter = new Regadapter(this);
        list.setAdapter(adapter);
        builder.setView(list);
        // show() returns the dialog that the click handler later dismisses. The listener is
        // attached after showing, before any click can arrive.
        final Dialog signupDialog = builder.show();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, RegisterActivity_.class);
                        startActivity(intent);
                        signupDialog.dismiss();
                        break;
                    case 1:
                        final CommonDiaDialog dialog = new CommonDiaDialog(LoginActivity.this, true);
                        dialog.setDiaTit("Bayi üye için");
                        dialog.setOkLab("Adrese git");
                        dialog.setCancelLab("Geri");
                        dialog.setDiaCon("Lüten www.shop.example/UyeOl/Bayi adresinden üye olun");
                        dialog.setCancelListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Back closes only the confirm dialog and leaves the signup list
                                // open.
                                dialog.dismiss();
                            }
                        });
                        dialog.setOkListener(new android.view.View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String url = "http://www.shop.example/UyeOl/Bayi";
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                                // OK opens the web page, then closes both the confirm dialog and
                                // the signup list.
                                dialog.dismiss();
                                signupDialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    case 2:
                        signupDialog.dismiss();
                        break;
                }
            }
        });
    }

    class LoginListenerRunnable implements Runnable {
        /**
         * Each constant picks one listener method in run(): Success calls onLoginSuccess, Cancel
         * calls onCancel and Failed calls onLoginFailed.
         */
        static final int Success = 0;
        static final int Cancel = 1;
        static final int Failed = 2;
        /**
         * Default Cancel means leaving without a login result reports onCancel.
         */
        public int type = Cancel;
        public PageLoader.LoginListener listener;

        @Override
        public void run() {
            // listener is still null when no caller set fatherLoginListener, and then nothing is
            // reported.
            if (listener != null) {
                switch (type) {
                    case Success:
                        listener.onLoginSuccess();
                        break;
                    case Cancel:
                        listener.onCancel();
                        break;
                    case Failed:
                        listener.onLoginFailed();
                        break;
                }
            }
        }

    }
}
