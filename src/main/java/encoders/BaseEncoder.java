/*
 * Declares one operation that writes a value through a ProtoWriter and may fail with IOException.
 */
package encoders;

import encoding.ProtoWriter;

import java.io.IOException;

public interface BaseEncoder {
    void encode(Object value, ProtoWriter writer) throws IOException;
}
