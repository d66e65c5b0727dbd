/*
 * Static helpers that advance a string offset past or up to given characters, and parse text into
 * a non-negative int.
 */
package unnamed;

public final class TextScanner {

    public static int skipSpaces(String string, int offset) {
        // Only space and tab are skipped, and the string length is returned when the rest is
        // blank; e.g. "  ab" from 0 gives 2.
        while (offset < string.length()) {
            char c = string.charAt(offset);
            if (c != ' ' && c != '\t') {
                break;
            }
            offset++;
        }
        return offset;
    }

    public static int skipUntilAnyOf(String string, int offset, String untilChars) {
        // Stops at the first index whose char is in untilChars, or at the string length if none
        // is.
        while (offset < string.length() && untilChars.indexOf(string.charAt(offset)) == -1) {
            offset++;
        }
        return offset;
    }

    public static int parseIntClamped(String value, int fallback) {
        try {
            // Parsing as long lets 3000000000 clamp to Integer.MAX_VALUE and -5 to 0; non-numeric
            // text or text beyond long range returns fallback.
            long parsedValue = Long.parseLong(value);
            if (parsedValue > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            } else if (parsedValue  < 0) {
                return 0;
            } else {
                return (int) parsedValue;
            }
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
