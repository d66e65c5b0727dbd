/*
 * Builds the fixed list of frame templates for one aspect mode and serves them by index through
 * the FilterSource methods. The constructor records the mode and fills the frames list once. Each
 * entry is a TemplateItem made by createFrame with a mask path, a thumbnail path, blend settings,
 * a CameraConfig.CameraMode layout tag and an aspect ratio. ONETOONE yields 9 entries, THREETOFOUR
 * 10, and SQUARE and RECTANGLE 13 each; the last three end in two blank entries. MIRROR, FISHEYE
 * and FULLSCREEN match no branch and leave the list empty. Entries are reached by list position,
 * not by name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FrameListProvider implements FilterSource {

    public enum AspectMode {
        ONETOONE,
        THREETOFOUR,
        SQUARE,
        MIRROR,
        FISHEYE,

        RECTANGLE,
        FULLSCREEN

    }

    /**
     * This default is replaced by the constructor before buildFrames reads it.
     */
    private AspectMode mode = AspectMode.RECTANGLE;

    /**
     * frames has a field initializer, which Java runs before this body even though it is declared
     * below, so buildFrames receives a non-null empty list.
     */
    public FrameListProvider(AspectMode mode)
    {
        this.mode = mode;
        buildFrames(frames);
    }

    /**
     * getFrames hands out this same list rather than a copy, so changes made through either side
     * are seen by getCount and getFrame.
     */
    List<TemplateItem> frames = new ArrayList<TemplateItem>();
    /**
     * Clears first, so a second call rebuilds the list rather than appending to it. The locals
     * below are shared by every entry of a branch unless an argument overrides them.
     */
    private void buildFrames(List<TemplateItem> frames) {
        frames.clear();

        // Stored as each entry's title by createFrame.
        String templateType = "sky";

        // padding, opacity and blendAlpha feed the matching setters of every real entry. Blank
        // entries pass 0 for opacity and blend alpha instead.
        int padding = 0;
        int opacity = 220;
        int blendAlpha = 255;
        // A ratio of 1 stays in use for all ONETOONE entries and for SQUARE's first entry and
        // blank entries; the other branches reassign it or pass their own.
        float aspectRatio = 1;
        // Nine entries whose mask and thumbnail are the same file, with no blank tail.
        if (this.mode == AspectMode.ONETOONE) {

            frames.add(createFrame("frame_01", templateType, "frame/1/frame_01.png", "frame/1/frame_01.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.ONE_SINGLE,aspectRatio));
            frames.add(createFrame("frame_02", templateType, "frame/1/frame_02.png", "frame/1/frame_02.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.TWO_HORIZONTAL,aspectRatio));
            frames.add(createFrame("frame_03", templateType, "frame/1/frame_03.png", "frame/1/frame_03.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.TWO_VERTICAL,aspectRatio));
            frames.add(createFrame("frame_04", templateType, "frame/1/frame_04.png", "frame/1/frame_04.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_HORIZONTAL,aspectRatio));
            frames.add(createFrame("frame_05", templateType, "frame/1/frame_05.png", "frame/1/frame_05.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_VERTICAL,aspectRatio));
            frames.add(createFrame("frame_06", templateType, "frame/1/frame_06.png", "frame/1/frame_06.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.FOUR_SQUARE,aspectRatio));
            frames.add(createFrame("frame_07", templateType, "frame/1/frame_07.png", "frame/1/frame_07.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.NINE_SQUARE,aspectRatio));
            frames.add(createFrame("frame_08", templateType,  "frame/1/frame_08.png", "frame/1/frame_08.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.FOUR_HORIZONTAL,aspectRatio));
            frames.add(createFrame("frame_09", templateType,  "frame/1/frame_09.png", "frame/1/frame_09.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.FOUR_VERTICAL,aspectRatio));
        }
        else if ( this.mode == AspectMode.THREETOFOUR)
        {
            // 4/3f forces float division; 4 / 3 in int math would give 1.
            aspectRatio = 4 / 3f;

            frames.add(createFrame("frame_c_01", templateType, "frame/c/frame_01.png", "frame/c/frame_01.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.ONE_SINGLE,aspectRatio));
            frames.add(createFrame("frame_c_02", templateType, "frame/c/frame_02.png", "frame/c/frame_02.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.TWO_HORIZONTAL,aspectRatio));
            frames.add(createFrame("frame_c_03", templateType, "frame/c/frame_03.png", "frame/c/frame_03.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.TWO_VERTICAL,aspectRatio));
            frames.add(createFrame("frame_c_04", templateType, "frame/c/frame_04.png", "frame/c/frame_04.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_HORIZONTAL,aspectRatio));
            frames.add(createFrame("frame_c_05", templateType, "frame/c/frame_05.png", "frame/c/frame_05.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_VERTICAL,aspectRatio));
            frames.add(createFrame("frame_c_06", templateType, "frame/c/frame_06.png", "frame/c/frame_06.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.FOUR_SQUARE,aspectRatio));
            frames.add(createFrame("frame_c_07", templateType, "frame/c/frame_07.png", "frame/c/frame_07.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.NINE_SQUARE,aspectRatio));
            frames.add(createFrame("frame_c_08", templateType,  "frame/c/frame_08.png", "frame/c/frame_08.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.FOUR_HORIZONTAL,aspectRatio));
            // two blank entries close the list
            frames.add(createFrame("", "", "", "", null, null, 0, padding, 0, null, aspectRatio));
            // Like the entry above, this one has a null source, blend mode and layout, and zero
            // opacity and blend alpha. createFrame still tags it with ASSERT as image type, and
            // getLayoutType on it returns null.
            frames.add(createFrame("", "", "", "", null, null, 0, padding, 0, null, aspectRatio));
        }
        else if ( this.mode == AspectMode.SQUARE)
        {
            // Only this entry uses different mask and thumbnail files (frame_000 and frame_010).
            // It keeps the ratio of 1 set above.
            frames.add(createFrame("frame_s_00", templateType, "frame/s/frame_000.png", "frame/s/frame_010.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.ONE_SINGLE,aspectRatio));
            // From here each entry passes its own ratio matched to its layout: 2 for two
            // horizontal cells, 0.5 for two vertical ones, 3 and 1/3 for three.
            frames.add(createFrame("frame_s_01", templateType,  "frame/s/frame_010.png", "frame/s/frame_010.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.TWO_HORIZONTAL_SQUARE,2));
            frames.add(createFrame("frame_s_02", templateType,  "frame/s/frame_011.png", "frame/s/frame_011.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.TWO_VERTICAL_SQUARE,0.5f));

            frames.add(createFrame("frame_s_03", templateType,  "frame/s/frame_012.png", "frame/s/frame_012.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_HORIZONTAL_SQUARE,3));
            frames.add(createFrame("frame_s_04", templateType,  "frame/s/frame_013.png", "frame/s/frame_013.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_VERTICAL_SQUARE,1/3f));

            // Entries are not in name order (s_07 and s_08 come before s_09 and s_06), so list
            // position alone sets the index each one gets.
            frames.add(createFrame("frame_s_07", templateType,  "frame/s/frame_016.png", "frame/s/frame_016.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_LEFT_SQUARE,2));
            frames.add(createFrame("frame_s_08", templateType,  "frame/s/frame_017.png", "frame/s/frame_017.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_TOP_SQUARE,0.5f));


            frames.add(createFrame("frame_s_09", templateType,  "frame/s/frame_018.png", "frame/s/frame_018.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.FOUR_SQUARE,1));
            // SIX_VERTICAL_SQUARE gets 2/3f, about 0.667; the next two get 0.75 and 4/3f, about
            // 1.333.
            frames.add(createFrame("frame_s_06", templateType,  "frame/s/frame_015.png", "frame/s/frame_015.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.SIX_VERTICAL_SQUARE,2/3f));
            frames.add(createFrame("frame_s_010", templateType,  "frame/s/frame_019.png", "frame/s/frame_019.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.FOUR_RIGHTTOP_SMALL_SQUARE,0.75f));
            frames.add(createFrame("frame_s_011", templateType,  "frame/s/frame_020.png", "frame/s/frame_020.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_LEFTTBOTTOM_SMALL_SQUARE,4/3f));
            // two blank entries close the list
            frames.add(createFrame("", "", "", "", null, null, 0, padding, 0, null, aspectRatio));
            frames.add(createFrame("", "", "", "", null, null, 0, padding, 0, null, aspectRatio));

        }
        else if ( this.mode == AspectMode.RECTANGLE)
        {
            // 16.f/12.f is about 1.3333, the same value as 4/3f. The entries below scale it: times
            // 2 gives about 2.667, divided by 2 about 0.667, and times 3 gives 4.
            aspectRatio = 16.f/12.f;
            frames.add(createFrame("frame_r_00", templateType, "frame/r/frame_01.png", "frame/r/frame_01.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.ONE_SINGLE,aspectRatio));

            frames.add(createFrame("frame_r_01", templateType,  "frame/r/frame_02.png", "frame/r/frame_02.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.TWO_HORIZONTAL_RECTANGLE,aspectRatio*2));

            frames.add(createFrame("frame_r_02", templateType,  "frame/r/frame_03.png", "frame/r/frame_03.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.TWO_VERTICAL_RECTANGLE,aspectRatio/2));


            frames.add(createFrame("frame_r_03", templateType,  "frame/r/frame_04.png", "frame/r/frame_04.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_HORIZONTAL_RECTANGLE,aspectRatio*3));

            // Literal ratios here and below are passed as written, not derived from aspectRatio.
            frames.add(createFrame("frame_r_04", templateType,  "frame/r/frame_05.png", "frame/r/frame_05.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_VERTICAL_RECTANGLE,0.44444448f));

            frames.add(createFrame("frame_r_07", templateType,  "frame/r/frame_06.png", "frame/r/frame_06.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_LEFT_RECTANGLE,aspectRatio*2));
            frames.add(createFrame("frame_r_08", templateType,  "frame/r/frame_07.png", "frame/r/frame_07.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_TOP_RECTANGLE,aspectRatio/2));

            frames.add(createFrame("frame_r_09", templateType,  "frame/r/frame_08.png", "frame/r/frame_08.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.FOUR_SQUARE,aspectRatio));

            frames.add(createFrame("frame_r_06", templateType,  "frame/r/frame_09.png", "frame/r/frame_09.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.SIX_VERTICAL_RECTANGLE,0.88888896f));

            // This entry passes a ratio of 1.
            frames.add(createFrame("frame_r_010", templateType,  "frame/r/frame_10.png", "frame/r/frame_10.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.FOUR_RIGHTTOP_SMALL_RECTANGLE,1));
            frames.add(createFrame("frame_r_011", templateType,  "frame/r/frame_11.png", "frame/r/frame_11.png", FilterItem.FilterState.ASSERT, TemplateItem.BlendMode.MULTIPLY, opacity, padding, blendAlpha, CameraConfig.CameraMode.THREE_LEFTTBOTTOM_SMALL_RECTANGLE,1.7777779f));
            // two blank entries close the list
            frames.add(createFrame("", "", "", "", null, null, 0, padding, 0, null, 0.88888896f));
            // Unlike the other branches, these blanks pass 0.88888896f rather than the branch
            // ratio.
            frames.add(createFrame("", "", "", "", null, null, 0, padding, 0, null, 0.88888896f));

        }

    }

    /**
     * Returns the TemplateItem as a FilterItem for FilterSource callers, with the same bounds as
     * getFrame.
     */
    @Override
    public FilterItem getMaterial(int index) {
        return getFrame(index);
    }

    /**
     * Returns the live list when it holds at least one entry, else null. Callers must null-check
     * for MIRROR, FISHEYE and FULLSCREEN.
     */
    public List<TemplateItem> getFrames() {
        if ( frames != null && frames.size() > 0)
        {
            return frames;
        }
        return null;
    }

    /**
     * Counts blank entries too, e.g. 13 for SQUARE, so anything sized from it includes them.
     */
    @Override
    public int getCount() {
        return frames.size();
    }

    /**
     * List.get throws IndexOutOfBoundsException for an index below 0 or at or above getCount().
     */
    public TemplateItem getFrame(int index) {
        return frames.get(index);
    }

    /**
     * The image type is set to ASSERT whatever source is; source is stored separately as the
     * source kind. mask becomes the image file name, and thumb becomes the sticker name that
     * TemplateItem.getThumbnail returns. Strings may be empty and the enum arguments null, as the
     * blank entries show.
     */
    protected TemplateItem createFrame(String name, String templateType, String mask, String thumb, FilterItem.FilterState source, TemplateItem.BlendMode blendMode, int opacity, int padding, int blend, CameraConfig.CameraMode camera,float aspectRatio) {

        TemplateItem sticker = new TemplateItem();

        sticker.setName(name);
        sticker.setImageFileName(mask);
        sticker.setImageType(FilterItem.FilterState.ASSERT);
        sticker.setOpacity(opacity);
        sticker.setPadding(padding);
        sticker.setBlendAlpha(blend);

        sticker.setStickerName(thumb);
        sticker.setSourceKind(source);
        sticker.setBlendMode(blendMode);
        sticker.setTitle(templateType); // title的字段赋为template的类型
        sticker.setLayoutType(camera);  // 赋为layout的类型先
        sticker.setAspectRatio(aspectRatio);  // 赋为aspectratio，长宽比
        return sticker;
    }

    /**
     * Same result as getFrames, including null for an empty list.
     */
    public List<TemplateItem> getTemplateItems() {
        return getFrames();
    }

    /**
     * Same lookup as getFrame, with the same bounds.
     */
    public TemplateItem getItem(int index) {
        return getFrame(index);
    }
}
