/*
 * Defines anti-addiction recognition states from 0 to 4, with 0 as the default.
 */
package com.pelnoria.union.android.constant;

/**
 * States 1 to 4 are channel-recognized user scopes: all users, real-name users, only minors, or
 * none.
 */
public class UnionSDKRealNameState {
    //实名制默认 默认识别渠道默认防沉迷状态
    public final static int FCM_TYPE_DEFAULT = 0;
    //所有用户-渠道识别
    public final static int FCM_TYPE_CHANNEL_ALL = 1;
    //所有实名用户（包括认证和未成年人）
    public final static int FCM_TYPE_CHANNEL_REAL = 2;
    //仅未成年用户-渠道识别
    public final static int FCM_TYPE_CHANNEL_INDLGE = 3;
    //未用用户-渠道识别
    public final static int FCM_TYPE_CHANNEL_NONE = 4;
}
