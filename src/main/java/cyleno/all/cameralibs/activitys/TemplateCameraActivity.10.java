package cyleno.all.cameralibs.activitys;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.spcam.pic.cam.editor.R;
import java.util.ArrayList;
import java.util.List;
import cyleno.all.cameralibs.view.RectOnCamera;
import cyleno.all.cameralibs.view.countdowntimer.ShowMessage;

import unnamed.BaseCameraActivity;
import unnamed.BorderDrawer;
import unnamed.CameraConfig;
import unnamed.CaptureInfo;
import unnamed.BeautyPreferences;
import unnamed.FilterType;
import unnamed.StringDecoder;
import unnamed.TemplateItem;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.CameraStateListener {
    public Bitmap alternateBitmap;
    public CaptureInfo gridAdapter;
    private View sizeButtonView;
    public int screenWidth;
    private View filterButtonView;
    public Bitmap mediumBitmap;
    protected int bottomPanelHeight;
    public CameraConfig.CameraMode cameraMode;
    public ImageView thumbView;
    public FrameLayout bottomFrame;
    public Bitmap flashOnBitmap2;
    public View popupView;
    public FrameLayout controlsLayout;
    public int screenHeight;
    private View squareButtonView;
    public ImageView flashImageView;
    public Bitmap thumbnailBitmap;
    private PopupWindow borderPopup;
    public Bitmap cameraBitmap;
    public ShowMessage bottomMessage;
    public Bitmap flashIcon2;
    public BorderDrawer cameraHolder;
    protected CameraConfig cameraConfig;
    public List<TemplateItem> ratioItems;
    private View rectangleButtonView;
    public Bitmap largeBitmap;
    protected List<FilterType> filterTypes = new ArrayList<>();
    protected int animationDuration = 500;
    public boolean flashEnabled2 = false;
    public boolean landscapeMode = false;
    public BorderDrawer.AspectMode aspectMode = BorderDrawer.AspectMode.RECTANGLE;
    protected float exposureCompensation = 0;
    public float aspectRatio = 4f / 3f;

    public class AutoHideTimer {
        private boolean hidden = true;
        public HideHandler handler = new HideHandler();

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
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.onPreviewReset();
            TemplateCameraActivity.this.bottomPanel.setVisibility(View.VISIBLE);
            TemplateCameraActivity.this.effectContainer.removeAllViews();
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

    class RefreshClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.finishActivity();
        }
    }

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {
        }

        @Override
        public void onClick(View view) {
            TemplateCameraActivity.this.showBorderPopupWindow(view);
        }
    }

    public void showBorderPopupWindow(View parentView) {
        onPreviewReset();

        findViewById(R.id.xx).setVisibility(View.GONE);
        int cameraViewHeight = findViewById(R.id.xv).getHeight() / 2;
        if (this.popupView == null) {
            this.popupView = LayoutInflater.from(this).inflate(R.layout.b4, null);
        }

        this.borderPopup = new PopupWindow(this.popupView, -1, this.bottomPanelHeight * 3 - cameraViewHeight, true);
        if (this.squareButtonView == null) {
            this.popupView.findViewById(R.id.e_).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TemplateCameraActivity.this.setPreviewMode(BorderDrawer.AspectMode.SQUARE);
                    TemplateCameraActivity.this.resetOverlayTemplate();

                    // Clear all ratio items in the list before adding new ones
                    ratioItems.clear();
                    ratioItems.addAll(cameraHolder.getTemplateItems());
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
                    TemplateCameraActivity.this.setPreviewMode(BorderDrawer.AspectMode.RECTANGLE);
                    TemplateCameraActivity.this.resetOverlayTemplate();

                    // Clear all ratio items in the list before adding new ones
                    ratioItems.clear();
                    ratioItems.addAll(cameraHolder.getTemplateItems());
                    gridAdapter.notifyDataSetChanged();

                    popupView.findViewById(R.id.rz).setSelected(false);
                    popupView.findViewById(R.id.h1).setSelected(true);
                }
            });
        }

        if (thumbView == null) {
            thumbView = (ImageView) popupView.findViewById(R.id.e5);
        }

        if (exposureCompensation == 0) {
            thumbView.setImageBitmap(null);
            thumbView.setImageBitmap(flashIcon2);
        } else if (exposureCompensation == 2) {
            thumbView.setImageBitmap(null);
            thumbView.setImageBitmap(mediumBitmap);
        } else if (exposureCompensation == 4) {
            thumbView.setImageBitmap(null);
            thumbView.setImageBitmap(largeBitmap);
        }

        if (filterButtonView == null) {
            popupView.findViewById(R.id.e6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cycles 0 -> 2 -> 4 -> 0
                    bottomMessage.setTextSize(24.0F);
                    if (exposureCompensation == 0) {
                        exposureCompensation = 2f;
                        bottomMessage.setMessage((getString(R.string.ex) + StringDecoder.decode("")), 500, 1000);
                        thumbView.setImageBitmap(mediumBitmap);
                    } else if (exposureCompensation == 2) {
                        exposureCompensation = 4f;
                        bottomMessage.setMessage((getString(R.string.ex) + StringDecoder.decode("")), 500, 1000);
                        thumbView.setImageBitmap(largeBitmap);
                    } else {
                        exposureCompensation = 0;
                        bottomMessage.setMessage(getString(R.string.f9), 500, 1000);
                        thumbView.setImageBitmap(flashIcon2);
                    }

                    BeautyPreferences.saveExposureCompensation(exposureCompensation);
                    bottomMessage.show();
                }
            });
        }

        if (flashImageView == null) {
            flashImageView = (ImageView) popupView.findViewById(R.id.e3);
        }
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
                        flashImageView.setImageBitmap(flashOnBitmap2);
                    } else {
                        flashEnabled2 = true;
                        flashImageView.setImageBitmap(cameraBitmap);
                    }
                }
            });
        }

        resetOverlayTemplate();

        if (cameraConfig.getPreviewType() != 1) {
            bottomFrame.setVisibility(View.VISIBLE);
        }
        this.ratioItems = this.cameraHolder.getTemplateItems();

        if (this.ratioItems != null && this.ratioItems.size() >= 0) {
            this.gridAdapter = new CaptureInfo(this, this.ratioItems);
            this.gridAdapter.setItemSize(44, 44);
            this.gridAdapter.setOnItemSelectListener(new CaptureInfo.OnItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    TemplateItem item = TemplateCameraActivity.this.ratioItems.get(position);
                    cameraMode = item.getCameraMode();
                    aspectRatio = item.getAspectRatio();
                    BeautyPreferences.saveAspectRatio(aspectRatio);
                    String message = StringDecoder.decode("") + aspectRatio;
                    String tag = StringDecoder.decode("");
                    Log.i(tag, message);

                    if (aspectMode != BorderDrawer.AspectMode.SQUARE) {
                        if (aspectMode == BorderDrawer.AspectMode.RECTANGLE) {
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
                    cameraConfig.getPreviewType();
                    landscapeMode = true;
                    BeautyPreferences.saveLandscapeMode(landscapeMode);
                    dismissPopups();
                }
            });
            GridView gridViewObj = (GridView) this.popupView.findViewById(R.id.p5);
            gridViewObj.setAdapter(this.gridAdapter);
            gridViewObj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TemplateItem item = ratioItems.get(position);
                    cameraMode = item.getCameraMode();
                    aspectRatio = item.getAspectRatio();
                    BeautyPreferences.saveAspectRatio(aspectRatio);
                    String message = StringDecoder.decode("") + aspectRatio;
                    String tag = StringDecoder.decode("");
                    Log.i(tag, message);

                    if (aspectMode != BorderDrawer.AspectMode.SQUARE) {
                        if (aspectMode == BorderDrawer.AspectMode.RECTANGLE) {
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
                    cameraConfig.getPreviewType();
                    landscapeMode = true;
                    BeautyPreferences.saveLandscapeMode(landscapeMode);
                    dismissPopups();
                }
            });
            gridViewObj.setSelector(new ColorDrawable(0));
        }
        this.borderPopup.setTouchable(true);
        this.borderPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onPreviewReset();
                return false;
            }
        });
        this.borderPopup.setBackgroundDrawable(this.getResources().getDrawable(R.color.dh));
        this.borderPopup.showAtLocation(parentView, 48, 0, cameraViewHeight);
    }
}
