package unnamed;

import android.os.Bundle;

/** A request whose reply is a Bundle. */
final class BundleRequest extends Request<Bundle> {
    /**
     * Passes id, what and data unchanged to Request; the reply type is fixed to Bundle.
     */
    BundleRequest(int id, int what, Bundle data) {
        super(id, what, data);
    }
}
