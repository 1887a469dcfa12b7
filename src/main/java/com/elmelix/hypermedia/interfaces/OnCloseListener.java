/*
 * A callback with no arguments; MTopLayout stores one via setOnCloseListener.
 */
package com.elmelix.hypermedia.interfaces;

public interface OnCloseListener {
    void onClose();
}
