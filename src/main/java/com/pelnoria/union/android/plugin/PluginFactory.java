package com.pelnoria.union.android.plugin;

import android.app.Activity;
import android.util.Log;

import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.util.FileData;
import com.pelnoria.union.android.util.JJXmlDom;

/**
 * Makes the channel plugins that assets/TowerUnionPlugins.xml names for each plugin type
 * (PluginType), with the game's Activity.
 */
public class PluginFactory {
    private static final String TAG = "PluginFactory";
    private static PluginFactory instance = null;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * @return the plugin for this type, or null when the settings name none
     */
    public Object initPlugin(int type) {
        Activity activity = TowerUnionSDK.getInstance().getContext();
        String className;
        try {
            JJXmlDom plugins = new JJXmlDom(FileData.getFromAssets(activity, "TowerUnionPlugins.xml"));
            className = plugins.getAttribute(new String[][]{{"plugin", "type", "" + type}}, "name");
        } catch (Exception e) {
            Log.d(TAG, "no plugin of type " + type);
            return null;
        }
        try {
            return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            throw new IllegalStateException("plugin " + className, e);
        }
    }
}
