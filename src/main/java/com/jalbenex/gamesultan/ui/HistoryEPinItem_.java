/*
 * Builds HistoryEPinItem views in code: build constructs one and calls onFinishInflate itself.
 * That call inflates history_eplist_item into the view and binds its three TextViews before
 * initHMallItem runs.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.widget.TextView;

import com.jalbenex.gamesultan.R;

public final class HistoryEPinItem_ extends HistoryEPinItem {
    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public HistoryEPinItem_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        context_ = getContext();
    }

    private void afterSetContentView_() {
        orderno_tv = ((TextView) findViewById(R.id.orderno_tv));
        ammount_tv = ((TextView) findViewById(R.id.ammount_tv));
        date_tv = ((TextView) findViewById(R.id.date_tv));
        initHMallItem();
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once, so a later framework call to onFinishInflate does
        // not add the layout a second time.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.history_eplist_item, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static HistoryEPinItem build(Context context) {
        HistoryEPinItem_ instance = new HistoryEPinItem_(context);
        instance.onFinishInflate();
        return instance;
    }

}
