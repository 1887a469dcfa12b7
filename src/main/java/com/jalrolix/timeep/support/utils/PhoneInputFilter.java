/*
 * Keeps only the digits from the new input and trims them so the field holds at most 11
 * characters.
 */
package com.jalrolix.timeep.support.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * A phone number field: digits only, at most 11.
 */
public class PhoneInputFilter implements InputFilter {
    private static final int MAX = 11;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isDigit(source.charAt(i))) {
                digits.append(source.charAt(i));
            }
        }
        // Room is 11 minus what stays after the replaced span is removed: with 9 digits present,
        // none replaced, pasting "1234" keeps "12".
        int room = MAX - (dest.length() - (dend - dstart));
        if (digits.length() > room) {
            // Math.max stops a negative room when the field already holds more than 11 characters.
            digits.setLength(Math.max(0, room));
        }
        // Null accepts the input unchanged; a shorter result replaces it.
        return digits.length() == end - start ? null : digits;
    }
}
