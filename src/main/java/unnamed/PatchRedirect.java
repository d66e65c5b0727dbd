package unnamed;

/** A hot patch for a class: it may replace some of the class's methods, named by number. */
public interface PatchRedirect {
    /** True if the patch replaces method methodId (target is null for a static method). */
    boolean handles(int methodId, Object target);

    /** Runs the replacement and returns its result. */
    Object run(int methodId, Object target, Object[] args);
}
