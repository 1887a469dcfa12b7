/*
 * A fixed view for one RangeWeekClass. It inflates rangeclassview, shows the week date in dateTxt,
 * and fills a divider-less list through a HomeTeacherDRPKAdapter built from the same
 * RangeWeekClass. The list view and adapter are exposed through getters.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.HomeTeacherDRPKAdapter;
import com.jalrolix.timeep.bean.RangeWeekClass;

public class HomeTeacherRangeClass extends RelativeLayout {

    private ListView rangeclassList;
    private TextView dateTxt;
    private RangeWeekClass rwc;
    private HomeTeacherDRPKAdapter adapter;
    public HomeTeacherRangeClass(Context context, RangeWeekClass rwc) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rangeclassview, this);

        rangeclassList = (ListView)findViewById(R.id.rangeclassList);
        dateTxt = (TextView)findViewById(R.id.dateTxt);
        rangeclassList.setDivider(null);
        this.rwc = rwc;
        dateTxt.setText(this.rwc.getWeekDate());
        // The adapter reads the same rwc that supplies the date, so the header and the rows
        // describe one week.
        adapter = new HomeTeacherDRPKAdapter(context, this.rwc);
        rangeclassList.setAdapter(adapter);
    }

    public ListView getRangeClassListView() {
        return rangeclassList;
    }

    public HomeTeacherDRPKAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only the field changes here; the ListView keeps the adapter that was set in the constructor.
     */
    public void setAdapter(HomeTeacherDRPKAdapter adapter) {
        this.adapter = adapter;
    }
}
