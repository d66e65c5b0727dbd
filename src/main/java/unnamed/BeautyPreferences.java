/*
 * Wraps one private SharedPreferences file in static getters and setters, one key per setting.
 * init must run before any of them, since each reads the static prefs field. Enums are stored by
 * name and read back through getEnum. Writes use apply, so they are queued asynchronously rather
 * than committed before returning. Some methods are second names for the same key, such as
 * setCameraMode and setCurrentFilter.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The template camera's settings, kept in SharedPreferences between sessions. */
public class BeautyPreferences {
    private static final String NAME = "template_camera";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // The application context is used so the stored prefs object does not hold on to an
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    /**
     * Returns defValue when the key is absent or the stored name matches no constant; for example,
     * a renamed constant makes valueOf throw IllegalArgumentException, which is caught here.
     */
    private static <T extends Enum<T>> T getEnum(String name, Class<T> type, T defValue) {
        String value = prefs.getString(name, null);
        try {
            return value == null ? defValue : Enum.valueOf(type, value);
        } catch (IllegalArgumentException e) {
            return defValue;
        }
    }

    public static CameraConfig.CameraMode getCameraMode() {
        return getEnum("camera_mode", CameraConfig.CameraMode.class, CameraConfig.CameraMode.ONE_SINGLE);
    }

    public static void saveCameraMode(CameraConfig.CameraMode mode) {
        edit().putString("camera_mode", mode.name()).apply();
    }

    public static void setCameraMode(CameraConfig.CameraMode mode) {
        saveCameraMode(mode);
    }

    public static FilterType getFilterType() {
        return getEnum("filter_type", FilterType.class, FilterType.NOFILTER);
    }

    public static void setFilterType(FilterType type) {
        edit().putString("filter_type", type.name()).apply();
    }

    public static void setCurrentFilter(FilterType type) {
        setFilterType(type);
    }

    public static FrameListProvider.AspectMode getAspectMode() {
        // The default is the first declared constant of the enum, so reordering its constants
        // changes the default.
        return getEnum("aspect_mode", FrameListProvider.AspectMode.class, FrameListProvider.AspectMode.values()[0]);
    }

    public static boolean isLandscapeMode() {
        return prefs.getBoolean("landscape", false);
    }

    public static void saveLandscapeMode(boolean landscape) {
        edit().putBoolean("landscape", landscape).apply();
    }

    public static float getAspectRatio() {
        // Defaults to a 4:3 ratio, about 1.333.
        return prefs.getFloat("aspect_ratio", 4f / 3f);
    }

    public static void saveAspectRatio(float ratio) {
        edit().putFloat("aspect_ratio", ratio).apply();
    }

    public static int getEffectLevel() {
        return prefs.getInt("effect_level", 0);
    }

    public static void setLevel(int level) {
        edit().putInt("effect_level", level).apply();
    }

    public static boolean isFrontFacing() {
        return prefs.getBoolean("front_facing", false);
    }

    public static void setFrontFacing(boolean front) {
        edit().putBoolean("front_facing", front).apply();
    }

    public static int getFilterIndex() {
        return prefs.getInt("filter_index", 0);
    }

    public static void setFilterIndex(int index) {
        edit().putInt("filter_index", index).apply();
    }

    public static FisheyeStyleBar.FisheyeStyle getFisheyeStyle() {
        return getEnum("fisheye_style", FisheyeStyleBar.FisheyeStyle.class, FisheyeStyleBar.FisheyeStyle.values()[0]);
    }

    public static void saveFisheyeStyle(FisheyeStyleBar.FisheyeStyle style) {
        edit().putString("fisheye_style", style.name()).apply();
    }

    public static boolean isFlashEnabled() {
        return prefs.getBoolean("flash", false);
    }

    public static void setFlashEnabled(boolean enabled) {
        edit().putBoolean("flash", enabled).apply();
    }

    public static boolean isBeautyEnabled() {
        return prefs.getBoolean("beauty", false);
    }

    public static void setBeautyEnabled(boolean enabled) {
        edit().putBoolean("beauty", enabled).apply();
    }

    /**
     * Stored under "exposure", the same key getExposure reads, which defaults to 0.
     */
    public static void saveExposureCompensation(float value) {
        edit().putFloat("exposure", value).apply();
    }

    public static float getExposure() {
        return prefs.getFloat("exposure", 0);
    }

    public static boolean isEnabled() {
        // Defaults to true, unlike the other boolean settings here, which default to false.
        return prefs.getBoolean("capture_info", true);
    }

    public static void setEnabled(boolean enabled) {
        edit().putBoolean("capture_info", enabled).apply();
    }

    public static void setUri(android.net.Uri uri) {
        // A null Uri stores null, which SharedPreferences.Editor treats as removing the key.
        edit().putString("uri", uri == null ? null : uri.toString()).apply();
    }
}
