/*
 * Holds process-wide state: the running instance in a static field, the latest server response
 * overall and per response class, the last right-menu title bar action, and the session. One image
 * loader is shared by the static image methods; whichever of them runs first creates it. These
 * methods depend on self, which is set only once onCreate has run.
 */
package com.jalbenex.gamesultan;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.img.loader.ImageLoader;
import com.img.loader.ImageWorker;
import com.jalbenex.gamesultan.json.J_BaseResp;
import com.jalbenex.gamesultan.json.J_SessionResp;
import com.tool.utils.LogUtil;
import com.tool.utils.SYSTools;
import com.ui.titbar.TitBarAction;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GSApplication extends Application {
	private static GSApplication self;
	/**
	 * Overwritten by every setBaseResp call, whatever the response type.
	 */
	private J_BaseResp baseResp;
	/** The last response stored of each type, so a rebuilt screen finds its own. */
	private final Map<Class<?>, J_BaseResp> lastResps = new HashMap<Class<?>, J_BaseResp>();
    private static ImageLoader mWaterFallImageLoader;
    private TitBarAction mRmenuSelect;
    private J_SessionResp mSession;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		self = this;
		LogUtil.e("====  ==", "GSApplication init oncreate");
	}
	
	public J_BaseResp getBaseResp() {
		return baseResp;
	}


	/**
	 * Lookup is by exact runtime class, so a response stored as a subclass is not found under its
	 * parent class. When nothing is stored, the result is null.
	 */
	public <T extends J_BaseResp> T getBaseResp(Class<T> type) {
		return type.cast(lastResps.get(type));
	}

	public void setBaseResp(J_BaseResp baseResp) {
		this.baseResp = baseResp;
		// baseResp must be non-null, because its class becomes the key. A later response of the
		// same class replaces the earlier one.
		lastResps.put(baseResp.getClass(), baseResp);
	}
	
	
	public void setRMenuSelect(TitBarAction type){
		mRmenuSelect = type;
	}
	
	public TitBarAction getRmenuSelect(){
		return mRmenuSelect;
	}

	/**
     * 加载水瀑流图片
     * @param picUrl
     * @param imageView
     * @param listener
     */
    public static void loadBitmap(String picUrl, ImageView imageView,ImageWorker.ImgLoadListener listener,int cachetype){
        // Created on first use by this method or downloadandsaveBitmap, with the same settings,
        // and then reused.
        if(mWaterFallImageLoader == null){
        	mWaterFallImageLoader = new ImageLoader(self);
        	mWaterFallImageLoader.setLoadingImage(R.drawable.imgloading);
        	mWaterFallImageLoader.setFailedImage(R.drawable.imgloadingfail);
        	mWaterFallImageLoader.setExitTasksEarly(false);
        }
        mWaterFallImageLoader.loadImage(picUrl, imageView,listener,cachetype);
    }
      
    /**
     * 下载并保存全部游戏图标
     */
    public static void downloadandsaveBitmap(){
        if(mWaterFallImageLoader == null){
        	mWaterFallImageLoader = new ImageLoader(self);
        	mWaterFallImageLoader.setLoadingImage(R.drawable.imgloading);
        	mWaterFallImageLoader.setFailedImage(R.drawable.imgloadingfail);
        	mWaterFallImageLoader.setExitTasksEarly(false);
        }
        mWaterFallImageLoader.downLoadImage("http://www.images.example/images/mobileappimages/allgamesicon.png", new ImageWorker.ImgLoadListener() {

			@Override
			public void progress(int per) {
			}

			@Override
			public void finished(Bitmap result, int errorcode) {
				// A null bitmap means nothing is saved. An IO failure while saving is only logged.
				if (result != null) {
					try {
						SYSTools.saveBitmap(self, result, "allgamesicon.png");
					} catch (IOException e) {
						e.printStackTrace();
					}
				
				}
				
			}
			
			@Override
			public void canceled() {
			}
		});
        
    }
    
    public static void clearBitmap(boolean isAll){
    	// Does nothing until one of the image methods has created the loader.
    	if (mWaterFallImageLoader != null)
    		mWaterFallImageLoader.getImageCache().clearCaches(isAll);
    }

	public String getToken() {
		// null until updateSession has been given a session.
		return mSession == null ? null : mSession.TokenKey;
	}
	
	public void updateSession(J_SessionResp session) {
		mSession = session;
	}

}
