/*
 * Tracks open activities in a singleton list so code can fetch the newest one, finish a given one,
 * or finish them all. The static helpers forward to ScreenManager; the list is created on the
 * first push, and currentActivity returns null before that or once the list is empty.
 */
package com.garrinex.commonlib.utils;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedList;

public class ActivityUtil {
    // 获取当前activity的实例
    public static Activity getCurrentAactivity() {
        return ScreenManager.getActivityManager().currentActivity();
    }

    // 删除当前activity,中间的
    public static void removeActivity(Activity activity) {
        ScreenManager.getActivityManager().popActivity(activity);
        Log.v("ScreenManager", "removeActivity ===" + activity + "===");
    }

    // 增加当前的activity
    public static void addActivity(Activity activity) {
        ScreenManager.getActivityManager().pushActivity(activity);
        Log.v("ScreenManager", "addActivity ===" + activity.getClass() + "===");
    }

    // 退出
    public static void exitActivity() {
        ScreenManager.getActivityManager().popAllActivity();
    }

    public static class ScreenManager {

        /**
         * Ordered oldest to newest; the last element is the current activity.
         */
        private LinkedList<Activity> activityStack;
        private static ScreenManager instance;

        public static synchronized ScreenManager getActivityManager() {
            if (instance == null) {
                instance = new ScreenManager();
            }
            return instance;
        }

        public Activity currentActivity() {
            Activity activity = null;
            // Both a missing list and an empty one throw here; the catch turns either into a null
            // result, which popAllActivity uses as its stop signal.
            try {
                activity = activityStack.getLast();
            } catch (Exception e) {
                Log.v("ScreenManager", "Has come to the end ");
            }
            return activity;
        }

        // push an activity onto the stack
        public void pushActivity(Activity activity) {
            if (activityStack == null) {
                activityStack = new LinkedList<Activity>();
            }
            activityStack.add(activity);
            Log.v("ScreenManager", "Push stack item ===" + activity.getClass() + "===");
        }

        // delete an activity
        public void popActivity(Activity activity) {
            if (activity != null) {
                // Finishes the activity as well as forgetting it, so removeActivity closes the
                // screen rather than just untracking it.
                activity.finish();
                Log.v("ScreenManager", "Remove stack item ===" + activity.getClass() + "===");
                activityStack.remove(activity);
            }
        }

        // exit the app, remove all activitys
        public void popAllActivity() {
            // Each pass finishes and removes the newest activity, so the loop ends after as many
            // passes as there are tracked activities.
            while (true) {
                Activity activity = currentActivity();
                if (activity == null) {
                    break;
                }
                popActivity(activity);
            }
        }
    }

}
