/*
 * Builds an immutable URL-encoded form body. The Builder collects percent-encoded names and values
 * in matching order, and build freezes them. One routine then either streams name=value pairs into
 * a sink or writes them to a scratch buffer to count the bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FormBody extends RequestBody {
    private static final MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    private final List<String> encodedNames;
    private final List<String> encodedValues;

    private FormBody(List<String> encodedNames, List<String> encodedValues) {
        this.encodedNames = Immutables.immutableList(encodedNames);
        this.encodedValues = Immutables.immutableList(encodedValues);
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        // Measures by encoding the whole body into a throwaway buffer, so the cost grows with the
        // size of the body.
        return writeOrMeasure(null, true);
    }

    @Override
    public void writeTo(BufferedSink sink) {
        this.writeOrMeasure(sink, false);
    }

    private long writeOrMeasure(BufferedSink sink, boolean countBytes) {
        Buffer buffer;
        long byteCount = 0L;
        if (countBytes) {
            buffer = new Buffer();
        } else {
            // Writes straight into the sink's buffer, and in this mode the method returns 0.
            buffer = sink.buffer();
        }
        // pairs are written as name=value, joined by '&'
        for (int i = 0, size = encodedNames.size(); i < size; i++) {
            if (i > 0) buffer.writeByte(38);
            buffer.writeUtf8(encodedNames.get(i));
            // Byte 61 is ASCII '='. For example, encoded pairs a/1 and b/2 are written as a=1&b=2,
            // which is 7 bytes.
            buffer.writeByte(61);
            buffer.writeUtf8(encodedValues.get(i));
        }
        if (countBytes) {
            byteCount = buffer.byteCount();
            buffer.clear();
        }
        return byteCount;
    }

    public static final class Builder {
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();

        public Builder add(String name, String value) {
            // Name and value are added together, so both lists stay the same length, which
            // writeOrMeasure relies on when it reads values by name position.
            this.names.add(HttpUrl.canonicalize(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
            this.values.add(HttpUrl.canonicalize(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
            return this;
        }

        public FormBody build() {
            return new FormBody(names, values);
        }
    }
}
