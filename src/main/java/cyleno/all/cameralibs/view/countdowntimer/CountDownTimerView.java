/*
 * Frame that adds a single ImageView backed by drawable kl at construction. It also starts with a
 * start value of 3, running false and count 0, and holds a FinishListener whose interface declares
 * no methods.
 */
package cyleno.all.cameralibs.view.countdowntimer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.spcam.pic.cam.editor.R;

public class CountDownTimerView extends FrameLayout {
    private int startValue;
    private ImageView imageView;
    private FinishListener finishListener;
    private boolean running;
    private int count = 0;

    private Context context;

    public CountDownTimerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * All three constructors call this once, so each instance starts with exactly one child
     * ImageView; calling it again would add another.
     */
    private void init() {
        this.imageView = new ImageView(context);
        this.imageView.setBackgroundResource(R.drawable.kl);
        this.addView(this.imageView);
        this.count = 0;
        this.running = false;
        this.startValue = 3;
    }


    public interface FinishListener {

    }

    public void setFinishLintener(FinishListener listener) {
        this.finishListener = listener;
    }
}
