/*
 * Abstract reader and writer of strings, byte arrays, ints and parcelables, grouped into blocks
 * identified by an integer key. Subclasses supply the storage and the meaning of each block
 * operation.
 */
package unnamed;

import android.os.Parcelable;

/** Reads and writes values in keyed blocks. */
public abstract class ParcelAccessor {
    protected abstract ParcelAccessor createNested();

    public abstract void beginBlock(int key);

    public abstract void endBlock();

    public abstract boolean seekBlock(int key);

    public abstract String readString();

    public abstract byte[] readByteArray();

    public abstract int readInt();

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable p);

    public abstract <T extends Parcelable> T readParcelable();

    public abstract void writeString(String value);

    public abstract void writeByteArray(byte[] bytes);
}
