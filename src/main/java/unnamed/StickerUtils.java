package unnamed;

import android.content.Context;

/** Readies the sticker packs (StickerManager) before an editor shows its sticker chooser. */
public class StickerUtils {
    public static void initStickers(Context context) {
        // The returned manager is discarded. The call is made only for what getInstance sets up.
        StickerManager.getInstance(context.getApplicationContext());
    }
}
