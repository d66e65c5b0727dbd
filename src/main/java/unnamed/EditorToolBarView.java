/*
 * Inflates the square editor toolbar layout into itself and wires each of six buttons to one
 * EditorListener callback. The listener is read at click time, so it can be set or replaced after
 * construction. Clicks before a listener is set are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.spcam.pic.cam.editor.R;

/** The square editor's turn/mirror bar: six buttons, each told to the EditorListener. */
public class EditorToolBarView extends FrameLayout {

    public interface EditorListener {
        void onRotate180();

        void onFlip();

        void onRotateLeft();

        void onRotateRight();

        void onResetRotation();

        void onReset();
    }

    private EditorListener listener;

    public EditorToolBarView(Context context) {
        super(context);
        // Makes the bar fill its parent in both directions, whatever size the inflated layout
        // declares.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(R.layout.square_editor_tool_bar, this, true);
        findViewById(R.id.sq_edit_rotate180).setOnClickListener(v -> { if (listener != null) listener.onRotate180(); });
        findViewById(R.id.sq_edit_flip).setOnClickListener(v -> { if (listener != null) listener.onFlip(); });
        findViewById(R.id.sq_edit_left).setOnClickListener(v -> { if (listener != null) listener.onRotateLeft(); });
        findViewById(R.id.sq_edit_right).setOnClickListener(v -> { if (listener != null) listener.onRotateRight(); });
        // The straighten button maps to onResetRotation rather than to a callback of its own.
        findViewById(R.id.sq_edit_straighten).setOnClickListener(v -> { if (listener != null) listener.onResetRotation(); });
        findViewById(R.id.sq_edit_reset).setOnClickListener(v -> { if (listener != null) listener.onReset(); });
    }

    /**
     * Passing null turns all six buttons into no-ops.
     */
    public void setOnSquareUiEditorToolBarViewListner(EditorListener listener) {
        this.listener = listener;
    }
}
