// Stand-in for the maker's shared com.tool.network library: runs one HTTPRequest on a new thread
// and hands the status and body to a listener on the main thread, written from the app's calls.
package com.tool.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class PageLoadThread implements Runnable {

	public interface PageLoadListener {
		void networkcallback(int errorcode, String page);
	}

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private Context father;
	private String url;
	private PageLoadListener listener;
	private Header[] headers;
	private boolean isComUrlParams;
	private HttpEntity post;

	public PageLoadThread(Context father, String url, PageLoadListener listener, Header[] headers,
			boolean isComUrlParams, HttpEntity post) {
		this.father = father;
		this.url = url;
		this.listener = listener;
		this.headers = headers;
		this.isComUrlParams = isComUrlParams;
		this.post = post;
	}

	public void startBackgroundLoad() {
		new Thread(this, "PageLoadThread").start();
	}

	@Override
	public void run() {
		final HTTPResponse resp = new HTTPRequest(father, url, headers, isComUrlParams, post, null).fetch();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.networkcallback(resp.statusCode, resp.content);
			}
		});
	}
}
