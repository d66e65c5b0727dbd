package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

/**
 * One font: bundled in the assets (ASSERT, path inside the assets) or online (ONLINE, path of the
 * downloaded file and its address).
 */
public class FontItem {
    private final String filePath;
    private final String url;
    private final FilterItem.FilterState state;

    public FontItem(String filePath, String url, FilterItem.FilterState state) {
        this.filePath = filePath;
        this.url = url;
        this.state = state;
    }

    /** The typeface, or null when an online font is not downloaded yet. */
    public Typeface getTypeface(Context context) {
        if (state == FilterItem.FilterState.ASSERT) {
            // Asset fonts are read through the AssetManager, with filePath relative to the assets
            // root, as in fonts/x.ttf.
            return Typeface.createFromAsset(context.getAssets(), filePath);
        }
        return isDownloaded() ? Typeface.createFromFile(filePath) : null;
    }

    public FilterItem.FilterState getState() {
        return state;
    }

    public boolean isDownloaded() {
        // Asset fonts count as downloaded without a file check; online fonts count only once their
        // file exists.
        return state == FilterItem.FilterState.ASSERT || (filePath != null && new File(filePath).exists());
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }
}
