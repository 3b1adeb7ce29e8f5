/* Stand-in for the maker's Android framework (cyberwayframework2_0), which no registry serves:
 * only the members the app calls, written from those callers. */
package com.cn.org.cyberwayframework2_0.classes.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The open activities, in the order they were created; the app's base screen registers them. */
public class ActivityTask {

    private static final ActivityTask INSTANCE = new ActivityTask();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTask getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity of the given classes. */
    public void finishActivity(Class<?>... classes) {
        List<Class<?>> finish = Arrays.asList(classes);
        for (Activity activity : new ArrayList<>(activities)) {
            if (finish.contains(activity.getClass())) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /** Finishes every open activity except those of the given class. */
    public void finishOtherActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /** Finishes every open activity. */
    public void exitApk() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
