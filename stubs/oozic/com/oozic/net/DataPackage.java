// Stand-in for the share SDK's DataPackage: a typed package with an action code; write() gives
// header (type, action, payload length: 3 big-endian ints) + payload, writePkgHeader fills the header.
package com.oozic.net;

import java.nio.ByteBuffer;

public abstract class DataPackage {
    public static final int HEADER_SIZE = 12;

    private final int type;
    private int action;

    protected DataPackage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /** The payload of a byte buffer package. */
    public void setByteBuffer(byte[] buffer) {
        throw new UnsupportedOperationException("not a byte buffer package");
    }

    /** The payload of a string package. */
    public void setString(String string) {
        throw new UnsupportedOperationException("not a string package");
    }

    protected abstract byte[] payload();

    /** A buffer of header size + payload, the payload written after the header. */
    public byte[] write() {
        byte[] payload = payload();
        byte[] bytes = new byte[HEADER_SIZE + payload.length];
        System.arraycopy(payload, 0, bytes, HEADER_SIZE, payload.length);
        return bytes;
    }

    public void writePkgHeader(byte[] bytes) {
        ByteBuffer.wrap(bytes, 0, HEADER_SIZE).putInt(type).putInt(action).putInt(bytes.length - HEADER_SIZE);
    }
}
