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
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HTTPRequest {
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private Context context;
	private String url;
	private Header[] headers;
	private HttpEntity post;
	private String cerAssetUrl;
	private volatile HttpURLConnection conn;
	private volatile boolean stopped = false;

	public HTTPRequest(Context context, String url, Header[] headers, boolean isComUrlParams, String cerAssetUrl) {
		this(context, url, headers, isComUrlParams, null, cerAssetUrl);
	}

	/**
	 * isComUrlParams is accepted and not used (the app always passes false). cerAssetUrl, when
	 * given, names a certificate in the assets that an https server must chain to.
	 */
	public HTTPRequest(Context context, String url, Header[] headers, boolean isComUrlParams, HttpEntity post,
			String cerAssetUrl) {
		this.context = context;
		this.url = url;
		this.headers = headers;
		this.post = post;
		this.cerAssetUrl = cerAssetUrl;
	}

	/** Never returns null; a failure gives statusCode -1 and the message as content. */
	public HTTPResponse fetch() {
		try {
			if (stopped)
				throw new IOException("request stopped");
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (cerAssetUrl != null && conn instanceof HttpsURLConnection)
				((HttpsURLConnection) conn).setSSLSocketFactory(sslContext().getSocketFactory());
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			// A POST is not redirected, so the caller sees the 302 (PageLoader has a message for it).
			conn.setInstanceFollowRedirects(post == null);
			boolean hasType = false;
			if (headers != null)
				for (Header h : headers) {
					conn.setRequestProperty(h.getName(), h.getValue());
					hasType |= "Content-Type".equalsIgnoreCase(h.getName());
				}
			if (post != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				if (!hasType && post.getContentType() != null)
					conn.setRequestProperty("Content-Type", post.getContentType().getValue());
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

	private SSLContext sslContext() throws Exception {
		InputStream in = context.getAssets().open(cerAssetUrl);
		Certificate cert;
		try {
			cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
		} finally {
			in.close();
		}
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		ks.load(null, null);
		ks.setCertificateEntry("ca", cert);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, tmf.getTrustManagers(), null);
		return ssl;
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
