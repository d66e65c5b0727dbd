package unnamed;

/** The null value. */
public final class NoneOption extends Option {
    /**
     * A shared instance; as in Option, every scalar read throws.
     */
    public static final NoneOption INSTANCE = new NoneOption();
}
