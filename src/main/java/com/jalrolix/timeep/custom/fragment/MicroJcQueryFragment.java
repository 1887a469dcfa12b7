/*
 * Shows knowledge points for MicroJcQueryActivity in a list and routes taps back to that host; it
 * extends the framework Fragment, not the support one. onAttach caches the host, and onViewCreated
 * binds the list and its click handler. setListData swaps in a new adapter, so it must not run
 * before the view exists.
 */
package com.jalrolix.timeep.custom.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.MicroJcQueryActivity;
import com.jalrolix.timeep.adapter.ZsdAdapter;
import com.jalrolix.timeep.bean.KnowledgePointInfo;

import java.util.List;

public class MicroJcQueryFragment extends Fragment{
	private ListView listView;
	private MicroJcQueryActivity context;
	private ZsdAdapter zsdAdapter;
	
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any host other than MicroJcQueryActivity fails here with ClassCastException.
		context=(MicroJcQueryActivity) activity;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.micro_jcquery_fragment, container,false);
		return view;
	}



	@SuppressLint("NewApi") @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView=(ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				KnowledgePointInfo k=(KnowledgePointInfo) zsdAdapter.getItem(position);
				// For isLeaf 0 the host gets the point's eduCode and attributeId, then classType 1
				// fetches children through getChildJctxList and any other classType through
				// getChildZsdList; any other isLeaf value goes to getResult.
				if(k.getIsLeaf()==0){
					context.setEduCode(k.getEduCode());
					context.setAttributeId(k.getAttributeId());
					if(context.classType==1){
						context.getChildJctxList();
					}else{
						context.getChildZsdList();
					}
				}else{
					context.getResult(k);
				}
				
			}
		});
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Calling this before onViewCreated has bound listView throws NullPointerException; each call
	 * replaces the adapter the click handler reads from.
	 */
	public void setListData(List<KnowledgePointInfo> list){
		zsdAdapter=new ZsdAdapter(context, list);
		listView.setAdapter(zsdAdapter);
	}
	
}
