/*
 * Row view for one E-Pin purchase that shows the order id, the formatted G-Cash amount and the
 * order date, with background colours alternating by row.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.json.J_EPinHistory2Resp;
import com.tool.utils.Utils;

import java.text.SimpleDateFormat;

@EViewGroup(R.layout.history_eplist_item)
public class HistoryEPinItem extends RelativeLayout {
	
	@ViewById
	TextView orderno_tv,ammount_tv,date_tv;
	/**
	 * Two row colours, read from resources once per view; cols[pos % 2] picks one of them.
	 */
	int[] cols;
	
	public HistoryEPinItem(Context context) {
		super(context);
		cols = new int[]{ context.getResources().getColor(R.color.his_list_col2),
				context.getResources().getColor(R.color.his_list_col3)};
	}

	@AfterViews
	void initHMallItem() {
		
	}

	public void refresh(int pos,J_EPinHistory2Resp.EPinHistory2 item) {
		
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd ");
		
		// alternate row colours
		int c = pos%2;
		// Even positions take his_list_col2 and odd ones his_list_col3; for position 3, c is 1.
		orderno_tv.setBackgroundColor(cols[c]);
		ammount_tv.setBackgroundColor(cols[c]);
		date_tv.setBackgroundColor(cols[c]);

		orderno_tv.setText(item.OrderId);
		ammount_tv.setText(Utils.getTurkeyFormatFloat(item.GCash));

		// Keeps only the text before the first 'T' of OrderDate, or the whole string when it has
		// no 'T'.
		String[] date = item.OrderDate.split("T");
		
		if (date != null) {
			date_tv.setText(date[0]);
		}else{
			date_tv.setText("");
		}
	}
	
}
