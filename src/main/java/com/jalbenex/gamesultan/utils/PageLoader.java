/*
 * Runs one JSON POST on a background thread, attaching a session token and, for API types that
 * need a user, first making sure the user is logged in. The result goes to a PageLoadListener
 * through the shared static Handler. startLoad shows a cancelable progress dialog, then
 * startBackgroundLoad sets isrunning and starts run() on a new thread. run() gets a token, checks
 * login and fetches the page; if the parsed reply asks for a new token, it fetches one and retries
 * once. Cancelling clears isrunning, so doCallback reports -6 instead of the real result.
 */
package com.jalbenex.gamesultan.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.jalbenex.gamesultan.GSApplication;
import com.jalbenex.gamesultan.LoginActivity;
import com.jalbenex.gamesultan.LoginActivity_;
import com.jalbenex.gamesultan.R;
import com.jalbenex.gamesultan.json.J_BaseReq;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_SessionReq;
import com.jalbenex.gamesultan.json.J_SessionResp;
import com.jalbenex.gamesultan.json.J_UserInfo;
import com.tool.network.HTTPRequest;
import com.tool.network.HTTPResponse;
import com.tool.utils.SYSTools;
import com.tool.utils.URLFormatUtil;
import com.tool.utils.Utils;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.message.BasicHeader;

public class PageLoader implements Runnable {
	/**
	 * Bound to the Looper of the thread that first loads this class; every callback is posted
	 * through it, so listeners run there and not on the worker thread.
	 */
	public static final Handler phander = new Handler();
	public static Header[] ContentType = new Header[] { new BasicHeader( "Content-Type", "application/json; charset=utf-8") };

	public Context father;
	public ProgressDialog myDialog;
	public J_BaseReq postData;
	public String cer_asset_url = null;  
	
	private String url ;
	private PageLoadListener listener;  // 回调函数  
	private boolean isComUrlParams;
	private Header[] headers;
	/**
	 * Volatile because the dialog's cancel and back-key handlers read it on the UI thread while
	 * run() assigns it on the worker thread.
	 */
	private volatile HTTPRequest request;
	/**
	 * Holds the last reply from either loadPage or updateToken; run() reads it right after each of
	 * those calls.
	 */
	private HTTPResponse response;
	private Class<?> respClass; 
	
	private APIType apiType= APIType.None;
	/**
	 * Each step of run() checks this before going on, and doCallback uses it to tell a cancelled
	 * load from a finished one.
	 */
	private volatile boolean isrunning = false;	
	
	/**
	 * A null body is replaced by an empty J_BaseReq, so postData is never null here and run() can
	 * set its TokenKey.
	 */
	public PageLoader(Context father, String url, J_BaseReq post, Class<?> resp , PageLoadListener listener ) { 
		init( father,  url, ContentType, false, post==null?new J_BaseReq():post, resp ,  listener);
	} 

	public PageLoader(Context father, APIType apiType, J_BaseReq post , Class<?> resp, PageLoadListener listener ) { 
		this(father, APIManager.getApiUrl(apiType), post, resp, listener );
		// Recorded so checkLogin can ask APIManager whether a logged-in user is needed; the URL
		// constructor leaves APIType.None.
		this.apiType = apiType;
	}

	
	private void init(Context father, String url, Header[] headers, boolean isComUrlParams, J_BaseReq post, Class<?> resp, PageLoadListener listener) {
		
		URLFormatUtil.initUrlSeting(father, R.string.publish_agent_id);
		this.father = father;
	    this.url = url;
	    this.listener = listener;
	    this.isComUrlParams = isComUrlParams;
	    this.headers = headers;
	    this.postData = post;
	    this.respClass = resp;
	    
	}

	// dia:   null - create new
	public void startLoad(ProgressDialog dia, String cer_asset_url) {
		this.cer_asset_url = cer_asset_url;
		startLoad( dia);
	}
	
	public void startLoad() {
		startLoad(null );
	}
	
	/**
	 * With null, a new dialog is built on father. The cancel handlers are installed before the
	 * thread starts, so they may run while request is still null.
	 */
	public void startLoad(ProgressDialog dialog) { 
		if (dialog == null) {
			myDialog = new ProgressDialog(father );
		}else{
			myDialog = dialog;
		}
		myDialog.setTitle(father.getString(R.string.network_load_data));
		myDialog.setMessage(father.getString(R.string.network_loading));
		myDialog.setIndeterminate(true);
		myDialog.setCancelable(true);
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.setOnCancelListener(new  DialogInterface.OnCancelListener( ) {
	        @Override  public void onCancel(DialogInterface dialog) {
	        	isrunning = false;
	        	if (request != null) {
	    			request.stop();
	    		} 
	        	free();
        }});
		myDialog.setOnKeyListener(new  DialogInterface.OnKeyListener( ) {			            
            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every key is consumed by returning true; only Back cancels, the same way
                // onCancel does.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                	isrunning = false;
                	if (request != null) {
            			request.stop();
            		} 
                	free();
                } return true; }
        });
		myDialog.show();
		startBackgroundLoad();
	}
	public void startBackgroundLoad(String cer_asset_url) {
		this.cer_asset_url = cer_asset_url;
		startBackgroundLoad();
	}
	
	// 直接传输提数据到后台
	public void startBackgroundLoad() {
		isrunning = true;
		new Thread(this).start();
	}	

	// 后台运行中
	public void run() {
		// Cleared so a reply left from an earlier run on the same loader is not read.
		response = null;
		J_BaseResp jbr = new J_BaseResp();
		try{
			// Token 获取 
			if (isrunning) {
				 postData.TokenKey = getToken(); 
				 if (Utils.isEmptyOrNull(postData.TokenKey ) ) {
					 // A cached token is never empty, so reaching here means updateToken ran and
					 // response holds its session reply.
					 callback(phander, 100003, jbr.setRcode(RstCode.Error  ).setRMes(  response.statusCode +response.content) );
					 return;
				 }
			}
			
			// 用户登录
			if (isrunning && checkLogin()) return;
			
			// 载入链接
			if (isrunning) {
				loadPage();
				int errorcode  = response.statusCode;
				if (errorcode != HttpStatus.SC_OK  ) {
					callback(phander, errorcode, jbr.setRcode(RstCode.Error ).setRMes( response.content)  );
			    	return;
				}
				// respClass must be J_BaseResp or a subclass; otherwise the cast throws, as does
				// needUpdateToken on a null parse of an empty body, and both end in the 19999
				// callback.
				jbr = (J_BaseResp) new Gson().fromJson(response.content , respClass );
				if( ! jbr.needUpdateToken()  ) {
					callback(phander, HttpStatus.SC_OK  , jbr);
			    	return;
				}
			}
			
			// Token 第二次获取
			if (isrunning && jbr.needUpdateToken() ) {
				GSApplication gsapp = (GSApplication)father.getApplicationContext();
				// Always asks the server for a new session, since the cached token was just
				// refused.
				postData.TokenKey = updateToken(gsapp);  
				if (Utils.isEmptyOrNull(postData.TokenKey)  ) { 
					callback(phander, 100004, jbr.setRcode(RstCode.Error  ).setRMes(  response.statusCode +response.content) );
					return;
				 }
			}
        
			// 再次访问链接
			if (isrunning) {
				// Last attempt: the reply is delivered as is, even if it again asks for a token
				// refresh.
				loadPage();
				int errorcode  = response.statusCode;   
				if (errorcode == HttpStatus.SC_OK  ) {
					callback(phander, HttpStatus.SC_OK, (J_BaseResp) new Gson().fromJson(response.content , respClass ));
			    	return;
				}else {
					callback(phander, errorcode, jbr.setRcode(RstCode.Error ).setRMes( response.content));
				}
				return;
			}
		}catch( Exception e) {
			e.printStackTrace();
		}
		
		// Reached after any exception, or when isrunning was already false so every step was
		// skipped; doCallback then turns the code into -6.
		callback(phander,  19999, new J_BaseResp().setRcode(RstCode.Error).setRMes(father.getString(R.string.network_undefined_error))  );
	}

	public void free() {
		if (myDialog != null && myDialog.isShowing()) { 
			myDialog.dismiss();
			myDialog = null;
		}
		isrunning = false;
	}
	
	private void loadPage() { 
		request = postData == null?
		  new HTTPRequest(father, url, headers, isComUrlParams, cer_asset_url ):
		  new HTTPRequest(father, url, headers, isComUrlParams, postData.getPostEntity(), cer_asset_url );
		response = request.fetch();
	}
	
	private String getToken() {
		String token ;
		GSApplication gsapp = (GSApplication)father.getApplicationContext();
		token = gsapp.getToken();
		if (Utils.isEmptyOrNull(token) ) {
			token = updateToken(gsapp);
		} 
		return token;
	}
	
	/**
	 * Posts an empty session request to the SessionV2 endpoint. On 200 with a non-empty body the
	 * session is stored in GSApplication and the token read back; otherwise null is returned and
	 * run() reports an error.
	 */
	private String updateToken(GSApplication gsapp) {
		String token = null;
		J_SessionReq sReq = new J_SessionReq();  
	
		HTTPRequest tokenRQ = new HTTPRequest(father,APIManager.getApiUrl(APIType.SessionV2), headers, isComUrlParams, sReq.getPostEntity(), cer_asset_url );
		response = tokenRQ.fetch();
		if (   response.statusCode == HttpStatus.SC_OK &&	Utils.isNotEmpty(response.content)) {
			J_SessionResp session = new Gson().fromJson( response.content, J_SessionResp.class	);
			gsapp.updateSession(session);
			token = gsapp.getToken();
		}  
		return token;
	}
	
// 登录
	public interface LoginListener { void onLoginSuccess(); void onLoginFailed(); void onCancel();}
	
	/**
	 * Returns true only when the API type needs a user who is not logged in: it tries
	 * ui.autoLogin, and if that returns false registers a listener with LoginActivity and opens
	 * the login screen. A missing saved user counts as logged out.
	 */
	private boolean checkLogin() {
		if(APIManager.needLogin(apiType) ) {
			J_UserInfo ui = J_UserInfo.getUserInfo(father);
			if(ui== null) ui = new J_UserInfo();
			if(!ui.islogin() ) {  
				boolean doAutologin = ui.autoLogin(father, 
						new LoginListener() {
					@Override public void onLoginSuccess() {
						// free() clears the old dialog and flag, then startLoad runs the whole
						// sequence again from getToken.
						free();
						startLoad();
						
					} @Override public void onLoginFailed() {
						callback(phander, 100002, 
								new J_BaseResp().setRcode(RstCode.Error ).setRMes( father.getString(R.string.login_failed ) )  );
					}@Override public void onCancel() {
						callback(phander, 100001, 
								new J_BaseResp().setRcode(RstCode.Error ).setRMes( father.getString(R.string.login_cancel ) )  );
					}});
					if (!doAutologin) { 
						LoginActivity.setFatherLoginListener( 
							new LoginListener() {
							@Override public void onLoginSuccess() {
								free();
								startLoad();
							} @Override public void onLoginFailed() {
								callback(phander, 100002, 
										new J_BaseResp().setRcode(RstCode.Error ).setRMes( father.getString(R.string.login_failed ) )  );
							}	
							@Override public void onCancel() {
								callback(phander, 100001, 
										new J_BaseResp().setRcode(RstCode.Error ).setRMes( father.getString(R.string.login_cancel ) )  );
							}});
						Intent intent = new Intent();
						intent.setClass(father, LoginActivity_.class);
						father.startActivity(intent);
					}
			return true;
			}
		}
		return false;
	}
	
	//------------------------ listener
	public interface PageLoadListener {   // 回调函数 
        /**
         * state is the HTTP status or a local code: -6 cancelled, 100001 login cancelled, 100002
         * login failed, 100003 and 100004 first and second token fetch failed, 19999 exception.
         */
        void networkcallback(int state, J_BaseResp respdata );
    }

	
	public void onUpdateDiaMes(String info) {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.setMessage(info);
		}
	}
	 
	
	//-------------------------------msg
	
	private void callback(Handler h, final int errorcode, final J_BaseResp resp) {  
		 // Handler.post queues the runnable on the handler's Looper, so doCallback runs there, not
		 // on the worker.
		 synchronized (h) {
			 h.post(new Runnable( ) {
				 @Override public void run() { 
					 doCallback(  errorcode,   resp);
			 }  });
		 }
	}
	
	/**
	 * If isrunning is false the load was cancelled: the code becomes -6 and resp's code and
	 * message are overwritten. free() runs even with no listener.
	 */
	private void doCallback(   int errorcode, J_BaseResp resp ) { 
		if (listener != null ) {
			if (!isrunning) {
				errorcode = -6 ;
				resp.setRcode(RstCode.Error).setRMes(father.getString(R.string.network_cancel ));
			}
			listener.networkcallback( errorcode, resp);
		}
		free();
	}
	
	 /**
	 * @param errorcode 
	 * @param base 
	 * @return 判断 false: 用户在线等待错误  
	 */
	public static boolean checkComError( int errorcode, J_BaseResp base , Context context, String errorMes  ) {
		if ( errorcode!= HttpStatus.SC_OK) {
	    	switch( errorcode ) { 
	    	// Falls through to 100001, so a user or login cancel shows no message box.
	    	case -6:
	    		
	    	case 100001:
	    		break;
	    	case HttpStatus.SC_MOVED_TEMPORARILY: 
	    		SYSTools.showInfoBox(context.getString(R.string.network_redirection ) , context);
	    		break;
 	    				
	    	default: 
	    		SYSTools.showInfoBox(context.getString(R.string.link_timeout ) , context );
	    		break;
	    	}
		}else {
			if (base != null)  return true; 
			else SYSTools.showInfoBox( new StringBuilder(String.valueOf(errorMes) ).append(context.getString(R.string.network_error_empty )  ).toString(), context);
		}
		return false;
	}
}
