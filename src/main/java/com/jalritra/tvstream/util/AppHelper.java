/*
 * Builds a token that changes every hour. generateAuth formats the current hour in GMT+07:00 as
 * ten digits and appends it to a fixed salt. It hashes the result with SHA-1 and returns the
 * digest as lowercase hex. Any device running it within the same hour gets the same string.
 */
package com.jalritra.tvstream.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AppHelper {


    /**
     * Writes each byte as two lowercase hex digits, high half first, so a 20-byte SHA-1 digest
     * becomes 40 characters.
     */
    private static String convertToHex(byte[] data) {

        StringBuilder buf= new StringBuilder();

        for (byte b : data) {

            // The byte is sign-extended before the shift, and the 0x0F mask keeps only the high
            // nibble; byte 0xFF (-1) gives 15.
            int halfbyte= (b >>> 4) & 0x0F;
            int two_free_bits=0;

            // The loop runs exactly twice: the counter passes at 0 and stops at 1. The first pass
            // writes the high nibble, then the low nibble is loaded for the second.
            do {
                // 0–9 map to '0'–'9' and 10–15 to 'a'–'f'; for 0x3A this writes '3' then 'a'.
                buf.append((0<= halfbyte) && (halfbyte <=9)? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte-10)));
                halfbyte= b & 0x0F;
            } while(two_free_bits++ <1);
        }

        return buf.toString();
    }

    public static String SHA1(String text) throws NoSuchAlgorithmException,UnsupportedEncodingException {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes each character as exactly one byte.
        byte[] bytes = text.getBytes("iso-8859-1");
        md.update(bytes,0, bytes.length);
        byte[] sha1hash= md.digest();
        return convertToHex(sha1hash);
    }

    /**
     * Returns an empty string instead of throwing if hashing fails.
     */
    public static String generateAuth() {
        Date d = new Date();
        String date1;
        SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyyMMddHH");
        // A fixed zone means devices in any time zone produce the same hour digits at the same
        // moment.
        dateFormatYMD.setTimeZone(TimeZone.getTimeZone("GMT+07:00"));
        date1 = dateFormatYMD.format(d);
        String convertedSecret;

        try {
            convertedSecret = AppHelper.SHA1("YOUR_AUTH_SALT"+ date1);
            return convertedSecret;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

}
