/*
 * Inflates a caption panel with Edit and Done buttons and a row of label-style cells, one per
 * style in LabelStyleManager. A cell shows the style's bitmap, or a plain text label when the
 * style has none. Taps on Edit, Done or a cell go to the listener, and each listener call is
 * skipped while no listener is set. show and close toggle visibility, and close also hides the
 * keyboard for the given EditText. onKeyboardSizeChanged hides the style row when the view shrinks
 * and shows it again when the view holds or grows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;

/**
 * The caption panel: Edit and Done, above a strip of the label styles. The strip steps aside
 * while the soft keyboard is up.
 */
public class TextTagPanel extends FrameLayout {

    private final EditText editText;
    private final InputMethodManager inputMethodManager;
    private final View styleStrip;
    private OnTagNewListener listener;

    public TextTagPanel(Context context, EditText editText, InputMethodManager inputMethodManager) {
        super(context);
        this.editText = editText;
        this.inputMethodManager = inputMethodManager;
        // The layout is attached to this FrameLayout, so the findViewById calls below look inside
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.text_tag_panel, this, true);
        styleStrip = findViewById(R.id.text_tag_strip);
        findViewById(R.id.text_tag_edit).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit();
                }
            }
        });
        findViewById(R.id.text_tag_done).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDone();
                }
            }
        });
        LinearLayout styles = (LinearLayout) findViewById(R.id.text_tag_styles);
        LabelStyleManager manager = LabelStyleManager.getInstance(context);
        // Each style is loaded here, once per index, and captured as final by its cell's click
        // listener, so a tap reports that very LabelStyle.
        for (int i = 0; i < manager.getCount(); i++) {
            final LabelStyle style = LabelStyleLoader.load(manager.getItem(i), context);
            View cell;
            // A style without a bitmap still gets a tappable cell, shown as text, so every index
            // keeps a cell.
            if (style.getBitmap() != null) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageBitmap(style.getBitmap());
                cell = image;
            } else {
                TextView plain = new TextView(context);
                plain.setText(R.string.text_tag_plain);
                plain.setTextColor(Color.WHITE);
                plain.setGravity(android.view.Gravity.CENTER);
                cell = plain;
            }
            cell.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStyleSelected(style);
                    }
                }
            });
            // Each cell is 120dp wide by 60dp high (twice the size by the size), with a 4dp gap on
            // its right.
            int size = DimensionUtils.dpToPx(context, 60);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size * 2, size);
            lp.rightMargin = DimensionUtils.dpToPx(context, 4);
            styles.addView(cell, lp);
        }
    }

    public void setOnTagNewListenerListener(OnTagNewListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** Hides the panel and the keyboard it may have opened. */
    public void close() {
        setVisibility(View.GONE);
        // The InputMethodManager may be null, and then only the visibility changes.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void onKeyboardSizeChanged(int w, int h, int oldh) {
        // A smaller new height is taken as the keyboard opening. Example: a height going from 1200
        // to 700 hides the row, and a height going from 700 back to 1200 shows it.
        styleStrip.setVisibility(h < oldh ? View.GONE : View.VISIBLE);
    }

    /**
     * onStyleSelected receives the LabelStyle of the tapped cell, typed as FilterItem.
     */
    public interface OnTagNewListener {
        void onEdit();

        void onStyleSelected(FilterItem item);

        void onDone();
    }
}
