// Stand-in for a GPU blend filter of the image-filter library: setters store values, touches no GL.
package unnamed;

import android.graphics.Bitmap;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class FilterConfig extends GPUImageFilter {
    public float aspectRatio = 1.0f;
    public boolean flipHorizontal;
    public float[] filterMatrix;
    public float effectLevel;
    public Bitmap bitmap;

    public FilterConfig(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public FilterConfig(String fragmentShader, float aspectRatio, boolean flipHorizontal, float[] filterMatrix,
            boolean first, boolean second, float center, float effectLevel, float radius) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.aspectRatio = aspectRatio;
        this.flipHorizontal = flipHorizontal;
        this.filterMatrix = filterMatrix;
        this.effectLevel = effectLevel;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setEffectLevel(float effectLevel) {
        this.effectLevel = effectLevel;
    }

    public void setFilterMatrix(float[] filterMatrix) {
        this.filterMatrix = filterMatrix;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }
}
