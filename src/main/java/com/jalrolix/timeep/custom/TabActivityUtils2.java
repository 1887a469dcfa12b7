/*
 * Builds a tab screen in which each tab hosts an Activity started by a LocalActivityManager. Each
 * activity's decor view becomes a ViewPager page, under a scrollable row of RadioButtons used as
 * headers. Callers must call getView first, which inflates the layout that initView searches, and
 * then initView with the saved Bundle; the context must be an Activity. Swiping clicks the
 * matching radio button, and checking a button moves the pager and scrolls the header row. Each
 * hosted activity is cast to BaseActivity, told when it becomes visible or hidden, and given the
 * btn array when one is set.
 */
package com.jalrolix.timeep.custom;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.TabViewPagerAdapter;
import com.jalrolix.timeep.utils.SyncHorizontalScrollView;

import java.util.ArrayList;

/**
 * 一个activity通过viewpager滑动切换另一个activity
 *
 */
public class TabActivityUtils2 {
	private ViewPager mViewPager;
	private SyncHorizontalScrollView mHsv;
	private RadioGroup rg_nav_content;
	private ImageView iv_nav_left;
	private ImageView iv_nav_right;
	private RelativeLayout rl_nav;
	private int currentIndicatorLeft = 0;
    /**
     * Created in initView; it keys the hosted activities by their index as a string: "0", "1", and
     * so on.
     */
    LocalActivityManager manager = null;
	private ArrayList<View> list;
	private Context context;
	private String[] tabTitle;
	private Class[] clazzs;
	private int resId;
	private LayoutInflater mInflater;
	private int tabWidth;
	/**
	 * Passed to mHsv inside initView, so setMginRight only takes effect if called before it.
	 */
	private int mginRight=0;
	private int tabHeight=60;
	private View view;
	/**
	 * Index of the previously shown page, so onPageSelected can tell that activity it was hidden.
	 */
	private  int oldItem=0;
	/**
	 * Optional views handed to each hosted activity through onClickItem; setBtn must come before
	 * initView to reach the first page.
	 */
	private View btn[]=null;

	public TabActivityUtils2(Context context,String[] tabTitle,Class[] clazzs,int resId,LayoutInflater mInflater,int tabWidth){
		this.context = context;
		this.tabTitle = tabTitle;
		this.clazzs = clazzs;
		this.resId = resId;
		this.mInflater = mInflater;
		this.tabWidth = tabWidth;
		list = new ArrayList<View>();
	}

	public View getView(){
		view = View.inflate(context, resId, null);//把一个xml界面转化为一个view
		return view;
	}

	public void initView(Bundle bundle){
		rl_nav = (RelativeLayout) view.findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) view.findViewById(R.id.mHsv);
		rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_content);
		iv_nav_left = (ImageView) view.findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) view.findViewById(R.id.iv_nav_right);
		mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);

		manager = new LocalActivityManager((Activity)context, true);
		// Dispatches create before initData starts any activity, so hosted activities begin in the
		// created state.
		manager.dispatchCreate(bundle);

		mHsv.setMginRight(mginRight);
		mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, (Activity)context);

		//初始化滑动标题
		initNavigationHSV();
		// Fills the page list, so it must run before the adapter is built from that list.
		initData();
		mHsv.showAndHideArrow();
		mViewPager.setAdapter(new TabViewPagerAdapter(list));
		mViewPager.setCurrentItem(0);
		// The page listener is bound only afterwards, so the first page gets onClickItem directly
		// here.
		if(btn!=null){
			((BaseActivity)manager.getActivity(String.valueOf(0))).onClickItem(btn);
		}
		BindListener();

	}

	private void initNavigationHSV() {
		rg_nav_content.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup_item2, null);
			// The id equals the index, which lets onCheckedChanged use checkedId as both the
			// header index and the page index.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(tabWidth,
					ViewGroup.LayoutParams.MATCH_PARENT);
			if (i == 0) {
				rb.setChecked(true);
			} else {
				rb.setChecked(false);
			}
			rb.setLayoutParams(lp);
			// The first and last tabs get their own backgrounds; with a single tab, only the first
			// case applies.
			if (i == 0) {
				rb.setBackgroundResource(R.drawable.tab_selector);
			} else if (i == tabTitle.length - 1) {
				rb.setBackgroundResource(R.drawable.tab_selector3);
			} else {
				rb.setBackgroundResource(R.drawable.tab_selector2);
			}
			rg_nav_content.addView(rb);
		}
	}

	public int getMginRight() {
		return mginRight;
	}

	public void setMginRight(int mginRight) {
		this.mginRight = mginRight;
	}

	public View[] getBtn() {
		return btn;
	}

	public void setBtn(View[] btn) {
		this.btn = btn;
	}

	private void initData(){
		for(int i=0;i<clazzs.length;i++){
			Intent intent = new Intent(context, clazzs[i]);
			// Pages follow clazzs order, and the "num" extra tells each activity its tab index.
			intent.putExtra("num", i);
			list.add(getActivityView(""+i, intent));
		}
	}

	private void BindListener(){
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Clicking the radio button fires onCheckedChanged, which sets the pager back to
				// the same page. A page with no matching header is ignored.
				if(rg_nav_content != null && rg_nav_content.getChildCount() > position){
					((RadioButton)rg_nav_content.getChildAt(position)).performClick();
					((BaseActivity)manager.getActivity(String.valueOf(position))).onVissible();
					if(btn!=null){
						((BaseActivity)manager.getActivity(String.valueOf(position))).onClickItem(btn);
					}
					((BaseActivity)manager.getActivity(String.valueOf(oldItem))).onGoneVissible();
					// The old page is told it is hidden only after the new page is shown.
					oldItem=position;
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(rg_nav_content.getChildAt(checkedId) != null){
					TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);
					mViewPager.setCurrentItem(checkedId);
					currentIndicatorLeft = ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft();
					// Requires at least two tabs, because child 1 is read. Example: tabs laid side
					// by side at width 100 put button 1 at 100, so selecting tab 3 (left 300)
					// scrolls to 200. Tabs 0 and 1 target −100, which the scroll view clamps to
					// the start.
					mHsv.smoothScrollTo((checkedId>1?((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft():0) - ((RadioButton)rg_nav_content.getChildAt(1)).getLeft(), 0);
				}

			}
		});

	}

	private View getActivityView(String id,Intent intent){
		// startActivity returns the activity's Window; its decor view becomes the page.
		return manager.startActivity(id, intent).getDecorView();
	}

}
