// Stand-in for the GPU image-filter library's camera renderer: stores the filter chain and scale type, touches no GL.
package unnamed;

import android.content.Context;

public class CameraRenderer {
    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

    private FilterChain filterChain;
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private int renderCount;

    public CameraRenderer(Context context) {
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setFilterChain(FilterChain filterChain) {
        this.filterChain = filterChain;
        requestRender();
    }

    public FilterChain getFilterChain() {
        return filterChain;
    }

    public void refresh() {
        requestRender();
    }

    public void requestRender() {
        renderCount++;
    }
}
