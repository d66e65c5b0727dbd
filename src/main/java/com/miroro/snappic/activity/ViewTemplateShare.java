/*
 * Compound view that inflates its layout into itself and turns taps on six frame buttons into
 * option ids 1 through 6. Every tap goes to a single ShareOpListener. The listener can be set at
 * any time, through the setter or the public field. Taps made while no listener is set are
 * dropped.
 */
package com.miroro.snappic.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.spcam.pic.cam.editor.R;

import unnamed.StringDecoder;

public class ViewTemplateShare extends LinearLayout {
    private FrameLayout optionOneButton;
    private FrameLayout optionTwoButton;
    private FrameLayout optionThreeButton;
    private FrameLayout optionFourButton;
    private FrameLayout optionFiveButton;
    private FrameLayout optionSixButton;

    /**
     * Receives 1 to 6, matching the buttons from optionOneButton to optionSixButton.
     */
    public interface ShareOpListener {
        void onOptionSelected(int optionId);
    }

    /**
     * Public as well as settable; only one listener is held, and each assignment replaces the
     * last.
     */
    public ShareOpListener listener;

    public ViewTemplateShare(Context context) {
        super(context);

        // Both constructors inflate, so views created from XML and from code get the same
        // children.
        initViews(context);
    }

    public ViewTemplateShare(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {

        // Gets the inflater through a system-service lookup by name, then casts it.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(""));
        // attachToRoot true adds the layout's children under this LinearLayout, so the lookups
        // below search them. If an id is absent, findViewById returns null and the following
        // setOnClickListener throws.
        inflater.inflate(R.layout.h1, this, true);

        optionOneButton = (FrameLayout) findViewById(R.id.pj);
        optionOneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked on every click, so a listener set after inflation still
                // receives taps.
                if (listener != null) {
                    listener.onOptionSelected(1);
                }
            }
        });

        optionTwoButton = (FrameLayout) findViewById(R.id.oy);
        optionTwoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOptionSelected(2);
                }
            }
        });

        optionThreeButton = (FrameLayout) findViewById(R.id.qe);
        optionThreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOptionSelected(3);
                }
            }
        });

        optionFourButton = (FrameLayout) findViewById(R.id.qk);
        optionFourButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOptionSelected(4);
                }
            }
        });

        optionFiveButton = (FrameLayout) findViewById(R.id.ox);
        optionFiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOptionSelected(5);
                }
            }
        });

        optionSixButton = (FrameLayout) findViewById(R.id.pq);
        optionSixButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOptionSelected(6);
                }
            }
        });
    }

    /**
     * Replaces any previous listener; passing null stops delivery.
     */
    public void setOnShareOpListener(ShareOpListener listener) {
        this.listener = listener;
    }

}
