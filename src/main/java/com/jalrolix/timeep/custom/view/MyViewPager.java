/*
 * A compound view with a RadioGroup of tabs above a MyItemViewPager. setMyViewPagerAdapter reads a
 * title list and a view list from a MyViewPagerAdapter, builds one RadioButton per title with its
 * index as id, and shows the views through InnerViewPagerAdapter. Tabs and pages are then linked
 * both ways: a checked tab selects its page, and a selected page clicks its tab.
 * setMyViewPagerAdapter has to run before setOnItemViewClickedListener, which reuses tabViewList
 * and the pager. In edit mode nothing is inflated and the view fields stay null.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyViewPager extends RelativeLayout {
	private LayoutInflater mvpLayoutInflater;

	private RelativeLayout myViewPagerLyt;
	private RadioGroup mvpRadioGroup;
	private MyItemViewPager mvpViewPager;

	private MyViewPagerAdapter mMyViewPagerAdapter;
	private OnItemViewClickedListener mOnItemViewClickedListener;

	private InnerViewPagerAdapter mInnerViewPagerAdapter;
	private List<String> tabTitleList; // 作为数据来源
	private List<View> tabViewList; // 这为数据来源
	/**
	 * Both this and onViewPosition are set to the page index passed to onPageSelected.
	 */
	private int oldItem = 0; // 记录旧的当前项
	private int onViewPosition = 0; // 当前选中页的Position
	private int currentIndicatorLeft = 0;
	private ImageView mvpImageView;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 加载布局
		if (!isInEditMode()) {
			mvpLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mvpLayoutInflater.inflate(R.layout.myviewpager, this);
			myViewPagerLyt = (RelativeLayout) findViewById(R.id.myViewPagerLyt);
			mvpRadioGroup = (RadioGroup) findViewById(R.id.mvpRadioGroup);
			mvpViewPager = (MyItemViewPager) findViewById(R.id.mvpViewPager);
		}
	}

	public MyViewPager(Context context) {
		this(context, null);
	}

	public void setMyViewPagerAdapter(MyViewPagerAdapter mMyViewPagerAdapter) {
		this.mMyViewPagerAdapter = mMyViewPagerAdapter;
		// The titles decide how many tabs are built, and the views are the pages; tab i is meant
		// to pair with page i.
		tabTitleList = mMyViewPagerAdapter.getTabTitleList();
		tabViewList = mMyViewPagerAdapter.getTabViewList();
		initTabTitle();

		mInnerViewPagerAdapter = new InnerViewPagerAdapter(tabViewList);
		mvpViewPager.setAdapter(mInnerViewPagerAdapter);
		mvpViewPager.setCurrentItem(0);
		initListener();
	}

	@SuppressWarnings("deprecation")
	private void initTabTitle() {
		// Clearing first means a second adapter call replaces the tabs instead of adding more.
		mvpRadioGroup.removeAllViews();
		for (int i = 0; i < tabTitleList.size(); i++) {
			RadioButton rb = (RadioButton) mvpLayoutInflater.inflate(
					R.layout.myviewpager_item_radiobutton, null);
			// Using the index as the id lets onCheckedChanged pass checkedId straight to
			// setCurrentItem. For example, the third tab has id 2 and opens page 2.
			rb.setId(i);
			rb.setText(tabTitleList.get(i));
			if (i == 0) {
				rb.setChecked(true);
			} else {
				rb.setChecked(false);
			}
			mvpRadioGroup.addView(rb);
		}
	}

	private void initListener() {
		mvpViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// A swipe clicks the matching tab, which fires onCheckedChanged and asks for the
				// page already shown. The child count check skips pages that have no tab.
				if (mvpRadioGroup != null
						&& mvpRadioGroup.getChildCount() > position) {
					((RadioButton) mvpRadioGroup.getChildAt(position))
							.performClick();
				}
				oldItem = position;
				onViewPosition = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		mvpRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				mvpViewPager.setCurrentItem(checkedId);

			}
		});
	}

	public void setOnItemViewClickedListener(OnItemViewClickedListener l) {
		mOnItemViewClickedListener = l;
		// A new adapter is set because instantiateItem attaches click handlers only when a
		// listener is already present as a page is created. It shares tabViewList, so
		// setMyViewPagerAdapter must have run first.
		mInnerViewPagerAdapter = new InnerViewPagerAdapter(tabViewList);
		mInnerViewPagerAdapter.setOivcListerner(mOnItemViewClickedListener);
		mvpViewPager.setAdapter(mInnerViewPagerAdapter);

	}

	public class InnerViewPagerAdapter extends PagerAdapter {
		/**
		 * The constructor replaces this empty list with the caller's list, which is the same
		 * reference as tabViewList.
		 */
		List<View> list = new ArrayList<View>();
		private OnItemViewClickedListener oivcListerner;

		public InnerViewPagerAdapter(List<View> tabViewList) {
			this.list = tabViewList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pViewPager = ((ViewPager) container);
			// Removes the page's View from the pager; that same View object is added back by
			// instantiateItem when the page returns.
			pViewPager.removeView(list.get(position));
		}

		// 页面对象就是页面的View本身
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its View, as returned by instantiateItem.
			return arg0 == (arg1);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View arg0, final int arg1) {
			ViewPager pViewPager = ((ViewPager) arg0);
			if (oivcListerner != null) {
				list.get(arg1).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						oivcListerner.onItemViewClicked(arg1);
					}
				});

			}
			pViewPager.addView(list.get(arg1));
			return list.get(arg1);
		}

		public void setOivcListerner(OnItemViewClickedListener o) {
			this.oivcListerner = o;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no pager state, and restoreState ignores what it is given.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	public interface OnItemViewClickedListener {
		public void onItemViewClicked(int position);
	}

}
