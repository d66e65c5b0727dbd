/*
 * Holds the layout and blending settings of one frame template on top of StickerMaterial;
 * FrameListProvider.createFrame fills them field by field through the setters. Of its own fields,
 * only layoutType and aspectRatio are read back in this class, through getLayoutType (also
 * returned by getCameraMode) and getAspectRatio.
 */
package unnamed;

public class TemplateItem extends StickerMaterial
{
    public enum BlendMode {
        MULTIPLY,
        SCREEN,
        OVERLAY,
        LIGHTEN,
        DARKEN,
        BLEND_HARD_LIGHT,
        BLEND_SOFT_LIGHT,
        LINEAR_BURN,
        COLOR_BURN,
    };

    private String title;
    private BlendMode blendMode;
    private int opacity = 255;
    /**
     * createFrame replaces this default of 20 with the padding it receives, which FrameListProvider
     * always passes as 0.
     */
    private int padding = 20;
    private int blendAlpha = 255;
    /**
     * Starts as ONE_SINGLE, but setLayoutType accepts null, which the blank frame entries pass.
     */
    private CameraConfig.CameraMode layoutType = CameraConfig.CameraMode.ONE_SINGLE;
    /**
     * Stays 1.0 for items not built by createFrame; getAspectRatio returns it unchanged.
     */
    private float aspectRatio = 1.0f;

    public CameraConfig.CameraMode getLayoutType() {
        return layoutType;
    }

    public CameraConfig.CameraMode getCameraMode() {
        return getLayoutType();
    }

    /** The thumbnail is the sticker name (createFrame's thumb). */
    public String getThumbnail() {
        return getStickerName();
    }

    public void setBlendAlpha(int blendAlpha)
    {
        this.blendAlpha = blendAlpha;
    }

    public void setPadding(int paddingSize)
    {
        padding = paddingSize;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setOpacity(int opacity)
    {
        this.opacity = opacity;
    }

    public void setLayoutType(CameraConfig.CameraMode layoutType) {
        this.layoutType = layoutType;
    }

    public void setBlendMode(BlendMode blendMode)
    {
        this.blendMode = blendMode;
    }

    public void setTitle(String title)
    {
        this.title = title;
    };
}
