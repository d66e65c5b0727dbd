/*
 * Fullscreen splash screen that records app-link data and starts loading an interstitial ad. It
 * then opens HomeActivity after splashDelayMs, showing the interstitial at that point, and
 * finishes itself 1500 ms later. App-link values are read twice: once from the intent that
 * launched the activity and once from Facebook's asynchronous deferred-link fetch. Back presses
 * are ignored, so the timers decide when the screen closes.
 */
package com.miroro.snappic.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miroro.snappic.application.StyleSnapPicApplication;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.applinks.AppLinkData;
import com.spcam.pic.cam.editor.R;

import unnamed.AdDisplayHelper;
import unnamed.AppUtils;
import unnamed.InterstitialAd;
import unnamed.StringDecoder;

public class LanchActivity extends Activity {
    Handler delayHandler = new Handler();
    private InterstitialAd interstitialAd;
    /**
     * Sets both timers: home opens at 5000 ms and the splash finishes at 5000 + 1500 = 6500 ms.
     */
    int splashDelayMs = 5000;

    private void initAppData() {
        StyleSnapPicApplication app = StyleSnapPicApplication.getInstance(this);
        if (app != null) {
            // The ad object belongs to the application; if no application instance is returned,
            // the field stays null and gotoHome skips showing it.
            interstitialAd = app.primaryLoader;
            interstitialAd.setKey(StringDecoder.decodeWithCallerKey(""));
            interstitialAd.load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AudienceNetworkAds.initialize(this);
        if (AppUtils.debug) {
            AdSettings.setTestMode(true);
        }
        // Fires at 3000 ms, before the 5000 ms home launch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdDisplayHelper.setEnabled(false);
            }
        }, 3000);
        AppUtils.setOptOut(false);

        // The callback is asynchronous, so it can arrive before or after the direct read below;
        // both write through setAppLinkValue, and the later write wins.
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData != null) {
                    Bundle bundle = appLinkData.getArgumentBundle();
                    if (bundle != null) {
                        AppUtils.setAppLinkValue(bundle.getString(StringDecoder.decodeWithCallerKey("")));
                    }
                }
            }
        });
        AppLinkData appLinkData = AppLinkData.createFromActivity(this);
        if (appLinkData != null) {
            Bundle linkBundle = appLinkData.getArgumentBundle();
            if (linkBundle != null) {
                AppUtils.setAppLinkValue(linkBundle.getString(StringDecoder.decodeWithCallerKey("")));
            }
        }
        setContentView(R.layout.aa);
        TextView view = (TextView) findViewById(R.id.hx);
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any failure to start the intent, such as no matching app, is caught and
                    // ignored, so a tap never crashes the splash.
                    LanchActivity.this.startActivity(new Intent(StringDecoder.decodeWithCallerKey(""), Uri.parse(StringDecoder.decodeWithCallerKey(""))));
                } catch (Throwable th) {
                }
            }
        });
        initAppData();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LanchActivity.this.gotoHome();
            }
        }, splashDelayMs);
        // Keeps the splash alive for 1.5 s after HomeActivity is started before finishing.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                LanchActivity.this.finish();
            }
        }, splashDelayMs + 1500);
    }

    public void gotoHome() {
        startActivity(new Intent(this, HomeActivity.class));
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    /**
     * Left empty so back cannot close the splash before its timers fire.
     */
    @Override
    public void onBackPressed() {
    }
}
