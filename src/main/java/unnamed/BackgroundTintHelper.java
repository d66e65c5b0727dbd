/*
 * Tints a view's background from two sources. One is an internal tint list that the drawable
 * manager looks up for the background resource. The other is a tint list and mode set through the
 * setters or read from layout attributes. Every state change ends in applySupportBackgroundTint,
 * which reads the view's current background and drawable state and tints the background. On API
 * levels where shouldApplyInternalTint allows it, a tint stored through ViewCompatHelper wins;
 * otherwise the explicit tint takes precedence over the internal one.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class BackgroundTintHelper {
   private final View view;
   private final DrawableManager drawableManager;
   /**
    * Tint derived from the background resource; null when the current background has no tint list
    * from the drawable manager.
    */
   private TintInfo internalTintInfo;
   /**
    * Explicitly set tint; once created it is never set back to null, so it keeps taking precedence
    * over the internal tint.
    */
   private TintInfo backgroundTintInfo;
   /**
    * Scratch object reused by applyCompatTint so that each apply does not allocate a new TintInfo.
    */
   private TintInfo tmpTintInfo;
   
   /**
    * -1 marks a background that was not set from a resource id.
    */
   private int backgroundResId = -1;

   BackgroundTintHelper(View view) {
      this.view = view;
      this.drawableManager = DrawableManager.get();      
   }

   void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
      ThemeTypedArray a = ThemeTypedArray.obtain(view.getContext(), attrs,
            ResourceIds.Styleable.ViewBackgroundHelper, defStyleAttr, 0);
      try {
         // A background resource from XML lets the drawable manager supply a default tint before
         // the explicit tint attributes below are read and applied.
         if (a.hasValue(ResourceIds.Styleable.ViewBackgroundHelper_android_background)) {
            this.backgroundResId = a
                  .getResourceId(ResourceIds.Styleable.ViewBackgroundHelper_android_background, -1);
            ColorStateList tint = this.drawableManager
                  .getTintList(view.getContext(), this.backgroundResId);
            if (tint != null) {
               this.setInternalBackgroundTint(tint);
            }
         }
         if (a.hasValue(ResourceIds.Styleable.ViewBackgroundHelper_backgroundTint)) {
            ViewCompatHelper.setBackgroundTintList(this.view,
                  a.getColorStateList(ResourceIds.Styleable.ViewBackgroundHelper_backgroundTint));
         }
         if (a.hasValue(ResourceIds.Styleable.ViewBackgroundHelper_backgroundTintMode)) {
            ViewCompatHelper.setBackgroundTintMode(this.view,
                  DrawableUtils.parseTintMode(
                        a.getInt(ResourceIds.Styleable.ViewBackgroundHelper_backgroundTintMode, -1),
                        null));
         }

      }
      finally {
         // Recycles the typed array even when reading an attribute throws.
         a.recycle();
      }
   }

   void onSetBackgroundDrawable(Drawable background) {
      // A drawable set directly has no resource id, so the resource-based internal tint no longer
      // applies and is cleared.
      this.backgroundResId = -1;
      this.setInternalBackgroundTint(null);
      this.applySupportBackgroundTint();
   }

   void setBackgroundResource(int resId) {
      this.backgroundResId = resId;
      this.setInternalBackgroundTint(
            this.drawableManager != null ? this.drawableManager.getTintList(this.view.getContext(), resId) : null);
      this.applySupportBackgroundTint();
   }

   void setInternalBackgroundTint(ColorStateList tintList) {
      if (tintList != null) {
         if (this.internalTintInfo == null) {
            this.internalTintInfo = new TintInfo();
         }

         this.internalTintInfo.tintList = tintList;
         this.internalTintInfo.hasTintList = true;
      }
      else {
         this.internalTintInfo = null;
      }

      this.applySupportBackgroundTint();
   }

   ColorStateList getBackgroundTintList() {
      return this.backgroundTintInfo != null ? this.backgroundTintInfo.tintList : null;
   }

   void setBackgroundTintList(ColorStateList tintList) {
      if (this.backgroundTintInfo == null) {
         this.backgroundTintInfo = new TintInfo();
      }

      this.backgroundTintInfo.tintList = tintList;
      this.backgroundTintInfo.hasTintList = true;
      this.applySupportBackgroundTint();
   }

   Mode getBackgroundTintMode() {
      return this.backgroundTintInfo != null ? this.backgroundTintInfo.tintMode : null;
   }

   void setBackgroundTintMode(Mode tintMode) {
      if (this.backgroundTintInfo == null) {
         this.backgroundTintInfo = new TintInfo();
      }

      this.backgroundTintInfo.tintMode = tintMode;
      this.backgroundTintInfo.hasTintMode = true;
      this.applySupportBackgroundTint();
   }

   /**
    * A null background is skipped entirely. Example: on API 21 with a compat tint list set,
    * applyCompatTint tints and returns early. On API 19 the code falls through to
    * backgroundTintInfo, then to internalTintInfo.
    */
   void applySupportBackgroundTint() {
      Drawable background = view.getBackground();
      if (background != null) {
         if (this.shouldApplyInternalTint() && this.applyCompatTint(background)) {
            return;
         }
         
         if (this.backgroundTintInfo != null) {
            DrawableManager.tintDrawable(background, this.backgroundTintInfo, this.view.getDrawableState());
         }
         else if (this.internalTintInfo != null) {
            DrawableManager.tintDrawable(background, this.internalTintInfo, this.view.getDrawableState());
         }
      }
   }
   
   /**
    * Returns true on API 21 whatever the state. Above 21 it returns true only when an internal
    * tint exists, and below 21 it always returns false.
    */
   private boolean shouldApplyInternalTint() {
	   int sdk = Build.VERSION.SDK_INT;
	   if (sdk > Build.VERSION_CODES.LOLLIPOP) {
		   return internalTintInfo != null;
	   }
	   return sdk == Build.VERSION_CODES.LOLLIPOP;
   }
   
   private boolean applyCompatTint(Drawable background) {
	   if (tmpTintInfo == null) {
		   tmpTintInfo = new TintInfo();
	   }
	   TintInfo info = tmpTintInfo;
	   // Clearing drops the flags from the previous call, so a tint list or mode that has since
	   // been removed is not reapplied.
	   info.clear();
	   ColorStateList tintList = ViewCompatHelper.getBackgroundTintList(view);
	   if (tintList != null) {
		   info.hasTintList = true;
		   info.tintList = tintList;
	   }
	   Mode tintMode = ViewCompatHelper.getBackgroundTintMode(view);
	   if (tintMode != null) {
		   info.hasTintMode = true;
		   info.tintMode = tintMode;
	   }
	   
	   // Apply the tint only if the view has a tint list or mode set
	   if (info.hasTintList || info.hasTintMode) {
		   DrawableManager.tintDrawable(background, info, view.getDrawableState());
		   return true;
	   }
	   
	   return false;
   }
}
