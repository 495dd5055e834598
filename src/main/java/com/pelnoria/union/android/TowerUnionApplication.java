package com.pelnoria.union.android;

import android.app.Application;

/**
 * Base application of a game that uses the union SDK: loads the SDK settings at start-up.
 */
public class TowerUnionApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TowerUnionConfig.getInstance().init(this);
    }
}
