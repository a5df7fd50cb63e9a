/*
 * Shared base for the GET and POST requests. Each instance gets an HttpClient at construction. A
 * subclass turns the url field or the uri builder into a concrete request, and execute runs it and
 * returns the body as text. Failures inside the request do not reach the caller; they come back as
 * the string "ERROR".
 */
package com.drabetro.request;

import android.net.Uri;
import android.util.Log;

import com.drabetro.androidpad.R;
import com.drabetro.exception.HttpRequestException;
import com.drabetro.util.AppUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

/**
 * 基础请求类<br>
 * 主要申明一些子类必须实现的方法,同时维护httpclient实例
 **/
public abstract class BaseRequest {
    protected Uri.Builder uriBuilder;
    protected String url;
    protected HttpClient client = null;

    public BaseRequest() {
        client = HttpClientFactory.createClient();
    }

    /**
     * 构建http请求
     *
     * @return
     */
    protected abstract HttpRequestBase buildRequest();

    /**
     * Appends type=pad to the given builder before storing it, so setting the same builder twice
     * adds the parameter twice.
     */
    public void setUriBuilder(Uri.Builder uriBuilder) {
        this.uriBuilder = uriBuilder.appendQueryParameter("type", "pad");
    }

    /**
     * Returns the UTF-8 body on status 200 and "ERROR" otherwise. A 404 throws
     * HttpRequestException, which the first catch logs, so the status log is skipped and result
     * keeps its initial value. Protocol, I/O and IllegalStateException failures are swallowed the
     * same way.
     */
    public Object execute() throws ClientProtocolException {
        if ("".equals(uriBuilder)) {
            throw new ClientProtocolException("非法调用，执行请求时必须设置uri对象");
        }

        AppUtils.noOp("uri: ", uriBuilder + "");

        HttpRequestBase request = buildRequest();
        String result = "ERROR";


        try {

            HttpResponse response = client.execute(request);
            int code = response.getStatusLine().getStatusCode();
            /**
             * 判断响应码
             */
            if (HttpStatus.SC_OK == code) {
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
            } else if (HttpStatus.SC_NOT_FOUND == code) {
                Log.d("Request", "Request :target server no responce");
                throw new HttpRequestException(ContextHolder.getContext().getString(R.string.server_does_not_response));
            } else {
                result = "ERROR";
            }
            Log.d("Request", "Request" + code);

        } catch (HttpRequestException e) {
            Log.d("Request", e.getMessage() + "");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {

        }
        return result;
    }
}
