/*
 * Shows a result message with a title and an icon in a floating dialog whose confirm button closes
 * it. All three values come from the constructor and are put into views in onCreate. It inflates
 * errorinfo_dia, the layout ErrorInfoDialog also uses, but fills tex_reginfo and icon_imageview
 * instead of diacon_tv.
 */
package com.jalbenex.gamesultan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenex.gamesultan.R;

/**
 * 提示信息对话框
 *
 */
public class RegresultInfoDialog extends BaseDialog {

    private Context context;
    private TextView diatit_tv;
    private TextView tex_reginfo;
    private TextView confirm_tv;
    private ImageView icon_imageview;
    private String errorInfo;
    private String tit;
    private int drawable;

    public RegresultInfoDialog(Context context, String errorInfo, String tit, int drawable) {
        super(context, BaseDialog.getThemeStyle(BaseDialog.DiaStyle.FloatBG), true);
        this.context = context;
        this.errorInfo = errorInfo;
        this.drawable = drawable;
        this.tit = tit;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.errorinfo_dia);
        diatit_tv = (TextView) findViewById(R.id.diatit_tv);
        tex_reginfo = (TextView) findViewById(R.id.tex_reginfo);
        confirm_tv = (TextView) findViewById(R.id.confirm_tv);
        icon_imageview = (ImageView) findViewById(R.id.icon_imageview);
        tex_reginfo.setText(errorInfo);
        diatit_tv.setText(tit);
        // drawable is a resource id applied as the view's background rather than its image source,
        // so it is stretched to the view's bounds.
        icon_imageview.setBackgroundResource(drawable);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
