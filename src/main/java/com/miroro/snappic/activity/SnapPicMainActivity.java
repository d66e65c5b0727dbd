/*
 * Runs a photo editing screen that decodes an image from the launching intent, sizes a canvas view
 * to the image's aspect ratio, and lets the user add text labels, stickers and filters through
 * bottom panels. Only one panel is open at a time: every opener first calls resetPanels, which
 * tears all panels down. Export buttons set pendingAction, show progress and ask the canvas for a
 * result bitmap. The asynchronous onGetResultBitmap then shares (1) or saves (2 from the exit
 * dialog, 3 from the confirm button). The exporting flag and pendingAction are shared by the
 * toolbar buttons, the exit dialog, the close button and the back key. Three nested activities
 * cover a splash screen with an interstitial fallback chain, a screen with snowfall and launcher
 * buttons, and a web page host.
 */
package com.miroro.snappic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miroro.lib.snowingview.widgets.SnowingView;
import com.miroro.snappic.application.StyleSnapPicApplication;
import com.miroro.snappic.snap.BestDragSnapView;
import com.miroro.snappic.snap.BestKeyboardLayout;
import com.miroro.squarelibs.view.SquareView;
import com.miroro.squarelibs.widget.label.ISShowTextStickerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.spcam.pic.cam.editor.R;

import im.delight.android.webview.AdvancedWebView;

import java.util.EnumSet;

import unnamed.AppFlags;
import unnamed.Splash;
import unnamed.NativeAdView;
import unnamed.BaseCameraActivity;
import unnamed.ItemView;
import unnamed.CropPanel;
import unnamed.ActionLauncher;
import unnamed.StickerChooserView;
import unnamed.ActivityHelper;
import unnamed.LabelStyleManager;
import unnamed.OverlayPanel;
import unnamed.BroadcastActions;
import unnamed.BitmapSaver;
import unnamed.StringDecoder;
import unnamed.AdConfig;
import unnamed.FontCatalog;
import unnamed.BrushPanel;
import unnamed.BitmapDecoder;
import unnamed.ToolPanel;
import unnamed.AdPlacement;
import unnamed.BitmapListener;
import unnamed.FilterEffect;
import unnamed.FileHelper;
import unnamed.DimensionUtils;
import unnamed.StickerMaterial;
import unnamed.FilterItem;
import unnamed.LabelStyleLoader;
import unnamed.AppUtils;
import unnamed.SaveLocation;
import unnamed.ConstValues;
import unnamed.TextTagPanel;
import unnamed.SaveCallback;
import unnamed.FilterToolBarView;
import unnamed.StickerUtils;
import unnamed.AdDisplayHelper;
import unnamed.BitmapLoader;
import unnamed.AdUnitRegistry;
import unnamed.EventLogger2;
import unnamed.PlacementAdLoader;
import unnamed.LabelStyle;
import unnamed.FilterPanel;
import unnamed.WebPageHelper;

/**
 * Serves as the snap listener for the drag view (registered in bindInputViews) and as the
 * result-bitmap listener for the canvas (registered in onCreate).
 */
public class SnapPicMainActivity extends BaseCameraActivity
		implements BestDragSnapView.OnSnapListener, SquareView.OnGetResultBitmapListener {

	/**
	 * onCreate links this layer's text sticker view and the canvas's sticker canvas to each other,
	 * and the sticker panel adds chosen stickers through it.
	 */
	public FontCatalog textStickerLayer;


	ViewGroup bannerContainer;
	AdView bannerAd;
	ImageView watermarkView;

	BestDragSnapView dragSnapView;
	ImageView previewImage;
	FrameLayout decorContainer;
	BestKeyboardLayout keyboardLayout;
	EditText textEditor;
	/**
	 * Both image loaders set this to 1 once a decoded bitmap has been applied to the canvas.
	 */
	public int imageLoadState;

	public View resultPanel;
	public ImageView resultImage;
	/**
	 * Reset to 0 for each new image and handed to FilterToolBarView as its starting selection;
	 * choosing a filter does not update it.
	 */
	public int filterIndex;
	/**
	 * Owned by this activity: each new export result recycles the previous one before taking its
	 * place.
	 */
	public Bitmap resultBitmap;

	public SnapPicView snapView;
	private Uri inputUri;
	public Bitmap sourceBitmap;


	private BrushPanel brushPanel;
	private CropPanel cropPanel;

	InterstitialAd interstitialAd;

	boolean enabled = true;

	private Handler delayHandler = new Handler();
	private FilterPanel filterPanel;
	TextTagPanel textInputPanel;
	int animationDuration = 300;
	float viewRatio = 1.0F;
	/**
	 * Last zoom passed to applyZoom; 0 means no zoom has been applied yet, and the loaders then
	 * fall back to 0.5.
	 */
	public float scaleFactor;
	public unnamed.InterstitialAd interstitialLoader;
	Handler handler = new Handler();
	float imageAspectRatio = 1.0F;
	private RelativeLayout toolContainer;
	private ToolPanel pendingPanel;
	/**
	 * 1 means share, 2 means save started from the exit dialog, and 3 means save started from the
	 * confirm button; onGetResultBitmap, the close button and the back key all branch on it.
	 */
	public int pendingAction = 1;
	/**
	 * Set true only for the two save paths; it is cleared by a save error, by the close button and
	 * by the back key.
	 */
	public Boolean exporting = Boolean.valueOf(false);
	private FrameLayout stickerContainer;
	private StickerChooserView stickerChooser;
	private FilterToolBarView filterToolbar;
	private OverlayPanel overlayPanel;
	/**
	 * The sticker and filter panels set this, but the text tag panel does not; the back key closes
	 * panels only while it is true.
	 */
	private boolean panelOpen = false;
	boolean tagMode = false;
	boolean busy = false;
	private View closeButton;
	public int launchMode = 0;
	/**
	 * Acts as a floor for export and full-load sizes: each caller takes the larger of this and its
	 * configured size.
	 */
	public int minSize;
	Bitmap watermarkBitmap = null;
	/**
	 * Static, and written only by updateCanvasLayout, which stores the available canvas height in
	 * pixels.
	 */
	public static int canvasHeight;
	LabelStyle selectedStyle;
	private View toolbarView;
	private View confirmButton;
	boolean editing = false;
	private View exitButton;
	public boolean firstTime = true;
	FrameLayout overlayContainer;
	/**
	 * True when the width/height ratio is within 0.05 of 1.
	 */
	boolean squareImage = true;
	InputMethodManager inputMethodManager;

	/**
	 * The progress shown here is hidden by the decode callback, whether decoding succeeds or
	 * fails.
	 */
	private void setupImage(Uri uri) {
		showProgress();
		loadScaledBitmap(uri);
	}

	/**
	 * Each bottom-bar button logs its decoded event name through both logger calls before it opens
	 * its panel or action.
	 */
	private void setupClickListeners() {
		findViewById(R.id.vm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String event = StringDecoder.decode("");
				EventLogger2.logSnapBottomClick(SnapPicMainActivity.this, event);
				EventLogger2.trackEvent(SnapPicMainActivity.this, event, false);
				openTextTagPanel(false);
			}
		});

		findViewById(R.id.wh).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String event = StringDecoder.decode("");
				EventLogger2.logSnapBottomClick(SnapPicMainActivity.this, event);
				EventLogger2.trackEvent(SnapPicMainActivity.this, event, false);
				toggleStickerPanel();
			}
		});


		findViewById(R.id.vy).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String event = StringDecoder.decode("");
				EventLogger2.logSnapBottomClick(SnapPicMainActivity.this, event);
				EventLogger2.trackEvent(SnapPicMainActivity.this, event, false);

				// launchMode starts at 0; in any other mode this button only logs.
				if (SnapPicMainActivity.this.launchMode == 0) {
					Intent intent = SnapPicMainActivity.this.getIntent();
					Uri uri = intent.getParcelableExtra(StringDecoder.decode(""));
					// Reloads the same image through loadFullBitmap, which uses a larger size
					// limit, animates the zoom and turns the shadow on.
					SnapPicMainActivity.this.loadFullBitmap(uri);
				}
			}
		});


		findViewById(R.id.gt).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String event = StringDecoder.decode("");
				EventLogger2.logSnapBottomClick(SnapPicMainActivity.this, event);
				EventLogger2.trackEvent(SnapPicMainActivity.this, event, false);
				SnapPicMainActivity.this.showFilterPanel();
			}
		});

	}

	/**
	 * The application's tertiaryLoader becomes the interstitial that is shown after sharing and
	 * notified on exit without saving; the promo banner is set up only when the application
	 * instance exists.
	 */
	private void initAppState() {
		StyleSnapPicApplication application = StyleSnapPicApplication.getInstance(this);
		if (application != null) {
			this.interstitialLoader = application.tertiaryLoader;
			this.interstitialLoader.setKey(StringDecoder.decode(""));
			this.interstitialLoader.load();
			setupPromoBanner();
		}
	}

	private void loadScaledBitmap(Uri uri) {
		String sizePref = StringDecoder.decode("");

		// Falls back to 1080 when the configured value is missing or non-positive; for example, 0
		// gives 1080 and 2048 gives 2048.
		int size = ConstValues.getInt(sizePref) <= 0 ? 1080 : ConstValues.getInt(sizePref);

		BitmapDecoder.decode(this, uri, size, new BitmapListener() {
			@Override
			public void onBitmapLoaded(final Bitmap bitmap) {
				if (bitmap != null) {
					Bitmap newBmp = BitmapLoader.scaleToMax(bitmap, size);
					// The original is recycled only when scaling returned a distinct, live bitmap.
					// When scaleToMax hands back the same object, recycling it would destroy the
					// new source.
					if (newBmp != bitmap && newBmp != null && !newBmp.isRecycled()) {
						bitmap.recycle();
					}
					SnapPicMainActivity.this.sourceBitmap = newBmp;
					snapView.setSourceBitmap(sourceBitmap);
					// The first load uses 0.5 without animation, and later loads keep the current
					// zoom.
					float zoom = (scaleFactor == 0.0F) ? 0.5F : scaleFactor;
					SnapPicMainActivity.this.applyZoom(zoom, false);
					// For example, 1080x1350 gives 0.8, which is not square (off by 0.2).
					// 1080x1100 gives about 0.982, which counts as square (off by 0.018).
					SnapPicMainActivity.this.imageAspectRatio =
							(float) sourceBitmap.getWidth() / sourceBitmap.getHeight();
					SnapPicMainActivity.this.squareImage = (Math.abs(imageAspectRatio - 1.0F) <= 0.05D);


					// Must follow the ratio update, because updateCanvasLayout reads
					// imageAspectRatio.
					updateCanvasLayout();
					resetPreviewEffects();

					SnapPicMainActivity.this.filterIndex = 0;
					SnapPicMainActivity.this.imageLoadState = 1;
				}
				// Runs even when bitmap is null, so a failed decode still clears the spinner
				// started by setupImage.
				hideProgress();
			}
		});
	}

	private void bindInputViews() {
		decorContainer = (FrameLayout) findViewById(R.id.u0);
		keyboardLayout = (BestKeyboardLayout) findViewById(R.id.u3);
		// Keyboard height changes are forwarded only while a text tag panel exists.
		keyboardLayout.setOnSizeChangedListener(new BestKeyboardLayout.OnSizeChangedListener() {
			@Override
			public void onSizeChanged(boolean show, int w, int h, int oldh) {
				if (SnapPicMainActivity.this.textInputPanel != null) {
					SnapPicMainActivity.this.textInputPanel.onKeyboardSizeChanged(w, h, oldh);
				}
			}
		});
		dragSnapView = (BestDragSnapView) findViewById(R.id.g3);
		dragSnapView.setOnSnapListener(this);

		textEditor = (EditText) findViewById(R.id.g9);
		previewImage = (ImageView) findViewById(R.id.g8);
		// The Done action closes the tag panel, turns the typed text into a label and resets the
		// panels. Returning true consumes every other IME action as well.
		textEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (SnapPicMainActivity.this.textInputPanel != null) {
						SnapPicMainActivity.this.textInputPanel.close();
					}
					SnapPicMainActivity.this.commitText();
					SnapPicMainActivity.this.resetPanels();
				}
				return true;
			}
		});

		textEditor.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back pressed inside the editor commits the text and closes panels instead of
				// leaving the screen; other keys pass through by returning false.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (SnapPicMainActivity.this.textInputPanel != null) {
						SnapPicMainActivity.this.textInputPanel.close();
					}
					SnapPicMainActivity.this.commitText();
					SnapPicMainActivity.this.resetPanels();
					return true;
				}
				return false;
			}
		});

		// The service name is decoded at runtime, and the cast requires it to resolve to the input
		// method service.
		inputMethodManager = ((InputMethodManager) textEditor.getContext()
				.getSystemService(StringDecoder.decode("")));

		watermarkView = ((ImageView) findViewById(R.id.lb));
		overlayContainer = ((FrameLayout) findViewById(R.id.zo));
	}

	/**
	 * snapView is looked up here, so this must run before setupImage, whose decode callbacks use
	 * it.
	 */
	private void bindPanelViews() {
		toolContainer = ((RelativeLayout) findViewById(R.id.np));
		stickerContainer = ((FrameLayout) findViewById(R.id.hv));

		exitButton = findViewById(R.id.ob);
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SnapPicMainActivity.this.requestExit();
			}
		});

		toolbarView = findViewById(R.id.ou);
		toolbarView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EventLogger2.trackEvent(SnapPicMainActivity.this, StringDecoder.decode(""), true);
				// Share path: exporting is not set, so the back key does not treat share
				// generation as a pending save.
				SnapPicMainActivity.this.pendingAction = 1;
				String valueStr = StringDecoder.decode("");


				// Uses the larger of the configured size and minSize; for example, a configured
				// 1600 with minSize 2000 gives 2000.
				int value = ConstValues.getInt(valueStr) > SnapPicMainActivity.this.minSize ?
						ConstValues.getInt(valueStr) : SnapPicMainActivity.this.minSize;

				SnapPicMainActivity.this.showProgress();
				SnapPicMainActivity.this.snapView.requestResultBitmap(value);
			}
		});
		snapView = ((SnapPicView) findViewById(R.id.vv));

		confirmButton = findViewById(R.id.qc);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The confirm button starts save path 3, and the result panel then stays open over
				// the editor until it is closed.
				SnapPicMainActivity.this.pendingAction = 3;
				SnapPicMainActivity.this.exporting = Boolean.valueOf(true);
				String valueStr = StringDecoder.decode("");

				int value = ConstValues.getInt(valueStr) > SnapPicMainActivity.this.minSize ?
						ConstValues.getInt(valueStr) : SnapPicMainActivity.this.minSize;


				SnapPicMainActivity.this.showProgress();
				SnapPicMainActivity.this.snapView.requestResultBitmap(value);
			}
		});

		resultPanel = findViewById(R.id.q2);

		// Stays hidden until a save succeeds in onGetResultBitmap.
		resultPanel.setVisibility(View.INVISIBLE);
		closeButton = findViewById(R.id.q3);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SnapPicMainActivity.this.exporting = Boolean.valueOf(false);
				// After a save from the exit dialog (2), closing finishes the activity. After a
				// save from confirm (3), closing only hides the panel so editing can continue. For
				// a share (1), closing just clears the flag.
				if (SnapPicMainActivity.this.pendingAction == 2) {
					SnapPicMainActivity.this.finish();
				} else if (SnapPicMainActivity.this.pendingAction == 3) {
					SnapPicMainActivity.this.resultPanel.setVisibility(View.INVISIBLE);
				}
			}
		});

		resultImage = ((ImageView) findViewById(R.id.l9));
	}


	/**
	 * Focus has to be re-enabled here because commitText turns both focus flags off.
	 */
	public void showKeyboard() {
		textEditor.setFocusable(true);
		textEditor.setFocusableInTouchMode(true);
		textEditor.requestFocus();
		inputMethodManager.showSoftInput(textEditor, 0);
	}

	/**
	 * Tears down every panel and nulls its field, so each toggle method sees a closed state. It
	 * also restores the toolbar and exit button hidden by the text tag panel and clears tagMode
	 * and editing. Every panel opener calls this first.
	 */
	public void resetPanels() {
		toolContainer.removeAllViews();
		stickerContainer.removeAllViews();
		// These two are only dropped, without any dispose call.
		if (pendingPanel != null) {
			pendingPanel = null;
		}
		if (overlayPanel != null) {
			overlayPanel = null;
		}


		if (cropPanel != null) {
			cropPanel.dispose();
			cropPanel = null;
		}
		if (stickerChooser != null) {
			stickerChooser.dispose();
			stickerChooser = null;
		}
		if (filterToolbar != null) {
			filterToolbar.release();
			filterToolbar = null;
		}
		if (brushPanel != null) {
			brushPanel.dispose();
			brushPanel = null;
		}
		if (filterPanel != null) {
			filterPanel.dispose();
			filterPanel = null;
		}
		// The text panel is removed from the overlay before it is closed; removeAllViews below
		// then clears anything else left in the overlay.
		if (textInputPanel != null) {
			overlayContainer.removeView(textInputPanel);
			textInputPanel.close();
			textInputPanel = null;
		}
		panelOpen = false;
		// Passing 0 still leaves a 50dp margin, because setBottomMargin adds 50.
		setBottomMargin(0);
		overlayContainer.removeAllViews();
		overlayContainer.setVisibility(View.INVISIBLE);
		toolbarView.setVisibility(View.VISIBLE);
		exitButton.setVisibility(View.VISIBLE);
		tagMode = false;
		editing = false;
	}

	/**
	 * Adds 50dp to the requested margin, so 0 gives 50dp and the filter toolbar's 100 gives 150dp.
	 */
	protected void setBottomMargin(int margin) {
		View toolbar = findViewById(R.id.ng);
		RelativeLayout.LayoutParams params =
				(RelativeLayout.LayoutParams) toolbar.getLayoutParams();
		// Either way the margin is written only when the toolbar has layout params.
		if (!AppFlags.isOffline ? params != null : params != null) {

			params.bottomMargin = DimensionUtils.dpToPx(this, margin + 50);
		}
		toolbar.setLayoutParams(params);
	}

	public void toggleStickerPanel() {
		// A second tap while the chooser is open closes it instead of rebuilding it.
		if (this.stickerChooser != null) {
			resetPanels();
			setBottomMargin(0);
			return;
		}
		resetPanels();
		this.panelOpen = true;
		this.stickerChooser = new StickerChooserView(this);


		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) stickerChooser.getLayoutParams();
		// Panel height in pixels, which becomes the chooser's height when it has no params of its
		// own.
		int height = DimensionUtils.getPanelHeight(this);

		if (lp == null) {

			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		}

		stickerChooser.setLayoutParams(lp);

		TranslateAnimation slideUp = new TranslateAnimation(0.0F, 0.0F, height, 0.0F);
		slideUp.setDuration(animationDuration);
		stickerContainer.addView(stickerChooser);

		// --- Sticker selection callback ---
		stickerChooser.setOnStickerChooseListener(new StickerChooserView.OnStickerChooseListener() {

			@Override
			public void onClose() {
				resetPanels();
			}

			@Override
			public void onStickerChosen(FilterItem item) {
				// The cast requires every item offered by the chooser to be a StickerMaterial; its
				// bitmap then loads asynchronously.
				StickerMaterial sticker = (StickerMaterial) item;


				sticker.loadBitmap(SnapPicMainActivity.this, new StickerMaterial.ResultListener() {


					@Override
					public void onFailed() {
						Toast.makeText(SnapPicMainActivity.this,
								StringDecoder.decode(""), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onLoaded(Bitmap bitmap) {
						// With no layer or text view the sticker is dropped and the panel stays
						// open.
						if (textStickerLayer != null) {
							ISShowTextStickerView textStickerView = textStickerLayer.getShowTextView();
							if (textStickerView != null) {
								// At most 8 stickers: with 7 present the 8th is added and the
								// panel closes, while with 8 present a message is shown and the
								// panel stays open.
								if (textStickerView.getStickerCount() >=8) {
									Toast.makeText(SnapPicMainActivity.this, getResources().getString(R.string.fa), Toast.LENGTH_LONG).show();
									return;
								}
								textStickerView.addSticker(bitmap);
								resetPanels();
							}
						}
					}
				});
			}
		});
	}


	/**
	 * Restores a fresh label: empty text, the decoded default background color, the first style
	 * from the style manager, and a recycled preview image. The top margin returns to the 100dp
	 * base and the preview height to 30dp.
	 */
	public void resetTextInput() {
		textEditor.setText("");
		textEditor.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
		selectedStyle = LabelStyleLoader.load(LabelStyleManager.getInstance(this)
				.getItem(0), this);
		recycleImage(previewImage);
		setTextTopMargin(0);
		setPreviewHeight(DimensionUtils.dipToPx(this, 30.0F));
	}

	/**
	 * Sizes the canvas against the screen minus 150dp, always using the full display width. For
	 * example, with a 1080x1800 area (ratio 0.6), a 0.8 image gives height 1350. A 0.5 image takes
	 * the last branch: height 1800/1.2 = 1500 and width 1080, so the view does not keep the image
	 * ratio there.
	 */
	public void updateLayoutSize() {
		int layoutWidth = DimensionUtils.dpToPx(this, DimensionUtils.getScreenWidthDp(this));
		int layoutHeight = DimensionUtils.dpToPx(this, DimensionUtils.getScreenHeightDp(this) - 150);

		viewRatio = ((float) layoutWidth / layoutHeight);

		FrameLayout.LayoutParams params =
				(FrameLayout.LayoutParams) snapView.getLayoutParams();
		// An exact float comparison, so ratios that differ even slightly take one of the other
		// branches.
		if (viewRatio == imageAspectRatio) {
			params.width = getWindowManager().getDefaultDisplay().getWidth();
			params.height = layoutHeight;
		} else if (viewRatio < imageAspectRatio) {
			params.width = getWindowManager().getDefaultDisplay().getWidth();
			params.height = ((int) (layoutWidth / imageAspectRatio));
		} else {
			params.height = ((int) (layoutHeight / 1.2D));
			params.width = getWindowManager().getDefaultDisplay().getWidth();
		}
		snapView.setLayoutParams(params);
	}

	@Override
	public void onSnapDeleted() {
	}

	public void openTextInput() {
		// Passes true so that the text loaded by onSnapDoubleTap is kept.
		openTextTagPanel(true);
	}

	public void requestExit() {
		showExitDialog();
	}

	/**
	 * The AdMob interstitial is created and loaded during onCreate, before any view is bound.
	 */
	protected void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(StringDecoder.decode(""));
		interstitialAd.loadAd(AdConfig.Requests.newBuilder().build());
	}

	public void showFilterPanel() {
		// Tapping again while the filter toolbar is open closes it.
		if (filterToolbar != null) {
			resetPanels();
			setBottomMargin(0);
			return;
		}
		resetPanels();
		panelOpen = true;
		filterToolbar = new FilterToolBarView(this, filterIndex);
		filterToolbar.setOnSquareUiFilterToolBarViewListener(new FilterToolBarView.ItemListener() {
			@Override
			public void onItemChosen(FilterEffect effect, int idx) {
				// Maps toolbar index to a 1-based filter number and wraps at 20: index 0 becomes
				// 1, 19 becomes 20, and 20 gives 21, which wraps to 1.
				int position = idx + 1;
				if (position > 20) {
					position = 1;
				}
				snapView.applyFilter(position);
			}
		});
		TranslateAnimation slideUp =
				new TranslateAnimation(0.0F, 0.0F, DimensionUtils.dipToPx(this, 100.0F), 0.0F);
		slideUp.setDuration(animationDuration);
		toolContainer.addView(filterToolbar);
		// Lifts the bottom toolbar to 150dp while the filter toolbar slides up from 100dp below.
		setBottomMargin(100);
		filterToolbar.startAnimation(slideUp);
	}

	/**
	 * The offset is in pixels and is added to a 100dp base; for example, an offset of 80 gives
	 * 100dp plus 80px.
	 */
	public void setTextTopMargin(int topOffset) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.textEditor.getLayoutParams();
		layoutParams.topMargin = (DimensionUtils.dipToPx(this, 100.0F) + topOffset);
		this.textEditor.setLayoutParams(layoutParams);
	}

	/**
	 * Used when AppFlags.isOffline is false: it moves the toolbar 50dp down from the top and hides
	 * the banner wrapper that loadBannerAd would otherwise show.
	 */
	protected void applyCompactLayout() {
		View toolbar = findViewById(R.id.ng);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
		if (params != null) {
			params.topMargin = DimensionUtils.dipToPx(this, 50.0F);
		}
		findViewById(R.id.af).setVisibility(View.INVISIBLE);
	}

	public void showEditor() {
		textEditor.setVisibility(View.VISIBLE);
		previewImage.setVisibility(View.VISIBLE);
		showKeyboard();
	}

	public void openAppPage() {
		// Records a value through FileHelper each time the badge is shown; isPromoHidden reads its
		// answer back through FileHelper.read.
		FileHelper.write(this, StringDecoder.decode(""), StringDecoder.decode(""), "");
	}


	/**
	 * Fits the canvas inside the screen area minus 150dp while keeping the image ratio. For a
	 * 1080x1800 area (0.6), a 0.8 image gives 1080x1350, and a 0.5 image gives height 1800 and
	 * width 900.
	 */
	public void updateCanvasLayout() {
		int layoutWidth = DimensionUtils.dpToPx(this, DimensionUtils.getScreenWidthDp(this));
		int layoutHeight = DimensionUtils.dpToPx(this, DimensionUtils.getScreenHeightDp(this) - 150);

		canvasHeight = layoutHeight;
		viewRatio = (layoutWidth / (float) layoutHeight);

		FrameLayout.LayoutParams params =
				(FrameLayout.LayoutParams) snapView.getLayoutParams();
		if (viewRatio == imageAspectRatio) {
			params.width = layoutWidth;
			params.height = layoutHeight;
		} else if (viewRatio < imageAspectRatio) {
			params.width = layoutWidth;
			params.height = (int) (layoutWidth / imageAspectRatio);
		} else {
			params.height = layoutHeight;
			params.width = (int) (layoutHeight * imageAspectRatio);
		}
		snapView.setLayoutParams(params);
	}

	public void showWatermarkBadge() {
		// Runs after each finished text label unless the promo is marked hidden.
		if (!isPromoHidden()) {
			watermarkView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The view is detached and cleared before the bitmap is recycled, so it never
					// draws a recycled bitmap.
					decorContainer.removeView(watermarkView);
					if (watermarkView != null) {
						watermarkView.setImageBitmap(null);
						watermarkView.setVisibility(View.INVISIBLE);
					}
					if ((watermarkBitmap != null) && (!watermarkBitmap.isRecycled())) {
						watermarkBitmap.recycle();
					}
					watermarkBitmap = null;
				}
			});
			watermarkView.setVisibility(View.VISIBLE);

			// Decoded from an asset after the click listener is set; the listener recycles this
			// bitmap when the badge is dismissed.
			watermarkBitmap = BitmapLoader.decodeAsset(getResources(), StringDecoder.decode(""));
			watermarkView.setImageBitmap(watermarkBitmap);
			openAppPage();
		}
	}

	/**
	 * Height is in pixels.
	 */
	public void setPreviewHeight(int height) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
		layoutParams.height = height;
		previewImage.setLayoutParams(layoutParams);
	}

	protected void setupPromoBanner() {
		bannerContainer = (ViewGroup) findViewById(R.id.oc);
		NativeAdView bannerView = new NativeAdView(this, R.layout.f9, R.layout.f_);
		bannerContainer.addView(bannerView);
		// Loads a native ad for the MAIN placement into a view built from two layouts.
		new PlacementAdLoader(this, AdPlacement.MAIN, "", bannerView).loadAd();
	}

	/**
	 * Called only when AppFlags.isOffline is set and the decoded class can be loaded. It shows the
	 * banner wrapper and adds an AdMob banner whose listener only logs.
	 */
	public void loadBannerAd() {
		String message = StringDecoder.decode("");
		Log.e(StringDecoder.decode(""), message);

		//Is device above Honeycomb(3.0)?
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Log.e(StringDecoder.decode(""), message);

			//Define banner wrapper
			ViewGroup bannerWrapper = (ViewGroup) findViewById(R.id.af);
			//Set banner visible
			bannerWrapper.setVisibility(View.VISIBLE);
			//Create banner
			bannerAd = new AdView(this);
			bannerAd.setAdUnitId(StringDecoder.decode(""));
			bannerAd.setAdSize(AdSize.BANNER);
			//Add banner into ViewGroup
			bannerWrapper.addView(bannerAd);
			//Create an admob request

			AdRequest request = AdConfig.Requests.newBuilder().build();

			//Set admob listener to banner
			bannerAd.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					super.onAdClosed();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					String message = StringDecoder.decode("") + errorCode;
					Log.e(StringDecoder.decode(""), message);
					super.onAdFailedToLoad(errorCode);
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
				}

				@Override
				public void onAdLoaded() {
					Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
					super.onAdLoaded();
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}
			});
			bannerAd.loadAd(request);
		}
	}


	public void applyZoom(float zoom, boolean animate) {
		// The view animates from the old factor to the new one, so the field must be updated after
		// this call; updating it first would make both ends equal.
		snapView.animateZoom(scaleFactor, zoom, animate);
		scaleFactor = zoom;
	}

	@Override
	public void onSnapDoubleTap(ItemView snapItem) {
		// Loads the label back into the editor: its text, a top margin from index, a preview
		// height from gravity, its color and, when checked, a copy of its style bitmap. The copy
		// matters because recycleImage later recycles whatever bitmap the preview holds, and this
		// protects the style's own bitmap.
		if (dragSnapView.hasChild(snapItem)) {
			textEditor.setText("");
			textEditor.setText(snapItem.titleView.getText());
			textEditor.setSelection(textEditor.length());
			setTextTopMargin(snapItem.index);
			setPreviewHeight(snapItem.gravity);
			textEditor.setBackgroundColor(snapItem.color);
			if (snapItem.checked) {
				previewImage.setImageBitmap(snapItem.badge.getBitmap().copy(Bitmap.Config.ARGB_8888, false));
			}	selectedStyle = snapItem.badge;
		}
		// The label is removed and the editor reopened with its text kept, so committing re-adds
		// it as a new label.
		if (dragSnapView.removeItem(snapItem)) {
			textEditor.setVisibility(View.VISIBLE);
			previewImage.setVisibility(View.VISIBLE);
			openTextInput();
		}
	}


	@Override
	public void onGetResultBitmap(Bitmap resultBitmap) {
		// Progress was shown by whichever button requested the bitmap.
		hideProgress();

		// Recycle old result bitmap if present
		if (this.resultBitmap != null) {
			if (!this.resultBitmap.isRecycled()) {
				this.resultBitmap.recycle();
			}
			this.resultBitmap = null;
		}

		// Update with new result
		this.resultBitmap = resultBitmap;

		if (this.pendingAction == 1) {
			// Store & transition to Share screen
			StyleSnapPicApplication.setSharedBitmap(null);
			StyleSnapPicApplication.setSharedBitmap(this.resultBitmap);

			startActivity(new Intent(this, ShareActivity.class));
			overridePendingTransition(0, 0);

			// Share returns here, so the save code below never runs for action 1.
			this.interstitialLoader.show(this);
			return;
		}

		// Actions 2 and 3 save identically as JPEG to the app's pictures folder; they differ only
		// in what the close button and back key do afterwards.
		if (this.pendingAction == 2) {
			// Save image then show result panel
			BitmapSaver.save(this,
					this.resultBitmap,
					SaveLocation.PICTURESAPPDIR,
					Bitmap.CompressFormat.JPEG,
					new SaveCallback() {

						@Override
						public void onError(Exception e) {
							// A failed save clears exporting, so the back key goes back to its
							// normal handling.
							SnapPicMainActivity.this.exporting = Boolean.valueOf(false);
							Toast.makeText(SnapPicMainActivity.this, R.string.snap_save_failed, Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSaved(String path, Uri uri) {
							resultImage.setImageBitmap(SnapPicMainActivity.this.resultBitmap);
							resultPanel.setVisibility(View.VISIBLE);
							if (firstTime) {
								firstTime = false;
							}
						}
					}
			);

		} else if (this.pendingAction == 3) {
			// Save image then show result panel
			BitmapSaver.save(this,
					this.resultBitmap,
					SaveLocation.PICTURESAPPDIR,
					Bitmap.CompressFormat.JPEG,
					new SaveCallback() {

						@Override
						public void onError(Exception e) {
							SnapPicMainActivity.this.exporting = Boolean.valueOf(false);
							Toast.makeText(SnapPicMainActivity.this, R.string.snap_save_failed, Toast.LENGTH_LONG).show();
						}

						@Override
						public void onSaved(String path, Uri uri) {
							resultImage.setImageBitmap(SnapPicMainActivity.this.resultBitmap);
							resultPanel.setVisibility(View.VISIBLE);
							if (firstTime) {
								firstTime = false;
							}
						}
					}
			);
		}
	}

	/**
	 * Uses AppFlags.maxImageSize (1280 when non-positive), raised to minSize when that is larger.
	 * For example, 0 and 2000 give 2000, and 1600 and 0 give 1600.
	 */
	public void loadFullBitmap(Uri uri) {

		int baseSize = AppFlags.maxImageSize <= 0 ? 1280 : AppFlags.maxImageSize;
		int size = baseSize > minSize ? baseSize : minSize;

		BitmapDecoder.decode(this, uri, size, new BitmapListener() {
			@Override
			public void onBitmapLoaded(final Bitmap bitmap) {
				if (bitmap != null) {
					Bitmap newBmp = BitmapLoader.scaleToMax(bitmap, size);
					if (newBmp != bitmap && newBmp != null && !newBmp.isRecycled()) {
						bitmap.recycle();
					}
					SnapPicMainActivity.this.sourceBitmap = newBmp;
					snapView.setSourceBitmap(sourceBitmap);
					float zoom = (scaleFactor == 0.0F) ? 0.5F : scaleFactor;
					SnapPicMainActivity.this.applyZoom(zoom, true);

					updateLayoutSize();
					// Resetting turns the shadow off, so setShadow(true) must come after it.
					resetPreviewEffects();
					SnapPicMainActivity.this.snapView.setShadow(true);

					SnapPicMainActivity.this.filterIndex = 0;
					SnapPicMainActivity.this.imageLoadState = 1;
				}
				hideProgress();
			}
		});
	}

	/**
	 * Clears the view before recycling, so nothing draws a recycled bitmap. The cast requires the
	 * drawable to be a BitmapDrawable, and the callback is detached so the drawable no longer
	 * refers to the view.
	 */
	public void recycleImage(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			imageView.setImageBitmap(null);
			if (drawable != null) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				bitmapDrawable.setCallback(null);
				Bitmap bitmap = bitmapDrawable.getBitmap();
				if ((bitmap != null && (!bitmap.isRecycled()))) {
					bitmap.recycle();
				}
			}
		}
	}


	public void openTextTagPanel(boolean keepText) {
		// Tapping again while the panel exists closes it.
		if (textInputPanel != null) {
			resetPanels();
			return;
		}
		resetPanels();
		tagMode = true;
		textInputPanel = new TextTagPanel(this, textEditor, inputMethodManager);
		// The toolbar and exit button stay hidden until resetPanels restores them.
		toolbarView.setVisibility(View.GONE);
		exitButton.setVisibility(View.GONE);
		editing = true;
		if (!keepText) {
			resetTextInput();
		}
		textInputPanel.setOnTagNewListenerListener(new TextTagPanel.OnTagNewListener() {


			@Override
			public void onEdit() {
				SnapPicMainActivity.this.showEditor();
			}

			@Override
			public void onStyleSelected(FilterItem item) {
				if (item instanceof LabelStyle) {
					selectedStyle = ((LabelStyle) item);
					if (item.getName()
							.compareTo(StringDecoder.decode("")) == 0) {
						SnapPicMainActivity.this.recycleImage(SnapPicMainActivity.this.previewImage);
						SnapPicMainActivity.this.textEditor.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
						SnapPicMainActivity.this.setTextTopMargin(0);
						SnapPicMainActivity.this.setPreviewHeight(DimensionUtils.dipToPx(SnapPicMainActivity.this, 30.0F));
						return;
					}
					SnapPicMainActivity.this.selectedStyle = LabelStyleLoader.load(SnapPicMainActivity.this.selectedStyle, SnapPicMainActivity.this);
					Bitmap styleBitmap = selectedStyle.getBitmap();
					if ((styleBitmap != null) && (!styleBitmap.isRecycled())) {
						SnapPicMainActivity.this.recycleImage(SnapPicMainActivity.this.previewImage);
						SnapPicMainActivity.this.textEditor.setBackgroundColor(Color.TRANSPARENT);
						SnapPicMainActivity.this.previewImage.setImageBitmap(styleBitmap.copy(Bitmap.Config.ARGB_8888, false));
						SnapPicMainActivity.this.setTextTopMargin((int) (DimensionUtils.getScreenWidth(SnapPicMainActivity.this) * selectedStyle.getTextTopMargin() * 1.0F / selectedStyle.getWidth()));
						SnapPicMainActivity.this.setPreviewHeight((int) (DimensionUtils.getScreenWidth(SnapPicMainActivity.this) * selectedStyle.getHeight() * 1.0F / selectedStyle.getWidth()));
					}
				}
			}

			@Override
			public void onDone() {
				SnapPicMainActivity.this.textInputPanel.close();
				SnapPicMainActivity.this.commitText();
				SnapPicMainActivity.this.showWatermarkBadge();
				SnapPicMainActivity.this.resetPanels();
			}
		});
		// The panel is attached and the overlay made visible before show is called.
		this.overlayContainer.addView(this.textInputPanel);
		this.overlayContainer.setVisibility(View.VISIBLE);
		this.textInputPanel.show();
	}

	/**
	 * Views must be bound before setupImage, whose callback uses snapView. The URI comes from the
	 * intent data or else an extra; when both are missing a toast is shown and finish is
	 * requested.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String message = StringDecoder.decode("");
		String message1 = StringDecoder.decode("");
		Log.e(message, message1);
		setContentView(R.layout.df);
		loadInterstitialAd();
		bindPanelViews();
		bindInputViews();
		setupClickListeners();


		Intent intent = getIntent();
		this.inputUri = intent.getData();
		if (this.inputUri == null) {
			this.inputUri = intent.getParcelableExtra(StringDecoder.decode(""));
		}
		if (this.inputUri == null) {
			Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG)
					.show();
			finish();
		}
		setupImage(this.inputUri);


		Log.e(StringDecoder.decode(""), message1);

		// The banner is added only when the flag is set and the decoded class loads; any Throwable
		// skips the banner silently.
		if (AppFlags.isOffline) {
			Log.e(message, message1);
			try {
				Class.forName(StringDecoder.decode(""));
				loadBannerAd();
			} catch (Throwable e) {
				// no banner when the class is unavailable
			}
		} else {
			applyCompactLayout();
		}


		textStickerLayer = (FontCatalog) findViewById(R.id.m4);
		StickerUtils.initStickers(this);
		// Links the text sticker view and the canvas sticker view in both directions, so each can
		// call back into the other.
		textStickerLayer.getShowTextView()
				.setStickerCanvasView(snapView.getStickerCanvasView());
		snapView.getStickerCanvasView()
				.setStickerCallBack(textStickerLayer.getShowTextView());
		snapView.setOnGetResultBitmapListener(this);


		EventLogger2.trackScreen(this, StringDecoder.decode(""));

		initAppState();
	}

	/**
	 * Releases the canvas first, then recycles the source bitmap it was drawing and drops the
	 * reference.
	 */
	public void onDestroy() {
		super.onDestroy();
		snapView.release();
		if ((this.sourceBitmap != null) && (!this.sourceBitmap.isRecycled())) {
			this.sourceBitmap.recycle();
		}
		this.sourceBitmap = null;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in this order: the sticker layer, then a pending save, then an open
		// panel, and only then the exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Let the sticker layer handle back first
			if (textStickerLayer != null && textStickerLayer.handleBackPressed()) {
				return false;
			}

			// Handle pending export state first
			if (exporting) {
				exporting = false;

				if (pendingAction == 2) {
					finish();
				} else if (pendingAction == 3) {
					resultPanel.setVisibility(View.INVISIBLE);
				}
				return false;
			}

			// If panel open, just close panel
			if (panelOpen) {
				resetPanels();
				return true;
			}

			// Default exit handling
			requestExit();
		}

		return false;
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}


	/**
	 * Offers three choices. Save starts export path 2, after which closing the result finishes the
	 * activity; exit finishes at once and notifies the interstitial loader; cancel only dismisses
	 * the dialog.
	 */
	public void showExitDialog() {
		EventLogger2.trackEvent(this, StringDecoder.decode(""), true);

		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		builder.setMessage(R.string.dj);

		// Save & Exit
		builder.setPositiveButton(R.string.ic, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SnapPicMainActivity.this.pendingAction = 2;
				SnapPicMainActivity.this.exporting = Boolean.valueOf(true);

				String valueStr = StringDecoder.decode("");
				int value = ConstValues.getInt(valueStr) > SnapPicMainActivity.this.minSize ?
						ConstValues.getInt(valueStr) : SnapPicMainActivity.this.minSize;

				SnapPicMainActivity.this.showProgress();
				SnapPicMainActivity.this.snapView.requestResultBitmap(value);

				dialog.dismiss();
			}
		});

		// Exit without saving
		builder.setNeutralButton(R.string.g_, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SnapPicMainActivity.this.finish();
				SnapPicMainActivity.this.overridePendingTransition(0, 0);
				SnapPicMainActivity.this.interstitialLoader.onFinish(SnapPicMainActivity.this);
			}
		});

		// Cancel
		builder.setNegativeButton(R.string.bm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}

	public void commitText() {
		// A label is added only for non-empty text; the editor is hidden either way and the
		// keyboard closed if the IME is active.
		if ((this.textEditor.getText()
				.toString() != null) && (!this.textEditor.getText()
				.toString()
				.equals("")))
			this.dragSnapView.addItem(this.textEditor.getText(), this.selectedStyle);
		this.textEditor.setFocusable(false);
		this.textEditor.setFocusableInTouchMode(false);
		this.textEditor.setVisibility(View.INVISIBLE);
		this.previewImage.setVisibility(View.INVISIBLE);
		this.editing = false;
		if ((this.inputMethodManager != null) && (this.inputMethodManager.isActive())) {
			this.inputMethodManager.hideSoftInputFromWindow(this.textEditor.getApplicationWindowToken(), 0);
		}
	}


	/**
	 * Returns true only when FileHelper gives a non-null value equal to the empty string; a null
	 * read leaves the badge shown.
	 */
	public boolean isPromoHidden() {
		String value = FileHelper.read(this, StringDecoder.decode(""), StringDecoder.decode(""));
		return (value != null && value.compareTo("") == 0);
	}

	/**
	 * Clears all three effects before a single refresh.
	 */
	public void resetPreviewEffects() {
		this.snapView.setOverlapping(false);
		this.snapView.setFeatherBitmap(false);
		this.snapView.setShadow(false);
		this.snapView.refresh();
	}

	/**
	 * Splash screen: it starts the splash view, disables AdDisplayHelper after 3 seconds, and
	 * shows an interstitial chosen by the remote provider setting. Provider 0 tries AdMob and
	 * falls back to Facebook on failure, provider 1 uses Facebook only, and any other value
	 * requests no ad here.
	 */
	public static class SActivity extends Activity
			implements InterstitialAdListener {
		private static final String logTag = "";
		private InterstitialAd admobInterstitial;
		private com.facebook.ads.InterstitialAd fbInterstitial;
		private Splash.SplashView splashView;

		/**
		 * Finishing after starting home keeps back from returning to the splash.
		 */
		private void openHomeAndFinish() {
			this.splashView.stop();
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		}

		public void onAdClicked(Ad ad) {
		}

		public void onAdLoaded(Ad ad) {
			// Only the ad created here is shown as soon as it loads.
			if (ad == this.fbInterstitial) {
				Log.e(logTag, StringDecoder.decode(""));
				this.fbInterstitial.show();
			}
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			AudienceNetworkAds.initialize(this);

			if (AppUtils.debug) {
				AdSettings.setTestMode(true);
			}

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(AdConfig.Layouts.SPLASH);
			this.splashView = ((Splash.SplashView) findViewById(AdConfig.Ids.SPLASH_VIEW));
			this.splashView.start();

			new Handler().postDelayed(new Runnable() {
				public void run() {
					AdDisplayHelper.setEnabled(false);
				}
			}, 3000L);
			AppUtils.setOptOut(false);
			String defaultAdmobId = getString(AdConfig.Strings.ADMOB_INTERSTITIAL_ID);
			String defaultFacebookId = getString(AdConfig.Strings.FACEBOOK_INTERSTITIAL_ID);
			String dynamicAdmobId = AdUnitRegistry.remoteConfig.admobId;
			String dynamicFacebookId = AdUnitRegistry.remoteConfig.facebookId;
			// Remote IDs replace the resource defaults only when non-empty.
			if (!TextUtils.isEmpty(dynamicAdmobId)) {
				defaultAdmobId = dynamicAdmobId;
			}
			if (!TextUtils.isEmpty(dynamicFacebookId)) {
				defaultFacebookId = dynamicFacebookId;
			}
			if (AdUnitRegistry.remoteConfig.provider == 0) {
				this.admobInterstitial = new InterstitialAd(this);
				this.admobInterstitial.setAdUnitId(defaultAdmobId);
				// A final copy lets the AdMob listener use the chosen Facebook ID in its fallback.
				final String facebookId = defaultFacebookId;
				this.admobInterstitial.setAdListener(new AdListener() {
					public void onAdClosed() {
						super.onAdClosed();
						// Closing the AdMob ad is what moves on to the home screen.
						SActivity.this.openHomeAndFinish();
					}

					public void onAdFailedToLoad(int errorCode) {
						String message = StringDecoder.decode("") + errorCode;
						Log.e(SActivity.logTag, message);

						super.onAdFailedToLoad(errorCode);
						// On AdMob failure a Facebook interstitial is loaded with this activity as
						// its listener, so the Facebook callbacks continue the flow.
						fbInterstitial = new com.facebook.ads.InterstitialAd(SActivity.this, facebookId);

						fbInterstitial.setAdListener(SActivity.this);
						fbInterstitial.loadAd(EnumSet.of(CacheFlag.VIDEO));
					}

					public void onAdLoaded() {
						String message = StringDecoder.decode("");
						Log.e(SActivity.logTag, message);
						super.onAdLoaded();
						SActivity.this.admobInterstitial.show();
					}

					public void onAdOpened() {
						super.onAdOpened();
					}
				});
				this.admobInterstitial.loadAd(AdConfig.Requests.newBuilder().build());
			} else if (AdUnitRegistry.remoteConfig.provider == 1) {
				this.fbInterstitial = new com.facebook.ads.InterstitialAd(this, defaultFacebookId);

				this.fbInterstitial.setAdListener(this);
				this.fbInterstitial.loadAd(EnumSet.of(CacheFlag.VIDEO));
			}

			// The deferred link is fetched asynchronously, while the link in the launching intent
			// is read right away below; both store the same argument through
			// AppUtils.setAppLinkValue.
			AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
				@Override
				public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
					if (appLinkData != null) {
						Bundle arguments = appLinkData.getArgumentBundle();
						if (arguments != null) {
							AppUtils.setAppLinkValue(arguments.getString(StringDecoder.decode("")));
						}
					}
				}
			});

			AppLinkData appLinkData = AppLinkData.createFromActivity(this);
			if (appLinkData != null) {
				Bundle linkArguments = appLinkData.getArgumentBundle();
				if (linkArguments != null) {
					AppUtils.setAppLinkValue(linkArguments.getString(StringDecoder.decode("")));
				}
			}
		}

		public void onDestroy() {
			// The Facebook ad is destroyed before super.onDestroy.
			if (this.fbInterstitial != null) {
				this.fbInterstitial.destroy();
				this.fbInterstitial = null;
			}
			super.onDestroy();
		}

		public void onError(Ad ad, AdError adError) {
			// Only errors from this activity's own ad are logged, but any error moves on to home.
			if (ad == this.fbInterstitial) {
				String message = StringDecoder.decode("") + adError.getErrorMessage();
				Log.e(logTag, message);
			}
			openHomeAndFinish();
		}

		public void onInterstitialDismissed(Ad ad) {
			// Nulling the ad after destroying it stops onDestroy from destroying it a second time.
			this.fbInterstitial.destroy();
			this.fbInterstitial = null;
			openHomeAndFinish();
		}

		public void onInterstitialDisplayed(Ad ad) {
		}

		public void onLoggingImpression(Ad ad) {
			Log.d(logTag, StringDecoder.decode(""));
		}
	}

	/**
	 * Uses request code 111 to tie the snow button's launch to onActivityResult, which starts the
	 * snowfall whatever the result code.
	 */
	public static class DActivity extends Activity {
		private static final String logTag = "";

		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (requestCode == 111) {
				((SnowingView) findViewById(AdConfig.Ids.SNOWING_VIEW)).startSnowing();
			}
		}

		public void onBackPressed() {
			// Unless the user has opted out, SnapPicView.BActivity is started before the normal
			// back handling finishes this screen.
			if (!AppUtils.isOptedOut()) {
				startActivity(new Intent(this, SnapPicView.BActivity.class));
			}
			super.onBackPressed();
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.aq);

			((ImageView) findViewById(AdConfig.Ids.SNOW_BUTTON)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SnowActivity.launch((SnowingView) findViewById(AdConfig.Ids.SNOWING_VIEW),
							DActivity.this, 111);
				}
			});


			findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The three buttons launch action 1, cancel through ActionLauncher, and show
					// ActivityHelper's screen.
					ActionLauncher.launch(SnapPicMainActivity.DActivity.this, 1);
				}
			});

			findViewById(R.id.wy).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ActionLauncher.cancel();
				}
			});

			findViewById(R.id.ww).setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ActivityHelper.getInstance().show(DActivity.this);
				}
			});
		}

		protected void onDestroy() {
			super.onDestroy();
			// Broadcasts CLOSE_ACTION whenever this screen is destroyed.
			sendBroadcast(new Intent(BroadcastActions.CLOSE_ACTION));
		}

		protected void onRestart() {
			super.onRestart();
			// Asks the runtime to collect garbage and run pending finalizers on each return to
			// this screen.
			System.gc();
			System.runFinalization();
		}

		protected void onResume() {
			super.onResume();
			// An ad is shown on resume only when the user has not opted out.
			if (!AppUtils.isOptedOut()) {
				ActivityHelper.showAdIfReady(this);
			}
		}
	}

	/**
	 * Hosts an AdvancedWebView whose lifecycle events are also reported to WebPageHelper.
	 */
	public static class TPActivity extends Activity implements AdvancedWebView.Listener {
		private AdvancedWebView webView;
		/**
		 * Ensures only the first external page request is handed to WebPageHelper.
		 */
		private boolean urlLoaded;

		public TPActivity() {
			this.urlLoaded = false;
		}

		public void pauseWeb() {
			WebPageHelper.pause(this);
		}

		public void resumeWeb() {
			WebPageHelper.resume(this);
		}

		@Override
		public void onPageFinished(String url) {
		}

		public void finish() {
			// WebPageHelper is told after the activity has started finishing.
			super.finish();
			WebPageHelper.onFinish(this);
		}

		public void stopWeb() {
			WebPageHelper.stop(this);
		}

		@Override
		public void onPageError(int errorCode, String description, String failingUrl) {
		}

		@Override
		public void onExternalPageRequest(String url) {
			if (!this.urlLoaded) {
				this.urlLoaded = true;
				WebPageHelper.handleUrl(this, url);
			}
		}

		@Override
		public void onPageStarted(String url, Bitmap favicon) {
		}

		@Override
		public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
		}

		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			this.webView.onActivityResult(requestCode, resultCode, data);
		}

		public void onBackPressed() {
			// AdvancedWebView.onBackPressed returns false when it went back in its own history;
			// otherwise the activity leaves only when WebPageHelper allows it.
			if (!this.webView.onBackPressed()) {
				return;
			}
			if (WebPageHelper.canGoBack(this)) {
				super.onBackPressed();
			}
		}

		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(AdConfig.Layouts.WEB_PAGE);
			this.webView = ((AdvancedWebView) findViewById(AdConfig.Ids.WEB_VIEW));
			this.webView.getSettings()
					.setJavaScriptEnabled(true);

			this.webView.getSettings()
					.setDatabaseEnabled(true);
			// Web databases are kept in a private app directory whose name is decoded at runtime.
			String path = getApplicationContext().getDir(StringDecoder.decode(""), MODE_PRIVATE).getPath();
			this.webView.getSettings()
					.setDatabasePath(path);
			this.webView.getSettings()
					.setDomStorageEnabled(true);
			this.webView.getSettings()
					.setCacheMode(WebSettings.LOAD_DEFAULT);


			this.webView.getSettings()
					.setUseWideViewPort(true);
			this.webView.getSettings()
					.setLoadWithOverviewMode(true);

			this.webView.getSettings()
					.setSupportZoom(true);
			this.webView.getSettings()
					.setBuiltInZoomControls(true);
			this.webView.getSettings()
					.setDisplayZoomControls(false);

			// The activity serves both as the web view's host activity and as its listener.
			this.webView.setListener(this, this);
			this.webView.resumeTimers();
			WebPageHelper.onCreate(this, savedInstanceState);
		}

		public void onDestroy() {
			super.onDestroy();
			// WebView timers are process-wide, and they are resumed before the view is destroyed.
			this.webView.resumeTimers();
			this.webView.onDestroy();
			WebPageHelper.onDestroy(this);
		}

		@SuppressLint("NewApi")
		protected void onPause() {
			this.webView.onPause();
			// Resuming the timers right after onPause keeps the process-wide WebView timers
			// running while this page is paused.
			this.webView.resumeTimers();
			super.onPause();
		}

		public void onResume() {
			super.onResume();
			this.webView.onResume();
			WebPageHelper.onResume(this);
		}
	}
}
