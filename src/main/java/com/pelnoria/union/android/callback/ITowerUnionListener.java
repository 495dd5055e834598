/*
 * Declares the callbacks a game implements to receive results from the SDK. Each callback gets an
 * int code and a message, and login also delivers a UserInfo.
 */
package com.pelnoria.union.android.callback;

import com.pelnoria.union.android.entity.UserInfo;

public interface ITowerUnionListener {
    //初始化回调
    void TowerUnionInitCallback(int code, String msg);

    //注销回调
    void TowerUnionLogoutCallback(int code, String msg);

    //游戏退出回调
    void TowerUnionExitGameCallback(int code, String msg);

    //登录回调
    void TowerUnionLoginCallback(int code, String msg, UserInfo userInfo);

    //支付回调
    void TowerUnionPayCallback(int code, String msg);

    //绑定手机号
    void TowerUnionBindPhoneCallback(int code, String msg);
}
