/*
 * Installs itself as the process-wide uncaught-exception handler and chains to the one it
 * replaced. For each crash it turns the stack trace into text, writes it to logcat and posts it to
 * the backend. Only then does it pass the exception on, so the usual crash handling still runs
 * afterwards.
 */
package com.raldara.globals;

import android.content.Context;
import android.util.Log;

import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The app's crash handler: an uncaught exception is logged and sent to the
 * backend's error log, then handed to the handler that was installed before.
 */
public class AppLogHandler implements Thread.UncaughtExceptionHandler {

    private static AppLogHandler instance;
    private Context mContext;
    /**
     * The handler that was installed before initCrashHandler. Null when there was none.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private AppLogHandler() {
    }

    public static synchronized AppLogHandler getInstance() {
        if (instance == null) {
            instance = new AppLogHandler();
        }
        return instance;
    }

    /**
     * Must run before a crash happens. mContext is null until then, and upload_error_log receives
     * it as is.
     */
    public void initCrashHandler(Context context) {
        mContext = context.getApplicationContext();
        // Saved before the replacement on the next line, which would otherwise leave nothing to
        // chain to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        // The full trace, with its "Caused by" sections, is written into the string.
        ex.printStackTrace(new PrintWriter(writer));
        String errorMsg = writer.toString();
        Log.e("AppLogHandler", errorMsg);
        // Both callbacks are empty, so the upload's result is ignored.
        AllModel.getInstance().upload_error_log(mContext, errorMsg, new OkGoCallback() {
            @Override
            public void success(String s) throws Exception {
            }

            @Override
            public void error(String code, String message) {
            }
        });
        // With no earlier handler the method just returns and nothing else reacts to the crash.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
