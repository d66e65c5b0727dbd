/*
 * Square editing screen built on SquareEditActivity. It sets global image limits before the base
 * editor starts, loads an interstitial ad and a native banner, and logs each toolbar action. The
 * finished bitmap goes to ShareActivity through a static slot on the application object. It also
 * opens and closes a sticker chooser panel, whose field stays non-null only while the panel is
 * shown.
 */
package com.miroro.snappic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miroro.snappic.application.StyleSnapPicApplication;
import com.miroro.squarelibs.uiview.SquareUiMainToolBarView;
import com.miroro.squarelibs.widget.label.ISShowTextStickerView;
import com.spcam.pic.cam.editor.R;

import unnamed.AppFlags;
import unnamed.NativeAdView;
import unnamed.StickerChooserView;
import unnamed.InterstitialAd;
import unnamed.SquareEditActivity;
import unnamed.StringDecoder;
import unnamed.AdPlacement;
import unnamed.DimensionUtils;
import unnamed.StickerMaterial;
import unnamed.FilterItem;
import unnamed.ConstValues;
import unnamed.EventLogger2;
import unnamed.PlacementAdLoader;

public class FxSquareMainActivity extends SquareEditActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The size limit and offline flag are set before super.onCreate, so the base editor's
        // setup already sees them.
        int limitFromConstValue = ConstValues.getInt(StringDecoder.decodeWithCallerKey(""));
        AppFlags.isOffline = ConstValues.offline;
        AppFlags.maxImageSize = limitFromConstValue;

        EventLogger2.logRatioCreate(this, StringDecoder.decodeWithCallerKey(""));
        super.onCreate(savedInstanceState);
        // Zero resources turn off the enter transition animation.
        overridePendingTransition(0, 0);
        initInterstitialAd();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFirstSave() {

    }


    private InterstitialAd interstitialAd;


    /**
     * Reuses the ad loader held by the application and starts loading it now, so it can be ready
     * by the time a save finishes.
     */
    private void initInterstitialAd() {
        StyleSnapPicApplication app = StyleSnapPicApplication.getInstance(this);
        if (app != null) {
            interstitialAd = app.secondaryLoader;
            interstitialAd.setKey(StringDecoder.decodeWithCallerKey(""));
            interstitialAd.load();
        }
    }

    @Override
    public void finishActivity() {
        // The ad gets its finish hook before the base class closes the screen.
        interstitialAd.onFinish(this);
        super.finishActivity();
    }

    private Bitmap sharedBitmap;

    /**
     * Called with the saved result. It recycles the previously held result before keeping the new
     * one, publishes it through the application, opens ShareActivity and then shows the
     * interstitial over it.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        EventLogger2.appendHomeLog(this, StringDecoder.decodeWithCallerKey(""), true);
        hideProgress();
        if (sharedBitmap != null) {
            if (!sharedBitmap.isRecycled()) {
                sharedBitmap.recycle();
            }
            sharedBitmap = null;
        }
        sharedBitmap = bitmap;

        StyleSnapPicApplication.setSharedBitmap(null);
        StyleSnapPicApplication.setSharedBitmap(sharedBitmap);
        Intent intent = new Intent(FxSquareMainActivity.this, ShareActivity.class);
        startActivity(intent);
        interstitialAd.show(FxSquareMainActivity.this);
    }

    /**
     * The native banner view is added to container R.id.oc first, and the placement loader then
     * fills it.
     */
    protected void initViews() {
        contentContainer = (ViewGroup) findViewById(R.id.oc);
        NativeAdView resultBannerAd = new NativeAdView(this, R.layout.f9, R.layout.f_);
        contentContainer.addView(resultBannerAd);
        PlacementAdLoader loader = new PlacementAdLoader(this, AdPlacement.SQUARE_MAIN, "", resultBannerAd);
        loader.loadAd();
    }

    ViewGroup contentContainer;

    @Override
    public void showConfirmDialog() {
        super.showConfirmDialog();
        EventLogger2.appendHomeLog(this, StringDecoder.decodeWithCallerKey(""), true);
    }

    @Override
    public void toggleBackgroundTool() {
        super.toggleBackgroundTool();
        EventLogger2.logSquareBottomClick(this, "");
        EventLogger2.appendHomeLog(this, "", false);
    }

    @Override
    public void toggleBlurTool() {
        super.toggleBlurTool();
        String tagText = StringDecoder.decodeWithCallerKey("");
        EventLogger2.logSquareBottomClick(this, tagText);
        EventLogger2.appendHomeLog(this, tagText, false);
    }

    @Override
    public void toggleEditorTool() {
        super.toggleEditorTool();
        String tagText = StringDecoder.decodeWithCallerKey("");
        EventLogger2.logSquareBottomClick(this, tagText);
        EventLogger2.appendHomeLog(this, tagText, false);
    }

    @Override
    public void toggleFilterTool() {
        super.toggleFilterTool();
        String tagText = StringDecoder.decodeWithCallerKey("");
        EventLogger2.logSquareBottomClick(this, tagText);
        EventLogger2.appendHomeLog(this, tagText, false);
    }

    @Override
    public void toggleFrameTool() {
        super.toggleFrameTool();
        String tagText = StringDecoder.decodeWithCallerKey("");
        EventLogger2.logSquareBottomClick(this, tagText);
        EventLogger2.appendHomeLog(this, tagText, false);
    }

    @Override
    public void onSaveClick() {
        super.onSaveClick();
        String tagText = StringDecoder.decodeWithCallerKey("");
        EventLogger2.logSquareBottomClick(this, tagText);
        EventLogger2.appendHomeLog(this, tagText, false);
    }

    @Override
    public void closeTools() {
        super.closeTools();
        // Disposing and clearing the panel makes the next toggleStickerTool call open a new one
        // instead of closing.
        if (stickerPanel != null) {
            stickerPanel.dispose();
            stickerPanel = null;
        }
    }

    protected StickerChooserView stickerPanel;


    /**
     * Toggles the panel: if one is shown, it is closed, the toolbar item is deselected and the
     * bottom margin is reset to 0. Otherwise a new panel is created at the height from
     * DimensionUtils and added to overlayContainer.
     */
    @Override
    public void toggleStickerTool() {
        String tagText = StringDecoder.decodeWithCallerKey("");
        EventLogger2.logSquareBottomClick(this, tagText);
        EventLogger2.appendHomeLog(this, tagText, false);

        mainToolBar.setItemSelected(SquareUiMainToolBarView.ToolType.STICKER, true);
        if (stickerPanel != null) {
            closeTools();
            mainToolBar.setItemSelected(SquareUiMainToolBarView.ToolType.STICKER, false);
            adjustBottomMargin(0);
            return;
        }
        closeTools();
        mainToolBar.setItemSelected(SquareUiMainToolBarView.ToolType.STICKER, true);

        toolShowing = true;
        stickerPanel = new StickerChooserView(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stickerPanel.getLayoutParams();
        int height = DimensionUtils.getPanelHeight(this);
        // A freshly made view usually has no layout params, so full width by panel height is used.
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        stickerPanel.setLayoutParams(lp);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, height, 0
        );

        translateAnimation.setDuration(animDuration);
        overlayContainer.addView(stickerPanel);
        stickerPanel.setOnStickerChooseListener(new StickerChooserView.OnStickerChooseListener() {

            @Override
            public void onStickerChosen(FilterItem item) {

                StickerMaterial sticker = (StickerMaterial) item;


                sticker.loadBitmap(FxSquareMainActivity.this, new StickerMaterial.ResultListener() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {

                        // Stickers are only added when the text sticker view and its display view
                        // exist; otherwise nothing happens and the panel stays open.
                        if (stickerTextView != null) {
                            ISShowTextStickerView showTextView = stickerTextView.getShowTextView();
                            if (showTextView != null) {
                                // A limit of 8 stickers: once the count reaches 8, a toast is
                                // shown and the panel stays open; below that, the sticker is added
                                // and the panel closes.
                                int maxSize = 8;

                                if (maxSize <= showTextView.getStickerCount()) {
                                    Toast.makeText(FxSquareMainActivity.this, getResources().getString(R.string.fa), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                showTextView.addSticker(bitmap);
                                closeTools();
                            }
                        }
                    }

                    @Override
                    public void onFailed() {

                        // On a failed load, only a message is shown and the panel stays open for
                        // another choice.
                        String msg = StringDecoder.decodeWithCallerKey("");
                        Toast.makeText(FxSquareMainActivity.this, msg, Toast.LENGTH_LONG).show();

                    }
                });


            }

            @Override
            public void onClose() {
                closeTools();
            }
        });


    }
}
