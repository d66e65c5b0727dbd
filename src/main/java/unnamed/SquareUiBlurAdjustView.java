/*
 * Inflates a seek bar and a confirm button. A user's drag turns progress into a ratio, progress /
 * max, for onRatioChanged, and setCurrentRatio turns a ratio back into progress. The confirm
 * button calls onConfirm.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;

/** The blur tool: a slider for the picture's ratio (0..1) and a confirm button. */
public class SquareUiBlurAdjustView extends FrameLayout {

    public interface OnBlurAdjustListener {
        void onRatioChanged(float ratio);

        void onConfirm();
    }

    private final SeekBar seekBar;
    private OnBlurAdjustListener listener;

    public SquareUiBlurAdjustView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.square_blur_adjust, this, true);
        seekBar = findViewById(R.id.sq_blur_seek);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser filters out progress set from code, so setCurrentRatio does not echo
                // back to the listener. Example: with max 100, a drag to 25 reports 0.25.
                if (fromUser && listener != null) {
                    listener.onRatioChanged(progress / (float) bar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        findViewById(R.id.sq_blur_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setCurrentRatio(float ratio) {
        // Rounds to the nearest step: with max 100, a ratio of 0.333 becomes progress 33, which
        // reports back as 0.33.
        seekBar.setProgress(Math.round(ratio * seekBar.getMax()));
    }

    public void setOnSquareUiBlurAdjustViewListener(OnBlurAdjustListener listener) {
        this.listener = listener;
    }
}
