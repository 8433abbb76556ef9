package messenger;

import channels.BinaryHandler;

import java.nio.ByteBuffer;

/**
 * Sends a binary message on a named channel and passes any answer to a reply callback; also
 * installs handlers for each channel.
 */
public interface Messenger {
    void send(String channel, ByteBuffer message, BinaryReplyImpl reply);

    void setMessageHandler(String channel, BinaryHandler handler);
}
