/*
 * Single-method source of text whose load may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface StringLoader {
    String load() throws IOException;
}
