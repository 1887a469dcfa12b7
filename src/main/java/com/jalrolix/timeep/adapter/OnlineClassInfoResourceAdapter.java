/*
 * Binds one row per ClassroomInfoResource, showing its trimmed name, type name, size and flag
 * name. A play button hands the row's position and trimmed resource URL to a caller-supplied
 * OnPlayClickerListener. Every getView inflates a fresh row, ignoring convertView, and keeps the
 * child views in instance fields that the next call overwrites. The listener must be registered
 * through setOnPlayClickerListener before any play button is pressed.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.ClassroomInfoResource;

import java.util.List;

public class OnlineClassInfoResourceAdapter extends BaseAdapter {
    private TextView title, type, size, source;
    private Button btnPlay;
    private LayoutInflater mInflater;
    private OnPlayClickerListener onPlayClickerListener;
    Context context;
    List<ClassroomInfoResource> list;

    public OnlineClassInfoResourceAdapter(Context context, List<ClassroomInfoResource> list) {
        this.context = context;
        this.list = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_onlineclassinfo_resource, parent, false);
        title = (TextView) view.findViewById(R.id.item_resources_title);
        type = (TextView) view.findViewById(R.id.item_resources_type);
        size = (TextView) view.findViewById(R.id.item_resources_size);
        source = (TextView) view.findViewById(R.id.item_resources_source);
        btnPlay = (Button) view.findViewById(R.id.item_resources_play);

        // Declared final so the click listener can capture it; all four getters read below must
        // return non-null strings, because each result is trimmed.
        final ClassroomInfoResource classroomInfoResource = list.get(position);
        String titles = classroomInfoResource.getResourceName().trim();
        String types = classroomInfoResource.getResourceTypeName().trim();
        String sizes = classroomInfoResource.getResourceSize().trim();
        String sources = classroomInfoResource.getResourceFlagName().trim();
        title.setText(titles);
        type.setText(types);
        size.setText(sizes);
        source.setText(sources);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The URL is read and trimmed at click time from the captured item, not looked up
              // again by position.
              String url =classroomInfoResource.getResourceURL().trim();
                onPlayClickerListener.onDelClicker(position, url);
            }
        });
        return view;
    }

    public OnPlayClickerListener getOnPlayClickerListener() {
        return onPlayClickerListener;
    }

    public void setOnPlayClickerListener(OnPlayClickerListener onPlayClickerListener) {
        this.onPlayClickerListener = onPlayClickerListener;
    }

    /**
     * Receives the clicked row's position and its trimmed resource URL when that row's play button
     * is pressed.
     */
    public interface OnPlayClickerListener {
        void onDelClicker(int pos, String url);
    }

}
