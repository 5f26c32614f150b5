/*
 * Provides hashing (MD5, SHA-1 or any MessageDigest algorithm), Triple-DES string encryption in
 * CBC and ECB modes, and plain Base64 helpers. Each public cipher method turns text into UTF-8
 * bytes, passes them with a class-level key to a private cipher helper (CBC also gets the fixed
 * IV), and Base64-encodes the output. The matching decrypt method runs the same path backwards.
 * Both keys come from decodeKey, so CBC and ECB use the same key bytes. The static fields are set
 * when the class loads, so the keys exist before any public method runs.
 */
package com.valmevex.baofengtrade.model.Utils;

import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptUtil {
    private static final String TAG = EncryptUtil.class.getName();
    /**
     * Key for the CBC helpers. DESedeKeySpec needs at least 24 bytes here, or every cipher call
     * throws InvalidKeyException.
     */
    private static byte[] cbcKey = decodeKey();
    /**
     * loadKey only returns decodeKey's result, so this holds the same bytes as cbcKey in a
     * separate array.
     */
    private static byte[] ecbKey = loadKey();
    /**
     * The eight bytes match the Triple-DES block size. Encryption and decryption reuse this same
     * IV, so decryptWithCbc can reverse encryptWithCbc without the IV travelling inside the
     * ciphertext.
     */
    private static byte[] iv = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};

    public static String md5(String text) {
        // Starts as the input, so the original text is returned if getInstance throws.
        String returnStr = text;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            messageDigest.update(text.getBytes());
            // Signum 1 keeps the number non-negative, and %032x pads it back to 32 hex digits. For
            // example, a digest whose first byte is 0x00 loses that byte inside BigInteger but
            // still prints with leading zeros.
            returnStr = String.format("%032x", new BigInteger(1, messageDigest.digest()));
            return returnStr;
        } catch (Exception e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
        return returnStr;
    }

    private static byte[] decodeKey() {
        String str = "YWJjZGVmZ2hpamtsbW5vcHFyc3R1dnd4";
        return Base64.decode(str, Base64.DEFAULT);

    }

    private static byte[] loadKey() {
        return decodeKey();
    }

    /**
     * Hashes the default-charset bytes of data with the named algorithm. An unknown name throws
     * NoSuchAlgorithmException to the caller.
     */
    public static byte[] digest(String data, String algorithm) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        messageDigest.update(data.getBytes());
        return messageDigest.digest();
    }

    public static String sha1Hex(String data) {
        // The empty default means a missing SHA1 provider yields an empty string instead of an
        // exception.
        byte[] hash = new byte[0];
        try {
            hash = sha1(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xff stops negative bytes from sign-extending. Values below 16 get a
            // leading zero, so 0x0f becomes "0f" and 0xf0 becomes "f0".
            int ch = hash[i] & 0xff;
            if (ch < 16) {
                sBuffer.append("0");
            }
            sBuffer.append(Integer.toHexString(ch));
        }

        return sBuffer.toString();
    }

    private static byte[] sha1(String data) throws NoSuchAlgorithmException {
        return digest(data, "SHA1");
    }

    /**
     * Builds the Triple-DES key from raw bytes on every call. ECB takes no IV, and PKCS5 padding
     * rounds the output up to the next multiple of 8, so 5 input bytes give 8 and 8 input bytes
     * give 16.
     */
    private static byte[] encryptEcb(byte[] keyBytes, byte[] sourceBytes) throws Exception {
        DESedeKeySpec desKeySpec = new DESedeKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(sourceBytes);
    }

    /**
     * Mirror of encryptEcb. Input whose length is not a multiple of 8, or whose padding is bad
     * after decryption, makes doFinal throw.
     */
    private static byte[] decryptEcb(byte[] keyBytes, byte[] sourceBytes) throws Exception {
        DESedeKeySpec desKeySpec = new DESedeKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(sourceBytes);
    }

    /**
     * Key setup is the same as in the ECB helper, but CBC also needs the 8-byte IV passed to init.
     */
    private static byte[] encryptCbc(byte[] keyBytes, byte[] iv, byte[] sourceBytes) throws Exception {
        DESedeKeySpec desKeySpec = new DESedeKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        return cipher.doFinal(sourceBytes);
    }

    /**
     * Needs the same key and IV that encrypted the data; with any other pair the padding check can
     * fail and doFinal throws.
     */
    private static byte[] decryptCbc(byte[] keyBytes, byte[] iv, byte[] sourceBytes) throws Exception {
        DESedeKeySpec desKeySpec = new DESedeKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
        return cipher.doFinal(sourceBytes);
    }

    public static String encryptWithCbc(String data) throws Exception {
        byte[] sourceBytes = data.getBytes("UTF-8");
        byte[] resultBytes = encryptCbc(cbcKey, iv, sourceBytes);
        // Base64.DEFAULT inserts line breaks into long output; Base64.decode in decryptWithCbc
        // accepts them.
        return Base64.encodeToString(resultBytes, Base64.DEFAULT);
    }

    public static String decryptWithCbc(String base64data) throws Exception {
        // Reverses encryptWithCbc: Base64-decode, decrypt with the shared key and IV, then read
        // the bytes as UTF-8.
        byte[] sourceBytes = Base64.decode(base64data, Base64.DEFAULT);
        byte[] resultBytes = decryptCbc(cbcKey, iv, sourceBytes);
        return new String(resultBytes, "UTF-8");
    }

    public static String encryptWithEcb(String data) throws Exception {
        byte[] sourceBytes = data.getBytes("UTF-8");
        // Same path as encryptWithCbc, but with ecbKey and no IV, so equal inputs always give
        // equal output.
        byte[] resultBytes = encryptEcb(ecbKey, sourceBytes);
        return Base64.encodeToString(resultBytes, Base64.DEFAULT);
    }

    public static String decryptWithEcb(String base64data) throws Exception {
        byte[] sourceBytes = Base64.decode(base64data, Base64.DEFAULT);
        byte[] resultBytes = decryptEcb(ecbKey, sourceBytes);
        return new String(resultBytes, "UTF-8");
    }

    public static String base64Encode(String data) {
        // Unlike the cipher methods, encoding and decoding here use the platform default charset
        // rather than UTF-8.
        return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
    }

    public static String base64Decode(String base64Data) {
        byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
        return new String(data);
    }
}
