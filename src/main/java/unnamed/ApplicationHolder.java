/*
 * Keeps one shared holder, created lazily on the first getInstance call, that stores the
 * Application passed to setApplication.
 */
package unnamed;

import android.app.Application;

public class ApplicationHolder {

    private static ApplicationHolder instance;

    private Application application;


    public static ApplicationHolder getInstance() {
        if (instance == null) {
            instance = new ApplicationHolder();
        }
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

}
