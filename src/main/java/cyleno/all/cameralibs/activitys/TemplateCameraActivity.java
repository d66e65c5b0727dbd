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

import com.spcam.pic.cam.editor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;
import cyleno.all.cameralibs.view.RectOnCamera;
import cyleno.all.cameralibs.view.circleProgress.CircleTimer;

import unnamed.BaseCameraActivity;
import unnamed.FilterType;
import unnamed.StringDecoder;
import unnamed.FilterChain;
import unnamed.BaseFilter;
import unnamed.FilterConfig;
import unnamed.EffectParams;
import unnamed.ResultCallback;
import unnamed.FilterFactory;
import unnamed.CameraConfig;
import unnamed.CameraController;
import unnamed.FilePathResolver;
import unnamed.BitmapLoader;
import unnamed.BitmapStore;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.CameraStateListener {

    public float brightness = 0.5f;
    protected List<Boolean> selectedFlags = new ArrayList<Boolean>();
    protected List<FilterType> filterTypes = new ArrayList<FilterType>();
    public ImageView beautyToggleButton;
    public BaseFilter fisheyeFilter;
    public FilterConfig effectRenderer;
    public CameraController cameraController;
    public ImageView flashImageView;
    public ImageView thumbView;
    public Bitmap capturedBitmap;
    public boolean buttonsEnabled = true;
    public int cameraId = 0;
    public int effectLevel = 0;
    public boolean flashToggle = false;
    public boolean saveResult = false;
    public boolean flipHorizontal = false;
    protected List<byte[]> frameBuffers = new ArrayList<byte[]>();
    public List<Boolean> frameFlags = new ArrayList<Boolean>();
    public float[] filterMatrix = new float[3];
    public Uri outputUri;
    public CircleTimer circleTimer;
    protected float exposureCompensation = 0;
    public FrameLayout bottomFrame;
    protected int filterIndex = 0;
    protected boolean flashSupported = false;
    protected CameraConfig cameraConfig;
    protected List<Boolean> checkedStates = new ArrayList<Boolean>();
    protected int aspectRatioMode;

    class BorderClickListener implements View.OnClickListener {

        private BorderClickListener() {
        }

        @Override
        public void onClick(View view) {
            showBorderPopupWindow(view);
        }

    }

    class CaptureClickListener implements View.OnClickListener {

        private CaptureClickListener() {
        }

        @Override
        public void onClick(View arg0) {
            resetEffects();
        }

    }

    class RefreshClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            finishActivity();
        }

    }

    class OverlayImageClickListener implements View.OnClickListener {

        private OverlayImageClickListener() {
        }

        @Override
        public void onClick(View v) {
            int visible = findViewById(R.id.xx).getVisibility();
            if (visible > 0) {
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
            Intent int1 = new Intent(TemplateCameraActivity.this, getSettingsTargetClass());
            startActivity(int1);
        }

    }

    class ResetClickListener implements View.OnClickListener {

        private ResetClickListener() {
        }

        @Override
        public void onClick(View arg0) {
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

    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 25700) {
                effectLevel = 12;
                if (effectLevel != 0 || effectRenderer != null || fisheyeFilter != null) {
                    ArrayList<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
                    FilterChain chain = new FilterChain(filters);
                    if (effectLevel != 0) {
                        EffectParams params = new EffectParams(unnamed.StringDecoder.decode(""),
                                unnamed.StringDecoder.decode(""), effectLevel);
                        if (!flashToggle) {
                            params.setMode(0);
                        } else {
                            params.setMode(1);
                        }
                        chain.addFilter(params);
                    } else {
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
                        public void onResult(Bitmap bitmap) {
                            messageHandler.sendEmptyMessage(25443);
                        }
                    });
                } else {
                    messageHandler.sendEmptyMessage(25443);
                }
            } else if (msg.what == 25443) {
                if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
                    showCapturedBitmap(capturedBitmap);
                } else {
                    messageHandler.sendEmptyMessage(24672);
                }
            } else if (msg.what == 24672) {
                releaseResources();
                recycleBitmap(capturedBitmap);
                if (cameraConfig.getCaptureMode() != 1) {
                    bottomFrame.setVisibility(View.VISIBLE);
                }
                enableButtons();
                flashSupported = false;
                Toast.makeText(TemplateCameraActivity.this.getApplication(),
                		unnamed.StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            } else if (msg.what == 24929) {
                releaseResources();
                recycleBitmap(capturedBitmap);
                Toast.makeText(TemplateCameraActivity.this.getApplication(),
                		unnamed.StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                if (cameraConfig.getCaptureMode() != 1) {
                    bottomFrame.setVisibility(View.VISIBLE);
                }
                enableButtons();
                flashSupported = false;
                Toast.makeText(TemplateCameraActivity.this.getApplication(),
                		unnamed.StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            } else if (msg.what == 25186) {
                cameraController.finishCapture();
                flashSupported = false;
                Log.i(unnamed.StringDecoder.decode(""), unnamed.StringDecoder.decode("") + Runtime.getRuntime().totalMemory()
                        + unnamed.StringDecoder.decode("") + Debug.getNativeHeapAllocatedSize() / 1024);
                filterTypes.clear();
                checkedStates.clear();
                selectedFlags.clear();
                if (!saveResult) {
                    recycleBitmap(capturedBitmap);
                    releaseResources();
                    Intent intent = new Intent(TemplateCameraActivity.this, getResultClass());
                    intent.putExtra(unnamed.StringDecoder.decode(""), cameraId);
                    intent.putExtra(unnamed.StringDecoder.decode(""), getKeyString());
                    intent.putExtra(unnamed.StringDecoder.decode(""), getKeyString());
                    intent.putExtra(unnamed.StringDecoder.decode(""), getPreviewActivity().getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(intent, 4097);
                } else {
                    Bitmap bitmap = BitmapStore.get(getKeyString());
                    if (outputUri != null) {
                        String filePath = FilePathResolver.getPath(getApplicationContext(), outputUri);
                        File file = new File(filePath);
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
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        intent.setData(outputUri);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        Uri saveUri = Uri.fromFile(
                                saveBitmapToFile(unnamed.StringDecoder.decode(""), bitmap));
                        Intent intent = new Intent();
                        intent.setData(saveUri);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    releaseResources();
                    finish();
                }
            } else if (msg.what == 22359) {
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
                        // the first buffer is handed over once per frame; the first failure stops the run
                        for (; index < size; index++) {
                            isSuccess = acceptFrame(frameBuffers.get(0), index + 1);
                            if (!isSuccess) {
                                break;
                            }
                        }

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
                cameraController.finishCapture();
                flashSupported = false;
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
                recycleBitmap(capturedBitmap);
                Toast.makeText(TemplateCameraActivity.this.getApplication(),
                		unnamed.StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                releaseResources();
            } else if (msg.what == 22616) {
                try {
                    cameraController.camera.startPreview();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                validateShotIndex();
                if (exposureCompensation == 0) {
                    buttonsEnabled = true;
                    findViewById(R.id.q_).setEnabled(true);
                    findViewById(R.id.ej).setEnabled(true);
                } else {
                    if (exposureCompensation == 2) {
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
}
