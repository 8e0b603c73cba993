package com.yg.utils.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The live activities, in the order they were created (BaseActivity adds and removes them). */
public class ActivitiesHelper {
    private static final ActivitiesHelper INSTANCE = new ActivitiesHelper();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivitiesHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The last added activity that is not finishing, or null. */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return null;
    }

    public void closeAll() {
        for (Activity activity : snapshot()) activity.finish();
    }

    /** Finishes every live activity of the class. */
    public void closeTarget(Class<?> target) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() == target) activity.finish();
        }
    }

    /** Finishes every live activity except those of the class. */
    public void closeExcept(Class<?> kept) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() != kept) activity.finish();
        }
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(activities);
    }
}
