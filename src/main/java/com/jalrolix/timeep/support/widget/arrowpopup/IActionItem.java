package com.jalrolix.timeep.support.widget.arrowpopup;

/**
 * An entry ArrowPopup can list.
 */
public interface IActionItem {
    String getItemTitle();
}
