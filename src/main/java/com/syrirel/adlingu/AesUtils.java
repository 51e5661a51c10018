package com.syrirel.adlingu;

import android.util.Base64;

import com.syrirel.adlingu.library.utils.LogUtils;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static SecretKeySpec secretKey;

    static {
        try {
            byte[] key = "YOUR_AES_KEY".getBytes("UTF-8");
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            key = Arrays.copyOf(key, 16); // use only first 128 bit
            secretKey = new SecretKeySpec(key, "AES");
        } catch (Throwable t) {
            LogUtils.e(AesUtils.class, "", t);
        }
    }

    public static String encrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, AesUtils.secretKey);
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Throwable t) {
            LogUtils.e(AesUtils.class, "", t);
        }
        return null;
    }
}
