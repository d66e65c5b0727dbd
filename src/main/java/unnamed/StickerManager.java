/*
 * Singleton holding a fixed list of seven asset-backed StickerPack entries, served through
 * FilterSource's getMaterial and getCount. The first getInstance call builds the list. Each pack
 * comes from createSticker with an empty cache dir, the ASSERT source type and that call's
 * Context.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StickerManager implements FilterSource {
    /**
     * Created on the first getInstance call; the Context passed then is kept, and arguments of
     * later calls are ignored.
     */
    private static StickerManager instance;
    private Context context;
    private List<StickerPack> stickers = new ArrayList<>();

    private StickerManager(Context context) {
        this.context = context;
        // Insertion order fixes the positions: this pack is position 0 and the last one is
        // position 6.
        stickers.add(createSticker("", "sticker/limengyuan/icon.png", "sticker/limengyuan/1.png"));
        stickers.add(createSticker("", "sticker/emoji/icon.png", "sticker/emoji/1.png"));
        stickers.add(createSticker("", "sticker/heart/icon.png", "sticker/heart/1.png"));
        stickers.add(createSticker("", "sticker/gesture/icon.png", "sticker/gesture/1.png"));
        stickers.add(createSticker("", "sticker/symbol/icon.png", "sticker/symbol/1.png"));
        stickers.add(createSticker("", "sticker/face/icon.png", "sticker/face/1.png"));
        stickers.add(createSticker("", "sticker/animal/icon.png", "sticker/animal/1.png"));
    }

    public static StickerManager getInstance(Context context) {
        if (instance == null) {
            instance = new StickerManager(context);
        }
        return instance;
    }

    @Override
    public FilterItem getMaterial(int position) {
        return getItem(position);
    }

    @Override
    public int getCount() {
        return stickers != null ? stickers.size() : 0;
    }

    public StickerPack getItem(int position) {
        // Returns null only for an empty or null list; a position outside 0 to 6, such as 7, still
        // throws IndexOutOfBoundsException from List.get.
        if (stickers == null || stickers.size() <= 0) {
            return null;
        } else {
            return stickers.get(position);
        }
    }

    /**
     * Every pack shares the manager's Context and the ASSERT source type; assetPath and
     * thumbnailPath are used as given.
     */
    protected StickerPack createSticker(String cacheDir, String assetPath, String thumbnailPath) {
        final StickerPack model = new StickerPack();
        model.setContext(context);
        model.setCacheDir(cacheDir);
        model.setAssetPath(assetPath);
        model.setSourceType(FilterItem.FilterState.ASSERT);
        model.setThumbnailPath(thumbnailPath);
        return model;
    }
}
