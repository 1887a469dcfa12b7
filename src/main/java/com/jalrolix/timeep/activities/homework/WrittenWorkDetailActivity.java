/*
 * Shows one written homework read-only. The HomeWorkInfo comes from saved state or paramsMap, its
 * title, subject and content fill the text views, and its bmiddlePath is split on "###" into
 * pictures. Picasso loads those pictures into a grid, and tapping one opens ShowBigPicActivity
 * with that picture's path as "picUrl".
 */
package com.jalrolix.timeep.activities.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.activities.ShowBigPicActivity;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.HomeWorkInfo;
import com.jalrolix.timeep.bean.PicInfo;
import com.jalrolix.timeep.utils.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 书面作业详情
 */

public class WrittenWorkDetailActivity extends BaseActivity {

	private HomeWorkInfo info;

	/**
	 * 图片列表
	 */
	private List<PicInfo> imgList;

	/**
	 * 图片上传适配器
	 */
	private CommonAdapter<PicInfo> adapter;

	/**
	 * 图片列表
	 */
	private GridView gridView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.homework_written_view);
		imgList = new ArrayList<>();
		// The list screen passes the homework through paramsMap under "HomeWorkInfo". It must be
		// present, and the map is cleared at once, so every parameter is consumed here. A screen
		// made again (e.g. on rotation) takes it back from its saved state.
		info = (HomeWorkInfo) (savedInstanceState != null ? savedInstanceState.getSerializable("HomeWorkInfo")
				: mApp.paramsMap.get("HomeWorkInfo"));
		mApp.paramsMap.clear();
		if(!TextUtils.isEmpty(info.getBmiddlePath())){
			// "a###b" gives two pictures; an empty path skips the grid entirely.
			String [] pics = info.getBmiddlePath().split("###");
			for(String pic:pics){
				// This local variable hides the info field only inside the loop.
				PicInfo info = new PicInfo();
				info.setPicPath(pic);
				// The empty name leaves each picture's caption blank.
				info.setPicName("");
				imgList.add(info);
			}
		}
		ViewHelper.setText(this, R.id.work_name, info.getTitle());
		ViewHelper.setText(this, R.id.work_subject, info.getSubject());
		ViewHelper.setText(this, R.id.work_desc, info.getContent());
		// The grid is made visible only when there is at least one picture.
		if (imgList.size() > 0) {
			gridView = ViewHelper.getView(this, R.id.gv_image);
			gridView.setVisibility(View.VISIBLE);
			adapter = new CommonAdapter<PicInfo>(this, imgList, R.layout.fbzp_item) {

				@Override
				public void convert(ViewHolder viewHolder, PicInfo item) {
					viewHolder.setText(R.id.item_text, item.getPicName());
					ImageView imageView = viewHolder.getView(R.id.item_image);
					System.out.println("imgUrl>>>"+item.getPicPath());
					// Picasso loads each stored path as given.
					Picasso.with(mContext).load(item.getPicPath()).into(imageView);
				}
			};
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (imgList.size() > 0) {
						PicInfo picInfo = imgList.get(position);
						String imgUrl = picInfo.picPath;
						Intent intent = new Intent(WrittenWorkDetailActivity.this,ShowBigPicActivity.class);
						intent.putExtra("picUrl",imgUrl);
						startActivity(intent);
					}
				}
			});
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// putSerializable needs HomeWorkInfo to be Serializable; onCreate reads it back under the
		// same key.
		outState.putSerializable("HomeWorkInfo", info);
	}
}
