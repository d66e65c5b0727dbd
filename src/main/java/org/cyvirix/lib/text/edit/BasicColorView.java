/*
 * Builds a color picker panel from an inflated layout holding a color gallery and a grid, and
 * applies gallery picks to an attached TextFixedView. Each constructor runs initView, which only
 * builds and sizes the views. No pick has any effect until setColorListener supplies the target
 * text view, the grid adapter and the gallery listener.
 */
package org.cyvirix.lib.text.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.lib.widget.colorgallery.ColorGalleryView;

import unnamed.ColorAdapter;
import unnamed.ColorPalette;
import unnamed.ColorSelectListener;
import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class BasicColorView extends FrameLayout {

    private Context context;

    private ColorGalleryView colorGalleryView;

    private GridView gridView;

    public ColorAdapter colorAdapter;

    private TextFixedView textView;

    public BasicColorView(Context context) {
        super(context);
        initView(context);
    }

    public BasicColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BasicColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflate = (LayoutInflater) getContext()
                .getSystemService(StringDecoder.decode(""));
        // Inflated without a parent, so the layout is attached only by the addView call that
        // follows.
        View view = inflate.inflate(R.layout.e2, null);
        addView(view);
        colorGalleryView = (ColorGalleryView)view.findViewById(R.id.fd);
        colorGalleryView.setFocusable(true);

        gridView = (GridView)view.findViewById(R.id.fe);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The converted dimension is split by integer division: a result of 252 gives size 50, so
        // initGallery receives 50 and 200.
        int size = DimensionUtils.px2dip(context, context.getResources().getDimension(R.dimen.bd));
        size = size/5;
        colorGalleryView.initGallery(size, size * 4, 0, true);
        colorGalleryView.setPointTo(33);
    }

    public void setColorListener(final TextFixedView textFixed){
        textView = textFixed;
        // The same adapter is both the grid's data source and its item click handler. It is kept
        // in a public field so the gallery listener can refresh it after a color change.
        colorAdapter = new ColorAdapter(getContext(), textFixed);
        gridView.setAdapter(colorAdapter);
        gridView.setOnItemClickListener(colorAdapter);
        colorGalleryView.setListener(new ColorSelectListener() {

            // The first callback is skipped.
            private boolean initialized = false;

            @Override
            public void onColorChanged(int color) {
                // The initialized check sits in the loop condition, so the first callback runs no
                // iterations. After that, a color takes effect only when it equals a ColorPalette
                // entry, whose index i is stored on the text drawer.
                for (int i = 0; initialized && i < ColorPalette.colorCount; i++) {
                    if (color == ColorPalette.getColor(i)) {
                        if (textFixed != null && textFixed.getTextDrawer() != null) {
                            textFixed.setTextColor(color);
                            textFixed.getTextDrawer().setTextColorIndex(i);
                            if(colorAdapter != null){
                            	colorAdapter.refresh();
                            }
                        }
                    }
                }

                if (!initialized) {
                    initialized = true;
                }
            }
        });
    }

}
