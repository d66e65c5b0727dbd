/*
 * Returns the free space on mounted external storage in kilobytes. It uses the long-valued StatFs
 * calls on API 18 and later and the int-valued ones before that, and returns 0 when storage is not
 * mounted.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static long availableKbFromLong(StatFs statFs) {
        return (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / 1024;
    }

    private static long availableKbFromBlocks(StatFs statFs) {
        long blockSize = statFs.getBlockSize();
        statFs.getBlockCount();
        // The int block count is multiplied by the long block size, so the product is computed in
        // long and does not overflow int. Dividing by 1024 truncates; for example, 3000 bytes
        // gives 2.
        return (statFs.getAvailableBlocks() * blockSize) / 1024;
    }

    public static long getAvailableExternalKb() {
        long kbAvailable = 0;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                kbAvailable = availableKbFromLong(statFs);
            } else {
                kbAvailable = availableKbFromBlocks(statFs);
            }
        }
        return kbAvailable;
    }
}
