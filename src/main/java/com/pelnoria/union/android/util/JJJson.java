package com.pelnoria.union.android.util;

import android.util.Log;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON工具类
 */
public class JJJson {
	/**
	 * Stays null when parsing fails or the top-level value is not an object; every getter then
	 * returns its default instead of throwing.
	 */
	private JSONObject json = null;

	/**
	 * 构造函数（不解析内容）
	 * @param JsonStr
	 * @param keyArray
	 */
	public JJJson(String JsonStr, String[][] keyArray) {

	}

	/**
	 * 构造函数
	 * @param JsonStr
	 */
	public JJJson(String JsonStr)
	{ 
		this(JsonStr, false);
	}

	/**
	 * 构造函数
	 * @param JsonStr
	 * @param urlDecode 是否先进行URL解码
	 */
	public JJJson(String JsonStr, boolean urlDecode)
	{
		try {
			JSONTokener jsonParser = new JSONTokener(urlDecode ? URLDecoder.decode(JsonStr,"UTF-8") : JsonStr);
			// A top-level array or plain value throws ClassCastException here, which the catch
			// absorbs, leaving json null.
			json = (JSONObject) jsonParser.nextValue();
		} catch (Exception e) {
			Log.e("JsonError",e.toString());
		}
	}

	/**
	 * 取JSON字符串中某个字段值
	 * @param key 字段名称
	 * @return String 获取字段值
	 */
	public String JsonString(String key) {
		String value = "";
		try {
			// A missing key, a JSON null or unparsed input all give "", so an empty result does
			// not prove the key exists.
			value = json.getString(key);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * 取JSON字符串中某个字段值
	 * @param key 字段名称
	 * @return Boolean 获取字段值
	 */
	public Boolean JsonBoolean(String key) {
		// Stays null, not false, when the field is missing or not a boolean.
		Boolean value = null;
		try {
			value = json.getBoolean(key);
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 取JSON字符串中某个字段值
	 * @param key 字段名称
	 * @return Int 获取字段值
	 */
	public int JsonInt(String key) {
		int value = 0;
		try {
			// 0 is both a real value and the failure default; a stored 2.9 comes back as 2.
			value = json.getInt(key);
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 取JSON字符串中某个字段值
	 * @param key 字段名称
	 * @return Long 获取字段值
	 */
	public long JsonLong(String key){
		long value = 0;
		try {
			value = json.getLong(key);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * 取JSON字符串中某个字段值
	 * @param key 字段名称
	 * @return Double 获取字段值
	 */
	public double JsonDouble(String key){
		double value = 0;
		try {
			value = json.getDouble(key);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * 取JSON字符串中某个字段值
	 * @param key 字段名称
	 * @return Float 获取字段值
	 */
	public float JsonFloat(String key){
		float value = 0;
		try {
			// Read through getString so both 1.5 and "1.5" parse; anything Float.valueOf rejects
			// gives 0.
			value = Float.valueOf(json.getString(key));
		} catch (Exception e) {
		}
		return value;
	}
}
