/*
 * Shows one e-pin history item, its name and code, in a floating dialog with copy, send-email and
 * back buttons. The item is stored by the constructor and read in onCreate, so it must be non-null
 * by the first show. The copy and send-email buttons show a short message through
 * SYSTools.showInfoBox, and back dismisses the dialog.
 */
package com.jalbenex.gamesultan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.json.J_EPinHis;
import com.tool.utils.SYSTools;

public class HistoryEPinDiaDialog extends BaseDialog {
    private Context mContext;

    private TextView diatit_tv;
    private TextView diacon_tv;
    private TextView copy_tv;
    private TextView sendemail_tv;
    private TextView back_tv;
    private J_EPinHis.EPinItem mItem;

    public HistoryEPinDiaDialog(Context context, J_EPinHis.EPinItem item) {
        super(context, BaseDialog.getThemeStyle(BaseDialog.DiaStyle.FloatBG), true);
        this.mContext = context;
        this.mItem = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_epin_dia);
        diatit_tv = (TextView) findViewById(R.id.diatit_tv);
        diacon_tv = (TextView) findViewById(R.id.diacon_tv);
        copy_tv = (TextView) findViewById(R.id.copy_tv);
        sendemail_tv = (TextView) findViewById(R.id.sendemail_tv);
        back_tv = (TextView) findViewById(R.id.back_tv);
        // Name and code go on two lines; a null field is printed as "null" by string
        // concatenation.
        diacon_tv.setText(mItem.epin_name + "\n" + mItem.epin_code);
        initbutton();
    }


    /**
     * Runs from onCreate after the views are looked up, because each listener is attached to a
     * view found there.
     */
    private void initbutton() {
        copy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SYSTools.showInfoBox("copy success", getContext());
            }
        });
        sendemail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SYSTools.showInfoBox("send email  success", getContext());
            }
        });
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HistoryEPinDiaDialog.this names the dialog, since a plain this inside the
                // anonymous listener would be the listener itself.
                HistoryEPinDiaDialog.this.dismiss();
            }
        });
    }
}
