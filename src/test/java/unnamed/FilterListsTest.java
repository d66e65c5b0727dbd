/*
 * Tests the filter and sticker lists in native graphics mode. It covers FilterCatalog entries and
 * their FilterType, the loading callbacks of FilterEffect and ResourceBitmapLoader, and the rows
 * of FilterAdapter and FilterThumbnailAdapter. The adapter tests build rows with getView on a
 * plain FrameLayout parent and inspect them through resource ids. Several of them check that a
 * reused row shows only the item it was last bound to, together with that item's selection and
 * bitmap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterListsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the bitmap of the BitmapDrawable in the given ImageView; the cast fails if the
     * drawable is of any other type.
     */
    private static Bitmap shown(View row, int id) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Builds a FilterEffect ready for the adapters, with the test Context and an 8×8 loading
     * bitmap.
     */
    private FilterEffect effect() {
        FilterEffect effect = new FilterEffect();
        effect.setContext(context);
        effect.setLoadingBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return effect;
    }

    @Test
    public void filterEntriesCarryTheirEffectAndAlwaysAnswer() {
        FilterCatalog catalog = new FilterCatalog(context);
        // Catalog index 3 holds F7 and index 6 holds F11, so catalog indices and filter numbers do
        // not match.
        assertEquals(FilterType.F7, ((FilterEffect) catalog.getMaterial(3)).getFilter());
        assertEquals(FilterType.F11, ((FilterEffect) catalog.getMaterial(6)).getFilter());

        // no loading bitmap: the filter cannot start, and the caller hears so
        List<Bitmap> answers = new ArrayList<>();
        FilterEffect effect = new FilterEffect();
        effect.setContext(context);
        // The answer must arrive synchronously even on failure, because its count is checked right
        // after the call without waiting.
        effect.loadAsync(answers::add);
        assertEquals(1, answers.size());

        // a sticker from the cache is loaded once, from its file
        answers.clear();
        File file = new File(context.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // With source type CACHE, the sticker name is the full path of the PNG file just written.
        ResourceBitmapLoader sticker = new ResourceBitmapLoader();
        sticker.setSourceType(FilterItem.FilterState.CACHE);
        sticker.setStickerName(file.getPath());
        sticker.loadSticker(context, new StickerMaterial.ResultListener() {
            public void onLoaded(Bitmap bitmap) {
                answers.add(bitmap);
            }

            public void onFailed() {
            }
        });
        // Exactly one answer arrives at once, carrying the 6-pixel width of the written PNG.
        assertEquals(1, answers.size());
        assertEquals(6, answers.get(0).getWidth());
    }

    @Test
    public void filterGridKeepsItsCheckmarkAndCellWidth() {
        // The cell width is 100, yet position 1 comes out 120 wide. Reusing that view for position
        // 0 must reset the width to 100 rather than keep 120.
        FilterAdapter adapter = new FilterAdapter(context, new FilterEffect[]{effect(), effect()}, 100, null, 2);
        FrameLayout parent = new FrameLayout(context);
        View wide = adapter.getView(1, null, parent);
        assertEquals(120, wide.findViewById(R.id.pk).getLayoutParams().width);
        View reused = adapter.getView(0, wide, parent);
        assertEquals(100, reused.findViewById(R.id.pk).getLayoutParams().width);
        // The checkmark bitmap of a reused row must still be live, not one recycled when the row
        // was rebound.
        assertFalse(shown(reused, R.id.ko).isRecycled());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void filterTitlesAreSizedFromTheirPixelHeight() {
        // At xhdpi the density is 2, so the expected 20-pixel text size equals 10 dp. The check is
        // on the pixel value for a cell width of 130.
        View cell = new FilterAdapter(context, new FilterEffect[]{effect()}, 130, null, 0).getView(0, null, new FrameLayout(context));
        assertEquals(20f, ((TextView) cell.findViewById(R.id.yu)).getTextSize(), 0.01f);
    }

    @Test
    public void selectionLabelsFollowTheRowShowingTheSelectedItem() {
        FilterItem[] items = new FilterItem[3];
        // All three items share one asset, so the rows differ only in their selection.
        for (int i = 0; i < items.length; i++) {
            items[i] = new FilterItem();
            items[i].setAssetPath("square/tile_1.png");
        }
        FilterThumbnailAdapter adapter = new FilterThumbnailAdapter(context, items);
        adapter.setSelectionMode(true);
        adapter.setSelectedPosition(1);
        FrameLayout parent = new FrameLayout(context);
        // Rows are made for items 0 and 1, then the view for 0 is reused for item 2. The row for
        // item 1 is still the selected one, so its label stays white.
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        adapter.getView(2, first, parent);
        assertEquals(Color.WHITE, ((TextView) second.findViewById(R.id.x3)).getCurrentTextColor());
        // The two views swap items: second now shows item 0 and first shows item 1. The white
        // label must follow the selected item to first, and second turns back to black.
        adapter.getView(0, second, parent);
        adapter.getView(1, first, parent);
        assertEquals(Color.BLACK, ((TextView) second.findViewById(R.id.x3)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) first.findViewById(R.id.x3)).getCurrentTextColor());
    }

    @Test
    public void thumbnailRowsShowOnlyTheirOwnItem() {
        FrameLayout parent = new FrameLayout(context);
        // a selected item without async load is shown round, from a live bitmap
        FilterItem round = new FilterItem();
        round.setAssetPath("square/tile_1.png");
        round.setSelected(true);
        View row = new FilterThumbnailAdapter(context, new FilterItem[]{round}).getView(0, null, parent);
        // The shown bitmap must be live; a recycled one would fail when drawn.
        assertFalse(shown(row, R.id.mk).isRecycled());

        // a row reused before its async load ends keeps the new item's picture and selection
        List<BitmapCallback> pending = new ArrayList<>();
        // This item returns no bitmap directly and keeps its callback, so the test decides when
        // its load finishes.
        FilterItem late = new FilterItem() {
            @Override
            public Bitmap resolveBitmap() {
                return null;
            }

            @Override
            public void loadAsync(BitmapCallback callback) {
                pending.add(callback);
            }
        };
        late.setVisible(true);
        FilterItem plain = new FilterItem();
        plain.setAssetPath("square/tile_1.png");
        FilterThumbnailAdapter adapter = new FilterThumbnailAdapter(context, new FilterItem[]{late, plain});
        adapter.setSelectionMode(true);
        row = adapter.getView(0, null, parent);
        // The row built for late is rebound to plain before late's load has finished.
        assertNotNull(adapter.getView(1, row, parent));
        Bitmap plainPicture = shown(row, R.id.mk);
        // Late's callback fires after the rebind, and the row must keep plain's picture rather
        // than take the late bitmap.
        pending.get(0).onBitmapReady(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertSame(plainPicture, shown(row, R.id.mk));
        // Position 0 is selected, but the row now shows plain, so its label stays black.
        adapter.setSelectedPosition(0);
        assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.x3)).getCurrentTextColor());
    }
}
