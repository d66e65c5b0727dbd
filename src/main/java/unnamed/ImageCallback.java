package unnamed;

import android.graphics.Bitmap;

/**
 * Delivers a loaded bitmap together with the mediaId of its request.
 */
public interface ImageCallback {

    /**
     * Получение изображения.
     * @param bitmap изображение
     * @param mediaId Id медиа-изображения
     */
    void onImageLoaded(Bitmap bitmap, String mediaId);
}
