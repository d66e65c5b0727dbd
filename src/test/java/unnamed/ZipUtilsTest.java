/*
 * Test that writes a one-entry zip file in a temporary folder, unzips it with ZipUtils.unzip, and
 * then counts this process's open file handles on the archive by reading /proc/self/fd. It also
 * checks the extracted contents, including the entry's directory, and that a missing archive gives
 * false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** How many of this process's open file handles are on the given file. */
    private static int handlesOn(File file) throws Exception {
        int n = 0;
        // /proc/self/fd exists only on Linux, where each entry is a link to an open file.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // Both sides are canonical paths, since the temporary folder's path may pass
                // through symbolic links.
                n += Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath()) ? 1 : 0;
            } catch (java.io.IOException gone) {
                // the handle closed while listing
            }
        }
        return n;
    }

    @Test
    public void unzipClosesTheArchiveAndReportsFailure() throws Exception {
        File zip = folder.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("dir/a.txt"));
            out.write("hello".getBytes());
            out.closeEntry();
        }
        File to = folder.newFolder("out");
        assertTrue(ZipUtils.unzip(zip.getPath(), to.getPath()));
        // No handle left on the archive shows that unzip closed it.
        assertEquals(0, handlesOn(zip));
        assertEquals("hello", new String(Files.readAllBytes(new File(to, "dir/a.txt").toPath())));

        // A missing archive gives false rather than an exception.
        assertFalse(ZipUtils.unzip(new File(folder.getRoot(), "missing.zip").getPath(), to.getPath()));
    }
}
