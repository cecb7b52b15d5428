/*
 * Displays a remote help page in a progress-aware web view under a title bar with a back button.
 * onResume sets up the title bar and loads the fixed URL every time the activity returns to the
 * foreground. loadURL enables JavaScript and installs a client that keeps followed links inside
 * the same web view.
 */
package com.jalbenex.gamesultan;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.ui.ProgressWebView;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

@EActivity(R.layout.base_webview)
public class UserAgreementActivity extends RootActivity {

    @ViewById
    ProgressWebView modespay;
    @ViewById
    TitBar titbar;

    private String URL = "http://support.example/Help/CustomerSupport";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTitbar();
        // Because this runs in onResume, the page reloads from the start every time the activity
        // comes back into view.
        loadURL(URL);
    }

    private void initTitbar() {
        titbar.getConfig().setTitBarListener(this).setLmenu(TitBarAction.l_back)
                .setRmenu(TitBarAction.r_none).setIcon(R.drawable.ic_launcher).conmmit();
        titbar.setTitle("Oyuncu Üye");
    }

    public void loadURL(String url) {
        modespay.loadUrl(url);
        WebSettings s = modespay.getSettings();
        s.setJavaScriptEnabled(true);
        modespay.requestFocus();
        // The client is set right after loadUrl starts the first page. Loading each clicked link
        // into the same view and returning true keeps navigation inside this screen.
        modespay.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

        });
    }
}
