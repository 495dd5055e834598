/*
 * Defines the int result codes for SDK operations, numbered one after another from 0 to 20 with no
 * repeats. Most of them come in success and failure pairs for init, login, logout, pay, exit,
 * phone binding and real-name binding.
 */
package com.pelnoria.union.android.constant;

/**
 * The values are static final int constants, so the compiler inlines them into calling code.
 * Changing a number needs every caller to be recompiled, or the two sides will disagree.
 */
public class UnionSDKCallbackCode {
    /** 检查网络 */
    public final static int CODE_NO_NETWORK = 0;
    /** 初始化成功 */
    public final static int CODE_INIT_SUCCESS = 1;
    /** 初始化失败 */
    public final static int CODE_INIT_FAIL = 2;
    /** 未初始化 */
    public final static int CODE_UNINIT = 3;
    /** 登陆成功 */
    public final static int CODE_LOGIN_SUCCESS = 4;
    /** 登陆失败 */
    public final static int CODE_LOGIN_FAIL = 5;
    /** 取消登陆 */
    public final static int CODE_LOGIN_CANCEL = 6;
    /** 登陆超时 */
    public final static int CODE_LOGIN_TIMEOUT = 7;
    /** 未登录 */
    public final static int CODE_UNLOGIN = 8;
    /** 注销成功 */
    public final static int CODE_LOGOUT_SUCCESS = 9;
    /** 注销失败 */
    public final static int CODE_LOGOUT_FAIL = 10;
    /** 支付成功 */
    public final static int CODE_PAY_SUCCESS = 11;
    /** 支付失败 */
    public final static int CODE_PAY_FAIL = 12;
    /** 支付取消 **/
    public final static int CODE_PAY_CANCEL = 13;
    /** 退出成功 */
    public final static int CODE_EXIT_SUCCESS = 14;
    /** 退出失败 */
    public final static int CODE_EXIT_FAIL = 15;
    /** 绑定手机成功 */
    public final static int CODE_BINDPHONE_SUCCESS = 16;
    /** 绑定手机失败 */
    public final static int CODE_BINDPHONE_FAIL = 17;
    /** 实名制绑定成功 */
    public final static int CODE_BINDREALNAME_SUCCESS = 18;
    /** 实名制绑定失败 */
    public final static int CODE_BINDREALNAME_FAIL = 19;
    /** 实名制绑定成功，查询中 */
    public final static int CODE_BINDREALNAME_ING = 20;
}
