/*
 * Shows the top games from the J_TopGameResp that the previous screen stored in GSApplication, as
 * a grid with an extra leading all-games tile. Tapping a real game requests that game's products
 * and opens PaymentActivity_ with its GameId. Tapping the leading tile requests the game list and
 * opens SearchActivity_. In both cases the response is stored in GSApplication before the next
 * screen starts.
 */
package com.jalbenex.gamesultan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_GameReq;
import com.jalbenex.gamesultan.json.J_GameResp;
import com.jalbenex.gamesultan.json.J_ProductReq;
import com.jalbenex.gamesultan.json.J_ProductResp;
import com.jalbenex.gamesultan.json.J_TopGameResp;
import com.jalbenex.gamesultan.ui.HotGameAdapter;
import com.jalbenex.gamesultan.ui.UserPad2;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.PageLoader;
import com.jalbenex.gamesultan.utils.PageLoader.PageLoadListener;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

import java.util.ArrayList;

@EActivity(R.layout.hart_games)
public class HotGamesActivity extends RootActivity {

    /**
     * Sentinel id for the all-games tile. gotogamedetail compares against it to choose the
     * request, so a real game with this id would be treated as the tile.
     */
    public static int ALLGameID = -10000;
    public static String MAINGAME = "MAINGAME";
    /**
     * Adapter data: the leading tile at index 0, followed by the server's games in their original
     * order.
     */
    public ArrayList<J_TopGameResp.TopGame> TopGame;
    private J_TopGameResp j_TopGameResp;

    private HotGameAdapter adapter;

    @ViewById GridView card_item;
    @ViewById
    TitBar titbar;

    @ViewById
    UserPad2 userpad;

    public static String ALLGAMEIMG="http://images.example/allgamesicon.png";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GSApplication gsapp = (GSApplication) getApplicationContext();
        // Expects the previous screen to have stored a J_TopGameResp in GSApplication; the last one
        // stored is found even after a game has stored its products there.
        j_TopGameResp = gsapp.getBaseResp(J_TopGameResp.class);

        TopGame = j_TopGameResp.TopGame;
        if(TopGame==null){
            TopGame = new ArrayList<J_TopGameResp.TopGame>();
        }
        // TopGame is an inner class of J_TopGameResp, so it has to be created through the response
        // instance.
        J_TopGameResp.TopGame tg = j_TopGameResp.new TopGame();
        tg.GameId = ALLGameID;
        tg.GameName = MAINGAME;
        tg.ImageUrl = ALLGAMEIMG;
        // Inserted at index 0 of a copy, so grid position 0 is always the tile, positions match list
        // indexes, and a rebuilt screen does not add the tile to the response's list again.
        TopGame = new ArrayList<J_TopGameResp.TopGame>(TopGame);
        TopGame.add(0,tg);
        // Built here, before the views exist, and bound to the grid in initProject.
        adapter=new HotGameAdapter(HotGamesActivity.this,TopGame);
    }

    @AfterViews
    void initProject()
    {
        this.initTitbar();
        card_item.setAdapter(adapter);


        card_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The grid position is used directly as the index into TopGame.
                gotogamedetail(position);
            }
        });
        this.initAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.userpad.refresh();
    }
    /**
     * Initialization functions
     * */

    private void initTitbar()
    {

        titbar.getConfig().setTitBarListener(this)
            .setLmenu(TitBarAction.l_back).setRmenu(TitBarAction.r_none)
            .setIcon(R.drawable.ic_launcher).conmmit();

        titbar.setTitle("Oyunlar");

    }


    public void gotogamedetail(final int position) {


            // Example: position 0 holds ALLGameID and goes to the Game request; position 1 is the
            // server's first game and goes to the Product request with that game's GameId.
            if (TopGame.get(position).GameId!=ALLGameID){
                J_ProductReq j_ProductReq = new J_ProductReq();
                j_ProductReq.GameId = TopGame.get(position).GameId;

                PageLoader pageLoader = new PageLoader(HotGamesActivity.this, APIType.Product, j_ProductReq,
                        J_ProductResp.class, new PageLoadListener(){
                    @Override
                    public void networkcallback(int errorcode,
                                                J_BaseResp baseresp) {
                        if (PageLoader.checkComError(errorcode, baseresp,
                                HotGamesActivity.this, "")) {
                            GSApplication gsapp=(GSApplication)getApplicationContext();
                            gsapp.setBaseResp(baseresp);
                            Intent intent = new Intent();
                            // position is final so the callback can use it; the id is read from
                            // TopGame when the response arrives.
                            intent.putExtra("GameId",TopGame.get(position).GameId);
                            intent.setClass(HotGamesActivity.this, PaymentActivity_.class);
                            startActivity(intent);
                            }
                        }
                });
                pageLoader.startLoad();
            } else {
                // An empty J_GameReq fetches the game list, and the response is stored in
                // GSApplication just as in the product branch.
                PageLoader pageLoader = new PageLoader(HotGamesActivity.this, APIType.Game, new J_GameReq(),
                        J_GameResp.class, new PageLoadListener() {
                    @Override
                    public void networkcallback(int errorcode,
                                                J_BaseResp baseresp) {
                        if (PageLoader.checkComError(errorcode, baseresp,
                                HotGamesActivity.this, "")) {
                            GSApplication gsapp=(GSApplication)getApplicationContext();
                            gsapp.setBaseResp(baseresp);
                            Intent intent = new Intent();
                            intent.setClass(HotGamesActivity.this,SearchActivity_.class);
                            startActivity(intent);
                        }
                    }
                });
                pageLoader.startLoad();
            }

    }


}
