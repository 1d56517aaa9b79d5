/*
 * Keeps static lists of live Activity instances so that any screen can close other screens or the
 * whole app. add replaces an older entry with the same local class name before appending, and
 * remove drops one entry on request. finishAllActivity and finishProgram call finish on every
 * entry of activityList, and finishProgram then kills the app's own process. mainActivity is a
 * separate list, filled by addMainActivity and emptied by finishMainActivity. Errors go to
 * CatchExceptionHandler instead of being thrown.
 */
package com.melmevik.utils;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackControlUtil {
    /**
     * Shared by all callers. Entries leave only through remove or add, because neither finish
     * method clears this list.
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
    public static List<Activity> mainActivity = new ArrayList<Activity>();

    // 移除Activity方法
    public static void remove(Activity activity) {
        try {
            // List.remove(Object) drops only the first matching entry, and does nothing if the
            // activity is absent.
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    // 添加Activity方法，先移除同类名的旧实例
    public static void add(Activity activity) {
        try {
            for (int i = 0; i < activityList.size(); i++) {
                // Matching is by local class name, not by identity, so a new instance of the same
                // screen pushes out the stored one.
                if (activityList.get(i).getLocalClassName().equals(activity.getLocalClassName())) {
                    activityList.remove(i);
                }
            }
        } catch (Exception e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        // Logs the class names still held before the new entry is appended.
        for (int i = 0; i < activityList.size(); i++) {
            Log.i("lOG", "CLASSNAME------->" + activityList.get(i).getLocalClassName());
        }
        activityList.add(activity);
    }

    public static void addMainActivity(Activity activity) {
        mainActivity.add(activity);
    }

    // 遍历所有Activity并finish，然后结束进程
    public static void finishProgram() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            // Runs only after every stored activity has been asked to finish.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    // 遍历所有Activity并finish
    public static void finishAllActivity() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    // 遍历所有主Activity并finish
    public static void finishMainActivity() {
        try {
            // Finished activities leave mainActivity, so the static list holds none of them.
            for (Activity activity : mainActivity) {
                activity.finish();
            }
            mainActivity.clear();
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }
}
