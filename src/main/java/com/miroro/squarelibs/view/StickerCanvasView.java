package com.miroro.squarelibs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The sticker layer on top of the picture. getResultBitmap() is a snapshot of what it draws, at
 * its own size (1 x 1 before layout), never null.
 */
public class StickerCanvasView extends View {

    public StickerCanvasView(Context context) {
        super(context);
    }

    public Bitmap getResultBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
