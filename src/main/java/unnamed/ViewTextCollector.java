/*
 * Gathers lowercase strings from views: either the visible text of a view tree or the identifying
 * labels of a single view. It also tests such strings against a regex or keyword lists.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class ViewTextCollector {

    private static final String TAG = "HOE";

    ViewTextCollector() { }

    /**
     * Walks the tree depth-first. Editable fields are skipped, a text view adds its text if it is
     * 1 to 99 characters long, and any other view adds its children's texts in order.
     */
    static List<String> collectTexts(View source) {
        List<String> texts = new ArrayList<>();
        if (source instanceof EditText) {
            return texts;
        }

        if (source instanceof TextView) {
            String text = ((TextView) source).getText().toString();
            if (!text.isEmpty() && text.length() < 100) {
                texts.add(text.toLowerCase());
            }
        } else {
            for (View child : TextValueReader.getChildren(source)) {
                texts.addAll(collectTexts(child));
            }
        }

        return texts;
    }

    /**
     * Collects the TextValueReader label, the tag, the content description and the resource entry
     * name, then keeps, lowercased, those of 1 to 100 characters. For "app:id/save_button",
     * splitting on "/" gives two parts, so "save_button" is kept; a missing resource just leaves
     * the name out.
     */
    static List<String> collectLabels(View source) {
        List<String> labelList = new ArrayList<>();
        labelList.add(TextValueReader.getLabel(source));
        Object tag = source.getTag();
        if (tag != null) {
            labelList.add(tag.toString());
        }
        CharSequence contentDescription = source.getContentDescription();
        if (contentDescription != null) {
            labelList.add(contentDescription.toString());
        }
        try {
            if (source.getId() != View.NO_ID) {
                String resourceName = source.getResources().getResourceName(source.getId());
                String[] splitName = resourceName.split("/");
                if (splitName.length == 2) {
                    labelList.add(splitName[1]);
                }
            }
        } catch (Resources.NotFoundException e) {
            // TIL Resources can throw this
        }
        List<String> results = new ArrayList<>();
        for (String label : labelList) {
            if (!label.isEmpty() && label.length() <= 100) {
                results.add(label.toLowerCase());
            }
        }
        return results;
    }

    static boolean matchesRegex(String label, String regex) {
        // Requires the whole label to match the pattern, not just part of it.
        return label.matches(regex);
    }

    /**
     * Tests for plain substrings: an empty keyword list gives false, and an empty keyword matches
     * any label.
     */
    static boolean containsAny(String label, List<String> keywords) {
        for (String keyword : keywords) {
            if (label.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    static boolean anyContains(List<String> labels, List<String> keywords) {
        for (String label : labels) {
            if (containsAny(label, keywords)) {
                return true;
            }
        }
        return false;
    }
}
