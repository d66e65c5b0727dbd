/*
 * An Option that holds an ordered list of Options. The list can be iterated, or, when it holds
 * exactly one element, read as a scalar by delegating to that element. Equality and hash code
 * depend only on the element list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ValueList extends Option implements Iterable<Option> {

    private final List<Option> values = new ArrayList<>();

    public void add(Option value) {
        // Null entries are stored as NoneOption.INSTANCE, so iteration never yields null.
        if (value == null)
            value = NoneOption.INSTANCE;

        values.add(value);
    }

    public Iterator<Option> iterator() {
        return values.iterator();
    }

    // Only a list holding exactly one element can be read as a single value.
    private Option singleValue() {
        // An empty list or a list with two or more elements throws here, so every scalar accessor
        // below fails in the same way.
        if (values.size() != 1)
            throw new IllegalStateException();
        return values.get(0);
    }

    public double doubleValue() {
        return singleValue().doubleValue();
    }

    public int intValue() {
        return singleValue().intValue();
    }

    public long longValue() {
        return singleValue().longValue();
    }

    public boolean booleanValue() {
        return singleValue().booleanValue();
    }

    public String stringValue() {
        return singleValue().stringValue();
    }

    public Number numberValue() {
        return singleValue().numberValue();
    }

    @Override
    public boolean equals(Object original) {
        return original == this
                || original instanceof ValueList && ((ValueList) original).values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
