/*
 * Base for parsed values. Each typed read throws UnsupportedOperationException naming the concrete
 * class, so a subclass overrides only the reads its value supports.
 */
package unnamed;

/**
 * A parsed value; the scalar reads fail unless a subclass holds that kind of value.
 */
public abstract class Option {
    public double doubleValue() {
        // The message is the runtime class's simple name: NoneOption.INSTANCE.doubleValue() throws
        // with "NoneOption".
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int intValue() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long longValue() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public boolean booleanValue() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String stringValue() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public Number numberValue() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}
