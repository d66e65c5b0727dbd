/*
 * Home screen with three entry buttons (square selector, photo selector and camera), a native ad,
 * a banner and a logo bitmap. onCreate sets the layout and calls bindViews, which installs the
 * click handlers, creates the PermissionHelper and finds the views, then calls initViews to load
 * the ads. Each button passes a request code (4, 5 or 6) to permissionHelper.check. If everything
 * is already granted it navigates at once; otherwise it requests permissions, and the result
 * listener maps the same code to the same navigation method. logoView and logoBitmap are shared by
 * onStart, which loads the bitmap, and onStop, which recycles it.
 */
package com.miroro.snappic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.spcam.pic.cam.editor.R;

import java.io.File;

import unnamed.AdPlacement;
import unnamed.NativeAdView;
import unnamed.AnalyticsReporter;
import unnamed.ActivityHelper;
import unnamed.AppUtils;
import unnamed.ApplicationHolder;
import unnamed.BannerLoader;
import unnamed.BaseCameraActivity;
import unnamed.BitmapLoader;
import unnamed.ConsentChecker;
import unnamed.DimensionUtils;
import unnamed.EventLogger2;
import unnamed.FileHelper;
import unnamed.PermissionHelper;
import unnamed.PlacementAdLoader;
import unnamed.StringDecoder;

public class HomeActivity extends BaseCameraActivity {
    private View placeholderView;
    private boolean openedFromExternal;
    public ImageView hintView;
    ImageView logoView;
    /**
     * Owned by this activity from onStart to onStop; onStop recycles it and sets it to null, so
     * nothing may use it after stop.
     */
    Bitmap logoBitmap;
    ViewGroup adContainer;
    /**
     * Created in bindViews after the click listeners are installed; those listeners use it only
     * when tapped, by which time it exists.
     */
    public PermissionHelper permissionHelper;

    private void initViews() {
        setupNativeAd();
        loadBannerAndLogo();
    }

    private void adjustBannerHeight() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.lz).getLayoutParams();
        // The params object is changed in place rather than passed back through setLayoutParams;
        // the change is picked up because this runs during onCreate, before the first layout.
        // Example: a 1920 px tall screen gives (int)(1920 * 0.75) = 1440 px.
        layoutParams.height = (int) ((double) DimensionUtils.getScreenHeight(this) * 0.75d);
    }

    private void loadBannerAndLogo() {
        new BannerLoader(this, StringDecoder.decodeWithCallerKey("")).bindTo(findViewById(R.id.qd));
        Glide.with(this).load(R.drawable.nh).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into((ImageView) findViewById(R.id.lq));
    }

    protected void setupNativeAd() {
        adContainer = (ViewGroup) findViewById(R.id.pr);
        // The ad view is added to its container before loading starts, so the loader fills a view
        // that is already in the hierarchy.
        NativeAdView adView = new NativeAdView(this, R.layout.f7, R.layout.f8);
        adContainer.addView(adView);
        PlacementAdLoader adLoader = new PlacementAdLoader(this, AdPlacement.HOME_PLACEMENT, "", adView);
        adLoader.setListener(new PlacementAdLoader.OnLoadListener() {
            @Override
            public void onLoad() {
                // show the ad in place of the logo
                HomeActivity.this.findViewById(R.id.k_).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the logo's space in the layout.
                HomeActivity.this.findViewById(R.id.j3).setVisibility(View.INVISIBLE);
            }
        });
        adLoader.loadAd();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The guard makes recycle run at most once. The view is cleared first so it never draws a
        // recycled bitmap.
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoView.setImageBitmap(null);
            logoBitmap.recycle();
            logoBitmap = null;
        }
    }

    /**
     * Empty, so the button that calls this only logs its click.
     */
    public void onStartComplete() {
    }

    /**
     * Each navigation method logs a click and then starts its screen. They are reached both from a
     * direct tap and from the permission result listener.
     */
    public void openCamera() {
        EventLogger2.logHomeItemClick(this, StringDecoder.decodeWithCallerKey(""));
        startActivity(new Intent(this, CameraActivity.class));
    }

    public void openPhotoSelector() {
        EventLogger2.logHomeItemClick(this, StringDecoder.decodeWithCallerKey(""));
        startActivity(new Intent(this, PhotoSelectorActivity.class));
    }

    public void openSquareSelector() {
        EventLogger2.logHomeItemClick(this, StringDecoder.decodeWithCallerKey(""));
        startActivity(new Intent(this, SquarePhotoSelectorActivity.class));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the old image before the new bitmap is loaded and assigned.
        logoView.setImageBitmap(null);
        logoBitmap = BitmapLoader.loadBitmap(getResources(), StringDecoder.decodeWithCallerKey(""));
        logoView.setImageBitmap(logoBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles only request code 2 with RESULT_OK. It builds a file URI from the external
        // storage path plus a fixed suffix and sends it to SnapPicMainActivity both as the intent
        // data and as an extra.
        if (resultCode == RESULT_OK && requestCode == 2) {
            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decodeWithCallerKey("")));
            if (uri != null) {
                Intent editorIntent = new Intent(this, SnapPicMainActivity.class);
                editorIntent.setData(uri);
                editorIntent.putExtra(StringDecoder.decodeWithCallerKey(""), uri);
                startActivity(editorIntent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper processes the grant results and reports through the listener set in
        // bindViews.
        permissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the child screens, unless AppUtils reports
        // an opt-out.
        if (!AppUtils.isOptedOut()) {
            ActivityHelper.showAdIfReady(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);
        new AnalyticsReporter().report(this, false);
        bindViews();
        // This is false unless the extra is present and true. ShareActivity.returnToHome sends
        // this activity a boolean extra set to true.
        openedFromExternal = getIntent().getBooleanExtra(StringDecoder.decodeWithCallerKey(""), false);
        if (openedFromExternal) {
            EventLogger2.logRatioCreate(this, StringDecoder.decodeWithCallerKey(""));
        }
        EventLogger2.logRatioCreate(this, StringDecoder.decodeWithCallerKey(""));
        // Runs after bindViews and before the ads in initViews are requested.
        ConsentChecker.check(this);
        initViews();
        ApplicationHolder.getInstance().setApplication(getApplication());
    }

    /**
     * Order matters: the banner height is fixed first, then the listeners, the helper and the view
     * fields are set, and finally the hint visibility is chosen.
     */
    public void bindViews() {
        adjustBannerHeight();
        findViewById(R.id.pv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger2.logHomeItemClick(HomeActivity.this, StringDecoder.decodeWithCallerKey(""));
                HomeActivity.this.onStartComplete();
            }
        });
        findViewById(R.id.q7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check records three permissions together with code 4. If they are not all
                // granted, requestPermissions runs, and its result comes back to the listener's
                // case 4.
                HomeActivity.this.permissionHelper.check(new String[]{StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey("")}, 4);
                if (HomeActivity.this.permissionHelper.allGranted()) {
                    HomeActivity.this.openSquareSelector();
                } else {
                    HomeActivity.this.permissionHelper.requestPermissions();
                }
            }
        });
        findViewById(R.id.oj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.permissionHelper.check(new String[]{StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey("")}, 6);
                if (HomeActivity.this.permissionHelper.allGranted()) {
                    // This path hides the hint and saves a value, so the next readValue in
                    // bindViews returns non-null and the hint stays hidden. The listener's case 6
                    // opens the camera without these two steps.
                    HomeActivity.this.hintView.setVisibility(View.INVISIBLE);
                    FileHelper.saveValue(HomeActivity.this, StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey(""));
                    HomeActivity.this.openCamera();
                    return;
                }
                HomeActivity.this.permissionHelper.requestPermissions();
            }
        });
        findViewById(R.id.q8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.permissionHelper.check(new String[]{StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey("")}, 5);
                if (HomeActivity.this.permissionHelper.allGranted()) {
                    HomeActivity.this.openPhotoSelector();
                } else {
                    HomeActivity.this.permissionHelper.requestPermissions();
                }
            }
        });
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setListener(new PermissionHelper.ResultListener() {
            @Override
            public void onResult(int type) {
                // the codes passed to check() above
                switch (type) {
                    // Codes other than 4, 5 and 6 are ignored.
                    case 4:
                        HomeActivity.this.openSquareSelector();
                        return;
                    case 5:
                        HomeActivity.this.openPhotoSelector();
                        return;
                    case 6:
                        HomeActivity.this.openCamera();
                        return;
                    default:
                        return;
                }
            }
        });
        // onStart uses logoView, and onStart always runs after onCreate, so this assignment is in
        // place before it is read.
        logoView = (ImageView) findViewById(R.id.j3);
        placeholderView = findViewById(R.id.pe);
        hintView = (ImageView)findViewById(R.id.jo);

        String hintSeen = FileHelper.readValue(this, StringDecoder.decodeWithCallerKey(""), StringDecoder.decodeWithCallerKey(""));
        // A null value means nothing was saved yet, so the hint is shown. Otherwise the view keeps
        // the visibility set in the layout.
        if (hintSeen == null) {
            hintView.setVisibility(View.VISIBLE);
        }
    }
}
