// Stand-in for the share SDK's Data_SyncUserInfo: the user a client logs in as, serialised with
// DataOutputStream.writeUTF (null as "").
package com.oozic.apps.inc.stage.sharebox.netservice.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Data_SyncUserInfo {
    private final String[] fields;

    public Data_SyncUserInfo(String userId, String userName, String password, String extra) {
        fields = new String[]{userId, userName, password, extra};
    }

    public byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            for (String field : fields) {
                out.writeUTF(field == null ? "" : field);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
