/*
 * Sticker material whose bitmap comes from a filtered source bitmap, a drawable resource or an
 * asset, chosen by the source type. loadAsync runs the chosen filter on the loading bitmap and
 * reuses the cached result for as long as it is not recycled.
 */
package unnamed;

import android.graphics.Bitmap;

public class FilterEffect extends StickerMaterial {

    private FilterType filter = FilterType.NOFILTER;
    private Bitmap loadingBitmap = null;

    // кеширование результата применения фильтра
    public Bitmap resultBitmap = null;

    public FilterEffect() {
        super();
    }

    public FilterType getFilter() {
        return filter;
    }

    public void setFilter(FilterType filter) {
        this.filter = filter;
    }

    /**
     * Alias of getFilter; setType likewise only forwards to setFilter.
     */
    public FilterType getFilterType() {
        return getFilter();
    }

    public void setType(FilterType filter) {
        setFilter(filter);
    }


    @Override
    public Bitmap resolveBitmap() {

        // A FILTERED source returns the loading bitmap as it is, which stays null until
        // setLoadingBitmap is called, and marks the material visible.
        if( this.getSourceType()== FilterItem.FilterState.FILTERED ) {
            this.visible=true;
            return this.loadingBitmap;
        }

        else if(this.getSourceType() == FilterItem.FilterState.RES) {
            // загружаем ресурс картинкой
            return ResourceBitmapLoader.load(this.context, getResourceId());
        }
        else {
            // по умолчанию грузим ассет
            return BitmapLoader.loadAsset(this.getResources(), this.getAssetPath());
        }
    }

    public void setLoadingBitmap(Bitmap loadingBitmap) {
        this.loadingBitmap = loadingBitmap;
    }

    @Override
    public void loadAsync(BitmapCallback callback) {
        // A recycled bitmap can't be drawn, so it forces the filter to run again.
        if(this.resultBitmap!=null && !this.resultBitmap.isRecycled()) {
            callback.onBitmapReady(this.resultBitmap);
        }
        else {
            try {
                // Any exception while starting the filter, including a null loadingBitmap, is
                // reported as a null bitmap.
                synchronized (this.loadingBitmap) {
                    FilterFactory.applyFilterAsync(this.context, this.loadingBitmap, this.filter, new ResultCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap loadedImage) {

                            // Cached before forwarding so that a later loadAsync call can hand it
                            // back directly.
                            resultBitmap = loadedImage;
                            callback.onBitmapReady(resultBitmap);
                        }
                    });
                }
            }catch(Throwable th){
                callback.onBitmapReady(null);
            }
        }
    }
}
