/*
 * Serves as the base activity for full-screen screens, adding a progress dialog and custom
 * back-key handling. showProgress replaces any current dialog with a new one, and hideProgress
 * dismisses and removes it. Both methods swallow every exception, so a failed show or hide goes
 * unreported.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.miroro.snappic.activity.SnapPicView;
import com.spcam.pic.cam.editor.R;

public class BaseCameraActivity extends BaseShareActivity {
    protected ProgressDialogFragment progressDialog;
    private int mDialogStyle = 0;

    /**
     * Any existing dialog is removed in a back-stack transaction before a fresh one is built, so
     * only one instance is tracked. The new dialog gets the current style and a localized string
     * under the "text" argument key.
     */
    public void showProgress() {
        try {
            if (progressDialog != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (progressDialog != null && fragmentTransaction != null) {
                    fragmentTransaction.remove(progressDialog);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                progressDialog = null;
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialogFragment();
                progressDialog.setDialogStyle(mDialogStyle);
                Bundle bundle = new Bundle();
                bundle.putString("text", getResources().getString(R.string.dl));
                progressDialog.setArguments(bundle);
            }
            progressDialog.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {
        }

    }

    public void hideProgress() {
        try {
            if (progressDialog != null) {
                // Allowing state loss avoids an exception after the activity state is saved.
                // Clearing the field makes the next showProgress build a new dialog.
                progressDialog.dismissAllowingStateLoss();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (progressDialog != null && fragmentTransaction != null) {
                    fragmentTransaction.remove(progressDialog);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so no key is reported as handled. Unless the user opted
        // out, the back key first opens another activity without a transition animation, then this
        // one finishes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!AppUtils.isOptedOut()) {
                    startActivity(new Intent(BaseCameraActivity.this, SnapPicView.BActivity.class));
                    overridePendingTransition(0, 0);
                }
                finish();
                break;
            default:
                break;
        }
        return false;
    }
}
