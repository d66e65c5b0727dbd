/*
 * Fills this FrameLayout with the layout R.layout.g_, inflated and attached as its children from
 * every constructor, and keeps the given Context in a field.
 */
package cyleno.all.cameralibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.spcam.pic.cam.editor.R;

import unnamed.StringDecoder;

public class CameraGridView extends FrameLayout {

	private Context context;

	public CameraGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	public CameraGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public CameraGridView(Context context) {
		super(context);

		initView(context);
	}

	/**
	 * The inflater comes from getContext() rather than the argument; attachToRoot true puts the
	 * inflated views directly inside this frame.
	 */
	private void initView(Context context) {
		((LayoutInflater) getContext().getSystemService(StringDecoder.decode(""))).inflate(
				R.layout.g_, this, true);
		this.context = context;

	}


}
