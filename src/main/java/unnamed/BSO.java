package unnamed;

/** A sink that writes through a buffer, which FwJ returns. */
public interface BSO {
    Buffer FwJ();
}
