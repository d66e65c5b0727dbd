/*
 * Sensor listener that reports a shake when the magnitude of the acceleration, measured in
 * multiples of Earth's gravity, exceeds 2.3. Events are ignored while no listener is set. Every
 * event above the threshold calls the listener, so one physical shake can fire it several times.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private OnShakeListener listener = null;

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    ShakeDetector() {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null) return;
        float X = event.values[0];
        float Y = event.values[1];
        float Z = event.values[2];
        double accX = X / SensorManager.GRAVITY_EARTH;
        double accY = Y / SensorManager.GRAVITY_EARTH;
        double accZ = Z / SensorManager.GRAVITY_EARTH;
        // Example: readings of 20, 10 and 5 m/s² give sqrt(525) ≈ 22.9 m/s², about 2.34 g, which
        // is above 2.3 and counts as a shake. A device at rest reads about 1 g.
        double ACC = Math.sqrt(accX * accX + accY * accY + accZ * accZ);
        if (ACC > 2.3f) {
            listener.onShake();
        }
    }

    public interface OnShakeListener {
        void onShake();
    }
}
