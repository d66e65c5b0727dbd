package unnamed;

/**
 * One sticker of StickerManager: its icon is the asset path and its thumbnail path is the picture
 * put on the canvas (the sticker name).
 */
public class StickerPack extends StickerMaterial {

    @Override
    public void setThumbnailPath(String thumbnailPath) {
        // The thumbnail path also becomes the sticker name, so getBitmap reads the same asset.
        super.setThumbnailPath(thumbnailPath);
        setStickerName(thumbnailPath);
    }
}
