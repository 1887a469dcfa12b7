/*
 * Shows the summary and extraMap string extras of the launching intent as one block of text in the
 * text view of the activity_message layout.
 */
package com.jalrolix.timeep;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class MessageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        if (null != getIntent()) {
            TextView textView = (TextView) findViewById(R.id.textView);
            String summary = getIntent().getStringExtra("summary");
            String extraMap = getIntent().getStringExtra("extraMap");
            // Builds e.g. "summary\nHello\nextraMap{...}": there is no newline between the
            // extraMap label and its value. Both extras must be present, because String.concat
            // throws on a null argument.
            String resultStr = "summary".concat("\n").concat(summary).concat("\n").concat("extraMap")
                    .concat(extraMap);
            textView.setText(resultStr);
        }
    }
}
