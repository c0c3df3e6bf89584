// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves.
package com.fm.openinstall.result;

/** A server answer: status, code, message and data (JSON text). */
public class ApiResult {
    private final ResultCode status;
    private final int code;
    private final String message;
    private final String data;

    public ApiResult(ResultCode status, int code, String message, String data) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public ResultCode getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
