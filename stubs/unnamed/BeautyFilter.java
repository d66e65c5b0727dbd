// Stand-in for the GPU beauty (whitening) filter of the image-filter library: stores its level, touches no GL.
package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class BeautyFilter extends GPUImageFilter {
    public float level;

    public BeautyFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public void setLevel(float level) {
        this.level = level;
    }
}
