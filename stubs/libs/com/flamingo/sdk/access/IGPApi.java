/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): the API that the game calls.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

public interface IGPApi {
    void setLogOpen(boolean open);

    void onCreate(Activity activity);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer);

    void login(Activity activity, IGPUserObsv observer);

    String getLoginUin();

    String getLoginToken();

    String getAccountName();

    void logout();

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer);

    void exit(IGPExitObsv observer);
}
