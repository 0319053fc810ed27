/*
 * Two checks against the system: whether a set of runtime permissions is granted, and whether a
 * given service class is running.
 */
package com.rallaria.speedbooster.musicspeed.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;

public class Permission {
    public static int checkPermission(String[] permission, Context context) {
        int result = 0;
        // Sums each result: granted is 0 and denied is -1, so 0 means all are granted, two denied
        // out of three gives -2, and an empty array gives 0.
        for (String s : permission) {
            result = result + ContextCompat.checkSelfPermission(context, s);
        }
        return result;
    }
    public static boolean checkServiceRunning(Class<?> cls,Context context){
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(service.service.getClassName())) {
                isServiceRunning = true;
            }
        }
        return isServiceRunning;
    }
}
