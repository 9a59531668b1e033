/*
 * Checked exception for token problems, created with or without a message.
 */
package com.jalnonix.exception;

public class XTokenException extends XException {

    private static final long serialVersionUID = 1L;

    public XTokenException() {
        super();
    }

    public XTokenException(String msg) {
        super(msg);
    }
}
