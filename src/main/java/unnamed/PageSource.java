package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class PageSource extends ContextHolder {
    private int pageNumber;
    private int totalPages;
    private int currentPage;
    private String topImagePath;
    private String leftImagePath;
    private String backgroundImagePath;
    private String rightImagePath;
    private String centerImagePath;
    private String bottomImagePath;
    private int frameCount;
    private String coverImagePath;
    private String overlayImagePath;



    public Bitmap loadTopBitmap() {
        if (this.topImagePath != null) {
            return loadAssetBitmap(this.context, this.topImagePath);
        }
        return null;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public Bitmap loadCenterBitmap() {
        if (this.centerImagePath != null) {
            return loadAssetBitmap(this.context, this.centerImagePath);
        }
        return null;
    }

    public Bitmap loadBottomBitmap() {
        if (this.bottomImagePath != null) {
            return loadAssetBitmap(this.context, this.bottomImagePath);
        }
        return null;
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public Bitmap loadCoverBitmap() {
        if (this.coverImagePath != null) {
            return loadAssetBitmap(this.context, this.coverImagePath);
        }
        return null;
    }

    public Bitmap loadBackgroundBitmap() {
        if (this.backgroundImagePath != null) {
            return loadAssetBitmap(this.context, this.backgroundImagePath);
        }
        return null;
    }

    public int getTotalPages() {
        return this.totalPages;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public Bitmap loadLeftBitmap() {
        if (this.leftImagePath != null) {
            return loadAssetBitmap(this.context, this.leftImagePath);
        }
        return null;
    }

    protected Bitmap loadAssetBitmap(Context context, String str) {
        try {
            return BitmapFactory.decodeStream(context.getAssets().open(str));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Bitmap loadRightBitmap() {
        if (this.rightImagePath != null) {
            return loadAssetBitmap(this.context, this.rightImagePath);
        }
        return null;
    }

    public Bitmap loadOverlayBitmap() {
        if (this.overlayImagePath != null) {
            return loadAssetBitmap(this.context, this.overlayImagePath);
        }
        return null;
    }
}
