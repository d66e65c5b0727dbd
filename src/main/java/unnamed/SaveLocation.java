/*
 * Enumerates five storage location choices, with no data or behaviour attached.
 */
package unnamed;

public enum SaveLocation
{
    DCIM,
    SDROOT,
    APPDIR,
    PICTURES,
    PICTURESAPPDIR
}
