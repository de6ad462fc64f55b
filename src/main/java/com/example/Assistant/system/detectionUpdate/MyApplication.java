/*
 * At start-up, creates two folders on external storage and registers lifecycle callbacks. These
 * track the activity most recently created or resumed, which getsActivity returns. The field is
 * cleared only when that same activity is destroyed, so it can be null before the first activity
 * exists and after the tracked one ends.
 */
package com.example.Assistant.system.detectionUpdate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * 应用入口：建好各页面保存文件的目录，记录当前在前台的 Activity，供 HandlerEvent 等弹提示使用。
 */
public class MyApplication extends Application {

    private static Activity sActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // 培训附件、危险源附件（jztech/）和二维码图片（examplecorp/）都直接写进这两个目录
        new File(Environment.getExternalStorageDirectory(), "jztech").mkdirs();
        new File(Environment.getExternalStorageDirectory(), "examplecorp").mkdirs();
        // Registered in onCreate, so every activity created afterwards is tracked.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on creation too, so a new activity is tracked before it reaches onResume.
                sActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming an older activity, for example after going back, points the field at it
                // again.
                sActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared by identity, so destroying a background activity leaves the tracked one
                // in place.
                if (sActivity == activity) {
                    sActivity = null;
                }
            }
        });
    }

    /**
     * May return null, so callers must check before showing anything.
     */
    public static Activity getsActivity() {
        return sActivity;
    }
}
