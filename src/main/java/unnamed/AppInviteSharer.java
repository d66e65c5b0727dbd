package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Offers the app to friends: a text with the app's name and store page through the system chooser. */
public class AppInviteSharer {
    private final Activity activity;

    public AppInviteSharer(Activity activity) {
        this.activity = activity;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is the application label, a space, then the store page URL ending with this
        // package name.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
