/*
 * Wires the square editor's tool bar: it inflates the bar's layout, keeps one button per ToolType,
 * and reports each click to a single listener as that button's type. Clicks do not change
 * selection; callers mark tools as open through setToolSelected, setItemSelected or
 * resetSelection.
 */
package com.miroro.squarelibs.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.spcam.pic.cam.editor.R;

import java.util.EnumMap;
import java.util.Map;

/** The square editor's bottom bar: one button per tool; a selected button shows its tool is open. */
public class SquareUiMainToolBarView extends FrameLayout {

    public enum ToolType {EDITOR, BLUR, BACKGROUND, FILTER, SAVE, STICKER, FRAME}

    public interface OnSquareUiMainToolBarViewListener {
        void onToolClick(ToolType item);
    }

    /**
     * All seven ToolType values are bound in the constructor, so lookups here find a button for
     * every type.
     */
    private final Map<ToolType, View> buttons = new EnumMap<>(ToolType.class);
    private OnSquareUiMainToolBarViewListener listener;

    public SquareUiMainToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the buttons its children, which is why the bind calls after
        // this can find them by id.
        LayoutInflater.from(context).inflate(R.layout.square_main_tool_bar, this, true);
        bind(ToolType.EDITOR, R.id.sq_tool_editor);
        bind(ToolType.BLUR, R.id.sq_tool_blur);
        bind(ToolType.BACKGROUND, R.id.sq_tool_background);
        bind(ToolType.FILTER, R.id.sq_tool_filter);
        bind(ToolType.STICKER, R.id.sq_tool_sticker);
        bind(ToolType.FRAME, R.id.sq_tool_frame);
        bind(ToolType.SAVE, R.id.sq_tool_save);
    }

    private void bind(final ToolType type, int id) {
        View button = findViewById(id);
        buttons.put(type, button);
        // The listener is read when the button is clicked, so it can be set after construction; a
        // click made while it is null is ignored.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onToolClick(type);
            }
        });
    }

    public void setOnSquareUiMainToolBarViewListner(OnSquareUiMainToolBarViewListener listener) {
        this.listener = listener;
    }

    /**
     * Only clears the visual state; the listener is not told.
     */
    public void resetSelection() {
        for (View button : buttons.values()) {
            button.setSelected(false);
        }
    }

    public void setToolSelected(ToolType type, boolean selected) {
        buttons.get(type).setSelected(selected);
    }

    public void setItemSelected(ToolType type, boolean selected) {
        setToolSelected(type, selected);
    }
}
