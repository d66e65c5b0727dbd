package unnamed;

/** A material that keeps the Context its pictures are read with (FilterItem's context). */
public class ContextHolder extends FilterItem {
}
