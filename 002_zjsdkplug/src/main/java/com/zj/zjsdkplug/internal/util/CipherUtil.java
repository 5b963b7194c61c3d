/*
 * Groups string codecs for configuration text: a repeating XOR against the key's MD5 string,
 * AES-CBC with PKCS5 padding on a Base64 "ciphertext::iv" bundle, a custom alphabet-shift scheme,
 * and AES-CBC without padding on zero-filled blocks. Each public method is static and stands
 * alone. Failures are caught and turned into null or an empty string instead of being thrown; most
 * paths also log them through Logger.
 */
package com.zj.zjsdkplug.internal.util;

import android.util.Base64;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    /**
     * Strips leading zeros from each space-separated token, e.g. "0000000001000001" becomes
     * "1000001 ", and an all-zero token becomes "0 ". Each token must be at least 16 characters
     * long, or charAt throws.
     */
    private String decodeBits(String str) {
        StringBuilder sb = new StringBuilder();
        for (String byteBits : splitBits(str)) {
            for (int i = 0; i < 16; i++) {
                if (byteBits.charAt(i) == '1') {
                    sb.append(byteBits.substring(i)).append(" ");
                    break;
                } else if (i == 15 && byteBits.charAt(i) == '0') {
                    sb.append("0 ");
                }
            }
        }
        return sb.toString();
    }
    /**
     * Left-pads each space-separated token with zeros to 16 characters and appends a space, e.g.
     * "1000001" becomes "0000000001000001 "; tokens of 16 characters or more are kept unchanged.
     */
    private String encodeBits(String str) {
        StringBuilder sb = new StringBuilder();
        for (String byteBits : splitBits(str)) {
            for (int i = 16 - byteBits.length(); i>0; i--) {
                sb.append('0');
            }
            sb.append(byteBits).append(" ");
        }
        return sb.toString();
    }
    /**
     * Reads a string of '0'/'1' digits as a binary number, most significant digit first: for
     * "1000001" the last digit is shifted by 0 and the first by 6, giving 65. Bits above 16 are
     * lost in the char cast.
     */
    private static char bitsToChar(String str) {
        int[] nums = toDigits(str);
        int sum = 0;
        for (int i = 0; i < nums.length; ++i) {
            sum += (nums[nums.length - 1 - i] << i);
        }
        return (char) sum;
    }

    /**
     * Converts each character to its offset from '0'; non-digit characters give values outside 0
     * to 9 and are not rejected.
     */
    private static int[] toDigits(String str) {
        char[] chars = str.toCharArray();
        int[] result = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            result[i] = chars[i] - '0';
        }
        return result;
    }
    /**
     * Turns each space-separated binary token into one char through bitsToChar, so "1000001
     * 1000010" yields two chars.
     */
    private static String bitsToText(String str) {
        String[] bitArray = splitBits(str);
        char[] charArray = new char[bitArray.length];
        for (int i = 0; i < bitArray.length; i++) {
            charArray[i] = bitsToChar(bitArray[i]);
        }
        return String.valueOf(charArray);
    }
    /**
     * String.split drops trailing empty strings, so the trailing space that encodeBits and
     * decodeBits leave does not create an extra token.
     */
    private static String[] splitBits(String str) {
        return str.split(" ");
    }

    // 异或加解密
    public static String xorDecode(String raw, String key) {
        // XOR is its own inverse, so the same call with the same key both encodes and decodes. The
        // key is first hashed with StringUtils.md5 and that string is cycled: j wraps to 0 after
        // its last character, so input longer than the hash reuses it from the start.
        String md5key = StringUtils.md5(key);
        StringBuilder sb = new StringBuilder();
        for (int i = 0, j = 0; i < raw.length(); i++, j++) {
            if (j == md5key.length())
                j = 0;
            sb.append((char) (raw.charAt(i) ^ md5key.charAt(j)));
        }
        return sb.toString();
    }

    public static String decrypt(String encoded, String key) {
        String raw;
        try {
            String md5key = StringUtils.md5(key);
            // The Base64 payload must decode to "ciphertext::iv" and is split only at the first
            // "::". Without a separator, split[1] throws, which is caught and yields "". If the
            // AES step fails, it returns null without throwing, so this method can also return
            // null.
            String[] split = new String(Base64.decode(encoded, Base64.DEFAULT)).split("::", 2);
            raw = decryptAesPkcs5(split[0], md5key, split[1]);
        } catch (Throwable th) {
            Logger.warnDebugWithStack("Cipher", "unknown error", th);
            raw = "";
        }
        return raw;
    }

    private static String decryptAesPkcs5(String input, String key, String iv) {
        String str = null;
        try {
            // Builds a 32-byte AES key from the key string's bytes: longer keys are cut at 32
            // bytes and shorter ones are padded with zero bytes, so a 20-byte key leaves 12 zero
            // bytes.
            byte[] byteArray = new byte[32];
            for (int i = 0; i < Math.min(byteArray.length, key.getBytes().length); i++) {
                byteArray[i] = key.getBytes()[i];
            }
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV string must encode to exactly 16 bytes, the AES block size, or init throws
            // and the method returns null; the plaintext is decoded with the platform default
            // charset.
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(byteArray, "AES"), new IvParameterSpec(iv.getBytes()));
            str = new String(c.doFinal(Base64.decode(input, Base64.DEFAULT)));
        } catch (Throwable th) {
            Logger.warnDebugWithStack("Cipher", "2 error", th);
        }
        return str;
    }
    /**
     * Mirror of decryptAesPkcs5 with the same 32-byte key padding; returns the ciphertext as
     * Base64 with Android's DEFAULT flags, or null on failure.
     */
    private static String encryptAesPkcs5(String str, String key, String iv) {
        String str2 = null;
        try {
            byte[] byteArray = new byte[32];
            for (int i = 0; i < Math.min(byteArray.length, key.getBytes().length); i++) {
                byteArray[i] = key.getBytes()[i];
            }
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(byteArray, "AES"), new IvParameterSpec(iv.getBytes()));
            str2 = Base64.encodeToString(c.doFinal(str.getBytes()), Base64.DEFAULT);
        } catch (Throwable th) {
            Logger.warnDebugWithStack("Cipher", "1 error", th);
        }
        return str2;
    }

    public static String decryptCustom(String enc, String key) {
        String textBase64 = "";
        try {
            // Decoding order: URL-decode, then Base64-decode. The first character of the result
            // then picks an offset dicInd in dic and is appended to key before hashing.
            String encocodeStr = URLDecoder.decode(enc, "utf-8");
            String tmpStrText = new String(Base64.decode(encocodeStr, Base64.DEFAULT));
            String tmpStr = String.valueOf(tmpStrText.charAt(0));
            String dic = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-=+";
            int dicInd = dic.indexOf(tmpStr);
            String md5Key = StringUtils.md5(key + tmpStr);
            int extKeyStart = dicInd % 8;
            // The hash slice runs from dicInd % 8 to 2 * (dicInd % 8) + 7, so its length is dicInd
            // % 8 + 7. For a first char 'K' (index 10) that is substring(2, 11), 9 characters.
            int extKeyEnd = dicInd % 8 + dicInd % 8 + 7;
            md5Key = md5Key.substring(extKeyStart, extKeyEnd);
            String encryptText = tmpStrText.substring(1);
            StringBuilder sb = new StringBuilder();
            for (int i = 0, j = 0; i < encryptText.length(); i++, j++) {
                if (j == md5Key.length()) j = 0;
                int ind = dic.indexOf(encryptText.charAt(i));
                // Each cipher char moves back by dicInd and by the code of the cycling key char,
                // then wraps by 64. For example, index 50, dicInd 2 and key char '7' (code 55)
                // give -7, then 57, which is '5' in dic.
                ind = ind - dicInd;
                ind = ind - md5Key.charAt(j);
                while (ind < 0) {
                    ind += 64;
                }
                sb.append(dic.charAt(ind));
            }
            // The shifted text is Base64 again, and every occurrence of key is removed from the
            // decoded result. Any exception on the way is swallowed and leaves the empty-string
            // result.
            textBase64 = new String(Base64.decode(sb.toString(), Base64.DEFAULT));
            textBase64 = textBase64.replace(key, "");
        } catch (Throwable ignored) {
        }
        return textBase64;
    }

    /**
     * Key bytes go straight to AES, so the key string must encode to 16, 24 or 32 bytes and the IV
     * to 16; otherwise the error is logged and null is returned. Zero bytes added by
     * encryptAesNoPadding remain at the end of the decoded string.
     */
    public static String decryptAesNoPadding(String raw, String key, String iv) {
        String result = null;
        try {
            byte[] encodedText = Base64.decode(raw, 0);
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec tkeySpec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            c.init(Cipher.DECRYPT_MODE, tkeySpec, ivSpec);
            byte[] decodedText = c.doFinal(encodedText);
            result = new String(decodedText, StandardCharsets.UTF_8);
        } catch (Throwable th) {
            Logger.warnDebugWithStack("Cipher", "2 error", th);
        }
        return result;
    }

    public static String encryptAesNoPadding(String text, String key, String iv) {
        String str2 = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = text.getBytes();
            int plaintextLength = dataBytes.length;
            // NoPadding needs whole blocks, so the length is rounded up and the extra bytes stay
            // zero: 20 bytes with a block size of 16 become 32. An empty text gives a zero-length
            // array.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(plaintext);
            // Android's Base64.DEFAULT output wraps long lines and ends with a newline.
            str2 = new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Throwable th) {
            Logger.warnDebugWithStack("Cipher", "1 error", th);
        }
        return str2;
    }

    private static final String DEFAULT_KEY = "AES_IV_PLACEHOLD";
    private static final String DEFAULT_FILE = "sdk.json";
    /**
     * Passes DEFAULT_FILE as the key argument and DEFAULT_KEY as the IV argument to
     * decryptAesNoPadding.
     */
    public static String decryptDefault(String encoded) {
        return decryptAesNoPadding(encoded, DEFAULT_FILE, DEFAULT_KEY);
    }
    /**
     * Uses the same argument order as decryptDefault, so the two calls form a pair.
     */
    public static String encryptDefault(String original) {
        return encryptAesNoPadding(original, DEFAULT_FILE, DEFAULT_KEY);
    }
}
