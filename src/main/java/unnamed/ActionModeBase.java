package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Abstract action mode that keeps a tag and a title-optional hint.
 */
public abstract class ActionModeBase {

    private Object tag;
    private boolean isTitleOptional;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setTitleOptionalHint(boolean titleOptional) {
        isTitleOptional = titleOptional;
    }

    public boolean isTitleOptional() {
        return isTitleOptional;
    }

    public boolean isUiFocusable() {
        return false;
    }

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract View getCustomView();

    public abstract CharSequence getTitle();

    public abstract void invalidate();

    public abstract MenuInflater getMenuInflater();

    public abstract void setSubtitle(int resId);

    public abstract void setCustomView(View view);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract CharSequence getSubtitle();

    /**
     * Callback interface for the lifecycle of an action mode.
     */
    public interface Callback {

        /**
         * Report creation of action mode.
         */
        boolean createActionMode(ActionModeBase mode, Menu menu);

        /**
         * Report preparation of action mode.
         */
        boolean prepareActionMode(ActionModeBase mode, Menu menu);

        /**
         * Report selection of action mode menu item.
         */
        boolean actionItemClicked(ActionModeBase mode, MenuItem item);

        /**
         * Report destruction of action mode.
         */
        void destroyActionMode(ActionModeBase mode);

    }


}
