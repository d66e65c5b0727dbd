/*
 * Static helpers over a view tree: a ViewGroup's direct children in index order, and a text view's
 * hint as a string.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class TextValueReader {
    public static List<View> getChildren(View view) {
        List<View> children = new ArrayList<>();
        // A view that is not a ViewGroup gives an empty list, never null. Grandchildren are not
        // included.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return children;
    }

    /** The hint of a text view, else "". */
    public static String getLabel(View view) {
        // A view that is not a TextView, or a TextView with no hint, gives "".
        CharSequence hint = view instanceof TextView ? ((TextView) view).getHint() : null;
        return hint == null ? "" : hint.toString();
    }
}
