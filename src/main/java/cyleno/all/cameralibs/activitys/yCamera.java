/*
 * Full-screen camera screen: onCreate inflates the layout, stretches the CameraView to the
 * display's pixel size and fixes the thumbnail at 100 by 100 pixels. Pause is forwarded to
 * CameraView, and resume restarts the preview on the camera that CameraView holds, if there is
 * one.
 */
package cyleno.all.cameralibs.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.spcam.pic.cam.editor.R;

import cyleno.all.cameralibs.view.MyImageView;


public class yCamera extends Activity{
	
	CameraView cameraView = null;
	MyImageView thumbnailView;
	
	/**
	 * Width and height in pixels, taken from the resources' display metrics.
	 */
	private Point getScreenSize(Context context){
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		
		
		return new Point(w, h);
	}

	private void resizeViews() {
		RelativeLayout.LayoutParams relativeCamera = (RelativeLayout.LayoutParams)cameraView.getLayoutParams();
		Point screenSize = getScreenSize(this);
		relativeCamera.width = screenSize.x;
		relativeCamera.height = screenSize.y;
		cameraView.setLayoutParams(relativeCamera);
		
		ViewGroup.LayoutParams thumbParams = thumbnailView.getLayoutParams();
		// Raw pixels, not dp, so the thumbnail's physical size changes with screen density.
		thumbParams.width = 100;
		thumbParams.height = 100;
		thumbnailView.setLayoutParams(thumbParams);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a6);
		
		
		cameraView = (CameraView)findViewById(R.id.ea);
		thumbnailView = (MyImageView)findViewById(R.id.fm);
		resizeViews();
		
		
		
	}
	@Override
	protected void onPause(){
		super.onPause();
		cameraView.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		cameraView.bringToFront();
		// onPause stopped the preview
		Camera camera = CameraView.getmCamera();
		// A null camera means CameraView holds none, so nothing is restarted.
		if (camera != null) {
			camera.startPreview();
		}
	}
}
