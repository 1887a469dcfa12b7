/*
 * Displays one editable step and fills a single Step object from it. The row has a label, name and
 * content fields, a resource picker and a delete button. The owner sets baseIndex, index and flag
 * and then calls initData, which writes the label and gives the picker its request-code flag. The
 * delete button reports the row's current index through the registered listener. checkStep copies
 * the trimmed name and content into the Step, and getStep adds the picker's resources and the
 * shown label.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.Step;
import com.jalrolix.timeep.bean.StepResource;

public class StepView extends RelativeLayout {

	private Context mContext;

	/**
	 * This is the instance getStep fills and returns; setStep replaces it.
	 */
	private Step step = new Step();

	private int index = 0;
	private String baseIndex = "";
	private int flag;

	private TextView stepIndexText;
	private EditText stepNameEdit;
	private EditText stepContentEdit;

	private View stepDeleteView;

	private PackageStepResourceView stepResourcePsr;

	private StepView.OnStepDeleteViewClickListener onStepDeleteViewClickListener;

	public StepView(Context context) {
		this(context, null);
	}

	public StepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		if (!this.isInEditMode()) {
			LayoutInflater.from(context).inflate(R.layout.step, this, true);

			stepIndexText = (TextView) findViewById(R.id.stepIndexText);
			stepNameEdit = (EditText) findViewById(R.id.stepNameEdit);
			stepContentEdit = (EditText) findViewById(R.id.stepContentEdit);
			stepDeleteView = findViewById(R.id.stepDeleteView);
			stepResourcePsr = (PackageStepResourceView) findViewById(R.id.stepResourcePsr);

			// The listener reads the index field at click time, not at registration, so
			// renumbering through setIndex keeps a delete pointed at the row's current position.
			// With no listener set, a click does nothing.
			stepDeleteView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (onStepDeleteViewClickListener != null) {
						onStepDeleteViewClickListener.onClick(index);
					}
				}
			});
		}
	}

	public void setIndexText(CharSequence text) {
		stepIndexText.setText(text);
	}

	/**
	 * Fails with a toast on the first empty trimmed field, checking the name before the content.
	 * When the name is missing, the content is not copied. A field is written to step only when it
	 * is non-empty.
	 */
	public boolean checkStep() {
		boolean result = false;
		if (stepNameEdit.getText().toString().trim() != null
				&& !stepNameEdit.getText().toString().trim().equals("")) {
			step.setStepName(stepNameEdit.getText().toString().trim());
		} else {
			Toast.makeText(mContext, "请输入“步骤名称”", Toast.LENGTH_SHORT).show();
			return result;
		}
		if (stepContentEdit.getText().toString().trim() != null
				&& !stepContentEdit.getText().toString().trim().equals("")) {
			step.setStepContent(stepContentEdit.getText().toString().trim());
		} else {
			Toast.makeText(mContext, "请输入“步骤内容”", Toast.LENGTH_SHORT).show();
			return result;
		}
		result = true;
		return result;
	}

	public void resourceSelectedCallBack(String resourceId, String resourceName) {
		StepResource temStepResource = new StepResource();
		temStepResource.setId(resourceId);
		temStepResource.setName(resourceName);
		stepResourcePsr.setmStepResource(temStepResource);
	}

	public void initData() {
		// The label is baseIndex followed by the one-based position, so baseIndex "2-" and index 0
		// give "2-1". The flag spaces rows two apart, so with flag 100 the row at index 3 gets
		// 106.
		stepIndexText.setText(baseIndex + String.valueOf(index + 1));
		stepResourcePsr.setFlag(index * 2 + flag);
	}

	public interface OnStepDeleteViewClickListener {
		void onClick(int index);
	}

	public Step getStep() {
		// The stored step index is the label text, so it matches the current position only after
		// initData has run for that position.
		step.setResourceList(stepResourcePsr.getmStepResourceList());
		step.setStepIndex(stepIndexText.getText().toString().trim());
		return step;
	}

	public void setStep(Step step) {
		this.step = step;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public StepView.OnStepDeleteViewClickListener getOnStepDeleteViewClickListener() {
		return onStepDeleteViewClickListener;
	}

	public void setOnStepDeleteViewClickListener(
			StepView.OnStepDeleteViewClickListener onStepDeleteViewClickListener) {
		this.onStepDeleteViewClickListener = onStepDeleteViewClickListener;
	}

	public String getBaseIndex() {
		return baseIndex;
	}



	public void setBaseIndex(String baseIndex) {
		this.baseIndex = baseIndex;
	}
	
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
