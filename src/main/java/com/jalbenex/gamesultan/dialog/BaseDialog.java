/*
 * Base for the app's dialogs: it picks a theme from DiaStyle, makes the back key dismiss unless
 * cancelling is disabled, and sets outside-tap cancelling in onCreate from the constructor flag.
 * Subclasses pass getThemeStyle(...) and the flag to the constructor and call super.onCreate
 * before their own setContentView. The window helpers act on getWindow() and can be called by
 * callers after construction.
 */
package com.jalbenex.gamesultan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.jalbenex.gamesultan.R;
import com.tool.utils.DConst;

public class BaseDialog extends Dialog {
    private boolean mIsAutoDimiss;
    private boolean mDisableCancel = false;


    /**
     * @item WithoutBG 无背景，并且不会全屏
     * @item FloatBG   浮动背景(不包括周围空白部分)
     * @item FullWithoutBG 全屏没有背景
     * @item Default   默认样式(与FloatBG相同)
     */
    public static enum DiaStyle {
        WithoutBG, FloatBG, FullWithoutBG, Default
    }

    /**
     * 获得对话框样式
     */
    public static int getThemeStyle(DiaStyle style) {
        // WithoutBG gives noback_dialog, FullWithoutBG gives full_dialog (its case falls into the
        // empty default), and FloatBG and Default keep my_dialog.
        int theme = R.style.my_dialog;
        switch (style) {
            case WithoutBG:
                theme = R.style.noback_dialog;
                break;
            case FullWithoutBG:
                theme = R.style.full_dialog;
            default:
                break;
        }
        return theme;
    }

    public BaseDialog(Context context, int themeStype, final boolean isAutoDimiss) {
        super(context, themeStype);
        mIsAutoDimiss = isAutoDimiss;
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean b = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Dismissing only on ACTION_DOWN closes the dialog once per press; with
                    // mDisableCancel set the key is still consumed, so back does nothing.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && !mDisableCancel) {
                        dismiss();
                    }
                    // Both the down and up events of the back key are consumed here; every other
                    // key returns false and keeps its normal handling.
                    b = true;
                }
                return b;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the flag stored by the constructor: true means a tap outside the window cancels the
        // dialog.
        setCanceledOnTouchOutside(mIsAutoDimiss);
    }

    public void setGravity(int gravity) {
        //dialog在手机中的位置
        Window win = getWindow();
        win.setGravity(gravity);
    }

    public void setPosition(int x, int y) {
        Window win = getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = x;
        params.y = y;
        win.setAttributes(params);
    }

    public void setFullWidth() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Width is taken from DConst.dm.widthPixels, while the height wraps the content.
        params.width = DConst.dm.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }
    
    public void setDisableCancel(boolean disable){
    	mDisableCancel = disable;
    }
}
