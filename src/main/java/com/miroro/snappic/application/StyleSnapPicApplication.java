/*
 * Application subclass that prepares process-wide state at start-up. It installs multidex and
 * stores the application context. It sorts the device into one of three heap tiers, loads each
 * typeface that loads into a shared catalog, and starts the native image filter library and other
 * services. It also keeps a static bitmap slot for passing one image between screens, and three
 * interstitial ad loaders tied to this instance.
 */
package com.miroro.snappic.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.StrictMode;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import java.util.LinkedList;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import unnamed.AdPlacement;
import unnamed.AdUnitRegistry;
import unnamed.AnalyticsTracker;
import unnamed.ConsentChecker;
import unnamed.FirebaseAppDependency;
import unnamed.FontCatalog;
import unnamed.FontItem;
import unnamed.FontRepository;
import unnamed.InterstitialAd;
import unnamed.StringDecoder;

public class StyleSnapPicApplication extends AdUnitRegistry {
	int memoryClassMb;
	public static String defaultText = "";
	public static String appCode = "4046";
	/**
	 * Single shared slot. Passing null recycles the held bitmap; passing a new bitmap replaces the
	 * old one without recycling it.
	 */
	private static Bitmap sharedBitmap = null;
	/**
	 * Set in onCreate, so it is null before the application has been created.
	 */
	static Context appContext;

	public static Bitmap getSharedBitmap() {
		return sharedBitmap;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Only an Activity context can resolve the instance. A service, receiver or application
	 * context returns null, as does an activity whose application is another class.
	 */
	public static StyleSnapPicApplication getInstance(Context context) {
		if (context instanceof Activity) {
			Application a = ((Activity) context).getApplication();
			if (a != null && a instanceof StyleSnapPicApplication) {
				return (StyleSnapPicApplication) a;
			}
		}
		return null;
	}

	public static void setSharedBitmap(Bitmap b) {
		if (b == null) {
			if (sharedBitmap != null) {
				if (!sharedBitmap.isRecycled()) {
					sharedBitmap.recycle();
				}
				sharedBitmap = null;
			}
		}
		sharedBitmap = b;
	}

	public static boolean lowMemory;
	public static boolean midMemory;
	public static boolean highMemory;
	/**
	 * Each loader is built during field initialisation, with this application and its own
	 * placement, before onCreate runs.
	 */
	public InterstitialAd primaryLoader = new InterstitialAd(this,
			AdPlacement.PRIMARY);
	public InterstitialAd secondaryLoader = new InterstitialAd(this,
			AdPlacement.SECONDARY);
	public InterstitialAd tertiaryLoader = new InterstitialAd(this,
			AdPlacement.TERTIARY);

	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		// Runs after super.attachBaseContext so secondary dex files are available before onCreate
		// loads classes from them.
		MultiDex.install(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this.getApplicationContext();
		// Runs first so the memory tier flags are set before the rest of start-up.
		readMemoryClass();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // ONLY Targeting above android 7.0
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}

		try {
			LinkedList<Typeface> tfList = new LinkedList<Typeface>();
			FontRepository fontRepository = new FontRepository(getApplicationContext());
			int fontLength = fontRepository.getCount();
			// Only items whose typeface loads are kept, so a font's position in the catalog list
			// can differ from its position in the repository.
			for (int i = 0; (i < fontLength); i++) {
				FontItem fontItem = fontRepository.getItem(i);
				if (fontItem.getTypeface(getApplicationContext()) != null)
					tfList.add(fontItem.getTypeface(getApplicationContext()));
			}
			FontCatalog.setTfList(tfList);
			GPUImageNativeLibrary.initGpuNativeLibrary(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		FirebaseAppDependency.init(this);
		ConsentChecker.init();
		AnalyticsTracker.init(
				StringDecoder
						.decodeWithCallerKey(""),
				this);
	}

	protected void readMemoryClass() {
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(
						StringDecoder
								.decodeWithCallerKey(""));
		// getMemoryClass gives the approximate per-app heap limit in megabytes.
		memoryClassMb = am.getMemoryClass();

		// Exactly one flag ends true: 32 or less is low, 33 to 63 is mid, 64 or more is high, so a
		// 48 MB class sets only midMemory. midMemory is only ever set to true here, never cleared.
		lowMemory = am.getMemoryClass() <= 32;
		if (am.getMemoryClass() > 32 && am.getMemoryClass() < 64) {
			midMemory = true;
		}
		highMemory = am.getMemoryClass() >= 64;
	}
}
