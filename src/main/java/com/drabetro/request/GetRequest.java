/*
 * GET variant: query parameters go onto the inherited uri builder, and the request targets the url
 * field instead when that is non-empty.
 */
package com.drabetro.request;

import android.util.Log;

import com.drabetro.util.Decoder;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * GET请求实现
 */
public class GetRequest extends BaseRequest {

	@Override
	protected HttpRequestBase buildRequest() {
		String url = "";
		if(this.url != null && !this.url.equals(""))
		{
			url = this.url;
		}else{
			url = uriBuilder.build().toString();
		}
		Log.d("HttpRequest", "Request with GET to" + url);
		return new HttpGet(url);
	}

	/**
	 * Needs setUriBuilder first and a non-null value. Values whose class Decoder treats as
	 * primitive or wrapper go through Decoder.encodeValue, numeric ones through toString, and
	 * anything else is cast to String.
	 */
	public BaseRequest addParam(String key, Object value) {
		if (Decoder.isPrimitive(value.getClass()) || Decoder.isWrapperType(value.getClass())) 
			uriBuilder.appendQueryParameter(key, Decoder.encodeValue(value));
		else if(Decoder.isNumeric(value.getClass()))
			uriBuilder.appendQueryParameter(key, value + "");
		else
			uriBuilder.appendQueryParameter(key, (String)value);
		return this;
	}

}
