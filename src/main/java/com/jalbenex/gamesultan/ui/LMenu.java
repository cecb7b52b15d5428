/*
 * RelativeLayout for the sliding left menu; its EViewGroup annotation ties it to the sliding_lmenu
 * layout, and it adds no behaviour itself.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.googlecode.androidannotations.annotations.EViewGroup;
import com.jalbenex.gamesultan.R;

@EViewGroup(R.layout.sliding_lmenu)
public class LMenu extends RelativeLayout {

	public LMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	

}
