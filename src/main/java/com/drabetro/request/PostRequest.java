/*
 * POST variant: addParam queues name/value pairs, and buildRequest sends them as a UTF-8 form
 * body. The target is the url field, or the uri built from the inherited builder when url is
 * empty.
 */
package com.drabetro.request;

import android.util.Log;

import com.drabetro.util.AppUtils;
import com.drabetro.util.Decoder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;

/***
 * POST请求实现
 */
public class PostRequest extends BaseRequest {

	/**
	 * Raw list of NameValuePair kept in insertion order, which is the order the form fields are
	 * encoded in.
	 */
	private List params = new ArrayList();
	@Override
	protected HttpRequestBase buildRequest() {
		String url = "";
		if(this.url != null && !this.url.equals(""))
		{
			url = this.url;
		}else{
			url = uriBuilder.build().toString();
		}
		HttpPost httpPost = new HttpPost(url);
        try {
        	if(params != null)
            {
        		UrlEncodedFormEntity uEntity = new UrlEncodedFormEntity(params, "UTF-8");
                    int length = params.size();
                    for(int i=0;i<length;i++)
                    {
                    	String paramsKey = ((NameValuePair)params.get(i)).getName();
                    	String paramsValue = ((NameValuePair)params.get(i)).getValue();
                    	AppUtils.noOp("paramsKey: ", paramsKey + "");
                    	AppUtils.noOp("paramsValue: ", paramsValue + "");
                    }
                httpPost.setEntity(uEntity);
                // Emptied once the entity is attached, so a second build from the same instance
                // posts no parameters unless addParam is called again.
                params.clear();
            }
        } catch (UnsupportedEncodingException e) {
            // On this failure the request is still returned, but without a body.
            Log.e("post", "error,unsupported encoding");
        }
		return httpPost;
	}

	/**
	 * value must be non-null. It is encoded by Decoder.encodeValue when Decoder classifies its
	 * class as primitive or wrapper, otherwise by toString, and the pairs are sent in the order
	 * added.
	 */
	public BaseRequest addParam(String key, Object value) {
		if (Decoder.isPrimitive(value.getClass()) || Decoder.isWrapperType(value.getClass()))
			params.add(new BasicNameValuePair(key, Decoder.encodeValue(value)));
		else
			params.add(new BasicNameValuePair(key, value + ""));
		return this;
	}

}
