/*
 * Sticker material that chooses a bitmap source from its source type: CACHE decodes a file path
 * from disk, RES decodes a resource id, and ASSERT decodes an asset path through BitmapLoader.
 * getBitmap, resolveBitmap and loadSticker each make this choice, and the synchronous methods
 * return null when no source applies. loadScaled fits an asset bitmap to a maximum side length.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileInputStream;
import java.io.IOException;

public class ResourceBitmapLoader extends StickerMaterial {
    private BitmapFactory.Options decodeOptions;

    public static Bitmap load(Context context, int resId) {
        return BitmapLoader.loadResource(context.getResources(), resId);
    }

    /**
     * An inSampleSize of 1 keeps full resolution. Returns null when the file cannot be opened or
     * decoding fails.
     */
    private Bitmap decodeSampled(Context context, String filePath, int inSampleSize) {
        try {
            FileInputStream fis = new FileInputStream(filePath);
            Bitmap res = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize =inSampleSize;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // ARGB_8888 keeps full colour with alpha, at four bytes per pixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            res = BitmapFactory.decodeStream(fis, null, options);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Bitmap getBitmap() {
        if(sourceType == null){
            return  null;
        }
        if (sourceType == FilterItem.FilterState.CACHE) {
            // For cached stickers, the sticker name holds the file path.
            return decodeSampled(context, getStickerName(), 1);
        } else {
            return super.getBitmap();
        }
    }

    @Override
    public Bitmap resolveBitmap() {
        // Unlike getBitmap, a missing asset path returns null for every source type, even RES,
        // which decodes by resource id.
        if (getAssetPath() == null) {
            return null;
        }

        if (getSourceType() == FilterItem.FilterState.CACHE) {

            return decodeSampled(context, getAssetPath(), 1);
        }

        if (getAssetPath() == null) {
            return null;
        }
        if (getSourceType() == FilterItem.FilterState.RES) {
            return BitmapLoader.loadResource(getResources(), getResourceId());
        }

        if (getSourceType() == FilterItem.FilterState.ASSERT) {

            // When decodeOptions is set, it is used instead of the fixed-argument call below.
            if (decodeOptions != null) {
                return BitmapLoader.loadBitmap(getResources(), getAssetPath(), decodeOptions);
            }
            return BitmapLoader.loadBitmap(getResources(), getAssetPath(),2);
        }

        return null;
    }

    public Bitmap loadScaled(int maxSide, int maxCount) {
        Bitmap stickerOrigin = BitmapLoader.loadBitmap(context.getResources(), getAssetPath(),2);
        if (stickerOrigin == null || stickerOrigin.isRecycled()) {
            return null;
        }
        float scaleP = 1.0f;

        // The longer side sets the scale; for example, 400×200 with maxSide 100 gives 0.25 and a
        // 100×50 result.
        if (stickerOrigin.getWidth() > stickerOrigin.getHeight()) {
            scaleP = (float) maxSide / (float) stickerOrigin.getWidth();
        } else {
            scaleP = (float) maxSide / (float) stickerOrigin.getHeight();
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleP, scaleP);

        Bitmap scaled = Bitmap.createBitmap(stickerOrigin, 0, 0, stickerOrigin.getWidth(), stickerOrigin.getHeight(), matrix, true
        );

        // createBitmap may return the source itself, so the source is recycled only when a new
        // bitmap came back.
        if (stickerOrigin != null && stickerOrigin != scaled && !stickerOrigin.isRecycled()) {
            stickerOrigin.recycle();
        }
        return scaled;
    }


    @Override
    public void loadSticker(Context context, ResultListener listener) {

        // A missing source type is reported as a failure, if a listener was given.
        if(sourceType == null){
            if(listener !=null){
                listener.onFailed();
            }
            return;
        }

        // RES and ASSERT both load by sticker name through the same call, and the listener gets
        // the result on the calling thread.
        if (sourceType == FilterItem.FilterState.RES) {
            if(listener !=null){
                listener.onLoaded(BitmapLoader.loadBitmap(getResources(),stickerName));
            }
        } else if (sourceType == FilterItem.FilterState.ASSERT) {
            if(listener !=null){
                listener.onLoaded(BitmapLoader.loadBitmap(getResources(),stickerName));
            }
        } else if (sourceType == FilterItem.FilterState.CACHE) {
            // The cached file is decoded even when there is no listener.
            Bitmap bitmap = decodeSampled(context, getStickerName(), 1);
            if(listener !=null){
                listener.onLoaded(bitmap);
            }
        }

    }
}
