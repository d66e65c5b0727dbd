package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * The parcel read order in the constructor must exactly match the write order in writeToParcel.
 */
public class MediaItem
        implements Parcelable
{
    protected String mediaId;
    protected String filePath = null;
    protected boolean selected = false;
    protected String title;
    protected String data;
    protected boolean enabled;
    protected int height;
    protected int width;
    protected String mimeType;
    protected String thumbnail;
    protected long dateAdded;

    public MediaItem()
    {
    }

    /**
     * The base version returns null, as do the overloads below.
     */
    public Bitmap loadThumbnail(Context paramContext, int paramInt, Bitmap.Config paramConfig)
    {
        return null;
    }

    /**
     * The base version returns null.
     */
    public String queryThumbnail(ContentResolver paramContentResolver, String paramString)
    {
        return null;
    }

    public void setThumbnail(String paramString)
    {
        this.thumbnail = paramString;
    }

    public String getData()
    {
        return this.data;
    }

    public void setData(String paramString)
    {
        this.data = paramString;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean paramBoolean)
    {
        this.enabled = paramBoolean;
    }

    public String getMimeType()
    {
        return this.mimeType;
    }

    public void setMimeType(String paramString)
    {
        this.mimeType = paramString;
    }

    public long getDateAdded()
    {
        return this.dateAdded;
    }

    public void setDateAdded(long paramLong)
    {
        this.dateAdded = paramLong;
    }

    public Uri getUri()
    {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.mediaId);
    }

    public void setFilePath(String paramString)
    {
        this.filePath = paramString;
    }

    public Bitmap loadThumbnail(Context paramContext, int paramInt)
    {
        // Defaults to ARGB_4444.
        return loadThumbnail(paramContext, paramInt, Bitmap.Config.ARGB_4444);
    }

    public Bitmap loadThumbnail(Context paramContext)
    {
        // Defaults to size argument 120 and ARGB_4444.
        return loadThumbnail(paramContext, 120, Bitmap.Config.ARGB_4444);
    }

    protected MediaItem(Parcel paramParcel)
    {
        this.mediaId = paramParcel.readString();
        this.title = paramParcel.readString();
        // A boolean is read from one byte: any nonzero value means true.
        this.enabled = (paramParcel.readByte() != 0);
        this.data = paramParcel.readString();
        this.thumbnail = paramParcel.readString();
        this.mimeType = paramParcel.readString();
        this.dateAdded = paramParcel.readLong();
        this.filePath = paramParcel.readString();
        this.width = paramParcel.readInt();
        this.height = paramParcel.readInt();
        this.selected = (paramParcel.readByte() != 0);
    }

    public int describeContents()
    {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        paramParcel.writeString(this.mediaId);
        paramParcel.writeString(this.title);
        // Writes 1 or 0 to match the constructor's nonzero test.
        paramParcel.writeByte(this.enabled ? (byte)1 : 0);
        paramParcel.writeString(this.data);
        paramParcel.writeString(this.thumbnail);
        paramParcel.writeString(this.mimeType);
        paramParcel.writeLong(this.dateAdded);
        paramParcel.writeString(this.filePath);
        paramParcel.writeInt(this.width);
        paramParcel.writeInt(this.height);
        paramParcel.writeByte(this.selected ? (byte)1 : 0);
    }

    /**
     * Always builds a base MediaItem. The raw Creator type returns Object, so the work is
     * delegated to typed helpers.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator()
    {
        @Override
        public Object createFromParcel(Parcel paramParcel)
        {
            return fromParcel(paramParcel);
        }

        @Override
        public Object[] newArray(int paramInt)
        {
            return createArray(paramInt);
        }

        public MediaItem fromParcel(Parcel paramParcel)
        {
            return new MediaItem(paramParcel);
        }

        public MediaItem[] createArray(int paramInt)
        {
            return new MediaItem[paramInt];
        }
    };

    public int getHeight() { return this.height; }

    public void setWidth(int paramInt) {
        this.width = paramInt;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setHeight(int paramInt) {
        this.height = paramInt;
    }

    public void setMediaId(String paramString) {
        this.mediaId = paramString;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getFilePath() {
        return this.filePath;
    }
}
