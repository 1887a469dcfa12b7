/*
 * A dialog that lists classes so the user can pick which ones to push to. A class already pushed
 * shows a marker in place of its checkbox. Each checkbox click writes into isChecked of its
 * ClassBean, and the select-all box sets isChecked on every bean. OK dismisses the dialog and
 * hands the same list, changed in place, to OnPushClassListener.
 */
package com.jalrolix.timeep.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class PushClassDialog extends Dialog implements android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private Context mContext;
	private CheckBox allCheck;
	private ListView listView;
	private List<ClassBean> classList;
	private Button okButton;
	private Button cancelButton;
	private BaseAdapter adapter;
	private OnPushClassListener listener;
	
	public PushClassDialog(Context context, List<ClassBean> classList){    
		super(context, R.style.customDialog);
	    // The content view is set before initView, because the findViewById calls there need the
	    // inflated layout.
	    super.setContentView(R.layout.dialog_push_class); 
	    
	    mContext = context;
	    this.classList = classList;
	    
	    initView();
	}
	
	private void initView(){
		allCheck = (CheckBox) super.findViewById(R.id.check_all);
		listView = (ListView) super.findViewById(R.id.lv_class);
        okButton = (Button) super.findViewById(R.id.ok_button);
        cancelButton = (Button) super.findViewById(R.id.cancel_button);
        
        adapter = new CommonAdapter<ClassBean>(mContext,classList,R.layout.dialog_push_class_item) {
			@Override
			public void convert(ViewHolder viewHolder, ClassBean item) {
				final int position = viewHolder.getPosition();
				viewHolder.setText(R.id.class_name,item.name);
				viewHolder.setText(R.id.class_num, ""+item.num);
				// isPush decides which one of the checkbox and the alloted marker is visible; only
				// the other one is hidden.
				viewHolder.setVisibility(R.id.class_checkbox, (item.isPush?View.GONE:View.VISIBLE));
				viewHolder.setVisibility(R.id.alloted, (item.isPush?View.VISIBLE:View.GONE));
				viewHolder.setChecked(R.id.class_checkbox, item.isChecked);
				// A click listener, not a checked-change listener, is used here, so rebinding a
				// row with setChecked does not write back into the list.
				viewHolder.setOnClickListener(R.id.class_checkbox, new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						CheckBox checkBox = (CheckBox) v;
						classList.get(position).isChecked = checkBox.isChecked();
					}
				});
			}
		};
		
		listView.setAdapter(adapter);
		
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		allCheck.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other view id is ignored.
		switch(v.getId()){
			case R.id.cancel_button:{
				this.dismiss();
				break;
			}
			case R.id.ok_button:{
				// The callback receives the caller's own list object, with isChecked values as the
				// user left them.
				this.dismiss();
				if(listener != null)
					listener.pushClassResult(classList);
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every bean is changed, including pushed classes whose checkbox is hidden, and the
		// refresh then redraws the boxes to match.
		for(ClassBean n : classList){
			n.isChecked = isChecked;
		}
		adapter.notifyDataSetChanged();
	}
	
	public void setPushClassListener(OnPushClassListener listener){
		this.listener = listener;
	}
	
	public interface OnPushClassListener{
		void pushClassResult(List<ClassBean> classList);
	}
	
	private void initData(){
		classList = new ArrayList<ClassBean>();
		
		for(int i = 0 ; i < 6 ; i++){
			ClassBean bean = new ClassBean();
			bean.name = "2011级七年级"+(i+2)+"班";
			bean.num = 20 + i;
			bean.isPush = true;
			classList.add(bean);
		}
	}
}
