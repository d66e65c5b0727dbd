package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FamilyTypefaceCreator extends ReflectiveTypefaceCreator
{

    @Override
    protected Method findCreateMethod(Class paramClass) throws NoSuchMethodException {
        // The first parameter type is a one-element array class of the given family class.
        // setAccessible is needed because the method is not public.
        Method localMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(paramClass, 1).getClass(), String.class, int.class, int.class);
        localMethod.setAccessible(true);
        return localMethod;
    }

    @Override
    protected Typeface createTypeface(Object paramObject) {
        try {
            Object localObject = Array.newInstance(this.fontFamilyClass, 1);
            Array.set(localObject, 0, paramObject);
            // Static call with a null receiver. The family is wrapped in a one-element array; the
            // fallback family is sans-serif.
            Typeface localTypeface = (Typeface)this.createFromFamiliesMethod.invoke(null, new Object[] { localObject, "sans-serif", Integer.valueOf(-1), Integer.valueOf(-1) });
            return localTypeface;
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
            // Reflection failures are rethrown unchecked, so callers handle no checked exceptions.
            throw new RuntimeException(localIllegalAccessException);
        }
        catch (InvocationTargetException localInvocationTargetException)
        {
            throw new RuntimeException(localInvocationTargetException);
        }
    }
}
