package com.pelnoria.union.android.mock;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a password for the mock channel's server with its RSA public key.
 */
public class TongRsa {
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4wBB8svQXgD/SF7sn+UfkQcVxfwXLHQ82iekVw4J+MBHU/zyc8o1jD5DprgcSpwUnsLkfxZboUK2BmFnWD+hJ/h4GWgudvJBekoji3znO7vMGZ+z1PaG3tudK1yG6zZ150bllkOVu0Mf58B1G/Jn8I/45Vwg9VR8i0vwYfHiATwIDAQAB";

	/**
	 * @return the RSA (PKCS#1 padding) encryption of the UTF-8 text, in Base64
	 */
	public static String rsaEncrypt(String text) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
