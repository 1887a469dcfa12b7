/*
 * Lists student score rows, each showing a name, a score and the same class average. The average
 * is read from the first item at construction and reformatted on every bind by getClassAverage,
 * while getView reuses rows through a ViewHolder kept in the view tag.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StudentScoreInfo;

import java.util.List;

public class StuAchievementDetailsAdapter extends BaseAdapter {
    public Context context; // 运行上下文
    public List<StudentScoreInfo> list; // 信息集合
    private LayoutInflater mInflater; // 视图容器
    /**
     * Raw class average text, taken from the first list item.
     */
    private String classAverage = "";

    // 初始化
    public StuAchievementDetailsAdapter(Context context,
                                        List<StudentScoreInfo> list) {
        this.context = context;
        this.list = list;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reads the first item, so the list must hold at least one entry.
        classAverage = list.get(0).getClassAverage();
    }

    // 获取平均分，固定到小数点后两位
    public String getClassAverage() {
        // Parsing and formatting use the default locale; for example, "85.5" becomes "85.50 " with
        // a trailing space, and text that does not parse is returned unchanged.
        String average = "";
        try {
            Float value = Float.parseFloat(classAverage);
            average = String.format("%.2f ", value);
        } catch (Exception e) {
            e.printStackTrace();
            average = classAverage;
        }
        return average;
    }

    // 返回集合长度
    public int getCount() {
        return list.size();
    }

    // 返回特定项目
    public Object getItem(int position) {
        return list.get(position);
    }

    // 获取项目ID号
    public long getItemId(int position) {
        return position;
    }

    // 初始化项目显示信息,提升性能
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (convertView != null) {
            v = convertView;
        } else {
            v = mInflater.inflate(R.layout.jwzx_stuachievementdetails_item,
                    parent, false);
            // The holder is created only for a newly inflated view; recycled views bring theirs in
            // the tag that is read below.
            ViewHolder holder = new ViewHolder();
            holder.name = (TextView) v.findViewById(R.id.name);
            holder.cj = (TextView) v.findViewById(R.id.result);
            holder.pj = (TextView) v.findViewById(R.id.rank);
            v.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) v.getTag();
        StudentScoreInfo infoStudent = list.get(position);
        String nameStr = infoStudent.getStudentName().trim();
        String cjStr = infoStudent.getStudentScore().trim();
        infoStudent.getClassAverage().trim();
        holder.name.setText(nameStr);
        holder.cj.setText(cjStr);
        // Every row shows the class-wide average, not a value per student.
        holder.pj.setText(getClassAverage());
        return v;
    }

    class ViewHolder {
        TextView name;
        TextView cj;
        TextView pj;
    }

}
