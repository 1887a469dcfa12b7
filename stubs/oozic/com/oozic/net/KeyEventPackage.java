// Stand-in for the share SDK's KeyEventPackage (type 3): a key code.
package com.oozic.net;

import java.nio.ByteBuffer;

public class KeyEventPackage extends DataPackage {
    private int keyCode;

    public KeyEventPackage() {
        super(3);
    }

    @Override
    protected byte[] payload() {
        return ByteBuffer.allocate(4).putInt(keyCode).array();
    }
}
