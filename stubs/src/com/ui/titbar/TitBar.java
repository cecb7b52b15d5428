// Stand-in for the maker's shared com.ui.titbar library: a title bar built in code (left button,
// icon, title, icon menus, right button, optional search view), written from the app's calls.
package com.ui.titbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class TitBar extends LinearLayout {
	private static final int BAR_COLOR = 0xFF1F3A5C;

	private TitBarListener mListener;
	private TitBarAction mLmenu = TitBarAction.l_none;
	private TitBarAction mRmenu = TitBarAction.r_menu;
	private int mSearchType = 0;

	private TextView mLeftBtn;
	private ImageView mIcon;
	private TextView mTitle;
	private LinearLayout mIconMenus;
	private ImageView mRightBtn;
	private SearchView mSearchView;

	public TitBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(BAR_COLOR);
		setMinimumHeight(dp(48));

		mLeftBtn = new TextView(context);
		mLeftBtn.setTextColor(Color.WHITE);
		mLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		mLeftBtn.setTypeface(Typeface.DEFAULT_BOLD);
		mLeftBtn.setGravity(Gravity.CENTER);
		mLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				select(mLmenu);
			}
		});
		addView(mLeftBtn, new LayoutParams(dp(48), dp(48)));

		mIcon = new ImageView(context);
		mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mIcon.setVisibility(GONE);
		LayoutParams ilp = new LayoutParams(dp(36), dp(36));
		ilp.leftMargin = dp(4);
		addView(mIcon, ilp);

		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitle.setSingleLine(true);
		mTitle.setPadding(dp(8), 0, dp(8), 0);
		addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		mIconMenus = new LinearLayout(context);
		mIconMenus.setOrientation(HORIZONTAL);
		mIconMenus.setGravity(Gravity.CENTER_VERTICAL);
		addView(mIconMenus, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48)));

		mRightBtn = new ImageView(context);
		mRightBtn.setScaleType(ImageView.ScaleType.CENTER);
		mRightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				select(mRmenu);
			}
		});
		addView(mRightBtn, new LayoutParams(dp(48), dp(48)));

		applyButtons();
	}

	public Config getConfig() {
		return new Config();
	}

	/** Builder of the bar's settings; conmmit() applies them. */
	public class Config {
		private TitBarListener listener = mListener;
		private TitBarAction lmenu = mLmenu;
		private TitBarAction rmenu = mRmenu;
		private int icon = 0;
		private int searchType = mSearchType;

		public Config setTitBarListener(TitBarListener listener) {
			this.listener = listener;
			return this;
		}

		public Config setLmenu(TitBarAction action) {
			this.lmenu = action;
			return this;
		}

		public Config setRmenu(TitBarAction action) {
			this.rmenu = action;
			return this;
		}

		public Config setIcon(int drawableRes) {
			this.icon = drawableRes;
			return this;
		}

		public Config setSearchType(int type) {
			this.searchType = type;
			return this;
		}

		public void conmmit() {
			mListener = listener;
			mLmenu = lmenu == null ? TitBarAction.l_none : lmenu;
			mRmenu = rmenu == null ? TitBarAction.r_none : rmenu;
			mSearchType = searchType;
			if (icon != 0) {
				mIcon.setImageResource(icon);
				mIcon.setVisibility(VISIBLE);
			} else {
				mIcon.setVisibility(GONE);
			}
			applyButtons();
		}
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/** Adds an icon button before the right button; a click calls titBarSelect(action). */
	public void addIconMenu(int drawableRes, final TitBarAction action) {
		ImageView iv = new ImageView(getContext());
		iv.setImageResource(drawableRes);
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv.setPadding(dp(10), dp(10), dp(10), dp(10));
		iv.setContentDescription(action.name());
		iv.setClickable(true);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				select(action);
			}
		});
		mIconMenus.addView(iv, new LayoutParams(dp(48), dp(48)));
	}

	/** Shows the search view in the title's place; suggestions may be null. */
	public void showSearchView(SearchView.OnQueryTextListener queryListener,
			SearchView.OnSuggestionListener suggestionListener, List<String> suggestions) {
		if (mSearchView == null) {
			mSearchView = new SearchView(getContext());
			mSearchView.mOwner = this;
			addView(mSearchView, indexOfChild(mTitle) + 1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		mSearchView.setup(queryListener, suggestionListener, suggestions);
		mTitle.setVisibility(GONE);
		mIconMenus.setVisibility(GONE);
		mSearchView.setVisibility(VISIBLE);
		mSearchView.focus();
	}

	public void dismissSearchView() {
		if (mSearchView != null) {
			mSearchView.hideKeyboard();
			mSearchView.setVisibility(GONE);
		}
		mTitle.setVisibility(VISIBLE);
		mIconMenus.setVisibility(VISIBLE);
	}

	public boolean isShowSearchView() {
		return mSearchView != null && mSearchView.getVisibility() == VISIBLE;
	}

	public SearchView getSearchView() {
		return mSearchView;
	}

	private void applyButtons() {
		mLeftBtn.setContentDescription(mLmenu.name());
		if (mLmenu == TitBarAction.l_back) {
			mLeftBtn.setText("<");
			mLeftBtn.setVisibility(VISIBLE);
		} else if (mLmenu == TitBarAction.l_none) {
			mLeftBtn.setVisibility(GONE);
		} else {
			mLeftBtn.setText("\u2261");
			mLeftBtn.setVisibility(VISIBLE);
		}
		mRightBtn.setContentDescription(mRmenu.name());
		if (mRmenu == TitBarAction.r_none) {
			mRightBtn.setVisibility(GONE);
		} else {
			mRightBtn.setImageResource(mRmenu == TitBarAction.rshare ? android.R.drawable.ic_menu_share
					: android.R.drawable.ic_menu_more);
			mRightBtn.setVisibility(VISIBLE);
		}
	}

	private void select(TitBarAction action) {
		if (mListener != null)
			mListener.titBarSelect(action);
	}

	private int dp(float v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}
}
