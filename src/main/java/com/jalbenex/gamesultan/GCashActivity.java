/*
 * Shows payment channels as image buttons and opens the matching screen when one is tapped.
 * onCreate sets the layout, looks up the buttons and sets their listeners. It then reads the
 * channel list held by the application object and makes a button visible when its channel id is in
 * that list. Buttons the list does not name keep the visibility the layout gives them, since this
 * code only turns buttons visible.
 */
package com.jalbenex.gamesultan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.jalbenex.gamesultan.json.J_ChannelResp;
import com.jalbenex.gamesultan.utils.RstCode;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GCashActivity extends RootActivity implements View.OnClickListener{
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gcash);
		initView();
		printf("@AfterViews");
		initTitbar();
		GSApplication gsapp = (GSApplication)getApplicationContext();
		// The last channel response the application stored; with none stored, the next line fails.
		j_ChannelResp = gsapp.getBaseResp(J_ChannelResp.class);
		Channels = j_ChannelResp.Channels;
		// The ids go into a set, so each of the four checks below is a single lookup, and
		// duplicate ids collapse to one entry.
		Set<Integer> channelset = new HashSet<Integer>();
		for(int i=0;i<Channels.size();i++){
			channelset.add(Channels.get(i).ChannelId);
		}
		// Example: if the list holds only the kolay and play store ids, those two buttons turn
		// visible and the other two stay as the layout set them.
		if(channelset.contains(RstCode.NKOLAY_CHANELID))
			kolay.setVisibility(View.VISIBLE);
		if(channelset.contains(RstCode.BKM_CHANELID))
			express_ib.setVisibility(View.VISIBLE);
		if(channelset.contains(RstCode.PLAYSTORE_CHANELID))
			play_store.setVisibility(View.VISIBLE);
		if(channelset.contains(RstCode.PAYTOGO_CHANELID))
			pay_to_go.setVisibility(View.VISIBLE);
	}
	TitBar titbar;
	public void initView(){
		titbar = (TitBar)findViewById(R.id.titbar);
		pay_to_go = (ImageButton)findViewById(R.id.pay_to_go);
		express_ib = (ImageButton)findViewById(R.id.express_ib);
		play_store = (ImageButton)findViewById(R.id.play_store);
		kolay = (ImageButton)findViewById(R.id.kolay);
		pay_to_go.setOnClickListener(this);
		express_ib.setOnClickListener(this);
		play_store.setOnClickListener(this);
		kolay.setOnClickListener(this);
		initAds();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private ArrayList<J_ChannelResp.Channel> 	Channels;
	private J_ChannelResp j_ChannelResp;
	private void initTitbar(){
		titbar.getConfig().setTitBarListener(this).setLmenu(TitBarAction.l_back).setRmenu(TitBarAction.r_none).setIcon(R.drawable.ic_launcher).conmmit();
		titbar.setTitle("G-Cash Y\u00fckle");
	}
	
	@Override
	public boolean titBarSelect(TitBarAction action) {
		printf("butSelect"+action);
		switch(action){			
			// The right-menu action is ignored here, since initTitbar sets the right menu to none.
			case r_menu:			
				break;
			default:
				super.titBarSelect(action);
				break;
		}
		return false;
	}	
	

	private ImageButton pay_to_go;
	private ImageButton express_ib;
	private ImageButton play_store;
	private ImageButton kolay;
	@Override
	public void onClick(View v) {
		int view = v.getId();
		// One intent is filled in by the tapped button's id; any other id starts no screen.
		Intent intent = new Intent();
		switch(view){
		
			case R.id.pay_to_go:
				intent.setClass(this, PaytogoActivity_.class);
				startActivity(intent);
				break;
			case R.id.express_ib:
				intent.setClass(this, GExpressInputActivity_.class);
				startActivity(intent);
				break;
			case R.id.play_store:
				intent.setClass(this, PlaystoreActivity_.class);
				startActivity(intent);
				break;
			case R.id.kolay:
				intent.setClass(this, KolayActivity_.class);
				startActivity(intent);
				break;
			default:
				
				break;
		
		}
	}
	
	

}
