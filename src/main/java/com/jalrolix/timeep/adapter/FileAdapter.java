/*
 * Fills a list row for each FileBean with an icon chosen by file extension, a size label and a
 * checkbox. Each row's checked state lives in a Boolean list that runs parallel to the data list.
 * That flag list is filled with false when the adapter is built and topped up in
 * notifyDataSetChanged, so callers that append items must call that method before the list
 * redraws. getView restores each checkbox from its flag and writes changes back, so a selection
 * survives when its row scrolls away and the view is recycled.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.FileBean;
import com.jalrolix.timeep.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends BaseAdapter {
	
	public List<FileBean> list;
	/**
	 * Checked flag for each row, at the same index as list, kept here rather than in the views
	 * because row views are recycled.
	 */
	public List<Boolean> check;
	/**
	 * Upper size bound for a selectable file: 1024*1024*10 = 10,485,760 bytes; a file of exactly
	 * that size still gets a visible checkbox because the tests use <=.
	 */
	private final int SIZE = 1024*1024*10;
	private LayoutInflater mInflater;
	public Context context;
	/**
	 * Number of items that already have a flag in check; notifyDataSetChanged adds flags only from
	 * this index upward.
	 */
	public int num;
	
	public FileAdapter(Context context, List<FileBean> list){
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		setCheckBox();
		num = list.size();
	}
	
	/**
	 * Rebuilds check with one false per item, discarding every earlier selection; with a null list
	 * it stays empty.
	 */
	public void setCheckBox(){
		check = new ArrayList<Boolean>();
		if(list!=null)
		for(int i = 0;i<list.size();i++){
			check.add( false );
		}
	}
	
	/**
	 * Appends false flags for items added since the last call before refreshing. For example, num
	 * 3 and list size 5 adds two flags and sets num to 5. Flags are never removed here, so
	 * existing positions keep their state.
	 */
	@Override
	public void notifyDataSetChanged() {
		for(int i = num;i<list.size();i++){
			check.add( false );
		}
		num = list.size();
		super.notifyDataSetChanged();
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
		View v = convertView;
		ViewHolder holder = null;
		// Inflates fileitem and caches its four views in a ViewHolder tag only for new rows;
		// recycled rows take the holder back from the tag.
		if (convertView == null || v == null) {
			v = mInflater.inflate(R.layout.fileitem, parent, false);
			holder = new ViewHolder();
            holder.title = (TextView)v.findViewById(R.id.name);
            holder.size = (TextView)v.findViewById(R.id.dx);
            holder.icon = (ImageView)v.findViewById(R.id.icon);
            holder.choose = (CheckBox)v.findViewById(R.id.choose);
            
            v.setTag(holder);
		}else {
			holder = (ViewHolder)v.getTag();
		}
		
		FileBean wj = list.get(position);

        String fileName = wj.getFileName().trim();
        holder.title.setText(fileName);
        
        String filePath = wj.getFilePath().trim();
        File ff = new File(filePath);
        // Folders get the folder icon with the size label and checkbox hidden, so they can never
        // be ticked; an exception is printed and the row keeps whatever was set before it.
        if(ff.isDirectory()) {
        	try {
            	holder.size.setVisibility(View.GONE);
            	holder.icon.setImageResource(R.drawable.folder2);
            	holder.choose.setVisibility(View.GONE);
        	} catch (Exception e) {
    			e.printStackTrace();
    		}
        }else {
        	try {
        		String hzm = wj.getHzm();
        		long l = 0;
        		// Only doc/docx, image, ppt and pdf files of at most SIZE bytes get a visible box.
        		// For other extensions l is still read so the real size is shown.
        		if("doc".equals(hzm)||"docx".equals(hzm)) {
        			holder.icon.setImageResource(R.drawable.word);
        			holder.choose.setVisibility(View.VISIBLE);
        			l = FileUtil.getFileSizes(ff);
        			if(l<=SIZE) {
        				holder.choose.setVisibility(View.VISIBLE);
        			}else {
        				holder.choose.setVisibility(View.GONE);
        			}
        		}else if("png".equals(hzm)||"jpg".equals(hzm)||"jpeg".equals(hzm)||"bmp".equals(hzm)||"gif".equals(hzm)) {
        			holder.icon.setImageResource(R.drawable.jpg_jpeg);
        			l = FileUtil.getFileSizes(ff);
        			if(l<=SIZE) {
        				holder.choose.setVisibility(View.VISIBLE);
        			}else {
        				holder.choose.setVisibility(View.GONE);
        			}
        		}else if("ppt".equals(hzm)) {
        			holder.icon.setImageResource(R.drawable.powerpoint);
        			l = FileUtil.getFileSizes(ff);
        			if(l<=SIZE) {
        				holder.choose.setVisibility(View.VISIBLE);
        			}else {
        				holder.choose.setVisibility(View.GONE);
        			}
        		}else if("pdf".equals(hzm)) {
        			holder.icon.setImageResource(R.drawable.pdf3);
        			l = FileUtil.getFileSizes(ff);
        			if(l<=SIZE) {
        				holder.choose.setVisibility(View.VISIBLE);
        			}else {
        				holder.choose.setVisibility(View.GONE);
        			}
        		}else {
        			holder.icon.setImageResource(R.drawable.resource_hacker);
        			l = FileUtil.getFileSizes(ff);
        			holder.choose.setVisibility(View.GONE);
        		}
            	holder.size.setVisibility(View.VISIBLE);
            	String size = FileUtil.getFileSize(l);
                holder.size.setText(size);
            	
        	} catch (Exception e) {
    			e.printStackTrace();
    		}
        }
        
        // The listener is replaced before setChecked below because a recycled view's old listener
        // still holds the previous position. Without the replacement, setChecked would write this
        // row's state into that other row's flag. With the new listener in place, any callback
        // just stores the same value back into check.
        holder.choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked){
					check.set(position, true);
				}else{
					check.set(position, false);
				}
				
			}
		});
        
        holder.choose.setChecked(check.get(position));
	
        return v;
	}
	
	class ViewHolder {
		public TextView title,size;
		public CheckBox choose;
		public ImageView icon;
	}
	
}
