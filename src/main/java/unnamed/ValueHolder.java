package unnamed;

/**
 * The two accessors differ in type: getValue yields a Request2, while setValue takes a Callback2.
 */
public interface ValueHolder {
    Request2 getValue();

    void setValue(Callback2 callback);
}
