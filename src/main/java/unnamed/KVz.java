package unnamed;

/** A request body: its content type, its length in bytes and how it writes itself. */
public abstract class KVz {
    public abstract fQb npx();

    public abstract long YjQ();

    public abstract void npx(BSO sink);
}
