package cyleno.all.cameralibs.activitys;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

import cyleno.all.cameralibs.view.CameraGridView;
import cyleno.all.cameralibs.view.MyImageView;
import cyleno.all.cameralibs.view.RectOnCamera;
import cyleno.all.cameralibs.view.circleProgress.CircleTimer;
import cyleno.all.cameralibs.view.countdowntimer.CountDownTimerView;
import cyleno.all.cameralibs.view.countdowntimer.ShowMessage;
import cyleno.all.cameralibs.view.countdowntimer.TakePictureLightView;

import unnamed.BaseCameraActivity;
import unnamed.FilterType;
import unnamed.StringDecoder;
import unnamed.CameraRenderer;
import unnamed.FilterConfig;
import unnamed.DimensionUtils;
import unnamed.CameraConfig;
import unnamed.OverlayEffect;
import unnamed.BorderDrawer;
import unnamed.TemplateItem;
import unnamed.CameraProvider;
import unnamed.EffectAdapter;
import unnamed.SettingsStore;
import unnamed.CameraController;
import unnamed.CaptureInfo;
import unnamed.FilterBarView;
import unnamed.FisheyeStyleBar;
import unnamed.BitmapLoader;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.RectListener{

    private static List<CameraView.Effect> cameraEffects = new ArrayList<>();
    private static List<CameraView1.CameraViewAltType> cameraView1Effects = new ArrayList<>();
    public CircleTimer circleTimer;
    public Bitmap thumbnailBitmap;
    private ImageView dividerButton;
    protected Bitmap cachedBitmap;
    public MyImageView gridToggleView;
    private MyImageView filterThumbSecond;
    private ImageView filterButton;
    private FrameLayout.LayoutParams seekBarParams;
    public CameraController cameraController;
    private View gridToggleView2;
    private View ratioOverlayView;
    public int minExposure;
    public CaptureInfo gridAdapter;
    public int maxExposure;
    private View ratioButton;
    private View backgroundView;
    private View flipButton;
    private View switchView;
    public Bitmap filterIconVivid;
    public Bitmap flatBitmap;
    protected FrameLayout bottomPanel;
    public int screenWidth;
    public TextView exposureText;
    public ShowMessage messageView;
    public Bitmap emptyStateIcon;
    private View backButton;
    Camera.Parameters cameraParams;
    private CameraView1 secondCameraView;
    public ImageView bgImageView;
    public CountDownTimerView countDownView;
    private MyImageView toggleButton;
    protected int bottomPanelHeight;
    public ImageView galleryIcon;
    private View flashButton;
    private View lightView;
    private View effectView;
    public Bitmap filterIconTint;
    public TakePictureLightView captureLightView;
    protected OverlayEffect overlayEffect;
    public AutoHideTimer autoHideController;
    public FrameLayout bottomFrame;
    protected FilterType currentFilter;
    private ImageView flashIcon;
    public FrameLayout controlsLayout;
    public FilterBarView cameraOverlay;
    private MyImageView thumbnailA;
    private MyImageView backgroundImage;
    public SeekBar exposureBar;
    public int screenHeight;
    public MyImageView overlayImageView;
    private LinearLayout bottomBar2;
    private SettingsStore settingsStore;
    public RecyclerView filterList;
    public FilterConfig effectRenderer;
    public CameraRenderer imageScaleMode;
    public Bitmap edgeBitmap;
    private CameraView firstCameraView;
    private MyImageView thumbnailButton;
    public ShowMessage bottomMessage;
    public Bitmap capturedBitmap;
    private ImageView noFilterPreview;
    public ImageView beautyToggleButton;
    public BorderDrawer cameraHolder;
    public CameraGridView gridView;
    private View filterToggle;
    public Bitmap templateBitmap;
    private View flashView;
    protected FisheyeStyleBar activeOverlay;
    public ImageView recordButton;
    protected CameraConfig cameraConfig;
    private Bitmap closeIcon;
    public List<TemplateItem> ratioItems;
    private MyImageView filterPreview;
    protected FrameLayout effectContainer;
    private View photoButton;
    public FrameLayout.LayoutParams exposureParams;
    private ImageView countdownView;
    public SeekBar zoomBar;
    protected List<Boolean> filterFlags = new ArrayList<>();
    protected List<FilterType> filterTypes = new ArrayList<>();
    protected int animationDuration = 500;
    public float[] filterMatrix = new float[3];
    protected int filterIndex = 0;
    private int exposureProgress = 0;
    int minSwipeDistance = 20;
    public List<GPUImageFilter> filterList2 = new ArrayList<>();
    int bitmapCount = 0;
    public boolean flipHorizontal = false;
    int seekBarStart = 0;
    int seekBarWidth = 0;
    public BorderDrawer.Shape aspectMode = BorderDrawer.Shape.RECTANGLE;
    public int currentZoom = 0;
    public boolean soundOn = false;
    public float brightness = 0.5F;
    int rightMargin = 0;
    public boolean showTips = true;
    private List itemList = new ArrayList<>();

    class ActionClickListener2 implements View.OnClickListener {
        private ActionClickListener2() {}

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.onFilterPreviewClicked();
        }
    }

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {}

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.showBorderPopupWindow(view);
        }
    }

    class ActionClickListener implements View.OnClickListener {
        private ActionClickListener() {}

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.onFilterThumbClicked();
        }
    }

    class CaptureClickListener implements View.OnClickListener {
        private CaptureClickListener() {}

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.onNoFilterClicked();
        }
    }

    class BackButtonListener implements View.OnClickListener {
        private BackButtonListener() {}

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.onFilterButtonClicked();
        }
    }

    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.onRefreshClicked();
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {}

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.resetControls();
            TemplateCameraActivity.this.bottomPanel.setVisibility(View.VISIBLE);
            TemplateCameraActivity.this.effectContainer.removeAllViews();
            if (TemplateCameraActivity.this.overlayEffect != null) {
                TemplateCameraActivity.this.overlayEffect.release();
                TemplateCameraActivity.this.overlayEffect = null;
            }
            if (TemplateCameraActivity.this.effectBar != null) {
                TemplateCameraActivity.this.effectBar = null;
            }
            if (TemplateCameraActivity.this.activeOverlay != null) {
                TemplateCameraActivity.this.activeOverlay = null;
            }
            if (TemplateCameraActivity.this.cameraOverlay != null) {
                TemplateCameraActivity.this.cameraOverlay.release();
                TemplateCameraActivity.this.cameraOverlay = null;
            }
        }
    }

    private void initViews() {
        String str = StringDecoder.decode("");
        str += Runtime.getRuntime().totalMemory();
        Log.i(StringDecoder.decode(""), str);
        this.screenWidth = DimensionUtils.getScreenWidth(this.getApplicationContext());
        this.screenHeight = DimensionUtils.getScreenHeight(this.getApplicationContext());
        initLayout();
        setupSeekBars();
        CameraProvider.getInstance().setScreenSize(screenWidth, screenHeight);
        imageScaleMode = new CameraRenderer(getApplicationContext());
        imageScaleMode.setScaleType(CameraRenderer.ScaleType.CENTER_CROP);
        settingsStore = new SettingsStore(getApplicationContext());
        cameraController = new CameraController(this, settingsStore, imageScaleMode, screenWidth, screenHeight);
        firstCameraView = (CameraView) findViewById(R.id.ea);
        secondCameraView = (CameraView1) findViewById(R.id.eq);
        secondCameraView.setVisibility(View.GONE);
        flashView = (View) findViewById(R.id.q_);
        flashView.setOnClickListener(new ModeToggleClickListener());
        flashButton = (View) findViewById(R.id.p4);
        flashButton.setOnClickListener(new FlashClickListener());
        lightView = (View) findViewById(R.id.or);
        lightView.setOnClickListener(new CycleModeClickListener());
        switchView = (View) findViewById(R.id.p6);
        gridToggleView = (MyImageView) findViewById(R.id.k7);
        switchView.setOnClickListener(new GridToggleListener());

        photoButton = (View) findViewById(R.id.q9);
        photoButton.setOnClickListener(new SceneToggleClickListener());

        galleryIcon = (ImageView) findViewById(R.id.ld);
        recordButton = (ImageView) findViewById(R.id.zn);


        ratioOverlayView = (View) findViewById(R.id.qg);
        ratioOverlayView.setOnClickListener(new RecordToggleClickListener());

        bgImageView = (ImageView) findViewById(R.id.k8);

        flipButton = (View) findViewById(R.id.p_);
        flipButton.setOnClickListener(new SceneModeClickListener());

        beautyToggleButton = (ImageView) findViewById(R.id.je);

        this.filterToggle = (View) findViewById(R.id.oe);
        this.filterToggle.setOnClickListener(new BeautyToggleListener());


        ratioButton = (View) findViewById(R.id.q5);
        ratioButton.setOnClickListener(new OpenActivityClickListener());

        effectView = (View) findViewById(R.id.qa);
        effectView.setOnClickListener(new AutoFocusToggleClickListener());

        if (this.settingsStore.isFirstLaunch()) {
            this.settingsStore.markFirstLaunchDone();
        }

        View closeButton = findViewById(R.id.ob);
        closeButton.setOnClickListener(new RefreshClickListener());
        gridToggleView2 = (View) findViewById(R.id.pq);
        gridToggleView2.setOnClickListener(new OverlayImageClickListener());
        effectContainer = (FrameLayout) findViewById(R.id.xi);
        cameraHolder = new BorderDrawer(aspectMode);
        filterButton = (ImageView) findViewById(R.id.ej);
        filterButton.setOnClickListener(new BackButtonListener());

        bottomBar2 = (LinearLayout) findViewById(R.id.ce);
        backButton = (View) findViewById(R.id.dv);
        dividerButton = (ImageView) findViewById(R.id.dv);
        countdownView = (ImageView) findViewById(R.id.dx);
        backButton.setOnClickListener(new BorderClickListener());
        View action1 = findViewById(R.id.eg);
        action1.setOnClickListener(new ActionClickListener2());

        View captureButton = findViewById(R.id.dz);
        captureButton.setOnClickListener(new CaptureClickListener());

        noFilterPreview = (ImageView) findViewById(R.id.dz);
        View action4 = findViewById(R.id.ed);
        action4.setOnClickListener(new ActionClickListener());

        View cancelButton = findViewById(R.id.dq);
        cancelButton.setOnClickListener(new ResetClickListener());
        this.flashIcon = (ImageView) findViewById(R.id.dr);
        controlsLayout = (FrameLayout) findViewById(R.id.ds);
        this.controlsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsPopup();
            }
        });

        this.zoomBar = (SeekBar) findViewById(R.id.eo);
        this.zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!soundOn && TemplateCameraActivity.this.cameraController.camera != null) {
                    Camera.Parameters params = TemplateCameraActivity.this.cameraController.camera.getParameters();
                    int max = params.getMaxZoom();
                    if (params.isZoomSupported()) {
                        int zoom = (int) ((float) progress / 100 * max);
                        params.setZoom(zoom);
                        TemplateCameraActivity.this.cameraController.camera.setParameters(params);
                        currentZoom = zoom;
                    }
                }
                if (autoHideController != null) {
                    autoHideController.resetTimer();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        cachedBitmap = decodeTemplateBitmap(R.drawable.l3);
        cameraConfig = new CameraConfig();
        cameraConfig.configure(DimensionUtils.getScreenWidth(this.getApplicationContext()), DimensionUtils.getScreenWidth(getApplicationContext()), CameraConfig.CameraMode.ONE_SINGLE);

        circleTimer = (CircleTimer) findViewById(R.id.f5);
        circleTimer.setCircleTimerOver(new CircleTimer.TimerOverListener() {
            @Override
            public void onTimerOver() {
                circleTimer.setVisibility(View.INVISIBLE);
                restartPreview();
            }
        });


        bottomFrame = (FrameLayout) findViewById(R.id.h6);
        this.bottomPanel = (FrameLayout) findViewById(R.id.xj);
        captureLightView = (TakePictureLightView) findViewById(R.id.nv);
        countDownView = (CountDownTimerView) findViewById(R.id.fl);
        countDownView.setFinishLintener(new CountDownTimerView.FinishListener() {});
        bottomMessage = (ShowMessage) findViewById(R.id.vg);
        messageView = (ShowMessage) findViewById(R.id.vh);
        cameraOverlay = null;
        backgroundView = (View) findViewById(R.id.xw);
        overlayImageView = (MyImageView) findViewById(R.id.e9);
        thumbnailButton = (MyImageView) findViewById(R.id.fm);

        thumbnailA = (MyImageView) findViewById(R.id.du);
        this.toggleButton = (MyImageView) findViewById(R.id.em);

        this.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCameraView();
            }
        });

        backgroundImage = (MyImageView) findViewById(R.id.jp);
        filterPreview = (MyImageView) findViewById(R.id.eg);

        filterThumbSecond = (MyImageView) findViewById(R.id.ed);

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleCaptureStep();
            }
        });

        gridView = (CameraGridView) findViewById(R.id.ho);
        gridView.setVisibility(View.INVISIBLE);
        View bottomBar3 = findViewById(R.id.ec);
        bottomBar3.setVisibility(View.GONE);
        View backButton2 = findViewById(R.id.eb);
        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               animateViewAlpha(findViewById(R.id.ec), 0.0f, bottomPanelHeight, animationDuration);
            }
        });


        buildItemList();
        filterList = (RecyclerView) findViewById(R.id.ss);
        LinearLayoutManager iconListLayoutManager = new LinearLayoutManager(this);
        iconListLayoutManager.setOrientation(0);
        filterList.setLayoutManager(iconListLayoutManager);
        EffectAdapter iconAdapter = new EffectAdapter(itemList);
        filterList.setAdapter(iconAdapter);
        iconAdapter.setItemClickListener(new EffectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TemplateCameraActivity.this.firstCameraView.setEffect(cameraEffects.get(position));
                TemplateCameraActivity.this.secondCameraView.setEffect(cameraView1Effects.get(position));
            }
        });


    }

    private void loadIcons() {
        this.filterButton.setColorFilter(Color.WHITE);
        this.filterPreview.setImageBitmap(BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.ba));
        this.filterThumbSecond.setImageBitmap(BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.c5));
        this.closeIcon = this.decodeTemplateBitmap(R.drawable.b9);
        if (this.currentFilter == FilterType.NOFILTER) {
            this.noFilterPreview.setImageBitmap(this.closeIcon);
        }
    }

    private void toggleCameraView() {
        if (showTips) {
            CameraView.activate();
            this.findViewById(R.id.ea).setVisibility(View.GONE);
            this.findViewById(R.id.eq).setVisibility(View.VISIBLE);
            showTips = false;
        } else {
            CameraView1.activate();
            this.findViewById(R.id.ea).setVisibility(View.VISIBLE);
            this.findViewById(R.id.eq).setVisibility(View.GONE);
            showTips = true;
        }
    }


    private void setupExposureBar(View v) {

        this.exposureBar = (SeekBar) v.findViewById(R.id.dt);
        int padding = DimensionUtils.dpToPx(this.getApplicationContext(), 20.0f);
        int textMargin = (int) (bottomPanelHeight / 3.0f / 12.0f * 5);


        this.exposureBar.setPadding(padding, 0, padding, 0);
        this.exposureText = (TextView) v.findViewById(R.id.rx);
        if (exposureParams == null) {
            this.exposureParams = (FrameLayout.LayoutParams) this.exposureText.getLayoutParams();
            this.exposureParams.height = textMargin;
            this.exposureParams.topMargin = 0;
            this.exposureText.setTextSize(1, DimensionUtils.getScaledSize(this.getApplication(), textMargin) / 5.0f * 3.0f);
            bitmapCount = this.exposureParams.width / 2;
            this.seekBarParams = (FrameLayout.LayoutParams) exposureBar.getLayoutParams();
            this.seekBarStart = DimensionUtils.dpToPx(this, 90.0f);
            this.rightMargin = DimensionUtils.dpToPx(this, 40.0f);
            this.seekBarWidth = DimensionUtils.getScreenWidth(this) - this.seekBarStart - this.rightMargin;
            // the value label starts centred over the bar
            this.exposureParams.leftMargin = this.seekBarStart + this.seekBarWidth / 2 - bitmapCount;
            this.seekBarParams.width = this.seekBarWidth;
            this.seekBarParams.topMargin = (int) (bottomPanelHeight * 0.47916666f / 3.0f);

            this.exposureBar.setLayoutParams(this.seekBarParams);
            this.maxExposure = this.cameraParams.getMaxExposureCompensation();
            this.minExposure = this.cameraParams.getMinExposureCompensation();
        }
        this.exposureBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                minSwipeDistance = exposureBar.getProgress();

                float rate = minSwipeDistance / 100.0f;
                setExposureLevel(rate);


                // move the value label along with the thumb
                exposureParams = (FrameLayout.LayoutParams) exposureText.getLayoutParams();
                exposureParams.leftMargin = (int) (rate * (seekBarWidth - 2 * padding) + seekBarStart + padding - bitmapCount);
                exposureText.setLayoutParams(exposureParams);
                if (minSwipeDistance >= 50) {
                    exposureText.setText(((int) (((minSwipeDistance - 50) / 50.0f) * maxExposure)) + "");
                } else {
                    exposureText.setText(-((int) (((minSwipeDistance - 50) / 50.0f) * minExposure)) + "");
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        if (exposureProgress != 0) {
            exposureBar.setProgress(exposureProgress);

            if (exposureProgress >= 0) {
                exposureBar.setProgress((int) ((exposureProgress / (maxExposure * 1.0f)) * 50.0f + 50));
                exposureText.setText("" + exposureProgress);
            }
        }

    }

    private void applyRendererParams() {
        this.effectRenderer.setFilterMatrix(this.filterMatrix);
        this.effectRenderer.setFlipHorizontal(flipHorizontal);
        this.effectRenderer.setEffectLevel(brightness);
        imageScaleMode.requestRender();
    }

    private void updateFilterIcons2() {
        this.backgroundView.setBackgroundColor(0xfffefefe);
        thumbnailBitmap = BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.kp);
        filterIconTint = BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.kp);
        edgeBitmap = BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.ks);
        filterIconVivid = BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.kv);

        MyImageView targetView;
        Bitmap sourceBitmap;

        if (this.filterIndex == 0) {
            targetView = this.thumbnailButton;
            sourceBitmap = thumbnailBitmap;
        } else if (this.filterIndex == 3) {
            targetView = this.thumbnailButton;
            sourceBitmap = edgeBitmap;
        } else if (this.filterIndex == 5) {
            targetView = this.thumbnailButton;
            sourceBitmap = filterIconVivid;
        } else {
            if (this.filterIndex == 7) {
                targetView = this.thumbnailButton;
                sourceBitmap = filterIconTint;
            } else {
                targetView = null;
                sourceBitmap = null;
            }

            this.emptyStateIcon = BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.lj);
            if (findViewById(R.id.xx).getVisibility() > 0) {
                this.overlayImageView.setImageBitmap(this.emptyStateIcon);
            }

            this.thumbnailA.setImageBitmap(BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.m8));
            this.toggleButton.setImageBitmap(BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.j2));
        }

        targetView.setImageBitmap(sourceBitmap);

        this.emptyStateIcon = BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.lj);
        findViewById(R.id.xx).getVisibility();

        this.thumbnailA.setImageBitmap(BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.m8));
        this.toggleButton.setImageBitmap(BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.j2));
    }


    private void closeScreen() {
        this.finish();
    }

}
