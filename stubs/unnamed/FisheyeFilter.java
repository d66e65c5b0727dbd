// Stand-in for the GPU fisheye filter of the image-filter library: touches no GL.
package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class FisheyeFilter extends GPUImageFilter {
}
