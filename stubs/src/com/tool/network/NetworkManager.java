// Stand-in for the maker's shared com.tool.network library: the JSON content-type header, written
// from the app's calls.
package com.tool.network;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class NetworkManager {
	public static Header[] ContentType = new Header[] { new BasicHeader("Content-Type",
			"application/json; charset=utf-8") };
}
