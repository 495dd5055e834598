/*
 * Hosts the Unity player and connects it to TowerUnionSDK and LebianSdk, sending every result to
 * the Unity object UIRoot through UnitySendMessage. onCreate initializes the SDK once per activity
 * instance and registers a listener that forwards login, logout and phone-binding results. It then
 * sends the channel, version and manifest meta-data values. The lifecycle overrides, onNewIntent,
 * onActivityResult and onBackPressed all forward the event to TowerUnionSDK. Unity calls the
 * public methods, such as InitSDKs, the Judge queries and savePng, to run further native work.
 */
package com.zenlator.hzhm;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.callback.ITowerUnionListener;
import com.pelnoria.union.android.constant.UnionSDKCallbackCode;
import com.pelnoria.union.android.entity.UserInfo;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {
    final String TAG = "CrazyMonkey";
    final String TAG_TAREN_SDK = "Crazymonkey_TarenSDK";
    final String MI_APPKEY = "YOUR_MI_APPKEY";// 小米账号注册的游戏key
    final String MI_APPID = "YOUR_MI_APPID";// 小米账号注册的游戏id
    private static final int SHOW_VIDEO_AD = 102;

    final int RC_REQUEST = 10001;
    static ClipboardManager clipboard;
    final String base64EncodedPublicKey = null;
    String curPayload = "";

    /**
     * This is an instance field, so the guard in onCreate only skips a repeated init within one
     * activity object. A recreated activity starts with false and initializes the SDK again.
     */
    private boolean SDK_INITED = false;

    /**
     * Static and created lazily by showToastOnUiThread on the main looper, so every instance posts
     * through the same handler.
     */
    private static Handler sHandler;


    public static final int LOGIN_SDK = 20;

    /**
     * Reports installed packages to Unity and queries for updates on every call. The InitSDKsOnce
     * work runs only until bSDKsInited is set.
     */
    public void InitSDKs() {
        UnityPlayer.UnitySendMessage("UIRoot", "JudgeKinghtAndMicenterResult", getWaysOfKinghtAndMicenter());

        // 自更新
        LebianSdk.queryUpdate(this, new IQueryUpdateCallback() {
            @Override
            public void onUpdateResult(int i) {
                Log.d(TAG, "result=" + i);
            }
        }, null);
        // Makes up to three attempts. bSDKsInited becomes true even when all three throw, so later
        // calls never retry.
        if (!bSDKsInited) {
            try {
                InitSDKsOnce();
            } catch (Exception e) {
                // 失败时至多重试三次
                try {
                    InitSDKsOnce();
                } catch (Exception e2) {
                    try {
                        InitSDKsOnce();
                    } catch (Exception es) {
                        Log.e("CrazyMonkey2", "##########荣：小米登录失败3次");
                    }
                }
            }
            bSDKsInited = true;
        }
    }

    /**
     * Boxed Boolean that starts false; only InitSDKs reads and sets it.
     */
    public Boolean bSDKsInited = false;    //用于控制SDK只初始化一次



    /**
     * Builds a two-digit string with one digit per package, checked in order: 1 if installed, else
     * 0. For example, if only the first package is installed, the result is "1,0".
     */
    private String getWaysOfKinghtAndMicenter() {
        String result = "";
        if (isPackageAvailable(this, "com.wali.knights")) {
            result += "1";
        } else {
            result += "0";
        }
        result += ",";
        if (isPackageAvailable(this, "com.xiaomi.gamecenter")) {
            result += "1";
        } else {
            result += "0";
        }
        return result;
    }

    /**
     * Copies every installed package name into a list and checks it for packageName, so each call
     * costs time in proportion to the number of installed packages. A null list counts as not
     * installed.
     */
    private boolean isPackageAvailable(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 将包名逐一取出，加入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    String[] consumableItemSkuArray;

    private void InitSDKsOnce() throws Exception {
        UnityPlayer.UnitySendMessage("UIRoot", "UpdateMyAndroidSystemInfo", "defalut");
        // getPackageInfo on its own package can throw NameNotFoundException, the checked failure
        // that InitSDKs retries. The version code goes to Unity as a decimal string.
        UnityPlayer.UnitySendMessage("UIRoot", "UpdateMyAndroidVersioinCode", "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);

        Log.e("Unity", "----------------------InitSDKover--------------------");
    }

    public void AchieveMedalKnight(String gameNameKey) {
    }

    /**
     * Gives on demand the same result that InitSDKs sends first.
     */
    public void JudgeKinghtAndMicenter() {
        UnityPlayer.UnitySendMessage("UIRoot", "JudgeKinghtAndMicenterResult", getWaysOfKinghtAndMicenter());
    }

    /**
     * Sends the same package string as JudgeKinghtAndMicenter, only to a different Unity method.
     */
    public void JudgeMiUpdateMethod() {
        UnityPlayer.UnitySendMessage("UIRoot", "MiUpdateMethodResult", getWaysOfKinghtAndMicenter());
    }

    /**
     * Lets Unity show native debug text; the string is passed unchanged.
     */
    void SendToUnityDebug(String param) {
        //提供unity当界面打印用
        UnityPlayer.UnitySendMessage("UIRoot", "JavaDebug", param);
    }

    //---------------------------------剪切板功能-------------------------------------//
    protected void copyTextToClipboard(String message) throws Exception {
        // The clipboard service is fetched again on each call and kept in the static field,
        // replacing the earlier value.
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData textCd = ClipData.newPlainText("data", message);
        // Set the clipboard's primary clip.


        clipboard.setPrimaryClip(textCd);


    }

    //---------------------------------结束剪切板功能-------------------------------------

    private Context mContext;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is handed to TowerUnionSDK.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        TowerUnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        Log.v("Unity", "---------------resultCode------------" + resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0 及以上使用默认的 VmPolicy
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        if (!SDK_INITED) {
            SDK_INITED = true;
            TowerUnionSDK.getInstance().init(this);
            UnityPlayer.UnitySendMessage("UIRoot", "UpdateNewUI", "0");
            TowerUnionSDK.getInstance().setSDKListener(


                    new ITowerUnionListener() {
                        @Override
                        public void TowerUnionInitCallback(int code, String msg) {
                            Log.i(TAG_TAREN_SDK, "taren_init_result:" + code);

                        }

                        @Override
                        public void TowerUnionLoginCallback(int code,
                                                            String msg, UserInfo userinfo) {
                            Log.i(TAG_TAREN_SDK, "taren_login_result:" + code);
                            IQueryUpdateCallback callback = new IQueryUpdateCallback() {
                                @Override
                                public void onUpdateResult(int result) {
                                    Log.d(TAG, "result=" + result);
                                }
                            };
                            // An update query runs on every login callback, whether or not the
                            // login succeeded.
                            LebianSdk.queryUpdate(mContext, callback, null);
                            if (code == UnionSDKCallbackCode.CODE_LOGIN_SUCCESS) {
                                // Seven fields are joined by semicolons in this fixed order:
                                // userId;channelId;token;gameId;avatarUrl;channelNickname;channelUserId.
                                // The Unity side therefore splits by position, and a null field
                                // appears as the text null. Any other code sends LOGIN_FAIL
                                // instead.
                                String roleInfo = String.format("%s;%s;%s;%s;%s;%s;%s",
                                        userinfo.getUserId(),
                                        userinfo.getChannelId(),
                                        userinfo.getToken(),
                                        userinfo.getGameId(),
                                        userinfo.getAvatarUrl(),
                                        userinfo.getChannelNickname(),
                                        userinfo.getChannelUserId());
                                Log.i(TAG_TAREN_SDK, "taren_login_role:" + roleInfo);
                                UnityPlayer.UnitySendMessage("UIRoot", "TAREN_SDK_LOGIN_RESULT", roleInfo);
                            } else {
                                UnityPlayer.UnitySendMessage("UIRoot", "TAREN_SDK_LOGIN_RESULT", "LOGIN_FAIL");
                            }

                        }

                        @Override
                        public void TowerUnionPayCallback(int code, String msg) {
                            Log.i(TAG_TAREN_SDK, "taren_pay_result:" + code);
                        }

                        @Override
                        public void TowerUnionExitGameCallback(int code, String msg) {
                            Log.i(TAG_TAREN_SDK, "taren_exit_result:" + code);
                            if (code == UnionSDKCallbackCode.CODE_EXIT_SUCCESS) { //退出游戏
                                // Only the exit-success code ends the process; any other code
                                // leaves the game running.
                                System.exit(0);
                            }

                        }

                        @Override
                        public void TowerUnionLogoutCallback(int code, String msg) {
                            Log.i(TAG_TAREN_SDK, "taren_logout_result:" + code);
                            // Forwarded for every logout code, with an empty payload.
                            UnityPlayer.UnitySendMessage("UIRoot", "TAREN_SDK_LOGOUT", "");
                        }

                        @Override
                        public void TowerUnionBindPhoneCallback(int code, String msg) {
                            Log.i(TAG_TAREN_SDK, "taren_bindphone_result:" + code);
                            // Only success reaches Unity; other codes are just logged.
                            if (code == UnionSDKCallbackCode.CODE_BINDPHONE_SUCCESS) { //绑定手机
                                UnityPlayer.UnitySendMessage("UIRoot", "TAREN_SDK_BINDPHONE_RESULT", "SUCCESS");
                            }
                        }
                                }
            );
            // The game id is read here but sent last, after the meta-data block, so it goes out
            // even if that block fails.
            String game_id = TowerUnionConfig.getInstance().getGameId();
            UnityPlayer.UnitySendMessage("UIRoot", "UPDATE_CHANNEL_ID", TowerUnionConfig.getInstance().getChannelId());
            UnityPlayer.UnitySendMessage("UIRoot", "TAREN_SDK_INIT_RESULT", "");
            // Fixed text, separate from the versionCode sent by InitSDKsOnce.
            UnityPlayer.UnitySendMessage("UIRoot", "UPDATE_VERSION_INFO", "2.5.6");
            //在这里获取AndroidMenifest中的渠道名称
            try {
                // If metaData is null, the exception is caught below and both UPDATE_CHANNEL_NAME
                // and UPDATE_OPEN_SHARE are skipped. A missing share key reads as 0 and a missing
                // channel key as null.
                ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                String channelName = appInfo.metaData.getString("hzhmChannelName");
                Log.i(TAG, "获取到渠道名称为:" + channelName);
                UnityPlayer.UnitySendMessage("UIRoot", "UPDATE_CHANNEL_NAME", channelName);

                int shareStatus = appInfo.metaData.getInt("TowerUnionShareStatus");
                Log.i(TAG, "是否开启分享:" + shareStatus);
                UnityPlayer.UnitySendMessage("UIRoot", "UPDATE_OPEN_SHARE", "" + shareStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
            UnityPlayer.UnitySendMessage("UIRoot", "UPDATE_GAME_ID", game_id);


        }


    }

    @Override
    protected void onStart()

    {
        // Like the other lifecycle overrides below, this tells TowerUnionSDK before the superclass
        // handles the event.
        TowerUnionSDK.getInstance().onStart();
        super.onStart();
    }


    @Override
    public void onResume()
    {
        TowerUnionSDK.getInstance().onResume();
        super.onResume();
    }


    @Override
    public void onPause()

    {
        TowerUnionSDK.getInstance().onPause();
        super.onPause();
    }


    @Override
    public void onStop()
    {
        TowerUnionSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        TowerUnionSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRestart()
    {
        TowerUnionSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        TowerUnionSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent);

    }

    @Override
    public void onBackPressed() {
        //返回键监听
        TowerUnionSDK.getInstance().onBackPressed();
        super.onBackPressed();
    }

    /**
     * On the main thread the toast is shown directly. From any other thread it is posted to the
     * main looper through the shared static handler, which is created on first need.
     */
    public void showToastOnUiThread(final String text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(mContext, text, duration).show();
        } else {
            // 不在主线程时投递到主线程显示
            if (sHandler == null) {
                sHandler = new Handler(Looper.getMainLooper());
            }
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, text, duration).show();
                }
            });

        }
    }

    private synchronized void sendMsgToHandler(int result) {
        Message msg = sHandler.obtainMessage();
        msg.what = result;
        msg.sendToTarget();
    }

    public void savePng(final String picName)
    {
        Context con = getApplicationContext() ;
        String packageName = this.getPackageName();
        // Reads <external>/Android/data/<package>/files/<picName>.png, the directory Gallery
        // writes to. For example, picName "headImage" reads headImage.png and writes
        // DCIM/Camera/headImage.jpg. decodeFile returns null if the file is missing or cannot be
        // decoded, and then nothing is saved.
        Bitmap b = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + packageName + "/files/" + picName + ".png");
        if (b == null) {
            Log.w("cat", "cannot decode " + picName + ".png");
            return;
        }
        FileOutputStream o = null;
        // An existing file with the same name in DCIM/Camera is overwritten. If that directory is
        // missing, opening the stream fails and the method returns after logging.
        File f = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera", picName + ".jpg");
        try {
            o = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            Log.w("cat", e.toString());
            return;
        }
        // Re-encoded as JPEG at quality 100, the highest setting.
        b.compress(Bitmap.CompressFormat.JPEG, 100, o);
        try {
            o.flush();
        } catch (IOException e) {
            Log.w("cat", e.toString());
        }
        try {
            o.close();
        } catch (IOException e) {
            Log.w("cat", e.toString());
        }
        // The bitmap is recycled only after the stream is closed, since compress needs its pixels.
        b.recycle();
        // Scans the exact path written above so the system gallery lists the new photo.
        con.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/" + picName + ".jpg")));
        Toast.makeText(con, "照片已保存到相册",Toast.LENGTH_SHORT).show();
    }
}
