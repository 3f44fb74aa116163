/*
 * Unchecked exception that carries a message and, optionally, the throwable that caused it.
 */
package com.google.android.appsupport;

public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String msg){
        super(msg);
    }

    public AppRuntimeException(String msg, Throwable t){
        super(msg, t);
    }
}
