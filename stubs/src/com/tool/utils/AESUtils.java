// Stand-in for the maker's shared com.tool.utils library: AES encryption of stored strings
// (AES/CBC/PKCS5Padding, random IV in front of the cipher text, Base64), written from the app's
// calls.
package com.tool.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String TRANSFORM = "AES/CBC/PKCS5Padding";
	private static final byte[] KEY = "t0oL-uTiLs-k3y16".getBytes(UTF8);

	/** Empty or blank input gives "". */
	public static String encrypt(String plain) throws Exception {
		if (plain == null || plain.trim().length() == 0)
			return "";
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORM);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(plain.getBytes(UTF8));
		byte[] all = new byte[iv.length + body.length];
		System.arraycopy(iv, 0, all, 0, iv.length);
		System.arraycopy(body, 0, all, iv.length, body.length);
		return Base64.encodeToString(all, Base64.NO_WRAP);
	}

	/** Empty or blank input gives ""; input that is not our cipher text throws. */
	public static String decrypt(String secret) throws Exception {
		if (secret == null || secret.trim().length() == 0)
			return "";
		byte[] all = Base64.decode(secret.trim(), Base64.NO_WRAP);
		if (all.length < 32 || all.length % 16 != 0)
			throw new Exception("bad cipher text");
		Cipher cipher = Cipher.getInstance(TRANSFORM);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(all, 0, 16));
		return new String(cipher.doFinal(all, 16, all.length - 16), UTF8);
	}
}
