/*
 * Shows one row per student, with the name and an editable score, and writes each edit straight
 * back into that student's StudentScoreInfo in the list. Row views are recycled through a
 * ViewHolder that also remembers which item the row is bound to. The text watcher is attached once
 * per row view and reads that reference, while the focus listener is replaced on each bind.
 * Callers read the edited scores from the list they passed in.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StudentScoreInfo;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.List;

public class FixXscjAdapter extends BaseAdapter{
    
    public Context context;
    public List<StudentScoreInfo> list;
    private LayoutInflater mInflater;
    public FixXscjAdapter(Context context, List<StudentScoreInfo> list)
    {
        this.context = context;
        this.list = list;
        //得到一个LayoutInflater实例
        mInflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount()
    {
        return list.size();
    }
 
    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
 
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {   
        ViewHolder holder=null;
        if(convertView==null&&holder==null) {
            /*得到各个控件的对象*/          
            convertView = mInflater.inflate(R.layout.addxscj_item, parent, false);
            holder = new ViewHolder();
            
            holder.name = (TextView)convertView.findViewById(R.id.student_name);
            holder.cj = (EditText)convertView.findViewById(R.id.cj);
            holder.cj.requestFocus();
            // The watcher outlives this bind, so it goes through the holder rather than a captured
            // item. After the row is reused, it writes into whatever item the row shows now.
            final ViewHolder rowHolder = holder;
            holder.cj.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (rowHolder.scoreInfo != null) {
                        rowHolder.scoreInfo.setStudentScore(s.toString());
                    }
                }
            });
            
            convertView.setTag(holder);
            
        }else {
            holder = (ViewHolder) convertView.getTag();
        }   
        final StudentScoreInfo scoreInfo = list.get(position);
        String nameStr = scoreInfo.getStudentName().trim();
        String cjStr = StringUtil.removeNull(scoreInfo.getStudentScore());
        holder.name.setText(nameStr);
        // This is cleared before setText because setText fires afterTextChanged. If the old item
        // were still set, a recycled row would write the new student's score into the previous
        // student. Setting it again afterwards lets later user edits land in the right item.
        holder.scoreInfo = null;
        holder.cj.setText(cjStr);
        holder.scoreInfo = scoreInfo;
        // The listener is replaced on every bind, so a reused row writes into the item it
        // currently shows. The score is saved from the EditText's text on every edit and on every
        // focus change, both gaining and losing focus.
        holder.cj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                scoreInfo.setStudentScore(((TextView)v).getText().toString());
            }
        });
        return convertView;
    }
     class ViewHolder{    
            TextView name;
            EditText cj;
            /**
             * The item this row currently shows; it is null only while getView swaps the row's
             * text.
             */
            StudentScoreInfo scoreInfo;
            
     }
    
}
