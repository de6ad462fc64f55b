/*
 * Checks whether the device can locate itself and, if not, sends the user to the system location
 * settings with a toast explaining why.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Toast;

/**
 * GPS 开关检测
 */
public class GPShelper {

    /**
     * GPS 或网络定位任一开启即可定位
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no location service available, location counts as off.
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 打开系统定位设置页，返回时调用方的 onActivityResult 会再检查一次
     */
    public static void openGPSSettings(Activity activity) {
        Toast.makeText(activity, "请打开GPS定位", Toast.LENGTH_SHORT).show();
        // Request code 0 is what the caller's onActivityResult receives when the user comes back
        // from settings.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
    }
}
