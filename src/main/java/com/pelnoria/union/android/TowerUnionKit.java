/*
 * Runs the SDK's version check through one shared instance. init stores the context, builds the
 * check URL from the configured base URL, and makes a session string. RotatingNetwork polls for a
 * connection on a background thread. Once online, it sends an empty message to
 * VersionVerificationHandler, which calls VersionVerification. That method shows a mock view in
 * beta mode; otherwise it POSTs device and game parameters and may show an update dialog built
 * from the reply. init must run first, because the later steps read the context and URL it sets.
 */
package com.pelnoria.union.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnoria.union.android.mock.MockView;
import com.pelnoria.union.android.network.NetworkManager;
import com.pelnoria.union.android.network.StringCallback;
import com.pelnoria.union.android.util.JJJson;
import com.pelnoria.union.android.util.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class TowerUnionKit {
    /**
     * This path is appended to the configured base URL in init; before init it is also the whole
     * value of versionUpdateUrl.
     */
    private static final String VERSION_UPDATE_PATH = "/check/gameVersion";

    /**
     * The version-check URL: init sets it to the configured base URL plus VERSION_UPDATE_PATH.
     */
    private String versionUpdateUrl = VERSION_UPDATE_PATH;

    /**
     * getInstance creates the instance on its first call and returns the same one after that.
     */
    private static TowerUnionKit instance = null;

    private final String TAG ="TowerUnionKit";

    private long TDOA = System.currentTimeMillis();

    public static TowerUnionKit getInstance() {
        if(instance == null){
            instance = new TowerUnionKit();
        }
        return instance;
    }

    /**
     * This is set only by init and used for network checks, device parameters, building the dialog
     * and startActivity.
     */
    private Context context ;

    /**
     * init sets this to the IMEI, an underscore, then the value of SDKTools.GetTime.
     */
    private String breakPointSession; //断点下的session

    public TowerUnionKit(){

    }

    //设置context
    public void init(Context context){
        // init should be called before RotatingNetwork or VersionVerification, which read the
        // context and URL set here.
        Log.d(TAG,"init");
        this.context = context;
        // Built from the path each time, so a second init gives the same URL.
        this.versionUpdateUrl = TowerUnionConfig.getInstance().getBaseUrl()+VERSION_UPDATE_PATH;
        //初始化断点下的session
        this.breakPointSession = SDKTools.GetIMEI(context)+"_"+SDKTools.GetTime();
    }

    //网络轮询——每2s尝试一次 最多10分钟
    public void RotatingNetwork(){
        // The toast only warns the user; the polling thread below starts either way.
        if (!SDKTools.isNetworkAvailable(this.context)){
            Toast.makeText(this.context, "未链接网络，请检查", Toast.LENGTH_SHORT).show();
        }
        // The loop makes up to 300 checks with a 2000 ms sleep after each failure, so 300 × 2 s
        // gives the 10-minute limit; if no check succeeds, the loop ends and nothing is sent.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 300; i++) {
                    if (SDKTools.isNetworkAvailable(context)) {
                        // The message carries no data, because handleMessage ignores its contents
                        // and only triggers the check.
                        Message msg = new Message();
                        TowerUnionKit.getInstance().VersionVerificationHandler.sendMessage(msg);
                        break;
                    } else {
                        try {
                            // The sleep only happens after a failed check, so a connection that is
                            // already up triggers verification at once.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            // An interrupt is printed and the loop goes on to its next attempt.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        thread.start();
    }

    //断点数据上报，当前仅输出日志
    public void DataBreakPoint(String eventType,String extension){
        Log.d(TAG,"DataBreakPoint "+eventType+" "+extension);

    }

    //开始版本校验
    Handler VersionVerificationHandler = new Handler() {
        // A Handler built with no arguments is bound to the Looper of the thread that created the
        // singleton, so this runs on that thread.
        public void handleMessage(Message msg) {
            TowerUnionKit.getInstance().VersionVerification();
        };
    };

    //版本校验
    public void VersionVerification() {
        Log.d(TAG,"VersionVerification");
        // The whole check, including building the dialog, runs inside a Runnable handed to
        // TowerUnionSDK.runOnMainThread.
        TowerUnionSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // In beta mode no request is sent, and the mock view uses TowerUnionSDK's context
                // instead of this.context.
                if(TowerUnionConfig.getInstance().isBeta()){//测试环境
                    MockView.getInstance().ShowInitView (TowerUnionSDK.getInstance().getContext());
                }else{
                    Map<String,String> params = new HashMap<>();
                    params.put("macaddress",SDKTools.getMacAddress(context));
                    params.put("version",SDKTools.GetVersionName(context));
                    params.put("udid",SDKTools.GetIMEI(context));
                    params.put("cpsid",SDKTools.GetCPSID(context));
                    params.put("gameid", TowerUnionConfig.getInstance().getGameId());
                    params.put("channelid",TowerUnionConfig.getInstance().getChannelId());
                    Log.d(TAG,"VersionCheck params="+params.toString());

                    // The parameters are logged first; an empty game or channel id then ends the
                    // check without a request or any callback.
                    if(TowerUnionConfig.getInstance().getGameId().isEmpty() ||
                            TowerUnionConfig.getInstance().getChannelId().isEmpty()){
                        Log.d(TAG,"VersionCheck fail,params error");
                        return;
                    }

                    // The POST goes to whatever versionUpdateUrl holds at this point, which is the
                    // bare path if init has not run.
                    NetworkManager networkManager = new NetworkManager(versionUpdateUrl, NetworkManager.NetworkMode.POST);
                    networkManager.addParams(params);
                    networkManager.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Log.d(TAG,"VersionCheck success:"+result);
                            try {
                                JJJson resultJson = new JJJson(result);
                                int code = resultJson.JsonInt("code");
                                // Any other code ends the check silently, with only the success
                                // log above.
                                if(code == 100){
                                    // The "update" field holds nested JSON as a string, which is
                                    // parsed again below; an empty string stops the check.
                                    String updateStr = resultJson.JsonString("update");
                                    if(updateStr.isEmpty()){
                                        Log.d(TAG,"VersionCheck fail:response error");
                                        return;
                                    }

                                    JJJson updateJson = new JJJson(updateStr);
                                    // The dialog appears only when CompareVersion returns true for
                                    // the installed version name, passed first, against the
                                    // server's "version".
                                    if (SDKTools.CompareVersion(SDKTools.GetVersionName(context), updateJson.JsonString("version"))) {
                                        LinearLayout linearLayout = new LinearLayout(context);
                                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                                        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                                        // View.setPadding takes raw pixels, so this is 40 px on
                                        // every side whatever the screen density.
                                        linearLayout.setPadding(40, 40, 40, 40);
                                        TextView textView = new TextView(context);
                                        textView.setText("发现新版本,建议在Wifi环境下更新");
                                        // With no unit given, setTextSize uses scaled pixels (sp).
                                        textView.setTextSize(17);
                                        Button button = new Button(context);
                                        button.setText("更新");
                                        linearLayout.addView(textView);
                                        linearLayout.addView(button);
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                        alertDialogBuilder.setView(linearLayout);
                                        // A non-cancelable dialog ignores back presses and outside
                                        // touches, and the click handler does not dismiss it.
                                        alertDialogBuilder.setCancelable(false);
                                        alertDialogBuilder.show();
                                        // The listener is attached after show(); this works
                                        // because the button reference is kept in this scope.
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                try {
                                                    Intent intent = new Intent();
                                                    // This literal is the same string as
                                                    // Intent.ACTION_VIEW, so the system picks an app
                                                    // that can open the URL.
                                                    intent.setAction("android.intent.action.VIEW");
                                                    intent.setData(Uri.parse(updateJson.JsonString("url")));
                                                    context.startActivity(intent);
                                                } catch (Exception e) {
                                                    // Errors from parsing the url or starting the
                                                    // activity, such as no app able to handle it, are
                                                    // only logged.
                                                    e.printStackTrace();
                                                    Log.d(TAG,"update fail:"+e.getMessage());
                                                }
                                            }
                                        });
                                    }
                                }
                            }catch (Exception e){
                                // JSON parse errors and missing fields in the reply end up here
                                // and are only logged.
                                e.printStackTrace();
                                Log.d(TAG,"VersionCheck fail:"+e.getMessage());
                            }

                        }
                        @Override
                        public void onFailure(Exception result) {
                            // Network failures are logged once, with no retry and no callback.
                            Log.d(TAG,"VersionCheck fail:"+result.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * This returns null until init has been called.
     */
    public Context getContext(){
        return this.context;
    }

}
