// Stand-in for the maker's shared com.tool.network library: the status and body of one request,
// written from the app's calls.
package com.tool.network;

public class HTTPResponse {
	/** HTTP status, or -1 when the request failed before a reply. */
	public int statusCode;
	/** The body as UTF-8, or the error message when statusCode is -1. */
	public String content;

	public HTTPResponse(int statusCode, String content) {
		this.statusCode = statusCode;
		this.content = content;
	}
}
