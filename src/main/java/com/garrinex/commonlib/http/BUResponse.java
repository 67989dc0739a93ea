package com.garrinex.commonlib.http;

/**
 * The server's reply envelope {"code":"0","msg":"…","data":…}; code "0" means success.
 */
public class BUResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }
}
