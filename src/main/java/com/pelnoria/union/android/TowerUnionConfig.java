package com.pelnoria.union.android;

import android.content.Context;
import android.util.Log;

import com.pelnoria.union.android.util.FileData;
import com.pelnoria.union.android.util.JJXmlDom;

/**
 * Settings of the union SDK, read from assets/TowerUnionConfig.xml when the application starts.
 * The system property towerunion.beta, where set, takes the place of the file's Beta value, so
 * that one build runs as the mother package or as the channel package.
 */
public class TowerUnionConfig {
    private static final String TAG = "TowerUnionConfig";
    private static TowerUnionConfig instance = null;
    private JJXmlDom config;

    public static TowerUnionConfig getInstance() {
        if (instance == null) {
            instance = new TowerUnionConfig();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            config = new JJXmlDom(FileData.getFromAssets(context, "TowerUnionConfig.xml"));
        } catch (Exception e) {
            Log.e(TAG, "TowerUnionConfig.xml:" + e.getMessage());
        }
    }

    public String getBaseUrl() {
        return getSDKParamValue("BaseUrl");
    }

    public String getGameId() {
        return getSDKParamValue("GameId");
    }

    public String getChannelId() {
        return getSDKParamValue("ChannelId");
    }

    public boolean isBeta() {
        return Boolean.parseBoolean(System.getProperty("towerunion.beta", getSDKParamValue("Beta")));
    }

    /**
     * A value of the settings by its name, or "" when it is not there.
     */
    public String getSDKParamValue(String name) {
        try {
            return config.getAttribute(new String[][]{{"param", "name", name}}, "value");
        } catch (Exception e) {
            return "";
        }
    }
}
