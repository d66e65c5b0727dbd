// Stand-in for the GPU image-filter library's base filter: takes its shader sources, touches no GL.
package org.cyvirix.lib.filter.gpu.father;

public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "";
    public static final String NO_FILTER_FRAGMENT_SHADER = "";

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }
}
