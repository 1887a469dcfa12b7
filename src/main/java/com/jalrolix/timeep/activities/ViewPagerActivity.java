/*
 * Shows a swipeable picture viewer whose source is chosen by the "flag" extra: "net" pages through
 * URL strings joined by "###", and "sd" pages through a serialized list of PicInfo. initApp wires
 * the buttons and then loads the chosen source. Loading either installs an adapter and jumps to
 * the requested position, or shows a toast and finishes. The rotation buttons keep an angle per
 * page in picRota, and the page listener updates the name label only for local pictures.
 */
package com.jalrolix.timeep.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.ViewPagerAdapter;
import com.jalrolix.timeep.adapter.ViewPagerNetAdapter;
import com.jalrolix.timeep.bean.PicInfo;
import com.jalrolix.timeep.custom.bigpic.HackyViewPager;

import java.util.HashMap;
import java.util.List;

public class ViewPagerActivity extends BaseActivity {
	private Button back, reLeftBtn, reRightBtn;
	private TextView picNameTv;
	private TextView title;
	private ViewPager mViewPager;
	private Intent intent;
	private List<PicInfo> list;
	private String flag;
	private String urls, paths;
	private String smallUrls;
	private int position;
	private String[] picUrls, smallUrlList;
	// rotation angle per page index
	private HashMap<Integer, Float> picRota = new HashMap<Integer, Float>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic);
		initApp();
	}

	@SuppressLint("NewApi")
	public void initApp() {

		reLeftBtn = (Button) findViewById(R.id.reLeftBtn);
		reLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A page that has not been rotated yet starts at 0 degrees. Each tap subtracts 90
				// cumulatively, so three taps give -270, and the angle is not wrapped.
				if (picRota.get(mViewPager.getCurrentItem()) == null) {
					picRota.put(mViewPager.getCurrentItem(), (float) 0);
				}
				float i = picRota.get(mViewPager.getCurrentItem());
				picRota.put(mViewPager.getCurrentItem(), i - 90f);
				i = picRota.get(mViewPager.getCurrentItem());
				// The current page index is also used as the view id looked up inside the pager.
				mViewPager.findViewById(mViewPager.getCurrentItem()).setRotation(i);
			}
		});
		reRightBtn = (Button) findViewById(R.id.reRightBtn);
		reRightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (picRota.get(mViewPager.getCurrentItem()) == null) {
					picRota.put(mViewPager.getCurrentItem(), (float) 0);
				}
				float i = picRota.get(mViewPager.getCurrentItem());
				// Mirrors the left button with +90, so two taps from 0 give 180.
				picRota.put(mViewPager.getCurrentItem(), i + 90f);
				i = picRota.get(mViewPager.getCurrentItem());
				mViewPager.findViewById(mViewPager.getCurrentItem()).setRotation(i);
			}
		});
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.top_title);
		title.setText("图片详情");
		mViewPager = (HackyViewPager) findViewById(R.id.hvp);
		picNameTv = (TextView) findViewById(R.id.name);

		intent = getIntent();
		flag = intent.getStringExtra("flag");

		// Any other flag shows an error toast and closes the activity.
		if (flag.equals("net")) {
			loading_net();
		} else if (flag.equals("sd")) {
			loading_sd();
		} else {
			Toast.makeText(this, "程序出错", Toast.LENGTH_SHORT).show();
			finish();
		}
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Network pages leave the name label unchanged, since only local PicInfo entries
				// carry a name.
				if (flag.equals("net")) {
				} else if (flag.equals("sd")) {
					picNameTv.setText(list.get(position).getPicName().trim());
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
	}

	public void loading_net() {
		urls = intent.getStringExtra("urls");
		smallUrls = intent.getStringExtra("smallUrls");
		if (!TextUtils.isEmpty(smallUrls)) {
			// When the extra is empty, the thumbnail array stays null and is passed to the adapter
			// as it is.
			smallUrlList = smallUrls.split("###");
		}
		position = intent.getIntExtra("position", 0);
		if (!TextUtils.isEmpty(urls)) {
			// A single URL without the separator becomes a one-element array. A string made only
			// of separators, such as "###", splits to an empty array and ends at the no-picture
			// toast.
			if (urls.contains("###")) {
				picUrls = urls.split("###");
			} else {
				picUrls = new String[] { urls };
			}
			if (picUrls != null && picUrls.length > 0) {
				// The start position must index an existing URL. With "a###b", position 1 opens
				// the second picture, while position 2 closes the viewer.
				if (position < picUrls.length) {
					mViewPager.setAdapter(new ViewPagerNetAdapter(ViewPagerActivity.this, picUrls, smallUrlList));
					mViewPager.setCurrentItem(position);
				} else {
					Toast.makeText(this, "暂无图片", Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				Toast.makeText(this, "暂无图片", Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {
			Toast.makeText(this, "暂无图片", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	public void loading_sd() {
		list = (List<PicInfo>) intent.getSerializableExtra("piclist");
		int posi = intent.getIntExtra("position", 0);
		if (list != null && list.size() > 0) {
			mViewPager.setAdapter(new ViewPagerAdapter(ViewPagerActivity.this, list));
			mViewPager.setCurrentItem(posi);
			// The name is read from the pager's current item after setCurrentItem, so the label
			// matches the picture being shown.
			String name = list.get(mViewPager.getCurrentItem()).getPicName().trim();
			picNameTv.setText(name);
		} else {
			Toast.makeText(this, "暂无图片", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

}
