/*
 * Simulates a channel SDK's screens for init, login, role reporting, payment and exit so the game
 * can run through those flows. Each Show method builds its layout in code, shows it in an
 * AlertDialog and reports the outcome through one of TowerUnionSDK's callback methods. Login runs
 * TongSDK.autoRegist first. It then POSTs the returned user_id and token, with device and config
 * ids, to the configured base URL plus /mock/channelToken, and builds a UserInfo from the reply.
 * The methods share no state beyond the single instance from getInstance, and each works only from
 * its arguments.
 */
package com.pelnoria.union.android.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.callback.ActivityCallbackAdapter;
import com.pelnoria.union.android.constant.UnionSDKCallbackCode;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;
import com.pelnoria.union.android.network.NetworkManager;
import com.pelnoria.union.android.network.StringCallback;
import com.pelnoria.union.android.util.JJJson;
import com.pelnoria.union.android.util.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class MockView {

	private final String TAG = "MockView";

	/**
	 * Created on the first getInstance call and then reused, so every caller gets the same object.
	 */
	private static MockView instance = null;

	public static MockView getInstance() {
		if (instance == null) {
			instance = new MockView();
		}
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 */
	public void ShowInitView(Activity activity) {
		// 重写Activity生命周期
		TowerUnionSDK.getInstance().setActivityCallback(
				new ActivityCallbackAdapter() {
					// Both overrides only forward to ActivityCallbackAdapter, so this adapter
					// behaves like the plain adapter apart from being the one registered.
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onStop() {
						super.onStop();
					}
				});

		// 游戏初始化页面，游戏必须第一帧显示此界面
		LinearLayout layout = new LinearLayout(activity);
		// The root wraps its content, but the text view below asks for the full display size, so
		// on a 1080x1920 display the dialog content requests 1080x1920 px.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParam);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		TextView initviewtext = new TextView(activity);
		initviewtext.setText("渠道初始化页面游戏必须第一帧显示");
		LinearLayout.LayoutParams initviewtextlayoutParam = new LinearLayout.LayoutParams(
				activity.getWindowManager().getDefaultDisplay().getWidth(),
				activity.getWindowManager().getDefaultDisplay().getHeight());
		initviewtext.setLayoutParams(initviewtextlayoutParam);
		initviewtext.setGravity(Gravity.CENTER);
		initviewtext.setTextSize(18);
		layout.addView(initviewtext);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// Zero spacing drops the dialog's default padding around the custom view, so the white
		// background reaches the dialog edges.
		dialog.setView(layout, 0, 0, 0, 0);
		// Neither the back key nor an outside tap can close this screen, so it stays up until the
		// worker thread dismisses it.
		dialog.setCancelable(false);
		dialog.show();

		// 3秒后回调初始化成功并关闭页面
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					// Success is reported with an empty message, before the dialog is dismissed.
					TowerUnionSDK.getInstance().TowerUnionInitCallback(UnionSDKCallbackCode.CODE_INIT_SUCCESS, "");
					dialog.dismiss();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 账户中心,授权
	 * 
	 * @param activity
	 */
	public void ShowLoginView(final Activity activity) {

		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParam);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);

		TextView logintitletext = new TextView(activity);
		logintitletext.setText("测试渠道登陆");
		// The title is half the display width, 540 px on a 1080 px wide display, with 20 px
		// margins above and below.
		LinearLayout.LayoutParams logintitletextlayoutParam = new LinearLayout.LayoutParams(
				activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		logintitletextlayoutParam.setMargins(0, 20, 0, 20);
		logintitletext.setLayoutParams(logintitletextlayoutParam);
		logintitletext.setGravity(Gravity.CENTER_HORIZONTAL);
		logintitletext.setTextSize(18);

		// The row fills the parent's width and centres its buttons, with login on the left and
		// cancel on the right.
		LinearLayout btnlayout = new LinearLayout(activity);
		LinearLayout.LayoutParams btnlayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btnlayout.setLayoutParams(btnlayoutParam);
		btnlayout.setOrientation(LinearLayout.HORIZONTAL);
		btnlayout.setGravity(Gravity.CENTER_HORIZONTAL);

		Button btnlogin = new Button(activity);
		btnlogin.setText("快速登陆");
		Button btnclose = new Button(activity);
		btnclose.setText("取消登陆");

		btnlayout.addView(btnlogin);
		btnlayout.addView(btnclose);

		TextView explaintext = new TextView(activity);
		explaintext.setText("此界面为测试渠道登陆界面，仅出现在游戏母包中");

		layout.addView(logintitletext);
		layout.addView(btnlayout);
		layout.addView(explaintext);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(layout, 0, 0, 0, 0);
		// The back key can still close the login dialog; like the cancel button, that reports code 6.
		dialog.setCancelable(true);
		// Outside taps are ignored, so only the back key or one of the two buttons closes this
		// dialog.
		dialog.setCanceledOnTouchOutside(false);
		// Android calls this listener on cancel, such as the back key, but not on dismiss(), so
		// the buttons' dismiss calls do not trigger a second report.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				TowerUnionSDK.getInstance().TowerUnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_CANCEL, "模拟登陆取消", null);
			}
		});
		dialog.show();

		// 登陆按钮
		btnlogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog closes before registration starts, and nothing here reopens it if
				// registration or the server request fails.
				dialog.dismiss();
				
				// 调用SDK中的自动登陆、注册接口。
				TongSDK.autoRegist(activity, SDKTools.GetIMEI(activity),
						new TongSDK.ILoginListener() {
							// autoRegist was keyed with the device id from SDKTools.GetIMEI. It
							// reports back a code, a message and a JSON data string that holds
							// user_id and token.
							@Override
							public void onComplete(int lmcode, String message,
									String data) {
								// Code and message are logged at error level whatever the outcome.
								Log.e("autoRegist", "lmcode=" + lmcode
										+ "  message=" + message);
								// Any lmcode other than 0 fails the login (code 5) with
								// autoRegist's message.
								if (lmcode == 0) {
									// 游戏服务器登陆认证地址
									String LoginUrl = TowerUnionConfig
											.getInstance().getBaseUrl()
											+ "/mock/channelToken";
									// 解析返回数据，取得渠道账号（user_id）和token
									final JJJson lmdata = new JJJson(data);

									// 封装登陆认证参数
									Map<String, String> params = new HashMap<String, String>();
									// The POST carries channel_uid and token from autoRegist's
									// data, the device id, the app process name as pkg, and the
									// game and channel ids from TowerUnionConfig.
									params.put("channel_uid",
											lmdata.JsonString("user_id"));
									params.put("token",
											lmdata.JsonString("token"));
									params.put("imei",
											SDKTools.GetIMEI(activity));
									params.put("pkg",
											SDKTools.getAppProcessName(activity));
									params.put("gameid", TowerUnionConfig
											.getInstance().getGameId());
									params.put("channelid", TowerUnionConfig
											.getInstance().getChannelId());
									// user_id is kept in a final local because the server reply's
									// data is not read for it; the success handler sets it on
									// UserInfo from here.
									final String channelUserId = lmdata
											.JsonString("user_id");
									
									// Only the URL is logged, not the token or other parameters.
									Log.e("ReqLoginAuthentication","Url="+LoginUrl);
									// 请求游戏登陆信息
									NetworkManager request = new NetworkManager(
											LoginUrl,NetworkManager.NetworkMode.POST);
									// Parameters must be added before execute. The result arrives
									// later in onSuccess or onFailure.
									request.addParams(params);
									// 异步请求
									request.execute(new StringCallback() {

										// Only a msg value exactly equal to "success" counts as a
										// login. Any other value goes to the fail branch.
										@Override
										public void onSuccess(String result) {
											// 请求成功
											Log.e("MockView", "onSuccess");
											JJJson loginjson = new JJJson(
													result);
											// 服务器返回的登陆确认为success, 则登陆成功
											if (loginjson.JsonString("msg")
													.equals("success")) {
												// 传回平台服务返回账号信息
												UserInfo userInfo = new UserInfo();
												// The data field is fetched with JsonString and then
												// parsed again as its own JJJson, so its fields are
												// read from that second object.
												JJJson data = new JJJson(
														loginjson.JsonString("data"));
												userInfo.setExtension(data
														.JsonString("extension"));
												userInfo.setChannelId(data
														.JsonString("channelid"));
												userInfo.setGameId(data
														.JsonString("gameid"));
												// 渠道账号
												userInfo.setChannelUserId(channelUserId);
												userInfo.setToken(data
														.JsonString("token"));
												// The server's uid becomes the userId, which is kept
												// separate from channelUserId taken from autoRegist.
												userInfo.setUserId(data
														.JsonString("uid"));
												
												// 判断是否是第一次登陆
												String isFirstLogin = data.JsonString("first_login");
												// Only the exact value "1" marks a first login. A
												// missing, empty or other value such as "0" leaves
												// the UserInfo field unset.
												if(!SDKTools.isNullOrEmpty(isFirstLogin)){
													if("1".equals(isFirstLogin)){
														userInfo.setFirstLogin(true);
													}
												}
												
												// 返回登陆成功信息回调
												TowerUnionSDK
														.getInstance()
														.TowerUnionLoginCallback(
																UnionSDKCallbackCode.CODE_LOGIN_SUCCESS,
																"模拟登陆认证成功",
																userInfo);
												// The toast is shown after the success callback has
												// already been delivered.
												Toast.makeText(activity,
														"模拟登陆认证成功",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												// 登陆确认不成功则回调失败
												TowerUnionSDK
														.getInstance()
														.TowerUnionLoginCallback(
																UnionSDKCallbackCode.CODE_LOGIN_FAIL,
																"登陆认证失败",
																null);
											}
										}

										// Any request exception ends in the fail callback with a
										// message asking to check the network. The exception
										// itself is neither logged nor passed on.
										@Override
										public void onFailure(Exception arg0) {
											// 请求失败的回调
											TowerUnionSDK
													.getInstance()
													.TowerUnionLoginCallback(
															UnionSDKCallbackCode.CODE_LOGIN_FAIL,
															"认证失败,请检查网路",
															null);
										}

									});
								} else {
									TowerUnionSDK.getInstance().TowerUnionLoginCallback(UnionSDKCallbackCode.CODE_LOGIN_FAIL, message, null);
								}
							}
						});
			}
		});

		// 取消按钮
		btnclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// dismiss() does not fire the cancel listener, so this explicit call is the only
				// cancel report for this button.
				dialog.dismiss();
				// 返回取消信息回调
				TowerUnionSDK.getInstance().TowerUnionLoginCallback(
						UnionSDKCallbackCode.CODE_LOGIN_CANCEL, "模拟登陆取消",
						null);
				// The toast is shown after the cancel callback, matching its message.
				Toast.makeText(activity, "模拟登陆取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 上报游戏角色,选择角色服务器信息
	 * 
	 * @param activity
	 * @param roleInfo
	 */
	public void ShowRoleInfoView(Activity activity, RoleInfo roleInfo) {

		// This screen only displays the role data. No TowerUnionSDK callback is made from it.
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParam);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);

		TextView roletitletext = new TextView(activity);
		roletitletext.setText("游戏角色信息");
		LinearLayout.LayoutParams roletitletextlayoutParam = new LinearLayout.LayoutParams(
				activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		roletitletextlayoutParam.setMargins(0, 20, 0, 20);
		roletitletext.setLayoutParams(roletitletextlayoutParam);
		roletitletext.setGravity(Gravity.CENTER_HORIZONTAL);
		roletitletext.setTextSize(18);

		TextView roletext = new TextView(activity);
		// Values are joined one per line as name=value. getClientId is labelled serverid and
		// getClientName servername, and a null object value prints as "null".
		roletext.setText("sendtype=" + roleInfo.getSendtype() + "\nplayerid="
				+ roleInfo.getRoleId() + "\nrolename="
				+ roleInfo.getRoleName() + "\nrolelevel="
				+ roleInfo.getRoleLevel() + "\nviplevel="
				+ roleInfo.getVipLevel() + "\nserverid="
				+ roleInfo.getClientId() + "\nlaborunion="
				+ roleInfo.getLaborunion() + "\nservername="
				+ roleInfo.getClientName() + "\nextension="
				+ roleInfo.getExtension());
		LinearLayout.LayoutParams roletextlayoutParam = new LinearLayout.LayoutParams(
				activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		roletextlayoutParam.setMargins(0, 20, 0, 20);
		roletext.setLayoutParams(roletextlayoutParam);
		roletext.setGravity(Gravity.CENTER_HORIZONTAL);
		roletext.setTextSize(13);

		Button btnclose = new Button(activity);
		btnclose.setText("确定");

		layout.addView(roletitletext);
		layout.addView(roletext);
		layout.addView(btnclose);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(layout, 0, 0, 0, 0);
		// Back key and outside taps are ignored, so the OK button is the only way to close this
		// screen.
		dialog.setCancelable(false);
		dialog.show();

		// 确定按钮
		btnclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closing just dismisses. Nothing is reported to TowerUnionSDK.
				dialog.dismiss();
			}
		});
	}

	/**
	 * 支付界面
	 * 
	 * @param activity
	 * @param productInfo
	 * @param clientId
	 */

	public void ShowPayView(final Activity activity,
			final ProductInfo productInfo, final String clientId) {
		// Logs each time the payment screen is requested.
		Log.d("MockView", "ShowPayView");

		// 支付界面显示
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParam);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);

		TextView paytitletext = new TextView(activity);
		paytitletext.setText("商品信息");
		LinearLayout.LayoutParams paytitletextlayoutParam = new LinearLayout.LayoutParams(
				activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paytitletextlayoutParam.setMargins(0, 20, 0, 20);
		paytitletext.setLayoutParams(paytitletextlayoutParam);
		paytitletext.setGravity(Gravity.CENTER_HORIZONTAL);
		paytitletext.setTextSize(18);

		TextView producttext = new TextView(activity);
		// Every product field is shown one per line as name=value, including order id, price,
		// quantity, coin count, currency and rate.
		producttext.setText("orderId=" + productInfo.getOrderId() + "\nproductId="
				+ productInfo.getProductId() + "\nproductName="
				+ productInfo.getProductName() + "\nproductDesc="
				+ productInfo.getProductDesc() + "\nprice="
				+ productInfo.getPrice() + "\nbuyNum="
				+ productInfo.getBuyNum() + "\nCoinNum="
				+ productInfo.getCoinNum() + "\ncurrency="
				+ productInfo.getCurrency() + "\nrate="
				+ productInfo.getRate() + "\nextension="
				+ productInfo.getExtension());
		// The product text is half the display in each direction, so a 1080x1920 display gives a
		// 540x960 px box.
		LinearLayout.LayoutParams producttextlayoutParam = new LinearLayout.LayoutParams(
				activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
				activity.getWindowManager().getDefaultDisplay().getHeight() / 2);
		producttextlayoutParam.setMargins(0, 20, 0, 20);
		producttext.setLayoutParams(producttextlayoutParam);
		producttext.setGravity(Gravity.CENTER_HORIZONTAL);
		producttext.setTextSize(13);
		LinearLayout btnlayout = new LinearLayout(activity);
		LinearLayout.LayoutParams btnlayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btnlayout.setLayoutParams(btnlayoutParam);
		btnlayout.setOrientation(LinearLayout.HORIZONTAL);
		btnlayout.setGravity(Gravity.CENTER_HORIZONTAL);

		Button btnpay = new Button(activity);
		btnpay.setText("模拟支付");
		Button btnclose = new Button(activity);
		btnclose.setText("取消支付");

		btnlayout.addView(btnpay);
		btnlayout.addView(btnclose);
		layout.addView(paytitletext);
		layout.addView(producttext);
		layout.addView(btnlayout);
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(layout, 0, 0, 0, 0);
		// The screen can only be closed by its buttons. The cancel button is the only place here
		// that calls TowerUnionPayCallback.
		dialog.setCancelable(false);
		dialog.show();

		// 支付按钮
		btnpay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 调用客户端SDK接口直接充值
				TongSDK.directPay(productInfo, clientId);

				// The dialog is dismissed after directPay returns, not before.
				dialog.dismiss();
			}
		});
		// 取消按钮
		btnclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog closes first, then the cancel code is reported with a fixed message.
				dialog.dismiss();

				// 取消支付
				TowerUnionSDK.getInstance().TowerUnionPayCallback(
						UnionSDKCallbackCode.CODE_PAY_CANCEL, "取消支付！");
			}
		});
	}

	/**
	 * 退出游戏
	 * 
	 * @param activity
	 */
	public void ShowExitGameView(Activity activity) {

		// The exit screen follows the login screen's layout: title, two-button row and explanation
		// text.
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParam);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);

		TextView exittitletext = new TextView(activity);
		exittitletext.setText("模拟渠道退出页面");
		LinearLayout.LayoutParams exittitletextlayoutParam = new LinearLayout.LayoutParams(
				activity.getWindowManager().getDefaultDisplay().getWidth() / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		exittitletextlayoutParam.setMargins(0, 20, 0, 20);
		exittitletext.setLayoutParams(exittitletextlayoutParam);
		exittitletext.setGravity(Gravity.CENTER_HORIZONTAL);
		exittitletext.setTextSize(18);

		LinearLayout btnlayout = new LinearLayout(activity);
		LinearLayout.LayoutParams btnlayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btnlayout.setLayoutParams(btnlayoutParam);
		btnlayout.setOrientation(LinearLayout.HORIZONTAL);
		btnlayout.setGravity(Gravity.CENTER_HORIZONTAL);

		Button btnexit = new Button(activity);
		btnexit.setText("退出游戏");
		Button btnclose = new Button(activity);
		btnclose.setText("继续游戏");

		btnlayout.addView(btnexit);
		btnlayout.addView(btnclose);
		TextView explaintext = new TextView(activity);
		explaintext.setText("此界面为测试渠道退出游戏界面，仅出现在游戏母包中");
		layout.addView(exittitletext);
		layout.addView(btnlayout);
		layout.addView(explaintext);
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setView(layout, 0, 0, 0, 0);
		// Back key and outside taps are ignored, so every close goes through one of the two
		// buttons, each reporting through TowerUnionExitGameCallback.
		dialog.setCancelable(false);
		dialog.show();

		// 退出按钮
		btnexit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the success code is reported here. This class does not finish the activity
				// itself.
				dialog.dismiss();
				TowerUnionSDK.getInstance().TowerUnionExitGameCallback(
						UnionSDKCallbackCode.CODE_EXIT_SUCCESS, "模拟退出成功");
			}
		});

		// 继续游戏按钮
		btnclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Choosing to keep playing reports CODE_EXIT_FAIL, so a callback receiver reads
				// that code as the player staying in the game.
				dialog.dismiss();
				// 返回取消信息回调
				TowerUnionSDK.getInstance().TowerUnionExitGameCallback(
						UnionSDKCallbackCode.CODE_EXIT_FAIL, "模拟退出取消");
			}
		});
	}

}
