package unnamed;

import android.graphics.drawable.Animatable;

/**
 * This interface is implement by objects that can be animated (start, stopped, running, ...).
 *
 */
public interface AnimatableHost extends Animatable{
}
