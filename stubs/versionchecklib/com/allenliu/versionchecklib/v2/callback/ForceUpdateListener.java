// Stand-in for versionchecklib v2 ForceUpdateListener: called when a forced update is refused.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
