/*
 * Writes a Parcel as keyed blocks, each a length int, a key int, then data, with the length
 * counted from the block's first byte. Writers pair beginBlock with endBlock, which patches the
 * length in place. Readers call seekBlock to jump to a key's data inside the range from start to
 * end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

public class ParcelDataStream extends ParcelAccessor {

    private final Parcel parcel;
    private final int start;
    private final int end;
    private final String indent;
    private final SparseIntArray offsets = new SparseIntArray();
    /**
     * Key of the block being written; -1 means no block is open.
     */
    private int mark = -1;
    /**
     * Scan cursor for findBlock; it only moves forward, so a block already passed is not found by
     * a later seek.
     */
    private int position = 0;

    public ParcelDataStream(Parcel source) {
        this(source, source.dataPosition(), source.dataSize(), "");
    }

    ParcelDataStream(Parcel parcel, int start, int end, String indent) {
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        position = this.start;
        this.indent = indent;
    }

    private int findBlock(int key) {
        int k = -1;

        // Example: blocks at 0 (length 16, key 1) and 16 (length 12, key 2); seeking key 2 moves
        // position to 16, then to 28, and returns 24, where key 2's data begins.
        while( position < end) {
            parcel.setDataPosition(position);
            int len = parcel.readInt();
            k = parcel.readInt();
            position += len;
            if (k == key) {
                // The current data position is at the block data.
                k = parcel.dataPosition();
                break;
            }
            k = -1;
        }

        return k;
    }

    @Override
    protected ParcelAccessor createNested() {
        // The child ends where the last scanned block ends, or at this stream's end if nothing was
        // scanned yet.
        int pos = position == start? end: position;
        return new ParcelDataStream(parcel, parcel.dataPosition(), pos, indent + "  ");
    }

    @Override
    public void beginBlock(int key) {

        // Closes any open block first, so blocks follow one another instead of nesting.
        endBlock();

        mark = key;
        offsets.put(key, parcel.dataPosition());

        writeInt(0); // Length placeholder
        writeInt(key);
    }

    @Override
    public void endBlock() {

        int key = mark;
        if (key >= 0) {

            int blockStart = offsets.get(key);
            int current = parcel.dataPosition();

            // Update current length for this block
            parcel.setDataPosition(blockStart);
            // The length includes the 8 header bytes: a block begun at 40 with 12 data bytes ends
            // at 60 and stores 20.
            parcel.writeInt(current - blockStart);

            // Go back to where writing stopped
            parcel.setDataPosition(current);
        }
    }

    @Override
    public boolean seekBlock(int key) {

        int offset = findBlock(key);
        if (offset == -1) {
            return false;
        }

        parcel.setDataPosition(offset);
        return true;
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public byte[] readByteArray() {
        byte[] bb;

        int length = parcel.readInt();
        if (length < 0) {
            bb = null;
        } else {
            bb = new byte[length];
            parcel.readByteArray(bb);
        }
        return bb;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable p){
        parcel.writeParcelable(p, 0);
    }

    @Override
    public <T extends Parcelable> T readParcelable()  {
        return parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public void writeByteArray(byte[] bb) {
        // Parcel.writeByteArray adds its own length, so a non-null array carries two length ints,
        // which readByteArray reads in the same order.
        if(bb != null) {
            parcel.writeInt(bb.length);
            parcel.writeByteArray(bb);
        }
        else{
            parcel.writeInt(-1);
        }

    }

}
