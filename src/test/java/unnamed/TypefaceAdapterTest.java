/*
 * Robolectric tests that put shipped fonts from FontRepository into the static FontCatalog list
 * and show them through a TypefaceAdapter bound to a TextFixedView, two fonts to a row. They check
 * each cell's typeface, that tapping a cell sets the view's typeface and typeface index, and the
 * colours that mark the chosen cell once a row is rebound. The second test leaves the last row's
 * second cell empty and then fills it with a downloaded font added to the adapter's onlineSource.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.instatextview.edit.TextFixedView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypefaceAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What the application does at start: the first count shipped fonts become the font list. */
    private List<Typeface> useShippedFonts(FontRepository fonts, int count) {
        List<Typeface> list = new LinkedList<>();
        for (int i = 0; i < count; i++) {
            list.add(fonts.getItem(i).getTypeface(context));
        }
        // The list is set in static state, so each test sets it itself before building an adapter.
        FontCatalog.setTfList(list);
        return list;
    }

    @Test
    public void listsTheShippedFontsTwoARowAndAppliesTheOneTapped() {
        FontRepository fonts = new FontRepository(context);
        List<Typeface> list = useShippedFonts(fonts, fonts.getCount());
        assertTrue(list.size() >= 2);

        TypefaceAdapter adapter = new TypefaceAdapter(context);
        TextFixedView textView = new TextFixedView(context);
        adapter.setTextView(textView);
        // Two fonts per row, rounded up: five fonts make three rows.
        assertEquals((list.size() + 1) / 2, adapter.getCount());

        View row = adapter.getView(0, null, null);
        // The gy cell holds the row's first font and gz the second.
        TextView first = row.findViewById(R.id.gy);
        TextView second = row.findViewById(R.id.gz);
        assertSame(list.get(0), first.getTypeface());
        assertSame(list.get(1), second.getTypeface());
        second.performClick();
        assertSame(list.get(1), textView.getTextPaint().getTypeface());
        // Tapping the second cell of row 0 chooses font 1 for both the paint and the drawer's
        // index.
        assertEquals(1, textView.getTextDrawer().getTypefaceIndex());
        row = adapter.getView(0, row, null);
        // After rebinding, the chosen cell shows colour db and the other cell colour d_.
        assertEquals(context.getResources().getColor(R.color.db), ((TextView) row.findViewById(R.id.gz)).getCurrentTextColor());
        assertEquals(context.getResources().getColor(R.color.d_), ((TextView) row.findViewById(R.id.gy)).getCurrentTextColor());
    }

    @Test
    public void aRowPastTheLastFontIsClearedAndADownloadedFontIsPickedFromItsOwnCell() throws Exception {
        FontRepository fonts = new FontRepository(context);
        // Three fonts make two rows, and row 1 has only font 2, leaving its second cell free.
        List<Typeface> list = useShippedFonts(fonts, 3);
        TypefaceAdapter adapter = new TypefaceAdapter(context);
        adapter.setTextView(new TextFixedView(context));

        // a recycled row for the last, single font keeps no font of the row before it
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        TextView second = row.findViewById(R.id.gz);
        assertEquals("", second.getText().toString());
        // The empty cell has no click listener, so performClick returns false.
        assertFalse(second.performClick());

        // a downloaded online font after the three shipped ones sits in that free cell
        File file = new File(context.getCacheDir(), "online.ttf");
        // A copy of the first shipped font file stands in cache as the downloaded file.
        try (InputStream in = context.getAssets().open(fonts.getItem(0).getFilePath());
             FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        adapter.onlineSource.getItems().add(new FontItem(file.getPath(), "http://fonts/online.ttf", FilterItem.FilterState.ONLINE));
        row = adapter.getView(1, null, null);
        // The shipped font still fills the first cell of row 1, and the online one takes the free
        // second cell.
        assertSame(list.get(2), ((TextView) row.findViewById(R.id.gy)).getTypeface());
        row.findViewById(R.id.gz).performClick();
        row = adapter.getView(1, row, null);
        // Tapping the online font's cell marks it with the chosen colour.
        assertEquals(context.getResources().getColor(R.color.db), ((TextView) row.findViewById(R.id.gz)).getCurrentTextColor());
    }
}
