/*
 * Computes MD5 digests as lowercase hexadecimal strings for a file's contents, a UTF-8 string or a
 * byte array. getStringMd5 encodes the text and delegates to getBytesMd5. getFileMd5 streams the
 * file in 8 KB chunks and formats the digest itself.
 */
package app.helper;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils {
    public static String getFileMd5(File file) {
        BigInteger bi = null;
        FileInputStream inputstream = null;
        // Missing paths and directories return null without opening anything.
        if (!file.isFile()) {
            return null;
        } else {
            MessageDigest digest;
            try {
                final byte[] buffer = new byte[8192];
                int len;
                digest = MessageDigest.getInstance("MD5");
                inputstream = new FileInputStream(file);
                while ((len = inputstream.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
                byte[] digestBytes = digest.digest();
                // The signum of 1 keeps the digest positive, and the result is zero-padded
                // to 32 hex characters, like getBytesMd5.
                bi = new BigInteger(1, digestBytes);
                return String.format("%032x", bi);
            } catch (Exception readError) {
                readError.printStackTrace();
            } finally {
                try {
                    inputstream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }

            // Reached only when hashing or reading threw; the error is printed and null is
            // returned.
            return null;
        }
    }

    public static String getStringMd5(String content) {
        try {
            return getBytesMd5(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null content string, yields an empty string.
            return "";
        }
    }

    public static String getBytesMd5(byte[] bytes) {
        // Starts empty, so if MD5 is unavailable the loop runs zero times and an empty string is
        // returned.
        byte[] encryResult = new byte[0];
        try {
            MessageDigest e = MessageDigest.getInstance("MD5");
            encryResult = e.digest(bytes);
        } catch (Exception digestError) {
            digestError.printStackTrace();
        }

        StringBuilder sb = new StringBuilder(encryResult.length * 2);
        byte[] resultBytes = encryResult;
        int length = encryResult.length;

        for (int i = 0; i < length; ++i) {
            byte b = resultBytes[i];
            // Masking with 255 maps the signed byte to 0 to 255, e.g. byte -1 becomes 255 and
            // prints ff. Values below 16 get a leading 0 so each byte takes two characters, e.g.
            // 10 becomes 0a.
            int v = b & 255;
            if (v < 16) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(v));
        }

        return sb.toString();
    }
}
