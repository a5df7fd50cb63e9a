/*
 * An HttpException subtype that may carry a detail message or none.
 */
package com.drabetro.exception;

import org.apache.http.HttpException;

public class HttpRequestException extends HttpException
{
    public HttpRequestException() {
    }

    public HttpRequestException(String detailMessage) {
        super(detailMessage);
    }
}
