package com.miroro.snappic.activity;

import cyleno.all.cameralibs.activitys.TemplatePreviewActivity;

/** The camera's preview screen; "next" opens the screen the camera named as the target. */
public class PreviewActivity extends TemplatePreviewActivity {
    @Override
    public Class getTargetActivity() {
        // Null when no class is named or the named class cannot be loaded.
        try {
            return targetClassName == null ? null : Class.forName(targetClassName);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
