/*
 * Tracks whether any of the app's activities is visible by counting start and stop callbacks for
 * the whole Application. register stores the listener and hooks the callbacks in, and from then on
 * every activity shares the single counter. The counter begins at 0, so register needs to run
 * before any activity starts. An activity already started when register runs would later be
 * stopped without ever having been counted.
 */
package com.raldara.BaseUtil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app's foreground watcher: counts started activities and reports when
 * the app comes to the front (0 -> 1) or goes to the back (1 -> 0).
 */
public class AppFrontBackHelper {

    private OnAppStatusListener mOnAppStatusListener;
    /**
     * Counts activities between onStart and onStop. Example: A starts (1, onFront), B starts (2),
     * A stops (1). Moving between screens therefore never reaches 0, because the new screen starts
     * before the old one stops.
     */
    private int activityStartCount = 0;

    public void register(Application application, OnAppStatusListener listener) {
        // May be null; both callbacks check it before calling.
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            // Fires only on the 0 -> 1 step, not on every activity start.
            if (activityStartCount == 1 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // Fires only when the last visible activity stops.
            if (activityStartCount == 0 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
