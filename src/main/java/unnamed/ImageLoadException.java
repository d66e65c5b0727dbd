/*
 * Unchecked exception that carries a message for a failed image load.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class ImageLoadException extends RuntimeException {

  @KeepForSdk
  public ImageLoadException(String message) {
    super(message);
  }
}
