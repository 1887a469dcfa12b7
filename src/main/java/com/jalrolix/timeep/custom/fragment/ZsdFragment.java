/*
 * Drives a three-step drill-down of OnlineQueryActivity: a section spinner, then a subject
 * spinner, then a knowledge-point list. Each selection stores ids on the activity and asks it for
 * the next level's data. The activity fills the views back through setXdData, setXkData and
 * setListData, which each build a new adapter from the given list. Tapping a list entry either
 * loads that entry's children or asks the activity for a result.
 */
package com.jalrolix.timeep.custom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.OnlineQueryActivity;
import com.jalrolix.timeep.adapter.XdSpinnerAdapter;
import com.jalrolix.timeep.adapter.XkSpinnerAdapter;
import com.jalrolix.timeep.adapter.ZsdAdapter;
import com.jalrolix.timeep.bean.KnowledgePointInfo;
import com.jalrolix.timeep.bean.SectionInfo;
import com.jalrolix.timeep.bean.SubjectInfo;

import java.util.List;

public class ZsdFragment extends BaseFragment{
    ListView zsdListView;
    Spinner xdSpinner;
    Spinner xkSpinner;
    XdSpinnerAdapter xdAdapter;
    XkSpinnerAdapter xkAdapter;
    ZsdAdapter zsdAdapter;
    List<KnowledgePointInfo> _list;
    int level = 0;
    OnlineQueryActivity context;

    public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.zsdfragment, container, false);
        // The host must be an OnlineQueryActivity or this cast throws. The activity is fetched
        // here rather than in onAttach, so context is only set once the view is created.
        context = (OnlineQueryActivity) getActivity();
        zsdListView = (ListView) baseView.findViewById(R.id.zsdListView);
        xdSpinner = (Spinner) baseView.findViewById(R.id.xd);
        xkSpinner = (Spinner) baseView.findViewById(R.id.xk);
        // A Spinner reports its first selection after its adapter is set and laid out, so filling
        // the section spinner also triggers a subject load without a user tap.
        xdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The section name and id come from the same item at position i, so they always
                // describe one section.
                context.setSectionName(((SectionInfo) xdAdapter.getItem(i)).getSectionName());
                context.setSectionId(String.valueOf(((SectionInfo) xdAdapter.getItem(i)).getSectionId()));
                context.getXkData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        xkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                context.setSubjectId(String.valueOf(((SubjectInfo) xkAdapter.getItem(i)).getSubjectId()));
                // The subject id is stored before getParentZsdList is called, so that call can
                // read it from the activity.
                context.getParentZsdList();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        zsdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KnowledgePointInfo k =(KnowledgePointInfo)zsdAdapter.getItem(position);
                // The tapped entry is stored on the activity in both branches, before the activity
                // is asked for children or a result.
                context.setTempK(k);
                // isLeaf 0 means the entry has children. Its edu code and attribute id are set
                // first, and then getChildZsdList loads the next level into this same list.
                if (k.getIsLeaf()==0){
                    context.setEduCode(k.getEduCode());
                    context.setAttributeId(k.getAttributeId());
                    context.getChildZsdList();
                }else{
                    context.getResult(k);
                }
            }
        });


        // Starts the chain by requesting section data. This runs last, after every listener is in
        // place, so that no selection event is lost.
        context.getXdData();
        return baseView;
    }

    /**
     * Replacing the adapter resets the spinner's selection, which leads to a fresh subject
     * request.
     */
    public void setXdData(List<SectionInfo> l){
        xdAdapter = new XdSpinnerAdapter(context,l);
        xdSpinner.setAdapter(xdAdapter);
    }

    public void setXkData(List<SubjectInfo> l){
        xkAdapter = new XkSpinnerAdapter(context,l);
        xkSpinner.setAdapter(xkAdapter);
    }

    public void setListData(List<KnowledgePointInfo> l){
        zsdAdapter = new  ZsdAdapter(context,l);
        zsdListView.setAdapter(zsdAdapter);
    }
}
