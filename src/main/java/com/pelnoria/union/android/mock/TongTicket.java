/*
 * Builds and checks MD5-signed request envelopes. Each ticket computes a cert from the app key,
 * the secret and an optional uid into a static field. toJson wraps the parameters with platform
 * and version fields and signs that JSON with the cert. sendTicket posts a ticket on a background
 * thread, recomputes the reply's signature from the raw response text, and passes the result to an
 * ITicketRequestListener.
 */
package com.pelnoria.union.android.mock;

import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TongTicket {
	private String uid = "";
	private final static String APP_KEY = "LEMON";
	private final static String APP_SECRET = "123456";
	private final static String TAG = "LemonGameTicket";
	/**
	 * Static, so every construction or setUid on any ticket overwrites the cert that all later
	 * toJson and sendTicket checks read.
	 */
	public static String cert;
	private Bundle params;

	private int code;
	private String message;
	private String sData;
	private String sign;

	public TongTicket() {
		generateCert();
	}

	public void setUid(String uid) {
		this.uid = uid;
		generateCert();
	}

	
	/**
	 * For uid "7" the cert is MD5("LEMON1234567"); with a null or empty uid it is
	 * MD5("LEMON123456").
	 */
	private void generateCert() {
		String str = "";
		if (uid != null && !uid .equals("")) {
			str = APP_KEY + APP_SECRET + uid;
		} else {
			str = APP_KEY + APP_SECRET;
		}
		TongTicket.cert = TongUtil.md5(str);
	}

	public void setParams(Bundle data) {
		this.params = data;
	}
	
	public void setCode(int code){
		this.code = code;
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
	public void setSData(String sData){
		this.sData = sData;
	}
	
	public void setSign(String sign){
		this.sign = sign;
	}
	
	/**
	 * Produces {"data": {...params...}, "plat": "android", "sdk_version": ...}; a null bundle
	 * gives an empty data object, and a key whose value JSON rejects is skipped.
	 */
	private JSONObject paramToJsonData(Bundle bundle ) {
		JSONObject obj = new JSONObject();
		if (bundle != null) {
			Set<String> keys = bundle.keySet();
			for (String key : keys) {
				try {
					obj.put(key, bundle.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		JSONObject data = new JSONObject();
		try {
			data.put("data", obj);
			data.put("plat", "android");
			data.put("sdk_version", "Android1.1.9");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public String toJson() {
		JSONObject obj = new JSONObject();
		JSONObject child = paramToJsonData(this.params);
		try {
			obj.put("uid", this.uid);
			obj.put("app_key", APP_KEY);
			// The signature is the MD5 of the cert followed by the exact string of the
			// ticket_sdata object, so the receiver must hash the same serialized text.
			obj.put("ticket_sign",
					TongUtil.md5(TongTicket.cert + child.toString()));
			obj.put("ticket_sdata", child);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
	/**
	 * Cuts the raw text between "ticket_sdata": and the first ,"ticket_sign": so the signature
	 * covers the server's bytes rather than a re-serialized object. It relies on that key order
	 * and on no whitespace. If either marker is absent, substring throws a runtime exception.
	 */
	public static String extractTicketSdata(String json)
	{
		// The marker is 15 characters long, so iFrom points just past its colon.
		int iFrom = json.indexOf("\"ticket_sdata\":")+"\"ticket_sdata\":".length();
	    int iEnd = json.indexOf(",\"ticket_sign\":");
	    String ticketSdata =  json.substring(iFrom, iEnd);
	    Log.i(TAG, "extractTicketSdata:" + ticketSdata);
	    return ticketSdata;
    }

	public static void sendTicket(final String requestUrl, final Bundle parameters,
			final String httpMethod, final TongSDK.ITicketRequestListener requestListener) {
		if (!requestUrl.equals("")) {
			new Thread() {
				@Override
				public void run() {
					try {
						TongTicket ticket = new TongTicket();

						if (parameters != null) {
							String uid = parameters.getString("uid");
							if ( uid != null && !uid.equals("")) {
								ticket.setUid(uid);
							}
						}
						ticket.setParams(parameters);
						Bundle bdl = new Bundle();
						bdl.putString("ticket", ticket.toJson());
						String resp = TongUtil.openUrl(requestUrl, httpMethod, bdl, "");
						Log.i(TAG, "sendTicket Response:" + resp);
						// The reply's fields are read from a nested "ticket" object, while the
						// signed text is cut from the whole response string.
						JSONObject jsonObjectTicket = new JSONObject(resp).getJSONObject("ticket");

						int code = jsonObjectTicket.getInt("code");
						String message = jsonObjectTicket.getString("msg");
						String sData = jsonObjectTicket.getString("ticket_sdata");
						String sign = jsonObjectTicket.getString("ticket_sign");
						
						String sDataToSign = extractTicketSdata(resp);
						// The expected sign is the MD5 of the cert, then the raw sdata text, then
						// the code and message, concatenated.
						String mySign = TongUtil.md5(TongTicket.cert + sDataToSign+code+message);
						
						if(sign.equals(mySign)){
							Log.i(TAG, "验证签名成功");
						}else{
							// On a signature mismatch, the server's code and message are replaced
							// with -1 and a failure message, but the server's data and sign are
							// still stored.
							code =-1;
							message = "验证签名失败";
							Log.i(TAG, "验证签名失败");
						}
						
						ticket.setCode(code);
						ticket.setMessage(message);
						ticket.setSData(sData);
						ticket.setSign(sign);
						requestListener.onComplete(ticket);
					} catch (FileNotFoundException ex) {
						requestListener.onFileNotFoundException(ex);
					} catch (MalformedURLException ex) {
						requestListener.onMalformedURLException(ex);
					} catch (IOException ex) {
						requestListener.onIOException(ex);
					} catch (JSONException e) {
						requestListener.onJSONException(e);
					}
				}
			}.start();
		}
	}
	
	
	 /**
	  * These fields are set only by sendTicket; a ticket built by asyncRequest keeps 0 and null.
	  */
	 public int getCode() {
			return code;
	}

	public String getMessage() {
			return message;
	}

	public String getSData() {
			return sData;
    }

	public String getSign() {
		return sign;
	}
	
}
