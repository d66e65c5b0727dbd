package unnamed;

import java.math.BigDecimal;

public final class NumericString
        extends Number {
    private final String value;

    public NumericString(String value) {
        this.value = value;
    }

    private Object writeReplace() {
        return new BigDecimal(this.value);
    }

    public double doubleValue() {
        return Double.parseDouble(this.value);
    }

    public boolean equals(Object object) {
        boolean result = false;
        if (this == object) {
            return true;
        }
        boolean sameType = object instanceof NumericString;
        boolean falseResult = false;
        if (sameType) {
            NumericString other = (NumericString)object;
            String thisValue = this.value;
            String otherValue = other.value;
            result = true;
            if (thisValue == otherValue) return result;
            boolean valuesEqual = thisValue.equals(otherValue);
            falseResult = false;
            if (!valuesEqual) return falseResult;
        }
        return result;
    }

    public float floatValue() {
        return Float.parseFloat(this.value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public int intValue() {
        long l;
        try {
            int n = Integer.parseInt(this.value);
            return n;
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
            long l = Long.parseLong(this.value);
            return l;
        }
        catch (NumberFormatException numberFormatException) {
            return new BigDecimal(this.value).longValue();
        }
    }

    public String toString() {
        return this.value;
    }
}
