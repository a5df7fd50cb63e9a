/*
 * A checked exception with a fixed built-in message; NewsDetail throws it on an empty image array.
 */
package com.drabetro.exception;

public class NoNewDataException extends Exception
{
    public NoNewDataException()  {
        super("暂无新数据");
    }
}
