package cyleno.all.cameralibs.activitys;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.spcam.pic.cam.editor.R;
import java.util.ArrayList;
import java.util.List;
import cyleno.all.cameralibs.view.RectOnCamera;

import unnamed.BaseCameraActivity;
import unnamed.FilterType;
import unnamed.CameraConfig;
import unnamed.OverlayEffect;
import unnamed.FilterBarView;

public class TemplateCameraActivity extends BaseCameraActivity implements RectOnCamera.CameraStateListener {
    // 成员变量
    protected CameraConfig cameraConfig;
    protected List<Boolean> selectedFlags = new ArrayList();
    protected List<FilterType> filterTypes = new ArrayList();
    protected int captureCount = 0;
    protected List<byte[]> frameBuffers = new ArrayList();
    protected boolean flashSupported = false;
    protected List<Boolean> checkedStates = new ArrayList();
    protected int cameraId2 = 1;
    public boolean captureCancelled = false;
    protected float exposureCompensation = 0.0f;
    protected OverlayEffect activeEffect;
    public FilterBarView cameraOverlay;
    public ImageView previewImageView;
    int minSwipeDistance = 20;

    class BorderClickListener implements View.OnClickListener {
        private BorderClickListener() {
        }

        public void onClick(View v) {
            TemplateCameraActivity.this.showBorderPopupWindow(v);
        }
    }

    class CaptureClickListener implements View.OnClickListener {
        private CaptureClickListener() {
        }

        public void onClick(View v) {
            resetEffects();
        }
    }

    class ResetClickListener implements View.OnClickListener {
        private ResetClickListener() {
        }

        public void onClick(View v) {
            // 重置预览
            onPreviewReset();
            bottomPanel.setVisibility(View.VISIBLE);
            // Views are removed before the effect is destroyed, so the container never shows a
            // destroyed effect.
            effectContainer.removeAllViews();
            if (activeEffect != null) {
                // The effect is destroyed before the reference is cleared, so its resources are
                // freed rather than only dropped.
                activeEffect.destroy();
                activeEffect = null;
            }
            if (bottomBar != null)
                bottomBar = null;
            if (activeOverlay != null)
                activeOverlay = null;
            if (cameraOverlay != null) {
                // The overlay is released before it is nulled, for the same reason. A second reset
                // then finds null and skips it.
                cameraOverlay.release();
                cameraOverlay = null;
            }
        }
    }

    public void validateShotIndex() {
        // Every listed mode returns early when no shot has been taken yet. Any other count, and
        // every other mode, falls through to the end the same way.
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

    // ISO 按钮引用
    public Button isoButton0;
    public Button isoButton1;
    public Button isoButton2;
    public Button isoButton4;
    public Button isoButton5;
    public Button isoButton6;
    public Button isoButton7;

    // 白平衡按钮引用
    View wbButtonIncandescent;
    View wbButtonAuto;
    View wbButtonCloudy;
    View wbButtonDaylight;
    View wbButtonTungsten;

    public Bitmap flashAutoIcon;
    public Bitmap filterIconVivid;
    public CameraConfig.CameraMode cameraMode;

    /**
     * All known ISO buttons are cleared first, so at most one of them stays selected. Buttons that
     * are not yet bound are skipped.
     */
    public void setSelectedISO(View selected) {
        // 清除所有选中状态
        if (isoButton0 != null) isoButton0.setSelected(false);
        if (isoButton2 != null) isoButton2.setSelected(false);
        if (isoButton1 != null) isoButton1.setSelected(false);
        if (isoButton4 != null) isoButton4.setSelected(false);
        if (isoButton5 != null) isoButton5.setSelected(false);
        if (isoButton6 != null) isoButton6.setSelected(false);
        if (isoButton7 != null) isoButton7.setSelected(false);

        // 只设置当前选中的为选中状态
        if (selected != null) {
            selected.setSelected(true);
        }
    }


    /**
     * This follows the same rule as the ISO buttons, applied to the white balance views.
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
        resetCameraState();
        // 尚未开始时清空已拍数据并重新读取格数
        if (!flashSupported) {
            frameBuffers.clear();
            filterTypes.clear();
            checkedStates.clear();
            selectedFlags.clear();
            captureCount = 0;
            // cameraId2 holds the template's cell count. Before the first start it defaults to 1.
            cameraId2 = cameraConfig.getCellCount();
        }
        // With more than one cell, the single overlay and effect are dropped. This happens even
        // when the count was kept from an earlier start.
        if (cameraId2 > 1 && cameraOverlay != null) {
            cameraOverlay.release();
            cameraOverlay = null;
        }
        if (cameraId2 > 1 && activeEffect != null) {
            activeEffect.destroy();
            activeEffect = null;
        }
        // This must come after the clearing block so that a restart does not wipe frames already
        // captured.
        flashSupported = true;

        // This is true for any nonzero exposure compensation, including negative values. Both
        // branches disable the shutter buttons. Only at exactly 0.0 is the view with id ej enabled
        // again.
        if (Math.abs(exposureCompensation - 0.0f) != 0.0f) {
            disableShutterButtons();
        } else {
            disableShutterButtons();
            View zxj = findViewById(R.id.ej);
            zxj.setEnabled(true);
        }

        // 启动倒计时
        startCountdown();
    }
}
