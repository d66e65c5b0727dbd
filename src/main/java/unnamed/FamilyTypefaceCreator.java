/*
 * Builds a Typeface from a single font family object by calling Typeface's non-public static
 * createFromFamiliesWithDefault through reflection. findCreateMethod looks up that method and
 * makes it accessible, and createTypeface wraps the family in a one-element array and invokes it
 * with a sans-serif fallback name.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FamilyTypefaceCreator extends ReflectiveTypefaceCreator
{

    @Override
    protected Method findCreateMethod(Class familyClass) throws NoSuchMethodException {
        // The parameter type is an array of familyClass, so a throwaway one-element array supplies
        // that array's class object.
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(familyClass, 1).getClass(), String.class, int.class, int.class);
        method.setAccessible(true);
        return method;
    }

    @Override
    protected Typeface createTypeface(Object family) {
        try {
            Object families = Array.newInstance(this.fontFamilyClass, 1);
            Array.set(families, 0, family);
            return (Typeface)this.createFromFamiliesMethod.invoke(null, new Object[] { families, "sans-serif", Integer.valueOf(-1), Integer.valueOf(-1) });
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
        catch (InvocationTargetException e)
        {
            throw new RuntimeException(e);
        }
    }
}
