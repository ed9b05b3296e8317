// Stand-in for AppLog's logger callback (closed analytics SDK).
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
