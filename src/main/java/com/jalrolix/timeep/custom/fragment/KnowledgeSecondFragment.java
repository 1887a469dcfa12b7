/*
 * Lists five fixed topic names. When the host is OnlineWorkFragmentrActivity, a tap reports the
 * tapped name to it with level 2 through onFragmentItemClick; under any other host, taps do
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

public class KnowledgeSecondFragment extends Fragment {
    private ListView knowledgeSecondList;
    /**
     * Kept as a field, so it outlives the view and is rebuilt from adapterData every time
     * onCreateView runs.
     */
    private List<String> list = new ArrayList<String>();
    private KnowledgeContinueAdapter knowledgeSecondAdapter;
    private String[] adapterData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.knowledgesecondfragment, container, false);

        knowledgeSecondList = (ListView)view.findViewById(R.id.knowledgeSecondList);

        adapterData = new String[]{"生物圈中的绿色植物","生物圈中的人",
                "生物圈中的其他生物", "生命的延续与发展",
                "生物与环境是统一体"
        };
        // Clearing first keeps a recreated view, such as one restored from the back stack, from
        // listing all five topics twice.
        list.clear();
        for(int i=0;i<adapterData.length;i++){
            list.add(adapterData[i]);
        }
        knowledgeSecondAdapter = new KnowledgeContinueAdapter(getActivity(), list);
        knowledgeSecondList.setAdapter(knowledgeSecondAdapter);

        knowledgeSecondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list mirrors adapterData one-to-one, so position indexes the array directly:
                // tapping row 4 sends the fifth name with 2.
                if(getActivity() instanceof OnlineWorkFragmentrActivity){
                    ((OnlineWorkFragmentrActivity)getActivity()).onFragmentItemClick(adapterData[position], 2);
                }
            }
        });

        return view;
    }
}
