/*
 * Lazily created shared holder for the real-name plugin, reachable only through getInstance. init
 * obtains the plugin from PluginFactory, and each method forwards to it, falling back to a fixed
 * value or doing nothing while the plugin is null.
 */
package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.constant.PluginType;
import com.pelnoria.union.android.entity.RealNameInfo;

public class RealNameRepository {
    private static RealNameRepository instance = null;
    private IRealName realNamePlugin;

    /**
     * The private constructor means getInstance is the only way to reach the shared plugin
     * reference.
     */
    private RealNameRepository(){}

    public static RealNameRepository getInstance(){
        if(instance == null){
            instance = new RealNameRepository();
        }
        return instance;
    }

    public void init(){
        // Throws ClassCastException if the object created for PLUGIN_TYPE_REALNAME is not an IRealName.
        realNamePlugin = (IRealName) PluginFactory.getInstance().initPlugin(PluginType.PLUGIN_TYPE_REALNAME);
    }

    /**
     * 获取防沉迷编码
     * @return
     */
    public int getFcmType(){
        // Without a plugin, both type codes fall back to 0.
        if(realNamePlugin == null){
            return 0;
        }
        return realNamePlugin.getFcmType();
    }

    /**
     * 获取实名认证未成年类型
     * @return
     */
    public int getSmrzType(){
        if(realNamePlugin == null){
            return 0;
        }
        return realNamePlugin.getSmrzType();
    }

    /**
     * 获取实名认证信息
     */
    public RealNameInfo getRealNameInfo(){
        // Callers get null both when no plugin is loaded and when the plugin keeps the base
        // default.
        if(realNamePlugin == null){
            return null;
        }
        return realNamePlugin.getRealNameInfo();
    }

    /**
     * 绑定实名认证
     */
    public void BindRealNameInfo(){
        // Binding is skipped silently when init has not loaded a plugin.
        if(realNamePlugin == null){
           return;
        }
        realNamePlugin.BindRealNameInfo();
    }

}
