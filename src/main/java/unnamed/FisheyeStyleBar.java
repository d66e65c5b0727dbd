/*
 * A bar of fisheye style buttons. Each tap marks its style through setFisheyeStyle and then
 * reports the style to an optional listener. Marking works only through the visibility of four
 * marker views, one for each style. The blur button is hidden during setup.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.spcam.pic.cam.editor.R;

public class FisheyeStyleBar extends LinearLayout {
    View blackButton;
    View blurButton;
    /**
     * Public, so it can be set directly as well as through setOnFisheyeStyleChangeListener. While
     * it is null, taps only update the markers.
     */
    public OnFisheyeStyleChangeListener styleListener;
    View normalButton;
    View whiteButton;

    public enum FisheyeStyle {
        FISHEYE_NORMAL,
        FISHEYE_BLACK,
        FISHEYE_WHITE,
        FISHEYE_BLUR
    }

    public interface OnFisheyeStyleChangeListener {
        void onFisheyeStyleChanged(FisheyeStyle fisheyeStyle);
    }

    public FisheyeStyleBar(Context context) {
        super(context);
        // Inflation and click wiring happen here, so the buttons work as soon as the bar is built.
        initViews();
    }

    private void initViews() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.b1, this, true);
        this.normalButton = findViewById(R.id.p0);
        this.normalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FisheyeStyle style = FisheyeStyle.FISHEYE_NORMAL;
                // The markers change before the listener runs, so the listener sees the bar
                // already updated.
                FisheyeStyleBar.this.setFisheyeStyle(style);
                if (FisheyeStyleBar.this.styleListener != null) {
                    FisheyeStyleBar.this.styleListener.onFisheyeStyleChanged(style);
                }
            }
        });
        this.blackButton = findViewById(R.id.p1);
        this.blackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FisheyeStyle style = FisheyeStyle.FISHEYE_BLACK;
                FisheyeStyleBar.this.setFisheyeStyle(style);
                if (FisheyeStyleBar.this.styleListener != null) {
                    FisheyeStyleBar.this.styleListener.onFisheyeStyleChanged(style);
                }
            }
        });
        this.whiteButton = findViewById(R.id.p2);
        this.whiteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FisheyeStyle style = FisheyeStyle.FISHEYE_WHITE;
                FisheyeStyleBar.this.setFisheyeStyle(style);
                if (FisheyeStyleBar.this.styleListener != null) {
                    FisheyeStyleBar.this.styleListener.onFisheyeStyleChanged(style);
                }
            }
        });
        this.blurButton = findViewById(R.id.p3);
        this.blurButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FisheyeStyle style = FisheyeStyle.FISHEYE_BLUR;
                FisheyeStyleBar.this.setFisheyeStyle(style);
                if (FisheyeStyleBar.this.styleListener != null) {
                    FisheyeStyleBar.this.styleListener.onFisheyeStyleChanged(style);
                }
            }
        });
        // The blur button is hidden, so FISHEYE_BLUR can only be chosen by calling
        // setFisheyeStyle directly.
        this.blurButton.setVisibility(View.GONE);
    }

    /**
     * All four markers are shown first, then the chosen style's marker is hidden. Exactly one
     * marker is therefore hidden after each call.
     */
    public void setFisheyeStyle(FisheyeStyle style) {
        this.findViewById(R.id.bq).setVisibility(View.VISIBLE);
        this.findViewById(R.id.br).setVisibility(View.VISIBLE);
        this.findViewById(R.id.bs).setVisibility(View.VISIBLE);
        this.findViewById(R.id.bt).setVisibility(View.VISIBLE);
        // A null style throws NullPointerException here, after all four markers have already been
        // made visible.
        switch (style) {
            case FISHEYE_NORMAL:
                this.findViewById(R.id.bq).setVisibility(View.INVISIBLE);
                return;
            case FISHEYE_BLACK:
                this.findViewById(R.id.br).setVisibility(View.INVISIBLE);
                return;
            case FISHEYE_WHITE:
                this.findViewById(R.id.bs).setVisibility(View.INVISIBLE);
                return;
            case FISHEYE_BLUR:
                this.findViewById(R.id.bt).setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops the reports but not the marker updates.
     */
    public void setOnFisheyeStyleChangeListener(OnFisheyeStyleChangeListener styleListener) {
        this.styleListener = styleListener;
    }
}
