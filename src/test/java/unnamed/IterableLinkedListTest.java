/*
 * Checks IpcClient-free equality of IterableLinkedList with null values: two lists holding the
 * same key mapped to null must be equal, and a list holding a real value must differ.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class IterableLinkedListTest {
    @Test
    public void listsWithANullValueCompare() {
        IterableLinkedList<String, String> a = new IterableLinkedList<>();
        IterableLinkedList<String, String> b = new IterableLinkedList<>();
        a.put("k", null);
        b.put("k", null);
        assertEquals(a, b);
        IterableLinkedList<String, String> c = new IterableLinkedList<>();
        c.put("k", "v");
        assertNotEquals(a, c);
    }
}
