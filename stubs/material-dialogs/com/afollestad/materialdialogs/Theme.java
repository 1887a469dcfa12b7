// Stand-in for material-dialogs 0.9 Theme: light or dark dialog colours.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT, DARK
}
