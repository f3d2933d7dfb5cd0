/*
 * Deterministic: one key string always gives the same AES key, so equal inputs under one key give
 * equal hex, which the same MD5-based key derivation can decrypt.
 */
package org.ralnebex.password;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密:AES/ECB/PKCS5Padding,密钥为key的MD5(128位),结果为小写十六进制
 */
public class AESPlus {

	public static String encrypt(String content, String key) {
		try {
			byte[] raw = MessageDigest.getInstance("MD5").digest(
					key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
			StringBuilder hex = new StringBuilder();
			// Two hex digits per byte, so 5 input bytes pad to one 16-byte block and give 32
			// characters.
			for (byte b : cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (GeneralSecurityException e) {
			// Checked crypto failures are rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

}
