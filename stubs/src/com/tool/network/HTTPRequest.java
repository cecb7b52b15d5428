// Stand-in for the maker's shared com.tool.network library: one blocking HTTP request over
// HttpURLConnection (POST of an HttpEntity, else GET), written from the app's calls.
package com.tool.network;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPRequest {
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private String url;
	private Header[] headers;
	private HttpEntity post;
	private volatile HttpURLConnection conn;
	private volatile boolean stopped = false;

	public HTTPRequest(Context context, String url, Header[] headers, boolean isComUrlParams, String cerAssetUrl) {
		this(context, url, headers, isComUrlParams, null, cerAssetUrl);
	}

	/**
	 * isComUrlParams and cerAssetUrl are accepted and not used (the app passes false and null).
	 */
	public HTTPRequest(Context context, String url, Header[] headers, boolean isComUrlParams, HttpEntity post,
			String cerAssetUrl) {
		this.url = url;
		this.headers = headers;
		this.post = post;
	}

	/** Never returns null; a failure gives statusCode -1 and the message as content. */
	public HTTPResponse fetch() {
		try {
			if (stopped)
				throw new IOException("request stopped");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			// A POST is not redirected, so the caller sees the 302 (PageLoader has a message for it).
			conn.setInstanceFollowRedirects(post == null);
			if (headers != null)
				for (Header h : headers)
					conn.setRequestProperty(h.getName(), h.getValue());
			if (post != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				try {
					post.writeTo(out);
				} finally {
					out.close();
				}
			} else {
				conn.setRequestMethod("GET");
			}
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			return new HTTPResponse(code, readAll(in));
		} catch (Exception e) {
			return new HTTPResponse(-1, String.valueOf(e.getMessage()));
		} finally {
			HttpURLConnection c = conn;
			if (c != null)
				c.disconnect();
		}
	}

	/** Aborts the request under way; fetch then returns statusCode -1. */
	public void stop() {
		stopped = true;
		HttpURLConnection c = conn;
		if (c != null)
			c.disconnect();
	}

	private static String readAll(InputStream in) throws IOException {
		if (in == null)
			return "";
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1)
				buf.write(b, 0, n);
			return new String(buf.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
