// Stand-in for the maker's shared com.ui.titbar library: the title bar's search box with an
// optional suggestion list, written from the app's calls.
package com.ui.titbar;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchView extends LinearLayout {

	public interface OnQueryTextListener {
		boolean onQueryTextSubmit(String query);

		boolean onQueryTextChange(String newText);
	}

	public interface OnSuggestionListener {
		boolean onSuggestionSelect(int position);

		boolean onSuggestionClick(int position);
	}

	/** One suggestion row. */
	public static class SuggestionItem {
		public String key;

		public SuggestionItem(String key) {
			this.key = key;
		}
	}

	/** The shown suggestions, filtered by the typed text. */
	public class SuggestionAdapter extends BaseAdapter {
		private List<String> all = new ArrayList<String>();
		private List<SuggestionItem> shown = new ArrayList<SuggestionItem>();

		void setAll(List<String> keys) {
			all = keys == null ? new ArrayList<String>() : new ArrayList<String>(keys);
			filter("");
		}

		void filter(String text) {
			String t = text == null ? "" : text.toLowerCase(Locale.getDefault());
			shown.clear();
			for (String k : all)
				if (k != null && k.toLowerCase(Locale.getDefault()).contains(t))
					shown.add(new SuggestionItem(k));
			notifyDataSetChanged();
			mList.setVisibility(shown.isEmpty() ? GONE : VISIBLE);
		}

		@Override
		public int getCount() {
			return shown.size();
		}

		@Override
		public SuggestionItem getItem(int position) {
			return shown.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
			tv.setPadding(16, 16, 16, 16);
			tv.setTextColor(Color.BLACK);
			tv.setText(getItem(position).key);
			return tv;
		}
	}

	TitBar mOwner;
	private EditText mInput;
	private ListView mList;
	private SuggestionAdapter mAdapter;
	private OnQueryTextListener mQueryListener;
	private OnSuggestionListener mSuggestionListener;

	public SearchView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		mInput = new EditText(context);
		mInput.setSingleLine(true);
		mInput.setBackgroundColor(Color.WHITE);
		mInput.setTextColor(Color.BLACK);
		mInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mList = new ListView(context);
		mList.setBackgroundColor(Color.WHITE);
		mList.setVisibility(GONE);
		addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mAdapter = new SuggestionAdapter();
		mList.setAdapter(mAdapter);

		mInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mQueryListener == null || !mQueryListener.onQueryTextChange(s.toString()))
					mAdapter.filter(s.toString());
			}
		});
		mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
					submit();
				return true;
			}
		});
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mSuggestionListener == null || !mSuggestionListener.onSuggestionClick(position))
					mInput.setText(mAdapter.getItem(position).key);
			}
		});
		mList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (mSuggestionListener != null)
					mSuggestionListener.onSuggestionSelect(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	void setup(OnQueryTextListener queryListener, OnSuggestionListener suggestionListener, List<String> suggestions) {
		mQueryListener = queryListener;
		mSuggestionListener = suggestionListener;
		mInput.setText("");
		mAdapter.setAll(suggestions);
	}

	public SuggestionAdapter getAdapter() {
		return mAdapter;
	}

	/** Back hides the search view, Enter submits; both return true. Other keys return false. */
	public boolean dspKeyEvent(KeyEvent event) {
		int code = event.getKeyCode();
		if (code == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (mOwner != null)
					mOwner.dismissSearchView();
				else
					setVisibility(GONE);
			}
			return true;
		}
		if (code == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() == KeyEvent.ACTION_UP)
				submit();
			return true;
		}
		return false;
	}

	void focus() {
		mInput.requestFocus();
	}

	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
	}

	private void submit() {
		if (mQueryListener != null)
			mQueryListener.onQueryTextSubmit(mInput.getText().toString());
	}
}
