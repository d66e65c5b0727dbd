// Stand-in for the ad library's settings and resources: the interstitial screen, request builder, layouts, ids, strings.
package unnamed;

import android.app.Activity;

import com.spcam.pic.cam.editor.R;

public class AdConfig {
    public static class Ads {
        public static final Class<? extends Activity> interstitialActivity = InterstitialActivity.class;
    }

    public static class Requests {
        public static com.google.android.gms.ads.AdRequest.Builder newBuilder() {
            return new com.google.android.gms.ads.AdRequest.Builder();
        }
    }

    public static class Layouts {
        public static final int SPLASH = R.layout.ad_splash;
        public static final int WEB_PAGE = R.layout.ad_web_page;
    }

    public static class Ids {
        public static final int SPLASH_VIEW = R.id.ad_splash_view;
        public static final int WEB_VIEW = R.id.ad_web_view;
        public static final int SNOWING_VIEW = R.id.ad_snowing_view;
        public static final int SNOW_BUTTON = R.id.ad_snow_button;
    }

    public static class Strings {
        public static final int ADMOB_INTERSTITIAL_ID = R.string.admob_interstitial_id;
        public static final int FACEBOOK_INTERSTITIAL_ID = R.string.facebook_interstitial_id;
    }
}
