// Stand-in for the GPU image-filter library's filter group: keeps the filters in order, touches no GL.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.filter.gpu.father.GPUImageFilter;

public class FilterChain extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public FilterChain() {
        this(new ArrayList<GPUImageFilter>());
    }

    public FilterChain(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    public void add(GPUImageFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public void addFilter(GPUImageFilter filter) {
        add(filter);
    }
}
