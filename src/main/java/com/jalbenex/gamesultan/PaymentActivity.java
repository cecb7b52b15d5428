package com.jalbenex.gamesultan;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.json.J_ProductResp;
import com.jalbenex.gamesultan.ui.PaymentListAdapter;
import com.jalbenex.gamesultan.ui.UserPad2;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

import java.util.ArrayList;

/**
 * Lists the products that can be bought for one game, taken from a product response that
 * GSApplication holds. onCreate reads the "GameId" extra, fetches J_ProductResp through
 * getBaseResp, and builds the adapter from its product list and the game id. It also registers
 * itself as the adapter's Isrefresh callback, so the adapter can ask it to refresh the user pad.
 * After the views are injected the list is bound, and a tap passes the row position to
 * goBuyproduct. The user pad is refreshed on every resume.
 */
@EActivity(R.layout.payment)
public class PaymentActivity extends RootActivity implements PaymentListAdapter.Isrefresh {

    @ViewById
    ListView payment_list;
    @ViewById
    TitBar titbar;
    @ViewById
    UserPad2 userpad;

    private PaymentListAdapter payAdapter;
    private J_ProductResp j_ProductResp;
    private ArrayList<J_ProductResp.Product> Product;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Falls back to 0 when the intent has no "GameId" extra.
        int gameId = getIntent().getIntExtra("GameId", 0);
        title = "Oyunlar";
        GSApplication gsapp = (GSApplication) getApplicationContext();
        j_ProductResp = gsapp.getBaseResp(J_ProductResp.class);
        Product = j_ProductResp.Product;
        // The adapter is built here, before the list view is bound, and is only attached to the
        // list in initViews.
        payAdapter = new PaymentListAdapter(this, Product, gameId);
        // Lets the adapter call refresh() below, for example after a purchase flow, to update the
        // user pad.
        payAdapter.setIsrefresh(this);
    }

    @Override
    protected void onPause() {
        System.out.println("onPause()-----");
        super.onPause();
    }

    @Override
    protected void onStop() {
        System.out.println("onStop()-----");
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume()-----");
        // Refreshing on every resume keeps the user pad current after returning from screens
        // opened from this list.
        userpad.refresh();
    }

    @AfterViews
    public void initViews() {
        printf("@AfterViews");
        initTitbar();
        initAds();
        payment_list.setAdapter(payAdapter);
        payment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is handed to the adapter, which resolves the product from its
                // own list.
                payAdapter.goBuyproduct(position);
            }
        });
        // Single choice mode lets the list mark at most one row as checked.
        payment_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }


    private void initTitbar() {
        titbar.getConfig().setTitBarListener(this).setIcon(R.drawable.ic_launcher)
                .setRmenu(TitBarAction.r_none).setLmenu(TitBarAction.l_back)
                .conmmit();
        titbar.setTitle(title);
    }


    /**
     * 刷新大厅信息
     */
    @Override
    public void refresh() {
        // Called through the Isrefresh interface by PaymentListAdapter.
        userpad.refresh();
    }
}
