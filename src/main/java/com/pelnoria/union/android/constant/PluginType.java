package com.pelnoria.union.android.constant;

/***
 * 插件类型
 */
public class PluginType {
    /** 用户插件 */
    public final static int PLUGIN_TYPE_USER = 1;
    /** 支付插件 */
    public final static int PLUGIN_TYPE_PAY = 2;
    /** Push插件 **/
    public final static int PLUGIN_TYPE_PUSH = 3;
    /** 分享插件 **/
    public final static int PLUGIN_TYPE_SHARE = 4;
    /** 分析插件 **/
    public final static int PLUGIN_TYPE_ANALYTICS = 5;
    /** 下载插件 **/
    public final static int PLUGIN_TYPE_DOWNLOAD= 6;
    /** 实名制插件 **/
    public final static int PLUGIN_TYPE_REALNAME = 7;
}
