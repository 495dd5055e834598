/*
 * Reads device, network, package and process information through a Context and compares version
 * strings. Every method is static and independent; the only state is the fallback device id
 * written once to the app's preferences, and some lookups give "" instead of throwing.
 */
package com.pelnoria.union.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;

import com.pelnoria.union.android.TowerUnionConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备与应用信息工具类
 */
public class SDKTools {

    /**
     * The device id: ANDROID_ID, or where the system gives none, an id made once and kept in
     * the app's preferences.
     */
    public static String GetIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID is preferred whenever the system gives a non-empty one.
        if (!isNullOrEmpty(id)) {
            return id;
        }
        // The fallback id lives under "device_id" in the private "TowerUnion" preferences, so it
        // is made once (32 hex digits) and returned again after restarts; apply writes it in the
        // background.
        SharedPreferences preferences = context.getSharedPreferences("TowerUnion", Context.MODE_PRIVATE);
        id = preferences.getString("device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String GetTime() {
        // Fourteen digits from year down to second in the device's time zone; Locale.US keeps the
        // digits ASCII.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service or no active network gives false.
        return info != null && info.isConnected();
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String GetVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The promotion (CPS) id of this package, from the SDK settings.
     */
    public static String GetCPSID(Context context) {
        // "" when the setting is absent.
        return TowerUnionConfig.getInstance().getSDKParamValue("CPSID");
    }

    /**
     * @return true when the server's version is newer than the installed one, comparing the
     * dot-separated parts as numbers ("1.10" is newer than "1.9")
     */
    public static boolean CompareVersion(String installed, String server) {
        // The dot is escaped because split takes a regular expression.
        String[] local = installed.split("\\.");
        String[] remote = server.split("\\.");
        // Runs to the longer length with missing parts as 0: "1.9" against "1.10" stops at part 1
        // (9 against 10) and gives true, "1.2" against "1.2.0" is equal and gives false, and a
        // non-numeric part throws NumberFormatException.
        for (int i = 0; i < Math.max(local.length, remote.length); i++) {
            int l = i < local.length ? Integer.parseInt(local[i].trim()) : 0;
            int r = i < remote.length ? Integer.parseInt(remote[i].trim()) : 0;
            if (l != r) {
                return r > l;
            }
        }
        return false;
    }

    /**
     * The name of this app's running process, or its package name where the system lists none.
     */
    public static String getAppProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The entry is found by this process's pid; a null manager or list falls through
                // to the package name.
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
