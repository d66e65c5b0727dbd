/*
 * Rating bar whose width is measured from a helper bitmap repeated once per star, so the bar fits
 * its row of star images. The height comes from the default measurement.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class CustomRatingBar extends RatingBar {

    private final ProgressDrawableHelper starHelper = new ProgressDrawableHelper(this);

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, ResourceIds.Attrs.ratingBarStyle);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Applies the same attributes and style the superclass received.
        starHelper.applyAttributes(attrs, defStyle);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Bitmap bitmap = starHelper.getBitmap();
        if (bitmap != null) {
            // For example, a 24 px star bitmap and 5 stars ask for 120 px, which
            // resolveSizeAndState then fits to the width spec.
            int w = bitmap.getWidth() * getNumStars();
            setMeasuredDimension(resolveSizeAndState(w, widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
