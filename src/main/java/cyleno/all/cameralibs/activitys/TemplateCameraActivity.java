package cyleno.all.cameralibs.activitys;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.app.ActivityManager;
import android.graphics.Rect;
import android.os.Build;
import android.widget.TextView;
import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.PopupWindow;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.os.CountDownTimer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spcam.pic.cam.editor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.io.InputStream;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

import cyleno.all.cameralibs.view.RectOnCamera;
import cyleno.all.cameralibs.view.circleProgress.CircleTimer;
import cyleno.all.cameralibs.view.MyImageView;
import cyleno.all.cameralibs.view.CameraGridView;
import cyleno.all.cameralibs.view.VerticalSeekBar;
import cyleno.all.cameralibs.view.countdowntimer.CountDownTimerView;
import cyleno.all.cameralibs.view.countdowntimer.ShowMessage;
import cyleno.all.cameralibs.view.countdowntimer.TakePictureLightView;

import unnamed.BaseCameraActivity;
import unnamed.FilterType;
import unnamed.StringDecoder;
import unnamed.FilterChain;
import unnamed.FisheyeFilter;
import unnamed.FilterConfig;
import unnamed.EffectParams;
import unnamed.ResultCallback;
import unnamed.FilterFactory;
import unnamed.CameraConfig;
import unnamed.CameraController;
import unnamed.FilePathResolver;
import unnamed.BitmapLoader;
import unnamed.BitmapStore;
import unnamed.BeautyPreferences;
import unnamed.FrameListProvider;
import unnamed.BottomBarView;
import unnamed.SettingsStore;
import unnamed.CameraRenderer;
import unnamed.CaptureInfo;
import unnamed.DimensionUtils;
import unnamed.FileHelper;
import unnamed.FilterBarView;
import unnamed.FisheyeStyleBar;
import unnamed.ItemInfo;
import unnamed.OverlayEffect;
import unnamed.BeautyParams;
import unnamed.VignetteEffect;
import unnamed.TemplateItem;
import unnamed.CameraProvider;
import unnamed.EffectAdapter;
import unnamed.RenderOptions;
import unnamed.BeautyFilter;
import unnamed.ActivityStack;
import unnamed.FilterListProvider;
import unnamed.FilterEffect;
import unnamed.ViewAnimations;
import unnamed.LightEffectFilter;
import unnamed.ShaderLoader;

/**
 * Besides the RectOnCamera state callbacks, the overridden handleTouch, onHorizontalSwipe,
 * onVerticalSwipe, onZoomScroll and onAutoFocus bring touch, swipe, zoom and focus events into the
 * camera. getResultClass, getBackTargetClass, getSettingsTargetClass and getPreviewActivity return
 * null in this class and name the screens that the delivery, preview and settings paths open, so a
 * subclass that reaches those paths supplies them.
 */
public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.CameraStateListener {

    /**
     * Passed as the brightness argument of every FilterConfig built here and to
     * effectRenderer.setEffectLevel in applyRendererParams; setOverlayStyle puts it back to 0.5
     * before each renderer refresh.
     */
    public float brightness = 0.5f;

    /**
     * Per-shot list, filled in step with frameBuffers: each picture callback appends the
     * beautyEnabled value current at that moment.
     */
    protected List<Boolean> selectedFlags = new ArrayList<Boolean>();

    /**
     * Per-shot list: the currentFilter in use when each picture was taken, appended by the picture
     * callbacks and cleared with the other shot lists.
     */
    protected List<FilterType> filterTypes = new ArrayList<FilterType>();

    public ImageView beautyToggleButton;

    /**
     * Non-null only for the normal fisheye style; setLensMode keeps it and effectRenderer from
     * both being set, and setAspectMode clears both. A non-null value makes message 25700 run a
     * filter over the captured image.
     */
    public FisheyeFilter fisheyeFilter;

    /**
     * Built once by setLensMode for non-normal fisheye styles and reused until setLensMode picks
     * the normal style or setAspectMode clears it; applyRendererParams pushes filterMatrix,
     * flipHorizontal and brightness into it.
     */
    public FilterConfig effectRenderer;

    /**
     * Created in initViews with the renderer and settings store; most methods reach the device
     * camera through its camera field, which is null until onResume opens it and again after
     * onPause releases it.
     */
    public CameraController cameraController;

    public ImageView flashImageView;

    public ImageView thumbView;

    /**
     * The decoded capture: acceptFrame sets it on the worker thread, the 25700 and 25443 steps
     * read it, and the failure, cancel and resume paths recycle it or drop the reference.
     */
    public Bitmap capturedBitmap;

    public boolean buttonsEnabled = true;

    /**
     * Tracks the preview layout picked by cycleCaptureStep: 1 after the 3:4 layout, 2 after
     * square, 0 after full screen. The same value travels to the result screen as an intent extra.
     */
    public int cameraId = 0;

    /**
     * Mirror level 0 to 5 set through setOrientation; 0 means no mirror effect. A nonzero level
     * makes message 25700 apply an EffectParams filter to the captured image.
     */
    public int effectLevel = 0;

    /**
     * Loaded from BeautyPreferences.isFrontFacing; it selects EffectParams mode 0 or 1 for the
     * captured image and flip 0 or 1 for the mirror preview in onResume.
     */
    public boolean flashToggle = false;

    /**
     * Set in onCreate when the launching intent carries the decoded action; message 25186 then
     * writes the picture out and returns it with setResult instead of opening the result screen.
     */
    public boolean saveResult = false;

    public boolean flipHorizontal = false;

    /**
     * Raw JPEG bytes, one entry per picture callback. The 22359 worker decodes them in order; they
     * are cleared before a new sequence, after a successful decode and in onPause.
     */
    protected List<byte[]> frameBuffers = new ArrayList<byte[]>();

    /**
     * Per-shot frontFacing values; the only place that empties this list is the successful end of
     * the 22359 worker.
     */
    public List<Boolean> frameFlags = new ArrayList<Boolean>();

    /**
     * Fill colour as three 0..255 channels, set to all 0 or all 255 by setOverlayStyle; the same
     * array object is handed to FilterConfig and setFilterMatrix.
     */
    public float[] filterMatrix = new float[3];

    /**
     * Where the picture goes when saveResult is set; read from the launch intent's extras in
     * onCreate and used by message 25186.
     */
    public Uri outputUri;

    /**
     * Countdown ring shown between shots when shotInterval is nonzero; its onTimerOver listener
     * calls restartPreview, which takes the next picture.
     */
    public CircleTimer circleTimer;

    /**
     * Seconds between shots of one sequence: 0, 2 or 4, cycled by the timer button in the border
     * popup. With 0 the shutter is re-enabled right after each shot.
     */
    protected float shotInterval = 0;

    public FrameLayout bottomFrame;

    /**
     * Self-timer length in seconds, cycled 0 → 3 → 5 → 7 → 0 by SelfTimerClickListener and
     * persisted as the filter index; startCountdown turns it into milliseconds.
     */
    protected int selfTimerSeconds = 0;

    /**
     * True from restartTemplate or reloadPreview until the sequence ends in 25186, 22873 or
     * 24672/24929, or onResume resets it. While true, a new start keeps the shots already taken.
     */
    protected boolean capturing = false;

    /**
     * Layout of the current cell template. initViews creates it; configure and setup size it, and
     * getCellCount gives restartTemplate the number of shots.
     */
    protected CameraConfig cameraConfig;

    /**
     * Per-shot list: the flashEnabled (light effect) value appended at each picture callback.
     */
    protected List<Boolean> checkedStates = new ArrayList<Boolean>();

    protected int aspectRatioMode;


    /**
     * Bound to the view with id dv in initViews; opens the layout, timer and flash popup anchored
     * to the clicked view.
     */
    class BorderClickListener implements View.OnClickListener {

        private BorderClickListener() {
        }

        @Override
        public void onClick(View view) {
            showBorderPopupWindow(view);
        }

    }


    /**
     * Bound to the view with id dz; slides view ec back in and drops the current effect panels
     * through resetEffects.
     */
    class CaptureClickListener implements View.OnClickListener {

        private CaptureClickListener() {
        }

        @Override
        public void onClick(View arg0) {
            resetEffects();
        }

    }


    /**
     * Bound to the view with id ob; closes the screen.
     */
    class RefreshClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            finishActivity();
        }

    }


    /**
     * Bound to the view with id pq; switches view xx between shown and hidden and swaps the
     * overlay icon to match.
     */
    class OverlayImageClickListener implements View.OnClickListener {

        private OverlayImageClickListener() {
        }

        @Override
        public void onClick(View v) {
            int visible = findViewById(R.id.xx).getVisibility();
            // View.VISIBLE is 0 while INVISIBLE and GONE are positive, so this test means view xx
            // is hidden: showing it sets the overlay to drawable lk, hiding it restores
            // emptyStateIcon.
            if (visible > 0) {
                findViewById(R.id.xx).setVisibility(View.VISIBLE);
                overlayImageView.setImageBitmap(BitmapLoader.decodeResource(getApplication().getResources(), R.drawable.lk));
            } else {
                findViewById(R.id.xx).setVisibility(View.GONE);
                overlayImageView.setImageBitmap(emptyStateIcon);
            }
        }

    }


    class SettingsClickListener implements View.OnClickListener {

        private SettingsClickListener() {
        }

        @Override
        public void onClick(View arg0) {
            // The target class comes from getSettingsTargetClass, which a subclass provides.
            Intent intent = new Intent(TemplateCameraActivity.this, getSettingsTargetClass());
            startActivity(intent);
        }

    }


    /**
     * Bound to the view with id dq; returns the bottom area to its plain state after the
     * onPreviewReset hook, releasing the active effect and camera overlay and dropping the bar
     * references.
     */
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


    /**
     * Created with the no-argument Handler constructor while the activity is built, so every
     * branch runs on the main thread. Normal flow: a picture callback posts 22616 for the next
     * shot or 22359 after the last; 22359 decodes on a worker and posts 25700 or 24672; 25700
     * optionally filters and posts 25443; 25443 rotates and stores and posts 25186; 25186
     * delivers. 24672 is the failure path, while 24929, 22873 and 22102 are further cleanup
     * branches.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Filtering step. It runs only when a mirror level, an effect renderer or a fisheye
            // filter is active, and the chain then holds a single filter picked in that order;
            // otherwise the image goes straight to 25443.
            if (msg.what == 25700) {
                if (effectLevel != 0 || effectRenderer != null || fisheyeFilter != null) {
                    ArrayList<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
                    FilterChain chain = new FilterChain(filters);
                    if (effectLevel != 0) {
                        // The mode follows flashToggle, 0 when false and 1 when true, the same
                        // split onResume uses for the preview's flip.
                        EffectParams params = new EffectParams(unnamed.StringDecoder.decode(""),
                                unnamed.StringDecoder.decode(""), effectLevel);
                        if (!flashToggle) {
                            params.setMode(0);
                        } else {
                            params.setMode(1);
                        }
                        chain.addFilter(params);
                    } else {
                        // effectRenderer wins over fisheyeFilter when both are set. A fresh
                        // FilterConfig is built from the current flipHorizontal, filterMatrix and
                        // brightness rather than reusing the preview renderer.
                        FilterConfig config = null;
                        if (effectRenderer != null) {
                            config = new FilterConfig(unnamed.StringDecoder.decode(""),
                                    1.0f, flipHorizontal, filterMatrix, true, false, 0.5f, brightness, 5f);
                        } else if (fisheyeFilter != null) {
                            config = new FilterConfig("");
                        }
                        chain.addFilter(config);
                    }
                    // 通过滤镜工厂中的方法来生成图片
                    FilterFactory.applyFilters(capturedBitmap, chain, new ResultCallback() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            // The callback does not keep the bitmap it is handed; the 25443 step
                            // goes on with capturedBitmap.
                            messageHandler.sendEmptyMessage(25443);
                        }
                    });
                } else {
                    messageHandler.sendEmptyMessage(25443);
                }
            } else if (msg.what == 25443) {
                // A bitmap that has been recycled or cleared in the meantime sends the sequence to
                // the 24672 failure path.
                if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
                    showCapturedBitmap(capturedBitmap);
                } else {
                    messageHandler.sendEmptyMessage(24672);
                }
            } else if (msg.what == 24672) {
                // Failure path: restores the normal camera UI, frees the decoded image, shows
                // bottomFrame again unless the capture mode is 1, re-enables the buttons and
                // clears capturing so a new sequence can begin.
                releaseResources();
                recycleBitmap(capturedBitmap);
                if (cameraConfig.getCaptureMode() != 1) {
                    bottomFrame.setVisibility(View.VISIBLE);
                }
                enableButtons();
                capturing = false;
                Toast.makeText(TemplateCameraActivity.this.getApplication(),
                		unnamed.StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            } else if (msg.what == 24929) {
                // Same cleanup as 24672, with a toast before and another after the controls are
                // re-enabled.
                releaseResources();
                recycleBitmap(capturedBitmap);
                Toast.makeText(TemplateCameraActivity.this.getApplication(),
                		unnamed.StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                if (cameraConfig.getCaptureMode() != 1) {
                    bottomFrame.setVisibility(View.VISIBLE);
                }
                enableButtons();
                capturing = false;
                Toast.makeText(TemplateCameraActivity.this.getApplication(),
                		unnamed.StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            } else if (msg.what == 25186) {
                // Delivery step. finishCapture runs and capturing is cleared first, then the
                // per-shot lists are emptied; what follows depends on saveResult.
                cameraController.finishCapture();
                capturing = false;
                Log.i(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("") + Runtime.getRuntime().totalMemory()
                        + unnamed.StringDecoder.decode("") + Debug.getNativeHeapAllocatedSize() / 1024);
                filterTypes.clear();
                checkedStates.clear();
                selectedFlags.clear();
                if (!saveResult) {
                    recycleBitmap(capturedBitmap);
                    releaseResources();
                    // The result screen gets the layout step, the BitmapStore key under two extra
                    // names and the preview activity's class name. Request code 4097 lets
                    // onActivityResult close this screen when the result screen returns RESULT_OK.
                    Intent intent = new Intent(TemplateCameraActivity.this, getResultClass());
                    intent.putExtra(unnamed.StringDecoder.decode(""), cameraId);
                    intent.putExtra(unnamed.StringDecoder.decode(""), getKeyString());
                    intent.putExtra(unnamed.StringDecoder.decode(""), getKeyString());
                    intent.putExtra(unnamed.StringDecoder.decode(""), getPreviewActivity().getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, 4097);
                } else {
                    // Reads back the bitmap filed under the key getKeyString returns;
                    // showCapturedBitmap passed it to BitmapStore.store just before posting this
                    // message.
                    Bitmap bitmap = BitmapStore.get(getKeyString());
                    if (outputUri != null) {
                        // Asks FilePathResolver for a filesystem path for outputUri; any file
                        // already there is deleted and the picture is written as JPEG at quality
                        // 90.
                        String filePath = FilePathResolver.getPath(getApplicationContext(), outputUri);
                        // a path the resolver cannot give ("" or null) fails to open below
                        File file = new File(filePath == null ? "" : filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90,
                                    fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            // only a written picture is handed back; else the result stays cancelled
                            Intent intent = new Intent();
                            intent.setData(outputUri);
                            setResult(Activity.RESULT_OK, intent);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without an output Uri the image goes to a PNG under the external DCIM
                        // folder; RESULT_OK with the file's Uri is set only when that write
                        // returned a file.
                        File savedFile = saveBitmapToFile(unnamed.StringDecoder.decode(""), bitmap);
                        if (savedFile != null) {
                            Intent intent = new Intent();
                            intent.setData(Uri.fromFile(savedFile));
                            setResult(Activity.RESULT_OK, intent);
                        }
                    }
                    // Both save paths finish the screen whether or not the write succeeded; the
                    // result stays cancelled when it failed.
                    releaseResources();
                    finish();
                }
            } else if (msg.what == 22359) {
                // Last shot taken: the circle countdown is stopped and hidden, then all buffered
                // frames are decoded on a new worker thread, which reports back only by posting
                // messages to this handler.
                hideCircleTimer();
                circleTimer.setVisibility(View.INVISIBLE);
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String memory = unnamed.StringDecoder.decode("")
                                + Runtime
                                .getRuntime().totalMemory()
                                + unnamed.StringDecoder.decode("")
                                + Debug.getNativeHeapAllocatedSize() / 1024;
                        Log.i(unnamed.StringDecoder.decode(""), memory);
                        int size = frameBuffers.size();
                        boolean isSuccess = true;
                        int index = 0;
                        // acceptFrame gets a 1-based index and replaces capturedBitmap on each
                        // success, so after the loop capturedBitmap holds the last frame; the
                        // first frame that fails to decode stops the loop and leads to 24672.
                        for (; index < size; index++) {
                            isSuccess = acceptFrame(frameBuffers.get(index), index + 1);
                            if (!isSuccess) {
                                break;
                            }
                        }

                        // On success every per-shot list, including frameFlags, is emptied before
                        // filtering starts.
                        if (isSuccess) {
                            frameFlags.clear();
                            frameBuffers.clear();
                            filterTypes.clear();
                            checkedStates.clear();
                            selectedFlags.clear();
                            messageHandler.sendEmptyMessage(25700);
                        } else {
                            messageHandler.sendEmptyMessage(24672);
                        }
                    }
                };
                Thread frameThread = new Thread(myRunnable);
                frameThread.start();
            } else if (msg.what == 22873) {
                // Cancel branch: ends the capture, drops the capturedBitmap reference without
                // recycling it, empties three per-shot lists, restores the UI, re-enables the
                // buttons and requests a garbage collection.
                cameraController.finishCapture();
                capturing = false;
                Log.i(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("")
                        + Runtime.getRuntime().totalMemory()
                        + unnamed.StringDecoder.decode("")
                        + Debug.getNativeHeapAllocatedSize() / 1024);
                capturedBitmap = null;
                filterTypes.clear();
                checkedStates.clear();
                selectedFlags.clear();
                releaseResources();
                enableButtons();
                System.gc();
            } else if (msg.what == 22102) {
                // Frees the decoded image, shows a toast and restores the camera UI, without
                // touching capturing or the buttons.
                recycleBitmap(capturedBitmap);
                Toast.makeText(TemplateCameraActivity.this.getApplication(),
                		unnamed.StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                releaseResources();
            } else if (msg.what == 22616) {
                // Between shots: restarts the preview that the picture stopped. With no interval
                // the shutter (ej) and view q_ are enabled at once; an interval of 2 runs a
                // 2-second ring, any other nonzero value a 4-second one, and the shutter stays
                // disabled until onTimerOver takes the next picture.
                try {
                    cameraController.camera.startPreview();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                validateShotIndex();
                if (shotInterval == 0) {
                    buttonsEnabled = true;
                    findViewById(R.id.q_).setEnabled(true);
                    findViewById(R.id.ej).setEnabled(true);
                } else {
                    if (shotInterval == 2) {
                        circleTimer.startCountdown(2.0f);
                    } else {
                        circleTimer.startCountdown(4.0f);
                    }
                    findViewById(R.id.ej).setEnabled(false);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * One label per effect, added in the static block in the same order as the two effect lists
     * below.
     */
    private static List<String> wbLabels = new ArrayList<>();

    /**
     * Indexed by the position clicked in filterList; buildItemList adds seven items, matching the
     * seven entries the static block adds here.
     */
    private static List<CameraView.Effect> cameraEffects = new ArrayList<>();

    /**
     * Same positions as cameraEffects, for the second preview view, so both views get the effect
     * chosen in the list.
     */
    private static List<CameraView1.CameraViewAltType> cameraView1Effects = new ArrayList<>();

    public Bitmap filteredBitmap;

    public Bitmap focusIconOff;

    public Bitmap flashOffIcon;

    /**
     * The preview container (id po); computeLayoutSizes and the three layout methods resize it.
     */
    private RelativeLayout previewLayout;

    public Bitmap selfTimer3sIcon;

    public Bitmap autoFocusOnIcon;

    View wbButtonAuto;

    public MyImageView gridToggleView;

    public Bitmap flashIconBitmap;

    /**
     * Preview size in pixels, set by computeLayoutSizes and the layout methods. setLensMode sizes
     * the renderer's bitmap from it, and setOrientation and updateLayoutMargins use it with
     * aspectRatio.
     */
    private int previewWidth;

    /**
     * Adapter behind the layout grid in the border popup; dismissPopups releases it.
     */
    public CaptureInfo gridAdapter;

    public Bitmap flashUnsupportedIcon;

    private String cacheDirPath;

    public Bitmap selfTimer7sIcon;

    public Bitmap flashOnBitmap;

    View wbButtonTungsten;

    public Bitmap beautyOnImage;

    /**
     * Bottom panel (id xj) that holds effectContainer; resetCameraState hides it and the setup and
     * restore methods show it again.
     */
    protected FrameLayout bottomPanel;

    /**
     * Screen size from DimensionUtils, read once in initViews.
     */
    public int screenWidth;

    public Bitmap lightBitmap;

    public Bitmap emptyStateIcon;

    private Bitmap gridIcon;

    public Bitmap timer2sIcon;

    public SettingsStore cameraHelper;

    public Bitmap lockIcon;

    /**
     * Snapshot taken by showSettingsPopup; the white-balance, ISO and exposure setup read
     * capabilities from it, while every change goes through a fresh getParameters call.
     */
    Camera.Parameters cameraParams;

    private int previewHeight;

    public ImageView bgImageView;

    /**
     * A quarter of the screen height, set by computeLayoutSizes; the content area above it gets
     * the other three quarters.
     */
    protected int bottomPanelHeight;

    /**
     * Cell layout of the current template; saved through BeautyPreferences and passed to
     * cameraConfig.configure.
     */
    public CameraConfig.CameraMode cameraMode;

    private Bitmap placeholderBitmap;

    public Bitmap selfTimerOffIcon;

    View wbButtonCloudy;

    /**
     * Mirror-level bar shown in effectContainer by setupCameraView; the reset paths drop the
     * reference when the container is cleared.
     */
    protected BottomBarView bottomBar;

    /**
     * Effect panel in effectContainer; every reset path releases it before dropping it.
     */
    protected OverlayEffect activeEffect;

    protected FilterType currentFilter;

    public Bitmap flashOnBitmap2;

    View wbButtonDaylight;

    public Bitmap borderBitmap;

    /**
     * Overlay bar that reset paths release; the end of a reveal animation in animateView releases
     * it as well.
     */
    public FilterBarView cameraOverlay;

    private MyImageView backgroundImage;

    public Bitmap frontBitmap;

    public int screenHeight;

    public boolean flashEnabled;

    private Bitmap backBitmap;

    /**
     * Saved fisheye style, restored in setupFisheyeView and updated with each choice on the style
     * bar.
     */
    public FisheyeStyleBar.FisheyeStyle fisheyeStyle;

    public Bitmap alternateBitmap;

    public CameraRenderer cameraRenderer;

    public Bitmap cameraBitmap;

    public Bitmap selfTimer5sIcon;

    public Bitmap autoFocusOffIcon;

    /**
     * initPaths sets it to a cache directory path; takePicture resets it to the empty string and
     * then compares it with a decoded mode to choose how to shoot.
     */
    private String pendingMode;

    public Bitmap flashAutoIcon;

    public Bitmap timerOffIcon;

    private Bitmap glowBitmap;

    public Bitmap colorBitmap;

    public Bitmap grainBitmap;

    View wbButtonIncandescent;

    public Bitmap flatBitmap;

    /**
     * Fisheye style bar shown by setupFisheyeView; other panels drop it when they take over
     * effectContainer.
     */
    protected FisheyeStyleBar activeOverlay;

    private Bitmap closeIcon;

    public Bitmap timer4sIcon;

    /**
     * Container (id xi) for whichever effect bar is active; each setup method empties it before
     * adding its own bar.
     */
    protected FrameLayout effectContainer;

    /**
     * Pictures taken so far in the current sequence, compared with shotCount in each picture
     * callback.
     */
    protected int captureCount = 0;

    /**
     * Set in onDestroy so a pending tryCapture poll stops instead of rescheduling itself.
     */
    public boolean captureCancelled = false;

    /**
     * Exposure slider position 0..100, where 50 means no compensation; setExposureLevel gets it
     * divided by 100.
     */
    int exposureSeekProgress = 20;

    /**
     * Backing list of filterChain; applyEffect clears it and wraps it in a new FilterChain on
     * every rebuild.
     */
    public List<GPUImageFilter> chainFilters = new ArrayList<>();

    public FilterChain filterChain = new FilterChain(chainFilters);

    int bitmapCount = 0;

    /**
     * Continuous autofocus switch from CAFListener; while true, taps neither focus nor show the
     * zoom panel.
     */
    public boolean continuousFocus = false;

    /**
     * Beauty switch; applyEffect adds the beauty filter and parameters only while it is true, and
     * each shot records it.
     */
    public boolean beautyEnabled = false;

    public boolean landscapeMode = false;

    /**
     * Current aspect mode; setAspectMode sets it and sets aspectRatio to match, and applyEffect
     * and onResume branch on it.
     */
    public FrameListProvider.AspectMode aspectMode = FrameListProvider.AspectMode.RECTANGLE;

    public boolean hasFocusMode = false;

    /**
     * Last aspect mode the effect panels were built for; the setup methods bring it back in line
     * with aspectMode.
     */
    private FrameListProvider.AspectMode previewAspect = FrameListProvider.AspectMode.RECTANGLE;

    /**
     * Number of pictures in one sequence; restartTemplate takes it from the cell count,
     * reloadPreview from getCameraId, and onResume resets it to 1.
     */
    protected int shotCount = 1;

    private int zoomLevel = 0;

    private int exposureLevel = 0;

    private int sensorOrientation = 0;

    private int sideMargin = 0;

    private int frameRateLimit = 30;

    /**
     * Scroll distance gathered by onZoomScroll since the last zoom step; reset to 0 each time a
     * step fires.
     */
    private double accumulatedScroll = 0.0;

    /**
     * Inverse of scaleMatrix, reused by toFocusRect to map a touch back into camera area
     * coordinates.
     */
    private Matrix transformMatrix = new Matrix();

    /**
     * Preview height divided by width, e.g. 1.3333 for 3:4 and 1.7778 for full screen;
     * updateLayoutMargins divides the preview height by it to get the matching width.
     */
    public float aspectRatio = 1.3333334F;

    int rightMargin = 0;

    protected boolean animating = false;

    public boolean optionEnabled = false;

    /**
     * Set in onResume when the device reports two or more cameras.
     */
    private boolean hasTwoCameras = false;

    /**
     * Tap-to-focus switch; CAFListener turns it off while continuous focus is on.
     */
    public boolean autoFocusAvailable = true;

    /**
     * Marker in the flattened camera parameters chosen by parseTemplate.
     */
    private String delimiter = null;

    private int flashMode = 0;

    /**
     * Which preview view is visible: true for the first (ea), false for the second (eq).
     * toggleCameraView flips it and CAFListener picks its camera from it.
     */
    public boolean firstViewShown = true;

    /**
     * Items for the effect list, filled by buildItemList in the same order as the static effect
     * lists.
     */
    private List itemList = new ArrayList<>();


    /**
     * Resolves two cache folders through FileHelper under the same decoded folder name with
     * different decoded sub-names; called at each onResume.
     */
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


    /**
     * Used by onResume when an Exception ends the resume steps.
     */
    private void closeActivity() {
        finish();
    }


    /**
     * Hides the zoom panel (ep) and shows controlsLayout again 2.5 s after the last zoom change or
     * touch. Every call removes the pending runnable before posting a new one, so only the latest
     * schedule fires; onResume creates the instance used by handleTouch and the zoom bar.
     */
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
                // Sends message 1 to its own handler so the hiding happens in handleMessage.
                handler.obtainMessage(1).sendToTarget();
            }
        };

        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // Nothing is hidden unless the zoom bar exists.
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
        // Each group adds one entry to all three lists, keeping the same position for an effect in
        // each.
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


    /**
     * Replaces whatever panel is in effectContainer with a fisheye style bar, restores the saved
     * style through setLensMode and saves each new choice. The bar takes the full width and half
     * the bottom panel height, centred vertically.
     */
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

        // Records that the panels now match the current aspect mode.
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

        // -1 is MATCH_PARENT, so the bar fills the container's width.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(-1, DimensionUtils.dpToPx(getApplicationContext(), bottomPanelHeight / 2));
        param.gravity = Gravity.CENTER_VERTICAL;

        // The indexOfChild check keeps the bar from being added twice.
        if (effectContainer.indexOfChild(activeOverlay) < 0) {
            effectContainer.addView(activeOverlay, param);
        }
    }


    /**
     * Requires cameraParams, which showSettingsPopup sets just before. With no list or only one
     * white-balance value both containers en and b2 are hidden. Otherwise each button is looked up
     * and bound the first time its decoded mode is supported; later popups find the field already
     * set and leave it as it is.
     */
    private void bindWhiteBalanceButtons(View view) {
        if (cameraParams.getSupportedWhiteBalance() == null || cameraParams.getSupportedWhiteBalance().size() <= 1) {
            View wbContainer1 = view.findViewById(R.id.en);
            wbContainer1.setVisibility(View.GONE);
            View wbContainer2 = view.findViewById(R.id.b2);
            wbContainer2.setVisibility(View.GONE);
            return;
        }

        // Each button shows only when its decoded white-balance mode is in the supported list; a
        // click marks it selected and sends that mode to the camera.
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


    /**
     * Decodes the icon set from raw resources once, through initData in onCreate; recycleBitmaps
     * frees these fields in onDestroy. The last four come through BitmapLoader.load instead of
     * decodeTemplateBitmap.
     */
    private void loadIcons() {
        timerOffIcon = decodeTemplateBitmap(R.drawable.lc);
        timer2sIcon = decodeTemplateBitmap(R.drawable.le);
        timer4sIcon = decodeTemplateBitmap(R.drawable.lb);
        flashOnBitmap2 = decodeTemplateBitmap(R.drawable.l7);
        cameraBitmap = decodeTemplateBitmap(R.drawable.l8);
        flashAutoIcon = decodeTemplateBitmap(R.drawable.s4);
        flashUnsupportedIcon = decodeTemplateBitmap(R.drawable.s_);
        flashOffIcon = decodeTemplateBitmap(R.drawable.s6);
        colorBitmap = decodeTemplateBitmap(R.drawable.sb);
        borderBitmap = decodeTemplateBitmap(R.drawable.s8);
        lockIcon = decodeTemplateBitmap(R.drawable.s9);
        selfTimerOffIcon = decodeTemplateBitmap(R.drawable.ko);
        selfTimer3sIcon = decodeTemplateBitmap(R.drawable.kx);
        selfTimer5sIcon = decodeTemplateBitmap(R.drawable.kr);
        selfTimer7sIcon = decodeTemplateBitmap(R.drawable.ku);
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


    /**
     * Dark-background variant of the shutter-area icons: white shutter tint, preview icon ba,
     * random-template icon c5, and the close icon b9, shown only when no filter is selected.
     * loadFilterBitmaps is the light counterpart.
     */
    private void loadFilterIcons() {
        this.shutterButton.setColorFilter(Color.WHITE);
        this.previewIcon.setImageBitmap(BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.ba));
        this.randomTemplateIcon.setImageBitmap(BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.c5));
        this.closeIcon = this.decodeTemplateBitmap(R.drawable.b9);
        if (this.currentFilter == FilterType.NOFILTER) {
            this.noFilterPreview.setImageBitmap(this.closeIcon);
        }
    }


    /**
     * Starts a capture sequence when handleTouch finds isCameraOpened false. Per-shot state is
     * reset only when no sequence is running, and here shotCount comes from
     * cameraConfig.getCameraId. With more than one shot the overlay and effect are released first;
     * then the shutter buttons are disabled and the self-timer starts.
     */
    private void reloadPreview() {
        resetCameraState();

        if (!capturing) {
            frameBuffers.clear();
            filterTypes.clear();
            checkedStates.clear();
            selectedFlags.clear();
            captureCount = 0;
            shotCount = cameraConfig.getCameraId();
        }

        // Multi-shot sequences run without the camera overlay and effect panel.
        if (shotCount > 1 && cameraOverlay != null) {
            cameraOverlay.release();
            cameraOverlay = null;
        }

        if (shotCount > 1 && activeEffect != null) {
            activeEffect.release();
            activeEffect = null;
        }

        // Marks the sequence as started so a second start keeps the shots already taken.
        capturing = true;

        disableShutterButtons();
        startCountdown();
    }


    /**
     * Bound to the view with id ed; applies a random template.
     */
    class ActionClickListener implements View.OnClickListener {
        private ActionClickListener() {
        }

        @Override
        public void onClick(View v) {
            applyRandomTemplate();
        }
    }


    /**
     * Bound to the view with id eg; opens the preview screen.
     */
    class PreviewClickListener implements View.OnClickListener {
        private PreviewClickListener() {
        }

        @Override
        public void onClick(View view) {
            startResultActivity();
        }
    }


    /**
     * Seven items, all with icon ct and decoded labels; their positions line up with the seven
     * entries of the static effect lists.
     */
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


    /**
     * Full-screen step of cycleCaptureStep. setPreviewMode runs setAspectMode(FULLSCREEN), which
     * sets aspectRatio to 1.7778 and clears the template decor.
     */
    private void layoutFullscreenPreview() {
        backgroundImage.setImageBitmap(placeholderBitmap);
        loadFilterIcons();
        updateFilterIcons();
        setPreviewMode(FrameListProvider.AspectMode.FULLSCREEN);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        previewWidth = screenWidth;
        // 16:9 preview
        previewHeight = (int) ((float) previewWidth * 1.7777778F);
        // Width is the screen width and height width × 16/9, e.g. 1080 gives 1920.
        layoutParams.height = previewHeight;
        layoutParams.width = previewWidth;
        previewLayout.setLayoutParams(layoutParams);

        // The camera controller gets the screen size and the 16:9 ratio as its preview size.
        cameraRenderer.setScaleType(CameraRenderer.ScaleType.CENTER_CROP);
        cameraController.setPreviewSize(screenWidth, screenHeight, 1.777F);
    }


    /**
     * Reads the persisted choices back; onResume calls it after the camera opens. selfTimerSeconds
     * comes from getFilterIndex, the same slot SelfTimerClickListener writes with setFilterIndex.
     */
    private void loadSettings() {
        animating = false;
        cameraMode = BeautyPreferences.getCameraMode();
        currentFilter = BeautyPreferences.getFilterType();
        aspectMode = BeautyPreferences.getAspectMode();
        landscapeMode = BeautyPreferences.isLandscapeMode();
        aspectRatio = BeautyPreferences.getAspectRatio();
        effectLevel = BeautyPreferences.getEffectLevel();
        flashToggle = BeautyPreferences.isFrontFacing();
        selfTimerSeconds = BeautyPreferences.getFilterIndex();
        fisheyeStyle = BeautyPreferences.getFisheyeStyle();
        flashEnabled = BeautyPreferences.isFlashEnabled();
        beautyEnabled = BeautyPreferences.isBeautyEnabled();
    }


    /**
     * Dark-background icon set: view xw gets a translucent background and the thumbnail (fm) gets
     * the icon for the current timer step. With 0 it shows selfTimer3sIcon, 3 shows
     * selfTimer5sIcon, 5 shows selfTimer7sIcon and 7 shows selfTimerOffIcon.
     */
    private void updateFilterIcons() {
        backgroundView.setBackgroundColor(-1725684443);
        selfTimer3sIcon = BitmapLoader.load(getApplication().getResources(), R.drawable.ko);
        selfTimerOffIcon = BitmapLoader.load(getApplication().getResources(), R.drawable.ko);
        selfTimer5sIcon = BitmapLoader.load(getApplication().getResources(), R.drawable.kr);
        selfTimer7sIcon = BitmapLoader.load(getApplication().getResources(), R.drawable.ku);

        MyImageView imageViewToSet;
        Bitmap bitmapToSet;

        if (selfTimerSeconds == 0) {
            imageViewToSet = thumbnailButton;
            bitmapToSet = selfTimer3sIcon;
        } else if (selfTimerSeconds == 3) {
            imageViewToSet = thumbnailButton;
            bitmapToSet = selfTimer5sIcon;
        } else if (selfTimerSeconds == 5) {
            imageViewToSet = thumbnailButton;
            bitmapToSet = selfTimer7sIcon;
        } else {
            if (selfTimerSeconds == 7) {
                imageViewToSet = thumbnailButton;
                bitmapToSet = selfTimerOffIcon;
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
        // setScale(-1, 1) followed by postTranslate(width) maps x to width - x, so in a
        // 1000-pixel-wide image x = 0 lands at 1000 and x = 1000 at 0, keeping every pixel inside
        // the new bitmap.
        matrix.setScale(-1.0F, 1.0F);
        matrix.postTranslate(bitmap.getWidth(), 0.0F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * Height left for content: three bottom-panel heights, set by computeLayoutSizes.
     */
    private int availableHeight;

    /**
     * Shutter image (id ej); the two icon-set methods tint it white or black.
     */
    private ImageView shutterButton;

    private ImageView noFilterPreview;

    private MyImageView previewIcon;

    private MyImageView randomTemplateIcon;

    /**
     * Position of the current filter in the 15-entry array of cycleFilter, always 0..14.
     */
    protected int styleIndex = 0;

    /**
     * Decoded once in initViews and recycled in onPause.
     */
    public Bitmap cachedBitmap;

    private LinearLayout shutterBar;

    private int savedPanelHeight;

    /**
     * 120 dp in pixels; onPreviewTouch ignores touches above this line, or above half of it when
     * pq is hidden.
     */
    private int thumbnailSizePx;

    /**
     * Built on the first beauty enable with strength 16.5 and ratio 1.5, then kept for later
     * toggles.
     */
    public BeautyParams beautyParams;

    /**
     * Runs delayed UI updates such as restoring the exposure slider's alpha.
     */
    public Handler uiHandler = new Handler();

    /**
     * ISO values split out of the flattened camera parameters by parseTemplate.
     */
    private String[] isoValues = null;

    public  Button isoButton0, isoButton5, isoButton6, isoButton3, isoButton2, isoButton1, isoButton4;

    /**
     * Name of the camera parameter that the ISO buttons write, set by parseTemplate.
     */
    public String cameraParamKey = null;

    /**
     * Gates the ISO row in setupIsoButtons.
     */
    private Boolean hasParts = false;


    /**
     * Must run after showSettingsPopup has set flattenedParams, since parseTemplate reads it
     * first. When hasParts is set the ISO row au is shown, and each button appears only if
     * findShortestMatch finds a value for its decoded pattern; a click writes that value under
     * cameraParamKey and marks the button selected. Otherwise container e7 is hidden.
     */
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
                isoButton1 = view.findViewById(R.id.am);
                isoButton1.setVisibility(View.VISIBLE);
                isoButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue1);
                        setSelectedISO(isoButton1);
                    }
                });
            }
            final String isoValue2 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue2 != null) {
                isoButton2 = view.findViewById(R.id.ao);
                isoButton2.setVisibility(View.VISIBLE);
                isoButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue2);
                        setSelectedISO(isoButton2);
                    }
                });
            }
            final String isoValue3 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue3 != null) {
                isoButton3 = view.findViewById(R.id.aq);
                isoButton3.setVisibility(View.VISIBLE);
                isoButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue3);
                        setSelectedISO(isoButton3);
                    }
                });
            }
            final String isoValue4 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue4 != null) {
                isoButton4 = view.findViewById(R.id.ar);
                isoButton4.setVisibility(View.VISIBLE);
                isoButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue4);
                        setSelectedISO(isoButton4);
                    }
                });
            }
            final String isoValue5 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue5 != null) {
                isoButton5 = view.findViewById(R.id.an);
                isoButton5.setVisibility(View.VISIBLE);
                isoButton5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue5);
                        setSelectedISO(isoButton5);
                    }
                });
            }
            final String isoValue6 = findShortestMatch(isoValues, StringDecoder.decode(""));
            if (isoValue6 != null) {
                isoButton6 = view.findViewById(R.id.ap);
                isoButton6.setVisibility(View.VISIBLE);
                isoButton6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCameraParameter(cameraParamKey, isoValue6);
                        setSelectedISO(isoButton6);
                    }
                });
            }
        } else {
            view.findViewById(R.id.e7).setVisibility(View.GONE);
        }
    }


    /**
     * The normal fisheye style uses FisheyeFilter alone; every other style uses effectRenderer,
     * built only once with a fully transparent ARGB bitmap of the preview size.
     * Bitmap.createBitmap rejects zero sizes, so previewWidth and previewHeight must be set first,
     * which computeLayoutSizes does in onCreate. applyEffect then queues a rebuild of the preview
     * chain.
     */
    private void setLensMode(FisheyeStyleBar.FisheyeStyle fisheyeStyle) {
        if (fisheyeStyle == FisheyeStyleBar.FisheyeStyle.FISHEYE_NORMAL) {
            if (effectRenderer != null) effectRenderer = null;
            fisheyeFilter = new FisheyeFilter();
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



    /**
     * 3:4 step of cycleCaptureStep: fits the largest 3:4 preview into the width and the content
     * height, centres it, and tells the controller the 4:3 ratio. setPreviewMode runs
     * setAspectMode(RECTANGLE).
     */
    private void layoutRectanglePreview() {
        backgroundImage.setImageBitmap(backBitmap);
        loadFilterBitmaps();
        setPreviewMode(FrameListProvider.AspectMode.RECTANGLE);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        int availWidth = screenWidth;
        int availHeight = availableHeight;
        int topMargin;

        // Fit a 3:4 preview into the available area
        if (availWidth > availHeight * 3 / 4) {
            // Wider than 3:4: the height fills the area and the width is three quarters of it,
            // centred with sideMargin; e.g. a 1600 × 1600 screen has available height 1200, giving
            // a 900 × 1200 preview and a side margin of 350.
            previewHeight = availHeight;
            previewWidth = availHeight * 3 / 4;
            sideMargin = (DimensionUtils.getScreenWidth(this) - previewWidth) / 2;
            topMargin = 0;
        } else {
            // Narrow screen: full width, 4:3 height and a centred top margin; e.g. 1080 × 2400
            // gives an area of 1800, a 1080 × 1440 preview and a top margin of 180.
            previewWidth = availWidth;
            previewHeight = availWidth * 4 / 3;
            topMargin = (availHeight - previewHeight) / 2;
        }

        lp.topMargin = topMargin;
        lp.height = previewHeight;
        lp.width = previewWidth;
        previewLayout.setLayoutParams(lp);

        cameraRenderer.setScaleType(CameraRenderer.ScaleType.CENTER_CROP);
        cameraController.setPreviewSize(previewWidth, previewHeight, 1.333f);

    }


    /**
     * Bound to the view with id p6; shows the grid (id ho) above the preview with frontBitmap on
     * the toggle icon, or hides it with filteredBitmap.
     */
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


    /**
     * Sets up the vertical exposure slider (id uv) and sizes its container to three eighths of the
     * screen height, e.g. 720 on a 1920 screen. Progress is divided by 100 before
     * setExposureLevel, which treats 0.5 as no compensation. Touch tracking swaps between two
     * drawable pairs; starting to drag posts a return to alpha 0.6 after one second, and stopping
     * sets full alpha.
     */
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
                exposureSeekProgress = progress;
                setExposureLevel(exposureSeekProgress / 100F);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekVertical.setTrackingListener(new VerticalSeekBar.TrackingListener() {
            @Override
            public void onStartTrackingTouch(final VerticalSeekBar verticalSeekBar) {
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
            public void onStopTrackingTouch(VerticalSeekBar verticalSeekBar) {
                verticalSeekBar.setThumb(getApplication().getResources().getDrawable(R.drawable.f_));
                verticalSeekBar.setProgressDrawable(getApplication().getResources().getDrawable(R.drawable.f8));
                verticalSeekBar.setAlpha(1.0f);
            }
        });
    }


    /**
     * Splits the screen height into a quarter for the shutter bar and bottom panel and three
     * quarters for the content area, e.g. 1920 gives 480 and 1440. The preview starts at full
     * width and 16:9 height, 1080 giving 1920. shutterBar and bottomPanel must already be found,
     * which initLayout does before calling this.
     */
    private void computeLayoutSizes() {
        bottomPanelHeight = DimensionUtils.getScreenHeight(this) / 4;
        availableHeight = bottomPanelHeight * 3;

        View contentContainer = findViewById(R.id.dy);
        LinearLayout.LayoutParams sizeParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();

        sizeParams.width = screenWidth;
        sizeParams.height = bottomPanelHeight * 3;

        contentContainer.setLayoutParams(sizeParams);

        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) shutterBar.getLayoutParams();

        frameParams.height = bottomPanelHeight;

        shutterBar.setLayoutParams(frameParams);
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
        // These two values bound the band in which onPreviewTouch accepts focus taps.
        thumbnailSizePx = DimensionUtils.dpToPx(this, 120.0f);
        savedPanelHeight = bottomPanelHeight;
    }


    /**
     * Steps styleIndex one place forward or back through the 15 filters, loads that filter's
     * template and refreshes the preview icon, and returns the new filter for initFilter to
     * install.
     */
    private FilterType cycleFilter(boolean forward) {
        FilterType[] filterTypeArray = {FilterType.NOFILTER, FilterType.SURI, FilterType.TAYLOR, FilterType.MONROE, FilterType.SHIRLEY, FilterType.HEPBURN, FilterType.LILIANE, FilterType.ALSA, FilterType.GARBO, FilterType.INGRID, FilterType.MIHO, FilterType.BETTY, FilterType.SOPHIA, FilterType.VIVIEN, FilterType.AUDREY};
        // Backward from 0 gives -1, which becomes 14 (AUDREY); forward from 14 gives 15, and % 15
        // turns that into 0 (NOFILTER). onResume scans the same order to restore styleIndex.
        styleIndex = forward ? styleIndex + 1 : styleIndex - 1;
        // Wrap around at both ends of the filter list
        if (styleIndex == -1) {
            styleIndex = 14;
        }

        styleIndex = styleIndex % 15;
        FilterType selectedFilter = filterTypeArray[styleIndex];
        // openTemplate loads the asset that getStyleName gives into frameDecor; a missing asset
        // leaves the decor off.
        openTemplate(getStyleName(selectedFilter));
        refreshPreview();
        return selectedFilter;
    }


    /**
     * Light-background variant of loadFilterIcons: black shutter tint, icons jb and lo, and close
     * icon j4, shown only when no filter is selected.
     */
    private void loadFilterBitmaps() {
        shutterButton.setColorFilter(Color.BLACK);
        previewIcon.setImageBitmap(BitmapLoader.decodeResource(getApplication().getResources(), R.drawable.jb));
        randomTemplateIcon.setImageBitmap(BitmapLoader.decodeResource(getApplication().getResources(), R.drawable.lo));
        closeIcon = decodeTemplateBitmap(R.drawable.j4);
        if (currentFilter == FilterType.NOFILTER) {
            noFilterPreview.setImageBitmap(closeIcon);
        }
    }

    /**
     * Camera.Parameters.flatten() output stored by showSettingsPopup for parseTemplate.
     */
    private String flattenedParams;

    public Bitmap overlayBitmap;

    /**
     * Mirror-effect parameters, rebuilt in onResume with the current level and mode 1;
     * setOrientation, setAspectMode and the mirror panel change its level, flip and facing.
     */
    public EffectParams effectParams;

    /**
     * Preview view with id ea; toFocusRect uses its size to map touches.
     */
    public CameraView previewView;

    public VignetteEffect vignetteEffect;

    private MyImageView gridButton;

    /**
     * Style filter for currentFilter, built by FilterFactory and added to the chain by
     * applyEffect.
     */
    protected GPUImageFilter gpuFilter;

    private Bitmap beautyIcon;

    protected int filterPosition = 0;

    protected int stylePosition = 0;

    /**
     * True while the front camera is active; taken per shot into frameFlags and used to negate the
     * focus rectangle's horizontal axis.
     */
    public boolean frontFacing = false;

    public boolean mirrorMode = false;


    /**
     * Bound to the view with id p_. When a scene mode other than the decoded target is active, it
     * switches to the target and updates two icons; when the target is already active it sets a
     * second decoded mode and the flat icon. Cameras that report no scene mode are left alone.
     */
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


    /**
     * Called from onDestroy. Each bitmap that is still live is recycled and every field set to
     * null, so a later call or draw finds null instead of a recycled bitmap.
     */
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
        if (selfTimerOffIcon != null) {
            if (!selfTimerOffIcon.isRecycled()) {
                selfTimerOffIcon.recycle();
            }
            selfTimerOffIcon = null;
        }
        if (selfTimer3sIcon != null) {
            if (!selfTimer3sIcon.isRecycled()) {
                selfTimer3sIcon.recycle();
            }
            selfTimer3sIcon = null;
        }
        if (selfTimer5sIcon != null) {
            if (!selfTimer5sIcon.isRecycled()) {
                selfTimer5sIcon.recycle();
            }
            selfTimer5sIcon = null;
        }
        if (selfTimer7sIcon != null) {
            if (!selfTimer7sIcon.isRecycled()) {
                selfTimer7sIcon.recycle();
            }
            selfTimer7sIcon = null;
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
        if (timer2sIcon != null) {
            if (!timer2sIcon.isRecycled()) {
                timer2sIcon.recycle();
            }
            timer2sIcon = null;
        }
        if (focusIconOff != null) {
            if (!focusIconOff.isRecycled()) {
                focusIconOff.recycle();
            }
            focusIconOff = null;
        }
        if (timer4sIcon != null) {
            if (!timer4sIcon.isRecycled()) {
                timer4sIcon.recycle();
            }
            timer4sIcon = null;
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


    /**
     * Replaces the panel in effectContainer with the mirror-level bar, applies the current level
     * to effectParams and queues a chain rebuild; bar clicks call toggleFlash or setOrientation.
     */
    private void setupCameraView() {
        bottomPanel.setVisibility(View.VISIBLE);
        effectContainer.removeAllViews();
        if (cameraOverlay != null) {
            cameraOverlay.release();
            cameraOverlay = null;
        }
        if (activeEffect != null) {
            activeEffect.release();
            activeEffect = null;
        }
        if (activeOverlay != null) {
            activeOverlay = null;
        }
        if (bottomBar != null) {
            animating = false;
            bottomBar = null;
        }
        if (previewAspect != aspectMode) {
            previewAspect = aspectMode;
        }
        bottomBar = new BottomBarView(this, null);
        // Level 0 means no mirror, so opening the mirror panel starts at level 1.
        if (effectLevel == 0) {
            effectLevel = 1;
        }
        effectParams.setEffectLevel(effectLevel);
        // The front camera gets focus-locked value 1, the back camera 0.
        if (frontFacing) {
            effectParams.setFocusLocked(1);
        } else {
            effectParams.setFocusLocked(0);
        }
        applyEffect();
        // mapBottomBarMode turns the stored level into the bar's mode so the bar opens on the
        // current choice.
        bottomBar.setCurBottomBarMode(mapBottomBarMode(effectLevel));
        bottomBar.setCameraStyleListener(new BottomBarView.CameraStyleListener() {
            @Override
            public void onCameraButtonClicked() {
                toggleFlash();
            }

            @Override
            public void onModeSelected(int which) {
                // Bar modes map to levels 1→1, 2→2, 3→3, 4→3, 5→4 and 6→5; every branch ends with
                // mirrorMode false and the single-camera layout before setOrientation applies the
                // level.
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
        // Full width and half the bottom panel height, centred vertically; indexOfChild keeps the
        // bar from being added twice.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1,
                DimensionUtils.dp2px(getApplicationContext(), bottomPanelHeight / 2));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        if (effectContainer.indexOfChild(bottomBar) < 0) {
            effectContainer.addView(bottomBar, layoutParams);
        }
    }


    /**
     * Level to bar mode: 1 gives 1, or 3 when mirrorMode is set; 2 gives 2, 3 gives 4, 4 gives 5,
     * 5 gives 6, and any other level falls back to 1.
     */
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


    /**
     * Moves one filter step, saves the new filter, builds its GPU filter and queues a chain
     * rebuild; called for horizontal swipes and by nextFilter.
     */
    private void initFilter(boolean forward) {
        currentFilter = cycleFilter(forward);
        BeautyPreferences.setCurrentFilter(currentFilter);
        gpuFilter = FilterFactory.createFilter(getApplicationContext(), currentFilter);
        applyEffect();
        refreshPreview();
    }


    /**
     * Reads flattenedParams, the key=value list from Camera.Parameters.flatten that
     * showSettingsPopup stores, so it must run after that. It tests decoded markers in turn: the
     * first two select delimiter and set cameraParamKey to a decoded key, the third and fourth
     * select delimiter and a key passed on through paramKey, and when none matches cameraParamKey
     * becomes null. Inside the fourth-marker branch, with a key already known, the values after
     * delimiter are split into isoValues.
     */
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
                return;
            }
        }
        delimiter = firstDelimiter;
        cameraParamKey = StringDecoder.decode("");
        String finalKey = cameraParamKey;
        hasParts = noParts;
    }


    /**
     * Square step of cycleCaptureStep: shows the grid icon, runs setAspectMode(SQUARE), which sets
     * aspectRatio to 1.0 and clears the decor, and loads the dark icon set.
     */
    private void applySquareCrop() {
        gridButton.setImageBitmap(gridIcon);
        setPreviewMode(FrameListProvider.AspectMode.SQUARE);
        updateFilterIcons();
    }


    // Returns 1 when the device reports more than about 2 GB of total memory, else 0
    private int isHighMemoryDevice(Context context) {
        // ActivityManager.MemoryInfo.totalMem exists from API 16, so older devices always get 0.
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
        // scaleMatrix maps camera area units to view pixels: mirror x, scale 2000 units to the
        // view size, then move the origin to the centre; its inverse maps a touch back. On a 1080
        // × 1920 view the centre touch (540, 960) becomes (0, 0) and the top-left touch (0, 0)
        // becomes (1000, -1000).
        scaleMatrix.setScale(-1.0F, 1.0F);
        scaleMatrix.postScale(previewView.getWidth() / 2000.0F, previewView.getHeight() / 2000.0F);
        scaleMatrix.postTranslate(previewView.getWidth() / 2.0F, previewView.getHeight() / 2.0F);
        scaleMatrix.invert(transformMatrix);
        transformMatrix.mapPoints(points);
        float mappedY = points[1];
        float mappedX = points[0];
        // The axes are swapped: the mapped y sets the rectangle's horizontal centre and the mapped
        // x its vertical centre, and the front camera negates the horizontal value.
        float horizontal = frontFacing ? mappedY * -1.0F : mappedY;
        Rect rect = new Rect();
        int centerX = (int) horizontal;
        rect.left = centerX - 50;
        rect.right = centerX + 50;
        int centerY = (int) mappedX;
        rect.top = centerY - 50;
        rect.bottom = centerY + 50;
        // Clamping slides the 100-unit square back inside -1000..1000 without shrinking it; the
        // top-left touch centres at (-1000, 1000) and ends as left -1000, top 900, right -900,
        // bottom 1000.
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


    /**
     * Each named filter maps to its own decoded template asset path; NOFILTER and any other value
     * take the default.
     */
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


    /**
     * Returns the shortest element of array that contains value, the only match when exactly one
     * element matches, or null when none does; ties keep the earlier element. For {"x12", "12",
     * "123"} and "12" all three match and "12" is returned. array must not be null.
     */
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

    private ImageView dividerButton;

    private FrameLayout.LayoutParams seekBarParams;

    private View gridToggleView2;

    private View lightEffectButton;

    public int minExposure;

    public int maxExposure;

    private View settingsButton;

    private View backgroundView;

    private View sceneModeButton;

    private View gridToggleButton;

    public TextView exposureText;

    public ShowMessage messageView;

    private View borderButton;

    private CameraView1 secondCameraView;

    public CountDownTimerView countDownView;

    private MyImageView toggleButton;

    public ImageView galleryIcon;

    private View flashButton;

    private View selfTimerButton;

    private View continuousFocusButton;

    public TakePictureLightView captureLightView;

    public AutoHideTimer autoHideController;

    private ImageView flashIcon;

    public FrameLayout controlsLayout;

    private MyImageView thumbnailA;

    public SeekBar exposureBar;

    public MyImageView overlayImageView;

    private SettingsStore settingsStore;

    public RecyclerView filterList;

    private CameraView firstCameraView;

    private MyImageView thumbnailButton;

    public ShowMessage bottomMessage;

    public FrameListProvider frameListProvider;

    public CameraGridView gridView;

    private View beautyButton;

    public Bitmap templateBitmap;

    private View switchCameraButton;

    public ImageView lightEffectIcon;

    public List<TemplateItem> ratioItems;

    private View sceneToggleButton;

    public FrameLayout.LayoutParams exposureParams;

    private ImageView countdownView;

    public SeekBar zoomBar;

    protected List<Boolean> filterFlags = new ArrayList<>();

    protected int animationDuration = 500;

    private int exposureProgress = 0;

    int seekBarStart = 0;

    int seekBarWidth = 0;

    public int currentZoom = 0;

    public boolean soundOn = false;


    /**
     * Bound to the shutter (id ej); starts a capture sequence through restartTemplate.
     */
    class ShutterClickListener implements View.OnClickListener {
        private ShutterClickListener() {}

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.restartTemplate();
        }
    }


    /**
     * Runs in onCreate after setContentView: measures the screen, sizes the layout, creates the
     * renderer, settings store and camera controller, then binds each control to its listener. The
     * second preview view (eq) starts hidden, which matches firstViewShown starting true.
     */
    private void initViews() {
        String str = StringDecoder.decode("");
        str += Runtime.getRuntime().totalMemory();
        Log.i(StringDecoder.decode(""), str);
        this.screenWidth = DimensionUtils.getScreenWidth(this.getApplicationContext());
        this.screenHeight = DimensionUtils.getScreenHeight(this.getApplicationContext());
        initLayout();
        setupSeekBars();
        CameraProvider.getInstance().setScreenSize(screenWidth, screenHeight);
        cameraRenderer = new CameraRenderer(getApplicationContext());
        cameraRenderer.setScaleType(CameraRenderer.ScaleType.CENTER_CROP);
        settingsStore = new SettingsStore(getApplicationContext());
        // The controller gets the screen size and the renderer it feeds.
        cameraController = new CameraController(this, settingsStore, cameraRenderer, screenWidth, screenHeight);
        firstCameraView = (CameraView) findViewById(R.id.ea);
        secondCameraView = (CameraView1) findViewById(R.id.eq);
        secondCameraView.setVisibility(View.GONE);
        switchCameraButton = (View) findViewById(R.id.q_);
        switchCameraButton.setOnClickListener(new SwitchCameraClickListener());
        flashButton = (View) findViewById(R.id.p4);
        flashButton.setOnClickListener(new FlashClickListener());
        selfTimerButton = (View) findViewById(R.id.or);
        selfTimerButton.setOnClickListener(new SelfTimerClickListener());
        gridToggleButton = (View) findViewById(R.id.p6);
        gridToggleView = (MyImageView) findViewById(R.id.k7);
        gridToggleButton.setOnClickListener(new GridToggleListener());

        sceneToggleButton = (View) findViewById(R.id.q9);
        sceneToggleButton.setOnClickListener(new SceneToggleClickListener());

        galleryIcon = (ImageView) findViewById(R.id.ld);
        lightEffectIcon = (ImageView) findViewById(R.id.zn);


        lightEffectButton = (View) findViewById(R.id.qg);
        lightEffectButton.setOnClickListener(new LightEffectClickListener());

        bgImageView = (ImageView) findViewById(R.id.k8);

        sceneModeButton = (View) findViewById(R.id.p_);
        sceneModeButton.setOnClickListener(new SceneModeClickListener());

        beautyToggleButton = (ImageView) findViewById(R.id.je);

        this.beautyButton = (View) findViewById(R.id.oe);
        this.beautyButton.setOnClickListener(new BeautyToggleListener());


        settingsButton = (View) findViewById(R.id.q5);
        settingsButton.setOnClickListener(new SettingsClickListener());

        continuousFocusButton = (View) findViewById(R.id.qa);
        continuousFocusButton.setOnClickListener(new AutoFocusToggleClickListener());

        if (this.settingsStore.isFirstLaunch()) {
            this.settingsStore.markFirstLaunchDone();
        }

        View closeButton = findViewById(R.id.ob);
        closeButton.setOnClickListener(new RefreshClickListener());
        gridToggleView2 = (View) findViewById(R.id.pq);
        gridToggleView2.setOnClickListener(new OverlayImageClickListener());
        effectContainer = (FrameLayout) findViewById(R.id.xi);
        frameListProvider = new FrameListProvider(aspectMode);
        shutterButton = (ImageView) findViewById(R.id.ej);
        shutterButton.setOnClickListener(new ShutterClickListener());

        shutterBar = (LinearLayout) findViewById(R.id.ce);
        borderButton = (View) findViewById(R.id.dv);
        // dv is looked up twice, so borderButton and dividerButton are the same view; dz likewise
        // serves as both the capture button and noFilterPreview.
        dividerButton = (ImageView) findViewById(R.id.dv);
        countdownView = (ImageView) findViewById(R.id.dx);
        borderButton.setOnClickListener(new BorderClickListener());
        View previewButton = findViewById(R.id.eg);
        previewButton.setOnClickListener(new PreviewClickListener());

        View captureButton = findViewById(R.id.dz);
        captureButton.setOnClickListener(new CaptureClickListener());

        noFilterPreview = (ImageView) findViewById(R.id.dz);
        View randomTemplateButton = findViewById(R.id.ed);
        randomTemplateButton.setOnClickListener(new ActionClickListener());

        View cancelButton = findViewById(R.id.dq);
        cancelButton.setOnClickListener(new ResetClickListener());
        this.flashIcon = (ImageView) findViewById(R.id.dr);
        controlsLayout = (FrameLayout) findViewById(R.id.ds);
        // Tapping the controls area (id ds) opens the settings popup.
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
                        // Progress 0..100 scales to the camera's zoom range, e.g. 50 with a
                        // maximum of 30 gives 15; currentZoom keeps it in step with onZoomScroll.
                        // With soundOn true the camera is not touched, but the auto-hide timer
                        // still restarts.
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
        // The layout starts as a single cell sized from the screen width.
        cameraConfig.configure(DimensionUtils.getScreenWidth(this.getApplicationContext()), DimensionUtils.getScreenWidth(getApplicationContext()), CameraConfig.CameraMode.ONE_SINGLE);

        circleTimer = (CircleTimer) findViewById(R.id.f5);
        // When the between-shots countdown ends, the next picture is taken.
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
        previewIcon = (MyImageView) findViewById(R.id.eg);

        randomTemplateIcon = (MyImageView) findViewById(R.id.ed);

        // Tapping the background image steps through the full-screen, 3:4 and square layouts.
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleCaptureStep();
            }
        });

        gridView = (CameraGridView) findViewById(R.id.ho);
        gridView.setVisibility(View.INVISIBLE);
        // View ec starts hidden; the back button eb slides it away from 0 to the panel height, and
        // resetEffects slides it in.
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
        iconListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(iconListLayoutManager);
        EffectAdapter iconAdapter = new EffectAdapter(itemList);
        filterList.setAdapter(iconAdapter);
        // The clicked position indexes both static effect lists, so both preview views carry the
        // same effect whichever one is visible.
        iconAdapter.setItemClickListener(new EffectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TemplateCameraActivity.this.firstCameraView.setEffect(cameraEffects.get(position));
                TemplateCameraActivity.this.secondCameraView.setEffect(cameraView1Effects.get(position));
            }
        });


    }


    /**
     * Swaps the visible preview view between ea and eq and activates the matching view class;
     * firstViewShown records which one is shown.
     */
    private void toggleCameraView() {
        if (firstViewShown) {
            CameraView1.activate();
            this.findViewById(R.id.ea).setVisibility(View.GONE);
            this.findViewById(R.id.eq).setVisibility(View.VISIBLE);
            firstViewShown = false;
        } else {
            CameraView.activate();
            this.findViewById(R.id.ea).setVisibility(View.VISIBLE);
            this.findViewById(R.id.eq).setVisibility(View.GONE);
            firstViewShown = true;
        }
    }



    /**
     * Layout work runs only the first time, while exposureParams is null; the progress listener is
     * set again on every call. The listener turns slider progress into exposure and moves and
     * updates the value label.
     */
    private void setupExposureBar(View v) {

        this.exposureBar = (SeekBar) v.findViewById(R.id.dt);
        int padding = DimensionUtils.dpToPx(this.getApplicationContext(), 20.0f);
        // A third of the bottom panel, then 5/12 of that, e.g. a 480 panel gives 160 and then 66.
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
            // With density 3 and a 1080-pixel screen: start 270, right margin 120, bar width 690.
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

                exposureSeekProgress = exposureBar.getProgress();

                float rate = exposureSeekProgress / 100.0f;
                setExposureLevel(rate);


                // move the value label along with the thumb
                exposureParams = (FrameLayout.LayoutParams) exposureText.getLayoutParams();
                // The label follows the thumb: progress 0 puts it at seekBarStart + padding and
                // 100 at seekBarStart + seekBarWidth - padding, both moved left by bitmapCount,
                // half the label's layout width.
                exposureParams.leftMargin = (int) (rate * (seekBarWidth - 2 * padding) + seekBarStart + padding - bitmapCount);
                exposureText.setLayoutParams(exposureParams);
                // Above the midpoint the label scales to maxExposure, below it to minExposure;
                // with -12..12, progress 75 shows 6 and progress 25 shows -6.
                if (exposureSeekProgress >= 50) {
                    exposureText.setText(((int) (((exposureSeekProgress - 50) / 50.0f) * maxExposure)) + "");
                } else {
                    exposureText.setText(-((int) (((exposureSeekProgress - 50) / 50.0f) * minExposure)) + "");
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A nonzero non-negative exposureProgress sets the slider to 50 plus its share of
        // maxExposure times 50, e.g. 6 of 12 gives 75, and shows the raw value.
        if (exposureProgress != 0) {
            exposureBar.setProgress(exposureProgress);

            if (exposureProgress >= 0) {
                exposureBar.setProgress((int) ((exposureProgress / (maxExposure * 1.0f)) * 50.0f + 50));
                exposureText.setText("" + exposureProgress);
            }
        }

    }


    /**
     * Requires effectRenderer, which exists only after setLensMode chose a non-normal fisheye
     * style; pushes the fill colour, flip and brightness, then asks the renderer to redraw.
     */
    private void applyRendererParams() {
        this.effectRenderer.setFilterMatrix(this.filterMatrix);
        this.effectRenderer.setFlipHorizontal(flipHorizontal);
        this.effectRenderer.setEffectLevel(brightness);
        cameraRenderer.requestRender();
    }


    /**
     * Light-background icon set: view xw gets an opaque near-white background, the thumbnail (fm)
     * gets the icon for the current timer step using the kp, ks and kv drawables, and views du and
     * em get their light icons.
     */
    private void updateLightFilterIcons() {
        this.backgroundView.setBackgroundColor(0xfffefefe);
        selfTimer3sIcon = BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.kp);
        selfTimerOffIcon = BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.kp);
        selfTimer5sIcon = BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.ks);
        selfTimer7sIcon = BitmapLoader.loadBitmap(getApplication().getResources(), R.drawable.kv);

        MyImageView targetView;
        Bitmap sourceBitmap;

        if (this.selfTimerSeconds == 0) {
            targetView = this.thumbnailButton;
            sourceBitmap = selfTimer3sIcon;
        } else if (this.selfTimerSeconds == 3) {
            targetView = this.thumbnailButton;
            sourceBitmap = selfTimer5sIcon;
        } else if (this.selfTimerSeconds == 5) {
            targetView = this.thumbnailButton;
            sourceBitmap = selfTimer7sIcon;
        } else {
            if (this.selfTimerSeconds == 7) {
                targetView = this.thumbnailButton;
                sourceBitmap = selfTimerOffIcon;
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


    /**
     * RenderOptions built on the first rebuild and placed first in every chain afterwards.
     */
    RenderOptions opts = null;

    /**
     * Set by tryCapture and cleared in onPause, so each resume starts the camera poll exactly
     * once.
     */
    private boolean cameraReady = false;


    /**
     * Built on the first beauty enable from the beauty_white2_shader raw resource at level 0.82.
     */
    public BeautyFilter beautyFilter;


    public Bitmap resultBitmap;


    public Bitmap sourceBitmap;


    public boolean effectEnabled = false;


    /**
     * Chooses the rotation in showCapturedBitmap and which preview view's camera takePicture uses.
     */
    public boolean isBackCamera = true;


    /**
     * Clears the images of views k9 and dx; the callers then set the layout and onResume and the
     * popup follow with showCountdownNumber, which draws them again.
     */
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


    /**
     * Turns the decoded capture upright and stores it in BitmapStore, then posts 25186 after 100
     * ms to deliver it.
     */
    public void showCapturedBitmap(Bitmap bitmap) {
        new CameraView(getBaseContext());
        // Back-camera frames turn 90 degrees; front-camera frames turn 270 degrees and are then
        // mirrored.
        if (isBackCamera) {
            bitmap = BitmapStore.rotate(bitmap, 90.0F);
        } else {
            bitmap = BitmapStore.rotate(bitmap, 270.0F);
            bitmap = mirrorBitmap(bitmap);
        }
        BitmapStore.store(bitmap);
        messageHandler.sendEmptyMessageDelayed(25186, 100L);
    }


    /**
     * Runs the self-timer before the first picture: selfTimerSeconds × 1000 ms with one-second
     * ticks. backHandled stays true until the timer finishes so the back key cancels it instead of
     * leaving.
     */
    protected void startCountdown() {
        int timer = selfTimerSeconds * 1000;
        backPressHandler = new CountDownTimer(timer, 1000L){
            @Override
            public void onFinish() {
                restartPreview();
                backHandled = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left plus one: 2999 ms shows 3 and 999 ms shows 1.
                bottomMessage.show(String.valueOf(millisUntilFinished / 1000 + 1), 500, 1000);
                bottomMessage.start();
            }
        };
        backPressHandler.start();
        backHandled = true;
    }


    /**
     * A touch shows the zoom panel (ep) and hides the controls unless continuous focus is on, with
     * the auto-hide timer bringing them back; then it either starts a sequence or focuses on the
     * touch, depending on isCameraOpened.
     */
    @Override
    public void handleTouch(MotionEvent arg0) {
        if (zoomBar != null){
            if (!continuousFocus){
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


    /**
     * Changes window brightness rather than orientation: true forces full brightness and puts
     * borderBitmap on view kn, false hands brightness back to the system.
     */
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


    /**
     * Builds one focus and one metering rectangle around the touch, installs each only when the
     * camera supports such areas, then cancels any running autofocus, sets the decoded focus mode
     * and starts a new autofocus pass.
     */
    public void focusAtPoint(MotionEvent evt){
        Rect focusRect = toFocusRect(evt.getX(), evt.getY(), 1.0F);
        Rect meterRect = toFocusRect(evt.getX(), evt.getY(), 1.5F);
        if (cameraController.camera != null) {
            Camera.Parameters params = cameraController.camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                ArrayList<Camera.Area> focusAreas = new ArrayList<>();
                // 600 is the area weight on the camera API's 1..1000 scale.
                focusAreas.add(new Camera.Area(focusRect, 600));
                params.setFocusAreas(focusAreas);
            }

            if (params.getMaxNumMeteringAreas() > 0) {
                ArrayList<Camera.Area> meterAreas = new ArrayList<>();
                meterAreas.add(new Camera.Area(meterRect, 600));
                params.setMeteringAreas(meterAreas);
            }
            String focusModel = StringDecoder.decode("");
            // Without both area kinds the same focus steps run inside a try that ignores any
            // exception.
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


    private Camera camera;


    /**
     * Chooses in handleTouch between starting a sequence and focusing on the touch.
     */
    public boolean isCameraOpened = true;


    // Cycles through the three preview layouts
    protected void cycleCaptureStep() {
        // 0 moves to 1 with the 3:4 layout, 1 moves to 2 with the square layout, and any other
        // value returns to 0 with the full-screen layout.
        if(cameraId == 0){
            cameraId += 1;
            this.layoutRectanglePreview();
        }else if(cameraId == 1){
            cameraId += 1;
            this.applySquareCrop();
        }else {
            cameraId = 0;
            this.layoutFullscreenPreview();
        }
    }


    /**
     * Hides the bottom panel and releases or drops every effect panel; used when a sequence starts
     * and in onDestroy.
     */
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


    /**
     * Shown state of the bottom area, reached through releaseResources after each capture and from
     * onResume. It also rebuilds frameListProvider for the current aspect mode.
     */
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
        // Capture mode 1 keeps bottomFrame as it is; any other mode shows it.
        if (mode != 1) {
            bottomFrame.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A swipe passes its direction to initFilter: true steps forward through the filters, false
     * back.
     */
    @Override
    public void onHorizontalSwipe(boolean arg0) {
        this.initFilter(arg0);
    }


    /**
     * 相机启动成功，可以进行截图操作
     */
    public void tryCapture() {
        // cameraReady is set first so onResume does not start a second poll. The method re-posts
        // itself every 50 ms until the controller has a camera, stops once onDestroy sets
        // captureCancelled, and ends by laying out the margin bars.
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



    /**
     * Takes one picture of the sequence. Every picture callback appends the bytes and the current
     * filter, light, beauty and facing values to the five per-shot lists and counts the shot, then
     * schedules either the next shot or processing.
     */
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
                            frameFlags.add(frontFacing);
                            captureCount++;
                            // With shotCount 4, shots 1 to 3 post 22616 to prepare the next
                            // picture and show the next number, and shot 4 posts 22359 to process
                            // all four.
                            if (captureCount < shotCount) {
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
                // When pendingMode matches the decoded mode, the controller's camera shoots with a
                // shutter callback that starts the capture light.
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
                                        frameFlags.add(frontFacing);
                                        captureCount++;
                                        if (captureCount < shotCount) {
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
                // Otherwise the light starts at once and the picture comes from the camera of the
                // preview view that isBackCamera selects.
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
                            frameFlags.add(frontFacing);
                            captureCount++;
                            // This path also decodes each frame straight into capturedBitmap and
                            // stops the preview; the startPreview below restarts it whether or not
                            // bytes arrived.
                            capturedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            TemplateCameraActivity.this.camera.stopPreview();
                            if (captureCount < shotCount) {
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
            // Any exception while taking the picture releases the camera.
            cameraController.release();
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void playShowAnimation() {
        this.showView.setVisibility(View.VISIBLE);
        this.showView.startAnimation(this.showAnimationSet);
        this.hideView.startAnimation(this.hideAnimation);
        this.showView.setVisibility(View.GONE);
    }


    /**
     * Hook called before the reset, popup-dismiss and border-popup paths; empty in this class.
     */
    public void onPreviewReset() {
    }


    public Class getResultClass() {
        return null;
    }


    /**
     * Flips effectEnabled, stores it through setBeautyEnabled and sets the effectParams level to 1
     * or 0 before asking for a redraw.
     */
    public void toggleEffect() {
        effectEnabled = !effectEnabled;
        BeautyPreferences.setBeautyEnabled(effectEnabled);
        effectParams.setLevel(effectEnabled ? 1 : 0);
        cameraRenderer.requestRender();
    }


    public void inflateBottomLayout() {
        // Inflates layout bj and appends it to bottomFrame; called through inflateOverlayLayout
        // when a cell layout is applied.
        bottomFrame.addView(((LayoutInflater) getSystemService(StringDecoder.decode(""))).inflate(R.layout.bj, null));
    }


    /**
     * Opens the preview screen with the class names from getResultClass and getBackTargetClass as
     * extras.
     */
    protected void startPreviewActivity() {
        Intent intent = new Intent(this, getPreviewActivity());
        String name = getResultClass().getName();
        intent.putExtra(StringDecoder.decode(""), name);
        String name1 = getBackTargetClass().getName();
        intent.putExtra(StringDecoder.decode(""), name1);
        startActivity(intent);
    }


    /**
     * The filter preview shows the close icon while no filter is set and the glow icon otherwise.
     */
    protected void updateFilterPreview() {
        if (currentFilter == FilterType.NOFILTER) {
            noFilterPreview.setImageBitmap(closeIcon);
        } else {
            noFilterPreview.setImageBitmap(glowBitmap);
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void playHideAnimation() {
        this.hideView.startAnimation(hideAnimation);
        this.showView.setVisibility(View.GONE);
    }


    /**
     * Re-enables dw, dv, the camera switch and em, and sets buttonsEnabled; the counterpart of
     * disableShutterButtons.
     */
    public void enableButtons() {
        findViewById(R.id.dw).setEnabled(true);
        findViewById(R.id.dv).setEnabled(true);
        buttonsEnabled = true;
        switchCameraButton.setEnabled(true);
        findViewById(R.id.em).setEnabled(true);
    }


    /**
     * Large text version of the bottom message for countdown numbers.
     */
    protected void showCountdownText(String text) {
        bottomMessage.setTextSize(72.0F);
        bottomMessage.show(text, 500, 1000);
        bottomMessage.start();
    }


    public void finishActivity() {
        finish();
    }


    /**
     * The key under which BitmapStore holds the processed capture; it is passed to the result
     * screen and used to read the bitmap back in 25186.
     */
    public String getKeyString() {
        return BitmapStore.key;
    }


    /** Builds the filter pipelines one after another, so that two builds never share chainFilters. */
    static final ExecutorService effectThread = Executors.newSingleThreadExecutor();

    /**
     * Build and configure the beauty and filter pipeline.
     */
    protected synchronized void applyEffect() {
        // synchronized only guards the queueing; the rebuild runs later on effectThread and reads
        // the filter fields at that time, so callers see the old chain right after this returns.
        // Each run clears chainFilters and starts a new FilterChain with opts first.
        effectThread.execute(new Runnable() {
            @Override
            public void run() {
                chainFilters.clear();
                filterChain = new FilterChain(chainFilters);

                if (opts == null) {
                    opts = new RenderOptions();
                }
                filterChain.add(opts);
                GPUImageFilter filter = null;
                // Priority for the style filter: the light effect first, then the fisheye renderer
                // in fisheye mode, then the fisheye filter, then effectParams.
                if (lightEffectFilter != null) {
                    filter = lightEffectFilter;
                } else {
                    if (aspectMode == FrameListProvider.AspectMode.FISHEYE && gpuFilter != null && effectRenderer != null) {

                        // In fisheye mode with a renderer, VIVIEN and AUDREY use the renderer as
                        // the style filter; every other filter installs the GPU filter, renderer
                        // and beauty pair here and returns.
                        if (currentFilter == FilterType.VIVIEN || currentFilter == FilterType.AUDREY) {
                            filter = effectRenderer;
                        } else {
                            filterChain.add(gpuFilter);
                            filterChain.add(effectRenderer);
                            filterChain.add(beautyFilter);
                            filterChain.add(beautyParams);
                            cameraRenderer.setFilterChain(filterChain);
                            try {
                                // Each path sleeps 500 ms after installing its chain, holding the
                                // single worker so queued rebuilds are installed at least half a
                                // second apart.
                                Thread.sleep(500);
                            } catch (InterruptedException exception) {
                                exception.printStackTrace();
                            }
                            return;
                        }
                    }else if (fisheyeFilter != null) {
                        filter = fisheyeFilter;
                    } else {
                        // Plain path: effectParams, plus the beauty pair when all of it exists and
                        // beauty is on, is installed at once; the steps below then add the style
                        // filter and GPU filter and install the chain again.
                        if(effectParams != null) {
                            filter = effectParams;
                        }
                        if (beautyParams != null && beautyFilter != null && beautyEnabled) {
                            filterChain.add(beautyFilter);
                            filterChain.add(beautyParams);
                        }
                        cameraRenderer.setFilterChain(filterChain);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                filterChain.add(filter);
                filterChain.add(gpuFilter);
                // contains() keeps the beauty pair from being added twice when the plain path
                // already put it in.
                if (beautyEnabled && !chainFilters.contains(beautyFilter)) {
                    filterChain.add(beautyFilter);
                    filterChain.add(beautyParams);
                }
                cameraRenderer.setFilterChain(filterChain);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Extra pixels added to the lower bound of the focus band in onPreviewTouch.
     */
    private int touchAreaOffset = 0;

    private PopupWindow borderPopup;


    private PopupWindow settingsPopup;

    private View settingsView;


    /**
     * Index of the last random template, so applyRandomTemplate avoids repeating it.
     */
    private int lastTemplateIndex = 1;


    private FilterListProvider templateList;

    private double zoomStep;

    public Bitmap borderImage;


    public Class getBackTargetClass() {
        return null;
    }


    public Class getSettingsTargetClass() {
        return null;
    }


    /**
     * Applies a mirror level: reconfigures the cell layout at the current preview size, stores the
     * level, updates the margin bars and effectParams, refreshes the renderer and persists the
     * mode.
     */
    public void setOrientation(int level) {
        cameraConfig.configure(previewWidth, previewHeight, cameraMode);
        effectLevel = level;
        BeautyPreferences.setLevel(level);
        updateLayoutMargins();
        effectParams.setLevel(level);
        cameraRenderer.refresh();
        BeautyPreferences.setCameraMode(cameraMode);
    }


    @Override
    public void onVerticalSwipe() {
    }


    /**
     * Replaces frameListProvider with a new one for the current aspect mode, so the template list
     * matches it.
     */
    public void resetOverlayTemplate() {
        if (frameListProvider != null) {
            frameListProvider = null;
        }
        frameListProvider = new FrameListProvider(aspectMode);
    }


    /**
     * Disables dw and dv for the duration of a sequence; enableButtons turns them back on.
     */
    protected void disableShutterButtons() {
        View button1 = findViewById(R.id.dw);
        View button2 = findViewById(R.id.dv);
        button1.setEnabled(false);
        button2.setEnabled(false);
    }



    /**
     * Picks a random template other than the last, sets and saves its filter, loads its asset,
     * builds the GPU filter and queues a rebuild. Random.nextInt needs a positive bound, so the
     * provider must list at least two templates.
     */
    protected void applyRandomTemplate() {
        if (templateList == null) {
            templateList = new FilterListProvider(getApplicationContext());
        }

        int totalTemplates = templateList.getCount() - 1;
        Random random = new Random();
        int nextRandomPosition = random.nextInt(totalTemplates);

        // avoid picking the same template twice in a row
        if (lastTemplateIndex == nextRandomPosition) {
            // With totalTemplates 5 the picks are 0..4; repeating 2 moves to 3, while repeating 4
            // moves to 5, which equals totalTemplates and steps back to 3.
            nextRandomPosition++;
            if (nextRandomPosition == totalTemplates) {
                nextRandomPosition = nextRandomPosition - 2;
            }
        }

        lastTemplateIndex = nextRandomPosition;

        FilterEffect model = (FilterEffect) templateList.getMaterial(nextRandomPosition);

        // A position without a FilterEffect leaves the current filter unchanged.
        if (model != null) {
            currentFilter = model.getFilterType();
            BeautyPreferences.setFilterType(currentFilter);
            openTemplate(model.getAssetPath());
            gpuFilter = FilterFactory.create(getApplicationContext(), model.getFilterType());
            applyEffect();
            refreshPreview();
        }
    }


    /**
     * Requires an open camera. It reads the parameters and their flattened form, fills the
     * white-balance, ISO and exposure controls in a reused view, and shows it full width and one
     * bottom panel high, two panel heights below the top; dismissing it shows the controls area
     * (ds) again.
     */
    public void showSettingsPopup() {
        findViewById(R.id.ds).setVisibility(View.INVISIBLE);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(StringDecoder.decode(""));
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
                findViewById(R.id.ds).setVisibility(View.VISIBLE);
            }
        });
        settingsPopup.setFocusable(true);
        settingsPopup.setBackgroundDrawable(new ColorDrawable(-1725684443));
        settingsPopup.setAnimationStyle(R.style.iv);
        // With a 480 panel the popup sits at y 960.
        settingsPopup.showAtLocation((View) findViewById(R.id.cf), Gravity.TOP, 0, bottomPanelHeight * 2);
    }


    /**
     * Animates the decoded property of target from fromValue to toValue over duration
     * milliseconds.
     */
    protected void animateView(View target, float fromValue, float toValue, int duration) {
        float[] values = {fromValue, toValue};
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, StringDecoder.decode(""), values);
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator2) {

                // Only an animation from 0 to a positive value, as run by the eb back button,
                // releases cameraOverlay when it ends.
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


    /**
     * Slides view ec in from the panel height to 0 and releases or drops every effect panel;
     * animateView releases nothing in this direction, so cameraOverlay is released here.
     */
    public void resetEffects() {
        effectContainer.removeAllViews();
        float initValue = bottomPanelHeight;
        animateView(findViewById(R.id.ec), initValue, 0.0F, animationDuration);
        findViewById(R.id.ec).setVisibility(View.VISIBLE);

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



    /**
     * Reads a raw resource through an input stream and decodes it; BitmapFactory returns null when
     * the data is not an image, and a failing close is ignored.
     */
    public Bitmap decodeTemplateBitmap(int templateId) {
        InputStream inputStream = getApplicationContext().getResources().openRawResource(templateId);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

        try {
            inputStream.close();
        } catch (IOException e) {
        }
        return bitmap;
    }


    /**
     * The flash button is enabled only with an open camera that lists more than one flash mode.
     */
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


    /**
     * Calls the reset hook, dismisses the border popup if it is showing and releases the grid
     * adapter.
     */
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


    /**
     * Takes the next picture; called when the self-timer or the between-shots countdown ends.
     */
    protected void restartPreview() {
        try {
            takePicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Writes the bitmap as PNG into the decoded folder under the external DCIM directory,
     * replacing a file of the same name; PNG is lossless, so the quality value has no effect. The
     * folder is not created here, so a missing folder makes the stream fail and the method return
     * null.
     */
    public File saveBitmapToFile(String fileName, Bitmap bitmap) {
        String tag = StringDecoder.decode("");
        Log.e(tag, StringDecoder.decode(""));
        String dirPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + StringDecoder.decode("") + File.separator;
        File file = new File(dirPath, fileName);
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.i(tag, StringDecoder.decode(""));
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Turns pinch or scroll distance into zoom steps of 2 and keeps the zoom bar's position in
     * step.
     */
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
                // One step per screen width / 30 of scrolling, e.g. 36 pixels on a 1080 screen;
                // crossing it in either direction moves the zoom by 2 and resets the sum.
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

                // A step that would go below 0 is dropped; one past maxZoom sets the zoom to
                // maxZoom and the bar to 100. Otherwise the bar shows currentZoom as a percentage,
                // e.g. 10 of 30 gives 33.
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


    /**
     * Maps 0..1 onto half the camera's compensation range on each side, with 0.5 meaning none.
     * With limits -12..12, 1.0 gives 6, 0.75 gives 3 and 0.0 gives -6; the halves are truncated to
     * whole numbers first, so a maximum of 3 tops out at 2.
     */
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


    /**
     * Callers pass the layout's mode or cell count first and the next shot number second. Both
     * bitmaps are loaded by names built from decoded parts; the counter image goes into
     * countdownView and fades in, and when the second argument is 1 or less view k9 also gets the
     * divider image.
     */
    public void showCountdownNumber(int current, int total) {
        countdownView.clearAnimation();
        String ratio = "";
        if (aspectMode == FrameListProvider.AspectMode.ONETOONE) {
            ratio = "";
        } else if (aspectMode == FrameListProvider.AspectMode.THREETOFOUR) {
            ratio = "";

        } else if (aspectMode == FrameListProvider.AspectMode.SQUARE) {
            ratio = "";
        }

        ImageView dividerButton = (ImageView) findViewById(R.id.k9);
        Bitmap dividerBitmap = BitmapLoader.loadBitmap(getApplicationContext().getResources(),
                StringDecoder.decode("") + ratio +
                        StringDecoder.decode("") + String.valueOf(current)
                        + StringDecoder.decode(""));

        Bitmap countdownBitmap = BitmapLoader.loadBitmap(getApplicationContext().getResources(),
                StringDecoder.decode("") + ratio +
                        StringDecoder.decode("") + String.valueOf(current)
                        + "" + String.valueOf(total)
                        + StringDecoder.decode(""));

        if (dividerButton != null && countdownBitmap != null && !countdownBitmap.isRecycled()) {
            if (countdownView != null) {
                countdownView.setImageBitmap(null);
            }

            countdownView.setImageBitmap(countdownBitmap);

            if (total <= 1) {
                dividerButton.setImageBitmap(dividerBitmap);
            }
            ViewAnimations.fadeIn(countdownView);
        }
    }


    /**
     * Recycles only a non-null bitmap that is still live; the caller keeps its reference.
     */
    void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    /**
     * Focuses on a tap only when tap focus is on and continuous focus is off, and only inside a
     * vertical band: from thumbnailSizePx (half of it when pq is hidden) down to savedPanelHeight
     * + touchAreaOffset. With 120 dp = 360 pixels and a 480 panel, taps with raw y between 360 and
     * 480 focus.
     */
    public void onPreviewTouch(MotionEvent event) {
        if (this.autoFocusAvailable && !continuousFocus) {
            // only touches inside the preview area trigger focusing
            if (gridToggleView2.getVisibility() == View.VISIBLE) {
                if (event.getRawY() <= this.thumbnailSizePx || event.getRawY() >= (float)(this.savedPanelHeight + this.touchAreaOffset)) {
                    return;
                }
            } else if (event.getRawY() <= (float)(this.thumbnailSizePx / 2) || event.getRawY() >= (float)(this.savedPanelHeight + this.touchAreaOffset)) {
                return;
            }
            this.focusAtPoint(event);
        }
    }


    /**
     * Resets the effect renderer, fisheye filter, template and mirror level, queues a rebuild,
     * then applies the new mode. The rebuild reads aspectMode when it runs on the executor, not at
     * the moment it is queued.
     */
    public void setAspectMode(FrameListProvider.AspectMode ratio) {
        effectRenderer = null;
        fisheyeFilter = null;
        applyEffect();
        templateSelected = false;
        effectLevel = 0;
        effectParams.setLevel(effectLevel);
        aspectMode = ratio;
        // Every mode except ONETOONE and THREETOFOUR clears the template decor; MIRROR and FISHEYE
        // hide the light-effect button and switch to the single-camera layout before building
        // their panel.
        switch (ratio) {
            case ONETOONE:
                if (lightEffectButton != null) {
                    lightEffectButton.setVisibility(View.VISIBLE);
                }
                break;
            case THREETOFOUR:
                if (lightEffectButton != null) {
                    lightEffectButton.setVisibility(View.VISIBLE);
                }
                aspectRatio = 1.3333334F;
                return;
            case SQUARE:
                frameDecor = null;
                frameDecorEnabled = false;
                if (lightEffectButton != null) {
                    lightEffectButton.setVisibility(View.VISIBLE);
                }
                break;
            case RECTANGLE:
                frameDecor = null;
                frameDecorEnabled = false;
                if (lightEffectButton != null) {
                    lightEffectButton.setVisibility(View.VISIBLE);
                }
                aspectRatio = 1.3333334F;
                return;
            case FULLSCREEN:
                frameDecor = null;
                frameDecorEnabled = false;
                if (lightEffectButton != null) {
                    lightEffectButton.setVisibility(View.VISIBLE);
                }
                aspectRatio = 1.7777778F;
                return;
            case MIRROR:
                frameDecor = null;
                frameDecorEnabled = false;
                if (lightEffectButton != null) {
                    lightEffectButton.setVisibility(View.GONE);
                }
                aspectRatio = 1.0F;
                cameraConfig.configure(screenWidth, screenHeight, CameraConfig.CameraMode.ONE_SINGLE);
                cameraMode = CameraConfig.CameraMode.ONE_SINGLE;
                useFloatEffect = false;
                setupMirror();
                return;
            case FISHEYE:
                frameDecor = null;
                frameDecorEnabled = false;
                if (lightEffectButton != null) {
                    lightEffectButton.setVisibility(View.GONE);
                }
                aspectRatio = 1.0F;
                cameraConfig.configure(screenWidth, screenHeight, CameraConfig.CameraMode.ONE_SINGLE);
                cameraMode = CameraConfig.CameraMode.ONE_SINGLE;
                useFloatEffect = false;
                setupFisheye();
                return;
            default:
                return;
        }
        // ONETOONE and SQUARE leave the switch with break and get ratio 1.0 here; every other case
        // returns with its own value.
        aspectRatio = 1.0F;
    }


    /**
     * Shows the style on the fisheye bar, switches the lens mode, then sets the fill colour: black
     * and blur use 0 on every channel and white uses 255.
     */
    public void setOverlayStyle(FisheyeStyleBar.FisheyeStyle style) {
        FisheyeStyleBar overlay = this.activeOverlay;
        if (overlay != null) {
            overlay.setFisheyeStyle(style);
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
                // Other styles return here after the lens switch, so they skip the brightness
                // reset and renderer refresh.
                return;
        }
        // blurBackground ends true only for the blur style.
        blurBackground = style == FisheyeStyleBar.FisheyeStyle.FISHEYE_BLUR;
        brightness = 0.5F;
        refreshFisheye();
    }


    /**
     * Sends a white-balance value straight to the camera; needs an open camera.
     */
    public void setWhiteBalance(String whiteBalance) {
        Camera.Parameters parameters = cameraController.camera.getParameters();
        parameters.getSupportedWhiteBalance();
        parameters.setWhiteBalance(whiteBalance);
        cameraController.camera.setParameters(parameters);
    }


    /**
     * Writes any raw key and value into the camera parameters; the ISO buttons use it with
     * cameraParamKey.
     */
    public void setCameraParameter(String key, String value) {
        Camera.Parameters parameters = cameraController.camera.getParameters();
        parameters.set(key, value);
        cameraController.camera.setParameters(parameters);
    }


    /**
     * Stores the focus result and lets the focus view, if one is set, redraw.
     */
    @Override
    public void onAutoFocus(boolean focused) {
        this.focused = focused;
        FocusViewController focusView = this.focusView;
        if (focusView != null) {
            focusView.update();
        }
    }


    /**
     * Accepts every frame in this class.
     */
    public boolean processPictureData(byte[] data, int i) {
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result screen was started with request code 4097; its RESULT_OK also closes this
        // screen.
        if (resultCode == RESULT_OK && requestCode == 4097) {
            finishActivity();
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must run before setContentView, and initViews needs the content
        // view in place.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.a6);
        String memoryInfo = StringDecoder.decode("") + Runtime.getRuntime().totalMemory();
        String tag = StringDecoder.decode("");
        Log.i(tag, memoryInfo);
        if (Build.VERSION.SDK_INT > 17) {
            String sdkInfo = StringDecoder.decode("") + Build.VERSION.SDK_INT;
            Log.i(StringDecoder.decode(""), sdkInfo);
            apiAbove17 = true;
        }
        // Registers the screen in the app-wide activity stack.
        ActivityStack.getInstance().add(this);
        // initViews builds the controllers first; initData then initialises preferences and loads
        // the icon sets that later steps draw.
        initViews();
        initData();
        BitmapLoader.init(getApplicationContext());
        Log.i(tag, StringDecoder.decode("") + DimensionUtils.getScreenWidth(this) + StringDecoder.decode("") + DimensionUtils.getScreenHeight(this));
        rectOnCamera = (RectOnCamera) findViewById(R.id.sr);
        rectOnCamera.setCameraStateListener(this);
        // hasCamera records whether the device reports any camera.
        if (getCameraCount(this) == 0) {
            hasCamera = false;
        } else {
            hasCamera = true;
        }
        // A launch with the decoded action asks for the picture back: saveResult is set and the
        // output Uri comes from the extras when present.
        if (getIntent().getAction() != null
                && getIntent().getAction().equals(StringDecoder.decode(""))) {
            saveResult = true;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                outputUri = (Uri) extras.getParcelable(StringDecoder.decode(""));
            }
            return;
        }
        saveResult = false;
    }

    /**
     * The only focus mode of a camera that lists exactly one; set in onResume and on camera
     * switch.
     */
    public String focusMode;

    private int marginX = 0;

    private int marginY = 0;

    /**
     * True while the self-timer runs; onKeyDown then cancels the timer on back.
     */
    public boolean backHandled = false;

    /**
     * The self-timer built by startCountdown; onKeyDown cancels it.
     */
    private CountDownTimer backPressHandler;

    public boolean useFloatEffect = false;

    /**
     * Number of frames in the layout; updateLayoutMargins adds margin bars only when it is above
     * 1.
     */
    public int frameCount = 0;

    public Bitmap previewBitmap;

    private View captureButton;

    private Camera.CameraInfo singleCameraInfo;

    private Camera.CameraInfo frontCameraInfo;

    private Camera.CameraInfo backCameraInfo;


    /**
     * Releases effect panels, frees the icon set and hands brightness back to the system.
     * captureCancelled stops a pending tryCapture poll, and the timer, countdown and several click
     * listeners are detached before super.onDestroy.
     */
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
        if (switchCameraButton != null)
            switchCameraButton.setOnClickListener(null);
        if (flashButton != null)
            flashButton.setOnClickListener(null);
        if (shutterButton != null)
            shutterButton.setOnClickListener(null);
        if (borderButton != null)
            borderButton.setOnClickListener(null);
        if (captureButton != null)
            captureButton.setOnClickListener(null);
        if (lightEffectButton != null)
            lightEffectButton.setOnClickListener(null);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the self-timer runs, back cancels the countdown; otherwise the screen finishes.
        // super.onKeyDown runs for every key afterwards.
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


    /**
     * Releases the camera and clears cameraReady so the next onResume polls for a camera again;
     * the per-shot lists are emptied, discarding shots taken so far, and cachedBitmap is recycled.
     */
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
        // Rebuilds the mirror parameters and cache paths, opens the camera and restores the saved
        // filter, beauty and layout state. The nested tries route any Exception to a log and
        // closeActivity, and any other Throwable to a toast and closeScreen.
        String TAG = StringDecoder.decode("");
        super.onResume();
        String tag = StringDecoder.decode("") + Runtime.getRuntime().totalMemory();
        String tag1 = StringDecoder.decode("");
        Log.i(tag1, tag);
        int level = this.effectLevel;
        String first = StringDecoder.decode("");
        String second = StringDecoder.decode("");
        effectParams = new EffectParams(first, second, level);
        effectParams.setMode(1);
        initPaths();
        Exception failure;
        try {
            try {
                try {
                    Log.e(TAG, screenWidth + "");
                    Log.e(TAG, screenHeight + "");
                    // A failed open is only logged; the steps below run only when a camera was
                    // obtained.
                    cameraController.open(screenWidth, screenHeight);
                } catch (Exception e) {
                    Log.e(StringDecoder.decode(""), e.getMessage());
                }
                if (cameraController.camera != null) {

                    // A camera with exactly one focus mode stores it in focusMode and sets
                    // hasFocusMode false; any other count sets it true.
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
                    // Each resume starts with one shot, nothing taken, no sequence running and the
                    // back camera assumed.
                    capturing = false;
                    shotCount = 1;
                    captureCount = 0;
                    frontFacing = false;
                    if (CaptureInfo.isEnabled()) {
                        if (!cameraController.isReady()) {
                            try {
                                cameraController.reopen(screenWidth, screenHeight);
                            } catch (Exception e) {
                                Log.e(StringDecoder.decode(""), e.getMessage());
                            }
                            if (!cameraController.isReady()) {
                                frontFacing = false;
                                CaptureInfo.setEnabled(false);
                            }
                        }
                        frontFacing = true;
                        CaptureInfo.setEnabled(true);
                    }
                    updateFlashButton();
                    loadSettings();
                    // tryCapture starts only when the flag is false, which onPause guarantees.
                    if (!cameraReady) {
                        tryCapture();
                    }
                    if (currentFilter != null) {
                        // Finds the saved filter's position in the same 15-entry order cycleFilter
                        // uses, so later swipes continue from it, and loads its template; with no
                        // saved filter SHIRLEY becomes the filter and its template is loaded.
                        FilterType[] types = new FilterType[]{FilterType.NOFILTER, FilterType.SURI, FilterType.TAYLOR, FilterType.MONROE, FilterType.SHIRLEY, FilterType.HEPBURN, FilterType.LILIANE, FilterType.ALSA, FilterType.GARBO, FilterType.INGRID, FilterType.MIHO, FilterType.BETTY, FilterType.SOPHIA, FilterType.VIVIEN, FilterType.AUDREY};
                        int length = types.length;
                        int index = 0;
                        for (int i = 0; i < length; i++) {
                            FilterType type = types[i];
                            if (type == currentFilter) {
                                String style = getStyleName(type);
                                openTemplate(style);
                                styleIndex = index;
                                break;
                            }
                            index++;
                        }
                    } else {
                        currentFilter = FilterType.SHIRLEY;
                        String position = getStyleName(currentFilter);
                        openTemplate(position);
                    }
                    // With beauty on, a vignette is set up at scale 0.8 and level 5.
                    if (beautyEnabled) {
                        vignetteEffect = useFloatEffect ? new VignetteEffect(1) : new VignetteEffect(1.0F);
                        vignetteEffect.setScale(0.8F);
                        vignetteEffect.setLevel(5);
                    }
                    Log.e(StringDecoder.decode(""), effectParams + StringDecoder.decode(""));
                    gpuFilter = FilterFactory.createFilter(this.getApplicationContext(), currentFilter);
                    // Mirror and fisheye layouts build their own panels here; any other aspect
                    // mode applies the saved cell layout below.
                    if (aspectMode == FrameListProvider.AspectMode.MIRROR) {
                        mirrorMode = cameraMode == CameraConfig.CameraMode.THIN_MIRROR;
                        setupCameraView();
                        setOrientation(effectLevel);
                        if (!flashToggle) {
                            effectParams.setFlip(0);
                        } else {
                            effectParams.setFlip(1);
                        }
                        cameraRenderer.refresh();
                    } else if (aspectMode == FrameListProvider.AspectMode.FISHEYE) {
                        setupFisheyeView();
                    } else {
                        // With a saved cell layout: sizes cameraConfig to the screen, adds the
                        // bottom layout, shows bottomFrame for multi-cell layouts, restores the
                        // UI, margins and filter chain, and re-enables capture. Without one, the
                        // first template's mode is taken from frameListProvider.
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
                            shutterBar.setVisibility(View.VISIBLE);
                            enableButtons();
                            capturedBitmap = null;
                            // The interval comes back from CaptureInfo.getExposure; the border
                            // popup saves its choice with
                            // BeautyPreferences.saveExposureCompensation.
                            shotInterval = CaptureInfo.getExposure();
                            if (cameraConfig != null) {
                                bottomFrame.setVisibility(View.VISIBLE);
                                showCountdownNumber(cameraConfig.getCellCount(), 1);
                            }
                            // Full brightness is applied once the controller reports ready.
                            if (cameraController.isReady())
                                setOrientationLocked(true);
                            findViewById(R.id.ej).setEnabled(true);
                            autoHideController = new AutoHideTimer();
                            Camera.Parameters parameters = cameraController.camera.getParameters();
                            if (parameters != null) {
                                // The scene toggle q9 is hidden when the camera lists scene modes
                                // without the decoded one.
                                if (parameters.getSupportedSceneModes() != null && !parameters.getSupportedSceneModes().contains(StringDecoder.decode(""))) {
                                    findViewById(R.id.q9).setVisibility(View.GONE);
                                }
                                parameters.getSupportedSceneModes();
                                // One camera: its info goes to singleCameraInfo. Two or more:
                                // index 1 is read as front and index 0 as back, and hasTwoCameras
                                // is set.
                                if (Camera.getNumberOfCameras() < 2) {
                                    singleCameraInfo = new Camera.CameraInfo();
                                    Camera.getCameraInfo(0, singleCameraInfo);
                                } else {
                                    hasTwoCameras = true;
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
                        cameraMode = frameListProvider.getItem(0).getCameraMode();
                    }

                }
                return;
            } catch (Exception e) {
                failure = e;
            }
        } catch (Throwable t) {
            // Only non-Exception throwables reach this catch, since the inner catch takes every
            // Exception.
            Toast.makeText(this, R.string.gs, Toast.LENGTH_LONG).show();
            closeScreen();
            Toast.makeText(this, R.string.gs, Toast.LENGTH_LONG).show();
            closeScreen();
            return;
        }
        // An Exception from the resume steps is logged and the screen closes.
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


    public void updateLayoutMargins() {
        // Margin bars appear only for layouts with more than one frame. Preview 1080 × 1920 at
        // ratio 1.3333 is not wide (1920 / 1.3333 = 1440), so top and bottom bars get (1920 -
        // 1440) / 2 = 240; 1080 × 1440 at ratio 1.7778 is wide (810) and the side bars get 135. In
        // mirror mode the bars come from half the width instead.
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
        // Widths and heights change only when all four bars have RelativeLayout params.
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

    public ImageView previewImageView;


    public void validateShotIndex() {
        switch (cameraMode) {
            case THREE_LEFT_SQUARE ://正方形组合
                if (captureCount <= 0) {
                    return;
                }
                break;
            case THREE_TOP_SQUARE ://正方形组合
                if (captureCount <= 0) {
                    return;
                }
                break;
            case FOUR_RIGHTTOP_SMALL_SQUARE ://正方形组合
                if (captureCount <= 0) {
                    return;
                }
                break;
            case THREE_LEFTTBOTTOM_SMALL_SQUARE ://正方形组合
                if (captureCount <= 0) {
                    return;
                }
                break;
            case THREE_LEFTTBOTTOM_SMALL_RECTANGLE:
                if (captureCount <= 0) {
                    return;
                }
                break;
            case TWO_BOTTOM_SMALL_SQUARE:
                if (captureCount <= 0) {
                    return;
                }
                break;
            case THREE_LEFT_RECTANGLE:
                if (captureCount <= 0) {
                    return;
                }
                break;
            case THREE_TOP_RECTANGLE:
                if (captureCount <= 0) {
                    return;
                }
                break;
            case FOUR_RIGHTTOP_SMALL_RECTANGLE:
                if (captureCount <= 0) {
                    return;
                }
                break;
            case TWO_BOTTOM_SMALL_RECTANGLE:
                if (captureCount <= 0) {
                    return;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Clears the selected state of every ISO button that exists, then selects the given one.
     */
    public void setSelectedISO(View selected) {
        // 清除所有选中状态
        if (isoButton0 != null) isoButton0.setSelected(false);
        if (isoButton1 != null) isoButton1.setSelected(false);
        if (isoButton2 != null) isoButton2.setSelected(false);
        if (isoButton3 != null) isoButton3.setSelected(false);
        if (isoButton4 != null) isoButton4.setSelected(false);
        if (isoButton5 != null) isoButton5.setSelected(false);
        if (isoButton6 != null) isoButton6.setSelected(false);

        // 只设置当前选中的为选中状态
        if (selected != null) {
            selected.setSelected(true);
        }
    }



    /**
     * Same exclusive selection for the white-balance buttons.
     */
    public void setSelectedWB(View selected) {
        // 清除所有选中状态
        if (wbButtonIncandescent != null) wbButtonIncandescent.setSelected(false);
        if (wbButtonAuto != null) wbButtonAuto.setSelected(false);
        if (wbButtonCloudy != null) wbButtonCloudy.setSelected(false);
        if (wbButtonDaylight != null) wbButtonDaylight.setSelected(false);
        if (wbButtonTungsten != null) wbButtonTungsten.setSelected(false);


        // 只设置当前选中的为选中状态
        if (selected != null) {
            selected.setSelected(true);
        }
    }




    // ========== 相机控制辅助方法 ==========

    /**
     * 重启模板相机
     */
    protected void restartTemplate() {
        // Hides the bottom panel and releases any effect panel before the shots begin.
        resetCameraState();
        // 尚未开始时清空已拍数据并重新读取格数
        if (!capturing) {
            frameBuffers.clear();
            filterTypes.clear();
            checkedStates.clear();
            selectedFlags.clear();
            captureCount = 0;
            // shotCount holds the template's cell count. Before the first start it defaults to 1.
            shotCount = cameraConfig.getCellCount();
        }
        if (shotCount > 1 && cameraOverlay != null) {
            cameraOverlay.release();
            cameraOverlay = null;
        }
        if (shotCount > 1 && activeEffect != null) {
            activeEffect.destroy();
            activeEffect = null;
        }
        capturing = true;

        // This is true for any nonzero shot interval, including negative values. Both
        // branches disable the shutter buttons. Only at exactly 0.0 is the view with id ej enabled
        // again.
        if (Math.abs(shotInterval - 0.0f) != 0.0f) {
            disableShutterButtons();
        } else {
            disableShutterButtons();
            View shutterButton = findViewById(R.id.ej);
            shutterButton.setEnabled(true);
        }

        // 启动倒计时
        startCountdown();
    }

    private View sizeButtonView;

    private View filterButtonView;

    public View popupView;

    private View squareButtonView;

    private View rectangleButtonView;

    public boolean flashEnabled2 = false;


    /**
     * Builds the layout popup below half the height of view xv: square and rectangle switches, the
     * shot-interval cycle, a flash toggle and a grid of cell layouts for the current aspect mode.
     * Clicks on the square and rectangle switches change the aspect mode and reload the grid in
     * place.
     */
    public void showBorderPopupWindow(View parentView) {
        onPreviewReset();

        findViewById(R.id.xx).setVisibility(View.GONE);
        int cameraViewHeight = findViewById(R.id.xv).getHeight() / 2;
        if (this.popupView == null) {
            this.popupView = LayoutInflater.from(this).inflate(R.layout.b4, null);
        }

        // Height is three bottom panels less half of xv, e.g. 3 × 480 - 300 = 1140 when xv is 600
        // high.
        this.borderPopup = new PopupWindow(this.popupView, -1, this.bottomPanelHeight * 3 - cameraViewHeight, true);
        if (this.squareButtonView == null) {
            this.popupView.findViewById(R.id.e_).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TemplateCameraActivity.this.setPreviewMode(FrameListProvider.AspectMode.SQUARE);
                    TemplateCameraActivity.this.resetOverlayTemplate();

                    // Clear all ratio items in the list before adding new ones
                    ratioItems.clear();
                    ratioItems.addAll(frameListProvider.getTemplateItems());
                    gridAdapter.notifyDataSetChanged();

                    popupView.findViewById(R.id.h1).setSelected(false);
                    popupView.findViewById(R.id.rz).setSelected(true);
                }
            });
        }

        if (this.rectangleButtonView == null) {
            this.popupView.findViewById(R.id.e2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TemplateCameraActivity.this.setPreviewMode(FrameListProvider.AspectMode.RECTANGLE);
                    TemplateCameraActivity.this.resetOverlayTemplate();

                    // Clear all ratio items in the list before adding new ones
                    ratioItems.clear();
                    ratioItems.addAll(frameListProvider.getTemplateItems());
                    gridAdapter.notifyDataSetChanged();

                    popupView.findViewById(R.id.rz).setSelected(false);
                    popupView.findViewById(R.id.h1).setSelected(true);
                }
            });
        }

        if (thumbView == null) {
            thumbView = (ImageView) popupView.findViewById(R.id.e5);
        }

        // The timer icon shows the current interval; any value other than 0, 2 and 4 keeps the
        // icon it had.
        if (shotInterval == 0) {
            thumbView.setImageBitmap(null);
            thumbView.setImageBitmap(timerOffIcon);
        } else if (shotInterval == 2) {
            thumbView.setImageBitmap(null);
            thumbView.setImageBitmap(timer2sIcon);
        } else if (shotInterval == 4) {
            thumbView.setImageBitmap(null);
            thumbView.setImageBitmap(timer4sIcon);
        }

        if (filterButtonView == null) {
            popupView.findViewById(R.id.e6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cycles 0 -> 2 -> 4 -> 0
                    bottomMessage.setTextSize(24.0F);
                    if (shotInterval == 0) {
                        shotInterval = 2f;
                        bottomMessage.setMessage((getString(R.string.ex) + StringDecoder.decode("")), 500, 1000);
                        thumbView.setImageBitmap(timer2sIcon);
                    } else if (shotInterval == 2) {
                        shotInterval = 4f;
                        bottomMessage.setMessage((getString(R.string.ex) + StringDecoder.decode("")), 500, 1000);
                        thumbView.setImageBitmap(timer4sIcon);
                    } else {
                        shotInterval = 0;
                        bottomMessage.setMessage(getString(R.string.f9), 500, 1000);
                        thumbView.setImageBitmap(timerOffIcon);
                    }

                    // The new interval is saved; onResume reads it back through
                    // CaptureInfo.getExposure.
                    BeautyPreferences.saveExposureCompensation(shotInterval);
                    bottomMessage.show();
                }
            });
        }

        if (flashImageView == null) {
            flashImageView = (ImageView) popupView.findViewById(R.id.e3);
        }
        // The flash toggle in this popup changes only flashEnabled2 and its icon.
        if (!flashEnabled2) {
            flashImageView.setImageBitmap(cameraBitmap);
        } else {
            flashImageView.setImageBitmap(flashOnBitmap2);
        }
        if (this.sizeButtonView == null) {
            this.popupView.findViewById(R.id.e4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (flashEnabled2) {
                        flashEnabled2 = false;
                        flashImageView.setImageBitmap(cameraBitmap);
                    } else {
                        flashEnabled2 = true;
                        flashImageView.setImageBitmap(flashOnBitmap2);
                    }
                }
            });
        }

        resetOverlayTemplate();

        if (cameraConfig.getPreviewType() != 1) {
            bottomFrame.setVisibility(View.VISIBLE);
        }
        // The grid lists the templates of the current aspect mode.
        this.ratioItems = this.frameListProvider.getTemplateItems();

        if (this.ratioItems != null && this.ratioItems.size() >= 0) {
            this.gridAdapter = new CaptureInfo(this, this.ratioItems);
            this.gridAdapter.setItemSize(44, 44);
            this.gridAdapter.setOnPhotoClickListener(new CaptureInfo.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(int position) {
                    // A click applies the cell layout: stores its mode and ratio, saves both,
                    // resizes cameraConfig, rebuilds the bottom layout, shows the first shot
                    // number, records whether the layout is landscape and dismisses the popup.
                    TemplateItem item = TemplateCameraActivity.this.ratioItems.get(position);
                    if (item.getCameraMode() == null) {
                        return; // a blank closing cell has no layout
                    }
                    cameraMode = item.getCameraMode();
                    aspectRatio = item.getAspectRatio();
                    BeautyPreferences.saveAspectRatio(aspectRatio);
                    String message = StringDecoder.decode("") + aspectRatio;
                    String tag = StringDecoder.decode("");
                    Log.i(tag, message);

                    // For any aspect mode but SQUARE this block applies the layout and dismisses
                    // the popups; the steps after it then run in every mode.
                    if (aspectMode != FrameListProvider.AspectMode.SQUARE) {
                        if (aspectMode == FrameListProvider.AspectMode.RECTANGLE) {
                            Log.i(tag, StringDecoder.decode(""));
                        }
                        cameraConfig.configure(screenWidth, screenHeight, cameraMode);
                        BeautyPreferences.saveCameraMode(cameraMode);
                        inflateOverlayLayout();
                        applyCropMode(cameraConfig.getPreviewType());
                        if (cameraConfig.getPreviewType() != 1) {
                            showCountdownNumber(cameraConfig.getPreviewType(), 1);
                            landscapeMode = false;
                        } else {
                            showCountdownNumber(cameraConfig.getPreviewType(), 1);
                            landscapeMode = true;
                        }
                        BeautyPreferences.saveLandscapeMode(landscapeMode);
                        dismissPopups();
                    }
                    updateLayoutMargins();
                    cameraConfig.configure(screenWidth, screenHeight, cameraMode);
                    BeautyPreferences.saveCameraMode(cameraMode);
                    inflateOverlayLayout();
                    applyCropMode(cameraConfig.getPreviewType());
                    // landscapeMode is true exactly when the layout's preview type is 1.
                    landscapeMode = cameraConfig.getPreviewType() == 1;
                    BeautyPreferences.saveLandscapeMode(landscapeMode);
                    dismissPopups();
                }
            });
            GridView gridViewObj = (GridView) this.popupView.findViewById(R.id.p5);
            gridViewObj.setAdapter(this.gridAdapter);
            gridViewObj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same handling as onPhotoClick for clicks delivered through the GridView
                    // itself.
                    TemplateItem item = ratioItems.get(position);
                    if (item.getCameraMode() == null) {
                        return; // a blank closing cell has no layout
                    }
                    cameraMode = item.getCameraMode();
                    aspectRatio = item.getAspectRatio();
                    BeautyPreferences.saveAspectRatio(aspectRatio);
                    String message = StringDecoder.decode("") + aspectRatio;
                    String tag = StringDecoder.decode("");
                    Log.i(tag, message);

                    if (aspectMode != FrameListProvider.AspectMode.SQUARE) {
                        if (aspectMode == FrameListProvider.AspectMode.RECTANGLE) {
                            Log.i(tag, StringDecoder.decode(""));
                        }
                        cameraConfig.configure(screenWidth, screenHeight, cameraMode);
                        BeautyPreferences.saveCameraMode(cameraMode);
                        inflateOverlayLayout();
                        applyCropMode(cameraConfig.getPreviewType());
                        if (cameraConfig.getPreviewType() != 1) {
                            showCountdownNumber(cameraConfig.getPreviewType(), 1);
                            landscapeMode = false;
                        } else {
                            showCountdownNumber(cameraConfig.getPreviewType(), 1);
                            landscapeMode = true;
                        }
                        BeautyPreferences.saveLandscapeMode(landscapeMode);
                        dismissPopups();
                    }
                    updateLayoutMargins();
                    cameraConfig.configure(screenWidth, screenHeight, cameraMode);
                    BeautyPreferences.saveCameraMode(cameraMode);
                    inflateOverlayLayout();
                    applyCropMode(cameraConfig.getPreviewType());
                    landscapeMode = cameraConfig.getPreviewType() == 1;
                    BeautyPreferences.saveLandscapeMode(landscapeMode);
                    dismissPopups();
                }
            });
            gridViewObj.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }
        this.borderPopup.setTouchable(true);
        // Returning false lets the touch go on to the popup's views after the reset hook runs.
        this.borderPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onPreviewReset();
                return false;
            }
        });
        this.borderPopup.setBackgroundDrawable(this.getResources().getDrawable(R.color.dh));
        this.borderPopup.showAtLocation(parentView, Gravity.TOP, 0, cameraViewHeight);
    }

    public Bitmap sceneOnBitmap;

    public LightEffectFilter lightEffectFilter;

    public boolean frontFlash = true;


    public Class getPreviewActivity() {
        return null;
    }


    /**
     * Switches the visible preview view when clicked.
     */
    class CameraToggleClickListener implements View.OnClickListener {
        private CameraToggleClickListener() {
        }

        @Override
        public void onClick(View view) {
            toggleCameraView();
        }
    }


    /**
     * Applies a random template when clicked.
     */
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
        /**
         * Same scheduling as AutoHideTimer: start and restart both remove the pending runnable
         * before posting a new one, so only the last call counts.
         */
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
                    findViewById(R.id.ep).setVisibility(View.INVISIBLE);
                    controlsLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Opens the preview screen when clicked.
     */
    class ResultClickListener implements View.OnClickListener {
        private ResultClickListener() {
        }

        @Override
        public void onClick(View view) {
            startResultActivity();
        }
    }


    /**
     * Bound to the view with id or; each press advances selfTimerSeconds 0 → 3 → 5 → 7 → 0,
     * updates the icon on fm, shows a message and stores the value with setFilterIndex.
     */
    class SelfTimerClickListener implements View.OnClickListener {
        private SelfTimerClickListener() {
        }

        @Override
        public void onClick(View view) {
            StringBuilder builder = new StringBuilder();
            ImageView selectedImg = (ImageView) findViewById(R.id.fm);
            bottomMessage.setTextSize(24);
            ShowMessage target;
            String suffix;
            // Messages for 3, 5 and 7 seconds join string ch with a decoded suffix; turning the
            // timer off uses string e5.
            if (selfTimerSeconds == 0) {
                selfTimerSeconds = 3;
                selectedImg.setImageBitmap(selfTimer3sIcon);
                target = bottomMessage;
                builder = new StringBuilder();
                builder.append(getString(R.string.ch));
                suffix = StringDecoder.decode("");
            } else if (selfTimerSeconds == 3) {
                selfTimerSeconds = 5;
                selectedImg.setImageBitmap(selfTimer5sIcon);
                target = bottomMessage;
                builder = new StringBuilder();
                builder.append(getString(R.string.ch));
                suffix = StringDecoder.decode("");
            } else if (selfTimerSeconds == 5) {
                selfTimerSeconds = 7;
                selectedImg.setImageBitmap(selfTimer7sIcon);
                target = bottomMessage;
                builder = new StringBuilder();
                builder.append(getString(R.string.ch));
                suffix = StringDecoder.decode("");
            } else {
                if (selfTimerSeconds == 7) {
                    selfTimerSeconds = 0;
                    selectedImg.setImageBitmap(selfTimerOffIcon);
                    target = bottomMessage;
                    target.prepareMessage(getString(R.string.e5), 500, 1000);
                } else {
                    target = null;
                }
                BeautyPreferences.setFilterIndex(selfTimerSeconds);
                bottomMessage.show();
                suffix = "";
            }
            target.prepareMessage(builder.append(suffix).toString(), 500, 1000);
            BeautyPreferences.setFilterIndex(selfTimerSeconds);
            bottomMessage.show();
        }

    }


    /**
     * Bound to the view with id qg.
     */
    class LightEffectClickListener implements View.OnClickListener {
        private LightEffectClickListener() {
        }

        @Override
        public void onClick(View view) {
            messageView.setTextSize(14);
            // flashEnabled is the light-effect switch: true installs a LightEffectFilter, which
            // applyEffect puts ahead of every other style filter, and each shot records the value
            // in checkedStates.
            if (flashEnabled) {
                lightEffectIcon.setImageBitmap(lightBitmap);
                messageView.prepareMessage(getString(R.string.k8), 500, 1000);
                lightEffectFilter = null;
                flashEnabled = false;
            } else {
                lightEffectIcon.setImageBitmap(flashIconBitmap);
                messageView.prepareMessage(getString(R.string.k9), 500, 1000);
                lightEffectFilter = new LightEffectFilter();
                flashEnabled = true;
            }
            BeautyPreferences.setFlashEnabled(flashEnabled);
            applyEffect();
            messageView.show();
        }
    }


    /**
     * Switches continuous autofocus using the camera of the visible preview view. Turning it on
     * disables tap focus, cancels any running autofocus and sets the decoded focus mode when the
     * camera supports it; turning it off only restores tap focus and the icon.
     */
    class CAFListener implements View.OnClickListener {
        private CAFListener() {
        }

        @Override
        public void onClick(View view) {
            // 根据boolean值开启和关闭持续自动对焦
            Camera mCamera;
            if (!firstViewShown)
                mCamera = CameraView1.getmCamera();
            else
                mCamera = CameraView.getmCamera();
            ImageView button = (ImageView) findViewById(R.id.li);
            messageView.setTextSize(14);
            if (continuousFocus) {
                autoFocusAvailable = true;
                continuousFocus = false;
                button.setImageBitmap(autoFocusOffIcon);
                messageView.prepareMessage(getString(R.string.jt), 500, 1000);
            } else {
                autoFocusAvailable = false;
                continuousFocus = true;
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


    class SwitchCameraClickListener implements View.OnClickListener {
        private SwitchCameraClickListener() {}

        @Override
        public void onClick(View view) {
            // nextFilter moves one filter forward, then onHorizontalSwipe moves again: forward
            // when frontFlash is true, back when false. From index 3 a switch ends on 5 with
            // frontFlash true and on 3 with it false.
            nextFilter();
            Log.i(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            ImageView indicator = (ImageView) findViewById(R.id.kn);
            cameraController.switchCamera(screenWidth, screenHeight);
            if (frontFlash)
                onHorizontalSwipe(true);
            else
                onHorizontalSwipe(false);
            // Front camera: the indicator kn shows the front-flash state, beauty turns on and is
            // saved, a vignette is set up and effectParams faces front; the back camera turns
            // beauty off and drops the vignette.
            if (cameraController.isFrontFacing()) {
                indicator.setImageBitmap(frontFlash ? borderBitmap : lockIcon);
                frontFacing = true;
                beautyEnabled = true;
                BeautyPreferences.setBeautyEnabled(beautyEnabled);
                beautyToggleButton.setImageBitmap(beautyOnImage);
                vignetteEffect = useFloatEffect ? new VignetteEffect(1) : new VignetteEffect(1.0f);
                vignetteEffect.setStrength(0.8f);
                vignetteEffect.setLevel(5);
                if (effectParams != null) {
                    effectParams.setFacing(1);
                }
                BeautyPreferences.setFrontFacing(true);
            } else {
                beautyEnabled = false;
                BeautyPreferences.setBeautyEnabled(beautyEnabled);
                vignetteEffect = null;
                beautyToggleButton.setImageBitmap(alternateBitmap);
                indicator.setImageBitmap(flashOffIcon);
                frontFacing = false;
                if (effectParams != null) {
                    effectParams.setFacing(0);
                }
                BeautyPreferences.setFrontFacing(false);
            }

            updateFlashButton();
            // After the switch the zoom is reset to 0 and focus-mode support is checked again
            // before a final chain rebuild.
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


    /**
     * Restarts the template sequence when clicked.
     */
    class RestartClickListener implements View.OnClickListener {
        private RestartClickListener() {
        }

        @Override
        public void onClick(View view) {
            restartTemplate();
        }
    }


    /**
     * Toggles between two decoded scene modes: a mode other than the target switches to the target
     * with the scene-on icon, the target switches to the second mode with the off icon, and a
     * camera without a scene mode is left alone.
     */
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


    /**
     * Bound to the view with id p4. On the front camera it toggles frontFlash, swaps the icon on
     * kn and moves the filter back or forward. On a back camera with several flash modes it steps
     * through the decoded modes: first → empty → second → third → first, each with its own icon
     * and message.
     */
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
                    if (frontFlash) {
                        flashButton.setImageBitmap(lockIcon);
                        onHorizontalSwipe(false);
                        messageView.prepareMessage(getString(R.string.dz), 50, 1000);
                        frontFlash = false;
                    } else {
                        flashButton.setImageBitmap(borderBitmap);
                        onHorizontalSwipe(true);
                        messageView.prepareMessage(getString(R.string.e0), 50, 1000);
                        frontFlash = true;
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
                                // From the third mode it moves to the first only when the camera
                                // supports it; otherwise the mode stays and the icon is cleared.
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
                    } else {
                        bottomMessage.prepareMessage(getString(R.string.e6), 500, 1000);
                        flashButton.setImageBitmap(flashUnsupportedIcon);
                        cameraController.setFlashMode("");
                    }
                    message = bottomMessage;
                }
                if (message != null) {
                    message.show();
                }
            }
        }
    }


    /**
     * Bound to the view with id oe.
     */
    class BeautyToggleListener implements View.OnClickListener {
        private BeautyToggleListener() {}

        @Override
        public void onClick(View v) {
            messageView.setTextSize(14.0f);
            if (!beautyEnabled) {
                // The beauty parameters (strength 16.5, ratio 1.5) and filter are built on the
                // first enable and kept; later presses only flip beautyEnabled, which applyEffect
                // reads to include or leave out the pair.
                if (beautyParams == null) {
                    beautyParams = new BeautyParams();
                    beautyParams.setStrength(16.5f);
                    beautyParams.setRatio(1.5f);
                }
                if (beautyFilter == null) {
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
            BeautyPreferences.setBeautyEnabled(beautyEnabled);
            messageView.start();
            applyEffect();
        }
    }

    public boolean apiAbove17 = false;
    public boolean hasCamera = true;
    /**
     * Set by openTemplate when a template asset loaded; setAspectMode clears it.
     */
    public boolean templateSelected = false;
    /**
     * True only for the blur fisheye style.
     */
    public boolean blurBackground = false;
    public boolean frameDecorEnabled = false;
    /**
     * Template overlay decoded by openTemplate; most aspect modes clear it.
     */
    public Bitmap frameDecor;
    public RectOnCamera rectOnCamera;
    /**
     * Maps camera area coordinates to preview pixels; toFocusRect rebuilds it for every touch.
     */
    public Matrix scaleMatrix = new Matrix();
    public boolean focused = false;
    public FocusViewController focusView;

    /** Shows where the camera focused; nothing sets one yet. */
    public interface FocusViewController {
        void update();
    }

    /**
     * Bound to the view with id qa; behaves exactly as CAFListener.
     */
    class AutoFocusToggleClickListener extends CAFListener {
    }

    /**
     * Bound to the view with id q9; behaves exactly as SceneModeResetListener.
     */
    class SceneToggleClickListener extends SceneModeResetListener {
    }

    /**
     * shutterBar and bottomPanel must be found before computeLayoutSizes reads their layout
     * params.
     */
    private void initLayout() {
        shutterBar = (LinearLayout) findViewById(R.id.ce);
        bottomPanel = (FrameLayout) findViewById(R.id.xj);
        previewView = (CameraView) findViewById(R.id.ea);
        computeLayoutSizes();
    }

    /**
     * The preference store is initialised here, before loadSettings reads it in onResume; then
     * both icon sets load.
     */
    private void initData() {
        BeautyPreferences.init(getApplicationContext());
        loadIcons();
        loadFilterIcons();
    }

    /** Decodes one captured JPEG frame into capturedBitmap; false when it can't be decoded. */
    public boolean acceptFrame(byte[] data, int index) {
        if (data == null || data.length == 0) {
            return false;
        }
        // Runs on the 22359 worker thread, so capturedBitmap is written off the main thread.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return false;
        }
        capturedBitmap = bitmap;
        return true;
    }

    public void hideCircleTimer() {
        circleTimer.stopTimer();
    }

    /**
     * Only restores the camera UI; the callers free the captured bitmap themselves.
     */
    public void releaseResources() {
        restoreCameraUI();
    }

    public void inflateOverlayLayout() {
        // Adds one more copy of the bottom layout to bottomFrame.
        inflateBottomLayout();
    }

    public void setPreviewMode(FrameListProvider.AspectMode mode) {
        // All preview-layout changes go through setAspectMode.
        setAspectMode(mode);
    }

    public void setupMirror() {
        // Builds the mirror-level panel.
        setupCameraView();
    }

    public void setupFisheye() {
        // Builds the fisheye style panel.
        setupFisheyeView();
    }

    public void applyOverlayStyle(FisheyeStyleBar.FisheyeStyle style) {
        // Switches between the fisheye filter and the effect renderer for the style.
        setLensMode(style);
    }

    public void refreshFisheye() {
        // Pushes colour, flip and brightness to the effect renderer.
        applyRendererParams();
    }

    protected void animateViewAlpha(View target, float fromValue, float toValue, int duration) {
        animateView(target, fromValue, toValue, duration);
    }

    public void refreshPreview() {
        // Updates only the filter preview icon.
        updateFilterPreview();
    }

    public void startResultActivity() {
        startPreviewActivity();
    }

    public void onActionClick() {
        applyRandomTemplate();
    }

    /** Loads the template overlay named by its asset path into frameDecor. */
    public void openTemplate(String path) {
        Bitmap decor = null;
        try {
            // An asset that is missing or fails to decode leaves frameDecor null and both flags
            // false.
            InputStream in = getAssets().open(path);
            decor = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            Log.w("TemplateCamera", "no template " + path);
        }
        frameDecor = decor;
        frameDecorEnabled = decor != null;
        templateSelected = decor != null;
    }

    /** Cycles the flash off -> on -> auto -> off among the modes the camera lists. */
    public void toggleFlash() {
        if (cameraController.camera == null) {
            return;
        }
        List<String> modes = cameraController.camera.getParameters().getSupportedFlashModes();
        String[] order = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};
        // A mode outside the three, such as torch, counts as off, so the search starts after off.
        // With modes {off, on, auto} the current mode on moves to auto; an unsupported next mode
        // is skipped. A null list leaves the mode unchanged.
        int current = java.util.Arrays.asList(order).indexOf(cameraController.getFlashMode());
        for (int step = 1; modes != null && step <= order.length; step++) {
            String next = order[(Math.max(current, 0) + step) % order.length];
            if (modes.contains(next)) {
                cameraController.setFlashMode(next);
                break;
            }
        }
        updateFlashButton();
    }

    public void nextFilter() {
        // Moves one filter forward, as a forward swipe does.
        initFilter(true);
    }

    public static int getCameraCount(Context context) {
        // The context is not needed; the count comes straight from the camera API.
        return Camera.getNumberOfCameras();
    }
}
