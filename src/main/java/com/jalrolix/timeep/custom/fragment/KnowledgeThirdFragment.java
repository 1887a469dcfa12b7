/*
 * Lists two fixed names through KnowledgeEndAdapter instead of the adapter the earlier levels use.
 * When the host is OnlineWorkFragmentrActivity, a tap reports the tapped name to it with level 3
 * through onFragmentItemClick; under any other host, taps do nothing.
 */
package com.jalrolix.timeep.custom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.OnlineWorkFragmentrActivity;
import com.jalrolix.timeep.adapter.KnowledgeEndAdapter;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeThirdFragment extends Fragment {
    private ListView knowledgeThirdList;
    /**
     * Kept as a field, so it outlives the view and is refilled from adapterData each time
     * onCreateView runs.
     */
    private List<String> list = new ArrayList<String>();
    private KnowledgeEndAdapter knowledgeThirdAdapter;
    private String[] adapterData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.knowledgethirdfragment, container, false);

        knowledgeThirdList = (ListView)view.findViewById(R.id.knowledgeThirdList);

        adapterData = new String[]{"藻类、苔藓和蕨类","种子植物"};
        // Clearing first keeps a recreated view, such as one restored from the back stack, from
        // showing both names twice.
        list.clear();
        for(int i=0;i<adapterData.length;i++){
            list.add(adapterData[i]);
        }
        knowledgeThirdAdapter = new KnowledgeEndAdapter(getActivity(), list);
        knowledgeThirdList.setAdapter(knowledgeThirdAdapter);

        knowledgeThirdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes adapterData directly because the list copies it in order:
                // tapping row 1 sends the second name with 3.
                if(getActivity() instanceof OnlineWorkFragmentrActivity){
                    ((OnlineWorkFragmentrActivity)getActivity()).onFragmentItemClick(adapterData[position], 3);
                }
            }
        });

        return view;
    }
}
