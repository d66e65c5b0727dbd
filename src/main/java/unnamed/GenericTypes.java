package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class GenericTypes {
    /** The element type of a collection type: its type argument, else Object. */
    public static Type resolve(Type type, Class<?> rawType) {
        if (!(type instanceof ParameterizedType)) return Object.class;
        // Only the first type argument is used. For a type with several arguments the rest are
        // ignored.
        Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A wildcard resolves to its upper bound: "? extends Number" gives Number, and "?" gives
        // Object.
        return element instanceof WildcardType ? ((WildcardType) element).getUpperBounds()[0] : element;
    }
}
