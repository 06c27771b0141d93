package com.raldara.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The app's DES helper: DES/CBC/PKCS5Padding over Base64 text. The key is
 * the first 8 UTF-8 bytes of the key string, and the same 8 bytes are the IV.
 */
public class DESUtil {

    /**
     * The decrypted UTF-8 text, or null when data can't be decrypted with this key.
     */
    public static String decryptDES(String key, String data) {
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(keyBytes));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Utils.loge("decryptDES==" + e.getMessage());
            return null;
        }
    }
}
