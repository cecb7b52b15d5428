/*
 * Concrete panel for UserPad that inflates user_mode into itself and binds login_tv, con_tv,
 * newuser_tv and logout_tv. It routes taps on newuser_tv, logout_tv and login_tv to the parent's
 * methods of the same names, then calls initUserPad. Either build() or the framework's
 * onFinishInflate triggers the single inflation.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalbenex.gamesultan.R;

public final class UserPad_ extends UserPad {

    private Context context_;
    private boolean mAlreadyInflated_ = false;

    public UserPad_(Context context,AttributeSet attrs) {
        super(context,attrs);
        init_();
    }

    // Inflates the layout only once.
    @Override
    public void onFinishInflate() {
        // A repeat call skips inflation and binding but still reaches the parent's
        // onFinishInflate.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.user_mode, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * Calls onFinishInflate itself because a panel made in code is not inflated from XML.
     */
    public static UserPad build(Context context, AttributeSet attrs) {
        UserPad_ instance = new UserPad_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void afterSetContentView_() {
        login_tv = ((TextView) findViewById(R.id.login_tv));
        con_tv = ((TextView) findViewById(R.id.con_tv));
        newuser_tv = ((TextView) findViewById(R.id.newuser_tv));
        logout_tv = ((TextView) findViewById(R.id.logout_tv));
        {
            View view = findViewById(R.id.newuser_tv);
            // If the layout lacks this view, it simply gets no click handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserPad_.this.newuser_tv();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.logout_tv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserPad_.this.logout_tv();
                    }

                });
            }
        }
        {
            View view = findViewById(R.id.login_tv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        UserPad_.this.login_tv();
                    }

                });
            }
        }
        // Called only after all four views are bound.
        initUserPad();
    }

    private void init_() {
        context_ = getContext();
    }

}
