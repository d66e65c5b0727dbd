/*
 * Keeps a string-keyed map of long and boolean values that round-trips through XML text via
 * XmlMapCodec. fromXml parses the UTF-8 bytes of a string into a map, and toXml writes the map
 * back to a UTF-8 string. A parse or write failure is logged and gives an empty bundle or an empty
 * string instead of an exception. Typed getters fall back to the caller's default.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public final class PersistableBundleCompat {
    private static final TagLogger logger = new TagLogger("PersistableBundleCompat");
    private final Map<String, Object> values;

    public PersistableBundleCompat() {
        this(new HashMap<String, Object>());
    }

    /**
     * Stores the given map itself, so the map from readMap becomes this bundle's storage.
     */
    private PersistableBundleCompat(Map<String, Object> map) {
        values = map;
    }

    public static PersistableBundleCompat fromXml(String s) {
        ByteArrayInputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(s.getBytes("UTF-8"));
            return new PersistableBundleCompat(XmlMapCodec.readMap(inputStream));
        } catch (XmlPullParserException e) {
            logger.error(e);
            return new PersistableBundleCompat();
        } catch (IOException e) {
            logger.error(e);
            return new PersistableBundleCompat();
        } catch (VerifyError e) {
            logger.error(e);
            return new PersistableBundleCompat();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public long getLong(String key, long defaultVal) {
        Object obj = values.get(key);
        // instanceof is false for null, so a missing key, or a key holding a Boolean, returns the
        // default.
        if (obj instanceof Long) {
            return ((Long) obj).longValue();
        }
        return defaultVal;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object obj = values.get(key);
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        return defaultValue;
    }

    public String toXml() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            XmlMapCodec.writeMap(values, outputStream);
            return outputStream.toString("UTF-8");
        } catch (XmlPullParserException e) {
            logger.error(e);
            return "";
        } catch (IOException e) {
            logger.error(e);
            return "";
        } catch (Error e) {
            logger.error(e);
            return "";
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
        }
    }

    public void putLong(String key, long value) {
        values.put(key, Long.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, Boolean.valueOf(value));
    }

    public void putAll(PersistableBundleCompat other) {
        // Keys present in other overwrite the same keys here.
        values.putAll(other.values);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

}
