/*
 * Builds a fixed list of background materials from bundled asset paths and serves it by index
 * through the FilterSource methods. The constructor stores the Context and then fills the list
 * once for the requested category code, each entry made by createItem, which hands the Context to
 * every material. The category code selects one of five hard-coded groups, and -1 selects all of
 * them in a fixed order; any other code leaves the list empty. Callers then use getCount for the
 * size and getMaterial for an entry.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BackgroundListProvider implements FilterSource {
    /**
     * Package-visible and filled only by loadItems; positions in this list are the indices
     * getMaterial answers for.
     */
    List<StickerMaterial> items = new ArrayList<>();
    private Context context;
    public BackgroundListProvider(Context context, int category){
        // The context must be assigned before loadItems runs, because createItem hands it to every
        // material it builds; swapping these two lines would give each entry a null context.
        this.context = context;
        loadItems(category);
    }

    private void loadItems(int category) {
        // Clearing first keeps a repeated load from appending a second copy of the groups.
        items.clear();
        // Each group is tested separately, so -1 passes every test and adds all five groups in
        // order: 7 here, then 7, 6, 14 and 9, for 43 in total. With -1, the first entry of the
        // 0xFF01 group lands at index 14, after the 7 + 7 before it.
        if (category==0xFF00 || category == -1) {
            // Entries in this group pass only the asset path, with an empty string where the other
            // groups give a second image path.
            items.add(createItem( "none", StickerMaterial.TitleMode.SCALE, "bg/total/none.png", ""));
            items.add(createItem("color", StickerMaterial.TitleMode.SCALE, "bg/total/color.png", ""));
            items.add(createItem( "grid", StickerMaterial.TitleMode.SCALE, "bg/total/gridient.png", ""));
            items.add(createItem("bg1", StickerMaterial.TitleMode.SCALE,  "bg/total/total_bg1.png", ""));
            items.add(createItem( "bg2", StickerMaterial.TitleMode.SCALE, "bg/total/total_bg2.png", ""));
            items.add(createItem( "bg3", StickerMaterial.TitleMode.SCALE, "bg/total/total_bg3.png", ""));
            items.add(createItem( "bg5", StickerMaterial.TitleMode.SCALE, "bg/total/total_bg5.png", ""));
        }
        if (category==0xFF03 || category == -1) {
            items.add(createItem("2_1", StickerMaterial.TitleMode.SCALE, "bg/icon/2/2_1_i.jpg", "bg/image/2/2_1.jpg"));
            items.add(createItem("2_2", StickerMaterial.TitleMode.SCALE, "bg/icon/2/2_2_i.jpg", "bg/image/2/2_2.jpg"));
            items.add(createItem("2_3", StickerMaterial.TitleMode.SCALE, "bg/icon/2/2_3_i.jpg", "bg/image/2/2_3.jpg"));
            items.add(createItem("2_4", StickerMaterial.TitleMode.SCALE, "bg/icon/2/2_4_i.jpg", "bg/image/2/2_4.jpg"));
            items.add(createItem("2_5", StickerMaterial.TitleMode.SCALE, "bg/icon/2/2_5_i.jpg", "bg/image/2/2_5.jpg"));
            items.add(createItem("2_6", StickerMaterial.TitleMode.SCALE, "bg/icon/2/2_6_i.jpg", "bg/image/2/2_6.jpg"));
            items.add(createItem("2_8", StickerMaterial.TitleMode.SCALE, "bg/icon/2/2_8_i.jpg", "bg/image/2/2_8.jpg"));
        }
        // Selected alone, this group yields 6 entries, and getMaterial(0) returns the one named
        // 3_1.
        if (category==0xFF01 || category == -1) {
            items.add(createItem("3_1", StickerMaterial.TitleMode.SCALE, "bg/icon/3/3_1_i.jpg", "bg/image/3/3_1.jpg"));
            items.add(createItem("3_2", StickerMaterial.TitleMode.SCALE, "bg/icon/3/3_2_i.jpg", "bg/image/3/3_2.jpg"));
            items.add(createItem("3_3", StickerMaterial.TitleMode.SCALE, "bg/icon/3/3_3_i.jpg", "bg/image/3/3_3.jpg"));
            items.add(createItem("3_6", StickerMaterial.TitleMode.SCALE, "bg/icon/3/3_6_i.jpg", "bg/image/3/3_6.jpg"));
            items.add(createItem("3_7", StickerMaterial.TitleMode.SCALE, "bg/icon/3/3_7_i.jpg", "bg/image/3/3_7.jpg"));
            items.add(createItem("3_8", StickerMaterial.TitleMode.SCALE, "bg/icon/3/3_8_i.jpg", "bg/image/3/3_8.jpg"));
        }
        if (category==0xFF05 || category == -1) {
            items.add(createItem("4_4", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_4_i.jpg", "bg/image/4/4_4.jpg"));
            items.add(createItem("4_5", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_5_i.jpg", "bg/image/4/4_5.jpg"));
            items.add(createItem("4_15", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_15_i.jpg", "bg/image/4/4_15.jpg"));
            items.add(createItem("4_16", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_16_i.jpg", "bg/image/4/4_16.jpg"));
            items.add(createItem("4_19", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_19_i.jpg", "bg/image/4/4_19.jpg"));
            items.add(createItem("4_24", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_24_i.jpg", "bg/image/4/4_24.jpg"));
            items.add(createItem("4_32", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_32_i.jpg", "bg/image/4/4_32.jpg"));
            items.add(createItem("4_35", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_35_i.jpg", "bg/image/4/4_35.jpg"));
            items.add(createItem("4_36", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_36_i.jpg", "bg/image/4/4_36.jpg"));
            items.add(createItem("4_41", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_41_i.jpg", "bg/image/4/4_41.jpg"));
            items.add(createItem("4_42", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_42_i.jpg", "bg/image/4/4_42.jpg"));
            items.add(createItem("4_43", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_43_i.jpg", "bg/image/4/4_43.jpg"));
            items.add(createItem("4_44", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_44_i.jpg", "bg/image/4/4_44.jpg"));
            items.add(createItem("4_46", StickerMaterial.TitleMode.SCALE, "bg/icon/4/4_46_i.jpg", "bg/image/4/4_46.jpg"));
        }
        if (category==0xFF02 || category == -1) {
            items.add(createItem("5_6", StickerMaterial.TitleMode.SCALE, "bg/icon/5/5_6_i.jpg", "bg/image/5/5_6.jpg"));
            items.add(createItem("5_10", StickerMaterial.TitleMode.SCALE, "bg/icon/5/5_10_i.jpg", "bg/image/5/5_10.jpg"));
            items.add(createItem("5_11", StickerMaterial.TitleMode.SCALE, "bg/icon/5/5_11_i.jpg", "bg/image/5/5_11.jpg"));
            items.add(createItem("5_18", StickerMaterial.TitleMode.SCALE, "bg/icon/5/5_18_i.jpg", "bg/image/5/5_18.jpg"));
            items.add(createItem("5_20", StickerMaterial.TitleMode.SCALE, "bg/icon/5/5_20_i.jpg", "bg/image/5/5_20.jpg"));
            items.add(createItem("5_23", StickerMaterial.TitleMode.SCALE, "bg/icon/5/5_23_i.jpg", "bg/image/5/5_23.jpg"));
            items.add(createItem("5_24", StickerMaterial.TitleMode.SCALE, "bg/icon/5/5_24_i.jpg", "bg/image/5/5_24.jpg"));
            items.add(createItem("5_25", StickerMaterial.TitleMode.SCALE, "bg/icon/5/5_25_i.jpg", "bg/image/5/5_25.jpg"));
            items.add(createItem("5_27", StickerMaterial.TitleMode.SCALE, "bg/icon/5/5_27_i.jpg", "bg/image/5/5_27.jpg"));
        }
    }

    /**
     * Indexes straight into the list, so an index below 0 or at or past getCount throws
     * IndexOutOfBoundsException, as does any index when an unknown category left the list empty.
     */
    @Override
    public FilterItem getMaterial(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Builds one material from the given values: the name becomes its cache directory, the third
     * argument its asset path and the fourth its sticker name, with both source type and source
     * kind set to ASSERT.
     */
    protected StickerMaterial createItem(String name, StickerMaterial.TitleMode titleMode, String assetPath, String stickerName) {
        StickerMaterial sticker = new StickerMaterial();
        sticker.setContext(context);
        sticker.setCacheDir(name);
        sticker.setAssetPath(assetPath);
        sticker.setSourceType(FilterItem.FilterState.ASSERT);
        sticker.setStickerName(stickerName);
        sticker.setSourceKind(FilterItem.FilterState.ASSERT);
        sticker.setTitleMode(titleMode);
        return sticker;
    }
}
