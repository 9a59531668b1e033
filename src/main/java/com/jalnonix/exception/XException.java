/*
 * Base checked exception of the library, created with or without a message.
 */
package com.jalnonix.exception;

/**
 * @Description:  自定义基础异常类
 */
public class XException extends Exception {

    private static final long serialVersionUID = 1L;

    public XException() {
        super();
    }

    public XException(String detailMessage) {
        super(detailMessage);
    }
}
