/*
 * Edits one teaching-plan step: its name, its description and a list of resources, all held in a
 * single ProcessInfo. The view expects to sit inside a LinearLayout with sibling ProcessViews.
 * Deleting a step removes this view and renumbers the siblings still there. Adding a resource is
 * handed to ProcessListener, and the caller then passes the chosen resource back through
 * addResource. getProcessInfo checks the two text fields and returns the shared ProcessInfo, or
 * null when a field is empty.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.ProcessInfo;
import com.jalrolix.timeep.bean.ProcessRes;
import com.jalrolix.timeep.utils.Utility;

/**
 * 教案步骤的编辑视图
 */
public class ProcessView extends FrameLayout {

    private Context mContext;
    private ProcessListener mListener;

    private TextView tvIndex;
    private EditText etName,etDesc;
    private ImageButton ivDelete;
    private ListView resListView;
    private Button butAddRes;

    private BaseAdapter adapter;

    private ProcessInfo processInfo;

    public interface ProcessListener{
        void onAddResource(ProcessView view);
    }

    /**
     * processInfo has to exist before initAdapter runs, because the adapter is built over
     * processInfo.resList.
     */
    public ProcessView(Context context, ProcessListener listener) {
        super(context);
        mListener = listener;
        mContext = context;
        processInfo = new ProcessInfo();
        initView();
        initAdapter();
    }

    private void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.my_bkb_process_item_edit,this,true);

        tvIndex = (TextView) findViewById(R.id.process_index);
        etName = (EditText) findViewById(R.id.process_name);
        etDesc = (EditText) findViewById(R.id.process_desc);
        resListView = (ListView) findViewById(R.id.process_res_list);
        butAddRes = (Button) findViewById(R.id.process_add_res);
        ivDelete = (ImageButton) findViewById(R.id.process_delete);

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent is cast to LinearLayout. A child count of 1 means this is the last
                // step, and the last step is never removed.
                LinearLayout parent = (LinearLayout) getParent();
                if(parent.getChildCount() == 1)
                    Toast.makeText(mContext, "至少添加一个步骤", Toast.LENGTH_SHORT).show();
                else{
                    parent.removeView(ProcessView.this);
                    // After the removal, the remaining steps are renumbered from 1 in child order,
                    // so the numbers stay consecutive.
                    sortViewIndex(parent);//排序
                    parent.invalidate();
                }

            }
        });

        butAddRes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the button does nothing.
                if(mListener != null)
                    mListener.onAddResource(ProcessView.this);
            }
        });


    }

    private void initAdapter(){
        // The adapter wraps the resList of whichever ProcessInfo is current, which is why
        // setProcessInfo rebuilds it after swapping the object.
        adapter = new CommonAdapter<ProcessRes>(mContext,processInfo.resList,R.layout.my_bkb_res_item) {
            @Override
            public void convert(ViewHolder viewHolder, ProcessRes item) {
                // The position is captured when the row is bound, and the delete handler removes
                // that index. For example, the first row shows 资源1 and deletes index 0.
                final int position = viewHolder.getPosition();
                viewHolder.setText(R.id.res_index, "资源"+(position + 1));
                viewHolder.setText(R.id.res_name, item.name);
                if(item.desc != null)
                    viewHolder.setText(R.id.res_desc, Html.fromHtml("<u>"+item.desc+"</u>"));
                else
                    viewHolder.setText(R.id.res_desc, "");
                viewHolder.setVisibility(R.id.process_res_delete,View.VISIBLE);
                viewHolder.setOnClickListener(R.id.process_res_delete, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        processInfo.resList.remove(position);
                        // After the row count changes, the list height is recomputed through
                        // Utility, just as on first binding and in addResource.
                        adapter.notifyDataSetInvalidated();
                        Utility.setListViewHeightWithChildren(resListView);
                    }
                });
            }
        };
        resListView.setAdapter(adapter);
        Utility.setListViewHeightWithChildren(resListView);

        // The saved description is read back as plain text. getProcessInfo, likewise,
        // stores the field's plain trimmed text.
        etName.setText(processInfo.name == null ? "" : processInfo.name);
		etDesc.setText(processInfo.desc == null ? "" : processInfo.desc);
    }

    public void setProcessIndex(String index){
        tvIndex.setText(index);
        // parseInt throws for text that is not an integer; sortViewIndex always passes the digits
        // of i + 1.
        processInfo.stepOrder = Integer.parseInt(index);//暂时保存index，删除步骤后按位置重新设置
    }

    /**
     * 设置步骤类型
     * @param stepType 步骤类型
     */
    public void setStepType(int stepType){
        processInfo.stepType = stepType;
    }

    /**
     * 将已经填写的数据填充到view中
     * @param info 步骤数据
     */
    public void setProcessInfo(ProcessInfo info){
        // The whole object is replaced and the adapter is rebuilt, which also fills the name and
        // description fields from info. The step index label is left unchanged.
        this.processInfo = info;
        initAdapter();
    }

    /**
     * 添加资源
     * @param res 资源
     */
    public void addResource(ProcessRes res){
        // The resource goes into the same list the adapter shows, so a refresh and a height update
        // are enough to show it.
        processInfo.resList.add(res);
        adapter.notifyDataSetInvalidated();
        Utility.setListViewHeightWithChildren(resListView);
    }

    /**
     * Both fields are trimmed first, so "  Intro " is stored as "Intro". The name is written into
     * processInfo even when the description then turns out to be empty, and in that case null is
     * still returned.
     */
    public ProcessInfo getProcessInfo(){
        ProcessInfo info = null;

        String name = etName.getText().toString().trim();
        String desc = etDesc.getText().toString().trim();
        if(TextUtils.isEmpty(name))
            Toast.makeText(mContext,"请输入步骤名称",Toast.LENGTH_SHORT).show();
        else{
            processInfo.name = name;

            if(TextUtils.isEmpty(desc))
                Toast.makeText(mContext,"请输入步骤描述",Toast.LENGTH_SHORT).show();
            else{
                processInfo.desc = desc;
                info = processInfo;
            }
        }
        return info;
    }

    /**
     * 删除布局后重新进行位置调整
     * @param content 步骤所在的父布局
     */
    private void sortViewIndex(LinearLayout content) {
        // Each child is cast to ProcessView, so the parent has to contain only steps. For example,
        // after the middle one of three is removed, the two left become "1" and "2".
        for (int i = 0; i < content.getChildCount(); i++) {
            ProcessView view = (ProcessView) content.getChildAt(i);
            view.setProcessIndex(""+(i + 1));
        }
    }
	
}
