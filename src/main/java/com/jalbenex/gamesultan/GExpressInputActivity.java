/*
 * Lets a logged-in user enter an amount, requests a payment token from the server for it, and
 * hands that token to an installed payment app, opening the store listing when no such app is
 * found. A button click or the keyboard's Go action validates the field and calls BKMrecharge,
 * whose network callback calls openBKMExpress. When the activity is opened with a data URI whose
 * first query parameter ends in result=true or result=false, it shows a success or failure dialog.
 * onCreate handles this for a new instance and onNewIntent for a running one. The user info loaded
 * in onCreate is shared with onNewIntent.
 */
package com.jalbenex.gamesultan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ViewById;
import com.jalbenex.gamesultan.dialog.CommonDiaDialog;
import com.jalbenex.gamesultan.dialog.GExpressInfoDialog;
import com.jalbenex.gamesultan.json.J_BKMTokenReq;
import com.jalbenex.gamesultan.json.J_BKMTokenResp;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_UserInfo;
import com.jalbenex.gamesultan.ui.UserPad2;
import com.jalbenex.gamesultan.utils.APIType;
import com.jalbenex.gamesultan.utils.PageLoader;
import com.jalbenex.gamesultan.utils.RstCode;
import com.jalbenex.gamesultan.utils.Verification;
import com.ui.titbar.TitBar;
import com.ui.titbar.TitBarAction;

@EActivity(R.layout.gexpress)
public class GExpressInputActivity extends RootActivity {

	@ViewById EditText gexpress_et;
	@ViewById TitBar titbar;

	/**
	 * Loaded once in onCreate, and onNewIntent reads it without reloading, so it keeps whatever
	 * state it had at creation.
	 */
	private J_UserInfo ui;

	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // Hides the platform title bar, because the custom titbar view is used instead.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 ui = J_UserInfo.getUserInfo(this);
		  Intent intent = getIntent();  
	        if (intent != null) {
	        Uri uri = intent.getData();  
	        if (uri != null){  
	        	// This is the raw, still-encoded query: for a URI ending in ?result=true&x=1 it is
	        	// "result=true&x=1", so substr[0] becomes "result=true".
	        	String token = uri.getEncodedQuery();
	        	String[] substr = null;
	        	if (token != null) {
	        	try {
	        	 substr = token.split("&");
	        	}
	        	catch(Exception ex){
	        		ex.printStackTrace();
	        	}
	        	}
	        	
	            // Only the first query parameter is checked, by suffix. Any other value shows no
	            // dialog, and the input screen stays as normal.
	            if (ui != null && substr != null) {
	            	 if (substr[0].endsWith("result=false")) {
	            		 CommonDiaDialog dialog = new CommonDiaDialog(GExpressInputActivity.this, false);
	         			// Cancel is disabled on both dialogs, so the button is the only way out;
	         			// it opens the home screen and finishes this activity.
	         			dialog.setDisableCancel(true);
	         			dialog.setDiaTit("Hata").setDiaCon("Bkm Başarısız İşlem").setCancelLab("Geri").setCancelListener(new View.OnClickListener() {
	         						@Override
	         						public void onClick(View v) {
	         							Intent i = new Intent(GExpressInputActivity.this,Home2Activity_.class);			
	 									startActivity(i);
	         							GExpressInputActivity.this.finish();
	         						}
	         					}).show();
	            		 
	            	 } else if (substr[0].endsWith("result=true")) {
	            	 CommonDiaDialog dialog = new CommonDiaDialog(this, false);
	 			dialog.setDisableCancel(true);
	 			dialog.setDiaTit("Başarılı İşlem").setDiaCon("BKM Express ödemeniz tamamlandı").setCancelLab("Geri").setCancelListener(new View.OnClickListener() {
	 						@Override
	 						public void onClick(View v) {
	 							Intent i = new Intent(GExpressInputActivity.this,Home2Activity_.class);			
	 							startActivity(i);
	 							GExpressInputActivity.this.finish();
	 						}
	 					});
	 					dialog.show();
	            	 
	            	 }
	            	
	            	
	            }
	        }  
	        }
	 }
	 
	 @Override
	 protected void onResume() {
		 super.onResume();
	}
	
	/**
	 * Bound by the annotation to the view with this id, and also called by the keyboard's Go
	 * action. When Verification.matchBKM rejects the trimmed text, focus returns to the field and
	 * no request is sent.
	 */
	@Click void gexpress_ib(){
		String gexpress = gexpress_et.getText().toString().trim();
		if (Verification.matchBKM(gexpress, GExpressInputActivity.this)) {
			BKMrecharge(gexpress);
        } else {
        	gexpress_et.requestFocus();
        }
	}
	
	 /**
	  * Runs after the views are injected, so gexpress_et and titbar can only be used from here on.
	  */
	 @AfterViews
	 public void initViews() {
	        printf("@AfterViews");
	      
	        gexpress_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	 			@Override
	 			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	 				// Returning true consumes Go so no default editor handling follows. Other
	 				// actions are left to the system.
	 				if (actionId == EditorInfo.IME_ACTION_GO) {
	 					gexpress_ib();
	 					return true;
	 				}
	 				return false;
	 			}
	 		});
	        
	        initTitbar();
	        initAds();
	        // Limits typed input to at most two digits after the decimal point.
	        InputFilter lengthfilter = new InputFilter() {
	             @Override
	             public CharSequence filter(CharSequence source, int start, int end,
	                     Spanned dest, int dstart, int dend) {
	                // 验证删除等按键
	                System.out.println(source.toString() + "-->" + start + "-->" + end);
	                System.out.println(dest.toString() + "-->" + dstart + "-->" + dend);
	                // An empty source is a deletion, which is always allowed.
	                if ("".equals(source.toString())) {
	                    return null;
	                }
	                // 限制小数点后的位数
	                String dValue = dest.toString();
	                String[] splitArray = dValue.split("\\.");
	                // Only insertions to the right of an existing point are limited. Digits before
	                // the point are unlimited.
	                if (splitArray.length > 1 && dstart > dValue.indexOf(".")) {
	                    String dotValue = splitArray[1];
	                    // diff is the count of digits after the point minus one. For dest "12.3"
	                    // it is 0, so a typed "4" is kept and gives "12.34". For "12.34" it is 1,
	                    // so source "5" (start 0, end 1) becomes subSequence(0, 0), an empty
	                    // string that rejects the key.
	                    int diff = dotValue.length() + 1 - 2;
	                   
	                    if (diff > 0) {
	                        return source.subSequence(start, end - diff);
	                    }
	                }
	                // Returning null accepts the source unchanged.
	                return null;
	            }
	        };

	 // setFilters replaces any filters already on the field, including ones from the layout.
	 gexpress_et.setFilters(new InputFilter[] { lengthfilter });
	 }

	        
	        private void initTitbar(){
			titbar.getConfig()
			.setTitBarListener(this)
			.setLmenu(TitBarAction.l_back)
			.setRmenu(TitBarAction.r_none)
			.setIcon(R.drawable.ic_launcher)
			.conmmit();		
			titbar.setTitle("BKM Express");
			titbar.addIconMenu(R.drawable.titbar_info_icon, TitBarAction.rmenu_about);
		}
		
	 @Override
		public boolean titBarSelect(TitBarAction action) {
			printf("butSelect" + action);
			switch (action) {
			
			// This is the info icon added in initTitbar; every other action, back included, goes
			// to the superclass.
			case rmenu_about :
				GExpressInfoDialog gdia = new GExpressInfoDialog(this);
				gdia.show();
				break;

			default :
				super.titBarSelect(action);
				break;
			}
			return false;
		}

	
	/**
	 * If the amount can't be parsed, the exception is caught below and only logged, so the user
	 * sees nothing. The callback opens the payment app only when checkComError passes and the
	 * result code is Success.
	 */
	public void BKMrecharge(final String amount) {
		try {
			final J_BKMTokenReq j_BKMTokenReq = new J_BKMTokenReq();
			j_BKMTokenReq.setAmount(Float.parseFloat(amount));
			PageLoader pageLoader = new PageLoader(this, APIType.BKMToken,
					j_BKMTokenReq, J_BKMTokenResp.class,
					new PageLoader.PageLoadListener() {
						@Override
						public void networkcallback(int errorcode,
								J_BaseResp resp) {

							// Read from the request object once the load has finished.
							String TokenKey = j_BKMTokenReq.getTokenKey();

							if (PageLoader.checkComError(errorcode, resp,
									GExpressInputActivity.this, "")
									&& resp != null && resp.ResultCode == RstCode.Success) {

								String BKM_TOKEN = ((J_BKMTokenResp) resp).BKMTokenKey;
								
								openBKMExpress(GExpressInputActivity.this,BKM_TOKEN,TokenKey);

							}

						}
					});
			pageLoader.startLoad();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void openBKMExpress(Context context,String BKM_TOKEN,String TokenKey){
		final PackageManager pm=context.getPackageManager();
		// Tries the production package first, then the test-release package. Each launch intent is
		// looked up twice, once to test for it and once to use it.
		if (pm.getLaunchIntentForPackage("com.bkm.mobil") !=null){
			Intent intent = pm.getLaunchIntentForPackage("com.bkm.mobil");
			// setFlags replaces every existing flag, and NEW_TASK is then added. The second branch
			// keeps the launch intent's own flags.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("bkm-merchant-token", BKM_TOKEN);
			context.startActivity(intent);
	        }
	    else if (pm.getLaunchIntentForPackage("com.bkm.mobil.uatRelease") !=null){
	    	Intent intent = pm.getLaunchIntentForPackage("com.bkm.mobil.uatRelease");
	    	intent.putExtra("bkm-merchant-token", BKM_TOKEN);
	    	context.startActivity(intent);	
	        } 
	    else { 
	    	showMarket(this);
	    }
	}
    public static void showMarket(Activity activity){
    	  try {
    	   // If the store app isn't installed this is null and setComponent throws. The catch then
    	   // opens the same listing as a web URL with ACTION_VIEW.
    	   Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
    	   ComponentName comp = new ComponentName("com.android.vending","com.google.android.finsky.activities.LaunchUrlHandlerActivity");
    	   launchIntent.setComponent(comp);
    	   launchIntent.setData(Uri.parse("market://details?id=com.bkm.mobil"));
    	   activity.startActivity(launchIntent);

    	  } catch(Exception e) {
    	   activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.bkm.mobil")));
    	  }
    }
    @Override
    protected void onNewIntent(Intent intent) {  
        // Runs when the already-running activity receives a new intent. getIntent is not updated
        // here, so the passed intent is read directly.
        String[] substr = null;
    	if (intent != null) {  
            Uri uri = intent.getData();  
            if ( uri != null) {  
            	String token = uri.getEncodedQuery();
            	if (token != null) {
            	try {
            	 substr = token.split("&");
            	}
            	catch(Exception ex){
					ex.printStackTrace();
            	}
            	}
            	// Requires a logged-in user, not just non-null user info as onCreate does.
            	if (ui.islogin() && substr != null) {
    			if (substr[0].endsWith("result=false")) {
    				CommonDiaDialog dialog = new CommonDiaDialog(this, false);
         			dialog.setDisableCancel(true);
         			// No listener is set here, so this failure path neither finishes the activity
         			// nor opens home.
         			dialog.setDiaTit("Hata").setDiaCon("Bkm Başarısız İşlem").setCancelLab("Geri").show();	
    			}
    			else if(substr[0].endsWith("result=true")) {
    				CommonDiaDialog dialog = new CommonDiaDialog(this, false);
         			dialog.setDiaTit("Başarılı İşlem").setDiaCon("BKM Express ödemeniz tamamlandı").setCancelLab("Geri");
         			dialog.setCancelListener(new View.OnClickListener() {
 						@Override
 						public void onClick(View v) {
 							// On success this path only finishes the activity, returning to
 							// whatever is below it on the back stack instead of starting home.
 							GExpressInputActivity.this.finish();
 						}
 					});
         			dialog.setDisableCancel(true);
         			dialog.show();
         			// Set as soon as the dialog is shown, before the user presses its button.
         			UserPad2.isRefresh = true;
    			}
            }
            }
        }  
        super.onNewIntent(intent);  
    } 
}
