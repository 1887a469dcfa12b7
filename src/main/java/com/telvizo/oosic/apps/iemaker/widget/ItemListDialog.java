/*
 * Shows a list of strings in a themed dialog and reports which row was tapped. The strings come
 * from a string-array resource, from an array of string resource ids, or from an array the caller
 * passes in, and all of them end up in mStrings before the dialog is created. onCreate builds the
 * list with an inner adapter that reads mStrings, optionally sets the list width, and passes taps
 * to the registered ItemClickListener, whose return value decides whether the dialog closes.
 */
package com.telvizo.oosic.apps.iemaker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;

public class ItemListDialog extends Dialog {
    Context mContext = null;
    String[] mStrings = null;
    ListView mListView = null;
    int mWidth = 0;
    
    public ItemListDialog(Context context, int res_id, int width) {
        super(context, R.style.Theme_PageDialog);
        
        mContext = context;
        mStrings = context.getResources().getStringArray(res_id);
        mWidth = width;
    }
    
    public ItemListDialog(Context context, int[] item_str_ids, int width) {
        super(context, R.style.Theme_PageDialog);

        mContext = context;
        
        mStrings = new String[item_str_ids.length];
        // Each id is resolved here, in the constructor, so an unknown id throws before the dialog
        // is ever shown.
        for (int i = 0; i < item_str_ids.length; i ++) {
            mStrings[i] = context.getString(item_str_ids[i]);
        }
        
        mWidth = width;
    }
    
    public ItemListDialog(Context context, String[] item_str, int width) {
        super(context, R.style.Theme_PageDialog);
        mContext = context;
        // The array is kept by reference, so changing its elements later changes what rows show
        // when they are next drawn.
        mStrings = item_str;
        mWidth = width;
    }
    
    public interface ItemClickListener {
        /**
         * Returning true closes the dialog; returning false leaves it open for another choice.
         */
        boolean onItemClick(Dialog dialog, int position);
    }
    
    ItemClickListener mItemClickListener = null;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telvizo_list_dialog);
        
        mListView = (ListView) findViewById(R.id.dialog_list);
        MyAdapter adapter = new MyAdapter();
        mListView.setAdapter(adapter);
        // A width of 0 or less keeps the layout's own width; otherwise the list's existing params
        // object is changed in place.
        if (mWidth > 0) {
            ViewGroup.LayoutParams lp = mListView.getLayoutParams();
            lp.width = mWidth;
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // dismiss the dialog when the listener reports the click as handled
                if (mItemClickListener != null) {
                    boolean rtn = mItemClickListener.onItemClick(ItemListDialog.this, position);
                    if (rtn) {
                        dismiss();
                    }
                }
            }
        });
    }
    
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows the array length, so an empty array gives an empty list.
            return mStrings.length;
        }

        @Override
        public Object getItem(int position) {
            return mStrings[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already has the white, size-16, centered style, so only new views get
            // styled, while every row gets its text set.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(mContext);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(16);
                tv.setPadding(10, 10, 10, 10);
                tv.setGravity(Gravity.CENTER);
            }
            
            tv.setText(mStrings[position]);
            
            return tv;
        }
    }
}
