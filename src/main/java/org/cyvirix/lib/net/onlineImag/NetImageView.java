/*
 * An ImageView that can free a bitmap kept in its public bitmap field; recycleBitmap clears the
 * drawn image first, so the view no longer points at the bitmap it then recycles.
 */
package org.cyvirix.lib.net.onlineImag;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageLoaderResources;

/**
 * This is the online net image view
 */
public class NetImageView extends ImageView {

    private ImageLoaderResources imageLoader = new ImageLoaderResources();
    private Context context;

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NetImageView(Context context) {
        super(context);
        this.context = context;
    }

    public Bitmap bitmap;

    public void recycleBitmap() {
        super.setImageBitmap(null);
        // After the first call the field is null, so a second call does nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
