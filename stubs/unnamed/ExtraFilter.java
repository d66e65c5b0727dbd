// Stand-in for a GPU filter of the image-filter library: touches no GL.
package unnamed;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class ExtraFilter extends GPUImageFilter {
}
