/*
 * Full-screen activity tinted with a colour string taken from its launch intent. Right after
 * creation it tries to load an AdMob interstitial and falls back to a Facebook interstitial when
 * that load fails. Whichever ad loads is shown, and the activity finishes immediately. A
 * background thread posts three message codes to the main-thread handler, and only code 2 does any
 * work. Back finishes the activity, and destroy releases the Facebook ad and clears queued
 * messages.
 */
package com.miroro.snappic.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.miroro.lib.snowingview.widgets.SnowingView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.spcam.pic.cam.editor.R;

import java.util.EnumSet;
import java.util.Random;

import unnamed.AdConfig;
import unnamed.AdUnitRegistry;
import unnamed.StringDecoder;

public class SnowActivity extends Activity implements InterstitialAdListener {
    //region Variables
    private static final String TAG = "SnowActivity";
    /**
     * Used as the intent extra key both by launch and by onCreate, so both sides read the same
     * static value.
     */
    public static String backgroundColorExtra = "";
    public static String defaultText = "";
    private RelativeLayout rootLayout;
    private com.google.android.gms.ads.InterstitialAd adMobAd;
    private InterstitialAd facebookAd;
    Random random = new Random();
    /**
     * Set in onCreate from the window width after it is resized to the display.
     */
    int screenWidth = 0;
    //endregion

    public static void launch(SnowingView snowFall, Activity activity, int requestCode) {
        // Returns without starting anything if either argument is null.
        if (snowFall == null || activity == null) return;
        // Sets 40 flakes and starts snowing, and stops it again once the activity start has been
        // requested.
        snowFall.setSnowflakeCount(40);
        snowFall.startSnowing();
        Intent intent = new Intent(activity.getApplicationContext(), SnowActivity.class);
        intent.putExtra(backgroundColorExtra, StringDecoder.decode(""));
        // Any result reaches the caller's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
        snowFall.stopSnowing();
        // The transition override is made after the start call, which the platform requires for it
        // to apply to that start.
        activity.overridePendingTransition(R.anim.m, R.anim.n);
    }

    public void dismissActivity() {

        finish();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A remote-config unit id wins when non-empty, and the string resource is the fallback.
     * TextUtils.isEmpty treats null as empty, so unset remote values also fall back.
     */
    public void loadInterstitialAd() {
        String defaultAdMobId = getString(AdConfig.Strings.ADMOB_INTERSTITIAL_ID);
        String defaultFaceBookId = getString(AdConfig.Strings.FACEBOOK_INTERSTITIAL_ID);
        String admobUnitId = AdUnitRegistry.remoteConfig.admobInterstitialId;
        String faceBookUnitId = AdUnitRegistry.remoteConfig.facebookInterstitialId;
        String preloadAdMobId = !TextUtils.isEmpty(admobUnitId) ? admobUnitId : defaultAdMobId;
        String preloadFaceBookId = !TextUtils.isEmpty(faceBookUnitId) ? faceBookUnitId : defaultFaceBookId;
        adMobAd = new com.google.android.gms.ads.InterstitialAd(this);
        adMobAd.setAdUnitId(preloadAdMobId);

        adMobAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e(TAG, StringDecoder.decode("") + i);
                super.onAdFailedToLoad(i);
                // Fall back to the Facebook interstitial
                facebookAd = new InterstitialAd(SnowActivity.this, preloadFaceBookId);
                facebookAd.setAdListener(SnowActivity.this);
                facebookAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, StringDecoder.decode(""));
                super.onAdLoaded();
                // Shows the ad and finishes this activity straight away; no setResult is called,
                // so the caller receives the default cancelled result.
                adMobAd.show();
                dismissActivity();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        com.google.android.gms.ads.AdRequest adRequest = AdConfig.Requests.newBuilder().build();
        adMobAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setNavigationBarColor exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        setContentView(R.layout.a2);
        String backgroundColorStr = getIntent().getStringExtra(backgroundColorExtra);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is sized to the full display dimensions.
        params.width = display.getWidth();
        params.height = display.getHeight();
        getWindow().setAttributes(params);
        screenWidth = params.width;
        rootLayout = (RelativeLayout) findViewById(R.id.u0);
        // The extra must be a string Color.parseColor accepts, such as #RRGGBB; otherwise parsing
        // throws during onCreate.
        rootLayout.setBackgroundColor(Color.parseColor(backgroundColorStr));
        // Posts codes 2, 0 and 1 with 5 ms gaps; the handler receives them on the main thread in
        // that order.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                    // An interruption skips any codes not yet posted.
                    this.sleep(5);
                    msg = Message.obtain();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    this.sleep(5);
                    msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. handleMessage therefore runs where ad loading and UI work are allowed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only message 2 triggers work: loading the interstitial
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    loadInterstitialAd();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        dismissActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the Facebook ad before the superclass tears down the activity.
        if (facebookAd != null) {
            facebookAd.destroy();
            facebookAd = null;
        }
        super.onDestroy();
        // Removes any codes the thread has not yet had handled, so none run after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key finishes here, and the event still goes on to the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check makes only the fallback ad react.
        if (ad == facebookAd) {
            Log.e(TAG, StringDecoder.decode(""));
            facebookAd.show();
            dismissActivity();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Only logs; there is no further fallback, so the activity stays open until the user goes
        // back.
        if (ad == facebookAd) {
            Log.e(TAG, StringDecoder.decode("") + error.getErrorMessage());
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Releases the ad once the user closes it.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        facebookAd.destroy();
        facebookAd = null;
    }

}
