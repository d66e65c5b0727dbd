// Stand-in for the GPU image-filter library's camera renderer: takes the scale type, filter chain and render requests, touches no GL.
package unnamed;

import android.content.Context;

public class CameraRenderer {
    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

    public CameraRenderer(Context context) {
    }

    public void setScaleType(ScaleType scaleType) {
    }

    public void setFilterChain(FilterChain filterChain) {
    }

    public void refresh() {
    }

    public void requestRender() {
    }
}
