package cyleno.all.cameralibs.activitys;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import cyleno.all.cameralibs.view.MyImageView;
import cyleno.all.cameralibs.view.RectOnCamera;

import unnamed.BaseCameraActivity;
import unnamed.FilterType;
import unnamed.StringDecoder;
import unnamed.FilterConfig;
import unnamed.EffectParams;
import unnamed.VignetteEffect;
import unnamed.DimensionUtils;
import unnamed.FilterFactory;
import unnamed.CameraConfig;
import unnamed.OverlayEffect;
import unnamed.BorderDrawer;
import unnamed.MaskFilter;
import unnamed.BeautyPreferences;
import unnamed.FilterBarView;
import unnamed.FisheyeStyleBar;
import unnamed.BottomBarView;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.CameraStateListener {

    public Bitmap closeIcon;
    public Bitmap focusIconOff;
    public Bitmap filterIconVivid;
    public Bitmap autoFocusOnIcon;
    public Bitmap backBitmap;
    public Bitmap alternateBitmap;
    public Bitmap edgeBitmap;
    private String flattenedParams;
    public Bitmap beautyOnImage;
    public Bitmap flashOnBitmap;
    public Bitmap emptyStateIcon;
    protected FrameLayout bottomPanel;
    public Bitmap grainBitmap;
    public Bitmap overlayBitmap;
    private Bitmap gridIcon;
    public Bitmap colorBitmap;
    public EffectParams orientationHelper;
    public Bitmap frontBitmap;
    public MaskFilter maskFilter;
    protected int bottomPanelHeight;
    public CameraConfig.CameraMode cameraMode;
    private Bitmap flashUnsupportedIcon;
    public Bitmap filteredBitmap;
    protected BottomBarView bottomBar;
    protected OverlayEffect autoFilterBar;
    protected FilterType currentFilter;
    public Bitmap lockIcon;
    public Bitmap lightBitmap;
    public FilterBarView cameraOverlay;
    public VignetteEffect toolbarView;
    private MyImageView gridButton;
    public Bitmap glowBitmap;
    private Bitmap flashAutoIcon;
    public FilterConfig effectRenderer;
    public Bitmap cameraBitmap;
    public Bitmap filterIconTint;
    public Bitmap autoFocusOffIcon;
    public Bitmap placeholderBitmap;
    public Bitmap thumbnailBitmap;
    public Bitmap flashOffIcon;
    private Bitmap largeBitmap;
    public Bitmap flashIconBitmap;
    public Bitmap mediumBitmap;
    public Bitmap flatBitmap;
    protected FisheyeStyleBar overlayWrapper;
    protected GPUImageFilter gpuFilter;
    private Bitmap beautyIcon;
    public Bitmap borderBitmap;
    protected FrameLayout effectContainer;
    public float[] filterMatrix = new float[3];
    protected int filterPosition = 0;
    protected int stylePosition = 0;
    public boolean focusLocked = false;
    public boolean mirrorMode = false;
    private String[] isoValues = null;
    public String cameraParamKey = null;
    private Boolean hasParts = false;
    public BorderDrawer.AspectMode aspectMode = BorderDrawer.AspectMode.RECTANGLE;
    public int effectLevel = 0;
    private BorderDrawer.AspectMode previewAspect = BorderDrawer.AspectMode.RECTANGLE;
    protected boolean animating = false;
    private String delimiter = null;

    class ActionClickListener2 implements View.OnClickListener {
        private ActionClickListener2() {
        }

        @Override
        public void onClick(View v) {
            startResultActivity();
        }
    }

    class ActionClickListener implements View.OnClickListener {
        private ActionClickListener() {
        }

        @Override
        public void onClick(View v) {
            applyRandomTemplate();
        }
    }

    public class AutoHideTimer {
        public HideHandler handler = new HideHandler();
        private boolean hidden = true;
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(1).sendToTarget();
            }
        };

        public void resetTimer() {
            hidden = false;
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500L);
        }

        public void scheduleHide() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500L);
        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1 && zoomBar != null) {
                    findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                    controlsLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class SceneModeClickListener implements View.OnClickListener {
        private SceneModeClickListener() {
        }

        @Override
        public void onClick(View v) {
            Camera.Parameters parameters = cameraWrapper.camera.getParameters();
            String sceneMode = parameters.getSceneMode();
            String str = StringDecoder.decode("");
            if (sceneMode != null && !parameters.getSceneMode().equals(str)) {
                backgroundImage.setImageBitmap(flashOnBitmap);
                galleryIcon.setImageBitmap(focusIconOff);
            } else {
                if (parameters.getSceneMode() == null) {
                    return;
                }
                backgroundImage.setImageBitmap(flatBitmap);
                str = StringDecoder.decode("");
            }
            parameters.setSceneMode(str);
            cameraWrapper.camera.setParameters(parameters);
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View v) {
            onPreviewReset();
            bottomPanel.setVisibility(View.VISIBLE);
            effectContainer.removeAllViews();
            if (autoFilterBar != null) {
                autoFilterBar.release();
                autoFilterBar = null;
            }
            if (bottomBar != null) {
                bottomBar = null;
            }
            if (overlayWrapper != null) {
                overlayWrapper = null;
            }
            if (cameraOverlay != null) {
                cameraOverlay.release();
                cameraOverlay = null;
            }
        }
    }

    private void recycleBitmaps() {
        if (flashOffIcon != null) {
            if (!flashOffIcon.isRecycled()) {
                flashOffIcon.recycle();
            }
            flashOffIcon = null;
        }
        if (colorBitmap != null) {
            if (!colorBitmap.isRecycled()) {
                colorBitmap.recycle();
            }
            colorBitmap = null;
        }
        if (borderBitmap != null) {
            if (!borderBitmap.isRecycled()) {
                borderBitmap.recycle();
            }
            borderBitmap = null;
        }
        if (lockIcon != null) {
            if (!lockIcon.isRecycled()) {
                lockIcon.recycle();
            }
            lockIcon = null;
        }
        if (filterIconTint != null) {
            if (!filterIconTint.isRecycled()) {
                filterIconTint.recycle();
            }
            filterIconTint = null;
        }
        if (thumbnailBitmap != null) {
            if (!thumbnailBitmap.isRecycled()) {
                thumbnailBitmap.recycle();
            }
            thumbnailBitmap = null;
        }
        if (edgeBitmap != null) {
            if (!edgeBitmap.isRecycled()) {
                edgeBitmap.recycle();
            }
            edgeBitmap = null;
        }
        if (filterIconVivid != null) {
            if (!filterIconVivid.isRecycled()) {
                filterIconVivid.recycle();
            }
            filterIconVivid = null;
        }
        if (flashIconBitmap != null) {
            if (!flashIconBitmap.isRecycled()) {
                flashIconBitmap.recycle();
            }
            flashIconBitmap = null;
        }
        if (lightBitmap != null) {
            if (!lightBitmap.isRecycled()) {
                lightBitmap.recycle();
            }
            lightBitmap = null;
        }
        if (frontBitmap != null) {
            if (!frontBitmap.isRecycled()) {
                frontBitmap.recycle();
            }
            frontBitmap = null;
        }
        if (filteredBitmap != null) {
            if (!filteredBitmap.isRecycled()) {
                filteredBitmap.recycle();
            }
            filteredBitmap = null;
        }
        if (autoFocusOnIcon != null) {
            if (!autoFocusOnIcon.isRecycled()) {
                autoFocusOnIcon.recycle();
            }
            autoFocusOnIcon = null;
        }
        if (autoFocusOffIcon != null) {
            if (!autoFocusOffIcon.isRecycled()) {
                autoFocusOffIcon.recycle();
            }
            autoFocusOffIcon = null;
        }
        if (beautyOnImage != null) {
            if (!beautyOnImage.isRecycled()) {
                beautyOnImage.recycle();
            }
            beautyOnImage = null;
        }
        if (alternateBitmap != null) {
            if (!alternateBitmap.isRecycled()) {
                alternateBitmap.recycle();
            }
            alternateBitmap = null;
        }
        if (grainBitmap != null) {
            if (!grainBitmap.isRecycled()) {
                grainBitmap.recycle();
            }
            grainBitmap = null;
        }
        if (glowBitmap != null) {
            if (!glowBitmap.isRecycled()) {
                glowBitmap.recycle();
            }
            glowBitmap = null;
        }
        if (closeIcon != null) {
            if (!closeIcon.isRecycled()) {
                closeIcon.recycle();
            }
            closeIcon = null;
        }
        if (backBitmap != null) {
            if (!backBitmap.isRecycled()) {
                backBitmap.recycle();
            }
            backBitmap = null;
        }
        if (placeholderBitmap != null) {
            if (!placeholderBitmap.isRecycled()) {
                placeholderBitmap.recycle();
            }
            placeholderBitmap = null;
        }
        if (flashOnBitmap != null) {
            if (!flashOnBitmap.isRecycled()) {
                flashOnBitmap.recycle();
            }
            flashOnBitmap = null;
        }
        if (flatBitmap != null) {
            if (!flatBitmap.isRecycled()) {
                flatBitmap.recycle();
            }
            flatBitmap = null;
        }
        if (emptyStateIcon != null) {
            if (!emptyStateIcon.isRecycled()) {
                emptyStateIcon.recycle();
            }
            emptyStateIcon = null;
        }
        if (cameraBitmap != null) {
            if (!cameraBitmap.isRecycled()) {
                cameraBitmap.recycle();
            }
            cameraBitmap = null;
        }
        if (mediumBitmap != null) {
            if (!mediumBitmap.isRecycled()) {
                mediumBitmap.recycle();
            }
            mediumBitmap = null;
        }
        if (focusIconOff != null) {
            if (!focusIconOff.isRecycled()) {
                focusIconOff.recycle();
            }
            focusIconOff = null;
        }
        if (largeBitmap != null) {
            if (!largeBitmap.isRecycled()) {
                largeBitmap.recycle();
            }
            largeBitmap = null;
        }
        if (beautyIcon != null) {
            if (!beautyIcon.isRecycled()) {
                beautyIcon.recycle();
            }
            beautyIcon = null;
        }
        if (flashAutoIcon != null) {
            if (!flashAutoIcon.isRecycled()) {
                flashAutoIcon.recycle();
            }
            flashAutoIcon = null;
        }
        if (gridIcon != null) {
            if (!gridIcon.isRecycled()) {
                gridIcon.recycle();
            }
            gridIcon = null;
        }
        if (flashUnsupportedIcon != null) {
            if (!flashUnsupportedIcon.isRecycled()) {
                flashUnsupportedIcon.recycle();
            }
            flashUnsupportedIcon = null;
        }
        if (overlayBitmap != null) {
            if (!overlayBitmap.isRecycled()) {
                overlayBitmap.recycle();
            }
            overlayBitmap = null;
        }
    }

    private void setupCameraView() {
        bottomPanel.setVisibility(View.VISIBLE);
        effectContainer.removeAllViews();
        if (cameraOverlay != null) {
            cameraOverlay.release();
            cameraOverlay = null;
        }
        if (autoFilterBar != null) {
            autoFilterBar.release();
            autoFilterBar = null;
        }
        if (overlayWrapper != null) {
            overlayWrapper = null;
        }
        if (bottomBar != null) {
            animating = false;
            bottomBar = null;
        }
        if (previewAspect != aspectMode) {
            previewAspect = aspectMode;
        }
        bottomBar = new BottomBarView(this, null);
        if (effectLevel == 0) {
            effectLevel = 1;
        }
        orientationHelper.setEffectLevel(effectLevel);
        if (focusLocked) {
            orientationHelper.setFocusLocked(1);
        } else {
            orientationHelper.setFocusLocked(0);
        }
        applyEffect();
        bottomBar.setCurBottomBarMode(mapBottomBarMode(effectLevel));
        bottomBar.setCameraStyleListener(new BottomBarView.CameraStyleListener() {
            @Override
            public void onCameraButtonClicked() {
                toggleFlash();
            }

            @Override
            public void onModeSelected(int which) {
                if (which == 1) {
                    mirrorMode = false;
                    cameraMode = CameraConfig.CameraMode.ONE_SINGLE;
                    setOrientation(1);
                } else if (which == 2) {
                    mirrorMode = false;
                    cameraMode = CameraConfig.CameraMode.ONE_SINGLE;
                    setOrientation(2);
                } else if (which == 3) {
                    mirrorMode = true;
                    CameraConfig.CameraMode mirrorCameraMode = CameraConfig.CameraMode.THIN_MIRROR;
                    mirrorMode = false;
                    cameraMode = CameraConfig.CameraMode.ONE_SINGLE;
                    setOrientation(3);
                } else if (which == 4) {
                    mirrorMode = false;
                    cameraMode = CameraConfig.CameraMode.ONE_SINGLE;
                    setOrientation(3);
                } else if (which == 5) {
                    mirrorMode = false;
                    cameraMode = CameraConfig.CameraMode.ONE_SINGLE;
                    setOrientation(4);
                } else if (which == 6) {
                    mirrorMode = false;
                    cameraMode = CameraConfig.CameraMode.ONE_SINGLE;
                    setOrientation(5);
                }
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1,
                DimensionUtils.dp2px(getApplicationContext(), bottomPanelHeight / 2));
        layoutParams.gravity = 16;
        if (effectContainer.indexOfChild(bottomBar) < 0) {
            effectContainer.addView(bottomBar, layoutParams);
        }
    }

    private int mapBottomBarMode(int effectLevel) {
        if (effectLevel == 1) {
            if (!mirrorMode) {
                return 1;
            }
            return 3;
        }
        if (effectLevel == 2) {
            return 2;
        }
        if (effectLevel == 3) {
            return 4;
        }
        if (effectLevel == 4) {
            return 5;
        }
        if (effectLevel != 5) {
            return 1;
        }
        return 6;
    }

    private void initFilter(boolean forward) {
        currentFilter = cycleFilter(forward);
        BeautyPreferences.setCurrentFilter(currentFilter);
        gpuFilter = FilterFactory.createFilter(getApplicationContext(), currentFilter);
        applyEffect();
        refreshPreview();
    }

    private void parseTemplate() {
        String flattenedParam = flattenedParams;
        String firstDelimiter = StringDecoder.decode("");
        boolean hasFirst = flattenedParam.contains(firstDelimiter);
        String secondDelimiter = StringDecoder.decode("");
        Boolean noParts = false;
        if (!hasFirst) {
            if (flattenedParam.contains(secondDelimiter)) {
                firstDelimiter = secondDelimiter;
            } else {
                String thirdDelimiter = StringDecoder.decode("");
                String paramKey;
                if (flattenedParam.contains(thirdDelimiter)) {
                    delimiter = thirdDelimiter;
                    paramKey = StringDecoder.decode("");
                } else {
                    String fourthDelimiter = StringDecoder.decode("");
                    if (flattenedParam.contains(fourthDelimiter)) {
                        delimiter = fourthDelimiter;
                        paramKey = StringDecoder.decode("");
                    } else {
                        paramKey = null;
                    }
                    if (cameraParamKey != null) {
                        String cameraSettings = flattenedParam.substring(flattenedParam.indexOf(delimiter));
                        String cameraSettingsStr = cameraSettings.substring(cameraSettings.indexOf("") + 1);
                        isoValues = (cameraSettingsStr.contains("")
                                ? cameraSettingsStr.substring(0, cameraSettingsStr.indexOf(""))
                                : cameraSettingsStr).split("");
                        if (isoValues.length >= 2) {
                            hasParts = true;
                        }
                    }
                    hasParts = noParts;
                }
                cameraParamKey = paramKey;
                String assignedKey = cameraParamKey;
                hasParts = noParts;
                firstDelimiter = null;
            }
        }
        delimiter = firstDelimiter;
        cameraParamKey = StringDecoder.decode("");
        String finalKey = cameraParamKey;
        hasParts = noParts;
    }

    private void applySquareCrop() {
        gridButton.setImageBitmap(gridIcon);
        setPreviewMode(BorderDrawer.AspectMode.SQUARE);
        updateFilterIcons();
    }

    // Returns 1 when the device reports more than about 2 GB of total memory, else 0
    private int isHighMemoryDevice(Context context) {
        if (Build.VERSION.SDK_INT >= 16) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(StringDecoder.decode(""))).getMemoryInfo(memoryInfo);
            String memorySize = StringDecoder.decode("") + memoryInfo.totalMem;
            Log.i(StringDecoder.decode(""), memorySize);
            if (memoryInfo.totalMem > 2000000000L) {
                return 1;
            }
        }
        return 0;
    }

    // Maps a touch point into the camera's -1000..1000 area space and returns a 100x100 area around it
    private Rect toFocusRect(float x, float y, float areaMultiplier) {
        float[] points = {x, y};
        scaleMatrix.setScale(-1.0F, 1.0F);
        scaleMatrix.postScale(maskFilter.getWidth() / 2000.0F, maskFilter.getHeight() / 2000.0F);
        scaleMatrix.postTranslate(maskFilter.getWidth() / 2.0F, maskFilter.getHeight() / 2.0F);
        scaleMatrix.invert(transformMatrix);
        transformMatrix = scaleMatrix;
        transformMatrix.mapPoints(points);
        float mappedY = points[1];
        float mappedX = points[0];
        float horizontal = focusLocked ? mappedY * -1.0F : mappedY;
        Rect rect = new Rect();
        int centerX = (int) horizontal;
        rect.left = centerX - 50;
        rect.right = centerX + 50;
        int centerY = (int) mappedX;
        rect.top = centerY - 50;
        rect.bottom = centerY + 50;
        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = rect.left + 100;
        } else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = rect.right - 100;
        }
        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = rect.top + 100;
        } else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = rect.bottom - 100;
        }
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    private String getStyleName(FilterType filterType) {
        switch (filterType) {
            case ALSA:
                return StringDecoder.decode("");
            case BETTY:
                return StringDecoder.decode("");
            case GARBO:
                return StringDecoder.decode("");
            case HEPBURN:
                return StringDecoder.decode("");
            case INGRID:
                return StringDecoder.decode("");
            case LILIANE:
                return StringDecoder.decode("");
            case MIHO:
                return StringDecoder.decode("");
            case MONROE:
                return StringDecoder.decode("");
            case SHIRLEY:
                return StringDecoder.decode("");
            case SOPHIA:
                return StringDecoder.decode("");
            case SURI:
                return StringDecoder.decode("");
            case TAYLOR:
                return StringDecoder.decode("");
            case VIVIEN:
                return StringDecoder.decode("");
            case AUDREY:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    private String findShortestMatch(String[] array, String value) {
        String[] matchArr = new String[array.length];
        int count = 0;
        int minIdx = 0;

        for (int i = 0; i < array.length; i++) {
            String element = array[i];
            if (element.contains(value)) {
                matchArr[count] = element;
                count++;
            }
        }

        if (count < 2) {
            return count == 1 ? matchArr[0] : null;
        }

        int minLen = matchArr[0].length();
        for (int i = 1; i < count; i++) {
            int len = matchArr[i].length();
            if (len < minLen) {
                minLen = len;
                minIdx = i;
            }
        }
        return matchArr[minIdx];
    }
}
