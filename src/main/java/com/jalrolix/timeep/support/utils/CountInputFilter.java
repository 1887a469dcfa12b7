/*
 * Rebuilds the typed or pasted text, keeping only ASCII letters, digits and underscores.
 */
package com.jalrolix.timeep.support.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An account name field: letters, digits and underscores only.
 */
public class CountInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // The ranges are ASCII only, so accented letters and other scripts are dropped.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') {
                kept.append(c);
            }
        }
        // Returning null tells Android to accept the input unchanged: typing "a_1" returns null,
        // while pasting "a-b" returns "ab".
        return kept.length() == end - start ? null : kept;
    }
}
