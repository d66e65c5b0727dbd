/*
 * Edits one picture inside a square canvas: it decodes the image named by the launching intent,
 * shows it in the square view, and offers tool panels (editor, blur, background, filter, frame,
 * sticker). Only one panel is open at a time, because every toggle calls closeTools before adding
 * its own view. The reset and zoom buttons and the exit dialog ask the square view for a result
 * bitmap at a computed size. The bitmap arrives later in onGetResultBitmap, which reads
 * pendingAction to decide whether to pass it to onBitmapReady or to save it and show it in the
 * result panel.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miroro.squarelibs.uiview.SquareUiMainToolBarView;
import com.miroro.squarelibs.view.SquareView;
import com.miroro.squarelibs.widget.label.ISShowTextStickerView;
import com.spcam.pic.cam.editor.R;

/**
 * Registered as the square view's result listener at the end of onCreate, so every
 * requestResultBitmap call made here comes back through onGetResultBitmap.
 */
public class SquareEditActivity extends BaseCameraActivity implements SquareView.OnGetResultBitmapListener {

    /**
     * Looked up in onCreate after initViews and wired to the square view's sticker canvas; the
     * save, back-key and sticker paths null-check it before use.
     */
    public FontCatalog stickerTextView;

    /**
     * The decoded picture after scaling to the decode target; this activity recycles it in
     * onDestroy.
     */
    public Bitmap scaledBitmap;
    private RelativeLayout toolContainer;
    private EditorToolBarView editorToolBar;
    private FilterToolBarView filterToolBar;
    private FrameToolBarView frameToolBar;
    private BackgroundPickerView textTool;
    private StickerChooserView stickerChooser;
    public ImageView resultImage;
    public View resultPanel;
    private View cancelButton;

    private View backButton;
    private View resetButton;
    private View zoomButton;
    protected FrameLayout overlayContainer;


    /**
     * Frame item shown as selected when the frame panel is built; loadPicture sets it to 1 and a
     * frame choice with a cache directory updates it.
     */
    public int frameIndex;


    /**
     * Latest bitmap from the square view; the previous one is recycled when a new one arrives.
     */
    public Bitmap resultBitmap;


    public SquareView squareView;


    protected SquareUiMainToolBarView mainToolBar;
    /**
     * Slide-in time for each tool panel, passed to TranslateAnimation.setDuration.
     */
    protected int animDuration = 300;
    /**
     * True while a tool panel is open, so the back key closes the panel before offering to exit.
     */
    protected boolean toolShowing = false;

    private SquareUiBlurAdjustView blurView;

    private SquareToolBarView backgroundToolBar;

    /**
     * Set when a save is requested through the exit dialog or the zoom button; the cancel button
     * and the back key clear it and undo the visible result.
     */
    public Boolean applying = false;

    private Uri sourceUri;

    /**
     * Lets onFirstSave run only after the first successful save in this activity instance.
     */
    public boolean firstSave = true;

    /**
     * Tells onGetResultBitmap which request it is answering: 1 for the reset button, 2 for the
     * exit dialog's save, 3 for the zoom button.
     */
    public int pendingAction = 1;
    public int backgroundIndex;
    public int filterIndex;
    /**
     * Side of the square view in pixels, set in initViews and used as the lowest size for decoding
     * and for result requests.
     */
    public int squareSize;
    /**
     * Stays 0 until setRatio first runs; 0 is treated as 0.5 when loading and when opening the
     * blur panel.
     */
    public float ratio;

    /**
     * Shows progress before decoding starts; the decode callback in loadPicture hides it.
     */
    private void initImage(Uri uri) {
        showProgress();
        loadPicture(uri);

    }

    /**
     * Must run before initImage, because loadPicture uses the squareSize computed here as its
     * lower bound.
     */
    private void initViews() {
        mainToolBar = (SquareUiMainToolBarView) findViewById(R.id.qp);
        toolContainer = (RelativeLayout) findViewById(R.id.np);
        overlayContainer = (FrameLayout) findViewById(R.id.hv);
        mainToolBar.setOnSquareUiMainToolBarViewListner(new SquareUiMainToolBarView.OnSquareUiMainToolBarViewListener() {
            @Override
            public void onToolClick(SquareUiMainToolBarView.ToolType item) {
                if (item == SquareUiMainToolBarView.ToolType.EDITOR) {
                    toggleEditorTool();
                }  else if (item == SquareUiMainToolBarView.ToolType.BLUR) {
                    toggleBlurTool();
                }  else if (item == SquareUiMainToolBarView.ToolType.BACKGROUND) {
                    toggleBackgroundTool();
                }  else if (item == SquareUiMainToolBarView.ToolType.FILTER) {
                    toggleFilterTool();
                }  else if (item == SquareUiMainToolBarView.ToolType.SAVE) {
                    onSaveClick();
                }  else if (item == SquareUiMainToolBarView.ToolType.STICKER) {
                    toggleStickerTool();
                }  else if (item == SquareUiMainToolBarView.ToolType.FRAME) {
                    toggleFrameTool();
                }
            }
        });
        backButton = findViewById(R.id.ob);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confirmExit();
            }
        });
        resetButton = findViewById(R.id.ou);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the reply as a reset, so onGetResultBitmap passes it to onBitmapReady
                // instead of saving it.
                pendingAction = 1;
                int maxSize;
                if(AppFlags.maxImageSize <= 0){
                    maxSize=1280;
                }else {
                    maxSize=AppFlags.maxImageSize;
                }

                // The request size is never below the on-screen square. For example, maxImageSize 0
                // and squareSize 1080 give 1280, and squareSize 1440 gives 1440. A positive
                // maxImageSize replaces the 1280 default.
                if(maxSize<=squareSize) maxSize = squareSize;
                showProgress();
                squareView.requestResultBitmap(maxSize);
            }
        });


        squareView = (SquareView) findViewById(R.id.vv);
        // Horizontal room left beside the square, in dp: 100 normally and 150 when offline.
        int rightPadding=100;
        if(AppFlags.isOffline) rightPadding=150;
        int squareSizeByWidth = DimensionUtils.dpToPx(this,DimensionUtils.getScreenWidthDp(this)- rightPadding) ;
        int squareSizeByHeight = DimensionUtils.getScreenHeight(this) ;
        // The square takes the smaller of the width-based and height-based sizes. For example, a
        // width-based 780 against a screen height of 720 gives a 720 px square.
        if(squareSizeByWidth > squareSizeByHeight){
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) squareView.getLayoutParams());
            params.width = squareSizeByHeight;
            params.height = squareSizeByHeight;
            squareSize=squareSizeByHeight;
        }else {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) squareView.getLayoutParams());
            params.width = squareSizeByWidth;
            params.height = squareSizeByWidth;
            squareSize=squareSizeByWidth;
        }

        zoomButton = findViewById(R.id.qc);
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom saves the result and shows it in the result panel; applying lets cancel and
                // back hide that panel again.
                pendingAction = 3;
                applying = true;
                // This path has no 1280 default: it uses the larger of maxImageSize and squareSize.
                // With maxImageSize 0 and squareSize 1080 the result is requested at 1080.
                int maxSize = AppFlags.maxImageSize>squareSize ? AppFlags.maxImageSize : squareSize;
                showProgress();
                squareView.requestResultBitmap(maxSize);

            }
        });
        resultPanel = findViewById(R.id.q2);
        cancelButton = findViewById(R.id.q3);
        // A save from the exit dialog (2) ends the activity on cancel, while a zoom result (3)
        // only hides the result panel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applying = false;
                if (pendingAction == 2) {
                    finish();
                } else if (pendingAction == 3) {
                    resultPanel.setVisibility(View.INVISIBLE);
                }
            }
        });
        resultImage = (ImageView) findViewById(R.id.l9);
    }

    /**
     * The positive button saves with pendingAction 2, so the activity closes once the user
     * dismisses the result. The neutral button finishes without saving, and the negative button
     * only closes the dialog.
     */
    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SquareEditActivity.this, 3 + 1);
        builder.setMessage(R.string.dj);
        builder.setPositiveButton(R.string.ic,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        pendingAction = 2;
                        applying = true;
                        // Same sizing as zoom: the larger of maxImageSize and squareSize, so a 0
                        // setting requests the square's own size.
                        int maxSize = AppFlags.maxImageSize>squareSize ? AppFlags.maxImageSize : squareSize;
                        showProgress();
                        squareView.requestResultBitmap(maxSize);
                        dialog.dismiss();
                    }
                });

        builder.setNeutralButton(R.string.g_,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishActivity();
                    }
                });
        builder.setNegativeButton(R.string.bm,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * Tapping while the background panel is open closes it. Otherwise any other panel is closed
     * and a new background panel opens with backgroundIndex preselected.
     */
    public void toggleBackgroundTool() {
        if (backgroundToolBar != null) {
            closeTools();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.BACKGROUND, false);
            adjustBottomMargin(0);
            return;
        }
        closeTools();
        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.BACKGROUND, true);
        toolShowing = true;
        backgroundToolBar = new SquareToolBarView(this,backgroundIndex);
        backgroundToolBar.setOnSquareUiBackgroundToolBarViewListener(new SquareToolBarView.ItemListener() {
            @Override
            public void onItemChosen(FilterItem item,int index) {
                // The chosen index is kept so that reopening the panel shows the same choice. How
                // the item is applied depends on its kind: a solid color, a gradient, or a sticker
                // bitmap.
                if (item != null) {
                    backgroundIndex=index;
                    if (item instanceof ColorMaterial) {
                        ColorMaterial colorMaterial = (ColorMaterial) item;
                        ColorDrawable bitmapDrawable = new ColorDrawable(colorMaterial.getColor());
                        // Only solid colors are recorded in the square view's backgroundColor;
                        // gradients and sticker backgrounds leave it as it was.
                        squareView.backgroundColor=colorMaterial.getColor();
                        squareView.setSquareBackground(bitmapDrawable, false);

                    } else if (item instanceof GradientItem) {
                        GradientDrawable bitmapDrawable = ((GradientItem) item).getDrawable();
                        // The gradient is bounded to the square view's current size, so it spans
                        // the whole square.
                        bitmapDrawable.setBounds(0, 0, squareView.getWidth(), squareView.getHeight());
                        squareView.setSquareBackground(bitmapDrawable, false);

                    } else if (item instanceof StickerMaterial) {
                        StickerMaterial oldMaterial = (StickerMaterial) item;
                        // A fresh material bound to this activity's context copies the chosen
                        // item's name and asset source kind before its bitmap is read.
                        StickerMaterial stickerMaterial = new StickerMaterial();
                        stickerMaterial.setContext(SquareEditActivity.this);
                        stickerMaterial.setStickerName(oldMaterial.getStickerName());
                        if (oldMaterial.getSourceKind() == FilterItem.FilterState.ASSERT) {
                            stickerMaterial.setSourceKind(FilterItem.FilterState.ASSERT);
                        }
                        StickerMaterial.TitleMode titleMode;
                        // In TITLE mode no drawable is built here; only the mode is copied to the
                        // new material.
                        if (oldMaterial.getTitleMode() == StickerMaterial.TitleMode.TITLE) {
                            titleMode = StickerMaterial.TitleMode.TITLE;
                        } else {
                            titleMode = oldMaterial.getTitleMode() == StickerMaterial.TitleMode.SCALE ? StickerMaterial.TitleMode.SCALE : null;
                            if (oldMaterial.getTitleMode() != StickerMaterial.TitleMode.SCALE) {
                                // Without a mode the sticker bitmap is drawn as a repeating,
                                // dithered tile.
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), stickerMaterial.getBitmap());
                                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                bitmapDrawable.setDither(true);
                                squareView.setSquareBackground(bitmapDrawable, false);

                            } else {
                                // The SCALE mode is set before getBitmap is called, and the
                                // drawable is bounded to the square view so one copy fills the
                                // square.
                                stickerMaterial.setTitleMode(StickerMaterial.TitleMode.SCALE);
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), stickerMaterial.getBitmap());
                                bitmapDrawable.setBounds(0, 0, squareView.getWidth(), squareView.getHeight());

                                squareView.setSquareBackground(bitmapDrawable, false);
                            }
                        }
                        // The resolved mode (TITLE, SCALE or null) is stored on the new material
                        // after drawing.
                        stickerMaterial.setTitleMode(titleMode);
                        oldMaterial.getTitleMode();
                    }

                }
            }
        });
        // Each panel slides up from 100 dp below its final place over animDuration.
        TranslateAnimation anim = new TranslateAnimation(
                0, 0, DimensionUtils.dpToPx(SquareEditActivity.this, 100.0F), 0
        );
        anim.setDuration(animDuration);
        toolContainer.addView(backgroundToolBar);
        // Raising the bottom margin to 150 dp (100 + 50) makes room for the 100 dp panel; closing
        // sets it back to 50 dp.
        adjustBottomMargin(100);
        backgroundToolBar.startAnimation(anim);
    }


    /**
     * Sets the bottom margin of the view found here to heightDp + 50 dp. For example, 100 gives
     * 150 dp and 0 gives 50 dp. If that view has no RelativeLayout params, the margin is left
     * unchanged.
     */
    protected void adjustBottomMargin(int heightDp) {
        View bottom = findViewById(R.id.ng);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom.getLayoutParams();
        if(!AppFlags.isOffline) {
            if (params != null) {
                params.bottomMargin = DimensionUtils.dpToPx(this, heightDp + 50);
            }
        }else{
            if (params != null) {
                params.bottomMargin = DimensionUtils.dpToPx(this, heightDp + 50);
            }
        }

        // Re-applying the params makes the layout pick up the changed margin.
        bottom.setLayoutParams(params);

    }
    /**
     * Works like the other toggles: tapping while the filter panel is open closes it, and
     * otherwise a new filter panel opens with filterIndex preselected.
     */
    protected void toggleFilterTool() {
        if (filterToolBar != null) {
            closeTools();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.FILTER, false);
            adjustBottomMargin(0);
            return;
        }

        closeTools();
        toolShowing = true;
        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.FILTER, true);
        filterToolBar = new FilterToolBarView(this,filterIndex);
        filterToolBar.setOnSquareUiFilterToolBarViewListener(new FilterToolBarView.ItemListener() {
            @Override
            public void onItemChosen(FilterEffect filterEffect,int index) {
                // Filter types are 1-based: indexes 0 to 19 map to types 1 to 20, and any higher
                // index falls back to type 1. For example, index 4 gives type 5 and index 20 gives
                // type 1.
                int type = index+1<=20? (index+1): 1;
                squareView.setFilter(type);
            }
        });
        TranslateAnimation anim = new TranslateAnimation(
                0, 0, DimensionUtils.dpToPx(this, 100.0F), 0
        );
        anim.setDuration(animDuration);
        toolContainer.addView(filterToolBar);
        adjustBottomMargin(100);
        filterToolBar.startAnimation(anim);

    }
    /**
     * Turns off overlap, feather and shadow and clears the border, so the frame styles never
     * stack.
     */
    public void resetFrameStyle(){
        squareView.setOverlapping(false);
        squareView.setFeatherBitmap(false);
        squareView.setShadow(false);
        squareView.clearBorder();
    }

    /**
     * Receives the reset result (pendingAction 1); it does nothing in this class.
     */
    public void onBitmapReady(Bitmap bitmap) {}
    public void finishActivity(){
        finish();
    }
    protected void toggleFrameTool() {
        if (frameToolBar != null) {
            closeTools();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.FRAME, false);
            adjustBottomMargin(0);
            return;
        }

        closeTools();
        toolShowing = true;
        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.FRAME, true);
        frameToolBar = new FrameToolBarView(this,frameIndex);
        frameToolBar.setOnSquareUiFrameToolBarViewListener(new FrameToolBarView.ItemListener() {
            @Override
            public void onItemChosen(FilterItem stickerItem,int index) {
                // Items without a cache directory are ignored. Three directory names switch on the
                // shadow, feather or overlay effect, and any other name is applied as a border.
                // Styles are cleared first, so only the newest choice shows.
                if (stickerItem != null&&stickerItem.getCacheDir()!=null)
                    {
                frameIndex = index;
                    resetFrameStyle();
                    if(stickerItem.getCacheDir().compareTo("border_shadow")==0) {
                        squareView.setShadow(true);
                    }
                    else   if(stickerItem.getCacheDir().compareTo("border_feather")==0) {
                        squareView.setFeatherBitmap(true);
                    }
                    else
                        if(stickerItem.getCacheDir().compareTo("border_overlay")==0) {
                        squareView.setOverlapping(true);
                    }
                    else{
                        squareView.setBorder(stickerItem,null);
                    }
                }
            }
        });
        TranslateAnimation anim = new TranslateAnimation(
                0, 0, DimensionUtils.dpToPx(this, 100.0F), 0
        );
        anim.setDuration(animDuration);
        toolContainer.addView(frameToolBar);
        adjustBottomMargin(100);
        frameToolBar.startAnimation(anim);

    }

    /**
     * Editor actions map to the square view: rotateTo sets an absolute angle (180 or 0), while
     * rotateBy turns 90 degrees left or right from the current angle.
     */
    protected void toggleEditorTool() {
        if (editorToolBar != null) {
            closeTools();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.EDITOR, false);
            adjustBottomMargin(0);
            return;
        }

        closeTools();
        toolShowing = true;
        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.EDITOR, true);
        editorToolBar = new EditorToolBarView(this);
        editorToolBar.setOnSquareUiEditorToolBarViewListner(new EditorToolBarView.EditorListener() {
            @Override
            public void onRotate180() {
                squareView.rotateTo(180f);
            }

            @Override
            public void onFlip() {
                squareView.flip();
            }

            @Override
            public void onRotateLeft() {
                squareView.rotateBy(-90f);
            }

            @Override
            public void onRotateRight() {
                squareView.rotateBy(90f);
            }

            @Override
            public void onResetRotation() {
                squareView.rotateTo(0f);
            }

            @Override
            public void onReset() {
                squareView.resetImage();
            }
        });
        TranslateAnimation anim = new TranslateAnimation(
                0, 0, DimensionUtils.dpToPx(this, 100.0F), 0
        );
        anim.setDuration(animDuration);
        toolContainer.addView(editorToolBar);
        adjustBottomMargin(100);
        editorToolBar.startAnimation(anim);
    }

    /**
     * Does not request a result bitmap itself. It closes the panels, highlights the save icon,
     * deselects text stickers, and clears the highlight again after 500 ms.
     */
    public void onSaveClick() {
        closeTools();
        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.SAVE, true);

        if (stickerTextView != null) {
            stickerTextView.deselectAll();
        }

        // 延迟重置图标选择状态
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.SAVE, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Called from onGetResultBitmap after the first successful save only; empty in this class.
     */
    public void onFirstSave() {
    }

    /**
     * changeRatio is given the old ratio before the field is overwritten. On the first load, for
     * example, it receives 0 and 0.5.
     */
    public void setRatio(float ratio,boolean rotate) {
        this.squareView.changeRatio(this.ratio, ratio, rotate);
        this.ratio = ratio;
    }

    /**
     * Hides progress, releases the previous result bitmap, keeps the new one, and then acts on
     * pendingAction.
     */
    @Override
    public void onGetResultBitmap(Bitmap bitmap) {
        hideProgress();
        if (resultBitmap != null) {
            if (!resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
            resultBitmap = null;
        }
        resultBitmap = bitmap;
        // Action 1 goes to the hook. Actions 2 and 3 save a JPEG to the app's pictures location
        // and, on success, show the result in the result panel. A save error leaves the panel
        // hidden.
        if (pendingAction == 1) {
            onBitmapReady(resultBitmap);
        } else if (pendingAction == 2) {
            // 保存
            BitmapSaver.save(this, resultBitmap, SaveLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveCallback() {
                @Override
                public void onSaved(String path, Uri uri) {

                    resultImage.setImageBitmap(resultBitmap);
                    resultPanel.setVisibility(View.VISIBLE);
                    if (firstSave) {
                        onFirstSave();
                        firstSave = false;
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else if (pendingAction == 3) {
            BitmapSaver.save(this, resultBitmap, SaveLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveCallback() {
                @Override
                public void onSaved(String path, Uri uri) {
                    resultImage.setImageBitmap(resultBitmap);
                    resultPanel.setVisibility(View.VISIBLE);
                    if (firstSave) {
                        onFirstSave();
                        firstSave = false;
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    /**
     * Decodes the picture at no less than the square view's size and shows it.
     */
    public void loadPicture(Uri uri) {
            // Same size rule as the reset button: 1280 by default, a positive maxImageSize
            // replaces it, and the size is never below squareSize.
            int maxSize;
            if(AppFlags.maxImageSize <= 0){
                maxSize=1280;
            }else {
                maxSize=AppFlags.maxImageSize;
            }

            if(maxSize<=squareSize) maxSize = squareSize;
        // A final copy of the size, so the decode callback can scale to it.
        final int target= maxSize;
        BitmapDecoder.decode(SquareEditActivity.this, uri, maxSize, new BitmapListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    // The decoded bitmap is recycled only when scaling returned a different,
                    // usable bitmap, so the bitmap handed to the square view is never one that was
                    // recycled.
                    scaledBitmap = BitmapLoader.scaleToFit(bitmap, target);
                    if (scaledBitmap != bitmap) {
                        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    squareView.setPictureBitmap(scaledBitmap);
                    // A first load has ratio 0, so the picture starts at 0.5.
                    setRatio(ratio == 0f ? 0.5f : ratio,false);

                    // Every loaded picture starts with the shadow frame and frame item 1.
                    // toggleFrameTool opens the frame panel here unless it is already open, in
                    // which case it closes it.
                    resetFrameStyle();
                    squareView.setShadow(true);
                    filterIndex = 0;
                    frameIndex = 1;
                    toggleFrameTool();

                }
                // Progress is hidden even when decoding returns null, so the spinner does not stay
                // up.
                hideProgress();
            }
        });
    }

    /**
     * initViews must run before the picture loads so squareSize is known. The source URI is taken
     * from the intent data, then the "SelectPicturePath" extra, then a parcelable "uri" extra,
     * then a string "uri" extra. If none is found, a toast is shown and finish is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.dg);
        initViews();
        Intent intent = getIntent();
        sourceUri = (Uri) intent.getData();
        if (sourceUri == null) {
            sourceUri = intent.getParcelableExtra("SelectPicturePath");
        }
        if (sourceUri == null) {
            sourceUri = intent.getParcelableExtra("uri");
        }
            if (sourceUri == null) {
                String s = intent.getStringExtra("uri");
                if (s != null) {
                    sourceUri = Uri.parse(s);
                }
                if (sourceUri == null) {
                    Toast.makeText(this, "data wrong", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
            initImage(sourceUri);

        // The text sticker overlay and the square view's sticker canvas are linked in both
        // directions, so stickers drawn on the canvas report back to the overlay.
        stickerTextView = (FontCatalog) findViewById(R.id.m4);
        StickerUtils.initStickers(this);
        stickerTextView.getShowTextView().setStickerCanvasView(squareView.getStickerCanvasView());
        squareView.getStickerCanvasView().setStickerCallBack(stickerTextView.getShowTextView());
        squareView.setOnGetResultBitmapListener(this);
    }

    /**
     * Releases the square view and recycles scaledBitmap, which this activity owns.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        squareView.release();
        if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
        }
        scaledBitmap = null;
    }

    /**
     * Back is handled in order: the sticker overlay gets it first; then a pending save is
     * cancelled as the cancel button would; then an open panel is closed; only otherwise is the
     * exit dialog shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (stickerTextView != null && stickerTextView.handleBackPressed()) {
                return false;
            }
            if (applying) {
                applying = false;
                if (pendingAction == 2) {
                    finish();
                } else if (pendingAction == 3) {
                    resultPanel.setVisibility(View.INVISIBLE);
                }
                return false;
            } else {

                if (toolShowing) {
                    closeTools();
                    return true;
                } else
                    confirmExit();
            }
        }
        return false;
    }

    public void confirmExit() {
        showConfirmDialog();
    }
    /**
     * The sticker chooser goes into overlayContainer at panel height and slides in from that
     * distance. A chosen sticker is loaded and added to the text sticker view, unless 8 stickers
     * are already there, in which case a message is shown and the chooser stays open.
     */
    public void toggleStickerTool() {
        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.STICKER, true);
        if (stickerChooser != null) {
            closeTools();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.STICKER, false);
            adjustBottomMargin(0);
            return;
        }
        closeTools();
        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.STICKER, true);
        toolShowing = true;
        stickerChooser = new StickerChooserView(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)stickerChooser.getLayoutParams();
        int panelHeight = DimensionUtils.getPanelHeight(this);
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, panelHeight);
        }
        stickerChooser.setLayoutParams(params);
        TranslateAnimation anim = new TranslateAnimation(
                0, 0, panelHeight, 0
        );
        anim.setDuration(animDuration);
        overlayContainer.addView(stickerChooser);
        stickerChooser.setOnStickerChooseListener(new StickerChooserView.OnStickerChooseListener() {
            @Override
            public void onClose() {
                closeTools();
            }

            @Override
            public void onStickerChosen(FilterItem item) {
                ((StickerMaterial) item).loadSticker(SquareEditActivity.this, new StickerMaterial.ResultListener() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        if (stickerTextView != null) {
                            final ISShowTextStickerView stickerView = (ISShowTextStickerView) stickerTextView.getShowTextView();
                            if (stickerView != null) {
                                // At most 8 stickers: at that count the new one is refused and the
                                // chooser is not closed.
                                if (stickerView.getStickerCount() >= 8) {
                                    Toast.makeText(SquareEditActivity.this, getResources().getString(R.string.fa), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                stickerView.addSticker(bitmap);
                                closeTools();
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        Toast.makeText(SquareEditActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }

    /**
     * Removes every panel view from both containers, calls each panel's own release method, and
     * clears the toolbar selection. It also resets toolShowing and sets the bottom margin back to
     * 50 dp. It is called before any panel opens, which keeps only one panel alive at a time.
     */
    protected void closeTools() {
        toolContainer.removeAllViews();
        overlayContainer.removeAllViews();
        if (editorToolBar != null) {

            editorToolBar = null;
        }

        if (blurView != null) {

            blurView = null;
        }
        if (textTool != null) {
            textTool.release();
            textTool = null;
        }

        if (stickerChooser != null) {
            stickerChooser.dispose();
            stickerChooser = null;
        }

        if (filterToolBar != null) {
            filterToolBar.release();
            filterToolBar = null;
        }

        if (frameToolBar != null) {
            frameToolBar.release();
            frameToolBar = null;
        }

        if (backgroundToolBar != null) {
            backgroundToolBar.releaseAdapter();
            backgroundToolBar=null;
        }

        mainToolBar.resetSelection();
        toolShowing = false;

        adjustBottomMargin(0);
    }


    /**
     * The blur panel starts at the current ratio, or 0.5 if none is set. Moving its slider calls
     * setRatio live, and confirming sets a white square background.
     */
    protected void toggleBlurTool() {
        if (blurView != null) {
            closeTools();
            mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.BLUR, false);
            adjustBottomMargin(0);
            return;
        }

        closeTools();
        mainToolBar.setToolSelected(SquareUiMainToolBarView.ToolType.BLUR, true);
        toolShowing = true;
        blurView = new SquareUiBlurAdjustView(this);
        blurView.setCurrentRatio(ratio == 0 ? 0.5f : ratio);

        blurView.setOnSquareUiBlurAdjustViewListener(new SquareUiBlurAdjustView.OnBlurAdjustListener() {
            @Override
            public void onRatioChanged(float ratio) {
                setRatio(ratio,false);
            }

            @Override
            public void onConfirm() {
                ColorMaterial colorMaterial = new ColorMaterial();
                colorMaterial.setContext(SquareEditActivity.this);
                colorMaterial.setColor(Color.WHITE);
                ColorDrawable bitmapDrawable = new ColorDrawable(colorMaterial.getColor());
                squareView.backgroundColor=((ColorMaterial)colorMaterial).getColor();
                squareView.setSquareBackground(bitmapDrawable, true);

            }
        });
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
        // The blur panel is 100 dp high; layout params are only created when the view has none,
        // and it slides in from that height.
        int panelHeight = DimensionUtils.dpToPx(this, 100.0F);
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, panelHeight);
        }
        blurView.setLayoutParams(params);
        TranslateAnimation anim = new TranslateAnimation(
                0, 0, panelHeight, 0
        );
        anim.setDuration(animDuration);
        toolContainer.addView(blurView);
        adjustBottomMargin(100);
        blurView.startAnimation(anim);
    }
}
