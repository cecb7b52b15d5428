/*
 * Builds the right sliding menu as a view and reports item taps. The constructor picks the item
 * array with RMenuItem.getRMenuItems for the given type, inflates sliding_rmenu and attaches the
 * inner RMenuAdapter to its ListView. Callers then add the view returned by getRMenu. A tap looks
 * up the same array by position and passes that item's action to the TitBarListener.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.RootActivity;
import com.tool.utils.SYSTools;
import com.ui.titbar.TitBarListener;

public class RMenu implements OnItemClickListener {

	private View rmenu;
	private RootActivity mFather;
	private RMenuType mType;
	private ListView mListView;
	private RMenuItem[] mItems;
	private TitBarListener mListener;
	
	/**
	 * Screen kinds; the value chosen at construction decides which items the menu lists.
	 */
	public static enum RMenuType {
		HOME,
		PAGE,
		GAME_MALL,
		CARD_MALL,
		SEARCH,
		SEARCH_RESULT,
		MY_REPLY,
		MY_FAVOR
	}
	
	public RMenu(RootActivity homeActivity, TitBarListener listener, RMenuType type) {
		mFather = homeActivity;
		mType = type;
		mListener = listener;
		// The items must be loaded before initNewRmenu, since the adapter built there reads mItems
		// for its count and its rows.
		mItems = RMenuItem.getRMenuItems(mType);
		initNewRmenu();
	}
	
	private void initNewRmenu() {
		rmenu = LayoutInflater.from(mFather).inflate(R.layout.sliding_rmenu, null);
		mListView = (ListView) rmenu.findViewById(R.id.rmenu_list);
        RMenuAdapter adapter = new RMenuAdapter(mFather); 
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
	}
	
	public View getRMenu() {
		return rmenu;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shows an info box with the tapped position, such as "==2" for the third row, before
		// forwarding. A null listener just skips the forwarding.
		SYSTools.showInfoBox("==" + position, mFather);
		if (mListener != null) {
			mListener.titBarSelect(mItems[position].mAction);
		}
	}

	
	public class RMenuAdapter extends BaseAdapter {
		
		LayoutInflater inflater;

		public RMenuAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return mItems.length;
		}

		@Override
		public Object getItem(int position) {
			return mItems[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the holder tag. Each bind sets the icon resource and the label
		 * from the item at that position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder obj;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sliding_rmenu_list_item, null);
				obj = new ViewHolder();
				obj.icon = (ImageView) convertView.findViewById(R.id.rmenu_list_item_tag);
				obj.lable = (TextView) convertView.findViewById(R.id.rmenu_list_item_tv);
				convertView.setTag(obj);
			} else {
				obj = (ViewHolder) convertView.getTag();
			}
			obj.icon.setImageResource(mItems[position].mIcon);
			obj.lable.setText(mItems[position].mLable);
			return convertView;
		}
		
		private class ViewHolder {
			ImageView icon;
			TextView lable;
		}
	}
}
