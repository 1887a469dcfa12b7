/*
 * Binds a list of `PrePackageResInfo` records to list rows, showing name, size and a type icon.
 * Each row also has a checkbox whose state is kept in the parallel `check` list. An open button
 * appears only when a file named after the last path segment of the resource URL exists under
 * `WebConfig.SD_RES`. Clicking that button sends an `ACTION_VIEW` intent whose MIME type depends
 * on the resource type. Callers read `check` by index to find the selected rows, so it must line
 * up with `list` item for item.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.PrePackageResInfo;
import com.jalrolix.timeep.utils.WebConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WlbkInfoContentAdapter extends BaseAdapter {
	Context context;
	public List<PrePackageResInfo> list;
	private LayoutInflater mInflater;
	/**
	 * Holds one flag per item of `list` at the same index, all false at first. It is filled only
	 * in the constructor, so any later change to `list` needs a matching change here.
	 */
	public List<Boolean> check;

	public WlbkInfoContentAdapter(Context context,List<PrePackageResInfo> list) {
		this.context = context;
		this.list = list;
		// "layout_inflater" is the value of `Context.LAYOUT_INFLATER_SERVICE`.
		this.mInflater = (LayoutInflater)context.getSystemService("layout_inflater");
		this.check=new ArrayList<Boolean>();
		if(list!=null){
			for(int i=0;i<list.size();i++){
				check.add(false);
			}
		}
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		// The second test is always true, so a row is inflated only when no recycled view is
		// passed in.
		if ((null == convertView) && (0 == 0)) {
			v = this.mInflater.inflate(R.layout.wlbkinfocontent_item2, parent,false);

			holder = new ViewHolder();
			holder.title = ((TextView) v.findViewById(R.id.title));
			holder.icon = ((ImageView) v.findViewById(R.id.icon));
			holder.dx = ((TextView) v.findViewById(R.id.dx));
			holder.cb = ((CheckBox) v.findViewById(R.id.cb));
			holder.ck = ((Button) v.findViewById(R.id.ck));
			holder.v = (View) v.findViewById(R.id.v_line);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		
		final PrePackageResInfo resInfo  = this.list.get(position);
		String titleValue = resInfo.getResourceName().trim();
		String dxvalue = resInfo.getResourceSize().trim();
		resInfo.getCreateTime().trim();
		int lxValue = resInfo.getResourceType();
		
		holder.title.setText(titleValue);
		holder.dx.setText(dxvalue);
		String url=resInfo.getResourceURL().trim();
		if(!TextUtils.isEmpty(url)){
			// Only the text after the last '/' is kept, so "a/b/report.doc" becomes "report.doc";
			// with no '/', lastIndexOf gives -1 and the whole string is used.
			File file=new File(WebConfig.SD_RES,url.substring(url.lastIndexOf("/")+1, url.length()));
			if(file.exists()){
				holder.ck.setVisibility(View.VISIBLE);
			}else{
				holder.ck.setVisibility(View.GONE);
			}
		}else{
			holder.ck.setVisibility(View.GONE);
		}
		// Type 2 gets the image icon and type 3 the video icon; type 1 and every other value share
		// the document icon.
		if(lxValue==1){
			holder.icon.setImageResource(R.drawable.resource_hacker);
		}else if(lxValue==2){
			holder.icon.setImageResource(R.drawable.jpg_jpeg);
		}else if(lxValue==3){
			holder.icon.setImageResource(R.drawable.movies);
		}else{
			holder.icon.setImageResource(R.drawable.resource_hacker);
		}
		// The listener is attached before `setChecked` below. On a recycled view, `setChecked`
		// then calls this listener, which writes the flag back to this row's own index. In the
		// other order, the previous row's listener would copy this row's value into the other
		// row's slot.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					check.set(position, true);
				}
				else{
					check.set(position, false);
				}
			}
		});
		holder.cb.setChecked(check.get(position).booleanValue());
		holder.ck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-reads the item and rebuilds the same path as the existence check above, as a
				// string joined with '/'.
				PrePackageResInfo resInfo  = list.get(position);
				String resUrlValue = resInfo.getResourceURL().trim();
				int resTypeValue =resInfo.getResourceType();
				String path=WebConfig.SD_RES+"/"+resUrlValue.substring(resUrlValue.lastIndexOf("/")+1, resUrlValue.length());
				Intent intent = new Intent(Intent.ACTION_VIEW);  
			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			    // Types 2, 3 and 1 map to image, video and Word MIME types; any other type leaves
			    // the intent with no data or type.
			    if(resTypeValue==2){
			    	intent.setDataAndType(Uri.parse("file://" + path), "image/*");  
			    }else if(resTypeValue==3){
			    	intent.setDataAndType(Uri.parse("file://" + path), "video/*");  
			    }else if(resTypeValue==1){
			    	intent.setDataAndType(Uri.parse("file://" + path), "application/msword");
			    }
			    // `startActivity` throws when no installed app handles the intent; the toast then
			    // tells the user that no app can open this file type.
			    try{
			    	context.startActivity(intent);
			    }catch(Exception e){
			    	Toast toast = Toast.makeText(context, "很抱歉，没有可以打开该文件类型的应用",Toast.LENGTH_LONG);
			    	toast.show();
			    }
			    
			} 
			
			
		});
		
		return v;
	}

	class ViewHolder {
		TextView title;
		ImageView icon;
		TextView dx;
		Button ck;
		CheckBox cb;
		View v;
		
	}
}
