/*
 * Lists papers as rows with a title and a check box, and records which ones the user has ticked.
 * The ticked state lives in two string lists keyed by the paper's id and its library id, not in
 * the row views. Each call to getView rebuilds a row and restores its box from paperId. Callers
 * read the selections through the two getters, and lists passed to the setters decide the boxes
 * shown at the next bind.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.PagerListInfo;

import java.util.ArrayList;
import java.util.List;

public class ExaminationAdapter extends BaseAdapter {
	public Context context;
	public List<PagerListInfo> list;
	private LayoutInflater mInflater;
	/**
	 * Decimal strings of ticked paper ids. Checking a box adds an entry, and unchecking it removes
	 * the first equal string.
	 */
	private ArrayList<String> paperId;
	private ArrayList<String> paperLibId;
	private CheckBox checkBox;
	ListView listView;

	public ExaminationAdapter(Context context, List<PagerListInfo> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		paperId = new ArrayList<String>();
		paperLibId = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row starts
		// with a fresh check box that has no listener.
		convertView = mInflater.inflate(R.layout.homework_examination_item,
				parent, false);
		TextView title = (TextView) convertView
				.findViewById(R.id.examination_title);
		checkBox = (CheckBox) convertView
				.findViewById(R.id.examination_check);
		
		final PagerListInfo pagerlistInfo = list.get(position);
		String tittleStr = pagerlistInfo.getPaperName().trim();
		title.setText(tittleStr);
		// The box is checked before the listener is attached, so restoring a tick adds nothing. If
		// the listener came first, a restored tick would add the ids a second time.
		checkBox.setChecked(paperId.contains(intToStr(pagerlistInfo.getPaperId())));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 if (isChecked) {
                     paperId.add(intToStr(list.get(position).getPaperId()));
                     paperLibId.add(intToStr(list.get(position).getPaperLibId()));
                 } else {
                     paperId.remove(intToStr(list.get(position).getPaperId()));
                     paperLibId.remove(intToStr(list.get(position).getPaperLibId()));
                 }
			}
		});

		return convertView;
	}
	public ArrayList<String> getPaperIdList() {
        return paperId;
    }

    public void setPaperIdList(ArrayList<String> paperId) {
        this.paperId = paperId;
    }
    public ArrayList<String> getPaperLibIdList() {
        return paperLibId;
    }

    public void PaperLibIdList(ArrayList<String> paperLibId) {
        this.paperLibId = paperLibId;
    }
    /**
     * Turns an int id into the string kept in the lists, e.g. 42 becomes "42", so contains and
     * remove compare by String equality.
     */
    public String intToStr(int i){
    	return String.valueOf(i);
    }

}
