/*
 * Lists distributed lesson-preparation resources, showing each item's name, size and type icon.
 * Each row also has a CheckBox whose state lives in the parallel check list, and a ck button shown
 * when the resource file exists under WebConfig.SD_RES. The local file name is the part of the
 * resource URL after its last slash, both for that visibility test and when ck opens the file.
 * Pressing ck starts an ACTION_VIEW intent whose MIME type follows the resource type, and callers
 * read check by position to see which items were ticked.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.PrePackageResInfo;
import com.jalrolix.timeep.utils.WebConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络备课，所有资源即：下发的资源
 */
public class WlbkInfoContentAdapter2 extends BaseAdapter {
	Context context;
	public List<PrePackageResInfo> list;
	private LayoutInflater mInflater;
	/**
	 * Holds one flag per list element at the same index. It is sized once in the constructor, so a
	 * caller that changes list must resize check to match, or check.get(position) fails.
	 */
	public List<Boolean> check;// 存放CheckBox对应的状态。

	public WlbkInfoContentAdapter2(Context context,
			List<PrePackageResInfo> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 初始化的时候全为false
		check = new ArrayList<Boolean>();
		// With a null list, check stays empty.
		if (null != list) {
			for (int i = 0; i < list.size(); i++) {
				check.add(false);
			}
		}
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
	public View getView(final int position, View cover, ViewGroup parent) {
		View view = cover;
		ViewHolder holder = null;
		if (null == cover && null == cover) {
			view = mInflater.inflate(R.layout.wlbkinfocontent_item, parent,
					false);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.dx = (TextView) view.findViewById(R.id.dx);
			holder.cb = (CheckBox) view.findViewById(R.id.cb);
			holder.ck = (Button) view.findViewById(R.id.ck);
			view.setTag(holder);
		} else {
			view = cover;
			holder = (ViewHolder) view.getTag();
		}

		PrePackageResInfo resInfo = list.get(position);
		String titleValue = resInfo.getResourceName().trim();
		Log.i("aa", "titleValue="+titleValue);
		String dxvalue = resInfo.getResourceSize().trim();
		resInfo.getCreateTime().trim();
		int lxValue = resInfo.getResourceType();
		holder.title.setText(titleValue);
		holder.dx.setText(dxvalue);

		String url = resInfo.getResourceURL().trim();
		if (!TextUtils.isEmpty(url)) {
			// A URL ending in "/files/a.jpg" gives the name "a.jpg", so the row checks
			// WebConfig.SD_RES/a.jpg. A URL with no slash uses the whole string, since lastIndexOf
			// returns -1.
			File file = new File(WebConfig.SD_RES, url.substring(
					url.lastIndexOf("/") + 1, url.length()));
			if (file.exists()) {
				holder.ck.setVisibility(View.VISIBLE);
			} else {
				holder.ck.setVisibility(View.GONE);
			}
		}

		// Types 2 and 3 get the image and video icons; type 1 and every other value share
		// resource_hacker.
		if (lxValue == 1) {
			holder.icon.setImageResource(R.drawable.resource_hacker);
		} else if (lxValue == 2) {
			holder.icon.setImageResource(R.drawable.jpg_jpeg);
		} else if (lxValue == 3) {
			holder.icon.setImageResource(R.drawable.movies);
		} else {
			holder.icon.setImageResource(R.drawable.resource_hacker);
		}

		// The listener is replaced before setChecked below. On a recycled row, the programmatic
		// check change is then recorded for this position and not for the position the row showed
		// before.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// 变成选中状态。
					check.set(position, true);
				} else {
					check.set(position, false);
					// 变成未选中状态。
				}
			}
		});

		holder.cb.setChecked(check.get(position));
		holder.ck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is looked up again when the button is pressed, using the position
				// captured at bind time.
				PrePackageResInfo resInfo = list.get(position);
				String resUrl = resInfo.getResourceURL().trim();
				int type = resInfo.getResourceType();
				String path = WebConfig.SD_RES + "/"
						+ resUrl.substring(resUrl.lastIndexOf("/") + 1, resUrl.length());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity run when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				if (type == 2) {
					// 在这里添加了一个“file://”这部分一定要添加，否则就无法找到文件
					intent.setDataAndType(Uri.parse("file://" + path),
							"image/*");
				} else if (type == 3) {
					intent.setDataAndType(Uri.parse("file://" + path),
							"video/*");
				} else if (type == 1 || type == 6) {
					intent.setDataAndType(Uri.parse("file://" + path),
							"application/msword");
				}
				context.startActivity(intent);
			}
		});

		return view;
	}

	/**
	 * Caches the row's views in its tag so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView title;
		ImageView icon;
		TextView dx;
		CheckBox cb;
		Button ck;

	}

}
