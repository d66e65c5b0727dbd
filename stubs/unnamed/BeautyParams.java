// Stand-in for the GPU skin-smoothing filter of the image-filter library: setters store values, touches no GL.
package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class BeautyParams extends GPUImageFilter {
    public float ratio;
    public float strength;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }
}
