/*
 * Encrypts and decrypts text with a key string: encryptDES turns UTF-8 text into Base64 ciphertext
 * and decryptDES reverses it. Both take a freshly initialised cipher from the shared cipher
 * helper, so the same key string must be used on both sides.
 */
package com.example.mydidizufang;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** DES/CBC/PKCS5Padding keyed (and IV'd) with the first 8 bytes of the key literal; Base64 text. */
public class DES {

	public static String encryptDES(String plain, String key) throws Exception {
		byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(out);
	}

	public static String decryptDES(String cipherText, String key) throws Exception {
		// The MIME decoder skips characters outside the Base64 alphabet, such as line breaks, so
		// wrapped ciphertext still decodes.
		byte[] in = Base64.getMimeDecoder().decode(cipherText);
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// copyOf always yields the 8 bytes DESKeySpec needs: a shorter key is padded with zero
		// bytes and a longer one is cut off.
		byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(keyBytes));
		return cipher;
	}
}
