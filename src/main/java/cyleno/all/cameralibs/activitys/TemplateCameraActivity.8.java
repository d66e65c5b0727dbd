package cyleno.all.cameralibs.activitys;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.spcam.pic.cam.editor.R;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import cyleno.all.cameralibs.view.MyImageView;
import cyleno.all.cameralibs.view.RectOnCamera;
import cyleno.all.cameralibs.view.circleProgress.CircleTimer;
import cyleno.all.cameralibs.view.countdowntimer.CountDownTimerView;

import unnamed.BaseCameraActivity;
import unnamed.FilterType;
import unnamed.StringDecoder;
import unnamed.CameraRenderer;
import unnamed.FilterChain;
import unnamed.EffectParams;
import unnamed.VignetteEffect;
import unnamed.FilterFactory;
import unnamed.CameraConfig;
import unnamed.BorderDrawer;
import unnamed.CameraController;
import unnamed.CaptureInfo;
import unnamed.CountdownTimer;
import unnamed.FisheyeStyleBar;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.CameraStateListener {

    private ImageView filterButton;
    public EffectParams orientationHelper;
    protected FilterType currentFilter;
    public VignetteEffect toolbarView;
    public MyImageView gridToggleView;
    public BorderDrawer cameraHolder;
    public CameraController cameraController;
    public CameraRenderer imageScaleMode;
    public CircleTimer circleTimer;
    public CountDownTimerView countDownView;
    public Bitmap capturedBitmap;
    protected Bitmap cachedBitmap;
    public int screenWidth;
    public int screenHeight;
    public FrameLayout bottomFrame;
    public String focusMode;
    public float aspectRatio = 4 / 3f;
    public int effectLevel = 0;
    public boolean captureCancelled = false;
    protected List<Boolean> selectedFlags = new ArrayList<>();
    public FilterChain filterAdapter = new FilterChain(filterList2);
    public boolean hasFocusMode = false;
    private boolean cameraReady = false;
    private int previewWidth;
    private int previewHeight;
    private int marginX = 0;
    private int marginY = 0;
    public boolean mirrorMode = false;
    public BorderDrawer.AspectMode aspectMode = BorderDrawer.AspectMode.RECTANGLE;
    public boolean backHandled = false;
    public boolean focusLocked = false;
    private CountdownTimer backPressHandler;
    public AutoHideTimer autoHideController;
    public boolean useFloatEffect = false;
    public int frameCount = 0;
    public boolean flashToggle = false;
    protected List<FilterType> filterTypes = new ArrayList<>();
    protected int animationDuration = 500;
    public Bitmap emptyStateIcon;
    public Bitmap alternateBitmap;
    public Bitmap filterIconVivid;
    public Bitmap beautyOnImage;
    public Bitmap previewBitmap;
    public Bitmap resultBitmap;
    protected FisheyeStyleBar activeOverlay;
    protected int bottomPanelHeight;
    private LinearLayout bottomBar2;
    protected GPUImageFilter gpuFilter;
    protected CameraConfig cameraConfig;
    public CameraConfig.CameraMode cameraMode;
    protected int filterIndex2 = 0;
    protected int captureCount = 0;
    public boolean beautyEnabled = false;
    protected int cameraId2 = 1;
    protected float exposureCompensation = 0.0F;
    protected List<byte[]> frameBuffers = new ArrayList<>();
    protected List<Boolean> checkedStates = new ArrayList<>();
    private boolean hasTwoCameras = false;
    protected boolean flashSupported = false;
    private View flashView;
    private View captureButton;
    private View flashButton;
    private View backButton;
    private Camera.CameraInfo singleCameraInfo;
    private Camera.CameraInfo frontCameraInfo;
    private Camera.CameraInfo backCameraInfo;
    private View ratioOverlayView;

    @Override
    public void onDestroy() {
        resetCameraState();
        recycleBitmaps();
        setOrientationLocked(false);
        captureCancelled = true;
        if (circleTimer != null) {
            circleTimer.setCircleTimerOver(null);
            circleTimer.stop();
        }
        if (countDownView != null) {
            countDownView.setFinishLintener(null);
        }
        // 清理所有 View 的监听器，避免内存泄漏
        if (flashView != null)
            flashView.setOnClickListener(null);
        if (flashButton != null)
            flashButton.setOnClickListener(null);
        if (filterButton != null)
            filterButton.setOnClickListener(null);
        if (backButton != null)
            backButton.setOnClickListener(null);
        if (captureButton != null)
            captureButton.setOnClickListener(null);
        if (ratioOverlayView != null)
            ratioOverlayView.setOnClickListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backHandled) {
                if (backPressHandler != null)
                    backPressHandler.cancel();
                else
                    finish();
            } else
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (cameraController != null) {
            cameraController.release();
        }
        cameraReady = false;
        if (circleTimer != null)
            circleTimer.stop();
        if (frameBuffers != null)
            frameBuffers.clear();
        if (filterTypes != null)
            filterTypes.clear();
        if (checkedStates != null)
            checkedStates.clear();
        if (selectedFlags != null)
            selectedFlags.clear();
        // 清理 cachedBitmap，避免内存泄漏
        if (cachedBitmap != null) {
            if (!cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }
            cachedBitmap = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        String TAG = StringDecoder.decode("");
        super.onResume();
        String tag = StringDecoder.decode("") + Runtime.getRuntime().totalMemory();
        String tag1 = StringDecoder.decode("");
        Log.i(tag1, tag);
        int level = this.effectLevel;
        String first = StringDecoder.decode("");
        String second = StringDecoder.decode("");
        orientationHelper = new EffectParams(first, second, level);
        orientationHelper.setMode(1);
        initPaths();
        Exception failure;
        try {
            try {
                try {
                    Log.e(TAG, screenWidth + "");
                    Log.e(TAG, screenHeight + "");
                    cameraController.open(screenWidth, screenHeight);
                } catch (Exception e) {
                    Log.e(StringDecoder.decode(""), e.getMessage());
                }
                if (cameraController.camera != null) {

                    List<String> SUPPORTED_FOCUS_MODES = cameraController.camera.getParameters().getSupportedFocusModes();
                    if (SUPPORTED_FOCUS_MODES != null) {
                        if (SUPPORTED_FOCUS_MODES.size() == 1) {
                            focusMode = SUPPORTED_FOCUS_MODES.get(0);
                        }
                        hasFocusMode = SUPPORTED_FOCUS_MODES.size() != 1;
                        SUPPORTED_FOCUS_MODES.clear();
                    } else {
                        hasFocusMode = false;
                    }
                    flashSupported = false;
                    cameraId2 = 1;
                    captureCount = 0;
                    focusLocked = false;
                    if (CaptureInfo.isEnabled()) {
                        if (!cameraController.isReady()) {
                            try {
                                cameraController.reopen(screenWidth, screenHeight);
                            } catch (Exception e) {
                                Log.e(StringDecoder.decode(""), e.getMessage());
                            }
                            if (!cameraController.isReady()) {
                                focusLocked = false;
                                CaptureInfo.setEnabled(false);
                            }
                        }
                        focusLocked = true;
                        CaptureInfo.setEnabled(true);
                    }
                    updateFlashButton();
                    loadSettings();
                    if (!cameraReady) {
                        tryCapture();
                    }
                    if (currentFilter != null) {
                        FilterType[] types = new FilterType[]{FilterType.NOFILTER, FilterType.SURI, FilterType.TAYLOR, FilterType.MONROE, FilterType.SHIRLEY, FilterType.HEPBURN, FilterType.LILIANE, FilterType.ALSA, FilterType.GARBO, FilterType.INGRID, FilterType.MIHO, FilterType.BETTY, FilterType.SOPHIA, FilterType.VIVIEN, FilterType.AUDREY};
                        int length = types.length;
                        int index = 0;
                        for (int i = 0; i < length; i++) {
                            FilterType type = types[i];
                            if (type == currentFilter) {
                                String style = getStyleName(type);
                                openTemplate(style);
                                filterIndex2 = index;
                                break;
                            }
                            index++;
                        }
                    } else {
                        currentFilter = FilterType.SHIRLEY;
                        String position = getStyleName(currentFilter);
                        openTemplate(position);
                    }
                    if (beautyEnabled) {
                        toolbarView = useFloatEffect ? new VignetteEffect(1) : new VignetteEffect(1.0F);
                        toolbarView.setScale(0.8F);
                        toolbarView.setLevel(5);
                    }
                    Log.e(StringDecoder.decode(""), orientationHelper + StringDecoder.decode(""));
                    gpuFilter = FilterFactory.createFilter(this.getApplicationContext(), currentFilter);
                    if (aspectMode == BorderDrawer.AspectMode.MIRROR) {
                        mirrorMode = cameraMode == CameraConfig.CameraMode.THIN_MIRROR;
                        setupCameraView();
                        setOrientation(effectLevel);
                        if (!flashToggle) {
                            orientationHelper.setFlip(0);
                        } else {
                            orientationHelper.setFlip(1);
                        }
                        imageScaleMode.refresh();
                    } else if (aspectMode == BorderDrawer.AspectMode.FISHEYE) {
                        setupFisheyeView();
                    } else {
                        if (cameraMode != null) {
                            cameraConfig.setup(screenWidth, screenHeight, cameraMode);
                            inflateOverlayLayout();
                            applyCropMode(cameraConfig.getCellCount());
                            if (cameraConfig.getCellCount() != 1)
                                bottomFrame.setVisibility(View.VISIBLE);
                            else
                                bottomFrame.setVisibility(View.INVISIBLE);
                            if (aspectMode != null)
                                restoreCameraUI();
                            updateLayoutMargins();
                            applyEffect();
                            CaptureInfo.setUri((Uri) null);
                            bottomBar2.setVisibility(View.VISIBLE);
                            enableButtons();
                            capturedBitmap = null;
                            exposureCompensation = CaptureInfo.getExposure();
                            if (cameraConfig != null) {
                                bottomFrame.setVisibility(View.VISIBLE);
                                showCountdownNumber(cameraConfig.getCellCount(), 1);
                            }
                            if (cameraController.isReady())
                                setOrientationLocked(true);
                            findViewById(R.id.ej).setEnabled(true);
                            autoHideController = new AutoHideTimer();
                            Camera.Parameters parameters = cameraController.camera.getParameters();
                            if (parameters != null) {
                                if (parameters.getSupportedSceneModes() != null && !parameters.getSupportedSceneModes().contains(StringDecoder.decode(""))) {
                                    findViewById(R.id.q9).setVisibility(View.GONE);
                                }
                                parameters.getSupportedSceneModes();
                                if (Camera.getNumberOfCameras() >= 2) {
                                    singleCameraInfo = new Camera.CameraInfo();
                                    Camera.getCameraInfo(0, singleCameraInfo);
                                    hasTwoCameras = true;
                                } else {
                                    frontCameraInfo = new Camera.CameraInfo();
                                    backCameraInfo = new Camera.CameraInfo();
                                    Camera.getCameraInfo(1, frontCameraInfo);
                                    Camera.getCameraInfo(0, backCameraInfo);
                                }
                                return;
                            }
                            findViewById(R.id.q9).setVisibility(View.GONE);
                            findViewById(R.id.p_).setVisibility(View.GONE);
                            Camera.getNumberOfCameras();
                            return;
                        }
                        cameraMode = cameraHolder.getItem(0).getMode();
                    }

                }
                return;
            } catch (Exception e) {
                failure = e;
            }
        } catch (Throwable t) {
            Toast.makeText(this, R.string.gs, Toast.LENGTH_LONG).show();
            closeScreen();
            Toast.makeText(this, R.string.gs, Toast.LENGTH_LONG).show();
            closeScreen();
            return;
        }
        Log.e(tag1, failure.getMessage());
        closeActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public class AutoHideTimer {
        public HideHandler handler = new HideHandler();
        private boolean hidden = true;
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                Message message = AutoHideTimer.this.handler.obtainMessage(1);
                message.sendToTarget();
            }
        };

        public void resetTimer() {
            hidden = false;
            handler.removeCallbacks(this.hideRunnable);
            handler.postDelayed(this.hideRunnable, 2500L);
        }

        public void scheduleHide() {
            handler.removeCallbacks(this.hideRunnable);
            handler.postDelayed(this.hideRunnable, 2500L);
        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 1 && zoomBar != null) {
                    findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                    controlsLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void updateLayoutMargins() {
        boolean wide = previewWidth >= previewHeight / aspectRatio;
        marginX = 0;
        marginY = 0;
        if (frameCount > 1) {
            if (mirrorMode) {
                float offset = (previewHeight - previewWidth / 2.0F) / 2.0F;
                marginY = Math.abs((int) offset);
            } else if (wide) {
                float offset = (previewWidth - previewHeight / aspectRatio) / 2.0F;
                marginX = Math.abs((int) offset);
            } else {
                float offset = (previewHeight - previewWidth * aspectRatio) / 2.0F;
                marginY = Math.abs((int) offset);
            }
        }

        View leftView = this.findViewById(R.id.nt);
        View rightView = this.findViewById(R.id.sv);
        View topView = this.findViewById(R.id.xt);
        View bottomView = this.findViewById(R.id.cd);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        if (leftParams != null && rightParams != null && topParams != null && bottomParams != null) {
            rightParams.width = marginX;
            leftParams.width = marginX;
            bottomParams.height = marginY;
            topParams.height = marginY;
        }

        leftView.setLayoutParams(leftParams);
        rightView.setLayoutParams(rightParams);
        topView.setLayoutParams(topParams);
        bottomView.setLayoutParams(bottomParams);
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View view) {
            onPreviewReset();
            bottomPanel.setVisibility(View.VISIBLE);
            effectContainer.removeAllViews();
            if (activeEffect != null) {
                activeEffect.resetEffects();
                activeEffect = null;
            }
            if (bottomBar != null) {
                bottomBar = null;
            }
            if (activeOverlay != null)
                activeOverlay = null;
            if (cameraOverlay != null) {
                cameraOverlay.resetOverlayTemplate();
                cameraOverlay = null;
            }
        }


    }

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {
        }

        @Override
        public void onClick(View view) {
            showBorderPopupWindow(view);
        }
    }

    class ActionClickListener2 implements View.OnClickListener {
        private ActionClickListener2() {
        }

        @Override
        public void onClick(View view) {
            startResultActivity();
        }
    }

    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finishActivity();
        }
    }

    class ActionClickListener implements View.OnClickListener {
        private ActionClickListener() {
        }

        @Override
        public void onClick(View view) {
            applyRandomTemplate();
        }
    }

}
