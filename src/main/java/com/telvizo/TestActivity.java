/*
 * Shows a layout named "test", looking its resource id up by name at runtime instead of through a
 * generated constant.
 */
package com.telvizo;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("test", "layout", getPackageName()));
    }
}
