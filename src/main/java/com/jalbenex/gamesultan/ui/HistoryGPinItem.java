/*
 * Row view for one G-Cash payment that shows its cash id, payment description, formatted G-Cash
 * amount and payment date, with row colours alternating by position.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EViewGroup;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.json.J_MemberCashHistoryV2Resp;
import com.tool.utils.Utils;

@EViewGroup(R.layout.history_gclist_item)
public class HistoryGPinItem extends RelativeLayout {
	
	@ViewById
	TextView regno_tv,supply_tv,gcash_tv,date_tv;
	int[] cols;
	
	public HistoryGPinItem(Context context) {
		super(context);
		cols = new int[]{ context.getResources().getColor(R.color.his_list_col2),
				context.getResources().getColor(R.color.his_list_col3)};
	}

	@AfterViews
	void initHMallItem() {
		
	}

	public void refresh(int pos,J_MemberCashHistoryV2Resp.MemberCashHistory2 item) {
		
		// alternate row colours
		int c = pos%2;
		// All four cells get the same colour, so a whole row is one band: even positions use
		// his_list_col2 and odd ones his_list_col3.
		regno_tv.setBackgroundColor(cols[c]);
		supply_tv.setBackgroundColor(cols[c]);
		gcash_tv.setBackgroundColor(cols[c]);
		date_tv.setBackgroundColor(cols[c]);

		regno_tv.setText(item.MemberCashId);
		supply_tv.setText(item.PaymentDescription);
		gcash_tv.setText(Utils.getTurkeyFormatFloat(item.GCash));

		// Shows only the part of PaymentDate before the first 'T', or the whole string if it has
		// no 'T'.
		String[] date = item.PaymentDate.split("T");
		
		if (date != null) {
			date_tv.setText(date[0]);
		}else{
			date_tv.setText("");
		}
	}
	
}
