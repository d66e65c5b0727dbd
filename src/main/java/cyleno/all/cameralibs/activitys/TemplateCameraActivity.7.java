package cyleno.all.cameralibs.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

import cyleno.all.cameralibs.view.CameraGridView;
import cyleno.all.cameralibs.view.MyImageView;
import cyleno.all.cameralibs.view.RectOnCamera;

import unnamed.ActivityStack;
import unnamed.AspectConfig;
import unnamed.BaseActivity;
import unnamed.BitmapLoader;
import unnamed.BottomBar;
import unnamed.CameraConfig;
import unnamed.CameraController;
import unnamed.CameraOverlay;
import unnamed.DimensionUtils;
import unnamed.EffectPanel;
import unnamed.EffectSettings;
import unnamed.FilterFactory;
import unnamed.FilterType;
import unnamed.FisheyeFilter;
import unnamed.FisheyeOverlay;
import unnamed.GridAdapter;
import unnamed.ImageScaleMode;
import unnamed.OrientationHelper;
import unnamed.StringCodec;
import unnamed.TemplateList;
import unnamed.TemplateModel;
import unnamed.ViewAnimations;

public class TemplateCameraActivity extends BaseActivity implements RectOnCamera.CameraStateListener {
    Camera.Parameters cameraParams;
    public int currentZoom = 0;
    public int screenWidth;
    public int screenHeight;
    public SeekBar zoomBar;
    public SeekBar exposureBar;
    public OrientationHelper orientationHelper;
    protected BottomBar bottomBar;
    public MyImageView overlayImageView;
    public ImageScaleMode imageScaleMode;
    public FisheyeFilter fisheyeFilter;
    public int effectLevel = 0;
    protected FrameLayout effectContainer;

    public CameraOverlay cameraOverlay;

    public CameraController cameraController;
    public AspectConfig.Ratio aspectMode = AspectConfig.Ratio.RECTANGLE;

    protected int animationDuration = 500;

    public FrameLayout controlsLayout;

    protected EffectPanel activeEffect;

    protected FisheyeOverlay activeOverlay;
    protected GPUImageFilter gpuFilter;
    protected boolean animating = false;
    public boolean busy = false;
    public CameraConfig.Mode cameraMode;
    protected CameraConfig cameraConfig;
    public boolean autoFocusAvailable = true;
    protected int bottomPanelHeight;

    private String flattenedParams;
    private int thumbnailSizePx;
    private int previewWidth;
    private int previewHeight;
    private int touchAreaOffset = 0;
    private View ratioOverlayView;
    private PopupWindow borderPopup;
    private View gridToggleView2;
    private View flashButton;

    private ImageView dividerButton;

    private PopupWindow settingsPopup;
    private View settingsView;

    public AspectConfig cameraHolder;

    private int savedPanelHeight;

    public float[] filterMatrix = new float[3];

    public Handler uiHandler = new Handler();

    protected List<Boolean> selectedFlags = new ArrayList<>();
    protected List<FilterType> filterTypes = new ArrayList<>();

    protected int filterIndex2 = 0;

    private int lastTemplateIndex = 1;

    private TemplateList templateList;
    int minSwipeDistance = 20;
    private double zoomStep;
    private ImageView countdownView;
    private double accumulatedScroll = 0.0;
    public GridAdapter gridAdapter;
    public Bitmap thumbnailBitmap;

    public Bitmap edgeBitmap;
    public Bitmap filteredBitmap;
    public Bitmap alternateBitmap;
    public Bitmap frontImage;
    public Bitmap borderImage;

    protected FilterType currentFilter;

    public Class getBackTargetClass() {
        return null;
    }

    public Class getSettingsTargetClass() {
        return null;
    }

    public void setOrientation(int level) {
        cameraConfig.configure(previewWidth, previewHeight, cameraMode);
        effectLevel = level;
        EffectSettings.setLevel(level);
        updateLayoutMargins();
        orientationHelper.setLevel(level);
        imageScaleMode.refresh();
        EffectSettings.setCameraMode(cameraMode);
    }

    @Override
    public void onPreviewStopped() {
    }

    public void resetOverlayTemplate() {
        if (cameraHolder != null) {
            cameraHolder = null;
        }
        cameraHolder = new AspectConfig(aspectMode);
    }

    protected void disableShutterButtons() {
        View button1 = findViewById(R.id.dw);
        View button2 = findViewById(R.id.dv);
        button1.setEnabled(false);
        button2.setEnabled(false);
    }


    protected void applyRandomTemplate() {
        if (templateList == null) {
            templateList = new TemplateList(getApplicationContext());
        }

        int totalTemplates = templateList.getCount() - 1;
        Random random = new Random();
        int nextRandomPosition = random.nextInt(totalTemplates);

        // avoid picking the same template twice in a row
        if (lastTemplateIndex == nextRandomPosition) {
            nextRandomPosition++;
            if (nextRandomPosition == totalTemplates) {
                nextRandomPosition = nextRandomPosition - 2;
            }
        }

        lastTemplateIndex = nextRandomPosition;

        TemplateModel model = (TemplateModel) templateList.getItem(nextRandomPosition);

        if (model != null) {
            currentFilter = model.getFilterType();
            EffectSettings.setFilterType(currentFilter);
            openTemplate(model.getTemplatePath());
            gpuFilter = FilterFactory.create(getApplicationContext(), model.getFilterType());
            applyEffect();
            refreshPreview();
        }
    }

    public void showSettingsPopup() {
        findViewById(R.id.ds).setVisibility(4);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(StringCodec.decode(""));
        cameraParams = cameraController.camera.getParameters();
        flattenedParams = cameraParams.flatten();
        int halfHeight = findViewById(R.id.xv).getHeight() / 2;

        if (settingsView == null) {
            settingsView = LayoutInflater.from(this).inflate(R.layout.fr, null);
        }

        bindWhiteBalanceButtons(settingsView);
        setupIsoButtons(settingsView);

        setupExposureBar(settingsView);
        settingsPopup = new PopupWindow(settingsView, -1, bottomPanelHeight, true);
        settingsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                findViewById(R.id.ds).setVisibility(0);
            }
        });
        settingsPopup.setFocusable(true);
        settingsPopup.setBackgroundDrawable(new ColorDrawable(-1725684443));
        settingsPopup.setAnimationStyle(R.style.iv);
        settingsPopup.showAtLocation(findViewById(R.id.cf), 48, 0, bottomPanelHeight * 2);
    }

    protected void animateView(View target, float fromValue, float toValue, int duration) {
        float[] values = {fromValue, toValue};
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, StringCodec.decode(""), values);
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator2) {

                if (cameraOverlay != null && toValue > 0.0F && fromValue == 0.0F) {
                    cameraOverlay.release();
                    cameraOverlay = null;
                    animating = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animator.start();
    }

    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finishActivity();
        }
    }

    public void resetEffects() {
        effectContainer.removeAllViews();
        float initValue = bottomPanelHeight;
        animateView(findViewById(R.id.ec), initValue, 0.0F, animationDuration);
        findViewById(R.id.ec).setVisibility(0);

        if (activeEffect != null) {
            activeEffect.release();
            activeEffect = null;
        }
        if (bottomBar != null) {
            bottomBar = null;
        }

        if (activeOverlay != null) {
            activeOverlay = null;
        }

        if (cameraOverlay != null) {
            cameraOverlay.release();
            cameraOverlay = null;
            animating = false;
        }

    }


    public Bitmap decodeTemplateBitmap(int templateId) {
        InputStream inputStream = getApplicationContext().getResources().openRawResource(templateId);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

        try {
            inputStream.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    public void updateFlashButton() {
        if (cameraController.camera == null) {
            flashButton.setEnabled(false);
        } else {
            List<String> flashModes = cameraController.camera.getParameters().getSupportedFlashModes();
            if (flashModes == null || flashModes.size() == 1) {
                flashButton.setEnabled(false);
            } else {
                flashButton.setEnabled(true);
            }
        }
    }

    public void dismissPopups() {
        onPreviewReset();
        if (borderPopup != null && borderPopup.isShowing()) {
            borderPopup.dismiss();
            borderPopup = null;
        }
        if (gridAdapter != null) {
            gridAdapter.release();
        }
    }

    protected void restartPreview() {
        try {
            takePicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public File saveBitmapToFile(String fileName, Bitmap bitmap2) {
        String str4 = StringCodec.decode("");
        Log.e(str4, StringCodec.decode(""));
        String str3 = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + StringCodec.decode("") + File.separator;
        File fileYou = new File(str3, fileName);
        if (fileYou.exists()) {
            fileYou.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(fileYou);
            bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.i(str4, StringCodec.decode(""));
            return fileYou;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onZoomScroll(double distance) {
        if (cameraController.camera != null) {
            Camera.Parameters parameters = cameraController.camera.getParameters();
            int maxZoom = parameters.getMaxZoom();
            if (!parameters.isZoomSupported()) {
                return;
            } else {
                if (zoomBar != null) {
                    findViewById(R.id.ep).setVisibility(View.VISIBLE);
                    controlsLayout.setVisibility(View.INVISIBLE);
                }

                int zoomLevel = 0;
                zoomStep = screenWidth / 30.0F;
                accumulatedScroll += distance;

                if (accumulatedScroll > zoomStep) {
                    zoomLevel = 2;
                    accumulatedScroll = 0.0;
                }

                if (accumulatedScroll < -zoomStep) {
                    zoomLevel = -2;
                    accumulatedScroll = 0.0;
                }

                if (currentZoom + zoomLevel >= 0 && currentZoom + zoomLevel <= maxZoom) {
                    parameters.setZoom(currentZoom + zoomLevel);
                    currentZoom += zoomLevel;
                    cameraController.camera.setParameters(parameters);
                    if (zoomBar != null) {
                        zoomBar.setProgress(currentZoom * 100 / maxZoom);
                    }
                } else if (currentZoom + zoomLevel > maxZoom) {
                    parameters.setZoom(maxZoom);
                    cameraController.camera.setParameters(parameters);
                    if (zoomBar != null) {
                        zoomBar.setProgress(100);
                    }
                }
            }
        }
    }

    public void setExposureLevel(float exposureLevel) {
        if (cameraController.camera != null) {
            Camera.Parameters parameters = cameraController.camera.getParameters();
            int upperLimit = (int) (0.5F * parameters.getMaxExposureCompensation());
            int lowerLimit = (int) (0.5F * parameters.getMinExposureCompensation());

            float exposureValue;
            if (exposureLevel >= 0.5) {
                exposureValue = upperLimit * (exposureLevel - 0.5F);
            } else {
                exposureValue = lowerLimit * (0.5F - exposureLevel);
            }

            parameters.setExposureCompensation((int) (exposureValue * 2.0F));
            cameraController.camera.setParameters(parameters);
        }
    }

    public void showCountdownNumber(int current, int total) {
        countdownView.clearAnimation();
        String ratio = "";
        if (aspectMode == AspectConfig.Ratio.ONETOONE) {
            ratio = "";
        } else if (aspectMode == AspectConfig.Ratio.THREETOFOUR) {
            ratio = "";

        } else if (aspectMode == AspectConfig.Ratio.SQUARE) {
            ratio = "";
        }

        ImageView dividerButton = (ImageView) findViewById(R.id.k9);
        Bitmap dividerBitmap = BitmapLoader.loadBitmap(getApplicationContext().getResources(),
                StringCodec.decode("") + ratio +
                        StringCodec.decode("") + String.valueOf(current)
                        + StringCodec.decode(""));

        Bitmap countdownBitmap = BitmapLoader.loadBitmap(getApplicationContext().getResources(),
                StringCodec.decode("") + ratio +
                        StringCodec.decode("") + String.valueOf(current)
                        + "" + String.valueOf(total)
                        + StringCodec.decode(""));

        if (dividerButton != null && countdownBitmap != null && !countdownBitmap.isRecycled()) {
            if (countdownView != null) {
                countdownView.setImageBitmap(null);
            }

            countdownView.setImageBitmap(countdownBitmap);

            if (total <= 1) {
                this.dividerButton.setImageBitmap(dividerBitmap);
            }
            ViewAnimations.fadeIn(countdownView);
        }
    }

    void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public void onPreviewTouch(MotionEvent event) {
        if (this.autoFocusAvailable && !busy) {
            // only touches inside the preview area trigger focusing
            if (gridToggleView2.getVisibility() == 0) {
                if (event.getRawY() <= this.thumbnailSizePx || event.getRawY() >= (float)(this.savedPanelHeight + this.touchAreaOffset)) {
                    return;
                }
            } else if (event.getRawY() <= (float)(this.thumbnailSizePx / 2) || event.getRawY() >= (float)(this.savedPanelHeight + this.touchAreaOffset)) {
                return;
            }
            this.focusAtPoint(event);
        }
    }

    public void setAspectMode(AspectConfig.Ratio ratio) {
        effectRenderer = null;
        fisheyeFilter = null;
        applyEffect();
        templateSelected = false;
        effectLevel = 0;
        orientationHelper.setLevel(effectLevel);
        aspectMode = ratio;
        switch (ratio) {
            case ONETOONE:
                if (ratioOverlayView != null) {
                    ratioOverlayView.setVisibility(0);
                }
                break;
            case THREETOFOUR:
                if (ratioOverlayView != null) {
                    ratioOverlayView.setVisibility(0);
                }
                aspectRatio = 1.3333334F;
                return;
            case SQUARE:
                frameDecor = null;
                frameDecorEnabled = false;
                if (ratioOverlayView != null) {
                    ratioOverlayView.setVisibility(0);
                }
                break;
            case RECTANGLE:
                frameDecor = null;
                frameDecorEnabled = false;
                if (ratioOverlayView != null) {
                    ratioOverlayView.setVisibility(0);
                }
                aspectRatio = 1.3333334F;
                return;
            case FULLSCREEN:
                frameDecor = null;
                frameDecorEnabled = false;
                if (ratioOverlayView != null) {
                    ratioOverlayView.setVisibility(0);
                }
                aspectRatio = 1.7777778F;
                return;
            case MIRROR:
                frameDecor = null;
                frameDecorEnabled = false;
                if (ratioOverlayView != null) {
                    ratioOverlayView.setVisibility(8);
                }
                aspectRatio = 1.0F;
                cameraConfig.configure(screenWidth, screenHeight, CameraConfig.Mode.ONE_SINGLE);
                cameraMode = CameraConfig.Mode.ONE_SINGLE;
                useFloatEffect = false;
                setupMirror();
                return;
            case FISHEYE:
                frameDecor = null;
                frameDecorEnabled = false;
                if (ratioOverlayView != null) {
                    ratioOverlayView.setVisibility(8);
                }
                aspectRatio = 1.0F;
                cameraConfig.configure(screenWidth, screenHeight, CameraConfig.Mode.ONE_SINGLE);
                cameraMode = CameraConfig.Mode.ONE_SINGLE;
                useFloatEffect = false;
                setupFisheye();
                return;
            default:
                return;
        }
        aspectRatio = 1.0F;
    }

    public void setOverlayStyle(FisheyeOverlay.Style style) {
        FisheyeOverlay overlay = this.activeOverlay;
        if (overlay != null) {
            overlay.setStyle(style);
        }
        applyOverlayStyle(style);
        switch (style) {
            case FISHEYE_BLACK:
                filterMatrix[0] = 0.0F;
                filterMatrix[1] = 0.0F;
                filterMatrix[2] = 0.0F;
                break;
            case FISHEYE_WHITE:
                filterMatrix[0] = 255.0F;
                filterMatrix[1] = 255.0F;
                filterMatrix[2] = 255.0F;
                break;
            case FISHEYE_BLUR:
                filterMatrix[0] = 0.0F;
                filterMatrix[1] = 0.0F;
                filterMatrix[2] = 0.0F;
                blurBackground = true;
                break;
            default:
                return;
        }
        blurBackground = false;
        brightness = 0.5F;
        refreshFisheye();
    }

    public void setWhiteBalance(String whiteBalance) {
        Camera.Parameters parameters = cameraController.camera.getParameters();
        parameters.getSupportedWhiteBalance();
        parameters.setWhiteBalance(whiteBalance);
        cameraController.camera.setParameters(parameters);
    }

    public void setCameraParameter(String key, String value) {
        Camera.Parameters parameters = cameraController.camera.getParameters();
        parameters.set(key, value);
        cameraController.camera.setParameters(parameters);
    }

    @Override
    public void onAutoFocus(boolean focused) {
        this.focused = focused;
        FocusViewController focusView = this.focusView;
        if (focusView != null) {
            focusView.update();
        }
    }

    public boolean processPictureData(byte[] data, int i) {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1 && requestCode == 4097) {
            finishActivity();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.a6);
        String memoryInfo = StringCodec.decode("") + Runtime.getRuntime().totalMemory();
        String tag = StringCodec.decode("");
        Log.i(tag, memoryInfo);
        if (Build.VERSION.SDK_INT > 17) {
            String sdkInfo = StringCodec.decode("") + Build.VERSION.SDK_INT;
            Log.i(StringCodec.decode(""), sdkInfo);
            apiAbove17 = true;
        }
        ActivityStack.getInstance().add(this);
        initViews();
        initData();
        BitmapLoader.init(getApplicationContext());
        Log.i(tag, StringCodec.decode("") + DimensionUtils.getScreenWidth(this) + StringCodec.decode("") + DimensionUtils.getScreenHeight(this));
        rectOnCamera = (RectOnCamera) findViewById(R.id.sr);
        rectOnCamera.setIAutoFocus(this);
        if (getCameraCount(this) == 0) {
            hasCamera = false;
        } else {
            hasCamera = true;
        }
        if (getIntent().getAction() != null
                && getIntent().getAction().equals(StringCodec.decode(""))) {
            saveResult = true;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                outputUri = (Uri) extras.getParcelable(StringCodec.decode(""));
            }
            return;
        }
        saveResult = false;
    }

    class BackButtonListener implements View.OnClickListener {
        private BackButtonListener() {}

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.restartTemplate();
        }
    }

    class GridToggleListener implements View.OnClickListener {
        private GridToggleListener() {}

        @Override
        public void onClick(View view) {
            MyImageView targetView;
            Bitmap frontImage;

            if (gridView.getVisibility() == View.INVISIBLE) {
                gridView.bringToFront();
                targetView = gridToggleView;
                frontImage = TemplateCameraActivity.this.frontImage;
                gridView = (CameraGridView) findViewById(R.id.ho);
                gridView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.INVISIBLE);
                targetView = gridToggleView;
                frontImage = filteredBitmap;
            }

            targetView.setImageBitmap(frontImage);
        }
    }

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {}

        @Override
        public void onClick(View view) {
            showBorderPopupWindow(view);
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {}

        @Override
        public void onClick(View view) {
            onPreviewReset();
            bottomPanel.setVisibility(0);
            effectContainer.removeAllViews();

            if (activeEffect != null) {
                activeEffect.release();
                activeEffect = null;
            }
            if (bottomBar != null) {
                bottomBar = null;
            }

            if (activeOverlay != null) {
                activeOverlay = null;
            }

            if (cameraOverlay != null) {
                cameraOverlay.release();
                cameraOverlay = null;
            }
        }
    }

    class SceneModeClickListener implements View.OnClickListener {
        private SceneModeClickListener() {}

        @Override
        public void onClick(View view) {
            Camera.Parameters parameters = cameraController.camera.getParameters();
            String mode = parameters.getSceneMode();
            String auto = StringCodec.decode("");
            boolean lockMode = (mode != null &&
                    !parameters.getSceneMode().equals(auto));

            if (lockMode) {
                bgImageView.setImageBitmap(flashOnBitmap);
                galleryIcon.setImageBitmap(focusIconOff);
            } else {
                if (parameters.getSceneMode() == null) {
                    return;
                }
                bgImageView.setImageBitmap(flatBitmap);
                auto = StringCodec.decode("");
            }

            parameters.setSceneMode(auto);
            cameraController.camera.setParameters(parameters);
        }
    }

}
