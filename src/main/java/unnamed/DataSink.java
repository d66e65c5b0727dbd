/*
 * Declares a byte sink fed from a Buffer, with flush, a Timeout and close; write and close narrow
 * their checked exceptions to three IOException subtypes.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.Flushable;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

public interface DataSink extends Closeable, Flushable {

	void write(Buffer source, long byteCount)
			throws EOFException, InterruptedIOException, ProtocolException;

	@Override
	void flush() throws IOException;

	Timeout timeout();

	@Override
	void close() throws EOFException, InterruptedIOException, ProtocolException;
}
