/*
 * Runs pending TaskRunner work on the main handler five seconds after scheduleRun is called. Each
 * method, including the posted Runnable's run, first asks PatchDispatcher whether a patch handles
 * the call and returns early if it does. Failures from TaskRunner.runPending are swallowed and
 * printed only when AppUtils.debug is set.
 */
package unnamed;

public class DelayedTasks {
    public static PatchRedirect redirectTarget;

    public static void runTask() {
        // skip the original body when a patch handles this call
        if (PatchDispatcher.dispatch(new Object[0], null, redirectTarget, true, 8, new Class[0], void.class).handled) {
            return;
        }
        try {
            TaskRunner.runPending();
        } catch (Throwable e) {
            if (AppUtils.debug) e.printStackTrace();
        }
    }

    public static void scheduleRun() {
        if (PatchDispatcher.dispatch(new Object[0], null, redirectTarget, true, 7, new Class[0], void.class).handled) {
            return;
        }
        // Each scheduleRun call posts its own Runnable, so repeated calls run the pending tasks
        // again.
        AppUtils.getMainHandler().postDelayed(new Runnable() {
            public static PatchRedirect redirectTarget;

            @Override
            public void run() {
                if (PatchDispatcher.dispatch(new Object[0], this, redirectTarget, false, 9, new Class[0], void.class).handled) {
                    return;
                }
                DelayedTasks.runTask();
            }
        }, 5000);
    }
}
