/*
 * Extends SeekBar so that its drawable-state, jump and draw callbacks each also reach a
 * TintHelper, which reads tint attributes once during construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A {@link SeekBar} whose drawables are handled by a {@link TintHelper}.
 *
 * @see android.widget.SeekBar
 */
public class TintableSeekBar extends SeekBar {
    private final TintHelper tintHelper;

    public TintableSeekBar(Context context) {
        this(context, null);
    }

    public TintableSeekBar(Context context, AttributeSet attrs) {
        // Falls back to the library's seek bar style attribute as the default style.
        this(context, attrs, ResourceIds.Attrs.seekBarStyle);
    }

    public TintableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Created after super returns and given the same attrs and defStyleAttr, so tint
        // attributes resolve against the view's own style.
        tintHelper = new TintHelper(this);

        // Obtain tint attributes.
        tintHelper.applyAttributes(attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Runs after the platform has updated the drawable state.
        tintHelper.onDrawableStateChanged();
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        tintHelper.onJumpDrawablesToCurrentState();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Called after super.onDraw, so whatever the helper draws lands on top of the bar and
        // thumb.
        tintHelper.drawTint(canvas);
    }
}
