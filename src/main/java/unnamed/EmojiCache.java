package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji set captions draw in place of their emoji tokens: the Unicode Emoticons block
 * (U+1F600 to U+1F64F), index 0 first.
 */
public class EmojiCache {

    private static EmojiCache instance;

    private final List<EmojiBitmap> emojis = new ArrayList<>();

    private EmojiCache(Context context) {
        // 0x1F600 to 0x1F64F inclusive gives 80 emojis, at indexes 0 to 79.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojis.add(new EmojiBitmap(new String(Character.toChars(codePoint))));
        }
    }

    /**
     * Synchronized so two threads cannot each build a cache. The context passed in later calls is
     * ignored once the cache exists.
     */
    public static synchronized EmojiCache getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiCache(context);
        }
        return instance;
    }

    public int getCount() {
        return emojis.size();
    }

    /** The emoji at index, or null when there is none. */
    public EmojiBitmap getEmoji(int index) {
        if (index < 0 || index >= emojis.size()) {
            return null;
        }
        return emojis.get(index);
    }
}
