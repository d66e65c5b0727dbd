/*
 * Inflates a recommendation card, sizes its cover image to a 2:1 box a little narrower than the
 * screen, and uses half that width to place two tap targets. R.id.ov, pushed over by half the
 * width, reports a primary click, and R.id.ok, narrowed to just under half, reports a secondary
 * click. Both go through an OnDynamicClickListener set after construction. The cover starts with a
 * placeholder bitmap decoded from a drawable.
 */
package org.cyvirix.lib.recapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.lib.net.onlineImag.NetImageView;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class RecommendAppView_Dynamic extends FrameLayout {
    private Context context;

    /**
     * Only the ratio of these design sizes is used, so the cover height comes out at about half
     * its width.
     */
    private int designWidth = 668;
    private int designHeight = 334;

    private int imageWidth;
    private int imageHeight;

    private int coverHeight;
    private NetImageView coverImage;
    private NetImageView iconImage;

    private TextView titleText, descText;
    private TextView downloadText;
    private TextView countText;

    private Bitmap placeholderBitmap;

    public RecommendAppView_Dynamic(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(""));
        inflater.inflate(R.layout.gs, this, true);

        setBackgroundColor(android.R.color.transparent);

        imageWidth = DimensionUtils.screenWidth(context) - DimensionUtils.dp(context, 32);
        // Dividing by the width-to-design ratio scales the design height. For an imageWidth of
        // 1336 the ratio is 0.5 and the height is 334 / 0.5 = 668, and the cast drops any
        // fraction.
        imageHeight = (int) (designHeight / ((float) designWidth / imageWidth));
        coverHeight = imageHeight;

        coverImage = (NetImageView) this.findViewById(R.id.ix);
        iconImage = (NetImageView) this.findViewById(R.id.ka);

        FrameLayout.LayoutParams coverLP = (LayoutParams) coverImage.getLayoutParams();
        coverLP.width = imageWidth;
        coverLP.height = coverHeight;
        coverImage.setLayoutParams(coverLP);

        // Half the cover width, truncated, so 1336 gives 668. It is used as R.id.ov's left margin
        // and, less 10 pixels, as R.id.ok's width.
        int sectionWidth = (int) (imageWidth / 2.0f);
        View tmpView;
        FrameLayout.LayoutParams params;

        tmpView = this.findViewById(R.id.ov);
        // New params are built from the current ones and set back through setLayoutParams, which
        // applies the change.
        params = new LayoutParams(tmpView.getLayoutParams());
        params.leftMargin = sectionWidth;
        tmpView.setLayoutParams(params);
        tmpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPrimaryClick();
                }
            }
        });

        tmpView = this.findViewById(R.id.ok);
        params = new LayoutParams(tmpView.getLayoutParams());
        params.width = sectionWidth - 10;
        tmpView.setLayoutParams(params);

        titleText = (TextView) this.findViewById(R.id.cn);

        tmpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSecondaryClick();
                }
            }
        });

        descText = (TextView) this.findViewById(R.id.b_);

        downloadText = (TextView) this.findViewById(R.id.yb);
        countText = (TextView) this.findViewById(R.id.co);


        // The cover is cleared and its bitmap field freed before the placeholder is shown. The
        // placeholder is stored only in placeholderBitmap, not in the cover's bitmap field, so a
        // later recycleBitmap on the cover would not recycle it.
        coverImage.recycleBitmap();

        if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
            placeholderBitmap.recycle();
            placeholderBitmap = null;
        }

        placeholderBitmap = null;
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.se);
        coverImage.setImageBitmap(placeholderBitmap);

    }

    public interface OnDynamicClickListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }

    OnDynamicClickListener clickListener;

    public void setOnClickListener(OnDynamicClickListener listener) {
        this.clickListener = listener;
    }


}
