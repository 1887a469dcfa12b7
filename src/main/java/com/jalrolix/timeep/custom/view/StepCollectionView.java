/*
 * Keeps an editable, numbered list of StepView rows. initData or a tap on the add row appends a
 * row, and a row's delete button calls back here to remove it and renumber the rows after it. The
 * getters then validate each row or collect its Step. stepCount tracks the number of rows and
 * bounds every loop. baseIndex and baseFlag must be set before rows are added, because each row
 * copies them when it is created.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.Step;

import java.util.ArrayList;
import java.util.List;

public class StepCollectionView extends RelativeLayout {

	private Context mContext;

	private String baseIndex = "";
	private List<Step> stepList = new ArrayList<Step>();

	private int stepCount = 0;
	private int baseFlag = 0;

	private LinearLayout stepContainerLyt;
	private LinearLayout addStepLyt;

	public StepCollectionView(Context context) {
		this(context, null);
	}

	public StepCollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		if (!this.isInEditMode()) {
			LayoutInflater.from(context).inflate(R.layout.step_collection,
					this, true);

			stepContainerLyt = (LinearLayout) findViewById(R.id.stepContainerLyt);
			addStepLyt = (LinearLayout) findViewById(R.id.addStepLyt);

			addStepLyt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					addStepView();
				}
			});
		}
	}

	public void initData() {
		addStepView();
	}

	/**
	 * Appends a row whose index is the current stepCount. For example, with two rows the new one
	 * gets index 2 and is labelled baseIndex plus 3. StepView.initData must run after index and
	 * flag are set, because it reads both.
	 */
	private void addStepView() {
		StepView stepView = new StepView(mContext);
		stepView.setBaseIndex(baseIndex);
		stepView.setIndex(stepCount);
		stepView.setFlag(baseFlag);

		stepView.setOnStepDeleteViewClickListener(new StepView.OnStepDeleteViewClickListener() {
			
			@Override
			public void onClick(int index) {
				deleteStepView(index);
			}
		});

		stepView.initData();

		stepContainerLyt.addView(stepView);

		stepCount++;
	}

	/**
	 * Removes the row at index, refusing with a toast when only one row remains. It then shifts
	 * every later row's index down by one and refreshes its label and flag. For example, deleting
	 * index 1 of four rows renumbers the old rows 2 and 3 to 1 and 2.
	 */
	private void deleteStepView(int index) {
		if (stepCount < 2) {
			Toast.makeText(mContext, "请至少添加一个步骤", Toast.LENGTH_SHORT).show();
			return;
		}

		stepContainerLyt.removeViewAt(index);
		stepCount--;

		int count = stepContainerLyt.getChildCount();

		for (int i = index; i < stepCount; i++) {
			StepView child = (StepView) stepContainerLyt.getChildAt(i);
			child.setIndex(i);
			child.initData();
		}
	}

	public boolean checkStepCollectionView(){
		boolean result = true;
		for (int i = 0;i<stepCount;i++) {
			StepView child = (StepView) stepContainerLyt.getChildAt(i);
			if(!child.checkStep()){
				result = false;
				break;
			}
		}
		return result;
	}
	
	public List<Step> getStepResult(){
		// The same list instance is cleared and refilled on every call, so a list returned earlier
		// changes too.
		stepList.clear();
		for (int i = 0;i<stepCount;i++) {
			StepView child = (StepView) stepContainerLyt.getChildAt(i);
			stepList.add(child.getStep());
		}
		return stepList;
	}
	
	public void resourceSelectedCallBack(int requestCode,String id, String name){
		// each step uses two request codes starting at baseFlag
		int index = (requestCode - baseFlag) / 2;
		StepView child = (StepView) stepContainerLyt.getChildAt(index);
		child.resourceSelectedCallBack(id, name);
	}
	
	public String getBaseIndex() {
		return baseIndex;
	}



	public void setBaseIndex(String baseIndex) {
		this.baseIndex = baseIndex;
	}

	public int getBaseFlag() {
		return baseFlag;
	}

	public void setBaseFlag(int baseFlag) {
		this.baseFlag = baseFlag;
	}

}
