// Stand-in for the recorder library's RecordManager (com.zlw.main.recorderlib); the app only initialises it.
package com.zlw.main.recorderlib;

import android.app.Application;

/**
 * Holds the application the recorder was set up with. Nothing in the app records through it.
 */
public class RecordManager {

    private static RecordManager instance;

    private Application application;
    private boolean showLog;

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.application = application;
        this.showLog = showLog;
    }
}
