/*
 * A checked exception whose no-argument constructor supplies a fixed default message; the other
 * constructor takes the caller's message.
 */
package com.drabetro.exception;

public class NoMoreDataException extends Exception
{
    public NoMoreDataException()  {
        super("暂时没有更多数据");
    }

    public NoMoreDataException(String detailMessage) {
        super(detailMessage);
    }
}
