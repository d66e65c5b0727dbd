/*
 * Builds a control panel for a TextFixedView3 stored in fixedView, covering letter spacing, line
 * spacing and underline style. On construction it inflates its layout, makes the two seek bars
 * turn dp progress into pixel offsets on fixedView, and makes the three underline rows a toggle
 * group in which at most one row is selected. updateSelectedUnderline copies fixedView's current
 * offsets and style back into the bars and rows. fixedView has to be supplied through setFixedView
 * before any listener fires or updateSelectedUnderline is called, since all of them use it without
 * a null check.
 */
package org.cyvirix.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.spcam.pic.cam.editor.R;

import org.cyvirix.instatextview.edit.TextFixedView3;
import org.cyvirix.instatextview.utils.SelectorImageView;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;
import unnamed.TextStyle;

public class BasicStokeView3 extends FrameLayout
{
       public LinearLayout singleUnderlineLayout;
       public LinearLayout doubleUnderlineLayout;
       public LinearLayout dashedUnderlineLayout;
       private SelectorImageView firstImageView;
       private SelectorImageView secondImageView;
       private SelectorImageView thirdImageView;
       private SeekBar lineSpaceSeekBar;
       private SeekBar textSpaceSeekBar;
       /**
        * The view every control writes to; this class assigns it only in setFixedView, but the
        * field is public and may be set elsewhere.
        */
       public TextFixedView3 fixedView;
       private Context context;
       /**
        * Every constructor ends in initViews, so the child views and listeners are the same
        * however the panel is created.
        */
       public BasicStokeView3(Context context) {
               super(context);
               initViews(context);
       }


       public BasicStokeView3(Context context, AttributeSet attrs) {
               super(context, attrs);
               this.initViews(context);
       }

       public BasicStokeView3(Context context, AttributeSet attrs, int defStyle) {
               super(context, attrs, defStyle);
               this.initViews(context);
       }




       private void initViews(Context context) {
           this.context = context;

           // Inflating with a null parent discards the XML root's layout attributes; addView then
           // gives it this FrameLayout's default params as the single child.
           View group = ((LayoutInflater) getContext().getSystemService(StringDecoder.decode(""))).inflate(R.layout.ef, null);
           addView(group);

           textSpaceSeekBar = (SeekBar)group.findViewById(R.id.uw);
           lineSpaceSeekBar = (SeekBar)group.findViewById(R.id.ux);

           // The dp progress becomes a pixel text spacing offset, followed by invalidate so
           // fixedView redraws; since fromUser is not checked, progress set from code is applied
           // too.
           textSpaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {

               }

               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {

               }

               @Override
               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                       fixedView.setTextSpaceOffset(DimensionUtils.dpToPx(getContext(),progress));
                       fixedView.invalidate();
               }
           });

           // Mirrors the text spacing bar for the line spacing offset.
           lineSpaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {

               }

               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {

               }

               @Override
               public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                       fixedView.setLineSpaceOffset(DimensionUtils.dpToPx(getContext(),progress));
                       fixedView.invalidate();
               }
           });

           singleUnderlineLayout = (LinearLayout)group.findViewById(R.id.dn);
           doubleUnderlineLayout = (LinearLayout)group.findViewById(R.id.dm);
           dashedUnderlineLayout = (LinearLayout)group.findViewById(R.id.dl);

           // A tap on the row matching the current style sets NONE; a tap on any other row
           // switches to that row's style. With DASHED active, tapping here deselects every row,
           // sets SINGLE and highlights just this row.
           singleUnderlineLayout.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View view) {
                       if (fixedView.getTextUnderlinesStyle() == TextStyle.UnderlineStyle.SINGLE){
                               clearUnderlineSelection();
                               fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.NONE);
                               singleUnderlineLayout.setSelected(false);
                       }else{
                               // Every row is cleared first so the tapped row ends up the only one
                               // highlighted.
                               clearUnderlineSelection();
                               fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.SINGLE);
                               singleUnderlineLayout.setSelected(true);
                       }
               }
           });
           // DOUBLE follows the same on/off rule as the single row.
           doubleUnderlineLayout.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View view) {
                       if (fixedView.getTextUnderlinesStyle() == TextStyle.UnderlineStyle.DOUBLE){
                               clearUnderlineSelection();
                               fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.NONE);
                               doubleUnderlineLayout.setSelected(false);
                       }else{
                               clearUnderlineSelection();
                               fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.DOUBLE);
                               doubleUnderlineLayout.setSelected(true);
                       }
               }
           });
           // DASHED follows the same on/off rule.
           dashedUnderlineLayout.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View view) {
                       if (fixedView.getTextUnderlinesStyle() == TextStyle.UnderlineStyle.DASHED){
                               clearUnderlineSelection();
                               fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.NONE);
                               dashedUnderlineLayout.setSelected(false);
                       }else{
                               clearUnderlineSelection();
                               fixedView.setTextUnderlinesStyle(TextStyle.UnderlineStyle.DASHED);
                               dashedUnderlineLayout.setSelected(true);
                       }
               }
           });
           // Normal and pressed paths are assigned before loadImages for each of the three images.
           firstImageView = (SelectorImageView)group.findViewById(R.id.ii);
           firstImageView.setImgPath(StringDecoder.decode(""));
           firstImageView.setImgPressedPath(StringDecoder.decode(""));
           firstImageView.loadImages();
           secondImageView = (SelectorImageView)group.findViewById(R.id.ij);
           secondImageView.setImgPath(StringDecoder.decode(""));
           secondImageView.setImgPressedPath(StringDecoder.decode(""));
           secondImageView.loadImages();
           thirdImageView = (SelectorImageView)group.findViewById(R.id.ik);
           thirdImageView.setImgPath(StringDecoder.decode(""));
           thirdImageView.setImgPressedPath(StringDecoder.decode(""));
           thirdImageView.loadImages();
       }

       /**
        * Each pixel offset is turned back into dp for its bar, then every row is cleared and the
        * one matching the style, if any, is selected. A setProgress that changes a bar's value
        * triggers its listener, which stores dpToPx of the new progress in fixedView, so an offset
        * that does not come back unchanged from the px to dp to px conversion is overwritten with
        * the converted value.
        */
       public void updateSelectedUnderline() {
               int lineOffset = fixedView.getLineSpaceOffset();
               int textOffset = fixedView.getTextSpaceOffset();
               lineSpaceSeekBar.setProgress(DimensionUtils.pxToDp(getContext(),lineOffset));
               textSpaceSeekBar.setProgress(DimensionUtils.pxToDp(getContext(),textOffset));

               clearUnderlineSelection();
               switch (fixedView.getTextUnderlinesStyle()) {
                       case SINGLE:
                               singleUnderlineLayout.setSelected(true);
                               break;
                       case DASHED:
                               dashedUnderlineLayout.setSelected(true);
                               break;
                       case DOUBLE:
                               doubleUnderlineLayout.setSelected(true);
                               break;
                       // Reached for NONE or any style without a case, leaving all rows
                       // deselected.
                       default:
                               return;
               }
       }

       /**
        * Only highlights are reset here; the style on fixedView stays as it was.
        */
       public void clearUnderlineSelection() {
               singleUnderlineLayout.setSelected(false);
               doubleUnderlineLayout.setSelected(false);
               dashedUnderlineLayout.setSelected(false);
       }

       public TextFixedView3 getFixedView() {
               return fixedView;
       }

       public void setFixedView(TextFixedView3 fixedView) {
               this.fixedView = fixedView;
       }
}
