package unnamed;

import android.graphics.Typeface;

import java.util.List;

/**
 * The typefaces loaded at start, shared with the text editors.
 */
public class FontCatalog {
    private static List<Typeface> tfList;

    public static void setTfList(List<Typeface> list) {
        tfList = list;
    }

    public static List<Typeface> getTfList() {
        return tfList;
    }
}
