/*
 * Backs an editable list of preparation steps, where each row shows a Step's name and content in
 * two EditTexts. Edits are written back into stepTexts when focus changes, and a delete button
 * removes the step unless it is the last one. A view that Android passes back is reused, and every
 * bind attaches fresh listeners tied to that row's current position.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.Step;

import java.util.ArrayList;

/**
 * 备课包步骤适配器
 *
 */
public class AddPackage2Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context ;  
	/**
	 * Holds one step (its name and content) per row. It starts with a single empty step.
	 */
	public ArrayList<Step> stepTexts;
	 public AddPackage2Adapter(Context context) {  
	        this.context = context;  
	        inflater = LayoutInflater.from(context);  
	        stepTexts = new ArrayList<Step>();
	        for (int i = 0; i < 1; i++) {  
	            stepTexts.add(new Step());  
	        }   
	    }     

	@Override
	public int getCount() {
		return stepTexts.size() ;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Step; the steps are held in stepTexts.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 
     * 设置步骤列表项内容 
     */  
    @Override  
    public View getView(final int position, View view, ViewGroup parent) {  
    	// A recycled row keeps its view, and the listeners set below replace the ones left from
    	// the row's earlier position.
    	if(view == null ){
    		view = inflater.inflate(R.layout.add_package_item1, null) ;
    	}
    	final EditText title = (EditText)view.findViewById(R.id.package_item1_title) ;
    	final EditText content = (EditText)view.findViewById(R.id.package_item1_content);
    	// Title shows the step's name and content its content.
    	title.setText(stepTexts.get(position).getStepName()) ;
    	content.setText(stepTexts.get(position).getStepContent() );
    	ImageButton del = (ImageButton) view.findViewById(R.id.del);
		// Text is stored on any focus change: the title into the step's name, the content into
		// its content.
		title.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Guards against stale positions after a delete. With two steps, removing one
				// leaves size 1, so a focus change in a row still bound to position 1 is ignored.
				if (position < stepTexts.size()) {
					stepTexts.get(position).setStepName(title.getText().toString());
				}
		}

		});
		content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (position < stepTexts.size()) {
					stepTexts.get(position).setStepContent(content.getText().toString());
				}
			}
		});

		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A single remaining step cannot be deleted. Otherwise removal shifts later steps
				// down, so [A, B, C] without position 1 becomes [A, C]. notifyDataSetChanged then
				// rebinds the rows so their listeners use the new positions.
				if(stepTexts.size() < 2 ){
					Toast.makeText(context, "第一步不能删除!", Toast.LENGTH_SHORT).show();
				}else{
					stepTexts.remove(position) ;
					notifyDataSetChanged();
				}
				
			}
		});
    	return view;
    }



}
