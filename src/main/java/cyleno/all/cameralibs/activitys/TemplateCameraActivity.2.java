package cyleno.all.cameralibs.activitys;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.spcam.pic.cam.editor.R;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import cyleno.all.cameralibs.view.MyImageView;
import cyleno.all.cameralibs.view.RectOnCamera;

import unnamed.BaseCameraActivity;
import unnamed.BeautyPreferences;
import unnamed.BitmapLoader;
import unnamed.BorderDrawer;
import unnamed.BottomBarView;
import unnamed.CameraConfig;
import unnamed.CameraController;
import unnamed.CameraHelper;
import unnamed.CameraRenderer;
import unnamed.CaptureInfo;
import unnamed.DimensionUtils;
import unnamed.FileHelper;
import unnamed.FilterBarView;
import unnamed.FilterChain;
import unnamed.FilterType;
import unnamed.FisheyeStyleBar;
import unnamed.ItemInfo;
import unnamed.OverlayEffect;
import unnamed.StringDecoder;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.CameraStateListener {
    private static List<String> wbLabels = new ArrayList<>();
    private static List<CameraView.Effect> cameraEffects = new ArrayList<>();
    private static List<CameraView1.CameraViewAltType> cameraView1Effects = new ArrayList<>();
    public Bitmap filteredBitmap;
    public Bitmap focusIconOff;
    public Bitmap flashOffIcon;
    private RelativeLayout previewLayout;
    public Bitmap thumbnailBitmap;
    public Bitmap autoFocusOnIcon;
    View wbButtonAuto;
    public MyImageView gridToggleView;
    public CameraController cameraController;
    public Bitmap flashIconBitmap;
    private int previewWidth;
    public CaptureInfo gridAdapter;
    public Bitmap flashUnsupportedIcon;
    private String cacheDirPath;
    public Bitmap filterIconVivid;
    public Bitmap flashOnBitmap;
    View wbButtonTungsten;
    public Bitmap beautyOnImage;
    protected FrameLayout bottomPanel;
    public int screenWidth;
    public Bitmap lightBitmap;
    public Bitmap emptyStateIcon;
    private Bitmap gridIcon;
    public Bitmap mediumBitmap2;
    public CameraHelper cameraHelper;
    public Bitmap lockIcon;
    Camera.Parameters cameraParams;
    private int previewHeight;
    public ImageView bgImageView;
    protected int bottomPanelHeight;
    public CameraConfig.CameraMode cameraMode;
    private Bitmap placeholderBitmap;
    public Bitmap filterIconTint;
    View wbButtonCloudy;
    protected BottomBarView bottomBar;
    protected OverlayEffect activeEffect;
    protected FilterType currentFilter;
    public Bitmap flashOnBitmap2;
    View wbButtonDaylight;
    public Bitmap borderBitmap;
    public FilterBarView cameraOverlay;
    private MyImageView backgroundImage;
    public Bitmap frontBitmap;
    public int screenHeight;
    public boolean flashEnabled;
    private Bitmap backBitmap;
    public FisheyeStyleBar.FisheyeStyle fisheyeStyle;
    public Bitmap alternateBitmap;
    public CameraRenderer imageScaleMode;
    public Bitmap cameraBitmap;
    public Bitmap edgeBitmap;
    public Bitmap autoFocusOffIcon;
    private String pendingMode;
    public Bitmap flashAutoIcon;
    public Bitmap flashIcon2;
    private Bitmap glowBitmap;
    public Bitmap colorBitmap;
    public Bitmap grainBitmap;
    View wbButtonIncandescent;
    public Bitmap flatBitmap;
    protected FisheyeStyleBar activeOverlay;
    protected CameraConfig cameraConfig;
    private Bitmap closeIcon;
    public Bitmap largeBitmap;
    protected FrameLayout effectContainer;
    protected List<Boolean> selectedFlags = new ArrayList<>();
    protected List<FilterType> filterTypes = new ArrayList<>();
    protected int filterIndex = 0;
    protected int captureCount = 0;
    public boolean captureCancelled = false;
    int minSwipeDistance = 20;
    public List<GPUImageFilter> filterList2 = new ArrayList<>();
    public FilterChain filterAdapter = new FilterChain(filterList2);
    int bitmapCount = 0;
    public boolean busy = false;
    public boolean beautyEnabled = false;
    public boolean landscapeMode = false;
    public boolean flashToggle = false;
    public BorderDrawer.AspectMode aspectMode = BorderDrawer.AspectMode.RECTANGLE;
    public int effectLevel = 0;
    public boolean hasFocusMode = false;
    private BorderDrawer.AspectMode previewAspect = BorderDrawer.AspectMode.RECTANGLE;
    protected int cameraId2 = 1;
    private int zoomLevel = 0;
    private int exposureLevel = 0;
    private int sensorOrientation = 0;
    private int bitrate = 0;
    protected float exposureCompensation = 0.0F;
    private int frameRateLimit = 30;
    private double accumulatedScroll = 0.0;
    protected List<byte[]> frameBuffers = new ArrayList<>();
    private Matrix transformMatrix = new Matrix();
    public float brightness = 0.5F;
    public float aspectRatio = 1.3333334F;
    int rightMargin = 0;
    protected boolean animating = false;
    public boolean buttonsEnabled = true;
    public boolean optionEnabled = false;
    private boolean hasTwoCameras = false;
    protected boolean flashSupportedFlag = false;
    public boolean autoFocusAvailable = true;
    private String delimiter = null;
    private int flashMode = 0;
    protected List<Boolean> checkedStates = new ArrayList<>();
    public boolean showTips = true;
    private List itemList = new ArrayList<>();

    private void initPaths() {
        Context applicationContext = getApplicationContext();
        String dirName = StringDecoder.decode("");
        pendingMode = FileHelper.getCacheDir(
                applicationContext, dirName, StringDecoder.decode("")
        );
        cacheDirPath = FileHelper.getCacheDir(
                getApplicationContext(), dirName, StringDecoder.decode("")
        );
    }

    private void closeActivity() {
        finish();
    }

    public class AutoHideTimer {
        public HideHandler handler = new HideHandler();
        private boolean hidden = true;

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
                handler.obtainMessage(1).sendToTarget();
            }
        };

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (zoomBar != null) {
                        findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                        controlsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // The three lists are filled in parallel, one entry per camera effect.
    static {
        cameraView1Effects.add(CameraView1.CameraViewAltType.DEFAULT);
        cameraEffects.add(CameraView.Effect.DEFAULT);
        wbLabels.add(StringDecoder.decode(""));

        cameraView1Effects.add(CameraView1.CameraViewAltType.OPTION_1);
        cameraEffects.add(CameraView.Effect.OPTION_1);
        wbLabels.add(StringDecoder.decode(""));

        cameraView1Effects.add(CameraView1.CameraViewAltType.OPTION_2);
        cameraEffects.add(CameraView.Effect.OPTION_2);
        wbLabels.add(StringDecoder.decode(""));

        cameraView1Effects.add(CameraView1.CameraViewAltType.OPTION_3);
        cameraEffects.add(CameraView.Effect.OPTION_3);
        wbLabels.add(StringDecoder.decode(""));

        cameraView1Effects.add(CameraView1.CameraViewAltType.OPTION_4);
        cameraEffects.add(CameraView.Effect.OPTION_4);
        wbLabels.add(StringDecoder.decode(""));

        cameraView1Effects.add(CameraView1.CameraViewAltType.OPTION_5);
        cameraEffects.add(CameraView.Effect.OPTION_5);
        wbLabels.add(StringDecoder.decode(""));

        cameraView1Effects.add(CameraView1.CameraViewAltType.OPTION_6);
        cameraEffects.add(CameraView.Effect.OPTION_6);
        wbLabels.add(StringDecoder.decode(""));
    }

    private void setupFisheyeView() {
        bottomPanel.setVisibility(View.VISIBLE);
        effectContainer.removeAllViews();

        if (this.cameraOverlay != null) {
            this.cameraOverlay.release();
            this.cameraOverlay = null;
        }

        if (activeEffect != null) {
            activeEffect.release();
            activeEffect = null;
        }

        if (bottomBar != null) {
            bottomBar = null;
        }

        if (activeOverlay != null) {
            animating = false;
            activeOverlay = null;
        }

        if (previewAspect != aspectMode) {
            previewAspect = aspectMode;
        }

        activeOverlay = new FisheyeStyleBar(this);
        setLensMode(fisheyeStyle);

        activeOverlay.setOnFisheyeStyleChangeListener(new FisheyeStyleBar.OnFisheyeStyleChangeListener() {
            @Override
            public void onFisheyeStyleChanged(FisheyeStyleBar.FisheyeStyle style) {
                fisheyeStyle = style;
                setLensMode(style);
                BeautyPreferences.saveFisheyeStyle(style);
            }
        });

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(-1, DimensionUtils.dpToPx(getApplicationContext(), bottomPanelHeight / 2));
        param.gravity = Gravity.CENTER_VERTICAL;

        if (effectContainer.indexOfChild(activeOverlay) < 0) {
            effectContainer.addView(activeOverlay, param);
        }
    }

    private void bindWhiteBalanceButtons(View view) {
        if (cameraParams.getSupportedWhiteBalance().size() <= 1) {
            View wbContainer1 = view.findViewById(R.id.en);
            wbContainer1.setVisibility(View.GONE);
            View wbContainer2 = view.findViewById(R.id.b2);
            wbContainer2.setVisibility(View.GONE);
            return;
        }

        if (wbButtonIncandescent == null && cameraParams.getSupportedWhiteBalance().contains(StringDecoder.decode(""))) {
            wbButtonIncandescent = view.findViewById(R.id.av);
            wbButtonIncandescent.setVisibility(View.VISIBLE);
            wbButtonIncandescent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedWB(wbButtonIncandescent);
                    setWhiteBalance(StringDecoder.decode(""));
                }
            });
        }

        if (wbButtonAuto == null && cameraParams.getSupportedWhiteBalance().contains(StringDecoder.decode(""))) {
            wbButtonAuto = view.findViewById(R.id.az);
            wbButtonAuto.setVisibility(View.VISIBLE);
            wbButtonAuto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedWB(wbButtonAuto);
                    setWhiteBalance(StringDecoder.decode(""));
                }
            });
        }

        if (wbButtonCloudy == null && cameraParams.getSupportedWhiteBalance().contains(StringDecoder.decode(""))) {
            wbButtonCloudy = view.findViewById(R.id.ax);
            wbButtonCloudy.setVisibility(View.VISIBLE);
            wbButtonCloudy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedWB(wbButtonCloudy);
                    setWhiteBalance(StringDecoder.decode(""));
                }
            });
        }

        if (wbButtonDaylight == null && cameraParams.getSupportedWhiteBalance().contains(StringDecoder.decode(""))) {
            wbButtonDaylight = view.findViewById(R.id.ay);
            wbButtonDaylight.setVisibility(View.VISIBLE);
            wbButtonDaylight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedWB(wbButtonDaylight);
                    setWhiteBalance(StringDecoder.decode(""));
                }
            });
        }

        if (wbButtonTungsten == null && cameraParams.getSupportedWhiteBalance().contains(StringDecoder.decode(""))) {
            wbButtonTungsten = view.findViewById(R.id.aw);
            wbButtonTungsten.setVisibility(View.VISIBLE);
            wbButtonTungsten.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedWB(wbButtonTungsten);
                    setWhiteBalance(StringDecoder.decode(""));
                }
            });
        }
    }

    private void loadIcons() {
        flashIcon2 = decodeTemplateBitmap(R.drawable.lc);
        mediumBitmap2 = decodeTemplateBitmap(R.drawable.le);
        largeBitmap = decodeTemplateBitmap(R.drawable.lb);
        flashOnBitmap2 = decodeTemplateBitmap(R.drawable.l7);
        cameraBitmap = decodeTemplateBitmap(R.drawable.l8);
        flashAutoIcon = decodeTemplateBitmap(R.drawable.s4);
        flashUnsupportedIcon = decodeTemplateBitmap(R.drawable.s_);
        flashOffIcon = decodeTemplateBitmap(R.drawable.s6);
        colorBitmap = decodeTemplateBitmap(R.drawable.sb);
        borderBitmap = decodeTemplateBitmap(R.drawable.s8);
        lockIcon = decodeTemplateBitmap(R.drawable.s9);
        filterIconTint = decodeTemplateBitmap(R.drawable.ko);
        thumbnailBitmap = decodeTemplateBitmap(R.drawable.kx);
        edgeBitmap = decodeTemplateBitmap(R.drawable.kr);
        filterIconVivid = decodeTemplateBitmap(R.drawable.ku);
        flashIconBitmap = decodeTemplateBitmap(R.drawable.m9);
        lightBitmap = decodeTemplateBitmap(R.drawable.m_);
        frontBitmap = decodeTemplateBitmap(R.drawable.jk);
        filteredBitmap = decodeTemplateBitmap(R.drawable.jl);
        autoFocusOnIcon = decodeTemplateBitmap(R.drawable.kh);
        autoFocusOffIcon = decodeTemplateBitmap(R.drawable.ki);
        flashOnBitmap = decodeTemplateBitmap(R.drawable.k9);
        flatBitmap = decodeTemplateBitmap(R.drawable.k_);
        beautyOnImage = decodeTemplateBitmap(R.drawable.k4);
        alternateBitmap = decodeTemplateBitmap(R.drawable.k3);
        grainBitmap = decodeTemplateBitmap(R.drawable.kg);
        focusIconOff = decodeTemplateBitmap(R.drawable.kf);
        glowBitmap = decodeTemplateBitmap(R.drawable.j6);
        closeIcon = decodeTemplateBitmap(R.drawable.b9);
        backBitmap = BitmapLoader.load(getApplication().getResources(), R.drawable.j9);
        placeholderBitmap = BitmapLoader.load(getApplication().getResources(), R.drawable.j_);
        gridIcon = BitmapLoader.load(getApplication().getResources(), R.drawable.ja);
        emptyStateIcon = BitmapLoader.load(getApplication().getResources(), R.drawable.li);
    }

    private void reloadPreview() {
        resetCameraState();

        if (!flashSupportedFlag) {
            frameBuffers.clear();
            filterTypes.clear();
            checkedStates.clear();
            selectedFlags.clear();
            captureCount = 0;
            cameraId2 = cameraConfig.getCameraId();
        }

        if (cameraId2 > 1 && cameraOverlay != null) {
            cameraOverlay.release();
            cameraOverlay = null;
        }

        if (cameraId2 > 1 && activeEffect != null) {
            activeEffect.release();
            activeEffect = null;
        }

        flashSupportedFlag = true;
        float compensation = this.exposureCompensation;
        int compensationSign = compensation > 0.0F ? 1 : compensation == 0.0F ? 0 : -1;

        disableShutterButtons();
        startCountdown();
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

    class ActionClickListener implements View.OnClickListener {
        private ActionClickListener() {
        }

        @Override
        public void onClick(View view) {
            onActionButtonClick();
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

    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finishActivity();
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

    private void buildItemList() {
        ItemInfo item1 = new ItemInfo(StringDecoder.decode(""), R.drawable.ct);
        itemList.add(item1);

        ItemInfo item2 = new ItemInfo(StringDecoder.decode(""), R.drawable.ct);
        itemList.add(item2);

        ItemInfo item3 = new ItemInfo(StringDecoder.decode(""), R.drawable.ct);
        itemList.add(item3);

        ItemInfo item4 = new ItemInfo(StringDecoder.decode(""), R.drawable.ct);
        itemList.add(item4);

        ItemInfo item5 = new ItemInfo(StringDecoder.decode(""), R.drawable.ct);
        itemList.add(item5);

        ItemInfo item6 = new ItemInfo(StringDecoder.decode(""), R.drawable.ct);
        itemList.add(item6);

        ItemInfo item7 = new ItemInfo(StringDecoder.decode(""), R.drawable.ct);
        itemList.add(item7);
    }

    private void layoutPreview() {
        backgroundImage.setImageBitmap(placeholderBitmap);
        loadFilterIcons();
        updateFilterIcons();
        setPreviewMode(BorderDrawer.AspectMode.FULLSCREEN);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        previewWidth = screenWidth;
        // 16:9 preview
        previewHeight = (int) ((float) previewWidth * 1.7777778F);
        layoutParams.height = previewHeight;
        layoutParams.width = previewWidth;
        previewLayout.setLayoutParams(layoutParams);

        imageScaleMode.setScaleType(CameraRenderer.ScaleType.CENTER_CROP);
        cameraController.setPreviewSize(screenWidth, screenHeight, 1.777F);
    }

    private void loadSettings() {
        animating = false;
        cameraMode = BeautyPreferences.getCameraMode();
        currentFilter = BeautyPreferences.getFilterType();
        aspectMode = BeautyPreferences.getAspectMode();
        landscapeMode = BeautyPreferences.isLandscapeMode();
        aspectRatio = BeautyPreferences.getAspectRatio();
        effectLevel = BeautyPreferences.getEffectLevel();
        flashToggle = BeautyPreferences.isFlashToggle();
        filterIndex = BeautyPreferences.getFilterIndex();
        fisheyeStyle = BeautyPreferences.getFisheyeStyle();
        flashEnabled = BeautyPreferences.isFlashEnabled();
        beautyEnabled = BeautyPreferences.isBeautyEnabled();
    }

    private void updateFilterIcons() {
        panelBackground.setBackgroundColor(-1725684443);
        thumbnailBitmap = BitmapLoader.load(getApplication().getResources(), R.drawable.ko);
        filterIconTint = BitmapLoader.load(getApplication().getResources(), R.drawable.ko);
        edgeBitmap = BitmapLoader.load(getApplication().getResources(), R.drawable.kr);
        filterIconVivid = BitmapLoader.load(getApplication().getResources(), R.drawable.ku);

        MyImageView imageViewToSet;
        Bitmap bitmapToSet;

        if (filterIndex == 0) {
            imageViewToSet = thumbnailButton;
            bitmapToSet = thumbnailBitmap;
        } else if (filterIndex == 3) {
            imageViewToSet = thumbnailButton;
            bitmapToSet = edgeBitmap;
        } else if (filterIndex == 5) {
            imageViewToSet = thumbnailButton;
            bitmapToSet = filterIconVivid;
        } else {
            if (filterIndex == 7) {
                imageViewToSet = thumbnailButton;
                bitmapToSet = filterIconTint;
            } else {
                imageViewToSet = null;
                bitmapToSet = null;
            }
            emptyStateIcon = BitmapLoader.load(getApplication().getResources(), R.drawable.li);
            if (findViewById(R.id.xx).getVisibility() > 0) {
                overlayImageView.setImageBitmap(emptyStateIcon);
            }
            thumbnailA.setImageBitmap(BitmapLoader.load(getApplication().getResources(), R.drawable.c7));
            toggleButton.setImageBitmap(BitmapLoader.load(getApplication().getResources(), R.drawable.ay));
        }

        imageViewToSet.setImageBitmap(bitmapToSet);

        emptyStateIcon = BitmapLoader.load(getApplication().getResources(), R.drawable.li);
        findViewById(R.id.xx).getVisibility();

        thumbnailA.setImageBitmap(BitmapLoader.load(getApplication().getResources(), R.drawable.c7));
        toggleButton.setImageBitmap(BitmapLoader.load(getApplication().getResources(), R.drawable.ay));
    }

    // Returns a horizontally mirrored copy of the bitmap.
    public static Bitmap mirrorBitmap(final Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1.0F, 1.0F);
        matrix.postTranslate(bitmap.getWidth(), 0.0F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
