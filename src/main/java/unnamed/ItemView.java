/*
 * Holds an item cell's icon, title, badge, position, checked state, colour and gravity (default 0)
 * in public fields; the constructor only passes on the context.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemView extends RelativeLayout {
    public ImageView iconView;
    public int index;
    public LabelStyle badge;
    public boolean checked;
    public int color;
    public TextView titleView;
    public int gravity = 0;

    public ItemView(Context context) {
        super(context);
    }
}
