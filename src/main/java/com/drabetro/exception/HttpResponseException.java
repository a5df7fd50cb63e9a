/*
 * An HttpException subtype with only the default constructor and no message.
 */
package com.drabetro.exception;

import org.apache.http.HttpException;

public class HttpResponseException extends HttpException
{}
