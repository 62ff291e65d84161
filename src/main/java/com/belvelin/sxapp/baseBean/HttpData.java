/*
 * Holds the three fields of an answer, with getters only. isOk compares code with 0 alone, so
 * neither msg nor data decides success.
 */
package com.belvelin.sxapp.baseBean;

/**
 * The envelope of every answer: code 0 is success, msg a message for the user, data the payload.
 */
public class HttpData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == 0;
    }
}
