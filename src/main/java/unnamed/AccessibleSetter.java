/*
 * Abstract callback that applies some action to a reflected AccessibleObject.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleSetter {
    public abstract void apply(AccessibleObject object);
}
