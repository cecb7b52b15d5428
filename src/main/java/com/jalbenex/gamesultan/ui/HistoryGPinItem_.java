/*
 * Builds HistoryGPinItem views in code: build constructs one and calls onFinishInflate directly.
 * That call inflates history_gclist_item into the view, binds its four TextViews and then runs
 * initHMallItem, so refresh can be called right after build returns.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.widget.TextView;

import com.jalbenex.gamesultan.R;

public final class HistoryGPinItem_ extends HistoryGPinItem {
    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public HistoryGPinItem_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        context_ = getContext();
    }

    private void afterSetContentView_() {
        gcash_tv = ((TextView) findViewById(R.id.gcash_tv));
        supply_tv = ((TextView) findViewById(R.id.supply_tv));
        regno_tv = ((TextView) findViewById(R.id.regno_tv));
        date_tv = ((TextView) findViewById(R.id.date_tv));
        initHMallItem();
    }

    @Override
    public void onFinishInflate() {
        // Guard so the layout is inflated and bound only once, even if onFinishInflate is called
        // again.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.history_gclist_item, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static HistoryGPinItem build(Context context) {
        HistoryGPinItem_ instance = new HistoryGPinItem_(context);
        instance.onFinishInflate();
        return instance;
    }

}
