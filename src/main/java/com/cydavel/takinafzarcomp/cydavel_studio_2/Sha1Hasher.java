/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and returns it as 40 lowercase hex
 * characters.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Hasher {
    public static String sha1Hex(String s) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        MessageDigest md = MessageDigest.getInstance("SHA1");

        md.reset();

        byte[] conc = s.getBytes("UTF-8");

        byte[] buffer = conc;

        md.update(buffer);

        byte[] digest = md.digest();



        String hexStr = "";

        for (int i = 0; i < digest.length; i++) {

            // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1. Byte
            // 0x0a gives 266, which is "10a" and becomes "0a"; byte -1 is masked to 255, which is
            // "1ff" and becomes "ff".
            hexStr +=  Integer.toString( ( digest[i] & 0xff ) + 0x100, 16).substring( 1 );

        }

        return hexStr;

    }
}
