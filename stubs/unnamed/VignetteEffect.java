// Stand-in for the GPU vignette filter of the image-filter library: setters store values, touches no GL.
package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class VignetteEffect extends GPUImageFilter {
    public float amount;
    public float scale;
    public float strength;
    public int level;

    public VignetteEffect(float amount) {
        this.amount = amount;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
