/*
 * Supplies a list whose rows each show the preview text in two typefaces, taken from indices 2n
 * and 2n+1 of the typeface list, and applies a tapped typeface to the attached TextFixedView.
 * Depending on the package name, the constructor sets up either a local template source or an
 * online font repository. The click listener consults whichever one is non-null to decide whether
 * a tapped entry may be applied. For online entries not yet downloaded, getView starts a
 * DownloadFontTask, which saves the font under the cache directory, appends it to the typeface
 * list and refreshes the adapter. The shared downloading flag stops a second task from starting
 * while one runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.cyvirix.instatextview.edit.TextFixedView;

public class TypefaceAdapter extends BaseAdapter {
    /**
     * Target view that receives the chosen typeface; the click listener dereferences it, so
     * setTextView must be called before any tap.
     */
    public TextFixedView textView;
    public Context context;
    /**
     * Typefaces shown by the adapter; getCount, getView and the click listener index into it
     * directly, and finished downloads append to it.
     */
    public List<Typeface> typefaces;
    /**
     * Set only when the constructor takes the local branch; otherwise it stays null, which tells
     * the click listener to consult onlineSource instead.
     */
    public LocalTemplateSource localSource;
    /**
     * Index into typefaces of the highlighted entry; it starts at 0, so the first typeface is
     * highlighted before any tap.
     */
    private int selectedPosition = 0;
    private String previewText;
    private List<LocalItem> localItems;

    /**
     * True from a DownloadFontTask's onPreExecute until its handleResult; getView starts no new
     * download while it is set.
     */
    public boolean downloading = false;

    public TypefaceAdapter(Context context) {
        this.context = context;
        typefaces = FontCatalog.getTfList();
        previewText = AppNameMapper.getAppName(context.getPackageName());
        // Only one of localSource and onlineSource is created here, and the other is left null,
        // which is how the click listener later tells the two modes apart.
        if (context.getPackageName().equals("com.arthome.mirrorart")) {
            localSource = new LocalTemplateSource();
            localSource.load(context);
            localItems = localSource.getItems();
        } else {
            onlineSource = new FontRepository(context);
            onlineSource.init(context);
            onlineItems = onlineSource.getItems();
        }
    }

    @Override
    public int getCount() {
        // Rounds up because each row holds two typefaces: 5 typefaces give 5/2 + 1 = 3 rows, the
        // last with only its first slot filled.
        return typefaces.size() % 2 == 0 ? typefaces.size() / 2 : typefaces.size() / 2 + 1;
    }

    @Override
    public Object getItem(int n) {
        // Items are just their row index; the actual typefaces are read from the list in getView.
        return Integer.valueOf(n);
    }

    @Override
    public long getItemId(int n) {
        return n;
    }

    private List<FontItem> onlineItems;
    public FontRepository onlineSource;
    @Override
    public View getView(int n, View view, ViewGroup viewGroup) {
        TextView textView;
        TextView textView2;
        // A recycled row already carries a ViewHolder tag, so its two TextViews are read from it
        // instead of being looked up again.
        if (view != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            textView = viewHolder.firstText;
            textView2 = viewHolder.secondText;
        } else {
            // A new row is inflated without a parent and tagged with a ViewHolder so that later
            // recycling can skip findViewById.
            view = (LinearLayout) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.em, null);
            textView = (TextView) view.findViewById(R.id.gy);
            textView2 = (TextView) view.findViewById(R.id.gz);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.firstText = textView;
            viewHolder.secondText = textView2;
            view.setTag(viewHolder);
        }
        // Row n covers typeface indices 2n and 2n+1; row 2, for example, shows indices 4 and 5.
        int i = n * 2;
        // Set text and typeface for first text view
        if (this.typefaces.size() > i) {
            // Both slots show the same preview text, so only the typeface differs between entries.
            textView.setText(previewText);
            textView.setTypeface(this.typefaces.get(i));
            // The tag carries the typeface index that TypefaceClickListener reads back on a tap.
            textView.setTag(i);
            textView.setOnClickListener(new TypefaceClickListener());
        }

        // Set text and typeface for second text view
        if (this.typefaces.size() > i + 1) {
            textView2.setText(previewText);
            textView2.setTypeface(this.typefaces.get(i + 1));
            textView2.setTag(i + 1);
            textView2.setOnClickListener(new TypefaceClickListener());
        } else {
            // A recycled row may still hold an old entry in its second slot, so past the end of
            // the list its text and listener are cleared to leave it blank and inert.
            textView2.setText("");
            textView2.setOnClickListener(null);
        }
        if (onlineItems != null) {
            // Set text and typeface for first text view
            if (onlineItems.size() > i && typefaces.size() <= i && onlineItems.get(i) != null) {
                // Online items fill only slots beyond the typeface list's end. A downloaded item
                // is shown from its file, while one not yet downloaded starts a download, but only
                // if none is running.
                FontItem item = onlineItems.get(i);
                if (item.getState() == FilterItem.FilterState.ONLINE) {
                    if (item.isDownloaded()) {
                        textView.setText(previewText);
                        try {
                            // A font file that cannot be loaded is silently ignored, and the slot
                            // keeps whatever typeface it had.
                            textView.setTypeface(Typeface.createFromFile(item.getFilePath()));
                        } catch (Throwable e) {
                        }
                        textView.setTag(i);
                        textView.setOnClickListener(new TypefaceClickListener());
                    } else {
                        if (downloading == false) {
                            DownloadFontTask task = new DownloadFontTask(this.context);
                            // Backslashes are stripped from the stored URL before it is handed to
                            // the download task.
                            task.execute(item.getUrl().replace("\\", ""));
                        }
                    }
                }

            }

            // Set text and typeface for second text view
            if (onlineItems.size() > i + 1 && typefaces.size() <= i + 1 && onlineItems.get(i + 1) != null) {
                FontItem item = onlineItems.get(i + 1);
                if (item.getState() == FilterItem.FilterState.ONLINE) {
                    if (item.isDownloaded()) {
                        textView2.setText(previewText);
                        try {
                            textView2.setTypeface(Typeface.createFromFile(item.getFilePath()));
                        } catch (Throwable e) {
                        }
                        textView2.setTag(i + 1);
                        textView2.setOnClickListener(new TypefaceClickListener());
                    } else {
                        if (downloading == false) {
                            DownloadFontTask task = new DownloadFontTask(this.context);
                            task.execute(item.getUrl().replace("\\", ""));
                        }
                    }
                }

            }

        }
        // Set text color based on selected position
        if (this.selectedPosition == i) {
            // The slot whose index equals selectedPosition gets color db and every other slot gets
            // d_; with selectedPosition 5, row 2 (indices 4 and 5) highlights only its second
            // slot.
            textView.setTextColor(this.context.getResources().getColor(R.color.db));
            textView2.setTextColor(this.context.getResources().getColor(R.color.d_));
        } else if (this.selectedPosition == i + 1) {
            textView.setTextColor(this.context.getResources().getColor(R.color.d_));
            textView2.setTextColor(this.context.getResources().getColor(R.color.db));
        } else {
            textView.setTextColor(this.context.getResources().getColor(R.color.d_));
            textView2.setTextColor(this.context.getResources().getColor(R.color.d_));
        }

        return view;
    }

    public void setSelectedPosition(int n) {
        this.selectedPosition = n;
        // Refreshing the adapter makes getView recolor every visible row for the new selection.
        this.notifyDataSetChanged();
    }

    public void setTextView(TextFixedView textView) {
        this.textView = textView;
    }

    class TypefaceClickListener implements View.OnClickListener {
        private TypefaceClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The tag set in getView holds the typeface index, unboxed here.
            int selectPos = (int) view.getTag();
            // Online entries may be ASSERT or ONLINE, while local entries may only be ASSERT; a
            // missing entry or any other state makes the tap do nothing.
            if (onlineSource != null) {
                if (onlineSource.getItem(selectPos) == null) {
                    return;
                }
                FontItem item = onlineSource.getItem(selectPos);

                // ASSERT entries fall through to the shared code at the end, which takes the
                // typeface from the in-memory list.
                if (item.getState() == FilterItem.FilterState.ASSERT) {
                    // bundled typeface: applied below
                } else if (item.getState() == FilterItem.FilterState.ONLINE) {
                    String fontPath = "";
                    if (item.isDownloaded()) {
                        fontPath = item.getFilePath();
                    } else {
                        // An undownloaded ONLINE entry is still usable if DownloadFontTask has
                        // already saved it, at the cache path built from the URL's last segment. A
                        // URL ending in /fonts/a.ttf, for example, maps to the picsjoin folder's
                        // a.ttf.
                        String cacheFilePath = TypefaceAdapter.this.context.getCacheDir() + "";
                        String[] strs = item.getUrl().split("/");
                        String fileName;
                        fileName = strs[strs.length - 1];
                        File targetFile = new File(cacheFilePath + "/picsjoin/" + fileName);
                        if (!targetFile.exists()) {
                            return;
                        }
                        fontPath = targetFile.getAbsolutePath();
                    }

                    // ONLINE fonts are applied from their file and return early, so the text
                    // drawer's typeface index is not updated for them.
                    TypefaceAdapter.this.textView.setTextTypeface(Typeface.createFromFile(fontPath));
                    TypefaceAdapter.this.setSelectedPosition(selectPos);
                    return;

                } else {
                    return;
                }
            } else {
                if (localSource.getItem(selectPos) == null) {
                    return;
                }

                if (localSource.getItem(selectPos).getState() == FilterItem.FilterState.ASSERT) {
                    // bundled typeface: applied below
                } else {
                    return;
                }
            }

            // Bundled typefaces are applied from the list, and their index is stored on the text
            // drawer as well as in selectedPosition.
            TypefaceAdapter.this.textView.setTextTypeface(TypefaceAdapter.this.typefaces.get(selectPos));
            TypefaceAdapter.this.textView.getTextDrawer().setTypefaceIndex(selectPos);
            TypefaceAdapter.this.setSelectedPosition(selectPos);
        }
    }

    class DownloadFontTask extends AsyncTask<String, Integer, String> {
        /**
         * Held weakly, so a pending download does not keep the Context reachable; downloadFont
         * reads it through get().
         */
        WeakReference<Context> contextRef;
        /**
         * The file being written, kept as a field so that each error path can delete it.
         */
        File targetFile;

        DownloadFontTask(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        /**
         * Runs on the AsyncTask worker thread. It returns the saved file's absolute path on
         * success, an empty string after an I/O error, or null for any other failure.
         */
        public String downloadFont(String... urls) {
            FileOutputStream fileOutputStream = null;
            BufferedInputStream inputStream = null;
            int contentLength = 0;
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);
                contentLength = connection.getContentLength();
                inputStream = new BufferedInputStream(connection.getInputStream());
                String occurrence = urls[0];
                String filesDirPath = this.contextRef.get().getCacheDir() + "";
                String[] strs = occurrence.split("/");
                String fileName;
                // The file name is the text after the URL's last slash, the same rule the click
                // listener uses to find a cached font.
                fileName = strs[strs.length - 1];

                this.targetFile = new File(filesDirPath + "/picsjoin/" + fileName);
                if (!this.targetFile.exists()) {
                    if (!targetFile.getParentFile().exists()) {
                        // Parent folders are created first because createNewFile fails when the
                        // directory is absent.
                        targetFile.getParentFile().mkdirs();
                    }
                    this.targetFile.createNewFile();
                }
                fileOutputStream = new FileOutputStream(this.targetFile);
                // Copies in 4096-byte chunks and reports progress after each one as a percentage
                // of the content length; 2048 of 8192 bytes reports 25.
                byte[] buffer = new byte[4096];
                long totalRead = 0L;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    totalRead += read;
                    publishProgress(Integer.valueOf((int) (100L * totalRead / contentLength)));
                    fileOutputStream.write(buffer, 0, read);
                    fileOutputStream.flush();
                }
                fileOutputStream.flush();
                occurrence = this.targetFile.getAbsolutePath();
                // If closing either stream fails, the saved file is deleted.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if ((this.targetFile != null) && (this.targetFile.exists())) {
                            this.targetFile.delete();
                        }
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if ((this.targetFile != null) && (this.targetFile.exists())) {
                            this.targetFile.delete();
                        }
                    }
                }
                return occurrence;
            } catch (IOException e) {
                e.printStackTrace();
                if (this.targetFile != null) {
                    this.targetFile.delete();
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        if ((this.targetFile != null) && (this.targetFile.exists())) {
                            this.targetFile.delete();
                        }
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        if ((this.targetFile != null) && (this.targetFile.exists())) {
                            this.targetFile.delete();
                        }
                    }
                }
                return "";
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            } finally {
                // The finally block closes both streams on every exit path, including the error
                // returns.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        if ((this.targetFile != null) && (this.targetFile.exists())) {
                            this.targetFile.delete();
                        }
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        if ((this.targetFile != null) && (this.targetFile.exists())) {
                            this.targetFile.delete();
                        }
                    }
                }
            }
        }

        /**
         * Runs on the UI thread through onPostExecute. A non-empty path is loaded as a Typeface
         * and appended unless an equal one is already listed; the adapter then refreshes so
         * getCount and getView see the longer list. The downloading flag is cleared even when
         * nothing was added.
         */
        public void handleResult(String result) {
            super.onPostExecute(result);
            if (result != null && !result.isEmpty()) {
                Typeface typeface = Typeface.createFromFile(result);
                if ((typeface != null) && (!TypefaceAdapter.this.typefaces.contains(typeface))) {
                    TypefaceAdapter.this.typefaces.add(typeface);
                    TypefaceAdapter.this.notifyDataSetChanged();
                }
            }
            TypefaceAdapter.this.downloading = false;
        }

        @Override
        public String doInBackground(String... urls) {
            return this.downloadFont(urls);
        }

        @Override
        public void onPostExecute(String result) {
            this.handleResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // AsyncTask runs onPreExecute on the calling thread inside execute(), so the flag is
            // already set when getView checks it for the next slot.
            TypefaceAdapter.this.downloading = true;
        }
    }

    static class ViewHolder {
        /**
         * The row's two slot views, cached so that a recycled row can be refilled without looking
         * them up again.
         */
        public TextView firstText;
        public TextView secondText;

        private ViewHolder() {
        }
    }
}
