/*
 * Wraps the Guopan channel API in a lazily created singleton and turns its asynchronous results
 * into TowerUnionSDK callbacks. initSDK must run first: it stores the activity and requests the
 * API handle, and only when that handle arrives are the logout observer and init observer
 * attached. login, pay, sendRoleInfo and exitGame all go through that handle, and each observer
 * field maps the channel's numeric result codes to union success, failure or cancel codes. The
 * role stored by sendRoleInfo is shared state that pay and the exit observer read, so a role
 * should be reported before paying. The context stored by initSDK is what the login and upload
 * observers use to post to the UI thread.
 */
package com.pelnoria.union.android.plugin.guopan;

import android.app.Activity;
import android.util.Log;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.callback.ActivityCallbackAdapter;
import com.pelnoria.union.android.constant.UnionSDKCallbackCode;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;

/**
 * @Title: GuopanSDK.java
 * @Package: com.pelnoria.union.android.plugin.guopan
 * @Description: 适用于果盘渠道的接入业务
 */
public class GuopanSDK {
	/*
	 * 渠道登录Api
	 */
    private IGPApi mIGPApi;

    /*
     * 游戏启动页面的实例
     */
    private Activity context;

    /*
     * 用户角色信息
     */
    private RoleInfo roleInfo;

    /*
	 * GuopanSDK的单例
	 */
    private static GuopanSDK instance;
    /**
     * <p>Title: 获取GuopanSDK单例</p>
     * <p>Description: 首次调用时创建实例</p>
     *
     * @return GuopanSDK单例
     */
    public static GuopanSDK getInstance() {
        // Creates the object on the first call and returns the same one afterwards, so GuopanPay
        // and GuopanUser share one API handle, context and stored role.
        if (null == instance) {
            instance = new GuopanSDK();
        }
        return instance;
    }

    private final String TAG = "GuopanSDK";

    /**
     * A public constructor means other instances can exist; any such instance starts with its own
     * null API handle and is not the one the plugin classes use.
     */
    public GuopanSDK() {

    }

    /**
     * <p>Title: initSdk</p>
     * <p>Description: 初始化SDK：1.初始化SDK; 2.初始化注销监听</p>
     */
	public void initSDK(Activity context) {
        Log.d(TAG, "initSDK");
        // The anonymous callbacks below run later, and the observers use this field to post work
        // to the UI thread and to finish the activity on exit.
        this.context = context;

        // The API arrives asynchronously. Until this callback runs, mIGPApi is null: login and pay
        // fail at once, and logout and sendRoleInfo skip the channel.
        GPApiFactory.getGPApiForMarshmellow(context, new Callback() {
            @Override
            public void onCallBack(IGPApi iGPApi) {
                // Set before initSdk is called, so mInitObsv can already read the login token from
                // this handle when initialization finishes.
                mIGPApi = iGPApi;
                mIGPApi.setLogOpen(false);//关闭日志输出
                mIGPApi.onCreate(context);
                // Handles logouts started from the channel's own UI and reports each one to the
                // union layer as a successful logout.
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        Log.d(TAG, "sdk登出回调:登录成功");
                        TowerUnionSDK.getInstance().TowerUnionLogoutCallback(UnionSDKCallbackCode.CODE_LOGOUT_SUCCESS, "");
                    }

                    // Account switches started from the channel UI produce no union callback.
                    @Override
                    public void onSdkSwitchAccount() {
                    }
                });
                //初始化监听
                mIGPApi.initSdk(context, TowerUnionConfig.getInstance().getSDKParamValue("AppId"), TowerUnionConfig.getInstance().getSDKParamValue("AppKey"), mInitObsv);
            }
        });

        // Registered at once, without waiting for the API callback; the adapter overrides nothing,
        // so this channel adds no handling of forwarded activity events.
        TowerUnionSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
        });
    }

    /*
     * GPSDKInitResult 	:	初始化结果信息<br>
     * mInitErrCode		:	初始化结果码
     * 	其中<br>
     *	0 : 初始化成功<br>
	 *  1 : 初始化网络错误<br>
	 *  2 : 初始化配置错误<br>
	 *  3 : 游戏需要更新<br>
	 */
    private boolean mIsInitSuc = false;
    /**
     * Only code 0 sets mIsInitSuc and reports init (1) to the union layer; codes 1 to 3 report
     * init failure (2). Any other value only logs.
     */
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult result) {
            Log.i(TAG, "GPSDKInitResult mInitErrCode: " + result.mInitErrCode);
            // Safe to read here because mIGPApi is assigned before initSdk is given this observer.
            Log.i(TAG, "loginToken" + mIGPApi.getLoginToken());
            switch (result.mInitErrCode) {
                case 0:
                    Log.d(TAG, "初始化回调:初始化成功");
                    mIsInitSuc = true;
                    TowerUnionSDK.getInstance().TowerUnionInitCallback(UnionSDKCallbackCode.CODE_INIT_SUCCESS, "");
                    break;
                case 1:
                    Log.d(TAG, "初始化回调:初始化网络错误");
                    TowerUnionSDK.getInstance().TowerUnionInitCallback(UnionSDKCallbackCode.CODE_INIT_FAIL, "初始化网络错误");
                    break;
                case 2:
                    Log.d(TAG, "初始化回调:初始化配置错误");
                    TowerUnionSDK.getInstance().TowerUnionInitCallback(UnionSDKCallbackCode.CODE_INIT_FAIL, "初始化配置错误");
                    break;
                case 3:
                    Log.d(TAG, "初始化回调:游戏需要更新");
                    TowerUnionSDK.getInstance().TowerUnionInitCallback(UnionSDKCallbackCode.CODE_INIT_FAIL, "游戏需要更新");
                    break;
            }
        }
    };

    /**
	 * <p>Title: login</p>
	 * <p>Description: 使用果盘平台的用户系统</p>
	 * @param activity 游戏启动Activity
	 */
    public void login(final Activity activity) {
        Log.d(TAG, "login");
        // Reports failure with a null user right away, so a login attempted before the handle
        // arrives never reaches the channel.
        if (mIGPApi == null) {
            TowerUnionSDK.getInstance().TowerUnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_FAIL, "登录失败", null);
            return;
        }
        // The result arrives later in mUserObsv; this activity is used only for the channel login
        // call, while success is posted through the context stored by initSDK.
        mIGPApi.login(activity, mUserObsv);
    }
    /*
     * GPUserResult 		: 登陆结果
     * mErrCode 			: 0表示登陆成功，1表示登录失败
     */
    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            // Only codes 0 and 1 are handled; any other code gives the union layer no login
            // callback at all.
            switch (result.mErrCode) {
                case 0:
                    Log.d(TAG, "登录回调:登录成功");
                    // Read from the API after a successful login rather than from the result
                    // object.
                    final String uid = mIGPApi.getLoginUin();
                    final String token = mIGPApi.getLoginToken();
                    final String uName = mIGPApi.getAccountName();


                    // The account name fills both username and nickname, the extension is empty,
                    // and channel and game IDs come from TowerUnionConfig rather than from the
                    // channel.
                    final UserInfo user = new UserInfo();
                    user.setChannelId(TowerUnionConfig.getInstance().getChannelId());
                    user.setToken(token);
                    user.setGameId(TowerUnionConfig.getInstance().getGameId());
                    user.setChannelUserId(uid);
                    user.setChannelUsername(uName);
                    user.setChannelNickname(uName);
                    user.setExtension("");

                    // Success is posted to the UI thread through the stored context, whereas the
                    // failure branch below calls the union layer directly on whatever thread
                    // delivered the result.
                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            TowerUnionSDK.getInstance().TowerUnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_SUCCESS, "成功", user);
                        }
                    });
                    break;
                case 1:
                    Log.d(TAG, "登录回调:登录失败");
                    TowerUnionSDK.getInstance().TowerUnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_FAIL, "登录失败", null);
                    break;
            }
        }

    };

    //支付
	public void pay(Activity context, ProductInfo productInfo) {
		Log.d(TAG, "pay productInfo" + productInfo);
		if (mIGPApi == null) {
			TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "充值失败！");
			return;
		}

		GPSDKGamePayment payParam = new GPSDKGamePayment();
		payParam.mItemName = productInfo.getProductName();      		//商品名称
        payParam.mPaymentDes = productInfo.getProductDesc();     		//商品描述
        // Price and rate both pass through Float.valueOf, so a product price of 6 becomes 6.0 in
        // the payment.
        payParam.mItemPrice = Float.valueOf(productInfo.getPrice());    //商品价格
        // The count is fixed at one, so the product price is the whole charge.
        payParam.mItemCount = 1;                               			//购买的数量
        payParam.mCurrentActivity = context;          	 		//activity
        payParam.mSerialNumber = productInfo.getOrderId();         		//订单号
		payParam.mItemId = productInfo.getProductId();                  //cp自己的产品ID标识
		payParam.mReserved = "ext";                  //保留字段
		// roleInfo comes from the last sendRoleInfo call; if none has been made it is null, this
		// line throws, and buy is never reached.
		payParam.mPlayerId = roleInfo.getRoleId();                        //玩家id
		payParam.mPlayerNickName = roleInfo.getRoleName();               //玩家名字
		payParam.mServerId = roleInfo.getClientId();                           //服务器id
		payParam.mServerName = roleInfo.getClientName();                    //服务器名字
		payParam.mRate = Float.valueOf(productInfo.getRate());                   //结算汇率
		Log.e(TAG,payParam.mReserved);
		// The outcome is delivered to mPayObsv, not returned from this method.
		mIGPApi.buy(payParam, mPayObsv);
	}

	private IGPPayObsv mPayObsv = new IGPPayObsv() {
		@Override
		public void onPayFinish(GPPayResult result) {

			// A null result is reported as a failure.
			if (result == null) {
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "充值失败！");
				return;
			}
			// Every non-null result is mapped by showPayResult.
			showPayResult(result);
		}
    };
	/**
	 * Success (0, or 7 after background polling) sends 11 and user cancel (4) sends 13. An order
	 * already completed (3) and polling still under way (6) only log; every other code sends 12.
	 */
	void showPayResult(GPPayResult result) {
		switch (result.mErrCode) {
			case 0:
				Log.d(TAG, "支付回调:购买成功");
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_SUCCESS, "充值成功！");
				break;
			// This code and code 6 send no union callback, so the game receives no pay result for
			// them.
			case 3:
				Log.d(TAG, "支付回调:该订单已经完成");
				break;
			case 2:
				Log.d(TAG, "支付回调:余额不足");
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "充值失败！");
				break;
			case 6:
				Log.d(TAG, "支付回调:后台正在轮循购买");
				break;
			case 4:
				Log.d(TAG, "支付回调:用户取消");
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_CANCEL, "充值取消！");
				break;
			case -2:
				Log.d(TAG, "支付回调:参数错误");
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "充值失败！");
				break;
			case 5:
				Log.d(TAG, "支付回调:服务器错误");
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "充值失败！");
				break;
			case 8:
				Log.d(TAG, "支付回调:后台购买超时");
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "充值失败！");
				break;
			case 7:
				Log.d(TAG, "支付回调:后台购买成功");
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_SUCCESS, "充值成功！");
				break;
			case 9:
				Log.d(TAG, "支付回调:登录态失效");
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "充值失败！");
				break;
			case -1:
				Log.d(TAG, "支付回调:无登陆");
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "充值失败！");
				break;
			case 1:
				Log.d(TAG, "支付回调:用户被限制");
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "充值失败！");
				break;
			case 1000:
				Log.d(TAG, "支付回调:其他错误");
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "充值失败！");
				break;
			default:
				// The whole result object is logged because the code matches none of the listed
				// cases.
				Log.d(TAG, "支付回调:未知错误 " + result.toString());
				TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "充值失败！");
				break;
		}
	}


	/*
     * 上报数据-用户角色信息
     */
    public void sendRoleInfo(final RoleInfo role,UserInfo user) {
        Log.d(TAG, "sendRoleInfo");
        // Stored before anything else, so pay and the exit observer see this role even when the
        // API handle is still null and nothing is uploaded.
        roleInfo=role;
        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
        playerInfo.mGameLevel = role.getRoleLevel();
        playerInfo.mPlayerId = role.getRoleId();
        playerInfo.mPlayerNickName = role.getRoleName();
        playerInfo.mServerId = role.getClientId();
        playerInfo.mServerName = role.getClientName();
        // Balance, VIP level and party name are always sent as fixed placeholders regardless of
        // the role.
        playerInfo.mBalance = 0;
        playerInfo.mGameVipLevel = "0";
        playerInfo.mPartyName = "";
        try {
            // A value of 2 gives type 102, 1 gives 100, and anything else, such as 5, gives 101;
            // if parsing throws, the catch only prints the trace, mType keeps its initial value
            // and the upload still goes ahead.
            int sendType=Integer.valueOf(role.getSendtype());
            //sendType: 角色登入传1，角色创建传2，其余按升级上报
            if(sendType==2){
                Log.d(TAG, "createRole");
                playerInfo.mType=102;   //创建角色
            }else if(sendType==1){
                Log.d(TAG, "login");
                playerInfo.mType=100;     //用户登录
            }else{
                Log.d(TAG, "levelUpdate");
                playerInfo.mType=101;     //玩家升级
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without the handle the upload is skipped silently and no callback is made.
        if (mIGPApi != null) {
            mIGPApi.uploadPlayerInfo(playerInfo, mGPUploadPlayerInfoObsv);
        }
    }

    /**
	 * <p>Title: accountCenter</p>
	 * <p>Description: 用户中心，此渠道仅记录日志</p>
	 * @param activity 游戏启动Activity
	 */
	public void accountCenter(Activity activity) {
		// Does nothing beyond logging.
		Log.d(TAG, "accountCenter");
	}



    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {

        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

            // The upload outcome is only logged on the UI thread through the stored context; it is
            // never reported to the union layer.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (gpUploadPlayerInfoResult.mResultCode == 0) {
                        Log.d(TAG, "上报数据回调:成功");
                    } else {
                        Log.d(TAG, "上报数据回调:失败");
                    }
                }
            });
        }
    };

    /**
     * <p>Title: logout</p>
     * <p>Description: 注销</p>
     *
     * @param activity 游戏启动Activity
     */
    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        // The channel is told only when the handle exists.
        if (mIGPApi != null) {
            mIGPApi.logout();
        }
        // Logout success is reported to the union layer even when the handle is null and the
        // channel was never called.
        TowerUnionSDK.getInstance().TowerUnionLogoutCallback(UnionSDKCallbackCode.CODE_LOGOUT_SUCCESS, "");
    }

    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult exitResult) {

            // Only code 1 leaves the game; codes 6 and 7 merely log and the game keeps running,
            // and any other code does nothing.
            switch (exitResult.mResultCode) {
                case 1:
                    Log.d(TAG, "退出回调:调用退出游戏，请执行退出逻辑");
                    //退出游戏时上报数据
                    GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
                    // Leave data is uploaded only when a role was reported earlier; mIGPApi is not
                    // null here because exitGame only starts the exit flow after checking it.
                    if(roleInfo!=null){
                        playerInfo.mGameLevel = roleInfo.getRoleLevel();
                        playerInfo.mPlayerId = roleInfo.getRoleId();
                        playerInfo.mPlayerNickName = roleInfo.getRoleName();
                        playerInfo.mServerId = roleInfo.getClientId();
                        playerInfo.mServerName = roleInfo.getClientName();
                        playerInfo.mBalance = 0;
                        playerInfo.mGameVipLevel = "0";
                        playerInfo.mPartyName = "";
                        playerInfo.mType=103;     //用户离开
                        mIGPApi.uploadPlayerInfo(playerInfo, mGPUploadPlayerInfoObsv);
                    }

                    // The activity is finished and the process ends straight after the upload
                    // call, without waiting for mGPUploadPlayerInfoObsv to report the result.
                    context.finish();
                    System.exit(0);
                    break;
                case 6:
                    Log.d(TAG, "退出回调:调用退出弹框失败");
                    break;
                case 7:
                    Log.d(TAG, "退出回调:调用关闭退出弹框");
                    break;
            }
        }
    };

    /**
	 * <p>Title: exitGame</p>
	 * <p>Description: 退出</p>
	 * @param activity 游戏启动Activity
	 */
	public void exitGame(final Activity activity) {
		Log.d(TAG, "exitGame");
		// Without the handle the call returns with no callback, so the caller gets no exit result.
		if (mIGPApi == null) {
			return;
		}
        // The result is handled in mExitObsv, where code 1 terminates the process.
        mIGPApi.exit(mExitObsv);
	}

    /**
	 * <p>Title: showWindowManager</p>
	 * <p>Description: 前后台管理按钮，此渠道仅记录日志</p>
	 * @param isShow True为显示，False为隐藏
	 */
	public void showWindowManager(Activity activity, boolean isShow) {

		// Only logs; isShow is ignored.
		Log.d(TAG, "showWindowManager");
	}

    /**
	 * <p>Title: isUnionExitGame</p>
	 * <p>Description: 是否联运退出</p>
	 * @return True：联运退出 False：渠道退出
	 */
	public boolean isUnionExitGame() {
		Log.d(TAG, "isUnionExitGame");
		// Fixed at true, independent of whether the channel API has arrived.
		return true;
	}

}
