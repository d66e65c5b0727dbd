/*
 * Callback that receives a MediaGroupIndex once a loader has built it.
 */
package unnamed;

public interface GroupListener {

    void onGroupsReady(MediaGroupIndex index);
}
