/*
 * Shows the stored E-Pin purchase history in a list and lets the user act on one purchase. Once
 * the views are bound, initAsister reads the application's stored response and installs
 * EPinHisAdapter as both the adapter and the click listener, with each row being a
 * HistoryEPinItem. Tapping a row records its order id in the fragment's shared mail request. It
 * then opens a dialog that can copy the E-Pin, send the mail request or close.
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
import com.jalbenex.gamesultan.GSApplication;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.dialog.CommonDiaDialog;
import com.jalbenex.gamesultan.json.J_EPinHistory2Resp;
import com.jalbenex.gamesultan.json.J_SendMailReq;
import com.jalbenex.gamesultan.utils.ComonFunction;
import com.tool.utils.LogUtil;

import java.util.ArrayList;

@EFragment(R.layout.history_eplistfragment)
public class HistoryEPinFragment extends Fragment {
	
	@ViewById
	ListView listview;
	@ViewById
	TextView orderno_tv, ammount_tv, date_tv;
	private J_EPinHistory2Resp j_EPinHistory2Resp;
	/**
	 * There is one request object per fragment, reused across taps. Each row click overwrites its
	 * order id, so the mail button sends the last row tapped.
	 */
	private J_SendMailReq j_SendMailReq = new J_SendMailReq();
	
	public class EPinHisAdapter 
	extends BaseAdapter 
	implements AdapterView.OnItemClickListener{
		
		public ArrayList<J_EPinHistory2Resp.EPinHistory2> epins;
		
		/**
		 * A null list is replaced by an empty one so getCount never sees null; otherwise the
		 * adapter shares the caller's list object.
		 */
		public EPinHisAdapter(ArrayList<J_EPinHistory2Resp.EPinHistory2> epins) {
			this.epins = epins == null ? new ArrayList<J_EPinHistory2Resp.EPinHistory2>() : epins;
		}

		public void refresh(){
			// Clears epins in place, which also empties the stored response's list when the
			// adapter was built from it.
			epins.clear();
			addmore();
		}
		
        public void addmore(){
        }

		@Override
		public int getCount() {
			return epins.size();
		}

		@Override
		public Object getItem(int position) {
			return epins.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// Reuses a recycled item view when one is given; otherwise build inflates and binds a
			// new one, and refresh then repaints it for this position.
			if (convertView == null) {
				convertView = HistoryEPinItem_.build(getActivity());
			}
			
			((HistoryEPinItem)convertView).refresh(pos, epins.get(pos));

			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

			String historytitle = "BaşarıIı İşlem";
			// The dialog body is the product name on one line with the E-Pin code indented below
			// it; the copy button puts only the code on the clipboard.
			String historycontent = epins.get(pos).ProductName + "\n\t\t" +
										epins.get(pos).Epin;
			String orderid = epins.get(pos).OrderId;
			j_SendMailReq.setOrderId(orderid);
			historyDialog(historytitle, historycontent,epins.get(pos).Epin);
		}
		
		public void historyDialog(String title,String content, final String copystr) {
			final CommonDiaDialog dialog = new CommonDiaDialog(getActivity(), true);
			dialog.setDiaTit(title)
					.setDiaCon(content)
					.setOkLab("Kopyala")
					.setMidLab("Mail Gönder")
					.setCancelLab("Geri")
					.setOkListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(copystr);
							dialog.dismiss();
						}
					}).setMidListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							ComonFunction.sendMail(j_SendMailReq, getActivity());
						}
					})
					.setCancelListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					})
					.show();
		}
		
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
		// The last E-Pin history the application stored.
		GSApplication gsapp = (GSApplication) getActivity().getApplicationContext();
		
		j_EPinHistory2Resp = gsapp.getBaseResp(J_EPinHistory2Resp.class);
		// EPinHistory may be null, in which case the adapter shows an empty list.
		EPinHisAdapter adapter = new EPinHisAdapter(j_EPinHistory2Resp.EPinHistory);
		listview.setOnItemClickListener(adapter);
		listview.setAdapter(adapter);
		listview.setEnabled(true);
	}
}
