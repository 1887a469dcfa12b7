/*
 * A titled block with a title bar, a progress bar, a text view, a no-data message and a list.
 * Callers switch these parts on and off through the show and visibility setters. A click on the
 * title bar goes to an optional OnTitleLayoutClickListener. In edit mode nothing is inflated, so
 * every view field stays null and the setters can't be used there.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;

public class LumpView extends RelativeLayout {

    private RelativeLayout lumpTitleLyt;
    private Context mContext;
    private OnTitleLayoutClickListener onTitleLayoutClickListener = null;
    private ProgressBar progressBar;
    private TextView textView1, lumpNodata;
    private TextView lumpTitleTxt;
    private ListView lumpListView;

    public LumpView(Context context) {
        this(context, null);
    }

    public LumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The inflation and lookups are skipped during layout preview. The view then draws empty.
        if (!isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.lump, this, true);
            lumpTitleLyt = (RelativeLayout) findViewById(R.id.lumpTitleLyt);
            lumpTitleTxt = (TextView) findViewById(R.id.lumpTitleTxt);
            textView1 = (TextView) findViewById(R.id.textView1);
            lumpNodata = (TextView) findViewById(R.id.lunmp_nodata);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            // The list view is stored through its setter, so setLumpListView is the one place that
            // assigns this field.
            setLumpListView((ListView) findViewById(R.id.lumpListView));

            lumpTitleLyt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, clicks on the title bar are ignored.
                    if (onTitleLayoutClickListener != null) {
                        onTitleLayoutClickListener.onClick();
                    }
                }
            });

        }
    }

    /**
     * The progress bar and textView1 swap places: true shows the spinner and hides the text, false
     * does the reverse.
     */
    public void showLoadingView(boolean isShow) {
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        textView1.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * The argument goes straight to setBackgroundColor, so it is used as an ARGB color value, not
     * as a resource id.
     */
    public void setTitleLytBackground(int id) {
        lumpTitleLyt.setBackgroundColor(id);
    }

    public void setTitleTxt(CharSequence text) {
        lumpTitleTxt.setText(text);
    }

    public void setNodataTxt(CharSequence txt) {
        lumpNodata.setText(txt);
    }

    public void setNodataVISIBLE() {
        lumpNodata.setVisibility(View.VISIBLE);
    }

    public void setNodataGONE() {
        lumpNodata.setVisibility(View.GONE);
    }

    public void setListViewVISIBLE() {
        lumpListView.setVisibility(View.VISIBLE);
    }

    public void setListViewGONE() {
        lumpListView.setVisibility(View.GONE);
    }

    public void setOnTitleLayoutClickListener(OnTitleLayoutClickListener onTitleLayoutClickListener) {
        this.onTitleLayoutClickListener = onTitleLayoutClickListener;
    }


    public ListView getLumpListView() {
        return lumpListView;
    }

    /**
     * Replacing the field does not change which list is in the layout. The list visibility setters
     * then act on the new view.
     */
    public void setLumpListView(ListView lumpListView) {
        this.lumpListView = lumpListView;
    }

    public interface OnTitleLayoutClickListener {
        void onClick();
    }
}
