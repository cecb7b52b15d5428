/*
 * Backs a sticky-header, section-indexed list of games with the application's stored game
 * response. The constructor takes that response, sorts it and shares its Game list. getView fills
 * one row per game and, on a tap, asks PageLoader for the game's products, stores the reply in the
 * application and opens PaymentActivity_ with the game id. Headers and fast-scroll sections come
 * from the response's indexs list, read as section start positions, and its tags list, read as
 * section labels, so the two lists must stay aligned by index.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalbenex.gamesultan.GSApplication;
import com.jalbenex.gamesultan.PaymentActivity_;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_GameResp;
import com.jalbenex.gamesultan.json.J_ProductReq;
import com.jalbenex.gamesultan.json.J_ProductResp;
import com.jalbenex.gamesultan.utils.APIManager;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.PageLoader;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AllGamesAdapter extends BaseAdapter 
			implements StickyListHeadersAdapter,SectionIndexer {
	private final Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Response whose Game, indexs and tags lists drive the rows, headers and sections; getAllgame
	 * returns this same object.
	 */
	private J_GameResp j_GameResp;
	private ArrayList<J_GameResp.Game> Game;
	
	
	public ArrayList<J_GameResp.Game> getGame() {
		return Game;
	}

	public void setGame(ArrayList<J_GameResp.Game> Game) {
		this.Game = Game;
	}

	public AllGamesAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);

        	// The last J_GameResp the application stored, even after a game has stored its products
        	// there. Game is the same list object as j_GameResp.Game, so the rows follow whatever
        	// order that list has after sortGames.
        	GSApplication gsapp = (GSApplication) mContext.getApplicationContext();
            j_GameResp = gsapp.getBaseResp(J_GameResp.class);
            Game = j_GameResp.Game;
            j_GameResp.sortGames();
	}
	
	public J_GameResp getAllgame() { 
		return j_GameResp;
	}

	@Override
	public int getCount() {
		return Game.size();
	}

	@Override
	public Object getItem(int position) {
		return Game.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are recycled: a fresh view is inflated once and its children are cached in a
		// ViewHolder tag, and later calls reuse that holder from convertView.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.search_list_item, parent, false);
			holder.name_tv= (TextView) convertView.findViewById(R.id.name_tv);
			holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final J_GameResp.Game gi = Game.get(position);
		
		holder.name_tv.setText(gi.GameName);

		GSApplication.loadBitmap(APIManager.getAbsoluteImgUrl(gi.ImageUrl), holder.img_iv,null,3);
		
		// A new listener replaces the old one on every bind, so a recycled row always acts for the
		// game it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				J_ProductReq j_ProductReq= new J_ProductReq();
				j_ProductReq.GameId=gi.GameId;
				
				PageLoader pageLoader = new PageLoader(mContext,
						APIType.Product,
						j_ProductReq,
						J_ProductResp.class,
						new PageLoader.PageLoadListener() {
						  
	                        @Override
	                        public void networkcallback(int errorcode,
	                                        J_BaseResp json) {
	                        	
	                        	// The product reply is stored in the application and payment is
	                        	// opened only when PageLoader.checkComError accepts the result;
	                        	// otherwise nothing further happens here.
	                        	if (PageLoader.checkComError(errorcode, json, mContext, "")) {
	                        		GSApplication gsapp = (GSApplication) mContext.getApplicationContext();
	                                gsapp.setBaseResp(json);
	                                
	                                Intent intent = new Intent();
	                                // Looks the game up again by position when the reply arrives,
	                                // so the id sent is whatever Game holds at that index then,
	                                // rather than being read from gi.
	                                intent.putExtra("GameId", Game.get(position).GameId);
	                                intent.setClass(mContext, PaymentActivity_.class);
	                        		mContext.startActivity(intent);
	                        	}
	         	            }
	         	    });
				pageLoader.startLoad();
				
			}
		});
		
		return convertView;
	}

	class HeaderViewHolder {
		TextView text;
	}

	class ViewHolder {
		TextView name_tv;
		ImageView img_iv;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.search_list_header, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.header_tv);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// header text is the tag of the section this position belongs to
        holder.text.setText(j_GameResp.tags.get(getSectionForPosition(position)));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the section index, so consecutive rows in the same section share one
		// sticky header.
		return getSectionForPosition(position);
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped: with three entries in indexs, section 5 becomes 2 and
		// section -1 becomes 0, then the stored start position is returned.
		if(section >= j_GameResp.indexs.size()){
			section = j_GameResp.indexs.size() - 1;
		}else if(section < 0){
			section = 0;
		}
		return j_GameResp.indexs.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the first section start above position and answers the section before it. With
		// indexs [0, 5, 12], position 3 stops at i=1 and gives 0, and position 7 gives 1. Position
		// 12 matches nothing and falls through to the last section, 2. A position below
		// indexs.get(0) gives -1.
		for (int i = 0; i < j_GameResp.indexs.size(); i++) {
			if (position < j_GameResp.indexs.get(i)) {
				return i - 1;
			}
		}
		return j_GameResp.indexs.size() - 1;
	}

	@Override
	public Object[] getSections() {
		return j_GameResp.tags.toArray();
	}
	
}
