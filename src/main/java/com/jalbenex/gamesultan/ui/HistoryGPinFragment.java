/*
 * Lists G-Cash purchase history from a response handed in through setJ_MemberCashHistoryV2Resp
 * rather than read from the application. initAsister runs after the views are bound and again when
 * HistoryAdapter calls it. It wraps the response's MemberCashHisyory list in GPinHisAdapter and
 * installs it as both the adapter and the click listener. Tapping a row opens a dialog showing the
 * payment description and G-Cash amount, with a copy button and a back button.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterInject;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EFragment;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.dialog.CommonDiaDialog;
import com.jalbenex.gamesultan.json.J_MemberCashHistoryV2Resp;
import com.tool.utils.LogUtil;

import java.util.ArrayList;

@EFragment(R.layout.history_gclistfragment)
public class HistoryGPinFragment extends Fragment {
	
	public class GPinHisAdapter 
					extends BaseAdapter 
					implements AdapterView.OnItemClickListener{
		
		public ArrayList<J_MemberCashHistoryV2Resp.MemberCashHistory2> gpins;
		
		public GPinHisAdapter(ArrayList<J_MemberCashHistoryV2Resp.MemberCashHistory2> gpin) {
			// A null list becomes an empty one; otherwise gpins is the response's own list object.
			this.gpins = gpin == null ? new ArrayList<J_MemberCashHistoryV2Resp.MemberCashHistory2>() : gpin;
		}

		public void refresh(){
			// Clears gpins in place, which also empties the response's list when the adapter
			// shares it.
			gpins.clear();
			addmore();
		}
		
        public void addmore(){
        }

		@Override
		public int getCount() {
			return gpins.size();
		}

		@Override
		public Object getItem(int position) {
			return gpins.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// Reuses a recycled row when given one, otherwise builds and binds a new
			// HistoryGPinItem; refresh then repaints it for pos.
			if (convertView == null) {
				convertView = HistoryGPinItem_.build(getActivity());
			}
			
			((HistoryGPinItem)convertView).refresh(pos, gpins.get(pos));

			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// Reads the tapped row from the fragment's response rather than from gpins; these are
			// the same entries while the adapter wraps that response's list. The text is the
			// description, a newline, then the amount followed by G-Cash.
			final String content = 
					j_MemberCashHistoryV2Resp.MemberCashHisyory
					.get(pos).PaymentDescription + "\n" 
					+ j_MemberCashHistoryV2Resp.MemberCashHisyory
					.get(pos).GCash + " G-Cash";

			showDialog(content);
			
		}
		
		public void showDialog(final String content){
		

			Context context = getActivity();
			String title = "BaşarıIı İşıem";

			final CommonDiaDialog dialog = new CommonDiaDialog(context, true);
			dialog.setDiaTit(title);
			dialog.setCancelLab("Geri").setCancelListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					}).setOkLab("Kopyala").setOkListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The copy button puts the entire dialog text, both the description and the
					// amount, on the clipboard.
					ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(content);
					dialog.dismiss();
				}
			}).setDiaCon(content)
			.show();
		
		}

	}
	
	@ViewById
	TextView regno_tv,supply_tv,gcash_tv,date_tv;
	/**
	 * Starts as an empty response so initAsister has an object to read even before the setter is
	 * called.
	 */
	private J_MemberCashHistoryV2Resp j_MemberCashHistoryV2Resp = new J_MemberCashHistoryV2Resp();
	@ViewById
	ListView listview;
	
	public J_MemberCashHistoryV2Resp getJ_MemberCashHistoryV2Resp() {
		return j_MemberCashHistoryV2Resp;
	}

	/**
	 * Returns this so a caller can store the same fragment back, as HistoryAdapter does.
	 */
	public HistoryGPinFragment setJ_MemberCashHistoryV2Resp(
			J_MemberCashHistoryV2Resp j_MemberCashHistoryV2Resp) {
		this.j_MemberCashHistoryV2Resp = j_MemberCashHistoryV2Resp;
		return this ;
	}

	private static void printf(String info){
		LogUtil.e("===AssiterFragment==", "="+info);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@AfterInject
	protected void initinject() {
	}

	@AfterViews
	protected void initAsister() {
		GPinHisAdapter adapter = new GPinHisAdapter(j_MemberCashHistoryV2Resp.MemberCashHisyory);
		listview.setOnItemClickListener(adapter);
		listview.setAdapter(adapter);
		listview.setEnabled(true);
				
	}
}
