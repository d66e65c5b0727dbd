/*
 * Base for gesture handling that sends every MotionEvent to onActionStart until started is set,
 * then to onActionContinue. It keeps copies of the current and previous events to measure the time
 * and pressure change between them.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public abstract class TouchTracker {
	protected final Context context;
	protected boolean started;
	protected MotionEvent currentEvent;
	protected MotionEvent previousEvent;
	protected long timeDelta;
	protected float currentPressure;
	protected float previousPressure;
	
	public TouchTracker(Context context) {
		this.context = context;
	}
	

	protected abstract void onActionStart(int actionCode, MotionEvent ev);
	protected abstract void onActionContinue(int actionCode, MotionEvent ev);

	/**
	 * Does nothing until previousEvent exists. The older copy is recycled before
	 * MotionEvent.obtain takes a new one, so the stored event stays valid after the framework
	 * reuses the original.
	 */
	protected void updateEvents(MotionEvent e) {
		if(e != null && previousEvent != null)
		{
			if(currentEvent != null) {
				currentEvent.recycle();
				currentEvent = null;
			}
			currentEvent = MotionEvent.obtain(e);
			timeDelta = e.getEventTime() - previousEvent.getEventTime();
			currentPressure = e.getPressure(e.getActionIndex());
			previousPressure = previousEvent.getPressure(previousEvent.getActionIndex());
		}
	}
	
	/**
	 * Recycles both stored copies and clears started, so the next event goes to onActionStart
	 * again.
	 */
	protected void reset() {
		if(previousEvent != null) {
			previousEvent.recycle();
			previousEvent = null;
		}
		if(currentEvent != null) {
			currentEvent.recycle();
			currentEvent = null;
		}
		started = false;
	}

	
	public boolean onTouchEvent(MotionEvent ev) {
		// Masking drops the pointer-index bits, so multi-touch pointer events yield the bare
		// action code.
		int actionCode = ev.getAction() & MotionEvent.ACTION_MASK;
		
		if(!started)
			onActionStart(actionCode, ev);
		else
			onActionContinue(actionCode, ev);
		
		// Always reports the event as consumed.
		return true;
	}
	
}
