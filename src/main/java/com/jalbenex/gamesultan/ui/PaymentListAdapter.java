/*
 * Shows one game's purchasable products and drives buying them. getView lists each product as
 * name, description and G-Cash price, greyed out when it is out of stock. goBuyproduct is the
 * entry point: an in-stock item opens a confirmation dialog whose OK button sends a BuyProductV2
 * request through PageLoader. The result code then picks the e-pin success dialog, a low-balance
 * dialog offering a G-Cash top-up, or a generic retry message. A successful purchase also sets
 * UserPad2.isRefresh, calls the listener given to setIsrefresh, and stores the order id in the
 * shared mail request.
 */
package com.jalbenex.gamesultan.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalbenex.gamesultan.GCashActivity;
import com.jalbenex.gamesultan.GSApplication;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.dialog.CommonDiaDialog;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_BuyProductV2Req;
import com.jalbenex.gamesultan.json.J_BuyProductV2Resp;
import com.jalbenex.gamesultan.json.J_ChannelResp;
import com.jalbenex.gamesultan.json.J_ProductResp;
import com.jalbenex.gamesultan.json.J_SendMailReq;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.ComonFunction;
import com.jalbenex.gamesultan.utils.PageLoader;
import com.jalbenex.gamesultan.utils.RstCode;
import com.tool.utils.SYSTools;
import com.tool.utils.Utils;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class PaymentListAdapter extends BaseAdapter {
    private static final String PERROFINFO = "Bu ürün dışarı satıldı";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference. A position indexes this same list for display, the stock check and the
     * purchase request.
     */
    private ArrayList<J_ProductResp.Product> Product;
    private Isrefresh isrefresh;
    /**
     * Game the products belong to; it is sent with every purchase request.
     */
    private int gameId;
    /**
     * One mail request is reused for all purchases. sucessDialog overwrites its order id each
     * time, so it refers to the most recent successful purchase.
     */
    private   J_SendMailReq j_SendMailReq;
    public PaymentListAdapter(Context context, ArrayList<J_ProductResp.Product> Product, int gameId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.Product = Product;
        this.gameId = gameId;
        j_SendMailReq = new J_SendMailReq();
    }

    @Override
    public int getCount() {
        return Product.size();
    }

    @Override
    public Object getItem(int position) {
        return Product.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.payment_item, null);
            viewHolder.product_name = (TextView) convertView.findViewById(R.id.product_name);
            viewHolder.need_g_cash = (TextView) convertView.findViewById(R.id.need_g_cash);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Name and description are joined with " / ", and the price goes through
        // Utils.getTurkeyFormatFloat followed by " G-CASH".
        viewHolder.product_name.setText(Product.get(position).ProductName + " / " + Product.get(position).ProductDescription);
        viewHolder.need_g_cash.setText(Utils.getTurkeyFormatFloat(Product.get(position).GCash) + " G-CASH");
       // Both branches set the colours because a recycled row may still carry the colours of an
       // item with the other stock state.
       if(!Product.get(position).InStock){
           viewHolder.product_name.setTextColor(context.getResources().getColor(R.color.gray_2));
           viewHolder.need_g_cash.setTextColor(context.getResources().getColor(R.color.gray_2));
       } else {
           viewHolder.product_name.setTextColor(context.getResources().getColor(R.color.gray_1));
           viewHolder.need_g_cash.setTextColor(context.getResources().getColor(R.color.gray_1));
       }
        return convertView;
    }
    /**
     * The product at this position is read again when OK is pressed, so the request uses whatever
     * entry sits at that index at that moment.
     */
    public  void  itemClick(final int position){
        final  CommonDiaDialog dialog = new CommonDiaDialog(context,
                true);
        // Touching outside the dialog does not close the confirmation.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setDiaTit("Ödeme Onayı")
                .setDiaCon(Product.get(position).ProductName+" / " +Product.get(position).ProductDescription+" / " +Utils.getTurkeyFormatFloat( Product.get(position).GCash)+ " G-Cash"+"\nHesabınızdan Düşülecek").setOkLab("Tamam")
                .setCancelLab("Iptal").setOkListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The confirmation closes before the network call starts, so the user next
                        // sees only the result dialog.
                        dialog.dismiss();

                        // Each confirmation buys exactly one unit. G-Bonus is fixed at 0, and the
                        // G-Cash amount and password type come from the product.
                        J_BuyProductV2Req j_BuyProductPostReq = new J_BuyProductV2Req();
                        j_BuyProductPostReq.setGameId(gameId);
                        j_BuyProductPostReq.setGBonus(0.f);
                        j_BuyProductPostReq.setGCash(Product.get(position).GCash);
                        j_BuyProductPostReq.setPasswordTypeId(Product.get(position).PasswordTypeId);
                        j_BuyProductPostReq
                                .setProductCount(1);
                        PageLoader pageLoader=new PageLoader(context, APIType.BuyProductV2, j_BuyProductPostReq, J_BuyProductV2Resp.class, new PageLoader.PageLoadListener() {
                            @Override
                            public void networkcallback(int errorcode, J_BaseResp resp) {
                                // When checkComError reports a communication error, the else
                                // branch shows the same rebuy message as an unknown result code.
                                if(PageLoader.checkComError(errorcode, resp, context, "")){
                                    switch (resp.ResultCode) {
                                        // On Success the e-pin dialog is shown, UserPad2 is
                                        // flagged for refresh, and the registered refresh
                                        // listener is called.
                                        case RstCode.Success:
                                            System.out.println("购买成功");
                                            sucessDialog((J_BuyProductV2Resp)resp);
                                            UserPad2.isRefresh= true;
                                            callrefresh();
                                            break;
                                        // Balance_Low leads to the error dialog that offers a
                                        // G-Cash top-up. Any other code shows the rebuy message.
                                        case RstCode.Balance_Low:

                                            failureDialog2();
                                            break;
                                        default:
                                            String title1 = context.getString(R.string.buy_product_rebuy);
                                            failureDialog(title1);
                                            break;
                                    }
                                }else{
                                    failureDialog(context.getString(R.string.buy_product_rebuy));
                                }
                            }
                        });
                        pageLoader.startLoad();
                    }});
        dialog.show();
    }
    /**
     * Error dialog with the given text and only a back button.
     */
    public  void  failureDialog(String con){
        new CommonDiaDialog(context,                true).setDiaTit("Hata")
                .setDiaCon( con)
                .setCancelLab( "Geri").show();
    }
    public  void  failureDialog2(){
        final CommonDiaDialog dialog =new CommonDiaDialog(context,true);
        dialog.setDiaTit("Hata")
              .setDiaCon(context.getString(R.string.buy_product_lowprice))
                .setCancelLab("Geri")
                .setOkLab( "G-Cash Yükle");
        // Top-up path: the dialog closes and the Channel list is fetched with no request body. The
        // response is stored on GSApplication through setBaseResp before GCashActivity starts. If
        // the check fails, nothing opens.
        dialog.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                try
                {
                    PageLoader pl = new PageLoader(context,
                            APIType.Channel, null,
                            J_ChannelResp.class, new PageLoader.PageLoadListener()
                    {
                        @Override
                        public void networkcallback(int errorcode,
                                                    J_BaseResp resp)
                        {
                            if (PageLoader.checkComError(errorcode, resp,
                                    context, ""))
                            {
                                GSApplication gsapp = (GSApplication) context
                                        .getApplicationContext();
                                gsapp.setBaseResp(resp);
                                Intent intent=new Intent();
                                intent.setClass(context,GCashActivity.class);
                                context.startActivity(intent);
                            }
                        }

                    });
                    pl.startLoad();
                }
                catch (Exception e)
                {
                    // Exceptions raised while creating or starting the loader are only printed,
                    // and the user gets no message.
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }
    /**
     * The order id is stored before the dialog shows, so the mail button sends for this order. The
     * OK button copies the e-pin to the clipboard, and the middle button passes the mail request
     * to ComonFunction.sendMail. Both close the dialog.
     */
    public void sucessDialog(final J_BuyProductV2Resp jresp) {
        final CommonDiaDialog dialog = new CommonDiaDialog(context, true);
        j_SendMailReq.setOrderId(jresp.OrderId);
        dialog.setDiaTit("Başarılı İşlem")
                .setDiaCon(jresp.ProductName+"\n"+jresp.Epin).setOkLab("Kopyala")
                .setMidLab("Mail Gönder")
                .setCancelLab("Geri").setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(jresp.Epin);
                dialog.dismiss();
            }
        }).setMidListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ComonFunction.sendMail(j_SendMailReq,context);
            }
        }).show();
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public  void setIsrefresh(Isrefresh listener){
        this.isrefresh = listener;
    }
    public interface  Isrefresh{
        void  refresh();
    }
    class ViewHolder {
        TextView product_name;
        TextView need_g_cash;
    }
    /**
     * Calls the listener directly, so setIsrefresh must have been given a listener before any
     * purchase succeeds.
     */
    public  void callrefresh(){
        isrefresh.refresh();
    }
    /**
     * Out-of-stock items get the buy_product_saleout info box instead of the confirmation dialog.
     */
    public void goBuyproduct(int position) {
        if ( Product.get(position).InStock){
            itemClick(position);
        }
        else {
            SYSTools.showInfoBox(context.getString(R.string.buy_product_saleout),context);
        }

    }
}
