/*
 * Holds a decoded bitmap with its width, height, rotation and sample size. All fields are public
 * and mutable, and each getter just returns its field.
 */
package unnamed;

import android.graphics.Bitmap;

public class DecodedBitmap {
    public Bitmap bitmap;
    public int width;
    public int height;
    public int rotation;

    /**
     * Stores each argument as given, with no checking or derivation.
     */
    public DecodedBitmap(Bitmap bitmap, int width, int height, int rotation, int sampleSize) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.sampleSize = sampleSize;
    }
    public int getHeight(){
        return height;
    }
    public int getWidth(){
        return width;
    }
    public int getSampleSize(){

        return sampleSize;
    }
    public int getRotation(){
        return  rotation;
    }
    public Bitmap getBitmap(){
        return bitmap;
    }
    public int sampleSize;
}
