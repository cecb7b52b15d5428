// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
// serves: a small working side menu laid over the activity's content, written from the app's
// calls. No sliding animation or touch gestures; toggle() shows and hides the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private int mMode = LEFT;
	private int mTouchMode = TOUCHMODE_MARGIN;
	private int mShadowWidth = 0;
	private int mShadowRes = 0;
	private int mBehindOffset = 0;
	private float mFadeDegree = 0f;
	private View mMenu;

	/** Dims the content while the menu shows; a tap on it closes the menu. */
	private View mScrim;
	/** Holds the shadow and the menu view. */
	private LinearLayout mBehind;

	public SlidingMenu(Context context) {
		super(context);
		mScrim = new View(context);
		mScrim.setVisibility(GONE);
		mScrim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		mBehind = new LinearLayout(context);
		mBehind.setOrientation(LinearLayout.HORIZONTAL);
		mBehind.setVisibility(GONE);
		mBehind.setClickable(true);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	/** Kept only: this stand-in has no swipe gestures. */
	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	public void setShadowWidthRes(int dimenRes) {
		mShadowWidth = getResources().getDimensionPixelSize(dimenRes);
	}

	public void setShadowDrawable(int drawableRes) {
		mShadowRes = drawableRes;
	}

	/** The menu covers the screen width less this offset. */
	public void setBehindOffsetRes(int dimenRes) {
		mBehindOffset = getResources().getDimensionPixelSize(dimenRes);
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setMenu(View menu) {
		mMenu = menu;
	}

	/**
	 * Moves the children of android.R.id.content (SLIDING_CONTENT) or of the decor view
	 * (SLIDING_WINDOW) into this view, puts this view there, and lays the hidden menu on top.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup host = slideStyle == SLIDING_WINDOW ? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		List<View> kids = new ArrayList<View>();
		for (int i = 0; i < host.getChildCount(); i++)
			kids.add(host.getChildAt(i));
		host.removeAllViews();
		for (View v : kids)
			addView(v, v.getLayoutParams());
		host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		buildMenu();
	}

	private void buildMenu() {
		mScrim.setBackgroundColor(Color.argb((int) (255 * Math.max(0f, Math.min(1f, mFadeDegree))), 0, 0, 0));
		addView(mScrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mBehind.removeAllViews();
		View shadow = new View(getContext());
		if (mShadowRes != 0)
			shadow.setBackgroundResource(mShadowRes);
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(mShadowWidth, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		if (mMenu != null && mMenu.getParent() != null)
			((ViewGroup) mMenu.getParent()).removeView(mMenu);
		if (mMode == RIGHT) {
			mBehind.addView(shadow, slp);
			if (mMenu != null)
				mBehind.addView(mMenu, mlp);
		} else {
			if (mMenu != null)
				mBehind.addView(mMenu, mlp);
			mBehind.addView(shadow, slp);
		}
		int width = getResources().getDisplayMetrics().widthPixels - mBehindOffset + mShadowWidth;
		LayoutParams blp = new LayoutParams(Math.max(width, 0), LayoutParams.MATCH_PARENT,
				mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT);
		addView(mBehind, blp);
	}

	public void toggle() {
		boolean show = !isMenuShowing();
		mBehind.setVisibility(show ? VISIBLE : GONE);
		mScrim.setVisibility(show ? VISIBLE : GONE);
		if (show)
			mBehind.bringToFront();
	}

	public boolean isMenuShowing() {
		return mBehind.getVisibility() == VISIBLE;
	}
}
