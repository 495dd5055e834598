/*
 * Stand-in for the Guopan channel SDK (sign-in and billing, not part of this project): hands the
 * game an API on the main thread's next turn, as the SDK hands it over later; the API signs the
 * player in to one local account and answers each call from what it is given. Billing answers
 * that the player cancelled (unpaid); only a test's own call to answerPaid(true) makes it answer
 * paid.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

public class GPApiFactory {
    private static boolean paid = false;

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallBack(new GPApi()));
    }

    /** For tests only: whether buy answers paid (0) instead of cancelled (4). */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    static class GPApi implements IGPApi {
        private static final String TAG = "GPApi";
        private static final String ACCOUNT = String.valueOf(100000 + new Random().nextInt(900000));
        private String uin;
        private String token;

        @Override
        public void setLogOpen(boolean open) {
        }

        @Override
        public void onCreate(Activity activity) {
        }

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        }

        @Override
        public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer) {
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = empty(appId) || empty(appKey) ? 2 : 0;
            observer.onInitFinish(result);
        }

        @Override
        public void login(Activity activity, IGPUserObsv observer) {
            uin = ACCOUNT;
            token = UUID.randomUUID().toString();
            observer.onFinish(new GPUserResult());
        }

        @Override
        public String getLoginUin() {
            return uin;
        }

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public String getAccountName() {
            return uin == null ? null : "gp" + uin;
        }

        @Override
        public void logout() {
            uin = null;
            token = null;
        }

        @Override
        public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
            Log.d(TAG, "buy order=" + payment.mSerialNumber + " item=" + payment.mItemId + " price=" + payment.mItemPrice
                    + " player=" + payment.mPlayerId + " server=" + payment.mServerId);
            GPPayResult result = new GPPayResult();
            result.mErrCode = empty(payment.mSerialNumber) || payment.mItemPrice <= 0 ? -2 : paid ? 0 : 4;
            observer.onPayFinish(result);
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer) {
            Log.d(TAG, "uploadPlayerInfo type=" + playerInfo.mType + " player=" + playerInfo.mPlayerId);
            GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
            result.mResultCode = empty(playerInfo.mPlayerId) || empty(playerInfo.mServerId)
                    || playerInfo.mType < 100 || playerInfo.mType > 103 ? 1 : 0;
            observer.onUploadFinish(result);
        }

        @Override
        public void exit(IGPExitObsv observer) {
            GPExitResult result = new GPExitResult();
            result.mResultCode = 1;
            observer.onExitFinish(result);
        }

        private static boolean empty(String value) {
            return value == null || value.isEmpty();
        }
    }
}
