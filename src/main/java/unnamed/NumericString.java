/*
 * Wraps a number kept as its original text and parses it only when a numeric view is requested.
 * Each xxxValue call parses the text again, so unparsable text throws NumberFormatException at
 * that call, not at construction. Equality and hashing use the text itself.
 */
package unnamed;

import java.math.BigDecimal;

public final class NumericString
        extends Number {
    private final String value;

    public NumericString(String value) {
        this.value = value;
    }

    /**
     * During Java serialization the object is replaced by a BigDecimal built from the same text.
     */
    private Object writeReplace() {
        return new BigDecimal(this.value);
    }

    public double doubleValue() {
        return Double.parseDouble(this.value);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NumericString) {
            NumericString other = (NumericString)object;
            // Compares text, so "1.0" and "1" are not equal even though their values match.
            return this.value == other.value || this.value.equals(other.value);
        }
        return false;
    }

    public float floatValue() {
        return Float.parseFloat(this.value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public int intValue() {
        long l;
        // Tries int, then long, then BigDecimal. For example, "4294967297" overflows int, parses
        // as a long and casts to 1, while "3.7" fails both parses and BigDecimal truncates it to
        // 3.
        try {
            return Integer.parseInt(this.value);
        }
        catch (NumberFormatException numberFormatException) {
            try {
                l = Long.parseLong(this.value);
            }
            catch (NumberFormatException longFormatException) {
                return new BigDecimal(this.value).intValue();
            }
            return (int)l;
        }
    }

    public long longValue() {
        try {
            return Long.parseLong(this.value);
        }
        catch (NumberFormatException numberFormatException) {
            return new BigDecimal(this.value).longValue();
        }
    }

    public String toString() {
        return this.value;
    }
}
