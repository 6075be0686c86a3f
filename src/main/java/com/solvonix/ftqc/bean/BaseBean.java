/*
 * Root of the response models. Each subclass adds its own data field on top of these three
 * strings.
 */
package com.solvonix.ftqc.bean;

/**
 * Fields every response carries; code "0" means success.
 */
public class BaseBean {
    /**
     * A String, so callers test "0".equals(code), which is also false for a null code.
     */
    private String code;
    private String codeMsg;
    private String error;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
