/*
 * Keeps a static list of weak references to activities. Each add first prunes entries whose
 * activity was collected, destroyed or is the one being added, so an activity appears once and the
 * list never keeps an activity alive.
 */
package com.example.Assistant.system.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开过的 Activity（弱引用，已销毁的自动清掉）
 */
public class ActivityManage {

    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next().get();
            if (item == null || item.isDestroyed() || item == activity) {
                iterator.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
