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
 * Collects a code for the Paytogo channel and submits it for recharge. When the submit view is
 * clicked, the code is checked with Verification.matchGPin. If the check fails, focus goes back to
 * the input; if it passes, the code goes to ComonFunction.Recharge with PAYTOGO_CHANELID. After
 * the views are injected, the logo, intro text, title bar and ads are set. Part of the bottom text
 * becomes a gray link that opens a web page in the browser.
 */
@EActivity(R.layout.gamesultan_activity_gpin)
public class PaytogoActivity extends RootActivity {

    @ViewById
    TitBar titbar;
    @ViewById
    ImageView gpin_logo_iv;
    @ViewById
    TextView gpin_intro1_tv, gpin_intro2_tv;
    @ViewById
    EditText gpin_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Click
    void submit_tv() {
        String paytogoCode = gpin_et.getText().toString();
        // The activity is passed as context to matchGPin; a failed match only moves focus back to
        // the input here.
        if (!Verification.matchGPin(paytogoCode, this)) {
            gpin_et.requestFocus();
        } else {
            ComonFunction.Recharge(this, paytogoCode, RstCode.PAYTOGO_CHANELID);
        }
    }

    @AfterViews
    void init() {
        gpin_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reports the keyboard's GO action as handled but does not submit, so submitting
                // happens only through the submit_tv click.
                return (actionId == EditorInfo.IME_ACTION_GO);
            }
        });

        gpin_logo_iv.setImageResource(R.drawable.icon_paytogo);
        gpin_intro1_tv.setText(R.string.paytogo_info);

        initTitbar();
        initAds();

        String info = getString(R.string.paytogo_info_bot);
        SpannableString sps = new SpannableString(info);
        ClickableSpan linkCS = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                String url = "http://www.topup.example/GCashYukle/MobilYukleme";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        };

        String subStr = getString(R.string.paytogo_link);
        // The link text is located inside the bottom text, e.g. a 4-character link at index 30
        // gives start 30 and end 34. If the link text is absent, indexOf returns -1 and setSpan
        // rejects the negative start.
        int start = info.indexOf(subStr);
        int end = start + subStr.length();
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the link out of the span.
        sps.setSpan(linkCS, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range is colored so the clickable part stands out from the rest of the text.
        sps.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_1)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gpin_intro2_tv.setText(sps);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        gpin_intro2_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initTitbar() {
        titbar.getConfig().setTitBarListener(this).setLmenu(TitBarAction.l_back).setRmenu(TitBarAction.r_none)
                .setIcon(R.drawable.ic_launcher).conmmit();
        titbar.setTitle("Mobil \u00d6deme");
    }


}
