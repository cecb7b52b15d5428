/*
 * Concrete panel that inflates user_mode2 into itself, binds div1, con_tv and login_ib, routes
 * login_ib taps to login_ib() and then calls initUserPad.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenex.gamesultan.R;

public final class UserPad2_ extends UserPad2 {

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public UserPad2_(Context context,AttributeSet attrs) {
        super(context,attrs);
        init_();
    }

    // Inflates the layout only once.
    @Override
    public void onFinishInflate() {
        // build() calls this directly, and the framework calls it after XML inflation; the flag
        // keeps the layout from being inflated twice.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.user_mode2, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Used to create the panel in code, where no XML inflation would call onFinishInflate.
     */
    public static UserPad2 build(Context context, AttributeSet attrs) {
        UserPad2_ instance = new UserPad2_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void afterSetContentView_() {
        div1 = findViewById(R.id.div1);
        con_tv = ((TextView) findViewById(R.id.con_tv));
        login_ib = ((ImageView) findViewById(R.id.login_ib));
        {
            View view = findViewById(R.id.login_ib);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserPad2_.this.login_ib();
                    }

                });
            }
        }
        // Runs last because refresh needs the views found above.
        initUserPad();
    }

    private void init_() {
        context_ = getContext();
    }

}
