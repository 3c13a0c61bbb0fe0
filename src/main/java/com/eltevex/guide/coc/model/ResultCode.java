package com.eltevex.guide.coc.model;

/**
 * Outcome of a request, as the "result" object of every ApiResult: code 0 is success.
 */
public class ResultCode {
    public static final int CODE_SUCCESS = 0;

    private int code;
    private String message;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "ResultCode{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
