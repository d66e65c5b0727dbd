/*
 * Inflates a recommendation card into this FrameLayout, finds its parts, and sizes the banner and
 * bottom views from the screen width. Two child views pass taps to an OnRecommendClickListener,
 * one as a primary click and one as a secondary click. The listener is set later through
 * setOnClickListener, and until then the null checks drop taps.
 */
package org.cyvirix.lib.recapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.lib.net.onlineImag.NetImageView;

import unnamed.DimensionUtils;
import unnamed.AnalyticsReporter;
import unnamed.StringDecoder;

public class RecommendAppView extends FrameLayout {

    private Context context;

    private RelativeLayout rootLayout;

    private NetImageView coverImage;
    private View bannerView;

    private View actionView;
    TextView titleText;
    private AnalyticsReporter reporter;

    private View bottomView;

    public RecommendAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecoder.decode(""));
        // With attachToRoot true, the layout's views become children of this view, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.gr, this, true);

        rootLayout = (RelativeLayout) this.findViewById(R.id.na);
        coverImage = (NetImageView) this.findViewById(R.id.jb);
        bannerView = this.findViewById(R.id.nk);
        bottomView = this.findViewById(R.id.nb);

        setBackgroundColor(android.R.color.transparent);

        // The cast needs the banner's parent to be a FrameLayout. The params are changed in place,
        // and the requestLayout at the end asks for a layout pass that uses them. With a screen
        // width of 1080 the banner becomes 1080 by 1081.
        FrameLayout.LayoutParams imageViewLP = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
        if (imageViewLP != null) {
            int imageWidth = DimensionUtils.screenWidth(getContext());
            imageViewLP.width = imageWidth;
            imageViewLP.height = imageWidth + 1;
        }

        FrameLayout.LayoutParams imageBottomLP = (FrameLayout.LayoutParams) bottomView.getLayoutParams();
        if (imageBottomLP != null) {
            int imageWidth = DimensionUtils.screenWidth(getContext());
            imageBottomLP.width = imageWidth;
            // The bottom view takes the banner's height plus DimensionUtils.dp(80) more.
            imageBottomLP.height = imageWidth + 1 + DimensionUtils.dp(getContext(), 80);
        }
        reporter = new AnalyticsReporter();
        ImageView bannerBack = (ImageView) this.findViewById(R.id.id);
        bannerBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    clickListener.onPrimaryClick();
                }
            }
        });

        actionView = this.findViewById(R.id.ic);
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSecondaryClick();
                }
            }
        });


        titleText = (TextView) this.findViewById(R.id.y4);


        requestLayout();
    }

    /**
     * The primary callback fires for the R.id.id image and the secondary one for the R.id.ic view.
     */
    public interface OnRecommendClickListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }

    OnRecommendClickListener clickListener;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type, so it only stores
     * the recommend callback read by the child listeners.
     */
    public void setOnClickListener(OnRecommendClickListener listener) {
        this.clickListener = listener;
    }


}
