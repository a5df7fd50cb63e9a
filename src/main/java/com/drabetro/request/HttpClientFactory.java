/*
 * Builds a new Apache DefaultHttpClient that speaks HTTP/1.1 with a UTF-8 content charset and
 * fixed connect and read timeouts. Each call returns a separate client; nothing is cached or
 * shared.
 */
package com.drabetro.request;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 每个请求对象一个HttpClient（BaseRequest构造时创建），带连接和读取超时
 */
public class HttpClientFactory {
	/** 连接超时（毫秒） */
	private static final int CONNECTION_TIMEOUT = 10000;
	/** 读取超时（毫秒） */
	private static final int SO_TIMEOUT = 20000;

	public static HttpClient createClient() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// Default charset for request content that does not name its own.
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// A connection not established within 10 s fails with a timeout exception.
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		// A read that waits more than 20 s for data fails with a socket timeout.
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		return new DefaultHttpClient(params);
	}
}
