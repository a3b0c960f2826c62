package com.e.cache;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public interface PushConnection {
    int DEFAULT_PORT = 80;
    int SECURE_PORT = 443;

    boolean hasBufferedData();

    boolean isClosing();

    boolean isOpen();

    void closeConnection();

    void closeWithCode(int code);

    void closeWithReason(int code, String reason);

    /**
     * When fin is false the message stays open for further continuation frames.
     */
    void writeFrame(Frame.Opcode opcode, ByteBuffer buffer, boolean fin);

    void sendFrame(Frame frame);

    void sendText(String text);

    void sendBinary(ByteBuffer buffer);

    void sendRaw(byte[] data);

    Protocol getProtocol();

    InetSocketAddress getRemoteSocketAddress();

    ReadyState getReadyState();

    void closeInternal(int code, String message);

    boolean isSecure();

    InetSocketAddress getLocalSocketAddress();

    String getResourceDescriptor();

    boolean isHandshakeComplete();

    boolean hasStarted();

    /**
     * Lifecycle states, in order from before connecting through to closed.
     */
    public static enum ReadyState {
        NOT_YET_CONNECTED,
        CONNECTING,
        OPEN,
        CLOSING,
        CLOSED;

        private ReadyState() {
        }
    }

    /**
     * Which end of the connection this side acts as.
     */
    public static enum Role {
        CLIENT,
        SERVER;

        private Role() {
        }
    }

}
