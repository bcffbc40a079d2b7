/*
 * Produces a 32-character lowercase hex MD5 digest of a string; if hashing throws, it returns the
 * decimal hashCode instead.
 */
package com.zalteren.supermarry.supermarry.service.utils;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class MD5Encrypt {
    public static String encrypt( String value) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently from encryptUTF8.
            mDigest.update(value.getBytes());
            return  bytesToHexString(mDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(value.hashCode());
    }

    public static String encryptUTF8( String value) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(value.getBytes("UTF-8"));
            return  bytesToHexString(mDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(value.hashCode());
    }


    protected  static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // 0xFF & maps a signed byte to 0..255, so -1 becomes ff, and one-digit values get a
            // leading zero, so 10 becomes 0a.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
