/*
 * Adapts the template camera screen by naming the activities it opens for preview, back, result
 * and settings. Each overridden camera action first runs the base behaviour and then logs an
 * analytics event through EventLogger2. onCreate logs one event after the base setup.
 */
package com.miroro.snappic.activity;

import android.os.Bundle;

import cyleno.all.cameralibs.activitys.TemplateCameraActivity;
import cyleno.all.cameralibs.activitys.TemplateCameraSettingActivity;

import unnamed.EventLogger2;
import unnamed.StringDecoder;

public class CameraActivity extends TemplateCameraActivity {
    @Override
    public Class getPreviewActivity() {
        // The preview step opens ShareActivity, while the result step opens PreviewActivity.
        return ShareActivity.class;
    }

    @Override
    public Class getBackTargetClass() {
        // Back navigation returns to the photo selector.
        return PhotoSelectorActivity.class;
    }

    @Override
    public void cycleCaptureStep() {
        super.cycleCaptureStep();
        // The event is logged after super so it is only recorded once the base step has run
        // without throwing.
        EventLogger2.logCameraItemClick(this, StringDecoder.decodeWithCallerKey(""));


    }

    @Override
    public void restartTemplate() {
        super.restartTemplate();
        EventLogger2.logCameraItemClick(this, StringDecoder.decodeWithCallerKey(""));
    }

    @Override
    public void onActionClick() {
        super.onActionClick();
        EventLogger2.logCameraItemClick(this, StringDecoder.decodeWithCallerKey(""));
    }

    @Override
    public void startResultActivity() {
        super.startResultActivity();
        EventLogger2.logCameraItemClick(this, StringDecoder.decodeWithCallerKey(""));
    }

    @Override
    public void resetEffects() {
        super.resetEffects();
        EventLogger2.logCameraItemClick(this, StringDecoder.decodeWithCallerKey(""));
    }

    @Override
    public Class getResultClass() {
        return PreviewActivity.class;
    }

    @Override
    public Class getSettingsTargetClass() {
        return TemplateCameraSettingActivity.class;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged after base creation so the event is only written once the screen has been set up.
        EventLogger2.logRatioCreate(this, StringDecoder.decodeWithCallerKey(""));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
