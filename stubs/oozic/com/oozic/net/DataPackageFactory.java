// Stand-in for the share SDK's DataPackageFactory: a new package of the given type (1 bytes, 2 string,
// 3 key event).
package com.oozic.net;

public class DataPackageFactory {

    public static DataPackage peekDataPackage(int type) {
        switch (type) {
            case 1:
                return new ByteBufferPackage();
            case 2:
                return new StringPackage();
            case 3:
                return new KeyEventPackage();
            default:
                throw new IllegalArgumentException("unknown package type " + type);
        }
    }
}
