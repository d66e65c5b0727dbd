/*
 * Draws a bitmap inset inside two stroked rectangular frames, an outer border and an inner margin
 * band, and lets a horizontal drag widen or narrow that inner band. onDraw works out the frame and
 * bitmap rectangles again on every pass from borderWidth and insideMargin. Touch events go through
 * a GestureDetector to ScrollListener, which fixes the drag axis on the first scroll step and
 * feeds horizontal movement into setInsideMargin. ACTION_UP in onTouchEvent releases that axis
 * lock. Touch handling and the centred square overlay only take effect while touchFlag is true.
 */
package com.miroro.libfxui.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.TileSet;
import unnamed.StringDecoder;
import unnamed.FileHelper;
import unnamed.DimensionUtils;
import unnamed.PageSource;

/**
 * 自定义xml 布局，里面包含自动边框功能
 */

public class FxBorderView extends View {
    Paint paint = new Paint();
    Matrix matrix = new Matrix();
    private Context context;
    private Bitmap bitmap = null;
    private boolean busy = false;

    private int borderWidth = 0;
    private int borderColor = 0xff000000;
    private int borderAlpha = 0xff; //边框阿尔法值（透明度 0~255）
    /**
     * In pixels; it is both the inner stroke width and the extra inset of the bitmap, and drags
     * change it through setInsideMargin.
     */
    public int insideMargin = 0;
    private int innerColor = 0xffffff00;
    private int innerAlpha = 0xff; //内框阿尔法值（透明度 0~255）

    private Paint outerPaint; //外层边框画笔
    private Paint innerPaint; //内层边框画笔

    private GestureDetector gestureDetector;

    /**
     * setInsideMargin does nothing while this is null, and its name selects which dp range a new
     * margin must fall in.
     */
    private TileSet currentRes;

    public PageSource getCurrentRes() {
        return currentRes;
    }

    public void setCurrentRes(TileSet currentRes) {
        this.currentRes = currentRes;
    }


    public FxBorderView(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public FxBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initView();
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * invalidate schedules a redraw with the new bitmap; a null or recycled bitmap makes onDraw
     * skip the frames and the picture.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }


    public int viewWidth, viewHeight;//view的宽和高
    /**
     * Created on the first draw that has a bitmap, then overwritten on every later draw.
     */
    Rect bitmapRect;

    private Rect borderRect; //边框部分（包含了内框），用于绘制
    private Rect innerRect;  //边框内部区域，用于绘制内框

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Read on every draw so a change in layout size is picked up.
        viewWidth = getWidth();
        viewHeight = getHeight();


        if (bitmap != null && !bitmap.isRecycled()) {


            if (bitmapRect == null)
                bitmapRect = new Rect(0, 0, viewWidth, viewHeight);

            // The stroke is centred on the rectangle's edge, so the rectangle is inset by half
            // borderWidth, rounded; with borderWidth 10 on a 200x100 view it becomes (5,5,195,95).
            borderRect.set(0 + (int) (borderWidth / 2.0f + 0.5f), 0 + (int) (borderWidth / 2.0f + 0.5f), viewWidth - (int) (borderWidth / 2.0f + 0.5f), viewHeight - (int) (borderWidth / 2.0f + 0.5f));
            outerPaint.setStyle(Paint.Style.STROKE);
            // One pixel wider than borderWidth, so a borderWidth of 0 still draws a 1px line.
            outerPaint.setStrokeWidth(borderWidth + 1);
            outerPaint.setColor(borderColor);
            outerPaint.setAlpha(borderAlpha);



            //内层边框
            innerRect.left = borderRect.left + (int) (insideMargin / 2.0f + 0.5f);
            innerRect.top = borderRect.top + (int) (insideMargin / 2.0f + 0.5f);
            innerRect.right = borderRect.right - (int) (insideMargin / 2.0f + 0.5f);
            innerRect.bottom = borderRect.bottom - (int) (insideMargin / 2.0f + 0.5f);
            innerPaint.setStyle(Paint.Style.STROKE);
            //使边框的宽度扩大像素值
            innerPaint.setStrokeWidth(insideMargin + 1);
            innerPaint.setColor(innerColor);
            innerPaint.setAlpha(innerAlpha);


            //绘制内层边框
            canvas.drawRect(innerRect, innerPaint);
            //绘制外层边框
            canvas.drawRect(borderRect, outerPaint);

            // The bitmap starts past both frames at insideMargin plus half borderWidth; in the
            // same example that is 20+5=25, where the inner stroke ends.
            bitmapRect.left = 0 + insideMargin + (int) (borderWidth / 2.0f + 0.5f);
            bitmapRect.right = viewWidth - insideMargin - (int) (borderWidth / 2.0f + 0.5f);
            bitmapRect.top = 0 + insideMargin + (int) (borderWidth / 2.0f + 0.5f);
            bitmapRect.bottom = viewHeight - insideMargin - (int) (borderWidth / 2.0f + 0.5f);


            // A null source rect scales the whole bitmap into bitmapRect, without keeping its
            // aspect ratio.
            canvas.drawBitmap(bitmap, null, bitmapRect, null);

        }


        //以较短边为边长，居中绘制覆盖图
        if (touchFlag) {
            if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                int size = getWidth();
                if (getWidth() > getHeight())
                    size = getHeight();

                int x = (getWidth() - size) / 2;
                int y = (getHeight() - size) / 2;

                canvas.drawBitmap(overlayBitmap, null, new Rect(x, y, x + size, y + size), null);
            }
        }


    }

    private Bitmap overlayBitmap;


    /**
     * While touchFlag is false every event is consumed without reaching the gesture detector. The
     * first touch that finds an overlay recycles it and records the event through FileHelper, so
     * later draws skip the overlay.
     */
    public boolean onTouchEvent(MotionEvent event) {

        if (touchFlag == false)
            return true;

        if (overlayBitmap != null && !overlayBitmap.isRecycled()
        ) {
            overlayBitmap.recycle();
            overlayBitmap = null;

            FileHelper.record(getContext(), StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey(""));
        }

        // Every event is passed to the detector so that onScroll fires during a drag.
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                // Releasing the lock here lets the next drag pick its axis again.
                scrollDirectionLocked = false;
                break;
        }
        return true;
    }


    //手势监听器
    public class ScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            if (e1 == null || e2 == null || getContext() == null)
                return false;


            // The axis is chosen once per drag from its first scroll step: a larger horizontal
            // distance means a horizontal drag, and the locked choice holds until ACTION_UP.
            if (!scrollDirectionLocked) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    scrollVertical = false;
                } else {
                    scrollVertical = true;
                }
                scrollDirectionLocked = true;
            }

            if (scrollVertical == false) {
                // distanceX is the previous x minus the current x, so dragging right grows the
                // margin. A step of -10 gives 2.5, cast to 2px; a step of +10 gives -1.5, which
                // truncates to -1px.
                setInsideMargin(insideMargin + (int) (-distanceX * 0.2f + 0.5f));
                invalidate();
            }


            return false;
        }
    }


    /**
     * Out-of-range values are dropped, not clamped, so the previous margin stays. The allowed
     * range is 16 to 40 dp when currentRes has the decoded name and 0 to 40 dp otherwise; with no
     * currentRes every call is ignored.
     */
    public void setInsideMargin(int margin) {

        if (null == currentRes)
            return;

        //换算为dp后，只接受范围内的值
        if (currentRes.getName().equals(StringDecoder.decodeWithCallerKey("")))
            insideMargin = (DimensionUtils.pxToDp(getContext(), margin) >= 16 && DimensionUtils.pxToDp(getContext(), margin) <= 40) ? margin : insideMargin;
        else
            insideMargin = (DimensionUtils.pxToDp(getContext(), margin) >= 0 && DimensionUtils.pxToDp(getContext(), margin) <= 40) ? margin : insideMargin;
    }

    private boolean touchFlag;

    public void setTouchFlag(boolean touchFlag) {
        this.touchFlag = touchFlag;
    }

    /**
     * Public and shared with ScrollListener: set on the first scroll step and cleared on
     * ACTION_UP.
     */
    public boolean scrollDirectionLocked = false;
    public boolean scrollVertical = false; //为假时，水平滑动。

    private void initView() {

        borderRect = new Rect();
        innerRect = new Rect();
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);

        outerPaint.setColor(borderColor);//设置画笔的颜色
        innerPaint = new Paint();
        innerPaint.setColor(innerColor);//设置画笔的颜色
        innerPaint.setAntiAlias(true);//设置抗交模式

        // Only onScroll is overridden, so the other gestures keep the default handling.
        gestureDetector = new GestureDetector(getContext(), new ScrollListener());
    }

}
