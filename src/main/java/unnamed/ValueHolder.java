package unnamed;

/**
 * The two accessors differ in type: getValue yields an HttpRequest, while setValue takes a Callback2.
 */
public interface ValueHolder {
    HttpRequest getValue();

    void setValue(Callback2 callback);
}
