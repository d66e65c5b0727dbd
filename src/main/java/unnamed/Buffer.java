package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Bytes in memory: writeByte writes a byte, writeUtf8 writes UTF-8, byteCount is the size, clear empties it. */
public final class Buffer extends ByteArrayOutputStream {
    /**
     * Only the low 8 bits of b are written.
     */
    public Buffer writeByte(int b) {
        write(b);
        return this;
    }

    public Buffer writeUtf8(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        write(bytes, 0, bytes.length);
        return this;
    }

    public long byteCount() {
        return size();
    }

    /**
     * Empties the content but keeps the allocated array for reuse.
     */
    public void clear() {
        reset();
    }
}
