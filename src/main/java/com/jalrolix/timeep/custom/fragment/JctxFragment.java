/*
 * Drives a five-level cascade of spinners (xd, xk, class, version, jc) and a knowledge-point list,
 * using the host OnlineQueryActivity as the shared store of the current selection. Each spinner
 * selection writes the chosen id, and on some levels a name, onto the host. It then asks the host
 * for the next level's data, ending with getParentJctxList after the jc spinner. The set*Data
 * methods install a new adapter on the matching view. A spinner whose adapter has items selects
 * its first entry, so loading one level moves the chain on to the next. List taps either fetch
 * child points or request a result.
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
import com.jalrolix.timeep.adapter.ClassSpinnerAdapter;
import com.jalrolix.timeep.adapter.JcSpinnerAdapter;
import com.jalrolix.timeep.adapter.VersionSpinnerAdapter;
import com.jalrolix.timeep.adapter.XdSpinnerAdapter;
import com.jalrolix.timeep.adapter.XkSpinnerAdapter;
import com.jalrolix.timeep.adapter.ZsdAdapter;
import com.jalrolix.timeep.bean.GradeInfo;
import com.jalrolix.timeep.bean.KnowledgePointInfo;
import com.jalrolix.timeep.bean.SectionInfo;
import com.jalrolix.timeep.bean.SubjectInfo;
import com.jalrolix.timeep.bean.TextbookAttributeInfo;
import com.jalrolix.timeep.bean.VersionInfo;

import java.util.List;

/**
 *
 * 教材与知识点查询fragment
 *
 */
public class JctxFragment extends BaseFragment {
    List<KnowledgePointInfo> _list;
    Spinner xdSpinner;
    Spinner xkSpinner;
    Spinner classSpinner;
    Spinner versionSpinner;
    Spinner jcSpinner;
    ListView zsdListView;

    OnlineQueryActivity context;
    XdSpinnerAdapter xdAdapter;
    XkSpinnerAdapter xkAdapter;
    ClassSpinnerAdapter classSpinnerAdapter;
    VersionSpinnerAdapter versionSpinnerAdapter;
    JcSpinnerAdapter jcSpinnerAdapter;
    ZsdAdapter zsdAdapter;
    int level=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.jctxfragment, container, false);

        // The cast makes any host other than OnlineQueryActivity fail with ClassCastException;
        // every listener below reads and writes selection state through this reference.
        context = (OnlineQueryActivity)getActivity();
        zsdListView = (ListView)baseView.findViewById(R.id.zsdListView);
        xdSpinner = (Spinner)baseView.findViewById(R.id.xd);
        xkSpinner = (Spinner)baseView.findViewById(R.id.xk);
        classSpinner = (Spinner)baseView.findViewById(R.id.rl_class);
        versionSpinner = (Spinner)baseView.findViewById(R.id.version);
        jcSpinner = (Spinner)baseView.findViewById(R.id.rl_jc);

        xdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Listeners look the item up in the current adapter field, so a spinner's adapter
                // must be set before the spinner can fire; the numeric id is stored on the host as
                // text by appending "".
                context.setSectionName(((SectionInfo)xdAdapter.getItem(position)).getSectionName());
                context.setSectionId(((SectionInfo)xdAdapter.getItem(position)).getSectionId()+"");
                // Requests subjects for the chosen section; each later level follows the same
                // store-then-fetch pattern.
                context.getXkData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        xkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                context.setSubjectId(((SubjectInfo)xkAdapter.getItem(position)).getSubjectId()+"");
                context.getClassData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                context.setGradeId(((GradeInfo)classSpinnerAdapter.getItem(position)).getGradeId()+"");
                context.getVersionData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        versionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                context.setVersionId(((VersionInfo)versionSpinnerAdapter.getItem(position)).getVersionId()+"");
                context.getJcData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        jcSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The textbook level stores both the attribute id and its name as the material,
                // then asks for top-level knowledge points instead of more spinner data.
                context.setMaterialId(((TextbookAttributeInfo)jcSpinnerAdapter.getItem(position)).getAttributeId()+"");
                context.setMaterialName(((TextbookAttributeInfo)jcSpinnerAdapter.getItem(position)).getAttributeName());
                context.getParentJctxList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        zsdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped point is stored on the host before branching, whether or not it is a
                // leaf.
                KnowledgePointInfo k = (KnowledgePointInfo)zsdAdapter.getItem(position);
                context.setTempK(k);
                // isLeaf 0 stores the point's eduCode and attributeId as the host's query keys and
                // fetches its children; any other value, such as 1, passes the point to getResult
                // instead.
                if(k.getIsLeaf()==0){
                    context.setEduCode(k.getEduCode());
                    context.setAttributeId(k.getAttributeId());
                    context.getChildJctxList();
                }else {
                    context.getResult(k);
                }

            }
        });

        ((OnlineQueryActivity)getActivity()).getXdData();
        return baseView;
    }

    /**
     * Each setter builds a new adapter from the given list and replaces the old one; with an empty
     * list no entry can be selected, so the next level is not requested from here.
     */
    public void setXdData(List<SectionInfo> list){
        xdAdapter = new XdSpinnerAdapter(context, list);
        xdSpinner.setAdapter(xdAdapter);
    }
    public void setXkData(List<SubjectInfo> list){
        xkAdapter = new XkSpinnerAdapter(context, list);
        xkSpinner.setAdapter(xkAdapter);
    }
    public void setClassData(List<GradeInfo> list){
        classSpinnerAdapter=new ClassSpinnerAdapter(context, list);
        classSpinner.setAdapter(classSpinnerAdapter);
    }
    public void setVersionData(List<VersionInfo> list){
        versionSpinnerAdapter = new VersionSpinnerAdapter(context, list);
        versionSpinner.setAdapter(versionSpinnerAdapter);
    }
    public void setJcData(List<TextbookAttributeInfo> list){
        jcSpinnerAdapter = new JcSpinnerAdapter(context, list);
        jcSpinner.setAdapter(jcSpinnerAdapter);
    }
    /**
     * The click handler reads points from this adapter, so each load of parents or children simply
     * swaps what the list shows.
     */
    public void setListData(List<KnowledgePointInfo> list){
        zsdAdapter = new ZsdAdapter(context, list);
        zsdListView.setAdapter(zsdAdapter);
    }

}
