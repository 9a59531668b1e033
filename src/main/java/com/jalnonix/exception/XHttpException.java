/*
 * Checked exception for failed network requests, created with or without a message.
 */
package com.jalnonix.exception;

/**
 * 网络请求异常
 */
public class XHttpException extends XException {

    private static final long serialVersionUID = 6796382160759882081L;

    public XHttpException() {
        super();
    }

    public XHttpException(String msg) {
        super(msg);
    }

}
