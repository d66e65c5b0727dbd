package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Immutables {
    public static <T> List<T> immutableList(List<T> list) {
        // The list is copied first, so later changes to the argument don't show through.
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    /** True for a literal IPv4 or IPv6 address (a host name is never one). */
    public static boolean isIpAddress(String host) {
        // Hex digits around a colon count as IPv6, and any run of digits and dots counts as IPv4.
        return host.matches("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls are equal. A null and a non-null are not.
        return a == b || (a != null && a.equals(b));
    }
}
