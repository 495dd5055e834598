/*
 * Defines the codes that choose which agreement popup to open.
 */
package com.pelnoria.union.android.constant;

public class UnionSDKOpenWindowType {
    /** 打开用户服务协议弹窗**/
    public final static int USER_AGREEMENT = 1;
    /** 打开隐私政策弹窗 **/
    public final static int PRIVACY_POLICY = 2;
}
