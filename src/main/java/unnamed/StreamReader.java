package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Reads a resource stream in blocks for TextLoader.
 */
public final class StreamReader
extends DataInputStream {
    public StreamReader(InputStream inputStream) {
        super(inputStream);
    }
}
