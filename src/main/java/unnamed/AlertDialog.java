/*
 * Shows an alert dialog whose content and key handling are handed to an AlertController built from
 * the dialog's own context and window. The nested Builder collects settings into
 * AlertController.AlertParams. Its create() builds the dialog, has the params apply themselves to
 * its controller, and copies the cancel, dismiss and key listeners onto the dialog. The controller
 * installs its content only in onCreate, so that happens when the dialog is first shown. Key
 * events go to the controller first and fall back to the platform's handling. Both the Builder and
 * the constructor pass the theme through resolveDialogTheme.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

public class AlertDialog extends android.app.Dialog implements DialogInterface {
    /**
     * The initializer runs after the superclass constructor returns, so getContext() and
     * getWindow() already belong to the themed dialog.
     */
    final AlertController controller = new AlertController(getContext(), this, getWindow());

    public static class Builder {
        private final AlertController.AlertParams params;
        private final int themeResId;

        public Builder(Context context) {
            this(context, AlertDialog.resolveDialogTheme(context, 0));
        }

        public Builder(Context context, int themeResId) {
            // The params context wraps the resolved theme, so views built from it use the dialog
            // theme. The raw themeResId is kept and resolved again in the AlertDialog constructor.
            this.params = new AlertController.AlertParams(new ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, themeResId)));
            this.themeResId = themeResId;
        }

        public AlertDialog create() {
            // Resolving twice is harmless, because an id that already has a package byte comes
            // back unchanged.
            AlertDialog dialog = new AlertDialog(params.mContext, themeResId);
            params.apply(dialog.controller);
            dialog.setCancelable(params.mCancelable);
            // Closing the dialog on an outside touch is turned on only for cancelable dialogs;
            // otherwise the platform default stays.
            if (params.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.mOnCancelListener);
            dialog.setOnDismissListener(params.mOnDismissListener);
            // The key listener is set only when it is non-null, while the cancel and dismiss
            // listeners are set even when they are null.
            if (params.mOnKeyListener != null) {
                dialog.setOnKeyListener(params.mOnKeyListener);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setTitle(CharSequence title) {
            params.mTitle = title;
            return this;
        }

        public Context getContext() {
            return params.mContext;
        }

        public Builder setIcon(Drawable icon) {
            params.mIcon = icon;
            return this;
        }

        public Builder setView(View view) {
            params.mView = view;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            params.mOnKeyListener = onKeyListener;
            return this;
        }


        /**
         * Only one button is held, so a second call replaces both its text and its listener.
         */
        public Builder setButton(CharSequence text, OnClickListener listener) {
            params.mButtonText = text;
            params.mButtonListener = listener;
            return this;
        }

        /**
         * setAdapter and setSingleChoiceItems share mOnClickListener, so whichever is called last
         * supplies the listener.
         */
        public Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
            params.mAdapter = adapter;
            params.mOnClickListener = listener;
            return this;
        }


        public Builder setSingleChoiceItems(CharSequence[] items, int index, OnClickListener listener) {
            params.mItems = items;
            params.mOnClickListener = listener;
            params.mCheckedItem = index;
            params.mIsSingleChoice = true;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.mMessage = message;
            return this;
        }
    }

    // a value with a package byte set is already a theme resource id
    static int resolveDialogTheme(Context context, int resid) {
        // For example, 0x7F0A0001 has top byte 0x7F and is returned as is, while 0 has top byte 0
        // and falls through to the theme attribute lookup.
        if (((resid >>> 24) & 255) >= 1) {
            return resid;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(ResourceIds.Attrs.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the window is set up before the controller fills it.
        controller.installContent();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets the first chance at the key, and returning true consumes it.
        if (controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the window title and the controller's own title in step.
        super.setTitle(title);
        controller.setTitle(title);
    }

}
