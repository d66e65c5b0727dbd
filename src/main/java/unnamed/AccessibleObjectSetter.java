/*
 * Turns off Java language access checks on the given reflective member.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public final class AccessibleObjectSetter extends AccessibleSetter {
    AccessibleObjectSetter() {
    }

    @Override
    public void apply(AccessibleObject object) {
        object.setAccessible(true);
    }
}
