/*
 * Single-method callback that delivers a resulting bitmap, as used for asynchronous filter output.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ResultCallback
{
  void onBitmapLoaded(Bitmap bitmap);
}
