package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Bytes in memory: YjQ(int) writes a byte, npx writes UTF-8, YjQ() is the size, pSu clears. */
public final class Buffer extends ByteArrayOutputStream {
    public Buffer YjQ(int b) {
        write(b);
        return this;
    }

    public Buffer npx(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        write(bytes, 0, bytes.length);
        return this;
    }

    public long YjQ() {
        return size();
    }

    public void pSu() {
        reset();
    }
}
