/*
 * Animates falling snow on the view's canvas, drawing one frame per onDraw and asking for the next
 * until stopped. startSnowing and stopSnowing flip the snowing flag and empty the flake array, and
 * onDraw rebuilds the array whenever its length no longer matches the requested count. All flake
 * state lives in one flat float array shared by resetFlake and onDraw, five slots per flake, so
 * each flake starts at an index that is a multiple of 5.
 */
package com.miroro.lib.snowingview.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Draws snowflakes falling from the top: each frame draws every flake, then moves it down (with a
 * little drift); a flake that leaves the bottom comes back at the top.
 */
public class SnowingView extends View {
    private int snowflakeCount = 30;
    /**
     * Slot order per flake at index i: x at i, y at i+1, radius at i+2, fall speed at i+3,
     * sideways drift at i+4.
     */
    private float[] flakes = new float[0]; // x, y, radius, speed, drift for each flake
    private boolean snowing;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SnowingView(Context context) {
        this(context, null);
    }

    public SnowingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setSnowflakeCount(int count) {
        snowflakeCount = count;
    }

    public void startSnowing() {
        snowing = true;
        // An empty array never matches snowflakeCount * 5 (unless the count is 0), so the next
        // onDraw scatters a fresh set of flakes.
        flakes = new float[0];
        invalidate();
    }

    public void stopSnowing() {
        snowing = false;
        flakes = new float[0];
        invalidate();
    }

    private void resetFlake(int i, boolean anywhere) {
        float density = getResources().getDisplayMetrics().density;
        flakes[i] = random.nextFloat() * getWidth();
        flakes[i + 2] = (2 + random.nextFloat() * 3) * density;
        // On a rebuild, y is random over the whole height; on a respawn it is minus the radius, so
        // the flake starts just hidden above the top edge.
        flakes[i + 1] = anywhere ? random.nextFloat() * getHeight() : -flakes[i + 2];
        flakes[i + 3] = (1 + random.nextFloat() * 3) * density;
        flakes[i + 4] = (random.nextFloat() - 0.5f) * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!snowing || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A count changed by setSnowflakeCount also takes effect here, on the next frame; with a
        // count of 0 nothing is drawn but frames keep being requested.
        if (flakes.length != snowflakeCount * 5) {
            flakes = new float[snowflakeCount * 5];
            for (int i = 0; i < flakes.length; i += 5) {
                resetFlake(i, true);
            }
        }
        for (int i = 0; i < flakes.length; i += 5) {
            canvas.drawCircle(flakes[i], flakes[i + 1], flakes[i + 2], paint);
            // Adding the width before % keeps x in range for leftward drift, e.g. width 100, x
            // 0.2, drift -0.5 gives (0.2 - 0.5 + 100) % 100 = 99.7.
            flakes[i] = (flakes[i] + flakes[i + 4] + getWidth()) % getWidth();
            flakes[i + 1] += flakes[i + 3];
            // Respawns only once the flake's top edge (y minus radius) is below the bottom.
            if (flakes[i + 1] - flakes[i + 2] > getHeight()) {
                resetFlake(i, false);
            }
        }
        // The loop ends on its own after stopSnowing, because the early return skips this call.
        postInvalidateOnAnimation();
    }
}
