// Stand-in for the share SDK's ByteBufferPackage (type 1): raw bytes.
package com.oozic.net;

public class ByteBufferPackage extends DataPackage {
    private byte[] buffer = new byte[0];

    public ByteBufferPackage() {
        super(1);
    }

    @Override
    public void setByteBuffer(byte[] buffer) {
        this.buffer = buffer == null ? new byte[0] : buffer;
    }

    @Override
    protected byte[] payload() {
        return buffer;
    }
}
