// Stand-in for MPAndroidChart ILineDataSet: what the line chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Bitmap;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface ILineDataSet {
    String getLabel();

    List<Entry> getValues();

    int getEntryCount();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    void calcMinMax();

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    int getCircleColor();

    int getCircleHoleColor();

    float getCircleRadius();

    float getCircleHoleRadius();

    boolean isDrawFilledEnabled();

    /**
     * Not in the library's interface, whose data sets have no star marker.
     */
    Bitmap getStarMarker();

    float getValueTextSize();

    int getValueTextColor();

    IValueFormatter getValueFormatter();
}
