/*
 * Looks up the class by name once, at construction, then has the subclass find the factory method
 * on it. If either lookup fails, both fields are left null, so subclasses have to check for null
 * before use.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Method;

/** Makes typefaces through the hidden FontFamily class; both fields are null where it is absent. */
public abstract class ReflectiveTypefaceCreator {
    protected final Class<?> fontFamilyClass;
    protected final Method createFromFamiliesMethod;

    public ReflectiveTypefaceCreator() {
        Class<?> familyClass;
        Method createMethod;
        try {
            familyClass = Class.forName("android.graphics.FontFamily");
            // This abstract method runs inside the base constructor, before any subclass field
            // initialisers, so subclass fields are not yet set when it runs.
            createMethod = findCreateMethod(familyClass);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            familyClass = null;
            createMethod = null;
        }
        // The final fields are assigned once, from locals, because the catch block has to be able
        // to null both values.
        fontFamilyClass = familyClass;
        createFromFamiliesMethod = createMethod;
    }

    protected abstract Method findCreateMethod(Class paramClass) throws NoSuchMethodException;

    protected abstract Typeface createTypeface(Object family);
}
