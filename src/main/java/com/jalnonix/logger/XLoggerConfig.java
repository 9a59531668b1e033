/*
 * Holds a static, non-final DEBUG flag, true unless reassigned at runtime.
 */
package com.jalnonix.logger;

public class XLoggerConfig {
    public static boolean DEBUG = true;
}
