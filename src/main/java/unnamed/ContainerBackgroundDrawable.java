/*
 * Paints a container's background by reading the container's fields on every call rather than
 * keeping state of its own. In split mode only the split background is drawn. Otherwise the main
 * background is drawn first and the stacked one over it when stacking is on. The outline follows
 * the same choice but never uses the stacked background, and alpha and color filter calls have no
 * effect.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ContainerBackgroundDrawable extends Drawable {
    final ActionBarContainer container;

    public ContainerBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public void draw(Canvas canvas) {
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                container.mSplitBackground.draw(canvas);
            }
        } else {
            if (container.mBackground != null) {
                container.mBackground.draw(canvas);
            }
            if (container.mStackedBackground != null && container.mIsStacked) {
                container.mStackedBackground.draw(canvas);
            }
        }
    }

    /**
     * Alpha is not passed on to the wrapped drawables.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // The opacity depends on the wrapped drawables.
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void getOutline(Outline outline) {
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                container.mSplitBackground.getOutline(outline);
            }
        } else if (container.mBackground != null) {
            container.mBackground.getOutline(outline);
        }
    }
}
