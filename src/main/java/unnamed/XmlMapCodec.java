/*
 * Reads and writes a flat string-keyed map as UTF-8 XML. Each entry is one element whose tag names
 * its type and whose name and value attributes hold the key and the text. readMap walks
 * pull-parser events and rebuilds Long, Boolean or String values from the tag. writeMap picks the
 * tag from the value's runtime class, so a value that is neither Long nor Boolean is written with
 * String.valueOf and reads back as a String.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/** A map of long, boolean and string values as XML: {@code <map><long name="k" value="1"/></map>}. */
public final class XmlMapCodec {
    public static Map<String, Object> readMap(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        Map<String, Object> map = new HashMap<>();
        // Loops from the current event until END_DOCUMENT. Only START_TAG events count, and every
        // tag named map is skipped, not just the root.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG || parser.getName().equals("map")) continue;
            String name = parser.getAttributeValue(null, "name");
            String value = parser.getAttributeValue(null, "value");
            switch (parser.getName()) {
                // Long.valueOf throws NumberFormatException on a missing or non-numeric value.
                // Boolean.valueOf gives false for anything other than "true" in any case, null
                // included.
                case "long": map.put(name, Long.valueOf(value)); break;
                case "boolean": map.put(name, Boolean.valueOf(value)); break;
                case "string": map.put(name, value); break;
                // Any other element stops the whole read with an exception, even when earlier
                // entries were already parsed.
                default: throw new XmlPullParserException("Unknown tag " + parser.getName());
            }
        }
        return map;
    }

    public static void writeMap(Map<String, Object> map, OutputStream out) throws XmlPullParserException, IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "map");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object v = entry.getValue();
            // Example: 5L gives <long name="k" value="5"/>, while an Integer 5 becomes a string
            // entry and reads back as "5".
            String tag = v instanceof Long ? "long" : v instanceof Boolean ? "boolean" : "string";
            serializer.startTag(null, tag).attribute(null, "name", entry.getKey());
            serializer.attribute(null, "value", String.valueOf(v)).endTag(null, tag);
        }
        serializer.endTag(null, "map");
        // Closes any open tags and flushes the serializer to the stream; the stream itself stays
        // open.
        serializer.endDocument();
    }
}
