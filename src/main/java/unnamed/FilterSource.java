package unnamed;

/** A numbered list of materials (filters, stickers, frames, backgrounds). */
public interface FilterSource {
    /**
     * Callers read indexes 0 to getCount() - 1.
     */
    FilterItem getMaterial(int index);

    int getCount();
}
