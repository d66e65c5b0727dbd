/*
 * Declares tint setters taking a color list, a blend mode or a single color.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface Tintable {
  void setTintList(ColorStateList tint);

  void setTintMode(PorterDuff.Mode tintMode);

  void setTint(int tintColor);
}
