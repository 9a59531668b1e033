/*
 * Checked exception carrying a message, for a file that already exists.
 */
package com.jalnonix.exception;

/**
 * 文件已存在异常
 */
public class XFileAlreadyExistException extends XException {

    private static final long serialVersionUID = 1L;

    public XFileAlreadyExistException(String message) {
        super(message);
    }

}
