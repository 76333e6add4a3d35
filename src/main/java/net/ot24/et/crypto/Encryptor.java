/*
 * Encrypts bytes with a fresh Cipher on each call, so calls share no state.
 */
package net.ot24.et.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC with the app's fixed key and IV, for the recharge link's parameters. */
public class Encryptor {

	/**
	 * Both arrays are 16 ASCII bytes, which gives AES-128 and the 16-byte block size CBC needs for
	 * its IV.
	 */
	private static final byte[] KEY = "ipcall-sqt-key16".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] IV = "ipcall-sqt-iv-16".getBytes(StandardCharsets.US_ASCII);

	public static byte[] encrypt(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
			// PKCS5 padding rounds up to whole 16-byte blocks: 10 input bytes give 16 output
			// bytes, and 16 give 32.
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
