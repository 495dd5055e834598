/*
 * Holds string tags that name the SDK's progress points: SDK creation, initialization, version
 * checks, login, orders and payment, and the launch sequence for union and channel init and login.
 * Each uppercase SDK_ tag's value is its own name. The tags from LAUNCH to SEND_ROLE use lowercase
 * snake-case values instead.
 */
package com.pelnoria.union.android.constant;

/**
 * The fields are public static but not final, so any code can reassign a tag at runtime. The tags
 * are then not compile-time constants and cannot be used as switch case labels.
 */
public class BreakPointTag {
    //SDK包创建
    public static String SDK_CREATE = "SDK_CREATE";
    //开始初始化
    public static String SDK_INIT = "SDK_INIT";
    //初始化成功
    public static String SDK_INIT_OK = "SDK_INIT_OK";
    //初始化失败
    public static String SDK_INIT_FAIL = "SDK_INIT_FAIL";
    //联合配置信息未正确设置
    public static String SDK_UNIONCONFIG_FAIL ="SDK_UNIONCONFIG_FAIL";

    //版本验证通过
    public static String SDK_VER_OK = "SDK_VER_OK";
    //版本验证不通过/需要强制下架
    public static String SDK_VER_OUT = "SDK_VER_OUT";
    //版本验证失败
    public static String SDK_VER_FAIL = "SDK_VER_FAIL";
    //版本验证超时
    public static String SDK_VER_TIMEOUT = "SDK_VER_TIMEOUT";

    //开始登陆
    public static String SDK_LOGIN_ST = "SDK_LOGIN_ST";
    //登陆成功
    public static String SDK_LOGIN_OK = "SDK_LOGIN_OK";
    //登陆失败
    public static String SDK_LOGIN_FAIL = "SDK_LOGIN_FAIL";

    //开始生成订单
    public static String SDK_ORDER_ST = "SDK_ORDER_ST";
    //订单生成成功
    public static String SDK_ORDER_OK = "SDK_ORDER_OK";
    //订单生成失败
    public static String SDK_ORDER_FAIL = "SDK_ORDER_FAIL";
    //渠道支付
    public static String SDK_ORDER_PLATFORMPAY = "SDK_ORDER_PLATFORMPAY";
    //支付超时
    public static String SDK_ORDER_TIMEOUT = "SDK_ORDER_TIMEOUT";

    //launch START
    public static String LAUNCH = "launch";
    //联合初始化开始,...其他事件回调
    public static String UNION_INIT_START = "union_init_start";
    //联合初始化结束,...失败事件回调
    public static String UNION_INIT_END = "union_init_end";
    //联合登录开始
    public static String UNION_LOGIN_START = "union_login_start";
    //联合登录结束。。。失败事件回调
    public static String UNION_LOGIN_END = "union_login_end";
    //渠道初始化开始,...其他事件回调
    public static String CHANNEL_INIT_START= "channel_init_start";
    //渠道初始化结束,...失败事件回调
    public static String CHANNEL_INIT_END= "channel_init_end";
    //渠道登录开始
    public static String CHANNEL_LOGIN_START = "channel_login_start";
    //渠道登录结束...失败事件捕捉
    public static String CHANNEL_LOGIN_END = "channel_login_end";
    //launch END
    public static String SEND_ROLE = "send_role";
}
