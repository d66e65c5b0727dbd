/*
 * Binder that acts as its own IInterface and rejects every incoming transaction by throwing from
 * onTransact.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Binder stub whose transactions always fail.
 */
public class ServiceStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply,
            int flags) {
        // Since super is never called, codes Binder would otherwise answer itself, such as the
        // interface query, also reach this throw.
        throw new NullPointerException();
    }
}
