/*
 * Shows a list of step resources under an add button, for editing resources inside a package. The
 * add button starts StepResourceActivity for a result, using the current Flag as the request code.
 * Each setmStepResource call appends one resource to mStepResourceList and rebuilds the adapter
 * over that list. A row's delete control asks for confirmation and then removes that row by
 * position. removePosition carries the chosen row from the adapter callback to the dialog's
 * confirm handler.
 */
package com.jalrolix.timeep.custom.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.StepResourceActivity;
import com.jalrolix.timeep.adapter.StepResourceAdapter;
import com.jalrolix.timeep.bean.StepResource;

import java.util.ArrayList;
import java.util.List;

//包内编辑步骤资源布局
public class PackageStepResourceView extends RelativeLayout {

    private int removePosition;
    private int Flag = 0;
    private ListView stepListView;
    private Button btnAdd;
    private Context mContext;
    private StepResourceAdapter adapter;
    private StepResource mStepResource;
    private List<StepResource> mStepResourceList = new ArrayList<StepResource>();

    public PackageStepResourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // In a layout editor preview nothing is inflated, so stepListView and btnAdd remain null
        // there.
        if (!isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.package_step_resource, this, true);
            btnAdd = (Button) findViewById(R.id.step_resource_add);
            stepListView = (ListView) findViewById(R.id.step_resource_list);
            setLumpListView((ListView) findViewById(R.id.step_resource_list));
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result can only be requested from an Activity, so with any other context
                    // the click does nothing. The request code is read at click time, so with the
                    // default of 0, setFlag has to run before the click for the host to tell
                    // several of these views apart.
                    if (mContext instanceof Activity) {
                        Intent intent = new Intent(mContext, StepResourceActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, Flag);
                    }
                }
            });
        }
    }

    public PackageStepResourceView(Context context) {
        this(context, null);
    }

    public void setListViewVISIBLE() {
        this.stepListView.setVisibility(VISIBLE);
    }

    public void setListViewGONE() {
        this.stepListView.setVisibility(GONE);
    }

    public ListView getLumpListView() {
        return stepListView;
    }

    public void setLumpListView(ListView listLump) {
        this.stepListView = listLump;
    }

    public StepResource getmStepResource() {
        return mStepResource;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    /**
     * Every call appends to the list, even a duplicate resource, and replaces the adapter on
     * stepListView with a new one over the whole list. For example, a third call leaves three rows
     * on screen.
     */
    public void setmStepResource(StepResource mStepResource) {
        this.mStepResource = mStepResource;
        mStepResourceList.add(mStepResource);
        adapter = new StepResourceAdapter(mContext, mStepResourceList);
        adapter.setOnDelClickerListener(new StepResourceAdapter.OnDelClickerListener() {
            @Override
            public void onDelClicker(int position, String resourceId) {
                // The position is kept in a field because the dialog's button handler runs later
                // and reads it from there.
                removePosition = position;
                new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定删除该资源?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The removal is by index from the list the adapter shows, and
                                // notifyDataSetChanged then redraws the rows without the deleted
                                // one.
                                mStepResourceList.remove(removePosition);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        });
        stepListView.setAdapter(adapter);
    }

    public List<StepResource> getmStepResourceList() {
        return mStepResourceList;
    }

    /**
     * Only the field is replaced; the adapter already set keeps showing the old list until the
     * next setmStepResource call, which adds to the new list and rebinds.
     */
    public void setmStepResourceList(List<StepResource> mStepResourceList) {
        this.mStepResourceList = mStepResourceList;
    }
}
