/*
 * Wraps a Google Mobile Ads AdSize and forwards width, height, equality, hash code and text form
 * to it. Two wrappers are therefore equal exactly when their wrapped sizes are equal. The preset
 * constants build their AdSize from the width and height passed to the private constructor.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class AdSizeWrapper {
    public static final AdSizeWrapper FLUID_AUTO = new AdSizeWrapper(-1, -2, "mb");
    public static final AdSizeWrapper BANNER = new AdSizeWrapper(320, 50, "mb");
    public static final AdSizeWrapper MEDIUM_RECTANGLE = new AdSizeWrapper(300, 250, "as");
    public static final AdSizeWrapper FULL_BANNER = new AdSizeWrapper(468, 60, "as");
    public static final AdSizeWrapper LEADERBOARD = new AdSizeWrapper(728, 90, "as");
    public static final AdSizeWrapper WIDE_SKYSCRAPER = new AdSizeWrapper(160, 600, "as");
    private final AdSize adSize;

    private AdSizeWrapper(int width, int height, String str) {
        this(new AdSize(width, height));
    }

    public AdSizeWrapper(AdSize adSize) {
        this.adSize = adSize;
    }

    public final int getHeight() {
        return this.adSize.getHeight();
    }

    @Override
    public final boolean equals(Object obj) {
        // A null argument fails this instanceof test, so equals(null) returns false without
        // touching the wrapped size.
        if (!(obj instanceof AdSizeWrapper)) {
            return false;
        }
        // Equality depends only on the wrapped AdSize, so a wrapper built through the public
        // constructor equals a preset constant whose size is equal.
        return this.adSize.equals(((AdSizeWrapper) obj).adSize);
    }

    @Override
    public final int hashCode() {
        // Delegating to the same AdSize used by equals keeps equal wrappers at equal hash codes.
        return this.adSize.hashCode();
    }

    public final int getWidth() {
        return this.adSize.getWidth();
    }

    @Override
    public final String toString() {
        return this.adSize.toString();
    }
}
