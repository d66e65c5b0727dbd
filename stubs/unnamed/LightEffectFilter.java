// Stand-in for the GPU light-effect filter of the image-filter library: touches no GL.
package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class LightEffectFilter extends GPUImageFilter {
}
