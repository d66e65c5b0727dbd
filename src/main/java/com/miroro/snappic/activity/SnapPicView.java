/*
 * Renders the square view into an off-screen bitmap whose longer side equals the requested size,
 * then passes that bitmap to the listener. The layers are drawn bottom to top: white, the
 * background drawable, the filtered image, the frame renderer's output, the drag-snap children and
 * the result source's bitmap. A nested activity hosts a fragment that closes the activity two
 * seconds after each resume, and each pause cancels that pending close.
 */
package com.miroro.snappic.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miroro.snappic.snap.BestDragSnapView;
import com.miroro.squarelibs.view.SquareView;
import com.spcam.pic.cam.editor.R;

import unnamed.ActivityHelper;
import unnamed.StringDecoder;

public class SnapPicView extends SquareView {

    public SnapPicView(Context context) {
        super(context);
    }

    public SnapPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reassigned from a view lookup on every render, so it holds whatever the latest lookup found,
     * possibly null.
     */
    BestDragSnapView dragSnapView;

    /**
     * Bitmaps taken from the renderer and the result source are recycled here after drawing, so
     * each call consumes them.
     */
    @Override
    public void renderToBitmap(int size) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int h, w;
        // The longer side gets size and the shorter side is scaled by the aspect ratio and
        // truncated by the int cast. For example, a 1000x500 view with size 2048 gives w=2048 and
        // h=1024. Equal sides take the else branch, so both become size.
        if (getWidth() > getHeight()) {
            w = size;
            float ratio = (float) getHeight() / getWidth();
            h = (int) (w * ratio);
        } else {
            h = size;
            float ratio = (float) getWidth() / getHeight();
            w = (int) (h * ratio);
        }

        Bitmap outBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(outBitmap);
        cv.setDrawFilter(drawFilter);
        // White fill first, so transparent areas in later layers come out white in the ARGB_8888
        // result.
        cv.drawColor(Color.WHITE);

        if (background != null) {
            // Bounds are stretched to the output size only for this draw and then reset to the
            // view size, so on-screen drawing keeps its own bounds.
            background.setBounds(0, 0, w, h);
            background.draw(cv);
            background.setBounds(0, 0, getWidth(), getHeight());
        }

        if (imageLayer != null && imageLayer.getImageBitmap() != null) {
            // A null source rect scales the whole image into the output rect, using the image
            // layer's filter paint.
            cv.drawBitmap(imageLayer.getImageBitmap(), null, new Rect(0, 0, w, h), imageLayer.getFilterPaint());
        }

        // The renderer is asked for a bitmap already at w by h, so it is drawn at the origin
        // without scaling.
        Bitmap frameBitmap = renderer.render(w, h);
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            cv.drawBitmap(frameBitmap, 0, 0, null);
            frameBitmap.recycle();
        }

        dragSnapView = (BestDragSnapView) findViewById(R.id.g3);
        if (null != dragSnapView) {
            dragSnapView.drawChildren(cv);
        }

        // The result bitmap is stretched over the full output rect, whatever its own size is.
        Bitmap snapShoot = resultSource.getResultBitmap();
        cv.drawBitmap(snapShoot, new Rect(0, 0, snapShoot.getWidth(), snapShoot.getHeight()),
                new Rect(0, 0, w, h), null);

        if (snapShoot != null && !snapShoot.isRecycled()) {
            snapShoot.recycle();
        }

        // The finished bitmap goes to the listener; with no listener set, it is simply dropped.
        if (listener != null) {
            listener.onGetResultBitmap(outBitmap);
        }
    }

    /**
     * Hosts the splash fragment; if the transaction or the helper setup throws, the activity
     * finishes at once.
     */
    public static class BActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.c6);
            Bundle args = new Bundle();
            Fragment fragment = new SplashFragment();
            fragment.setArguments(args);
            try {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.gj, fragment, StringDecoder.decode(""));
                fragmentTransaction.commit();
                ActivityHelper.setup(this);
            } catch (Exception e) {
                finish();
            }
        }

        public static final class SplashFragment extends Fragment {
            private final Handler handler = new Handler();

            @Override
            public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
                return inflater.inflate(R.layout.a3, container, false);
            }

            @Override
            public void onPause() {
                super.onPause();
                // Drops the pending close while paused, so the activity is not closed in the
                // background; the next resume posts a new one.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onResume() {
                super.onResume();
                // Clearing first keeps only one close pending across repeated resumes, and each
                // resume restarts the full 2000 ms wait.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new FinishActivityTask(this), 2000);
            }

            /**
             * A static class holding the fragment explicitly, rather than an inner class with an
             * implicit outer reference.
             */
            static final class FinishActivityTask implements Runnable {
                final SplashFragment fragment;

                FinishActivityTask(final SplashFragment fragment) {
                    this.fragment = fragment;
                }

                @Override
                public final void run() {
                    // getActivity is null once the fragment is detached, so a late run does
                    // nothing.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                }
            }
        }

    }
}
