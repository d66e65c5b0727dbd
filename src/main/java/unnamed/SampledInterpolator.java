/*
 * Maps animation progress to a value by straight-line interpolation between evenly spaced samples,
 * sample i lying at t = i/(n-1); a subclass supplies the table.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class SampledInterpolator implements Interpolator {

	private final float[] samples;

	private final float stepSize;

	protected SampledInterpolator(float[] samples) {
		this.samples = samples;
		stepSize = 1f / (this.samples.length - 1);
	}


	@Override
	public float getInterpolation(float t) {
		if (t >= 1) {
			return 1f;
		}
		if (t <= 0) {
			return 0f;
		}

		// Example with 5 samples: stepSize 0.25, t 0.6 gives pos 2, stage 0.4, so the value lies
		// 40% of the way from samples[2] to samples[3].
		int pos = Math.min((int) ((samples.length - 1) * t), samples.length - 2);

		float delta = t - (pos * stepSize);
		float stage = delta / stepSize;
		return samples[pos] + stage * (samples[pos + 1] - samples[pos]);
	}
}
