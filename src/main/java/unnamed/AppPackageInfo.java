/*
 * Mutable record for one downloadable package: its name, download URL, local file path, jar path,
 * hash and enabled flag, plus a base name from which a temporary jar path is built. copy and clone
 * return a shallow field-by-field copy. deleteFile removes the file at whatever path is passed to
 * it, not necessarily localPath.
 */
package unnamed;

import java.io.File;

public class AppPackageInfo implements Cloneable {

    private String name;

    private String downloadUrl;

    private String baseName;

    private String localPath;

    private String jarPath;

    private String hash;

    private boolean enabled;

    /**
     * super.clone copies every field as-is, so the strings are shared with the original. Because
     * the class implements Cloneable the exception branch is not expected to be reached, and it
     * would yield null.
     */
    public AppPackageInfo copy() {
        try {
            return (AppPackageInfo) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getJarPath() {
        return jarPath;
    }

    public void setJarPath(String jarPath) {
        this.jarPath = jarPath;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public void deleteFile(String localPath) {
        File file = new File(localPath);
        file.delete();
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }
    /**
     * For baseName "app" this gives "app_temp.jar"; an unset baseName gives "null_temp.jar".
     */
    public String getTempJarPath() {
        return baseName + "_temp.jar";
    }

}
