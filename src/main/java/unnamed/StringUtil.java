/*
 * Collapses runs of whitespace in text, then packs its UTF-8 bytes into an unsigned fixed-length
 * array.
 */
package unnamed;

import android.text.TextUtils;

import java.nio.charset.Charset;

public class StringUtil {
    static String normalizeWhitespace(String s) {
        return TextUtils.join(" ", s.trim().split("\\s+"));
    }

    static int[] toUnsignedBytes(String s, int length) {
        int[] result = new int[length];
        byte[] temp = normalizeWhitespace(s).getBytes(Charset.forName("UTF-8"));

        for (int i = 0; i < length; ++i) {
            if (i < temp.length) {
                // Masking maps a signed byte like -61 to 195; bytes past length are dropped.
                result[i] = temp[i] & 0xFF;
            } else {
                result[i] = 0;
            }
        }
        return result;
    }
}
