/*
 * Builds an indeterminate ProgressDialog using the fragment's theme, with the "text" argument as
 * its message.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A progress dialog showing its "text" argument.
 */
public class ProgressDialogFragment extends DialogFragment {

    public void setDialogStyle(int style) {
        // Theme 0 lets DialogFragment choose the default theme for the given style.
        setStyle(style, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
        dialog.setIndeterminate(true);
        Bundle args = getArguments();
        // Without arguments the dialog shows no message.
        if (args != null) {
            dialog.setMessage(args.getString("text"));
        }
        return dialog;
    }
}
