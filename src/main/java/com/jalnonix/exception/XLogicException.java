/*
 * Checked exception holding an integer code from a backend result; the no-argument constructor
 * leaves the code at 0.
 */
package com.jalnonix.exception;

/**
 * 业务逻辑异常，携带后台返回的错误码
 */
public class XLogicException extends XException {

    private static final long serialVersionUID = 6796382160759882091L;

    private int code;

    public XLogicException() {
    }

    public XLogicException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
