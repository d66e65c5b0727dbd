package cyleno.all.cameralibs.activitys;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.spcam.pic.cam.editor.R;

import cyleno.all.cameralibs.view.CameraGridView;
import cyleno.all.cameralibs.view.MyImageView;
import cyleno.all.cameralibs.view.RectOnCamera;
import cyleno.all.cameralibs.view.countdowntimer.ShowMessage;

import unnamed.BaseCameraActivity;
import unnamed.BeautyFilter;
import unnamed.BeautyParams;
import unnamed.BeautyPreferences;
import unnamed.BottomBarView;
import unnamed.FilterBarView;
import unnamed.FisheyeStyleBar;
import unnamed.OverlayEffect;
import unnamed.ShaderLoader;

/**
 * Camera screen that swaps capture effects and overlays and toggles beauty processing. Also
 * receives RectOnCamera camera state callbacks.
 */
public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.CameraStateListener {

    protected FrameLayout effectContainer;
    protected FrameLayout bottomPanel;
    protected BottomBarView bottomBar;
    protected FisheyeStyleBar activeOverlay;
    public FilterBarView cameraOverlay;
    protected OverlayEffect activeEffect;
    public ImageView beautyToggleButton;

    public Bitmap thumbnailBitmap;
    public Bitmap beautyOnImage;
    public Bitmap alternateBitmap;
    public Bitmap previewBitmap;

    protected int filterIndex2 = 0;
    public BeautyParams beautyParams;
    public BeautyFilter beautyFilter;
    public boolean beautyEnabled = false;

    public ShowMessage messageView;

    class BeautyToggleListener implements View.OnClickListener {
        private BeautyToggleListener() {}

        @Override
        public void onClick(View v) {
            messageView.setTextSize(14.0f);
            if (!beautyEnabled) {
                // Beauty params and filter are created lazily on first enable and kept after
                // disabling, so later toggles reuse them.
                if (beautyParams == null) {
                    beautyParams = new BeautyParams();
                    beautyParams.setStrength(16.5f);
                    beautyParams.setRatio(1.5f);
                }
                if (beautyFilter == null) {
                    // Loading the shader needs the activity as context, hence the outer instance
                    // rather than the listener.
                    beautyFilter = new BeautyFilter(ShaderLoader.loadShader(TemplateCameraActivity.this, R.raw.beauty_white2_shader));
                    beautyFilter.setLevel(0.82f);
                }
                {
                    beautyEnabled = true;
                    beautyToggleButton.setImageBitmap(beautyOnImage);
                    messageView.setMessage(getString(R.string.aw), 500, 1000);
                    beautyEnabled = true;
                }
            } else {
                beautyToggleButton.setImageBitmap(alternateBitmap);
                messageView.setMessage(getString(R.string.av), 500, 1000);
                beautyEnabled = false;
            }
            // The new state is stored before the message starts and the effect is reapplied, so it
            // survives a restart of the screen.
            BeautyPreferences.setBeautyEnabled(beautyEnabled);
            messageView.start();
            // Runs on both branches so the preview always matches beautyEnabled after a tap.
            applyEffect();
        }
    }

    class CaptureClickListener implements View.OnClickListener {
        private CaptureClickListener() {}

        @Override
        public void onClick(View v) {
            capturePhoto();
        }
    }

    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            refreshPreview();
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {}

        @Override
        public void onClick(View v) {
            // Teardown order: the preview is reset and the bottom panel shown first, then views
            // are detached before the effect and overlay are released.
            onPreviewReset();
            bottomPanel.setVisibility(View.VISIBLE);
            effectContainer.removeAllViews();
            if (activeEffect != null) {
                activeEffect.release();
                activeEffect = null;
            }
            // The bar and fisheye overlay are only dropped, never released; only activeEffect and
            // cameraOverlay get release().
            if (bottomBar != null) bottomBar = null;
            if (activeOverlay != null) activeOverlay = null;
            if (cameraOverlay != null) {
                cameraOverlay.release();
                cameraOverlay = null;
            }
        }
    }

    // Hides the zoom panel and shows the controls again 2.5 s after the last (re)schedule.
    public class AutoHideTimer {
        public HideHandler handler = new HideHandler();
        private boolean hidden = true;

        /**
         * Unlike scheduleHide, this also marks the panel as shown. Either call cancels any pending
         * hide, so repeated calls keep pushing the 2.5 s deadline back.
         */
        public void resetTimer() {
            hidden = false;
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500L);
        }

        public void scheduleHide() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500L);
        }

        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable only posts message 1 so the view changes happen in handleMessage on
                // the handler's thread.
                handler.obtainMessage(1).sendToTarget();
            }
        };

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Nothing happens if zoomBar is null when the delay ends.
                if (msg.what == 1 && zoomBar != null) {
                    findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                    controlsLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class GridToggleListener implements View.OnClickListener {
        private GridToggleListener() {}

        @Override
        public void onClick(View v) {
            if (gridView.getVisibility() == View.INVISIBLE) {
                gridView.bringToFront();
                // The toggle view and image are read before gridView is looked up again, so the
                // icon update uses the values from before the lookup.
                MyImageView toggleView = gridToggleView;
                Bitmap image = frontBitmap;
                // gridView is fetched again by id and shown, so it points at the view currently in
                // the layout.
                gridView = (CameraGridView) findViewById(R.id.ho);
                gridView.setVisibility(View.VISIBLE);
                toggleView.setImageBitmap(image);
            } else {
                gridView.setVisibility(View.INVISIBLE);
                gridToggleView.setImageBitmap(filteredBitmap);
            }
        }
    }

    class ActionClickListener implements View.OnClickListener {
        private ActionClickListener() {}

        @Override
        public void onClick(View v) {
            applyRandomTemplate();
        }
    }

}
