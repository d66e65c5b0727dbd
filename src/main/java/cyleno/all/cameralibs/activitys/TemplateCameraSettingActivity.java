/*
 * Builds a padded vertical column of three checkboxes in code. Each box starts from the value
 * stored in BeautyPreferences and writes each toggle straight back to it, so there is no separate
 * save step.
 */
package cyleno.all.cameralibs.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import unnamed.BeautyPreferences;
import unnamed.DimensionUtils;

/** The camera's settings screen: the switches the camera keeps in BeautyPreferences. */
public class TemplateCameraSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before the reads below, which take each box's starting state from it.
        BeautyPreferences.init(getApplicationContext());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, used for all four sides.
        int pad = DimensionUtils.dpToPx(this, 16);
        root.setPadding(pad, pad, pad, pad);
        root.addView(toggle("Beauty", BeautyPreferences.isBeautyEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                BeautyPreferences.setBeautyEnabled(checked);
            }
        }));
        root.addView(toggle("Light effect", BeautyPreferences.isFlashEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                BeautyPreferences.setFlashEnabled(checked);
            }
        }));
        root.addView(toggle("Landscape", BeautyPreferences.isLandscapeMode(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                BeautyPreferences.saveLandscapeMode(checked);
            }
        }));
        // The column is the whole screen; no layout resource is inflated.
        setContentView(root);
    }

    /**
     * Sets the checked state before attaching the listener, so the initial value does not fire a
     * write back into BeautyPreferences.
     */
    private View toggle(String label, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox box = new CheckBox(this);
        box.setText(label);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(listener);
        return box;
    }
}
