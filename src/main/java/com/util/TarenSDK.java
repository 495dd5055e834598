/*
 * Static entry points forward game actions to the TowerUnionSDK singleton: login, logout, exit,
 * payment, role reporting, device points, phone binding status and full-screen windows. Every
 * entry point logs under one tag and refreshes the cached activity from
 * UnityPlayer.currentActivity before it calls the SDK. The payment and role methods copy their
 * string arguments into a new ProductInfo or RoleInfo before handing it over.
 */
package com.util;

import android.app.Activity;
import android.util.Log;

import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.entity.RoleInfo;
import com.unity3d.player.UnityPlayer;

public class TarenSDK {
    static final String TAG_TAREN_SDK = "Crazymonkey_TarenSDK";

    static Activity mActivity = null;

    static {
        // Read when the class loads, and again by checkActivity before each call.
        mActivity = UnityPlayer.currentActivity;
    }

    public static void TAREN_SDK_EXIT() {
        Log.i(TAG_TAREN_SDK, "taren_exit");
        checkActivity();
        // When the SDK reports that it handles exiting, its exitGame flow runs; otherwise the
        // process ends at once with status 0.
        if (TowerUnionSDK.getInstance().isUnionExitGame()) {
            TowerUnionSDK.getInstance().exitGame();
        } else {
            System.exit(0);
        }
    }

    //调用sdk login
    public static void TAREN_SDK_LOGIN() {
        Log.i(TAG_TAREN_SDK, "taren_login");
        checkActivity();
        TowerUnionSDK.getInstance().login();
    }

    //调用sdk logout
    public static void TAREN_SDK_LOGOUT() {
        Log.i(TAG_TAREN_SDK, "taren_logout");
        checkActivity();
        TowerUnionSDK.getInstance().logout();
    }

    //调用sdk标点功能
    public static void TAREN_SDK_MARKPOINT(String point) {
        Log.i(TAG_TAREN_SDK, "taren_markpint" + point);
        checkActivity();
        // This is the only call that passes the cached activity. The point name gets a prefix, so
        // "start" is sent as "launch-start".
        TowerUnionSDK.getInstance().sendDevicePointCp(mActivity, "launch-" + point);
    }

    //调用SDk充值功能
    public static void TAREN_SDK_PAY(String productId, String productName,
                                     String productDesc, String price, String coinNum, String buyNum,
                                     String currency,
                                     String rate, String xlExtension) {
        Log.i(TAG_TAREN_SDK, "taren_pay");
        checkActivity();
        // A fresh ProductInfo is built for each payment, and this method passes every argument as
        // it was received, with no parsing or checks, so price and counts keep the caller's string
        // format.
        ProductInfo info = new ProductInfo();
        info.setProductId(productId);
        info.setProductName(productName);
        info.setProductDesc(productDesc);
        info.setPrice(price);
        info.setCoinNum(coinNum);
        info.setBuyNum(buyNum);
        info.setCurrency(currency);

        info.setRate(rate);
        info.setExtension(xlExtension);
        TowerUnionSDK.getInstance().pay(info);
    }

    //调用sdk手机绑定功能
    public static void TAREN_SDK_PHONE_BIND() {
        Log.i(TAG_TAREN_SDK, "taren_bind");
        checkActivity();
        // Despite the method name, this only asks the SDK for the phone-number binding status.
        TowerUnionSDK.getInstance().getCellphoneNumberBindingStatus();
    }

    //调用SDk打开隐私声明
    public static void TAREN_SDK_SHOWPRIVACY(int windowType) {
        Log.i(TAG_TAREN_SDK, "taren_privacy");
        checkActivity();
        TowerUnionSDK.getInstance().openFullScreenWindow(windowType);
    }

    //调用SDk角色数据上报
    public static void TAREN_SDK_UPDATE_ROLE(String sendtype, String roleId,
                                             String roleName, String roleLevel, String vipLevel, String clientId, String laborunion,
                                             String clientName, String extension) {
        Log.i(TAG_TAREN_SDK, "taren_update_role");
        checkActivity();

        // A new RoleInfo is built for each report, and sendtype is passed through as given, so the
        // caller chooses the kind of report.
        RoleInfo info = new RoleInfo();
        info.setSendtype(sendtype);
        info.setRoleId(roleId);
        info.setRoleName(roleName);
        info.setRoleLevel(roleLevel);
        info.setVipLevel(vipLevel);
        info.setClientId(clientId);
        info.setLaborunion(laborunion);
        info.setClientName(clientName);
        info.setExtension(extension);

        TowerUnionSDK.getInstance().sendRoleInfo(info);
    }

    //mActivity取自UnityPlayer.currentActivity，无需检查
    private static void checkActivity() {
        // Re-reads the current activity on each call, so an activity created after class loading
        // replaces the one captured in the static block.
        mActivity = UnityPlayer.currentActivity;
    }
}
