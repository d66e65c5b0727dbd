/*
 * Extracts every entry of a zip file under a target directory, returning true when the end of the
 * archive is reached and false on an IOException. Entries are read in archive order through one
 * shared 4 KB buffer. Directory entries create directories, and file entries create any missing
 * parent directories and overwrite an existing file.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static boolean unzip(String zipFilePath, String location) {
        if (!location.endsWith("/")) {
            location = location + "/";
        }
        byte[] buffer = new byte[4096];
        try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)))) {
            while (true) {
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                if (zipEntry != null) {
                    String fileName = zipEntry.getName();
                    File unzipFile = new File(location + fileName);
                    // skip entries that would be written outside the target directory
                    if (!unzipFile.getCanonicalPath().startsWith(new File(location).getCanonicalPath() + File.separator)) {
                        zipInputStream.closeEntry();
                        continue;
                    }
                    if (!zipEntry.isDirectory()) {
                        File parentFile = unzipFile.getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        try (FileOutputStream fileOutputStream = new FileOutputStream(unzipFile)) {
                            while (true) {
                                int n = zipInputStream.read(buffer);
                                // read returns -1 at the end of the current entry, which ends the
                                // copy for that entry.
                                if (n <= 0) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, n);
                            }
                        }
                    } else {
                        unzipFile.mkdirs();
                    }
                    zipInputStream.closeEntry();
                } else {
                    // getNextEntry returns null after the last entry, which is the only path that
                    // returns true.
                    return true;
                }
            }
        } catch (IOException e) {
            // IO errors are printed and reported as false. Extraction may have stopped partway.
            e.printStackTrace();
            return false;
        }
    }
}
