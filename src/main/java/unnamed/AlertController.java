/*
 * Gathers dialog settings through AlertParams.apply or setTitle. installContent then builds the
 * window's content once as a vertical LinearLayout holding title, message in a ScrollView, custom
 * view, list and button, in that order. Item and button clicks report to the stored listeners with
 * the dialog; the button and plain-list items then dismiss it. Key events go to the message
 * ScrollView when there is one.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lays out an alert dialog's window: title with icon, scrolling message, custom view, item list
 * and one button, each only when set.
 */
public class AlertController {
    private final Context context;
    private final DialogInterface dialog;
    private final Window window;
    private CharSequence title;
    private CharSequence message;
    private Drawable icon;
    private View view;
    private CharSequence buttonText;
    private DialogInterface.OnClickListener buttonListener;
    private ListAdapter adapter;
    private DialogInterface.OnClickListener itemListener;
    /**
     * -1 means no item pre-checked; read only when singleChoice is set.
     */
    private int checkedItem = -1;
    private boolean singleChoice;
    private TextView titleView;
    /**
     * Null unless a message was set when installContent ran; the key handlers treat null as not
     * handled.
     */
    private ScrollView scrollView;

    public AlertController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    /**
     * Reads the fields at call time, so AlertParams.apply must run first; later changes other than
     * setTitle do not reach the built views.
     */
    public void installContent() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // The title row is hidden only when both title and icon are null; an icon alone still
        // shows it.
        titleView.setVisibility(title == null && icon == null ? View.GONE : View.VISIBLE);
        content.addView(titleView);
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            scrollView = new ScrollView(context);
            scrollView.addView(messageView);
            content.addView(scrollView);
        }
        if (view != null) content.addView(view);
        if (adapter != null) {
            ListView list = new ListView(context);
            list.setAdapter(adapter);
            if (singleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // -1 or below leaves every row unchecked.
                if (checkedItem > -1) list.setItemChecked(checkedItem, true);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if (itemListener != null) itemListener.onClick(dialog, position);
                    // a plain list closes on a choice; a single-choice list stays open
                    if (!singleChoice) dialog.dismiss();
                }
            });
            content.addView(list);
        }
        if (buttonText != null) {
            Button button = new Button(context);
            button.setText(buttonText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports as BUTTON_POSITIVE when a listener is set, and closes the dialog in
                    // every case.
                    if (buttonListener != null) buttonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    dialog.dismiss();
                }
            });
            content.addView(button);
        }
        window.setContentView(content);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // Before installContent, titleView is null and only the field is stored for it to use.
        if (titleView != null) titleView.setText(title);
    }

    /** Arrow and page keys scroll the message. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events go through the same path; without a message both return false, leaving the
        // key to the dialog.
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    /** What an AlertDialog.Builder collects; apply hands it to the controller. */
    public static class AlertParams {
        public final Context mContext;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public Drawable mIcon;
        public View mView;
        public CharSequence mButtonText;
        public DialogInterface.OnClickListener mButtonListener;
        public ListAdapter mAdapter;
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener;
        public int mCheckedItem = -1;
        public boolean mIsSingleChoice;

        public AlertParams(Context context) {
            mContext = context;
        }

        /**
         * Copies every field except mCancelable and the cancel, dismiss and key listeners, which
         * the controller does not hold.
         */
        public void apply(AlertController controller) {
            controller.title = mTitle;
            controller.message = mMessage;
            controller.icon = mIcon;
            controller.view = mView;
            controller.buttonText = mButtonText;
            controller.buttonListener = mButtonListener;
            // A plain mItems array wins over mAdapter: it is wrapped in an ArrayAdapter using the
            // platform's single-choice row when mIsSingleChoice is set, otherwise the one-line
            // row.
            controller.adapter = mItems != null ? new ArrayAdapter<>(mContext, mIsSingleChoice
                    ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, mItems) : mAdapter;
            controller.itemListener = mOnClickListener;
            controller.checkedItem = mCheckedItem;
            controller.singleChoice = mIsSingleChoice;
        }
    }
}
