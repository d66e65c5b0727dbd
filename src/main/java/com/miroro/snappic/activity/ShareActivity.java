/*
 * Screen shown after editing that displays the result, saves it and offers share targets. The
 * image normally comes from the application's static shared bitmap; that bitmap is shown and saved
 * as a JPEG to the app's pictures folder, and the saved URI becomes imageUri. If no shared bitmap
 * is available, a URI string extra is decoded just for the preview. A progress dialog is shown
 * when loading starts and dismissed when the save or decode finishes. ViewTemplateShare calls
 * onOptionSelected with codes 1 to 6, and each code sends imageUri to a share helper or a chooser.
 * onDestroy releases the bitmap and clears the application's reference to it.
 */
package com.miroro.snappic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.miroro.snappic.application.StyleSnapPicApplication;
import com.spcam.pic.cam.editor.R;

import unnamed.AdPlacement;
import unnamed.NativeAdView;
import unnamed.AnalyticsReporter;
import unnamed.BannerLoader;
import unnamed.BaseShareActivity;
import unnamed.BitmapDecoder;
import unnamed.BitmapListener;
import unnamed.BitmapSaver;
import unnamed.EventLogger2;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ImageShareHelper;
import unnamed.PlacementAdLoader;
import unnamed.ProgressDialogFragment;
import unnamed.SaveCallback;
import unnamed.SaveLocation;
import unnamed.ShareHelper;
import unnamed.StringDecoder;

public class ShareActivity extends BaseShareActivity implements ViewTemplateShare.ShareOpListener {
    ViewGroup adContainer;
    View backButton;
    /**
     * Set by the save callback or parsed from the extra. The share options pass it as it stands,
     * so a share made before either has happened gets null.
     */
    Uri imageUri;
    ImageView previewImage;
    private ProgressDialogFragment progressDialog;
    /**
     * Taken from the application's static slot; onDestroy clears that slot and recycles the
     * bitmap.
     */
    protected Bitmap shareBitmap;
    View shareButton;
    ViewTemplateShare shareTemplateView;

    /**
     * Attached to the share button, which returns to the home screen rather than sharing.
     */
    class ReturnHomeClickListener implements View.OnClickListener {
        ReturnHomeClickListener() {
        }

        @Override
        public void onClick(View view) {
            ShareActivity.this.returnToHome();
        }
    }

    public class CloseClickListener implements View.OnClickListener {
        protected CloseClickListener() {
        }

        @Override
        public void onClick(View view) {
            ShareActivity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ao);
        bindShareViews();
        loadShareImage();
        EventLogger2.logRatioCreate(this, StringDecoder.decodeWithCallerKey(""));
        // Ad setup is wrapped so a failure there is only printed and the analytics report below
        // still runs.
        try {
            setupAdBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AnalyticsReporter().report(this, true);
    }

    public void bindShareViews() {
        previewImage = (ImageView) findViewById(R.id.l9);
        backButton = findViewById(R.id.zi);
        backButton.setOnClickListener(new CloseClickListener());
        shareButton = findViewById(R.id.pc);
        shareButton.setOnClickListener(new ReturnHomeClickListener());
        shareTemplateView = (ViewTemplateShare) findViewById(R.id.va);
        shareTemplateView.setOnShareOpListener(this);
    }

    protected Bitmap getSharedBitmap() {
        return StyleSnapPicApplication.getSharedBitmap();
    }

    private void loadShareImage() {
        showProgressDialog();
        // On the first call the field is still null, so this only matters if loading runs again
        // while a bitmap is held.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        shareBitmap = null;
        shareBitmap = getSharedBitmap();
        if (shareBitmap == null || shareBitmap.isRecycled()) {
            // Fallback used when the application has no usable bitmap. The URI from the extra is
            // decoded only for the preview; nothing is saved on this path.
            if (getIntent().getStringExtra(StringDecoder.decodeWithCallerKey("")) != null) {
                String uriStr = getIntent().getStringExtra(StringDecoder.decodeWithCallerKey(""));
                if (uriStr != null) {
                    imageUri = Uri.parse(uriStr);
                    BitmapDecoder.decode(this, imageUri, 100, new BitmapListener() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            if (bitmap != null) {
                                previewImage.setImageBitmap(bitmap);
                                dismissProgressDialog();
                            }
                        }
                    });
                }
            }
            return;
        }
        previewImage.setImageBitmap(shareBitmap);
        previewImage.setImageBitmap(shareBitmap);
        // Both the success and the error callback dismiss the dialog; on error imageUri keeps its
        // previous value.
        BitmapSaver.saveBitmap(this, shareBitmap, SaveLocation.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveCallback() {
            @Override
            public void onSaved(String path, Uri uri) {
                imageUri = uri;
                dismissProgressDialog();
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Dismisses the dialog and also removes the fragment in a transaction. Any exception, for
     * example after state has been saved, is swallowed. The field is then nulled so a second call
     * does nothing.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismissAllowingStateLoss();
                FragmentTransaction ft = getFragmentManagerCompat().beginTransaction();
                ft.remove(progressDialog);
                ft.addToBackStack(null);
                ft.commit();
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any earlier dialog is removed first, so at most one progress fragment is shown at a time. A
     * new instance with an argument bundle is then shown under a fixed tag, and any exception is
     * swallowed.
     */
    private void showProgressDialog() {
        try {
            if (progressDialog != null) {
                FragmentTransaction ft = getFragmentManagerCompat().beginTransaction();
                ft.remove(progressDialog);
                ft.addToBackStack(null);
                ft.commit();
                progressDialog = null;
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decodeWithCallerKey(""), "");
                progressDialog.setArguments(bundle);
            }
            progressDialog.show(getFragmentManagerCompat(), StringDecoder.decodeWithCallerKey(""));
        } catch (Exception e) {
        }
    }

    @Override
    public void onOptionSelected(int type) {
        // Codes 1, 3 and 4 call the same helper with a different decoded string each. Code 2 uses
        // ImageShareHelper, code 5 builds an intent with extras and opens a chooser, and code 6
        // shares without a string. Any other code is ignored.
        switch (type) {
            case 1:
                ShareHelper.share(this, StringDecoder.decodeWithCallerKey(""), imageUri);
                return;
            case 2:
                ImageShareHelper.shareImage(this, imageUri);
                return;
            case 3:
                ShareHelper.share(this, StringDecoder.decodeWithCallerKey(""), imageUri);
                return;
            case 4:
                ShareHelper.share(this, StringDecoder.decodeWithCallerKey(""), imageUri);
                return;
            case 5:
                Intent intent = new Intent(StringDecoder.decodeWithCallerKey(""));
                intent.putExtra(StringDecoder.decodeWithCallerKey(""), imageUri);
                intent.setType(StringDecoder.decodeWithCallerKey(""));
                intent.putExtra(StringDecoder.decodeWithCallerKey(""), "");
                intent.putExtra(StringDecoder.decodeWithCallerKey(""), "");
                intent.putExtra(StringDecoder.decodeWithCallerKey(""), "");
                intent.putExtra(StringDecoder.decodeWithCallerKey(""), "");
                startActivity(Intent.createChooser(intent, StringDecoder.decodeWithCallerKey("")));
                return;
            case 6:
                ShareHelper.share(this, imageUri);
                return;
            default:
                return;
        }
    }

    protected void returnToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP removes the activities above an existing HomeActivity in the task. The boolean
        // extra set to true is what HomeActivity reads into openedFromExternal.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(StringDecoder.decodeWithCallerKey(""), true);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. The method returns false for every key without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (previewImage != null) {
            previewImage.setImageBitmap(null);
        }
        // The application's reference is cleared before the bitmap is recycled, so no other screen
        // can pick up a recycled bitmap from it.
        StyleSnapPicApplication.setSharedBitmap(null);
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        shareBitmap = null;
    }

    protected void setupAdBanner() {
        adContainer = (ViewGroup) findViewById(R.id.pd);
        // Uses the share placement and its own pair of layouts. No load listener is set, so no
        // views are swapped when the ad arrives.
        NativeAdView adView = new NativeAdView(this, R.layout.fa, R.layout.fb);
        adContainer.addView(adView);
        PlacementAdLoader adLoader = new PlacementAdLoader(this, AdPlacement.SHARE_PLACEMENT, "", adView);
        adLoader.loadAd();
        new BannerLoader(this, StringDecoder.decodeWithCallerKey("")).bindTo(findViewById(R.id.qd));
        Glide.with(this).load(R.drawable.nf).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) findViewById(R.id.m0));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
