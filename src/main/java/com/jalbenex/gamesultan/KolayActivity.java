/*
 * Shows a screen where the user types a code and submits it for a recharge. If the code is
 * rejected, focus returns to the input field. The screen reuses the shared gpin layout, and init
 * swaps in this screen's logo, intro text and title bar. The lower intro text gets one tappable,
 * recoloured phrase that opens a web page in the browser. Pressing the keyboard's Go action runs
 * the same submit path as tapping the submit view.
 */
package com.jalbenex.gamesultan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.utils.ComonFunction;
import com.jalbenex.gamesultan.utils.RstCode;
import com.jalbenex.gamesultan.utils.Verification;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

/**
 * Screen for entering a code; a code that passes Verification.matchGPin is handed to
 * ComonFunction.Recharge with channel NKOLAY_CHANELID.
 */
@EActivity(R.layout.gamesultan_activity_gpin)
public class KolayActivity extends RootActivity {

    @ViewById
    TitBar titbar;

    @ViewById
    ImageView gpin_logo_iv;
    @ViewById
    EditText gpin_et;
    @ViewById
    TextView gpin_intro1_tv;
    @ViewById
    TextView gpin_intro2_tv;

    @AfterViews
    void init() {
        // Go calls submit_tv directly, so the keyboard and the button share one validation path.
        // Returning true consumes the action. Any other action returns false and gets the default
        // handling.
        gpin_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submit_tv();
                    return true;
                }
                return false;
            }
        });
        gpin_logo_iv.setImageResource(R.drawable.icon_kolay);
        gpin_intro1_tv.setText(R.string.kolay_info);
        initTitbar();
        initAds();
        String info = getString(R.string.kolay_info_bot);
        SpannableString sps = new SpannableString(info);
        ClickableSpan linkCS = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "https://www.nkolay.com.tr/bayi-harita.aspx";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        };
        String subStr = getString(R.string.paytogo_link);
        // The kolay_info_bot string must contain the paytogo_link text, and only its first
        // occurrence becomes the link. For example, with info "Find a dealer here" and subStr
        // "here", start is 14 and end is 18.
        int start = info.indexOf(subStr);
        int end = start + subStr.length();
        sps.setSpan(linkCS, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span covers the same range as the click span, so the tappable part is also
        // the only visibly different part.
        sps.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_1)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gpin_intro2_tv.setText(sps);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the link
        // would not open anything.
        gpin_intro2_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Click
    void submit_tv() {
        String kolayCode = gpin_et.getText().toString();
        System.out.println("PlaystoreActivity======");
        // Only a code accepted by matchGPin reaches Recharge. A rejected code leaves the text in
        // place and moves focus back for editing.
        if (!Verification.matchGPin(kolayCode, this)) {
            gpin_et.requestFocus();
        } else {
            ComonFunction.Recharge(this, kolayCode, RstCode.NKOLAY_CHANELID);
        }
    }

    private void initTitbar() {
        // The back button is on the left and the right slot is empty. Title bar actions go to this
        // activity as listener, and conmmit applies the chained settings.
        titbar.getConfig().setTitBarListener(this).setLmenu(TitBarAction.l_back).setRmenu(TitBarAction.r_none)
                .setIcon(R.drawable.ic_launcher).conmmit();
        titbar.setTitle("N Kolay");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before the content view is attached, so it stays in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

}
