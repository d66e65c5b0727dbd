package cyleno.all.cameralibs.activitys;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import cyleno.all.cameralibs.view.RectOnCamera;
import cyleno.all.cameralibs.view.countdowntimer.TakePictureLightView;

import unnamed.BaseCameraActivity;
import unnamed.FilterType;
import unnamed.StringDecoder;
import unnamed.CameraRenderer;
import unnamed.RenderOptions;
import unnamed.FilterChain;
import unnamed.EffectParams;
import unnamed.CameraConfig;
import unnamed.OverlayEffect;
import unnamed.BorderDrawer;
import unnamed.MaskFilter;
import unnamed.BeautyParams;
import unnamed.BeautyFilter;
import unnamed.CameraController;
import unnamed.BeautyPreferences;
import unnamed.CountdownTimer;
import unnamed.FilterBarView;
import unnamed.FisheyeStyleBar;
import unnamed.BottomBarView;
import unnamed.BitmapLoader;
import unnamed.BitmapStore;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.RectListener {

    protected List<Boolean> selectedFlags = new ArrayList<>();
    protected List<FilterType> filterTypes = new ArrayList<>();

    protected int animationDuration = 500;

    protected BottomBarView bottomBar;

    public FilterBarView cameraOverlay;

    protected FisheyeStyleBar activeOverlay;

    protected OverlayEffect activeEffect;

    RenderOptions opts = null;

    protected int filterIndex = 0;

    protected int captureCount = 0;

    protected CameraConfig cameraConfig;
    private boolean cameraReady = false;

    protected FrameLayout effectContainer;

    public FrameLayout bottomFrame;

    protected FrameLayout bottomPanel;

    public BeautyFilter beautyFilter;

    public MaskFilter maskFilter;

    public EffectParams orientationHelper;

    public Bitmap capturedBitmap;

    public Bitmap borderBitmap;

    public Bitmap resultBitmap;

    public Bitmap sourceBitmap;

    public boolean flashEnabled;

    private String pendingMode;

    public SeekBar zoomBar;

    public Handler uiHandler = new Handler();

    public boolean beautyEnabled = false;

    public List<Boolean> frameFlags = new ArrayList<>();

    public int cameraId = 0;

    public boolean effectEnabled = false;

    public boolean isBackCamera = true;

    public void applyCropMode(int mode) {
        ImageView imageView = (ImageView) findViewById(R.id.k9);
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
        ImageView imageView1 = (ImageView) findViewById(R.id.dx);
        if (imageView1 != null) {
            imageView1.setImageBitmap(null);
        }
    }

    public void showCapturedBitmap(Bitmap bitmap) {
        new CameraView(getBaseContext());
        if (isBackCamera) {
            bitmap = BitmapStore.rotate(bitmap, 90.0F);
        } else {
            bitmap = BitmapStore.rotate(bitmap, 270.0F);
            bitmap = mirrorBitmap(bitmap);
        }
        BitmapStore.store(bitmap);
        messageHandler.sendEmptyMessageDelayed(25186, 100L);
    }

    protected void startCountdown() {
        int timer = filterIndex * 1000;
        backPressHandler = new CountdownTimer(timer, 1000L){
            @Override
            public void onFinish() {
                restartPreview();
                backHandled = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                bottomMessage.show(String.valueOf(millisUntilFinished / 1000 + 1), 500, 1000);
                bottomMessage.start();
            }
        };
        backPressHandler.start();
        backHandled = true;
    }

    @Override
    public void handleTouch(MotionEvent arg0) {
        if (zoomBar != null){
            if (!busy){
                findViewById(R.id.ep).setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.INVISIBLE);
                if (this.autoHideController != null){
                    this.autoHideController.scheduleHide();
                }
            }
        }
        if (!isCameraOpened){
            reloadPreview();
        }else {
            onPreviewTouch(arg0);
        }
    }

    int flag = 0;

    private AnimationSet showAnimationSet;
    private View showView, hideView;
    private Animation hideAnimation;
    public Bitmap thumbnailBitmap;

    void setOrientationLocked(boolean locked) {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        if (locked) {
            params.screenBrightness = 1.0F;
            ImageView sansPreview = findViewById(R.id.kn);
            sansPreview.setImageBitmap(borderBitmap);
        }else{
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
        this.getWindow().setAttributes(params);
    }

    public boolean focusLocked = false;

    public void focusAtPoint(MotionEvent evt){
        Rect focusRect = toFocusRect(evt.getX(), evt.getY(), 1.0F);
        Rect meterRect = toFocusRect(evt.getX(), evt.getY(), 1.5F);
        if (cameraController.camera != null) {
            Camera.Parameters params = cameraController.camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                ArrayList<Camera.Area> focusAreas = new ArrayList<>();
                focusAreas.add(new Camera.Area(focusRect, 600));
                params.setFocusAreas(focusAreas);
            }

            if (params.getMaxNumMeteringAreas() > 0) {
                ArrayList<Camera.Area> meterAreas = new ArrayList<>();
                meterAreas.add(new Camera.Area(meterRect, 600));
                params.setMeteringAreas(meterAreas);
            }
            String focusModel = StringDecoder.decode("");
            if (params.getMaxNumFocusAreas() > 0 && params.getMaxNumMeteringAreas() > 0){
                cameraController.camera.cancelAutoFocus();
                params.setFocusMode(focusModel);
                cameraController.camera.setParameters(params);
                cameraController.camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean b, Camera camera) {

                    }
                });
            }else {
                try {
                    cameraController.camera.cancelAutoFocus();
                    params.setFocusMode(focusModel);
                    cameraController.camera.setParameters(params);
                    cameraController.camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean b, Camera camera) {

                        }
                    });
                }catch (Exception e){

                }
            }
        }
    }

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {
        }

        @Override
        public void onClick(View arg0) {
            TemplateCameraActivity.this.showBorderPopupWindow(arg0);
        }
    }

    public AutoHideTimer autoHideController;

    public FrameLayout controlsLayout;

    private Camera camera;

    public boolean busy = false;

    public CameraRenderer imageScaleMode;

    public CameraController cameraController;

    public boolean isCameraOpened = true;

    protected List<Boolean> checkedStates = new ArrayList<>();

    public BeautyParams beautyParams;

    public TakePictureLightView captureLightView;

    // Cycles through the three preview layouts
    protected void cycleCaptureStep() {
        if(cameraId == 0){
            cameraId += 1;
            this.layoutPreview2();
        }else if(cameraId == 1){
            cameraId += 1;
            this.applySquareCrop();
        }else {
            cameraId = 0;
            this.layoutPreview();
        }
    }

    protected void resetCameraState(){
        this.bottomPanel.setVisibility(View.INVISIBLE);
        this.effectContainer.removeAllViews();
        if (this.cameraOverlay !=null){
            this.cameraOverlay.release();
            this.cameraOverlay = null;
        }

        if(this.activeEffect != null){
            this.activeEffect.release();
            this.activeEffect = null;
        }

        if (this.bottomBar != null){
            this.bottomBar = null;
        }

        if (this.activeOverlay != null){
            this.activeOverlay = null;
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View v) {
            TemplateCameraActivity.this.onPreviewReset();
            TemplateCameraActivity.this.bottomPanel.setVisibility(View.VISIBLE);
            TemplateCameraActivity.this.effectContainer.removeAllViews();
            if (TemplateCameraActivity.this.activeEffect !=null){
                TemplateCameraActivity.this.activeEffect.release();
                TemplateCameraActivity.this.activeEffect = null;
            }

            if(TemplateCameraActivity.this.bottomBar !=null){
                TemplateCameraActivity.this.bottomBar = null;
            }

            if (TemplateCameraActivity.this.activeOverlay != null){
                TemplateCameraActivity.this.activeOverlay = null;
            }

            if (TemplateCameraActivity.this.cameraOverlay != null){
                TemplateCameraActivity.this.cameraOverlay.release();
                TemplateCameraActivity.this.cameraOverlay = null;
            }
        }
    }

    public void restoreCameraUI() {
        bottomPanel.setVisibility(View.VISIBLE);
        effectContainer.removeAllViews();

        if (cameraOverlay != null) {
            cameraOverlay.release();
            cameraOverlay = null;
        }

        if (bottomBar != null) {
            bottomBar = null;
        }

        if (activeOverlay != null) {
            activeOverlay = null;
        }

        if (activeEffect != null) {
            animating = false;
            effectContainer.removeAllViews();
            activeEffect.release();
            activeEffect = null;
        }

        if (previewAspect != aspectMode) {
            previewAspect = aspectMode;
        }

        resetOverlayTemplate();

        int mode = cameraConfig.getMode();
        if (mode != 1) {
            bottomFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setShutterEnabled(boolean arg0) {
        this.initFilter(arg0);
    }

    /**
     * 相机启动成功，可以进行截图操作
     */
    public void tryCapture() {
        cameraReady = true;
        try {
            if (cameraController.getCamera() == null) {
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (captureCancelled) {
                            return;
                        }
                        tryCapture();
                    }
                }, 50);
                return;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        this.updateLayoutMargins();
    }

    public boolean captureCancelled = false;

    protected FilterType currentFilter;
    protected List<byte[]> frameBuffers = new ArrayList<>();//字节流图像集合
    protected int cameraId2 = 1;


    private void takePicture() {
        pendingMode = "";
        try {
            Camera.PictureCallback callback;
            if (pendingMode == null) {
                captureLightView.setVisibility(View.VISIBLE);
                captureLightView.startLight();
                camera = cameraController.camera;
                callback = new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] bytes, Camera camera) {
                        if (bytes != null) {
                            frameBuffers.add(bytes);
                            filterTypes.add(currentFilter);
                            checkedStates.add(flashEnabled);
                            selectedFlags.add(beautyEnabled);
                            frameFlags.add(focusLocked);
                            captureCount++;
                            if (captureCount < cameraId2) {
                                messageHandler.sendEmptyMessageDelayed(22616, 100L);
                                showCountdownNumber(cameraConfig.getMode(), captureCount + 1);
                            } else {
                                messageHandler.sendEmptyMessageDelayed(22359, 50L);
                            }
                            String log = StringDecoder.decode("");
                            String str = StringDecoder.decode("");
                            Log.i(log, str);
                        }
                    }
                };
            } else {
                String mode1 = StringDecoder.decode("");
                if (mode1.equals(pendingMode)) {
                    cameraController.camera.takePicture(new Camera.ShutterCallback() {
                                                                 @Override
                                                                 public void onShutter() {
                                                                     captureLightView.setVisibility(View.VISIBLE);
                                                                     captureLightView.startLight();
                                                                 }
                                                             }, null,
                            new Camera.PictureCallback() {
                                @Override
                                public void onPictureTaken(byte[] bytes, Camera camera) {
                                    if (bytes != null) {
                                        frameBuffers.add(bytes);
                                        filterTypes.add(currentFilter);
                                        checkedStates.add(flashEnabled);
                                        selectedFlags.add(beautyEnabled);
                                        frameFlags.add(focusLocked);
                                        captureCount++;
                                        if (captureCount < cameraId2) {
                                            messageHandler.sendEmptyMessageDelayed(22616, 100L);
                                            showCountdownNumber(cameraConfig.getMode(), captureCount + 1);
                                        } else {
                                            messageHandler.sendEmptyMessageDelayed(22359, 50L);
                                        }
                                    }
                                }
                            }
                    );
                    return;
                }
                captureLightView.setVisibility(View.VISIBLE);
                captureLightView.startLight();
                if(!isBackCamera) {
                    camera = CameraView1.getmCamera();
                } else {
                    camera = CameraView.getmCamera();
                }
                callback = new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] bytes, Camera camera) {
                        if (bytes != null) {
                            frameBuffers.add(bytes);
                            filterTypes.add(currentFilter);
                            checkedStates.add(flashEnabled);
                            selectedFlags.add(beautyEnabled);
                            frameFlags.add(focusLocked);
                            captureCount++;
                            capturedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            TemplateCameraActivity.this.camera.stopPreview();
                            if (captureCount < cameraId2) {
                                messageHandler.sendEmptyMessageDelayed(22616, 100L);
                                showCountdownNumber(cameraConfig.getMode(), captureCount + 1);
                            } else {
                                messageHandler.sendEmptyMessageDelayed(22359, 50L);
                            }
                        }
                        try {
                            TemplateCameraActivity.this.camera.startPreview();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
            camera.takePicture(null, null, callback);
        } catch (Exception e) {
            e.printStackTrace();
            cameraController.release();
        }
    }

    public Bitmap filterIconVivid;
    public Bitmap beautyOnImage;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void playShowAnimation() {
        this.showView.setVisibility(View.VISIBLE);
        this.showView.startAnimation(this.showAnimationSet);
        this.hideView.startAnimation(this.hideAnimation);
        this.showView.setVisibility(View.GONE);
    }

    public void onPreviewReset() {
    }

    public Class getResultClass() {
        return null;
    }

    public void toggleEffect() {
        effectEnabled = !effectEnabled;
        BeautyPreferences.setBeautyEnabled(effectEnabled);
        orientationHelper.setLevel(effectEnabled ? 1 : 0);
        imageScaleMode.requestRender();
    }

    public void inflateBottomLayout() {
        bottomFrame.addView(((LayoutInflater) getSystemService(StringDecoder.decode(""))).inflate(R.layout.bj, null));
    }

    protected void startPreviewActivity() {
        Intent intent = new Intent(this, getPreviewActivity());
        String name = getResultClass().getName();
        intent.putExtra(StringDecoder.decode(""), name);
        String name1 = getBackTargetClass().getName();
        intent.putExtra(StringDecoder.decode(""), name1);
        startActivity(intent);
    }

    protected void updateFilterPreview() {
        if (currentFilter == FilterType.NOFILTER) {
            noFilterPreview.setImageBitmap(closeIcon);
        } else {
            noFilterPreview.setImageBitmap(glowBitmap);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void playHideAnimation() {
        this.hideView.startAnimation(fadeOutAnimation);
        this.showView.setVisibility(View.GONE);
    }

    public void enableButtons() {
        findViewById(R.id.dw).setEnabled(true);
        findViewById(R.id.dv).setEnabled(true);
        buttonsEnabled = true;
        flashView.setEnabled(true);
        findViewById(R.id.em).setEnabled(true);
    }

    protected void showCountdownText(String text) {
        bottomMessage.setTextSize(72.0F);
        bottomMessage.show(text, 500, 1000);
        bottomMessage.start();
    }

    public class AutoHideTimer {
        public TemplateCameraActivity.AutoHideTimer.HideHandler handler = new TemplateCameraActivity.AutoHideTimer.HideHandler();
        private boolean hidden = true;
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                TemplateCameraActivity.AutoHideTimer.this.handler.obtainMessage(1).sendToTarget();
            }
        };
        // Hides the zoom bar and shows the controls again
        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (zoomBar != null) {
                        View view = findViewById(R.id.ep);
                        view.setVisibility(View.INVISIBLE);
                        controlsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        public void resetTimer() {
            this.hidden = false;
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, 2500L);
        }

        public void scheduleHide() {
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.postDelayed(this.hideRunnable, 2500L);
        }
    }

    class RefreshClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TemplateCameraActivity.this.finishActivity();
        }
    }

    public void finishActivity() {
        finish();
    }

    class OverlayImageClickListener implements View.OnClickListener {
        private OverlayImageClickListener() {
        }

        @Override
        public void onClick(View arg0) {
            if (findViewById(R.id.xx).getVisibility() > 0) {
                findViewById(R.id.xx).setVisibility(View.VISIBLE);
                overlayImageView.setImageBitmap(BitmapLoader.decodeResource(getApplication().getResources(), R.drawable.lk));
            } else {
                findViewById(R.id.xx).setVisibility(View.GONE);
                overlayImageView.setImageBitmap(emptyStateIcon);
            }
        }
    }

    class OpenActivityClickListener implements View.OnClickListener {
        private OpenActivityClickListener() {
        }

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(TemplateCameraActivity.this, TemplateCameraActivity.this.getSettingsTargetClass());
            TemplateCameraActivity.this.startActivity(intent);
        }
    }

    class ActionClickListener implements View.OnClickListener {
        private ActionClickListener() {
        }

        @Override
        public void onClick(View arg0) {
            TemplateCameraActivity.this.applyRandomTemplate();
        }
    }

    public String getKeyString() {
        return BitmapStore.key;
    }

    /**
     * Build and configure the beauty and filter pipeline.
     */
    protected synchronized void applyEffect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                filterList2.clear();
                filterAdapter = new FilterChain(filterList2);

                if (opts == null) {
                    opts = new RenderOptions();
                }
                filterAdapter.add(opts);
                GPUImageFilter filter = null;
                if (recordingSession != null) {
                    filter = recordingSession;
                } else {
                    if (aspectMode == BorderDrawer.AspectMode.FISHEYE && gpuFilter != null && effectRenderer != null) {

                        if (currentFilter == FilterType.VIVIEN || currentFilter == FilterType.AUDREY) {
                            filter = effectRenderer;
                        } else {
                            filterAdapter.add(gpuFilter);
                            filterAdapter.add(effectRenderer);
                            filterAdapter.add(beautyFilter);
                            filterAdapter.add(beautyParams);
                            imageScaleMode.setFilterChain(filterAdapter);
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }else if (fisheyeFilter != null) {
                        filter = fisheyeFilter;
                    } else {
                        if(orientationHelper != null) {
                            filter = orientationHelper;
                        }
                        if (beautyParams != null && beautyFilter != null && beautyEnabled) {
                            filterAdapter.add(beautyFilter);
                            filterAdapter.add(beautyParams);
                        }
                        imageScaleMode.setFilterChain(filterAdapter);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                filterAdapter.add(filter);
                filterAdapter.add(gpuFilter);
                filterAdapter.add(beautyFilter);
                filterAdapter.add(beautyParams);
                imageScaleMode.setFilterChain(filterAdapter);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
            }
        }).start();
    }
}
