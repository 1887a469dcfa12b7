// Stand-in for the native book-player engine: the callback it gives a page's question data through.
package com.elmelix.hypermedia.interfaces;

public interface OnQuestionJsonListener {
    void onQuestionJsonToString(String JSonString);
}
