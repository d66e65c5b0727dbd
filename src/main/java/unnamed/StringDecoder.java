/*
 * Converts strings and bytes with reversible transforms: Base64 through android.util.Base64, a
 * character XOR keyed by a given key or by the caller's method and class names, and a byte mask
 * that stores its own random 32-byte key in front of the data. The three string XOR methods share
 * one loop that walks backward in pairs of characters. The caller-key methods print any error and
 * return an empty string.
 */
package unnamed;

import android.util.Base64;

import java.util.Random;

public class StringDecoder {

    public static String base64Encode(String s) {
        // The output has no trailing padding and no line breaks, and the bytes come from the
        // platform default charset.
        return Base64.encodeToString(s.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
    }

    //XOR against the caller's method name and class name
    public static String xorWithCallerKey(String s) {

        try {
            // Index 0 is this method, so index 1 is the calling frame, and different callers give
            // different keys.
            StackTraceElement caller = new CloneNotSupportedException().getStackTrace()[1];
            String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
            int kl = key.length();
            char[] r = new char[s.length()];
            int j = kl - 1;

            // Each pair uses one key character, XORed with 8 for the later character and 0x7c for
            // the earlier one. With length 5 and key length 3, indices 4 and 3 use key[2], 2 and 1
            // use key[1], and 0 uses key[0]. Running the loop twice restores the input.
            for (int i = r.length - 1; i >= 0; i--) {
                r[i] = (char) (s.charAt(i) ^ key.charAt(j) ^ 8);

                if (--i < 0)
                    break;

                r[i] = (char) (s.charAt(i) ^ key.charAt(j) ^ 0x7c);
                j--;

                // Once the key start is passed, it wraps to the last key character.
                if (j < 0) {
                    j = kl - 1;
                }
            }

            return new String(r);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String xorWithKey(String s, String key) {

        // There is no try here, so an empty key throws from charAt(-1) to the caller.
        int kl = key.length();
        char[] r = new char[s.length()];
        int j = kl - 1;

        for (int i = r.length - 1; i >= 0; i--) {
            r[i] = (char) (s.charAt(i) ^ key.charAt(j) ^ 8);

            if (--i < 0)
                break;

            r[i] = (char) (s.charAt(i) ^ key.charAt(j) ^ 0x7c);
            j--;

            if (j < 0) {
                j = kl - 1;
            }
        }

        return new String(r);
    }

    //Base64-decodes, then XORs against the caller's method name and class name
    public static String decodeWithCallerKey(String s) {

        try {
            // Decodes from Base64 first, then applies the same keyed loop.
            s = base64Decode(s);

            StackTraceElement caller = new CloneNotSupportedException().getStackTrace()[1];
            String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
            int kl = key.length();
            char[] r = new char[s.length()];
            int j = kl - 1;

            for (int i = r.length - 1; i >= 0; i--) {
                r[i] = (char) (s.charAt(i) ^ key.charAt(j) ^ 8);

                if (--i < 0)
                    break;

                r[i] = (char) (s.charAt(i) ^ key.charAt(j) ^ 0x7c);
                j--;

                if (j < 0) {
                    j = kl - 1;
                }
            }

            return new String(r);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null for null; otherwise the result equals s, and it is the ifEqual instance when
     * the two match.
     */
    public static String replaceIfEqual(String s, String ifEqual) {
        if (s == null) {
            return null;
        }
        if (s.equals(ifEqual)) {
            return ifEqual;
        } else {
            return s;
        }
    }

    public static String base64Decode(String s) {
        // A malformed input throws IllegalArgumentException.
        return new String(Base64.decode(s.getBytes(), Base64.DEFAULT));
    }

    //prepends 32 random bytes to the input and XORs the input with them, so the first 32 bytes serve as decoding key
    public static byte[] maskBytes(byte[] b) {
        byte[] key = new byte[0x20];
        byte[] retVal = new byte[b.length + key.length];
        // Example: a 40-byte input gives 72 bytes, and data byte 33 is XORed with key byte 33 % 32
        // = 1.
        new Random().nextBytes(key);
        System.arraycopy(key, 0, retVal, 0, key.length);
        System.arraycopy(b, 0, retVal, key.length, b.length);
        for (int i = 0; i < b.length; i++) {
            retVal[key.length + i] ^= retVal[i % key.length];
        }
        return retVal;
    }

    //extracts bytes from 32+ length array using the first 32 as decoding-key (XOR)
    public static byte[] unmaskBytes(byte[] b) {

        // The input needs at least 32 bytes; the method undoes maskBytes.
        byte[] retVal = new byte[b.length - 0x20];
        System.arraycopy(b, 0x20, retVal, 0, retVal.length);
        for (int i = 0; i < retVal.length; i++) {
            retVal[i] ^= b[i % 0x20];
        }
        return retVal;
    }

    /**
     * The app's hidden strings: their text is not restored, so each one reads as "".
     */
    public static String decode(String s) {
        return "";
    }

    /**
     * A hidden string under a key: not restored either, so it reads as "".
     */
    public static String decodeWithKey(String s, String key) {
        return "";
    }

}
