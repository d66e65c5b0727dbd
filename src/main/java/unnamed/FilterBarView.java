/*
 * Base view for a filter bar that holds a source bitmap and a ViewSelectorFilter. setSrcBitmap
 * recycles the bitmap it held before storing the new one, so callers must not use the old bitmap
 * after replacing it. release and resetOverlayTemplate both release filterView and then drop the
 * reference.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.spcam.pic.cam.editor.R;

import cyleno.all.cameralibs.view.camerafilterbar.ViewSelectorFilter;

public class FilterBarView extends RelativeLayout {
    public ViewSelectorFilter filterView;
    public OnFilterBarViewListener listener;
    protected Bitmap srcBitmap;

    public interface OnFilterBarViewListener {
    }

    protected FilterBarView(Context context) {
        super(context);
    }

    public void setOnFilterBarViewListener(OnFilterBarViewListener listener) {
        this.listener = listener;
    }

    public Bitmap getSrcBitmap() {
        return this.srcBitmap;
    }

    /**
     * Passing the bitmap already held recycles it and then stores that recycled bitmap again.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        if (this.srcBitmap != null) {
            this.srcBitmap.recycle();
            this.srcBitmap = null;
        }
        this.srcBitmap = srcBitmap;
    }

    public void setBarViewColor(int color) {
        findViewById(R.id.e1).setBackgroundColor(color);
    }

    public void release() {
        if (this.filterView != null) {
            this.filterView.release();
        }
        this.filterView = null;
    }

    public void resetOverlayTemplate() {
        release();
    }
}
