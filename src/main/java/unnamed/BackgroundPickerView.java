/*
 * Offers a row of background choices and reports each one to a single SelectionListener: clearing,
 * a solid colour, a two-colour gradient, or an image from one of four image sets. Clicks arrive in
 * onItemClick, which marks the row in the thumbnail adapter and opens the matching picker. The
 * colour and gradient dialogs are built on first use and reused later. The image selector is added
 * to the public container and removed when it closes. The container, tracker and listener fields
 * are assigned from outside before these paths run.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.lib.resource.widget.WBHorizontalListView;

public class BackgroundPickerView extends FrameLayout implements AdapterView.OnItemClickListener {


    ColorPickerView colorDialogView;
    GradientPickerView gradientView;
    private WBHorizontalListView listView;
    private int color;

    /**
     * Only records the colour that seeds the colour picker; it does not call super, so the view's
     * own background stays unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
    }

    AlertDialog colorDialog;

    /**
     * The dialog and picker are created once; later calls only move the picker to the last stored
     * colour, so a colour set through setBackgroundColor shows the next time it opens.
     */
    protected void showColorDialog() {

        if (colorDialog == null) {
            colorDialogView = new ColorPickerView(getContext(), color);
            // Each colour picked is stored first, so a reopened dialog starts from it, and is then
            // forwarded to the listener if one is set.
            colorDialogView.setOnColorChangedListener(new ColorSelectListener() {

                @Override
                public void onColorSelected(int color) {
                    setBackgroundColor(color);
                    if (listener != null) {
                        listener.onColorChanged(color);
                    }
                }
            });
            colorDialogView.setAlphaSliderVisible(false);
            colorDialogView.setHexValueEnabled(false);
            colorDialog = new AlertDialog.Builder(getContext()).setTitle(null)
                    .setView(colorDialogView)
                    .setPositiveButton(
                            R.string.am,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    colorDialogView.getColor();
                                }
                            }

                    )

                    .setNegativeButton(R.string.al, new
                            DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            })
                    .create();
        } else {
            colorDialogView.setColor(color);
        }
        colorDialog.show();

    }

    AlertDialog gradientDialog;

    /**
     * Built once with the two resource colours as the starting gradient; later calls reset the
     * same picker. Only the positive button reports a result.
     */
    protected void showGradientDialog() {

        if (gradientDialog == null) {

            gradientView = new GradientPickerView(getContext(), new int[]{getResources().getColor(R.color.df),
                    getResources().getColor(R.color.de)});

            gradientDialog = new AlertDialog.Builder(getContext()).setTitle(null)
                    .setView(gradientView)
                    .setPositiveButton(
                            R.string.am,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (listener != null) {
                                        listener.onGradientChanged(gradientView.getGradientDrawable());
                                    }
                                }
                            }

                    )

                    .setNegativeButton(R.string.al, new
                            DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            })
                    .create();
        } else {
            gradientView.reset();
        }
        gradientDialog.show();

    }

    /**
     * onItemClick calls tracker directly, so tracker must be assigned again before the next list
     * click.
     */
    public void release() {
        if (squareBgSelector != null) {
            squareBgSelector.release();
        }
        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        if (tracker != null) {
            tracker.recycleBitmaps();
        }
        tracker = null;
    }

    protected void dispatchClear() {
        if (listener != null) {
            listener.onClear();
        }
    }

    FilterThumbnailAdapter tracker;

    public FrameLayout container;

    protected BackgroundPickerView(Context context) {
        super(context);
    }

    public SquareBgSelector squareBgSelector;

    /**
     * Does nothing while a selector is showing, so operationKind only takes effect when a new
     * selector is created; container must be non-null by then.
     */
    protected void showSquareBgSelector(int operationKind) {
        if (squareBgSelector == null) {
            squareBgSelector = new SquareBgSelector(getContext(), null);
            BackgroundListProvider helper = new BackgroundListProvider(getContext(), operationKind);
            squareBgSelector.setBgImageManager(helper);
            squareBgSelector.setOnSquareImageBgSeletorListener(new SquareBgSelector.Listener() {

                @Override
                public void onSelected(FilterItem result) {
                    StickerMaterial item = new StickerMaterial();
                    item.setCacheDir(result.getCacheDir());
                    StickerMaterial itemTmp = (StickerMaterial) result;
                    if (itemTmp.getSourceKind() == FilterItem.FilterState.ASSERT) {
                        item.setSourceKind(FilterItem.FilterState.ASSERT);
                        item.setStickerName(itemTmp.getStickerName());
                    }
                    if (itemTmp.getSourceType() == FilterItem.FilterState.ASSERT) {
                        item.setSourceType(FilterItem.FilterState.ASSERT);
                        item.setAssetPath(itemTmp.getAssetPath());
                    }
                    item.setTitleMode(itemTmp.getTitleMode());
                    if (listener != null) {
                        listener.onImageSelected(item);
                    }
                }

                @Override
                public void onClose() {
                    // Clearing the field lets the next showSquareBgSelector call build a new
                    // selector, possibly with a different operationKind.
                    container.removeView(squareBgSelector);
                    squareBgSelector = null;
                }
            });

            container.addView(squareBgSelector);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tracker.setSelectedPosition(position);
        if (position == 0) {
            dispatchClear();
        }
        if (position == 1) {
            showColorDialog();
        }
        if (position == 2) {
            showGradientDialog();
        }

        if (position == 3) {
            showSquareBgSelector(0xff01);

        }
        if (position == 4) {
            showSquareBgSelector(0xff02);
        }
        if (position == 5) {
            showSquareBgSelector(0xff03);
        }
        if (position == 6) {
            showSquareBgSelector(0xff05);
        }
    }

    public BackgroundPickerView.SelectionListener listener;

    public void setOnSquareBgSeletorListener(BackgroundPickerView.SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives results from the host: a solid colour, a gradient drawable, a chosen image item, or
     * a request to clear.
     */
    public interface SelectionListener {

        public void onColorChanged(int newColor);

        public void onGradientChanged(Drawable gradient);

        public void onImageSelected(FilterItem result);

        public void onClear();
    }
}
