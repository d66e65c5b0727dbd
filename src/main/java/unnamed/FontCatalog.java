package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miroro.squarelibs.widget.label.ISShowTextStickerView;

import java.util.List;

/**
 * The sticker layer of the editors' layouts (`m4`): holds the ISShowTextStickerView the editors add
 * stickers through; Back and saving drop the sticker selection. Also keeps the typefaces loaded at
 * start, shared with the text editors.
 */
public class FontCatalog extends FrameLayout {
    /**
     * Static, so one list is shared by every instance and kept until replaced. It is null before
     * setTfList is called.
     */
    private static List<Typeface> tfList;

    private ISShowTextStickerView showTextView;

    public FontCatalog(Context context) {
        super(context);
        init();
    }

    public FontCatalog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Both constructors run this, so getShowTextView never returns null once construction is
        // done.
        showTextView = new ISShowTextStickerView(getContext());
        addView(showTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setTfList(List<Typeface> list) {
        tfList = list;
    }

    public static List<Typeface> getTfList() {
        return tfList;
    }

    public ISShowTextStickerView getShowTextView() {
        return showTextView;
    }

    /** Back first drops a sticker selection; true when it did. */
    public boolean handleBackPressed() {
        return showTextView.deselect();
    }

    public void deselectAll() {
        // Ignores deselect's result, unlike handleBackPressed.
        showTextView.deselect();
    }
}
