package com.jalrolix.timeep.support.widget.arrowpopup;

import android.view.View;

/**
 * A click on the entry at position of a popup.
 */
public interface OnItemClickListener {
    void onClick(View view, int position);
}
