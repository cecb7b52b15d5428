/*
 * Feeds the games of a J_GameResp into an Android list, one row per game showing its name and
 * image. The adapter keeps the full response plus a current list, Game. updateGames either points
 * Game back at the full list or replaces it with a new filtered copy, and getCount, getItem and
 * getView all read that current list. Tapping a row requests product data for that game and, if
 * the request succeeds, opens the payment screen with the game's id.
 */
package com.jalbenex.gamesultan.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.tool.utils.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends BaseAdapter {
    /**
     * Current rows: the response's own list when unfiltered, otherwise a new list of matches.
     */
    private ArrayList<J_GameResp.Game> Game;

    private final Context mContext;
    private LayoutInflater mInflater;

    /**
     * A null jgame throws a NullPointerException when its Game list is read.
     */
    public SearchResultAdapter(Context context, J_GameResp jgame) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.j_GameResp = jgame;
        this.Game = j_GameResp.Game;
    }

    private J_GameResp j_GameResp;

    /**
     * Returns true when at least one row remains, and an empty or null pattern always returns
     * true. Nothing here calls notifyDataSetChanged, so the caller must call it for the list to
     * redraw.
     */
    public boolean updateGames(String search_patter) {
        if (Utils.isEmptyOrNull(search_patter)) {
            this.Game = j_GameResp.Game;
        } else {
            try {
                // The input is treated as a regular expression and matched case-insensitively
                // anywhere in the name through find. For example, "war" keeps a game named
                // "Warcraft", and "a.c" also keeps "abc".
                Pattern p = Pattern.compile(search_patter, Pattern.CASE_INSENSITIVE);
                this.Game = new ArrayList<J_GameResp.Game>();
                for (J_GameResp.Game item : j_GameResp.Game) {
                    Matcher m = p.matcher(item.GameName);
                    if (m.find()) {
                        this.Game.add(item);
                    }
                }
            } catch (Exception e) {
                // An invalid pattern, or any other failure such as a null GameName, leaves no
                // rows, so the method returns false.
                this.Game = new ArrayList<J_GameResp.Game>();
            }
            if (this.Game.size() > 0) {
                return true;
            } else {
                return false;
            }
        }
        return true;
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
        // Ids are row positions, so they change whenever filtering changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.search_list_item, parent, false);

            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final J_GameResp.Game gi = this.Game.get(position);

        holder.name_tv.setText(gi.GameName);
        GSApplication.loadBitmap(APIManager.getAbsoluteImgUrl(gi.ImageUrl),
                holder.img_iv, null, 3);

        // The listener is set on every bind, not only when the row is inflated, so a recycled row
        // opens the game it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                J_ProductReq j_ProductReq = new J_ProductReq();
                j_ProductReq.GameId = gi.GameId;
                PageLoader pageLoader = new PageLoader(mContext, APIType.Product, j_ProductReq, J_ProductResp.class, new PageLoader.PageLoadListener() {
                    public void networkcallback(int errorcode, J_BaseResp baseResponse) {
                        // Only after a successful load is the response stored on the application
                        // object and the payment screen started, with GameId passed as an extra.
                        if (PageLoader.checkComError(errorcode, baseResponse, mContext, "")) {
                            GSApplication gsapplication = (GSApplication) mContext.getApplicationContext();
                            gsapplication.setBaseResp(baseResponse);

                            Intent intent = new Intent();
                            intent.putExtra("GameId", gi.GameId);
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


    class ViewHolder {
        TextView name_tv;
        ImageView img_iv;
    }

}
