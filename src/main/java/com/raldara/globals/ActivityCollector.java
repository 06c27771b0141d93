package com.raldara.globals;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activity stack: the open screens, so that one can be closed by
 * its class or all at once.
 */
public class ActivityCollector {

    private static ActivityCollector instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static synchronized ActivityCollector getAppManager() {
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Closes any earlier screen of the same class, then keeps this one.
     */
    public void addNewActivity(Activity activity) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a != activity && a.getClass() == activity.getClass()) {
                activities.remove(a);
                a.finish();
            }
        }
        addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean isHaveActivity(Class<?> cls) {
        for (Activity a : activities) {
            if (a.getClass().equals(cls) && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open screen of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass().equals(cls)) {
                activities.remove(a);
                a.finish();
            }
        }
    }

    /**
     * Finishes every open screen; the caller starts the next one itself.
     */
    public void AppExit(Context context) {
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }
}
