/*
 * Runs the superclass drawing inside a catch-all, so an exception or error while drawing is logged
 * at info level instead of propagating. The name and location from the setters identify the view
 * in the log.
 */
package cyleno.all.cameralibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import unnamed.BaseImageView;
import unnamed.StringDecoder;

public class MyImageView extends BaseImageView {

	private String name;
	private String location;

	public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
			String separator = StringDecoder.decode("");
			String prefix = StringDecoder.decode("");
			String tag = StringDecoder.decode("");

			// An Exception returns silently when name is null or empty, and otherwise logs the
			// name with any nonempty location. Any other Throwable logs the same way and then
			// always logs the view id as well.
			try {
	    		super.onDraw(canvas);
			} catch (Exception e) {
				if (name == null || name.equals("")) {
					return;
				}
				if (location == null || location.equals("")) {
					Log.i(tag, prefix + name);
				} else {
					Log.i(tag, prefix + name + separator + location);
				}
			} catch (Throwable e) {
				if (name != null && !name.equals("")) {
					if (location != null && !location.equals("")) {
						Log.i(tag, prefix + name + separator + location);
					} else {
						Log.i(tag, prefix + name);
					}
				}
				Log.i(tag, prefix + getId());
			}
    }
    

    public void setName(String name) {
    	this.name = name;
    }
    public void setLocation(String location) {
    	this.location = location;
    }
}
