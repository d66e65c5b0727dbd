/*
 * Keeps one shared map from a position to an emoji index, created on the first getInstance call.
 * put replaces any earlier index stored for the same position, and getMap hands out that same live
 * map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EmojiIndex{
    /**
     * 单例模式
     * */
    private static EmojiIndex instance = null;

    private EmojiIndex (){
    }

    public static EmojiIndex getInstance(){
        if(instance == null){
            instance = new EmojiIndex();
        }
        return instance;
    }

    private Map<Integer,Integer> map = new HashMap<Integer, Integer>();

    /**
     * get the map
     * */
    public Map<Integer,Integer> getMap(){
        return map;
    }

    /**
     * put a value for a key
     */
    public void put(int position,int emojiIndex){
        map.put(position,emojiIndex);
    }
}
