/*
 * A checked exception with no members; the model constructors that parse JSON declare it.
 */
package com.drabetro.exception;

public class DataException extends Exception
{}
