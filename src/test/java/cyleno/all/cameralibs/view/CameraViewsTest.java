/*
 * Checks four camera widgets in isolation, each created from the application context and laid out
 * by hand without an activity. It covers how a vertical seek bar maps drags to progress, a
 * countdown message that must stay hidden once hidden mid-fade, a circular image cut from the
 * centre that is dropped along with its bitmap, and a timer that measures to its larger side.
 */
package cyleno.all.cameralibs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import cyleno.all.cameralibs.view.circleProgress.CircleTimer;
import cyleno.all.cameralibs.view.countdowntimer.ShowMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CameraViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dragOnTheVerticalSeekBarMovesItsProgress() {
        VerticalSeekBar bar = new VerticalSeekBar(context, null);
        bar.setMax(100);
        // The 400-pixel height is the bar's travel.
        bar.layout(0, 0, 40, 400);
        // The bar counts up from the bottom. So y 360 of 400 sits near 0, y 40 near 100, and y
        // 200, the middle, near 50; the loose bounds allow for padding.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 360, 0));
        assertTrue(bar.getProgress() < 20);
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, 40, 0));
        assertTrue("progress " + bar.getProgress(), bar.getProgress() > 80);
        bar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 20, 200, 0));
        assertEquals(50, bar.getProgress(), 5);
    }

    @Test
    public void aMessageHiddenWhileFadingStaysHidden() {
        ShowMessage message = new ShowMessage(context);
        message.show("3", 500, 1000);
        message.start();
        // idleFor runs the main looper's queued work over 300 ms of virtual time, so hide()
        // arrives while the message is still showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        message.hide();
        // Three more seconds let any pending animation finish; none of it may make the view
        // visible again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, message.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCircleImageIsCutFromTheCentreAndGoesWithItsBitmap() {
        BorderImageView view = new BorderImageView(context);
        view.setCircleState(true);
        Bitmap tall = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.RED);
        // A 20x40 bitmap in a 20x20 view is cropped from the centre to rows 10..30. The point
        // (10,15) lies 5 from the circle's centre, inside its radius of 10.
        view.setImageBitmap(tall);
        view.layout(0, 0, 20, 20);
        Bitmap drawn = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(10, 15));
        // After the bitmap is set to null, the view must stop drawing the old one, so the cleared
        // canvas stays transparent.
        view.setImageBitmap(null);
        drawn.eraseColor(Color.TRANSPARENT);
        view.draw(new Canvas(drawn));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(10, 10));
    }

    @Test
    public void theCircleTimerMeasuresToTheLargerSideInPixels() {
        CircleTimer timer = new CircleTimer(context);
        timer.measure(View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        // The AndState values still include the state bits, so equality with 96 shows that no
        // too-small flag was set.
        assertEquals(96, timer.getMeasuredWidthAndState());
        assertEquals(96, timer.getMeasuredHeightAndState());
        timer.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        // Under AT_MOST 200 for the width and EXACTLY 96 for the height, both sides come out at
        // 200, the larger one, even though the height was exact.
        assertEquals(200, timer.getMeasuredWidth());
        assertEquals(200, timer.getMeasuredHeight());
    }
}
