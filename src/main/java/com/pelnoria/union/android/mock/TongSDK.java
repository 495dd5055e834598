/*
 * Builds signed requests for login and simulated payment and sends them off the calling thread.
 * autoRegist and other callers go through asyncRequest, which wraps the parameters in a
 * TongTicket, posts it as a single "ticket" field, and turns the JSON reply or I/O failure into
 * IRequestListener callbacks. directPay skips the ticket and posts a generated channel order
 * straight to the pay callback endpoint through NetworkManager, then reports through
 * TowerUnionSDK's pay callback and a Toast. The remaining nested interfaces are callback shapes,
 * with no implementation in this file.
 */
package com.pelnoria.union.android.mock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.constant.UnionSDKCallbackCode;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.network.NetworkManager;
import com.pelnoria.union.android.network.StringCallback;
import com.pelnoria.union.android.util.JJJson;
import com.pelnoria.union.android.util.Md5Code;
import com.pelnoria.union.android.util.SDKTools;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TongSDK {
	private static final String TAG = "TongSDK";
	public static String ClientVersion = "";

	

	/**
	 * Sends the device IMEI and process name to the login URL and reports the outcome to
	 * loginListener exactly once per request, with the server code, or with a negative code for a
	 * transport failure.
	 */
	public static void autoRegist(Context context, final String udid, final ILoginListener loginListener) {
		Log.d(TAG, "autoRegist");
		final String LoginUrl = TowerUnionConfig.getInstance().getBaseUrl()
                + "/mock/login";
        Bundle parameters = new Bundle();
        parameters.putString("imei", SDKTools.GetIMEI(context));
        parameters.putString("pkg", SDKTools.getAppProcessName(context));
        // The sign is the MD5 of IMEI, then process name, then salt, concatenated in that order,
        // so the server must rebuild it in the same order.
        parameters.putString("sign", TongUtil.md5(SDKTools.GetIMEI(context)+SDKTools.getAppProcessName(context)+"YOUR_LOGIN_SIGN_SALT"));       
        asyncRequest(LoginUrl, parameters, "POST", new IRequestListener(){

						@Override
						public void onComplete(int code, String message,
								String data) {
							// Only a zero code carries a data payload from asyncRequest; for any
							// other code, data is an empty string.
							if (code == 0) {
								 try {
									 JSONObject  userJson =TongUtil.parseJson(data);
									 String user_id = userJson.getString("user_id");
									 String sign = userJson.getString("sign");
								 }
								 catch (Exception ex)
								 {
									 TongUtil.logd("TongGame", ":Parse Json error:" + ex.getMessage());
								 }
							}
							// Runs for every code, including a failed JSON parse above, so the
							// listener still receives the raw data string.
							loginListener.onComplete(code, message, data);
							
						}

						// Transport failures map to -2 for I/O, -3 for file not found and -4 for a
						// malformed URL, apart from the -1 that asyncRequest uses when the reply
						// cannot be parsed.
						@Override
						public void onIOException(IOException ex) {
							loginListener.onComplete(-2, ex.getMessage(), null);
							
						}

						@Override
						public void onFileNotFoundException(
								FileNotFoundException ex) {
							loginListener.onComplete(-3, ex.getMessage(), null);
							
						}

						@Override
						public void onMalformedURLException(
								MalformedURLException ex) {
							loginListener.onComplete(-4, ex.getMessage(), null);
							
						}
        	
        });
	}


    /** 模拟支付方法
     */
    public static void directPay(final ProductInfo productInfo,String clientId){
        Log.d(TAG, "directPay");
        String payCallbackUrl = TowerUnionConfig.getInstance().getBaseUrl()
                +"/pay/tong/payCallback";

        Map<String, String> params = new HashMap<String, String>();
        // The channel order is the MD5 of the game order id followed by the current epoch
        // milliseconds, so order "42" at 1000 ms hashes "421000" and repeated payments for one
        // order get different ids.
        String channelOrder = Md5Code.GetMD5Code(productInfo.getOrderId() + new Date().getTime());
        params.put("game_order", productInfo.getOrderId());
        params.put("order", channelOrder);
        params.put("channelId",TowerUnionConfig.getInstance().getChannelId());
        params.put("clientId",clientId);
        Log.d(TAG,"channelOrder="+channelOrder+", order="+productInfo.getOrderId()+
                ", channelId="+TowerUnionConfig.getInstance().getChannelId()+", clientId="+clientId );


        NetworkManager request = new NetworkManager(payCallbackUrl, NetworkManager.NetworkMode.POST);
        request.addParams(params);
        request.execute(new StringCallback() {
            @Override
            public void onFailure(Exception result) {
                // Any request failure is reported as a pay failure, and the exception text appears
                // only in the Toast.
                TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "模拟支付时产生错误！");
				Toast.makeText(TowerUnionSDK.getInstance().getContext(),"模拟支付时产生错误" +result.toString(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.d(TAG,"directPay   "+result);
                JJJson resultJson = new JJJson(result);
                int code = resultJson.JsonInt("code");
                // Success requires the reply's "code" to be exactly 100; any other value,
                // including a missing one as JJJson reports it, counts as a failure.
                if(code==100){
                    TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_SUCCESS, "模拟支付时成功！");
					Toast.makeText(TowerUnionSDK.getInstance().getContext(),"模拟支付时成功" +result,Toast.LENGTH_SHORT).show();
                }else {
                    TowerUnionSDK.getInstance().TowerUnionPayCallback(UnionSDKCallbackCode.CODE_PAY_FAIL, "模拟支付时失败！");
					Toast.makeText(TowerUnionSDK.getInstance().getContext(),"模拟支付时失败" +result,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

	public interface ILoginListener{
		public void onComplete(int code,String message,String data);

	}

	
	/**
	 * Receives either a parsed server reply or one of three exception kinds; asyncRequest calls
	 * exactly one of these per request, on its worker thread.
	 */
	public interface IRequestListener{
		public void onComplete(int code, String message,String data);
		public void onIOException(IOException ex);
		public void onFileNotFoundException(FileNotFoundException ex);
		public void onMalformedURLException(MalformedURLException ex);
	}
	
	/**
	 * Does nothing at all for an empty URL, so no listener method is called; a null URL throws
	 * before any thread starts.
	 */
	public static void asyncRequest(final String requestUrl, final Bundle parameters,
			final String httpMethod, final IRequestListener requestListener) {
		if (!requestUrl.equals("")) {
			// The network call and every listener callback run on this new background thread, not
			// on the caller's thread.
			new Thread() {
				@Override
				public void run() {
					try {
						TongTicket ticket = new TongTicket();
						if (parameters != null) {
							String uid = parameters.getString("uid");
							// A non-empty "uid" parameter also becomes the ticket uid, which
							// regenerates the shared cert used to sign the ticket.
							if(!TextUtils.isEmpty(uid) ) {
								ticket.setUid(uid);}
								String password = parameters.getString("password");
								if (!TextUtils.isEmpty(password)) {
									// The plain password is RSA-encrypted and replaced in the
									// caller's own Bundle, so that Bundle holds the encrypted
									// value afterwards.
									String Pwd64base = TongRsa.rsaEncrypt(password);
									parameters.remove("password");
									parameters.putString("password", Pwd64base);
								}
							}
						
						// A null Bundle is allowed; the ticket then serializes an empty "data"
						// object.
						ticket.setParams(parameters);
						Bundle bdl = new Bundle();
						bdl.putString("ticket", ticket.toJson());
						String resp = TongUtil.openUrl(requestUrl, httpMethod, bdl, "");
						try {

							JSONObject jsonObject = new JSONObject(resp);
							// The reply must have "code", "msg" and "data" keys; a missing key or
							// a non-JSON reply throws and ends in the -1 branch below.
							int _code = jsonObject.getInt("code");
							String _message = jsonObject.getString("msg");	
							String _sdata = jsonObject.getString("data");
					                                        					                        
							if(_code==0) {
								requestListener.onComplete(_code, _message, _sdata);
							}else {
								requestListener.onComplete(_code, _message, "");
							}
						} catch (Exception e) {
							requestListener.onComplete(-1, e.getMessage(),"");
						}
					} catch (FileNotFoundException ex) {
						requestListener.onFileNotFoundException(ex);
					} catch (MalformedURLException ex) {
						requestListener.onMalformedURLException(ex);
					} catch (IOException ex) {
						requestListener.onIOException(ex);
					}
				}
			}.start();
		}
	}
	
	

	/**
	 * The callback used by TongTicket.sendTicket, which adds a JSON failure case and hands back a
	 * ticket that holds the verified code, message, data and sign.
	 */
	public interface ITicketRequestListener {

		public void onComplete(TongTicket response);

		public void onIOException(IOException e);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);

		public void onJSONException(JSONException e);
	}

	public interface IRequestWithoutTicketListener {

		public void onComplete(String response);

		public void onIOException(IOException e);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);
	}


	

	public interface ILogoutListener {
		public void onComplete(int code, String sMessage);
	}

	public interface IRequestUploadFbListener {
		public void onComplete(String response);
	}

	public interface IRequestUploadListener {
		public void onComplete(int code, String sMessage);
	}
	 /**
     * facebook登录接口
     */

    public static interface IFaceBookLoginListener {
        void onComplete(int code, String message, String uid, String key);
    }

	public interface IInitCallbackListener {
		public void onComplete(int code, String message);
	}
	
	public interface IServerListListener{
		public void oncomplete(int code, String message);
	}

	public interface INstoreListener {
		public void onComplete(int code, String message);

	}
	public interface ILemonAddEventLogListener {
		public void onComplete(int code, String message);
	}
	
	public interface IChangePwdListener {
		public void onComplete(int code, String message);
	}

	public interface IBindAccountListener {
		public void onComplete(int code, String message, String priorAccount);
	}
	public interface ITstoreListener {
		public void onComplete(int code, String message);

	}
	public interface IPopupwindowLoginCenterListener{
		public void onComplete(String uid,int result,String message,String mToken);
		
	}

	public interface ILemonLoginCenterListener {
		public void onComplete(String uid, int result, String message, String mToken);
	}

	public interface IWebPersonCenterListener{
		public void oncomplete(int result,String message);
	}

	public interface ILemonFloatViewListener{
		public void oncomplete(int result,String message);
	}
	public interface ILemonRoleList{
		public void onComplete(int code, String message);
	}
	public static interface IQQLoginListener{
        void onComplete(int code, String message, String uid, String key);
    }

	public interface IQQShareListener{
		void onComplete(int code,String message);
	}
	
	


	
	public interface IPurchaseListener{
		public void onComplete(int code, String message);
	}


	
	public interface IGoogleInAppPurchaseV3Listener{
		public void onComplete(int code, String message);
	}
	public static interface IGooglePlusLoginListener{
        void onComplete(int code, String message, String uid, String key);
    }

	public interface IWeixinLoginListener{
		 public void onComplete(int code,String message,String uid, String key);
	}

	public interface ITwitterLoginListener{
		 public void onComplete(int code, String message, String uid, String key);
	}
	
	public interface ITwitterShareListener{
		public void onComplete(int code, String message);
	}
	public static interface ISinaLoginListener{
        void onComplete(int code, String message, String uid, String key);
    }

	public interface ISinaShareListener{
		void onComplete(int code,String message);
	}
	
	public interface IFacebookShareListener{
		void onComplete(int code,String message);
	}

	public static interface IQQWeiboShareListener{
        void onComplete(int code,String message);
    }
	
	public interface ILMRescourseDownAgree{
		void onComplete(int code,String message);
	}	
}
