/*
 * Builds a configurable message dialog with a title, a body and up to three buttons (cancel, mid,
 * ok). Callers chain the setters, which only store values, and then show the dialog; onCreate
 * reads the stored values once, sizes the root to seven-eighths of the width, shows a button only
 * when its label is non-empty and attaches its listener. Because the values are read in onCreate,
 * setting them after the first show does not update the views.
 */
package com.jalbenex.gamesultan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenex.gamesultan.R;
import com.tool.utils.DConst;
import com.tool.utils.Utils;

public class CommonDiaDialog extends BaseDialog {
    private Context mContext;

    private TextView diatit_tv;
    private TextView diacon_tv;
    private TextView cancel_tv;
    private TextView mid_tv;
    private TextView ok_tv;
    private View div_l;
    private View div_r;

    /**
     * A null or empty label hides its button, so all three buttons start hidden.
     */
    private String cancelLab = null;
    private String okLab = null;
    private String midLab = null;
    /**
     * Title and body fall back to "Message" when their setters are not called.
     */
    private String tit = "Message";
    private String con = "Message";
    private View.OnClickListener cancelListener;
    private View.OnClickListener midListener;
    private View.OnClickListener okListener;


    /**
     * isoutsidecancel is unboxed into BaseDialog's boolean parameter, so it must not be null.
     */
    public CommonDiaDialog(Context context, Boolean isoutsidecancel) {
        super(context, BaseDialog.getThemeStyle(BaseDialog.DiaStyle.FloatBG), isoutsidecancel);
        this.mContext = context;
    }

    public CommonDiaDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CommonDiaDialog setMidListener(View.OnClickListener midListener) {
        this.midListener = midListener;
        return this;
    }

    public CommonDiaDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public CommonDiaDialog setCancelLab(String cancelLab) {
        this.cancelLab = cancelLab;
        return this;
    }

    public CommonDiaDialog setMidLab(String midLab) {
        this.midLab = midLab;
        return this;
    }

    public CommonDiaDialog setOkLab(String okLab) {
        this.okLab = okLab;
        return this;
    }

    public CommonDiaDialog setDiaTit(String tit) {
        this.tit = tit;
        return this;
    }

    public CommonDiaDialog setDiaCon(String con) {
        this.con = con;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_common);
        diatit_tv = (TextView) findViewById(R.id.diatit_tv);
        diacon_tv = (TextView) findViewById(R.id.diacon_tv);
        ok_tv = (TextView) findViewById(R.id.ok_tv);
        mid_tv = (TextView) findViewById(R.id.mid_tv);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        div_l = findViewById(R.id.div_l);
        div_r = findViewById(R.id.div_r);

        View root = findViewById(R.id.common_root);
        ViewGroup.LayoutParams vlp = root.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1080 px width gives 1080 * 7 / 8
        // = 945 px.
        vlp.width = DConst.dm.widthPixels * 7 / 8;
        root.setLayoutParams(vlp);

        initCon();
        initbutton();
    }

    /**
     * Each button's visibility follows its label as checked by Utils.isNotEmpty, and the dividers
     * div_l and div_r are shown or hidden together with the buttons beside them.
     */
    private void initCon() {
        if (Utils.isNotEmpty(cancelLab)) {
            cancel_tv.setText(cancelLab);
            cancel_tv.setVisibility(View.VISIBLE);
            div_l.setVisibility(View.VISIBLE);
        } else {
            cancel_tv.setVisibility(View.GONE);
            div_l.setVisibility(View.GONE);
        }
        if (Utils.isNotEmpty(midLab)) {
            mid_tv.setText(midLab);
            mid_tv.setVisibility(View.VISIBLE);
            div_l.setVisibility(View.VISIBLE);
        } else {
            mid_tv.setVisibility(View.GONE);
            div_l.setVisibility(View.GONE);
        }
        if (Utils.isNotEmpty(okLab)) {
            ok_tv.setText(okLab);
            ok_tv.setVisibility(View.VISIBLE);
            div_r.setVisibility(View.VISIBLE);
        } else {
            ok_tv.setVisibility(View.GONE);
            div_r.setVisibility(View.GONE);
        }

        // Title and body are set unconditionally, so the "Message" defaults appear when no text
        // was given.
        diatit_tv.setText(tit);
        diacon_tv.setText(con);
    }

    /**
     * A listener given through a setter replaces the default one; the defaults are attached only
     * when the button has a label, that is when initCon made the button visible.
     */
    private void initbutton() {
        if (okListener != null) {
            ok_tv.setOnClickListener(okListener);
        } else if (Utils.isNotEmpty(okLab)) {
            ok_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        if (midListener != null) {
            mid_tv.setOnClickListener(midListener);
        } else if (Utils.isNotEmpty(midLab)) {
            mid_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        if (cancelListener != null) {
            cancel_tv.setOnClickListener(cancelListener);
        } else if (Utils.isNotEmpty(cancelLab)) {
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDiaDialog.this.dismiss();
                }
            });
        }
    }
}
