/*
 * Application subclass that stores itself in the static instance field before the base class's
 * onCreate runs, then logs that initialization finished.
 */
package com.zenlator.hzhm;

import android.app.Application;
import android.util.Log;

import com.pelnoria.union.android.TowerUnionApplication;

public class InitSDK extends TowerUnionApplication {
    public static String TAG = "CrazyMonkey";
    public static Application instance;
    final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    final String UMENG_APPSECRET = "YOUR_UMENG_APPSECRET";

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();

        Log.e(TAG, "UMENG PUSH SDK INIT OVER");
    }
}
