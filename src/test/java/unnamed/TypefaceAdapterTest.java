package unnamed;

import static org.junit.Assert.assertEquals;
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

import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypefaceAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheShippedFontsTwoARowAndAppliesTheOneTapped() {
        // what the application does at start
        FontRepository fonts = new FontRepository(context);
        List<Typeface> list = new LinkedList<>();
        for (int i = 0; i < fonts.getCount(); i++) {
            list.add(fonts.getItem(i).getTypeface(context));
        }
        FontCatalog.setTfList(list);
        assertTrue(list.size() >= 2);

        TypefaceAdapter adapter = new TypefaceAdapter(context);
        TextFixedView textView = new TextFixedView(context);
        adapter.setTextView(textView);
        assertEquals((list.size() + 1) / 2, adapter.getCount());

        View row = adapter.getView(0, null, null);
        TextView first = row.findViewById(R.id.gy);
        TextView second = row.findViewById(R.id.gz);
        assertSame(list.get(0), first.getTypeface());
        assertSame(list.get(1), second.getTypeface());
        second.performClick();
        assertSame(list.get(1), textView.getTextPaint().getTypeface());
        assertEquals(1, textView.getTextDrawer().getTypefaceIndex());
        row = adapter.getView(0, row, null);
        assertEquals(context.getResources().getColor(R.color.db), ((TextView) row.findViewById(R.id.gz)).getCurrentTextColor());
        assertEquals(context.getResources().getColor(R.color.d_), ((TextView) row.findViewById(R.id.gy)).getCurrentTextColor());
    }
}
