/*
 * Shows a rating dialog with five star images, a close button, two labels and a GIF loaded by
 * Glide, with every click routed to one onClick. Tapping star n resets the stars from index n
 * upward and fades stars 0 to n-1. It then posts delayed tasks on the handler that pulse each of
 * those stars in turn and swap it to the second frame. Tapping either label calls the listener,
 * runs a share or save action, logs an event and dismisses. onDestroy removes any pulse tasks
 * still pending.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.spcam.pic.cam.editor.R;

import java.util.HashMap;

public class SnapPicDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView hintLabel;
    private TextView optionLabel;
    private ImageView closeButton;
    private TextView titleView;
    private View panelView;
    private ImageView iconView;
    private ImageView gifView;

    /**
     * May be null; every use in onClick checks for null before calling it.
     */
    private SnapPicListener listener;

    /**
     * Read only in onCreateView, so it must be set before the view is created to affect the icon.
     */
    private boolean useAltIcon;

    /**
     * A Handler made with no Looper binds to the looper of the thread that constructs the
     * fragment, and the pulse tasks run there.
     */
    private Handler handler = new Handler();

    public static String EVENT_NAME = "snap_pic";
    public static String PARAM_SHARE_COUNT = "snap_pic_share_into_num";

    private int animationStep = 0;

    /**
     * Each task pulses one fixed star. The same instances are posted and later removed, so
     * removeCallbacks in onDestroy can match them.
     */
    private Runnable firstRevealTask = new Runnable() {
        @Override
        public void run() {
            pulseStar(stars[0], 248L);
        }
    };

    private Runnable secondRevealTask = new Runnable() {
        @Override
        public void run() {
            pulseStar(stars[1], 248L);
        }
    };

    private Runnable thirdRevealTask = new Runnable() {
        @Override
        public void run() {
            pulseStar(stars[2], 248L);
        }
    };
    private Runnable fourthRevealTask = new Runnable() {
        @Override
        public void run() {
            pulseStar(stars[3], 248L);
        }
    };

    private Runnable fifthRevealTask = new Runnable() {
        @Override
        public void run() {
            pulseStar(stars[4], 248L);
        }
    };

    /**
     * Index 0 is the frame that resetStarsFrom puts back; index 1 is the frame that pulseStar sets
     * on a chosen star.
     */
    private int[] frameDrawableIds = new int[] {
            R.drawable.tj,
            R.drawable.ti
    };

    /**
     * The visibility checks stop a repeated call from replaying the slide-in on a label that is
     * already shown.
     */
    private void hideHint() {
        if(hintLabel.getVisibility() != View.GONE) {
            hintLabel.setVisibility(View.GONE);
        }
        if (optionLabel.getVisibility() != View.VISIBLE) {
            slideInView(optionLabel);
        }
    }

    private void showHint() {
        if(optionLabel.getVisibility() != View.GONE) {
            optionLabel.setVisibility(View.GONE);
        }
        if (hintLabel.getVisibility() != View.VISIBLE) {
            slideInView(hintLabel);
        }
    }

    private void animateStars(int rating) {
        animateStarsUpTo(rating);
    }

    /**
     * Ratings outside 1 to 5 do nothing. For rating 3, stars[3] and stars[4] are reset and stars 0
     * to 2 fade over 186 ms. Pulses then run at 186, 248 and 310 ms, 62 ms apart, so the stars
     * light up left to right.
     */
    private void animateStarsUpTo(int rating) {
        if (rating == 1) {
            resetStarsFrom(rating);
            fadeViews(186L, stars[0]);
            handler.postDelayed(firstRevealTask, 186L);
        } else if (rating == 2) {
            resetStarsFrom(rating);
            fadeViews(186L, stars[0], stars[1]);
            handler.postDelayed(firstRevealTask, 186L);
            handler.postDelayed(secondRevealTask, 248L);
        } else if (rating == 3) {
            resetStarsFrom(rating);
            fadeViews(186L, stars[0], stars[1], stars[2]);
            handler.postDelayed(firstRevealTask, 186L);
            handler.postDelayed(secondRevealTask, 248L);
            handler.postDelayed(thirdRevealTask, 310L);
        } else if (rating == 4) {
            resetStarsFrom(rating);
            fadeViews(186L, stars[0], stars[1], stars[2], stars[3]);
            handler.postDelayed(firstRevealTask, 186L);
            handler.postDelayed(secondRevealTask, 248L);
            handler.postDelayed(thirdRevealTask, 310L);
            handler.postDelayed(fourthRevealTask, 372L);
        } else if (rating == 5) {
            resetStarsFrom(rating);
            fadeViews(186L, stars[0], stars[1], stars[2], stars[3], stars[4]);
            handler.postDelayed(firstRevealTask, 186L);
            handler.postDelayed(secondRevealTask, 248L);
            handler.postDelayed(thirdRevealTask, 310L);
            handler.postDelayed(fourthRevealTask, 372L);
            handler.postDelayed(fifthRevealTask, 434L);
        }
    }

    /**
     * Called at the start of every click, so any tap in the dialog removes the GIF.
     */
    private void hideGifView() {
        if(gifView != null && gifView.getVisibility() == View.VISIBLE) {
            gifView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts at index rating, so for 2 it resets stars[2] to stars[4] and keeps stars[0]
     * and stars[1].
     */
    private void resetStarsFrom(int rating) {
        // The loop stops at stars.length, which is 5, so rating 5 resets nothing.
        for(int i=rating;i<stars.length;i++) {
            stars[i].setImageResource(frameDrawableIds[0]);
        }
    }

    private void fadeViews(long duration, ImageView... targets) {
        if(targets != null && targets.length != 0) {
            for (ImageView v: targets) {
                // stars[0] fades out and back to full alpha. The other stars fade to 0 and stay
                // transparent until their delayed pulseStar call sets alpha back to 1.
                float[] values = v == stars[0] ? new float[]{ 1f, 0f, 1f } : new float[] {1f, 0f};
                ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", values);
                anim.setDuration(duration).start();
            }
        }
    }

    private void slideInView(View view) {
        // Starts one view height above its place and moves down to rest over 500 ms at a constant
        // speed.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, -view.getHeight(), 0.0F);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(500L);
        // The animation is attached before the view becomes visible, so it plays when the view is
        // next drawn.
        view.setAnimation(translateAnimation);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The no-title feature is requested here because requestFeature must come before the
        // dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);


        View rootView = inflater.inflate(R.layout.c7, container, false);
        closeButton = rootView.findViewById(R.id.f8);
        panelView = rootView.findViewById(R.id.sn);
        hintLabel = rootView.findViewById(R.id.sm);
        optionLabel = rootView.findViewById(R.id.gk);
        iconView = rootView.findViewById(R.id.icon);
        if (useAltIcon) {
            iconView.setImageResource(R.drawable.tm);
        }
        titleView = rootView.findViewById(R.id.sk);

        // The order matches ids w3 to w7, which onClick maps to ratings 1 to 5, and resetStarsFrom
        // and the pulse tasks index the array the same way.
        stars[0] = rootView.findViewById(R.id.w3);
        stars[1] = rootView.findViewById(R.id.w4);
        stars[2] = rootView.findViewById(R.id.w5);
        stars[3] = rootView.findViewById(R.id.w6);
        stars[4] = rootView.findViewById(R.id.w7);

        closeButton.setOnClickListener(this);
        hintLabel.setOnClickListener(this);
        optionLabel.setOnClickListener(this);

        stars[0].setOnClickListener(this);
        stars[1].setOnClickListener(this);
        stars[2].setOnClickListener(this);
        stars[3].setOnClickListener(this);
        stars[4].setOnClickListener(this);

        gifView = rootView.findViewById(R.id.i7);

        // Both callbacks return false, so Glide keeps its default handling and puts the loaded or
        // failed result on gifView itself.
        Glide.with(this).asGif().load(R.drawable.tk).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(gifView);

        return rootView;
    }

    public void setUseAltIcon(boolean useAltIcon) {
        this.useAltIcon = useAltIcon;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pulse still queued so that none runs on the star views after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(firstRevealTask);
            handler.removeCallbacks(secondRevealTask);
            handler.removeCallbacks(thirdRevealTask);
            handler.removeCallbacks(fourthRevealTask);
            handler.removeCallbacks(fifthRevealTask);
        }
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> params;
        int id = v.getId();

        hideGifView();

        // The dialog is dismissed before the listener hears of the close.
        if (id == R.id.f8) {
            dismiss();
            if(listener != null) {
                listener.onCloseClicked();
            }
        } else if (id == R.id.gk) {
            if(listener != null) {
                listener.onShareClicked();
            }
            // A failure in sharing is only printed. The finally block still logs the event with
            // the fixed value "100" and dismisses, whether or not share threw.
            try {
                new AppInviteSharer(getActivity()).share();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                params = new HashMap<>();
                params.put(PARAM_SHARE_COUNT, String.valueOf(100));
                FileHelper.logEvent(getContext(), EVENT_NAME, params);
                dismiss();
            }
        } else if (id == R.id.sm) {
            if(listener != null) {
                listener.onSaveClicked();
            }
            // Same pattern as the share branch: the save report may fail, but logging and
            // dismissal in finally always run.
            try {
                AnalyticsReporter.reportSave(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                params = new HashMap<>();
                params.put(PARAM_SHARE_COUNT, String.valueOf(100));
                FileHelper.logEvent(getContext(), EVENT_NAME, params);
                dismiss();
            }
        } else if (id == R.id.w7) {
            // The fifth star shows hintLabel and hides optionLabel, while stars 1 to 4 do the
            // reverse.
            showHint();
            animateStars(5);

        } else if (id == R.id.w3) {

            // Making optionLabel visible first means the check in hideHint finds it visible, so it
            // appears without the slide-in.
            optionLabel.setVisibility(View.VISIBLE);
            optionLabel.setBackgroundResource(R.drawable.al);
            optionLabel.setTextColor(Color.WHITE);
            hideHint();
            animateStars(1);
        } else if (id == R.id.w4) {

            optionLabel.setVisibility(View.VISIBLE);
            optionLabel.setBackgroundResource(R.drawable.al);
            optionLabel.setTextColor(Color.WHITE);
            hideHint();
            animateStars(2);
        } else if (id == R.id.w5) {

            optionLabel.setVisibility(View.VISIBLE);
            optionLabel.setBackgroundResource(R.drawable.al);
            optionLabel.setTextColor(Color.WHITE);
            hideHint();
            animateStars(3);
        } else if (id == R.id.w6) {

            optionLabel.setVisibility(View.VISIBLE);
            optionLabel.setBackgroundResource(R.drawable.al);
            optionLabel.setTextColor(Color.WHITE);
            hideHint();
            animateStars(4);
        }
    }

    /**
     * Scales both axes together through 0.9, 1.2 and 1.0 over the given duration. The frame swap
     * and alpha reset take effect at once, not when the scaling ends. Every pulse task passes 248
     * ms.
     */
    public void pulseStar(ImageView v, long duration) {
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(v, "scaleX", new float[] {0.9f, 1.2f, 1.0f});
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(v, "scaleY", new float[] {0.9f, 1.2f, 1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animScaleX, animScaleY);
        animatorSet.setDuration(duration);
        animatorSet.start();
        v.setImageResource(frameDrawableIds[1]);
        v.setAlpha(1.0f);
    }

    /**
     * Filled in onCreateView; fadeViews, resetStarsFrom and the pulse tasks index it directly, so
     * they rely on the views having been created.
     */
    public ImageView[] stars = new ImageView[5];

    /**
     * onClick calls onShareClicked for optionLabel, onCloseClicked for the close button and
     * onSaveClicked for hintLabel.
     */
    public interface SnapPicListener {
        void onShareClicked();
        void onCloseClicked();
        void onSaveClicked();
    }
}
