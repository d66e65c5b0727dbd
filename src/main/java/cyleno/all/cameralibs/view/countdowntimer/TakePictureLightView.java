/*
 * Brief flash overlay. startFlash makes the view visible and runs a 200 ms CountDownTimer ticking
 * every 100 ms, and each tick lowers the background alpha by 80. onFinish hides the view again.
 * The one FlashTimer built at construction is reused for every flash.
 */
package cyleno.all.cameralibs.view.countdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TakePictureLightView extends FrameLayout {
    private FlashTimer flashTimer;
    public int tickCount = 0;
    private Context context;

    public TakePictureLightView(Context context) {
        super(context);
        this.context = context;
        initTimer();
    }

    public TakePictureLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTimer();
    }

    public TakePictureLightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initTimer();
    }

    private void initTimer() {
        flashTimer = new FlashTimer(200, 100);
        tickCount = 0;
    }

    public void startFlash() {
        // Resetting the count makes each flash restart its alpha sequence.
        tickCount = 0;
        this.setVisibility(View.VISIBLE);
        flashTimer.start();
    }

    public void hideView() {
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * Needs a background drawable on this view, since the alpha is set on getBackground().
     */
    public void setMyAlpha(int alpha) {
        this.getBackground().setAlpha(alpha);
    }

    class FlashTimer extends CountDownTimer {
        public FlashTimer(long Millis, long countDownInterval) {
            super(Millis, countDownInterval);
        }

        @Override
        public void onFinish() {
            hideView();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            // Alpha falls by 80 per tick: tick 1 gives 175 and tick 2 gives 95.
            setMyAlpha(255 - tickCount * 80);
        }

    }

    public void startLight() {
        startFlash();
    }
}
