/*
 * Routes each game request either to the mock channel or to the plugin repositories, choosing
 * again at every call from the beta setting. init must run first: it stores the Activity that
 * login, exit, pay, role reports and the full-screen window build their views with, and it sets up
 * the repositories only outside beta. The login callback keeps the logged-in user and sendRoleInfo
 * keeps the last valid role; later calls read these fields, so a role report carries the user from
 * the last login and a beta payment carries the role's ClientId. Activity lifecycle events pass
 * straight to whatever IActivityCallback was set, if any.
 */
package com.pelnoria.union.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.pelnoria.union.android.callback.IActivityCallback;
import com.pelnoria.union.android.callback.ITowerUnionListener;
import com.pelnoria.union.android.constant.UnionSDKCallbackCode;
import com.pelnoria.union.android.constant.UnionSDKOpenWindowType;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;
import com.pelnoria.union.android.mock.MockView;
import com.pelnoria.union.android.mock.utils.FloatUtil;
import com.pelnoria.union.android.plugin.PayRepository;
import com.pelnoria.union.android.plugin.RealNameRepository;
import com.pelnoria.union.android.plugin.UserRepository;
import com.pelnoria.union.android.view.SimpleToast;

import java.util.UUID;

/**
 * The one API of the union SDK. In beta the mock channel (MockView) plays the channel; otherwise
 * the calls go to the plugins that the repositories loaded. Every result comes back through the
 * ITowerUnionListener methods below, which hand it on the main thread to the game's listener.
 */
public class TowerUnionSDK implements ITowerUnionListener {
    /**
     * Both paths are appended to the configured BaseUrl by openFullScreenWindow.
     */
    private static final String TAG = "TowerUnionSDK";
    private static final String USER_AGREEMENT_PATH = "/agreement/user";
    private static final String PRIVACY_POLICY_PATH = "/agreement/privacy";

    /**
     * Created lazily by getInstance, so every caller shares one SDK object and its stored user,
     * role and listener.
     */
    private static TowerUnionSDK instance = null;

    /**
     * Bound to the main looper, so every Runnable posted here runs on the main thread whatever
     * thread posted it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until init; the posted UI work below builds views and dialogs with it.
     */
    private Activity context;
    private ITowerUnionListener listener;
    private IActivityCallback activityCallback;
    private UserInfo userInfo;
    /**
     * Set only by sendRoleInfo after its check passes; read by pay in beta.
     */
    private RoleInfo roleInfo;

    public static TowerUnionSDK getInstance() {
        if (instance == null) {
            instance = new TowerUnionSDK();
        }
        return instance;
    }

    public void init(Activity activity) {
        Log.d(TAG, "init");
        // The Activity is stored before anything else, so that getContext(), which PluginFactory
        // uses to construct plugins, already returns it during the calls below.
        this.context = activity;
        TowerUnionKit.getInstance().init(activity);
        // In beta the repositories are never initialised, and login, logout, exit, pay and role
        // reports go to MockView instead.
        if (!isBeta()) {
            UserRepository.getInstance().init();
            PayRepository.getInstance().init();
            RealNameRepository.getInstance().init();
        }
        TowerUnionKit.getInstance().RotatingNetwork();
    }

    public void setSDKListener(ITowerUnionListener listener) {
        // Replaces any earlier listener; while it is null, the result callbacks below drop every
        // result.
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback activityCallback) {
        // While it is null, the lifecycle forwards below do nothing.
        this.activityCallback = activityCallback;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Posts to the main thread, also from it, so that a result that comes during init reaches the
     * listener set after init.
     */
    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private boolean isBeta() {
        // Read on every call rather than cached, so each request follows the current
        // towerunion.beta property or the config file.
        return TowerUnionConfig.getInstance().isBeta();
    }

    public void login() {
        // The result does not come back from login; it arrives later through
        // TowerUnionLoginCallback.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isBeta()) {
                    MockView.getInstance().ShowLoginView(context);
                } else {
                    UserRepository.getInstance().ShowLoginView();
                }
            }
        });
    }

    public void logout() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isBeta()) {
                    // Hides the floating button shown after a mock login, then reports the logout
                    // result itself, since no channel would.
                    FloatUtil.hideFloat();
                    TowerUnionLogoutCallback(UnionSDKCallbackCode.CODE_LOGOUT_SUCCESS, "模拟注销账号");
                } else {
                    UserRepository.getInstance().Logout();
                }
            }
        });
    }

    public boolean isUnionExitGame() {
        // In beta this is true without consulting UserRepository.
        return isBeta() || UserRepository.getInstance().IsUnionExitGame();
    }

    public void exitGame() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isBeta()) {
                    MockView.getInstance().ShowExitGameView(context);
                } else {
                    UserRepository.getInstance().ShowExitGame();
                }
            }
        });
    }

    public void pay(final ProductInfo productInfo) {
        // Each call overwrites any order id the caller set with a fresh random UUID without dashes
        // (32 hex digits), before posting, so the mock view or the plugin sees the same id.
        productInfo.setOrderId(UUID.randomUUID().toString().replace("-", ""));
        Log.d(TAG, "pay " + productInfo);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isBeta()) {
                    // Passes the ClientId of the last role that sendRoleInfo accepted, or null if
                    // none was accepted.
                    MockView.getInstance().ShowPayView(context, productInfo,
                            roleInfo == null ? null : roleInfo.getClientId());
                } else {
                    PayRepository.getInstance().pay(productInfo);
                }
            }
        });
    }

    /**
     * A role without its RoleId or ClientId is not sent: the game is told which one is missing.
     */
    public void sendRoleInfo(final RoleInfo role) {
        // DetectionParam gives "success" or the name of the missing field; on failure nothing is
        // posted and the earlier stored role stays.
        String detection = RoleInfo.DetectionParam(role);
        if (!"success".equals(detection)) {
            Log.e(TAG, "sendRoleInfo missing " + detection);
            SimpleToast.showMessage(context, "角色信息缺少" + detection);
            return;
        }
        // Stored before posting, so a pay call made right after already sees this role.
        this.roleInfo = role;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (isBeta()) {
                    MockView.getInstance().ShowRoleInfoView(context, role);
                } else {
                    // Sends the user from the last successful login, which is null if none has
                    // come yet.
                    UserRepository.getInstance().SendRoleInfo(role, userInfo);
                }
            }
        });
    }

    public void sendDevicePointCp(Activity activity, String point) {
        // Runs on the calling thread and in both modes.
        TowerUnionKit.getInstance().DataBreakPoint(point, "");
    }

    public void getCellphoneNumberBindingStatus() {
        // Calls UserRepository directly, on the calling thread and also in beta.
        UserRepository.getInstance().BindPhone();
    }

    /**
     * Shows the user agreement (1) or the privacy policy (2) full screen; back closes it.
     */
    public void openFullScreenWindow(final int windowType) {
        final String path;
        if (windowType == UnionSDKOpenWindowType.USER_AGREEMENT) {
            path = USER_AGREEMENT_PATH;
        } else if (windowType == UnionSDKOpenWindowType.PRIVACY_POLICY) {
            path = PRIVACY_POLICY_PATH;
        } else {
            // An unknown type only logs and shows nothing.
            Log.e(TAG, "openFullScreenWindow unknown type " + windowType);
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The WebView and dialog are built inside the posted Runnable, since Android views
                // must be created on the main thread.
                WebView webView = new WebView(context);
                // No separator is added: both paths start with '/', so a BaseUrl that ends in '/'
                // gives a double slash.
                webView.loadUrl(TowerUnionConfig.getInstance().getBaseUrl() + path);
                Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setContentView(webView);
                dialog.show();
            }
        });
    }

    // Activity events, handed to the callback that the channel set
    public void onStart() {
        // Lifecycle events are forwarded on the caller's thread, not posted.
        if (activityCallback != null) activityCallback.onStart();
    }

    public void onResume() {
        if (activityCallback != null) activityCallback.onResume();
    }

    public void onPause() {
        if (activityCallback != null) activityCallback.onPause();
    }

    public void onStop() {
        if (activityCallback != null) activityCallback.onStop();
    }

    public void onDestroy() {
        if (activityCallback != null) activityCallback.onDestroy();
    }

    public void onRestart() {
        if (activityCallback != null) activityCallback.onRestart();
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        if (activityCallback != null) activityCallback.onBackPressed();
    }

    // Results of the channel, handed to the game's listener
    @Override
    public void TowerUnionInitCallback(final int code, final String msg) {
        // Each result callback may be called from any thread; posting moves the listener call to
        // the main thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.TowerUnionInitCallback(code, msg);
            }
        });
    }

    @Override
    public void TowerUnionLogoutCallback(final int code, final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.TowerUnionLogoutCallback(code, msg);
            }
        });
    }

    @Override
    public void TowerUnionExitGameCallback(final int code, final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.TowerUnionExitGameCallback(code, msg);
            }
        });
    }

    /**
     * After a mock login (beta) the floating logout button shows.
     */
    @Override
    public void TowerUnionLoginCallback(final int code, final String msg, final UserInfo user) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only a success code stores the user; a failed login keeps the previous userInfo.
                if (code == UnionSDKCallbackCode.CODE_LOGIN_SUCCESS) {
                    userInfo = user;
                    if (isBeta()) {
                        // In beta the floating window is created and shown before the game's
                        // listener hears of the login.
                        FloatUtil.createFloatWindow(context);
                        FloatUtil.showFloat();
                    }
                }
                // The listener is told of every code, success or not.
                if (listener != null) listener.TowerUnionLoginCallback(code, msg, user);
            }
        });
    }

    @Override
    public void TowerUnionPayCallback(final int code, final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.TowerUnionPayCallback(code, msg);
            }
        });
    }

    @Override
    public void TowerUnionBindPhoneCallback(final int code, final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.TowerUnionBindPhoneCallback(code, msg);
            }
        });
    }
}
