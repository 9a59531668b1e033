/*
 * Declares a logging contract: one method per level taking a tag and message, a println taking a
 * numeric priority, plus open and close.
 */
package com.jalnonix.logger;

public interface XILogger {

    // 这里的方法和 Android 系统的 Log 类名保持一致
    public void v(String tag, String msg);

    public void d(String tag, String msg);

    public void e(String tag, String msg);

    public void i(String tag, String msg);

    public void w(String tag, String msg);

    public void println(int priority, String tag, String msg);

    public void open();

    public void close();

}
