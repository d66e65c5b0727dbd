package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

/** TintableSeekBar's helper: the progress drawables of ProgressDrawableHelper, plus the thumb's state. */
class TintHelper extends ProgressDrawableHelper {
    private final SeekBar seekBar;

    TintHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    void onDrawableStateChanged() {
        Drawable thumb = seekBar.getThumb();
        // A missing thumb is skipped, and only a stateful thumb has a state to update.
        if (thumb != null && thumb.isStateful()) {
            thumb.setState(seekBar.getDrawableState());
        }
    }

    void onJumpDrawablesToCurrentState() {
        Drawable thumb = seekBar.getThumb();
        if (thumb != null) {
            // Ends any running state transition so the thumb shows its current state at once.
            thumb.jumpToCurrentState();
        }
    }

    /** Nothing is drawn over the bar: no tick marks are set on it. */
    void drawTint(Canvas canvas) {
    }
}
