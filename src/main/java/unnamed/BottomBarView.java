/*
 * Builds a bottom bar holding one camera button and six mode icons, and passes taps on to an
 * optional CameraStyleListener. Tapping mode icon n (1 to 6) first reports n to the listener, then
 * calls setCurBottomBarMode(n). That call puts every icon back to its default image through
 * resetIcons and gives icon n its selected image. The listener may be null or set at any time.
 * Taps made before it is set still update the icons.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.spcam.pic.cam.editor.R;

public class BottomBarView extends LinearLayout {
    private ImageView cameraButton;
    private ImageView mode1Icon;
    private ImageView mode2Icon;
    private ImageView mode3Icon;
    private ImageView mode4Icon;
    private ImageView mode5Icon;
    private ImageView mode6Icon;
    /**
     * Public, so it can be set directly as well as through setCameraStyleListener. While it is
     * null, taps only change the icons.
     */
    public CameraStyleListener styleListener;

    public interface CameraStyleListener {
        void onCameraButtonClicked();

        /**
         * Receives 1 to 6, the same numbers that setCurBottomBarMode uses for the six mode icons.
         */
        void onModeSelected(int i);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    private void initListeners() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fs, this, true);
        // The layout was inflated with attachToRoot true, so findViewById searches the inflated
        // children. Each of these ids must exist there, or the setOnClickListener calls below
        // throw NullPointerException.
        this.cameraButton = findViewById(R.id.jn);
        this.mode1Icon = findViewById(R.id.jl);
        this.mode2Icon = findViewById(R.id.jq);
        this.mode3Icon = findViewById(R.id.jm);
        this.mode4Icon = findViewById(R.id.js);
        this.mode5Icon = findViewById(R.id.jk);
        this.mode6Icon = findViewById(R.id.jr);
        this.cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BottomBarView.this.styleListener != null) {
                    BottomBarView.this.styleListener.onCameraButtonClicked();
                }
            }
        });
        this.mode1Icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told about the mode before the icons change, so while it runs
                // the previous icon still shows as selected.
                if (BottomBarView.this.styleListener != null) {
                    BottomBarView.this.styleListener.onModeSelected(1);
                }
                BottomBarView.this.setCurBottomBarMode(1);
            }
        });
        this.mode2Icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BottomBarView.this.styleListener != null) {
                    BottomBarView.this.styleListener.onModeSelected(2);
                }
                BottomBarView.this.setCurBottomBarMode(2);
            }
        });
        this.mode3Icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BottomBarView.this.styleListener != null) {
                    BottomBarView.this.styleListener.onModeSelected(3);
                }
                BottomBarView.this.setCurBottomBarMode(3);
            }
        });
        this.mode4Icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BottomBarView.this.styleListener != null) {
                    styleListener.onModeSelected(4);
                }
                BottomBarView.this.setCurBottomBarMode(4);
            }
        });
        this.mode5Icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BottomBarView.this.styleListener != null) {
                    styleListener.onModeSelected(5);
                }
                BottomBarView.this.setCurBottomBarMode(5);
            }
        });
        this.mode6Icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BottomBarView.this.styleListener != null) {
                    styleListener.onModeSelected(6);
                }
                BottomBarView.this.setCurBottomBarMode(6);
            }
        });
    }

    /**
     * Gives each mode icon its unselected image. setCurBottomBarMode calls this first, so at most
     * one icon is highlighted at a time.
     */
    public void resetIcons() {
        this.mode1Icon.setImageResource(R.drawable.o_);
        this.mode2Icon.setImageResource(R.drawable.of);
        this.mode3Icon.setImageResource(R.drawable.ob);
        this.mode4Icon.setImageResource(R.drawable.oj);
        this.mode5Icon.setImageResource(R.drawable.o8);
        this.mode6Icon.setImageResource(R.drawable.og);
    }

    public void setCameraStyleListener(CameraStyleListener styleListener) {
        this.styleListener = styleListener;
    }

    /**
     * Does not notify the listener, so calling it from code does not feed back into
     * onModeSelected. A position outside 1 to 6, such as 0, leaves every icon unselected.
     */
    public void setCurBottomBarMode(int position) {
        resetIcons();
        if (position == 1) {
            this.mode1Icon.setImageResource(R.drawable.oa);
        } else if (position == 2) {
            this.mode2Icon.setImageResource(R.drawable.oi);
        } else if (position == 3) {
            this.mode3Icon.setImageResource(R.drawable.oc);
        } else if (position == 4) {
            this.mode4Icon.setImageResource(R.drawable.ok);
        } else if (position == 5) {
            this.mode5Icon.setImageResource(R.drawable.o9);
        } else if (position == 6) {
            this.mode6Icon.setImageResource(R.drawable.oh);
        }
    }
}
