/*
 * Callback interface that receives one Bitmap once it has been loaded.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapListener
{
  void onBitmapLoaded(Bitmap loadedImage);
}
