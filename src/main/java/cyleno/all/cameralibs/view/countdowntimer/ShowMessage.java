/*
 * Centred text overlay that shows a message for a set time and then fades it out. setMessage
 * builds a TextView and a FadeTimer, a CountDownTimer ticking every 100 ms, and showPrepared makes
 * the view visible and starts that timer. Each tick after the show period lowers the text and
 * background alpha, and onFinish calls hide, which removes the TextView and drops the timer.
 * setMessage must therefore come before each showPrepared, which only shows a toast when no timer
 * exists. Colour and size setters affect only the next setMessage.
 */
package cyleno.all.cameralibs.view.countdowntimer;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.StringDecoder;

public class ShowMessage extends FrameLayout {
    private TextView textView;
    public int tickCount = 0;
    public int showDurationMs;
    public int fadeDurationMs;
    private float textSize = 16.0f;
    private int textColor;
    private int backgroundColor;
    private boolean running;
    private Context context;
    private FadeTimer timer;

    public ShowMessage(Context context) {
        super(context);
        this.context = context;
        resetState();
    }

    public ShowMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resetState();
    }

    public ShowMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        resetState();
    }

    private void resetState() {
        timer = null;
        tickCount = 0;
        textColor = Color.WHITE;
        backgroundColor = 0x00FFFFFF;
        showDurationMs = 1000;
        fadeDurationMs = 1000;
        running = false;
        textSize = 24.0f;
    }

    public void showPrepared() {
        if (timer == null) {
            Toast.makeText(context, StringDecoder.decodeWithCallerKey(""), Toast.LENGTH_SHORT).show();

            return;
        }
        if (running == true) {
            timer.cancel();
        }
        tickCount = 0;
        this.setVisibility(View.VISIBLE);
        running = true;
        timer.start();
    }

    public void hide() {
        this.setVisibility(View.INVISIBLE);
        running = false;
        this.removeAllViews();
        textView = null;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void setMessage(CharSequence text, int show, int fade) {
        showDurationMs = show;
        // Fade time is stretched by 1.5; e.g. show 1000 and fade 1000 give a timer of 1000 + 1500
        // = 2500 ms.
        fadeDurationMs = (int) (1.5 * fade);
        // A message already on screen has its TextView and timer discarded before the new one is
        // built.
        if (running == true) {
            this.removeAllViews();
            textView = null;
            timer.cancel();
            timer = null;
        }
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setBackgroundColor(backgroundColor);

        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.addView(textView, params);
        timer = new FadeTimer(showDurationMs + fadeDurationMs, 100);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Affects only the current TextView; a later setMessage applies backgroundColor instead.
        if (textView != null) {
            textView.setBackgroundResource(resid);
        }
    }

    public void setFontColor(int color) {
        textColor = color;
    }

    /**
     * Needs a TextView with a background drawable. The text keeps the RGB of textColor but takes
     * the given alpha, so any alpha in textColor is replaced.
     */
    public void setMyAlpha(int alpha) {
        textView.getBackground().setAlpha(alpha);
        int r = (textColor >> 16) & 0xFF;
        int g = (textColor >> 8) & 0xFF;
        int b = (textColor) & 0xFF;
        textView.setTextColor(Color.argb(alpha, r, g, b));
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    class FadeTimer extends CountDownTimer {
        public FadeTimer(long Millis, long countDownInterval) {
            super(Millis, countDownInterval);
        }

        @Override
        public void onFinish() {
            hide();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            // Fading starts once showDurationMs/100 ticks have passed. With show 1000 and fade
            // 1500, tick 10 gives 255 and tick 20 gives 255 - 10*255/15 = 85. fadeDurationMs/100
            // must be nonzero, so the fade argument must be at least 67.
            if (tickCount >= showDurationMs / 100) {
                setMyAlpha(255 - (tickCount - (showDurationMs / 100)) * 255 / (fadeDurationMs / 100));
            }
        }
    }

    /**
     * This and prepareMessage only prepare the message; nothing appears until show() or start()
     * runs it.
     */
    public void show(String text, int show, int fade) {
        setMessage(text, show, fade);
    }

    public void prepareMessage(String text, int show, int fade) {
        setMessage(text, show, fade);
    }

    public void show() {
        showPrepared();
    }

    public void start() {
        showPrepared();
    }
}
