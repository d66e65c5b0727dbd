package cyleno.all.cameralibs.activitys;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;
import java.util.ArrayList;
import java.util.List;

import cyleno.all.cameralibs.view.CameraGridView;
import cyleno.all.cameralibs.view.MyImageView;
import cyleno.all.cameralibs.view.RectOnCamera;
import cyleno.all.cameralibs.view.countdowntimer.ShowMessage;

import unnamed.BaseCameraActivity;
import unnamed.FilterType;
import unnamed.StringDecoder;
import unnamed.EffectParams;
import unnamed.VignetteEffect;
import unnamed.ExtraFilter;
import unnamed.BorderDrawer;
import unnamed.CameraProvider;
import unnamed.CameraController;
import unnamed.BeautyPreferences;
import unnamed.BitmapLoader;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.CameraStateListener {

    public Bitmap filteredBitmap;
    public Bitmap flatBitmap;
    public Bitmap flashOffIcon;
    public Bitmap thumbnailBitmap;
    public Bitmap autoFocusOnIcon;
    public MyImageView gridToggleView;
    public CameraController cameraController;
    public Bitmap flashIconBitmap;
    public String focusMode;
    public Bitmap flashUnsupportedIcon;
    public Bitmap filterIconVivid;
    public Bitmap sceneOnBitmap;
    public Bitmap beautyOnImage;

    // 屏幕的宽
    public int screenWidth;
    public Bitmap lightBitmap;

    // 在屏幕下方提示一行友好的文字
    public ShowMessage messageView;
    public Bitmap emptyStateIcon;
    public EffectParams orientationHelper;
    public Bitmap lockIcon;
    public ImageView galleryIcon;
    public ImageView bgImageView;
    public Bitmap filterIconTint;
    public Bitmap borderBitmap;

    // 控制组件变量
    public FrameLayout controlsLayout;
    public VignetteEffect toolbarView;
    public Bitmap frontBitmap;
    public SeekBar exposureBar;

    // 屏幕的高
    public int screenHeight;
    public MyImageView overlayImageView;
    public boolean flashEnabled;
    public ExtraFilter recordingSession;
    public Bitmap alternateBitmap;
    public Bitmap edgeBitmap;
    public Bitmap autoFocusOffIcon;
    public ShowMessage bottomMessage;
    public Bitmap flashAutoIcon;
    public ImageView beautyToggleButton;
    public BorderDrawer cameraHolder;

    // 网格组件
    public CameraGridView gridView;
    public Bitmap colorBitmap;
    public Bitmap grainBitmap;
    public Bitmap focusIconOff;
    public ImageView recordButton1;
    public SeekBar zoomBar;
    protected List<Boolean> selectedFlags = new ArrayList<Boolean>();
    protected List<FilterType> filterTypes = new ArrayList<FilterType>();
    protected int filterIndex = 0;
    protected int filterIndex2 = 0;
    public boolean hasFocusMode = false;
    public boolean beautyEnabled = false;
    public boolean shutterSound = true;
    public boolean focusLocked = false;
    public boolean useFloatEffect = false;
    public int currentZoom = 0;
    public boolean busy = false;
    public boolean autoFocusAvailable = true;
    public boolean showTips = true;

    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finishActivity();
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View view) {
            onPreviewReset();

            // 显示底部的UI模块控件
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

    public Class getPreviewActivity() {
        return null;
    }

    class CameraToggleClickListener implements View.OnClickListener {
        private CameraToggleClickListener() {
        }

        @Override
        public void onClick(View view) {
            toggleCameraView();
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

    class RandomTemplateClickListener implements View.OnClickListener {
        private RandomTemplateClickListener() {
        }

        @Override
        public void onClick(View view) {
            applyRandomTemplate();
        }
    }

    // 2.5 秒后隐藏滑动条面板，重新显示控制组件
    public class HideControlsTimer {
        public HideHandler handler = new HideHandler();
        private boolean isFirst = true;
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                HideControlsTimer.this.handler.obtainMessage(1).sendToTarget();
            }
        };

        public void start() {
            isFirst = false;
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500L);
        }

        public void restart() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2500L);
        }

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 1 && zoomBar != null) {
                    findViewById(R.id.ep).setVisibility(4);
                    controlsLayout.setVisibility(0);
                }
            }
        }
    }

    class ResultClickListener implements View.OnClickListener {
        private ResultClickListener() {
        }

        @Override
        public void onClick(View view) {
            startResultActivity();
        }
    }

    class CycleModeClickListener implements View.OnClickListener {
        private CycleModeClickListener() {
        }

        @Override
        public void onClick(View view) {
            StringBuilder builder = new StringBuilder();
            ImageView selectedImg = (ImageView) findViewById(R.id.fm);
            bottomMessage.setTextSize(24);
            ShowMessage target;
            String suffix;
            if (filterIndex == 0) {
                filterIndex = 3;
                selectedImg.setImageBitmap(thumbnailBitmap);
                target = bottomMessage;
                builder = new StringBuilder();
                builder.append(getString(R.string.ch));
                suffix = StringDecoder.decode("");
            } else if (filterIndex == 3) {
                filterIndex = 5;
                selectedImg.setImageBitmap(edgeBitmap);
                target = bottomMessage;
                builder = new StringBuilder();
                builder.append(getString(R.string.ch));
                suffix = StringDecoder.decode("");
            } else if (filterIndex == 5) {
                filterIndex = 7;
                selectedImg.setImageBitmap(filterIconVivid);
                target = bottomMessage;
                builder = new StringBuilder();
                builder.append(getString(R.string.ch));
                suffix = StringDecoder.decode("");
            } else {
                if (filterIndex == 7) {
                    filterIndex = 0;
                    selectedImg.setImageBitmap(filterIconTint);
                    target = bottomMessage;
                    target.prepareMessage(getString(R.string.e5), 500, 1000);
                } else {
                    target = null;
                }
                BeautyPreferences.setFilterIndex(filterIndex);
                bottomMessage.show();
                suffix = "";
            }
            target.prepareMessage(builder.append(suffix).toString(), 500, 1000);
            BeautyPreferences.setFilterIndex(filterIndex);
            bottomMessage.show();
        }

    }

    class RecordToggleClickListener implements View.OnClickListener {
        private RecordToggleClickListener() {
        }

        @Override
        public void onClick(View view) {
            messageView.setTextSize(14);
            if (flashEnabled) {
                recordButton1.setImageBitmap(lightBitmap);
                messageView.prepareMessage(getString(R.string.k8), 500, 1000);
                recordingSession = null;
                flashEnabled = false;
            } else {
                recordButton1.setImageBitmap(flashIconBitmap);
                messageView.prepareMessage(getString(R.string.k9), 500, 1000);
                recordingSession = new ExtraFilter();
                flashEnabled = true;
            }
            BeautyPreferences.setFlashEnabled(flashEnabled);
            applyEffect();
            messageView.show();
        }
    }

    class CAFListener implements View.OnClickListener {
        private CAFListener() {
        }

        @Override
        public void onClick(View view) {
            // 根据boolean值开启和关闭持续自动对焦
            Camera mCamera;
            if (!showTips)
                mCamera = CameraView1.getmCamera();
            else
                mCamera = CameraView.getmCamera();
            ImageView button = (ImageView) findViewById(R.id.li);
            messageView.setTextSize(14);
            if (busy) {
                autoFocusAvailable = true;
                busy = false;
                button.setImageBitmap(autoFocusOffIcon);
                messageView.prepareMessage(getString(R.string.jt), 500, 1000);
            } else {
                autoFocusAvailable = false;
                busy = true;
                button.setImageBitmap(autoFocusOnIcon);
                messageView.prepareMessage(getString(R.string.ju), 500, 1000);
                mCamera.cancelAutoFocus();
                Camera.Parameters params = mCamera.getParameters();
                List<String> focusModes = params.getSupportedFocusModes();
                String requestedMode = StringDecoder.decode("");
                if (focusModes.contains(requestedMode)) {
                    params.setFocusMode(requestedMode);
                    mCamera.setParameters(params);
                    mCamera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                        }
                    });
                }
            }
            messageView.show();
        }
    }

    class ModeToggleClickListener implements View.OnClickListener {
        private ModeToggleClickListener() {}

        @Override
        public void onClick(View view) {
            cycleFilterPlaceholder();
            Log.i(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            ImageView indicator = (ImageView) findViewById(R.id.kn);
            cameraController.switchCamera(screenWidth, screenHeight);
            if (shutterSound)
                setShutterEnabled(true);
            else
                setShutterEnabled(false);
            if (cameraController.isFrontFacing()) {
                indicator.setImageBitmap(shutterSound ? borderBitmap : lockIcon);
                focusLocked = true;
                beautyEnabled = true;
                BeautyPreferences.setBeautyEnabled(beautyEnabled);
                beautyToggleButton.setImageBitmap(beautyOnImage);
                toolbarView = useFloatEffect ? new VignetteEffect(1) : new VignetteEffect(1.0f);
                toolbarView.setStrength(0.8f);
                toolbarView.setLevel(5);
                if (orientationHelper != null) {
                    orientationHelper.setFacing(1);
                }
                BeautyPreferences.setFrontFacing(true);
            } else {
                beautyEnabled = false;
                BeautyPreferences.setBeautyEnabled(beautyEnabled);
                toolbarView = null;
                beautyToggleButton.setImageBitmap(alternateBitmap);
                indicator.setImageBitmap(flashOffIcon);
                focusLocked = false;
                if (orientationHelper != null) {
                    orientationHelper.setFacing(0);
                }
                BeautyPreferences.setFrontFacing(false);
            }

            updateFlashButton();
            if (cameraController.getOpenCamera() != null) {
                CameraProvider.init();
                if(CameraProvider.getCamera() != null) {
                    Camera.Parameters cameraParameters = cameraController.camera.getParameters();
                    if (cameraParameters.isZoomSupported()) {
                        cameraParameters.setZoom(0);
                        CameraProvider.init();
                        CameraProvider.getCamera().setParameters(cameraParameters);
                        currentZoom = 0;
                    }
                    List<String> focusModes = cameraParameters.getSupportedFocusModes();
                    if (focusModes != null) {
                        if (focusModes.size() == 1) {
                            focusMode = focusModes.get(0);
                        }
                        hasFocusMode = focusModes.size() != 1;
                    } else {
                        hasFocusMode = false;
                    }
                    applyEffect();
                }
            }
        }
    }

    class SceneModeClickListener implements View.OnClickListener {
        private SceneModeClickListener() {}

        @Override
        public void onClick(View view) {
            Camera.Parameters parameters = cameraController.camera.getParameters();
            if (parameters.getSceneMode() != null) {
                String targetScene = StringDecoder.decode("");
                if (!parameters.getSceneMode().equals(targetScene)) {
                    parameters.setSceneMode(targetScene);
                    cameraController.camera.setParameters(parameters);
                    bgImageView.setImageBitmap(grainBitmap);
                    galleryIcon.setImageBitmap(focusIconOff);
                    return;
                }
            }
            if (parameters.getSceneMode() == null) {
                return;
            }
            parameters.setSceneMode(StringDecoder.decode(""));
            cameraController.camera.setParameters(parameters);
            bgImageView.setImageBitmap(flatBitmap);
        }
    }

    class RestartClickListener implements View.OnClickListener {
        private RestartClickListener() {
        }

        @Override
        public void onClick(View view) {
            restartTemplate();
        }
    }

    class OpenActivityClickListener implements View.OnClickListener {
        private OpenActivityClickListener() {
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(TemplateCameraActivity.this, getSettingsTargetClass()));
        }
    }

    class OverlayImageClickListener implements View.OnClickListener {
        private OverlayImageClickListener() {
        }

        @Override
        public void onClick(View view) {
            View top = findViewById(R.id.xx);
            if (top.getVisibility() > 0) {
                top.setVisibility(0);
                overlayImageView.setImageBitmap(BitmapLoader.decodeResource(getApplication().getResources(), R.drawable.lk));
            } else {
                top.setVisibility(8);
                overlayImageView.setImageBitmap(emptyStateIcon);
            }
        }
    }

    class SceneModeResetListener implements View.OnClickListener {
        private SceneModeResetListener() {
        }

        @Override
        public void onClick(View view) {
            Camera.Parameters parameters = cameraController.camera.getParameters();
            String sceneMode = parameters.getSceneMode();
            String targetScene = StringDecoder.decode("");
            if (sceneMode != null && !parameters.getSceneMode().equals(targetScene)) {
                galleryIcon.setImageBitmap(sceneOnBitmap);
                bgImageView.setImageBitmap(flatBitmap);
            } else {
                if (parameters.getSceneMode() == null) {
                    return;
                }
                galleryIcon.setImageBitmap(focusIconOff);
                targetScene = StringDecoder.decode("");
            }
            parameters.setSceneMode(targetScene);
            cameraController.camera.setParameters(parameters);
        }
    }

    class GridToggleListener implements View.OnClickListener {
        private GridToggleListener() {
        }

        @Override
        public void onClick(View v) {
            if (gridView.getVisibility() == View.INVISIBLE) {
                gridView.bringToFront();
                gridToggleView.setImageBitmap(frontBitmap);
                gridView = (CameraGridView) findViewById(R.id.ho);
                gridView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.INVISIBLE);
                gridToggleView.setImageBitmap(filteredBitmap);
            }
        }

    }

    class FlashClickListener implements View.OnClickListener {
        private FlashClickListener() {
        }

        @Override
        public void onClick(View v) {
            CameraProvider.init();
            if (CameraProvider.getCamera() != null) {
                ImageView flashButton = (ImageView) findViewById(R.id.kn);
                CameraProvider.init();
                List<String> flashModes = CameraProvider.getCamera().getParameters().getSupportedFlashModes();
                bottomMessage.setTextSize(50);
                messageView.setTextSize(14);
                ShowMessage message = null;
                if (cameraController.isFrontFacing()) {
                    if (shutterSound) {
                        flashButton.setImageBitmap(lockIcon);
                        setShutterEnabled(false);
                        messageView.prepareMessage(getString(R.string.dz), 50, 1000);
                        shutterSound = false;
                    } else {
                        flashButton.setImageBitmap(borderBitmap);
                        setShutterEnabled(true);
                        messageView.prepareMessage(getString(R.string.e0), 50, 1000);
                        shutterSound = true;
                    }
                    message = messageView;
                } else if (flashModes != null && flashModes.size() != 1) {
                    String currentMode = cameraController.getFlashMode();
                    String firstMode = StringDecoder.decode("");
                    if (!currentMode.equals(firstMode)) {
                        boolean isEmptyMode = currentMode.equals("");
                        String secondMode = StringDecoder.decode("");
                        if (isEmptyMode) {
                            if (flashModes.contains(secondMode)) {
                                bottomMessage.prepareMessage(getString(R.string.e7), 50, 1000);
                                flashButton.setImageBitmap(colorBitmap);
                                currentMode = secondMode;
                            }
                            cameraController.setFlashMode(currentMode);
                        } else {
                            boolean isSecondMode = currentMode.equals(secondMode);
                            String thirdMode = StringDecoder.decode("");
                            Bitmap icon;
                            if (isSecondMode) {
                                bottomMessage.prepareMessage(getString(R.string.e5), 500, 1000);
                                icon = flashOffIcon;
                            } else {
                                if (currentMode.equals(thirdMode) && flashModes.contains(firstMode)) {
                                    bottomMessage.prepareMessage(getString(R.string.e2), 500, 1000);
                                    icon = flashAutoIcon;
                                    thirdMode = firstMode;
                                } else {
                                    thirdMode = currentMode;
                                    icon = null;
                                }
                                cameraController.setFlashMode(thirdMode);
                            }
                            flashButton.setImageBitmap(icon);
                            cameraController.setFlashMode(thirdMode);
                        }
                    }
                    bottomMessage.prepareMessage(getString(R.string.e6), 500, 1000);
                    flashButton.setImageBitmap(flashUnsupportedIcon);
                    cameraController.setFlashMode("");
                    message = bottomMessage;
                }
                if (message != null) {
                    message.show();
                }
            }
        }
    }
}
