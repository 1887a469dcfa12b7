/*
 * Lets the user pick a pen width and a pen color from fixed sets of views and reports each pick
 * through optional listeners. The static arrays are parallel by index: widths, widths_id,
 * widths_drawable and widths_hl_drawable describe the same three sizes, and colors and colors_id
 * the same nine swatches. The constructor maps the incoming width and color to indices, onCreate
 * inflates the layout and marks those indices, and onClick turns a tapped view id back into an
 * index that setPenWidth or setPenColor reports and highlights.
 */
package com.telvizo.oosic.apps.iemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalrolix.timeep.R;

public class PenSettingDialog extends Dialog
    implements View.OnClickListener {
    /**
     * These are the width values handed to the width listener; index i matches widths_id[i] and
     * both drawable arrays.
     */
    static final int[] widths = new int[] {2, 6, 9};
    static final int[] colors = new int[] {Color.RED, 
        Color.BLACK, 0xff666666,
        0xff0033FF, 0xff00CC00, 0xFFFF6600,
        0xFFFF00FF, 0xFF996633, 0xFF33CCFF};
    static final int[] widths_id = new int[] {
        R.id.pen_width0, R.id.pen_width1, R.id.pen_width2};
    static final int[] colors_id = new int[] {
        R.id.color0, R.id.color1, R.id.color2, R.id.color3, R.id.color4,
        R.id.color5, R.id.color6, R.id.color7, R.id.color8};
    static final int[] widths_drawable = new int[] {
            R.drawable.telvizo_bt_toolswindow_sizebrush_2px,
            R.drawable.telvizo_bt_toolswindow_sizebrush_6px,
            R.drawable.telvizo_bt_toolswindow_sizebrush_9px,
    };
    static final int[] widths_hl_drawable = new int[] {
            R.drawable.telvizo_bt_toolswindow_sizebrush_2px_hl,
            R.drawable.telvizo_bt_toolswindow_sizebrush_6px_hl,
            R.drawable.telvizo_bt_toolswindow_sizebrush_9px_hl,
    };

    private int mPenWidthPositon = 0;
    private int mPenColorPosition = 0;

    public interface PenWidthChangeListener {
        public void onWidthChange(int width);
    }

    public interface PenColorChangeListener {
        public void onColorChange(int colorInt);
    }
    
    public PenSettingDialog(Context context, int width, int color) {
        super(context, R.style.Theme_PageDialog);

        // A value that is not in the table leaves the index at 0, so an unknown width starts on
        // the first size and an unknown color starts on red; width 6, for example, gives index 1.
        for (int i = 0; i < widths.length; i++) {
            if (width == widths[i]) {
                mPenWidthPositon = i;
                break;
            }
        }

        for (int i = 0; i < colors.length; i++) {
            if (color == colors[i]) {
                mPenColorPosition = i;
                break;
            }
        }
    }
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telvizo_pen_setting);

        initPenSettingView();
    }

    private void initPenSettingView() {
        // Every size and swatch view sends its clicks to this dialog's onClick, which tells them
        // apart by view id.
        for (int i = 0; i < widths_id.length; i++) {
            findViewById(widths_id[i]).setOnClickListener(this);
        }

        for (int i = 0; i < colors_id.length; i++) {
            findViewById(colors_id[i]).setOnClickListener(this);
        }

        // Only the selected entries are marked here; the other views keep the look set by the
        // layout.
        ImageView image = (ImageView) findViewById(widths_id[mPenWidthPositon]);
        image.setImageResource(widths_hl_drawable[mPenWidthPositon]);

        findViewById(colors_id[mPenColorPosition]).setBackgroundColor(0xFFFFFF16);
    }
    
    private PenWidthChangeListener mWidthListener = null;
    private PenColorChangeListener mColorListener = null;
    
    public void setPenWidthChangeListener(PenWidthChangeListener listener) {
        mWidthListener = listener;
    }

    public void setPenColorChangeListener(PenColorChangeListener listener) {
        mColorListener = listener;
    }
        
    private void setPenWidth(int position) {
        // An index past the end falls back to the first width instead of reading outside the
        // arrays.
        if (position >= widths_id.length) {
            position = 0;
        }

        int width = widths[position];
        // The listener gets the width value, not the index: position 2 sends 9.
        if (mWidthListener != null) {
            mWidthListener.onWidthChange(width);
        }

        // All three icons are redrawn, so exactly one shows its highlighted drawable.
        for (int i = 0; i < widths_id.length; i ++) {
            ImageView image = (ImageView) findViewById(widths_id[i]);
            
            if (i == position) {
                image.setImageResource(widths_hl_drawable[i]);
            } else {
                image.setImageResource(widths_drawable[i]);
            }
        }
    }

    private void setPenColor(int position) {
        if (position >= colors_id.length) {
            position = 0;
        }

        int color = colors[position];
        if (mColorListener != null) {
            mColorListener.onColorChange(color);
        }
        
        // Setting every other swatch to transparent leaves only the tapped color highlighted.
        for (int i = 0; i < colors_id.length; i ++) {
            View view = findViewById(colors_id[i]);
            if (i == position) {
                view.setBackgroundColor(0xFFFFFF16);
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // Size ids are checked first, and bHandled skips the color search after a match; an id
        // found in neither table is ignored.
        boolean bHandled = false;
        
        int id = v.getId();
        for (int i = 0; i < widths_id.length; i ++) {
            if (id == widths_id[i]) {
                bHandled = true;
                setPenWidth(i);
                break;
            }
        }

        if (!bHandled) {
            for (int i = 0; i < colors_id.length; i++) {
                if (id == colors_id[i]) {
                    setPenColor(i);
                    break;
                }
            }
        }
    }
}
