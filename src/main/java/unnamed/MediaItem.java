/*
 * Media store image record that an Android Parcel can carry between components. writeToParcel and
 * the Parcel constructor must handle the same eleven fields in the same order, since Parcel values
 * carry no names, and CREATOR rebuilds the object through that constructor. Thumbnail loading and
 * lookup return null here; the shorter loadThumbnail overloads fill in size and config before
 * delegating to the three-argument form.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class MediaItem
        implements Parcelable
{
    protected String mediaId;
    protected String filePath = null;
    protected boolean selected = false;
    /**
     * title and selected travel through the Parcel but have no accessors in this class.
     */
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
     * Returns null in this class; both shorter overloads route here, so an override of this method
     * covers them as well.
     */
    public Bitmap loadThumbnail(Context context, int size, Bitmap.Config config)
    {
        return null;
    }

    public String queryThumbnail(ContentResolver resolver, String mediaId)
    {
        return null;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public String getData()
    {
        return this.data;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public String getMimeType()
    {
        return this.mimeType;
    }

    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public long getDateAdded()
    {
        return this.dateAdded;
    }

    public void setDateAdded(long dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    public Uri getUri()
    {
        // Appends mediaId as the last path segment of the external-storage images content URI, so
        // mediaId "42" gives that URI with /42 added.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.mediaId);
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public Bitmap loadThumbnail(Context context, int size)
    {
        return loadThumbnail(context, size, Bitmap.Config.ARGB_4444);
    }

    public Bitmap loadThumbnail(Context context)
    {
        // Default request is size 120 with ARGB_4444, which uses two bytes per pixel.
        return loadThumbnail(context, 120, Bitmap.Config.ARGB_4444);
    }

    protected MediaItem(Parcel in)
    {
        this.mediaId = in.readString();
        this.title = in.readString();
        // Booleans travel as one byte, with nonzero meaning true, mirroring writeToParcel.
        this.enabled = (in.readByte() != 0);
        this.data = in.readString();
        this.thumbnail = in.readString();
        this.mimeType = in.readString();
        this.dateAdded = in.readLong();
        this.filePath = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.selected = (in.readByte() != 0);
    }

    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mediaId);
        dest.writeString(this.title);
        dest.writeByte(this.enabled ? (byte)1 : 0);
        dest.writeString(this.data);
        dest.writeString(this.thumbnail);
        dest.writeString(this.mimeType);
        dest.writeLong(this.dateAdded);
        dest.writeString(this.filePath);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByte(this.selected ? (byte)1 : 0);
    }

    /**
     * Always constructs a plain MediaItem, so an object of a subclass comes back from a Parcel as
     * this base type.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator()
    {
        @Override
        public Object createFromParcel(Parcel in)
        {
            return fromParcel(in);
        }

        @Override
        public Object[] newArray(int size)
        {
            return createArray(size);
        }

        public MediaItem fromParcel(Parcel in)
        {
            return new MediaItem(in);
        }

        public MediaItem[] createArray(int size)
        {
            return new MediaItem[size];
        }
    };

    public int getHeight() { return this.height; }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getFilePath() {
        return this.filePath;
    }
}
