// Stand-in for the platform's shared library com.ai.bss.infrastructure, which no registry serves.
package com.ai.bss.infrastructure.protocol;

public class ResponseResult {
    private boolean success;
    private String message;
    private Long total;
    private Object data;

    private ResponseResult(boolean success, String message, Long total, Object data) {
        this.success = success;
        this.message = message;
        this.total = total;
        this.data = data;
    }

    public static ResponseResult sucess() {
        return new ResponseResult(true, null, null, null);
    }

    public static ResponseResult sucess(Object data) {
        return new ResponseResult(true, null, null, data);
    }

    public static ResponseResult sucess(long total, Object data) {
        return new ResponseResult(true, null, total, data);
    }

    public static ResponseResult error(String message) {
        return new ResponseResult(false, message, null, null);
    }

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public Long getTotal() { return total; }
    public Object getData() { return data; }
}
