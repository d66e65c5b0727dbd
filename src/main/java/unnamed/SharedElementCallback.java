/*
 * Base for shared-element callbacks whose three hooks do nothing by default, so a subclass
 * overrides only the ones it needs and inherits empty behaviour for the rest.
 */
package unnamed;

import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class SharedElementCallback {
    public void onSharedElementStart(List<String> sharedElementNames,
                                     List<View> sharedElements,
                                     List<View> sharedElementSnapshots) {
    }
    public void onSharedElementEnd(List<String> sharedElementNames,
                                   List<View> sharedElements,
                                   List<View> sharedElementSnapshots) {
    }
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
    }
}
