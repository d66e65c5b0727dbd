/*
 * A singleton created on first use that holds four label styles: the plain one, then label1 to
 * label3 from label/1.png to label/3.png. Each picture style is 300 by 100 with the text band 35
 * pixels down.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The caption label styles, in the order the style strip shows them; item 0 is the plain style.
 */
public class LabelStyleManager {

    private static LabelStyleManager instance;

    private final List<LabelStyle> styles = new ArrayList<>();

    private LabelStyleManager(Context context) {
        // The plain style has no picture, width 1 and height 0.
        styles.add(new LabelStyle("", "", 1, 0, 0));
        for (int i = 1; i <= 3; i++) {
            LabelStyle style = new LabelStyle("label" + i, "label/" + i + ".png", 300, 100, 35);
            style.setContext(context);
            styles.add(style);
        }
    }

    public static LabelStyleManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds on to the caller's
            // activity.
            instance = new LabelStyleManager(context.getApplicationContext());
        }
        return instance;
    }

    public int getCount() {
        return styles.size();
    }

    public LabelStyle getItem(int index) {
        return styles.get(index);
    }
}
