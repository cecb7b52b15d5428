/*
 * Shows a given error string in a floating dialog whose confirm button dismisses it; the back key
 * and outside taps also close it through BaseDialog. The title view can be changed through
 * setTitle once the dialog has been created.
 */
package com.jalbenex.gamesultan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalbenex.gamesultan.R;

/**
 * 错误信息对话框
 *
 */
public class ErrorInfoDialog extends BaseDialog {

    private Context context;
    private TextView diatit_tv;
    private TextView diacon_tv;
    private TextView confirm_tv;
    private String errorInfo;

    public ErrorInfoDialog(Context context, String errorInfo) {
        super(context, BaseDialog.getThemeStyle(BaseDialog.DiaStyle.FloatBG), true);
        this.context = context;
        this.errorInfo = errorInfo;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (title != null) {
            diatit_tv.setText(title);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.errorinfo_dia);
        diatit_tv = (TextView) findViewById(R.id.diatit_tv);
        diacon_tv = (TextView) findViewById(R.id.diacon_tv);
        confirm_tv = (TextView) findViewById(R.id.confirm_tv);
        diacon_tv.setText(errorInfo);

        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
