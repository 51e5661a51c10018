/*
 * Encrypts strings with AES to Base64 text and decrypts them back, using one process-wide key
 * built once in the static initialiser. encrypt and decrypt are inverses under that key. Both log
 * any failure and return null instead of throwing.
 */
package com.syrirel.api;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * Stays null if the static initialiser fails.
     */
    public static SecretKeySpec secretKey;

    static {
        // The key bytes are hashed with SHA-1, and the 20-byte digest is cut to its first 16
        // bytes, giving a 128-bit AES key.
        try {
            byte[] key = "YOUR_AES_KEY".getBytes("UTF-8");
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            key = Arrays.copyOf(key, 16);
            secretKey = new SecretKeySpec(key, "AES");
        } catch (Throwable e) {
            LogUtil.logError("LinguAd", "", e);
        }
    }

    public static String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // Null input, malformed Base64 or a padding mismatch all end in the catch block and
            // yield null.
            byte[] decode = Base64.decode(data, Base64.DEFAULT);
            return new String(cipher.doFinal(decode), "UTF-8");
        } catch (Throwable e) {
            LogUtil.logError("LinguAd", "", e);
        }
        return null;
    }

    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);// 初始化cipher
            // Base64.DEFAULT adds line breaks to the output; decrypt's DEFAULT decoding accepts
            // them.
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            // 这里用base64的原因是：加密后的数据为byte[] 类型，无法保存，所以还是用base64编码。目的是用String类型的数据来保存。
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Throwable e) {
            LogUtil.logError("LinguAd", "", e);
        }
        return null;

    }
}
