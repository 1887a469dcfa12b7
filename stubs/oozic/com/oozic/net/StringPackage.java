// Stand-in for the share SDK's StringPackage (type 2): UTF-8 text.
package com.oozic.net;

import java.nio.charset.StandardCharsets;

public class StringPackage extends DataPackage {
    private String string = "";

    public StringPackage() {
        super(2);
    }

    @Override
    public void setString(String string) {
        this.string = string == null ? "" : string;
    }

    @Override
    protected byte[] payload() {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
