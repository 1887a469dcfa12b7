/*
 * Lists the steps of a package, each showing its name, content and creation time, with a button
 * that opens WlbkInfoContentActivity for that step. getView reuses rows through a ViewHolder in
 * the view tag. The button's extras carry the step's fields plus the publisher name passed to the
 * constructor.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.WlbkInfoContentActivity;
import com.jalrolix.timeep.bean.PrePackageStep;

import java.util.List;

public class WlbkInfoAdapter extends BaseAdapter {
    Context context;
    public List<PrePackageStep> list; // 信息集合
    private LayoutInflater mInflater; // 视图容器
    Context contextP;
    /**
     * Publisher name shared by every step and sent as the fbr extra.
     */
    private String tureName;

    // 初始化
    public WlbkInfoAdapter(Context context, List<PrePackageStep> list,Context contextP,String tureName) {
        this.context = context;
        this.list = list;
        this.contextP=contextP;
        this.tureName=tureName;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        ViewHolder holder;
        if (convertView != null) {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        } else {
            v = mInflater.inflate(R.layout.wlbkinfoitem, parent, false);
            holder = new ViewHolder();
            holder.title=(TextView) v.findViewById(R.id.title);
            holder.scxx=(TextView) v.findViewById(R.id.scxx);

            holder.sj=(TextView) v.findViewById(R.id.sj);
            holder.xz=(Button) v.findViewById(R.id.xz);
            v.setTag(holder);
        }
        // Values are copied into final locals so that each click listener carries its own row's
        // data.
        PrePackageStep prepackagestep=list.get(position);
        final String btValue=prepackagestep.getStepName().trim();
        final String scxxValue=prepackagestep.getStepContent().trim();
        final String sjValue=prepackagestep.getCreateTime();
        final int stepId=prepackagestep.getPackageStepId();
        holder.title.setText(btValue);
        holder.scxx.setText(scxxValue);
        holder.sj.setText(sjValue);

        // A new listener is set on every bind, so the button of a recycled row opens the step it
        // now shows, not an earlier one.
        holder.xz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Extras: title and nr hold the step name and content, fbr the publisher, sj the
                // untrimmed time and stepId the step ID.
                Intent intent=new Intent(context,WlbkInfoContentActivity.class);
                intent.putExtra("title",btValue);
                intent.putExtra("nr",scxxValue);
                intent.putExtra("fbr",tureName);
                intent.putExtra("sj",sjValue);
                intent.putExtra("stepId", stepId);
                // Starts the activity with the adapter's context, not contextP.
                context.startActivity(intent);
            }
        });
        return v;
    }

    class ViewHolder {
        TextView title;
        TextView scxx;
        TextView sj;
        Button xz;
    }
}
