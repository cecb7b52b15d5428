/*
 * Shows a fullscreen splash and then opens the home screen. A chain of Handler messages drives the
 * timing: 100 records the start time and initialises URL settings, 800 works out how long is left
 * of a 1500 ms minimum, and 900 starts the home screen. When the inherited exitTag is set,
 * onResume finishes and ends the process instead of resuming.
 */
package com.jalbenex.gamesultan;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.googlecode.androidannotations.annotations.EActivity;
import com.tool.utils.LogUtil;
import com.tool.utils.URLFormatUtil;

@EActivity(R.layout.splahs)
public class MainActivity extends RootActivity {
    public void LOG(String info) {
        LogUtil.e("==MainActivity==", "=" + info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Posting message 100 after 100 ms starts the splash chain once the window is set up.
        splashHandler.sendEmptyMessageDelayed(100, 100);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {

        if (exitTag) {
            finish();
            // System.exit ends the whole process, not just this activity.
            System.exit(0);
        } else
            super.onResume();
    }


    /**
     * Returns null, after printing the stack trace, when the package manager cannot find this
     * package.
     */
    public static PackageInfo getPackageInfo(Activity myActivity) {

        // 当前APK包的信息
        PackageInfo packageInfo = null;
        try {
            packageInfo = myActivity.getPackageManager().getPackageInfo(
                    myActivity.getPackageName(), 0);

        } catch (NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Built during construction on the main thread, so its messages are handled on the main
     * looper.
     */
    private SplashHandler splashHandler = new SplashHandler();

    public class SplashHandler extends Handler {
        public long startTime;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    startTime = System.currentTimeMillis();
                    URLFormatUtil.initUrlSeting(MainActivity.this,
                            R.string.UserAgentID);
                    splashHandler.sendEmptyMessageDelayed(800, 800);
                    break;

                case 800:
                    // keep the splash screen up for at least 1500 ms in total
                    long remaintime = 1500 - (System.currentTimeMillis() - startTime);
                    // Elapsed time includes the initUrlSeting call plus the 800 ms wait. If init
                    // took 200 ms, elapsed is 1000 and 500 ms remain. If init took 900 ms, elapsed
                    // is 1700, so -200 is clamped to 0 and message 900 is sent at once.
                    if (remaintime <= 0) remaintime = 0;
                    splashHandler.sendEmptyMessageDelayed(900, remaintime);
                    break;

                case 900:
                    // The splash stays in the back stack. When it resumes later, the exitTag check
                    // in onResume decides whether the process ends.
                    startActivity(Home2Activity.getHomeIntent(MainActivity.this));
                    break;
            }
        }
    }

}
