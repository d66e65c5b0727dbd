/*
 * Holds an optional tint color list and blend mode, each paired with a flag; clear returns all
 * four fields to unset.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintInfo {
    public boolean hasTintMode;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public ColorStateList tintList;

    TintInfo() {
    }

    void clear() {
        this.tintList = null;
        this.hasTintList = false;
        this.tintMode = null;
        this.hasTintMode = false;
    }
}
