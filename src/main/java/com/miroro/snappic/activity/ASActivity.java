/*
 * Shows a full-screen splash layout with no title bar, closes itself after splashDelay
 * milliseconds, and ignores the Back key in the meantime.
 */
package com.miroro.snappic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.spcam.pic.cam.editor.R;

public class ASActivity extends Activity {

    public static int splashDuration = 800;  //系统载入后，第一个显示的图片的延长时间

    public static int shortDuration = 300;   //普通的延长时间

    /**
     * Copied from the static value when the activity is built, so changing splashDuration later
     * affects only new instances.
     */
    int splashDelay = splashDuration;

    @Override 
    public void onCreate(Bundle savedInstanceState) {  
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
  
        // Remove notification bar 
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.bv);  
        
        
        // The Handler is tied to the main looper, so finish runs on the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, splashDelay);  
    }
    
    //闪屏期间屏蔽返回键
    @Override 
    public void onBackPressed() {  
    } 
}
