package cyleno.all.cameralibs.activitys;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;

import cyleno.all.cameralibs.view.CameraGridView;
import cyleno.all.cameralibs.view.MyImageView;
import cyleno.all.cameralibs.view.RectOnCamera;
import cyleno.all.cameralibs.view.VerticalSeekBar;

import unnamed.BaseCameraActivity;
import unnamed.FilterType;
import unnamed.StringDecoder;
import unnamed.CameraRenderer;
import unnamed.BaseFilter;
import unnamed.FilterConfig;
import unnamed.DimensionUtils;
import unnamed.OverlayEffect;
import unnamed.BorderDrawer;
import unnamed.BeautyParams;
import unnamed.CameraController;
import unnamed.FilterBarView;
import unnamed.FisheyeStyleBar;
import unnamed.BitmapLoader;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.RectListener {
    public float[] filterMatrix = new float[3];
    private RelativeLayout previewLayout;
    public int screenWidth;
    public int screenHeight;
    private int availableHeight;
    public CameraRenderer imageScaleMode;
    private ImageView filterButton;
    private MyImageView backgroundImage;
    private ImageView noFilterPreview;
    private MyImageView filterPreview;
    private MyImageView filterThumbSecond;
    private Bitmap closeIcon;
    protected FilterType currentFilter;
    protected int filterIndex2 = 0;
    private Bitmap backBitmap;
    public Bitmap cachedBitmap;
    private LinearLayout bottomBar2;
    protected FrameLayout bottomPanel;
    protected int bottomPanelHeight;
    private int savedPanelHeight;
    private int thumbnailSizePx;
    private int previewWidth;
    private int previewHeight;
    public BeautyParams beautyParams;
    int minSwipeDistance = 20;
    public Handler uiHandler = new Handler();
    public boolean flipHorizontal = false;
    private String[] isoValues = null;
    public  Button isoButton0, isoButton6, isoButton7, isoButton4, isoButton1, isoButton2, isoButton5;
    public String cameraParamKey = null;
    private Boolean hasParts = false;
    public FilterBarView cameraOverlay;
    protected OverlayEffect activeEffect;
    private int bitrate = 0;
    public float brightness = 0.5f;
    public FilterConfig effectRenderer;
    public CameraController cameraController;
    public BaseFilter fisheyeFilter;

    private void setupIsoButtons(View view) {
        parseTemplate();
        if (hasParts) {
            view.findViewById(R.id.au).setVisibility(View.VISIBLE);
            final String isoValue0 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue0 != null) {
                isoButton0 = view.findViewById(R.id.as);
                isoButton0.setVisibility(View.VISIBLE);
                isoButton0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue0);
                        setSelectedISO(isoButton0);
                    }
                });
            }
            final String isoValue1 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue1 != null) {
                isoButton2 = view.findViewById(R.id.am);
                isoButton2.setVisibility(View.VISIBLE);
                isoButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue1);
                        setSelectedISO(isoButton2);
                    }
                });
            }
            final String isoValue2 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue2 != null) {
                isoButton1 = view.findViewById(R.id.ao);
                isoButton1.setVisibility(View.VISIBLE);
                isoButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue2);
                        setSelectedISO(isoButton1);
                    }
                });
            }
            final String isoValue3 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue3 != null) {
                isoButton4 = view.findViewById(R.id.aq);
                isoButton4.setVisibility(View.VISIBLE);
                isoButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue3);
                        setSelectedISO(isoButton4);
                    }
                });
            }
            final String isoValue4 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue4 != null) {
                isoButton5 = view.findViewById(R.id.ar);
                isoButton5.setVisibility(View.VISIBLE);
                isoButton5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue4);
                        setSelectedISO(isoButton5);
                    }
                });
            }
            final String isoValue5 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue5 != null) {
                isoButton6 = view.findViewById(R.id.an);
                isoButton6.setVisibility(View.VISIBLE);
                isoButton6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue5);
                        setSelectedISO(isoButton6);
                    }
                });
            }
            final String isoValue6 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue6 != null) {
                isoButton7 = view.findViewById(R.id.ap);
                isoButton7.setVisibility(View.VISIBLE);
                isoButton7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue6);
                        setSelectedISO(isoButton7);
                    }
                });
            }
        } else {
            view.findViewById(R.id.e7).setVisibility(View.GONE);
        }
    }

    private void setLensMode(FisheyeStyleBar.FisheyeStyle fisheyeStyle) {
        if (fisheyeStyle == FisheyeStyleBar.FisheyeStyle.FISHEYE_NORMAL) {
            if (effectRenderer != null) effectRenderer = null;
            fisheyeFilter = new BaseFilter();
        } else {
            this.fisheyeFilter = null;
            if (this.effectRenderer == null) {
                this.effectRenderer = new FilterConfig(StringDecoder.decode(""), 1.33333337f, flipHorizontal, filterMatrix, true, false, 0.5f, brightness, 5.0f);
                Bitmap image = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
                // Create a Canvas object using the bitmap
                Canvas canvas = new Canvas(image);
                // Clear the bitmap to transparent
                canvas.drawColor(Color.TRANSPARENT);
                effectRenderer.setBitmap(image);
            }
        }
        applyEffect();
    }


    private void layoutPreview2() {
        backgroundImage.setImageBitmap(backBitmap);
        loadFilterBitmaps();
        setPreviewMode(BorderDrawer.AspectMode.RECTANGLE);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        int availWidth = screenWidth;
        int availHeight = availableHeight;
        int topMargin;

        // Fit a 3:4 preview into the available area
        if (availWidth > availHeight * 3 / 4) {
            previewHeight = availHeight;
            previewWidth = availHeight * 3 / 4;
            bitrate = (DimensionUtils.getScreenWidth(this) - previewWidth) / 2;
            topMargin = 0;
        } else {
            previewWidth = availWidth;
            previewHeight = availWidth * 4 / 3;
            topMargin = (availHeight - previewHeight) / 2;
        }

        lp.topMargin = topMargin;
        lp.height = previewHeight;
        lp.width = previewWidth;
        previewLayout.setLayoutParams(lp);

        imageScaleMode.setScaleType(CameraRenderer.ScaleType.CENTER_CROP);
        cameraController.setPreviewSize(previewWidth, previewHeight, 1.333f);

    }

    class GridToggleListener implements View.OnClickListener {
        private GridToggleListener() {
        }

        @Override
        public void onClick(View v) {
            MyImageView targetView;
            Bitmap targetBitmap;

            if (TemplateCameraActivity.this.gridView.getVisibility() == View.INVISIBLE) {
                TemplateCameraActivity.this.gridView.bringToFront();

                // Prepare to show grid
                targetView = TemplateCameraActivity.this.gridToggleView;
                targetBitmap = TemplateCameraActivity.this.frontBitmap;

                TemplateCameraActivity.this.gridView = (CameraGridView) TemplateCameraActivity.this.findViewById(R.id.ho);
                TemplateCameraActivity.this.gridView.setVisibility(View.VISIBLE);
            } else {
                // Prepare to hide grid
                TemplateCameraActivity.this.gridView.setVisibility(View.INVISIBLE);

                targetView = TemplateCameraActivity.this.gridToggleView;
                targetBitmap = TemplateCameraActivity.this.filteredBitmap;
            }

            targetView.setImageBitmap(targetBitmap);
        }
    }

    private void setupSeekBars() {
        VerticalSeekBar seekVertical = findViewById(R.id.uv);

        seekVertical.setAlpha(0.6f);
        FrameLayout seekBarContainer = findViewById(R.id.qh);
        RelativeLayout.LayoutParams seekParams = (RelativeLayout.LayoutParams) seekBarContainer.getLayoutParams();

        seekParams.height = (int) (screenHeight * 3.0f / 8.0f);

        seekBarContainer.setLayoutParams(seekParams);

        seekVertical.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                minSwipeDistance = progress;
                setExposureLevel(minSwipeDistance / 100F);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekVertical.setOnSeekBarChangeListener2(new VerticalSeekBar.TouchListener() {
            @Override
            public void onTouchDown(final VerticalSeekBar verticalSeekBar) {
                verticalSeekBar.setThumb(getApplication().getResources().getDrawable(R.drawable.f9));
                verticalSeekBar.setProgressDrawable(getApplication().getResources().getDrawable(R.drawable.f7));
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        verticalSeekBar.setAlpha(0.6f);
                    }
                }, 1000);
            }

            @Override
            public void onTouchUp(VerticalSeekBar verticalSeekBar) {
                verticalSeekBar.setThumb(getApplication().getResources().getDrawable(R.drawable.f_));
                verticalSeekBar.setProgressDrawable(getApplication().getResources().getDrawable(R.drawable.f8));
                verticalSeekBar.setAlpha(1.0f);
            }
        });
    }

    private void computeLayoutSizes() {
        bottomPanelHeight = DimensionUtils.getScreenHeight(this) / 4;
        availableHeight = bottomPanelHeight * 3;

        View contentContainer = findViewById(R.id.dy);
        LinearLayout.LayoutParams sizeParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();

        sizeParams.width = screenWidth;
        sizeParams.height = bottomPanelHeight * 3;

        contentContainer.setLayoutParams(sizeParams);

        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) bottomBar2.getLayoutParams();

        frameParams.height = bottomPanelHeight;

        bottomBar2.setLayoutParams(frameParams);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
        layoutParams.height = bottomPanelHeight;

        bottomPanel.setLayoutParams(layoutParams);
        previewLayout = findViewById(R.id.po);

        FrameLayout.LayoutParams previewParams = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();

        previewWidth = screenWidth;
        previewHeight = (int) (previewWidth * 1.7777778f);

        Log.e(StringDecoder.decode(""), "" +previewWidth);
        Log.e(StringDecoder.decode(""), "" +previewHeight);


        previewParams.height = previewHeight;
        previewParams.width = previewWidth;

        previewLayout.setLayoutParams(previewParams);
        thumbnailSizePx = DimensionUtils.dpToPx(this, 120.0f);
        savedPanelHeight = bottomPanelHeight;
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.onPreviewReset();
            TemplateCameraActivity.this.bottomPanel.setVisibility(View.VISIBLE);
            TemplateCameraActivity.this.effectContainer.removeAllViews();
            if (TemplateCameraActivity.this.activeEffect != null) {
                TemplateCameraActivity.this.activeEffect.release();
                TemplateCameraActivity.this.activeEffect = null;
            }
            if (TemplateCameraActivity.this.bottomBar != null) {
                TemplateCameraActivity.this.bottomBar = null;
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

    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.finishActivity();
        }
    }

    private FilterType cycleFilter(boolean forward) {
        FilterType[] filterTypeArray = {FilterType.NOFILTER, FilterType.SURI, FilterType.TAYLOR, FilterType.MONROE, FilterType.SHIRLEY, FilterType.HEPBURN, FilterType.LILIANE, FilterType.ALSA, FilterType.GARBO, FilterType.INGRID, FilterType.MIHO, FilterType.BETTY, FilterType.SOPHIA, FilterType.VIVIEN, FilterType.AUDREY};
        filterIndex2 = forward ? filterIndex2 + 1 : filterIndex2 - 1;
        // Wrap around at both ends of the filter list
        if (filterIndex2 == -1) {
            filterIndex2 = 14;
        }

        filterIndex2 = filterIndex2 % 15;
        FilterType selectedFilter = filterTypeArray[filterIndex2];
        openTemplate(getStyleName(selectedFilter));
        refreshPreview();
        return selectedFilter;
    }

    private void loadFilterBitmaps() {
        filterButton.setColorFilter(-16777216);
        filterPreview.setImageBitmap(BitmapLoader.decodeResource(getApplication().getResources(), R.drawable.jb));
        filterThumbSecond.setImageBitmap(BitmapLoader.decodeResource(getApplication().getResources(), R.drawable.lo));
        closeIcon = decodeTemplateBitmap(R.drawable.j4);
        if (currentFilter == FilterType.NOFILTER) {
            noFilterPreview.setImageBitmap(closeIcon);
        }
    }

}
