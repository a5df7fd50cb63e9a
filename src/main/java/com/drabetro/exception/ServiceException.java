/*
 * A checked exception whose detail message is optional.
 */
package com.drabetro.exception;

public class ServiceException extends Exception
{
    public ServiceException(){
    }

    public ServiceException(String detailMessage) {
        super(detailMessage);
    }
}
