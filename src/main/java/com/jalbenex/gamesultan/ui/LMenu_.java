/*
 * Concrete LMenu that inflates sliding_lmenu into itself during onFinishInflate. build does the
 * same for instances created in code, where the framework would not call onFinishInflate.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.jalbenex.gamesultan.R;

public final class LMenu_
        extends LMenu {

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public LMenu_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        context_ = getContext();
    }

    private void afterSetContentView_() {
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again, for
        // example after build.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.sliding_lmenu, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static LMenu build(Context context, AttributeSet attrs) {
        LMenu_ instance = new LMenu_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }
}
