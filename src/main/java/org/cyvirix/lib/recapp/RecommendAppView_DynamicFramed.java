/*
 * Inflates a framed recommendation card and sizes it from the screen width: an outer R.id.so
 * container and a 2:1 cover image. The cover starts with a placeholder bitmap decoded from a
 * drawable, and no tap handling is set up here.
 */
package org.cyvirix.lib.recapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.lib.net.onlineImag.NetImageView;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class RecommendAppView_DynamicFramed extends RelativeLayout {
    private Context context;

    private int designWidth = 668;
    private int designHeight = 334;

    private int imageWidth;
    private int imageHeight;

    private int layoutWidth;
    private int layoutHeight;

    private NetImageView coverImage;
    private NetImageView iconImage;

    private TextView descText;
    private TextView downloadText;

    private Bitmap placeholderBitmap;

    public RecommendAppView_DynamicFramed(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(""));
        inflater.inflate(R.layout.gt, this, true);

        setBackgroundColor(android.R.color.transparent);

        // The cover is the screen width less DimensionUtils.dp(60) and half that tall, from the
        // 668 by 334 ratio. An imageWidth of 1336 gives 334 / 0.5 = 668.
        imageWidth = DimensionUtils.screenWidth(context) - DimensionUtils.dp(context, 60);
        imageHeight = (int) (designHeight / ((float) designWidth / imageWidth));

        // The container is the screen width less DimensionUtils.dp(20), wider than the cover, and
        // its height is the cover height plus DimensionUtils.dp(110).
        layoutWidth = DimensionUtils.screenWidth(context) - DimensionUtils.dp(context, 20);
        layoutHeight = imageHeight + DimensionUtils.dp(context, 110);
        RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.so);
        // LayoutParams here resolves to RelativeLayout.LayoutParams, so R.id.so and R.id.ix must
        // sit inside RelativeLayouts or these casts throw.
        LayoutParams layoutLP = (LayoutParams) layout.getLayoutParams();
        layoutLP.width = layoutWidth;
        layoutLP.height = layoutHeight;
        layout.setLayoutParams(layoutLP);

        coverImage = (NetImageView) this.findViewById(R.id.ix);
        iconImage = (NetImageView) this.findViewById(R.id.ka);

        LayoutParams coverLP = (LayoutParams) coverImage.getLayoutParams();
        coverLP.width = imageWidth;
        coverLP.height = imageHeight;
        coverImage.setLayoutParams(coverLP);

        descText = (TextView) this.findViewById(R.id.b_);

        downloadText = (TextView) this.findViewById(R.id.yb);

        // The placeholder is held only in placeholderBitmap, so the cover's recycleBitmap does not
        // free it.
        coverImage.recycleBitmap();

        if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
            placeholderBitmap.recycle();
            placeholderBitmap = null;
        }
        placeholderBitmap = null;
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.se);
        coverImage.setImageBitmap(placeholderBitmap);
    }

}
