/*
 * Shows a list of knowledge-point entries inside HomeWorkFilterActivity and turns taps on them
 * into calls on that activity. The host passes data in through setListData. A tap on a non-leaf
 * entry sends its ids up and asks the activity to reload a list. A tap on a leaf highlights that
 * row and records its leaf id.
 */
package com.jalrolix.timeep.custom.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.homework.HomeWorkFilterActivity;
import com.jalrolix.timeep.adapter.ZsdAdapter;
import com.jalrolix.timeep.bean.KnowledgePointInfo;
import com.jalrolix.timeep.utils.ViewHelper;

import java.util.List;

public class WorkJcQueryFragment extends BaseFragment {

    private ListView listView;
    private ZsdAdapter adapter;
    private HomeWorkFilterActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (HomeWorkFilterActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // baseView is the inherited field that onViewCreated reads when it looks up the list.
        baseView = inflater.inflate(R.layout.micro_jcquery_fragment, container, false);
        return baseView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) ViewHelper.getView(baseView, R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every visible row is reset to the plain background first, so after a leaf tap
                // only the tapped visible row shows as selected.
                initItemBackground(parent);
                KnowledgePointInfo k = (KnowledgePointInfo) adapter.getItem(position);
                // isLeaf 0 marks an entry with children. workType 1 reloads through getJctxList,
                // and any other value reloads through getZsdList, both with false.
                if (k.getIsLeaf() == 0) {
                    activity.setEduAndAttributeId(k.getEduCode(), k.getAttributeId());
                    if (activity.workType == 1) {
                    activity.getJctxList(false);
                }else {
                    activity.getZsdList(false);
                }
                } else {
                    view.findViewById(R.id.rl_zsd).setBackgroundResource(R.drawable.zsd_item_selected);
                    activity.setLeafId(k.getLeafId()+"");
                }
            }
        });
    }

    /**
     * Must run after onViewCreated, because listView is null until then; each call replaces the
     * adapter with a new one.
     */
    public void setListData(List<KnowledgePointInfo> list) {
        adapter = new ZsdAdapter(activity, list);
        listView.setAdapter(adapter);
    }

    private void initItemBackground(AdapterView<?> adapterView){
        // getChildCount counts only the rows currently laid out, not every item in the adapter.
        for (int i = 0; i < adapterView.getChildCount(); i++){
            adapterView.getChildAt(i).findViewById(R.id.rl_zsd).setBackgroundResource(R.drawable.zsd_item_background);
        }
    }
}
