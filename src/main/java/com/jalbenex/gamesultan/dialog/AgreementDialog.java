/*
 * Shows the agreement text from a J_AgreementResp in a floating dialog whose body scrolls and
 * whose agreement_tv button closes it. The response is kept by the constructor and read only in
 * onCreate, so it must be non-null when the dialog is first shown; the back key and outside taps
 * also dismiss it through BaseDialog.
 */
package com.jalbenex.gamesultan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.json.J_AgreementResp;

/**
 * 用户协议说明对话框
 *
 */
public class AgreementDialog extends BaseDialog {
    private Context context;
    private TextView diatit_tv;
    private TextView diacon_tv;
    private TextView agreement_tv;
    private J_AgreementResp j_Agreement;

    public AgreementDialog(Context context, J_AgreementResp j_Agreement) {
        // FloatBG resolves to the default my_dialog theme, and true lets a tap outside the window
        // cancel the dialog.
        super(context, BaseDialog.getThemeStyle(BaseDialog.DiaStyle.FloatBG), true);
        this.context = context;
        this.j_Agreement = j_Agreement;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_dia);
        diatit_tv = (TextView) findViewById(R.id.diatit_tv);
        diacon_tv = (TextView) findViewById(R.id.diacon_tv);
        agreement_tv = (TextView) findViewById(R.id.agreement_tv);
        diacon_tv.setText(j_Agreement.AgreementText);
        // A TextView does not scroll by itself, so without this movement method long agreement
        // text would be cut off at the view's height.
        diacon_tv.setMovementMethod(new ScrollingMovementMethod());
        agreement_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
