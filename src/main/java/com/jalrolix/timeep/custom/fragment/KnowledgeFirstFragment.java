/*
 * Lists four fixed subject names. When the host is OnlineWorkFragmentrActivity, a tap reports the
 * tapped name to it with level 1 through onFragmentItemClick; under any other host, taps do
 * nothing.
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
import com.jalrolix.timeep.adapter.KnowledgeContinueAdapter;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFirstFragment extends Fragment {
    private ListView knowledgeFirstList;
    /**
     * Kept as a field, so it outlives the view and is refilled from adapterData each time
     * onCreateView runs.
     */
    private List<String> list = new ArrayList<String>();
    private KnowledgeContinueAdapter knowledgeFirstAdapter;
    private String[] adapterData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.knowledgefirstfragment, container, false);

        knowledgeFirstList = (ListView)view.findViewById(R.id.knowledgeFirstList);

        adapterData = new String[]{"初中生物","初中数学","初中语文","初中英语"};
        // Clearing first keeps a recreated view, such as one restored from the back stack, from
        // showing each name twice.
        list.clear();
        for(int i=0;i<adapterData.length;i++){
            list.add(adapterData[i]);
        }
        knowledgeFirstAdapter = new KnowledgeContinueAdapter(getActivity(), list);
        knowledgeFirstList.setAdapter(knowledgeFirstAdapter);

        knowledgeFirstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list mirrors adapterData one-to-one, so position indexes the array directly:
                // tapping row 0 sends the first name with 1.
                if(getActivity() instanceof OnlineWorkFragmentrActivity){
                    ((OnlineWorkFragmentrActivity)getActivity()).onFragmentItemClick(adapterData[position], 1);
                }
            }
        });

        return view;
    }
}
