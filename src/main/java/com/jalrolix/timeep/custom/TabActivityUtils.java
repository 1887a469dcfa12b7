/*
 * Runs one child activity per class as the pages of a CustomViewPager and keeps a scrollable
 * RadioGroup of tab buttons in step with it. The caller constructs it, calls getView, and then
 * calls initView, which starts the activities through a LocalActivityManager, builds the buttons,
 * picks the start tab and binds the listeners. When a Node tree is given, the children of node
 * "mk0101" match the tabs by position and supply the start tab and the notice backgrounds;
 * hideNotice clears their notices as tabs are built and shown.
 */
package com.jalrolix.timeep.custom;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.MyPagerAdapter;
import com.jalrolix.timeep.utils.SyncHorizontalScrollView;

import java.util.ArrayList;

public class TabActivityUtils {
	private View v;
	
	private RelativeLayout rl_nav;
	private SyncHorizontalScrollView mHsv;
	private RadioGroup rg_nav_content;
	private ImageView iv_nav_left;
	private ImageView iv_nav_right;
	public CustomViewPager mViewPager;
	
	private int currentIndicatorLeft = 0;
	
	public LocalActivityManager manager=null;
	
	public WindowManager wm;
	
	public String[] tabTitle;
	private int indicatorWidth;
	
	public Class[] zlass;
	
	/**
	 * It is read only once, in initView, so changes made after that call do not reach the pager.
	 */
	public boolean sEnabled=true;
	/**
	 * Position of the page shown before the latest selection, used to tell that activity it was
	 * hidden.
	 */
	private int oldItem=0;
	private LayoutInflater mInflater;
	
	public Context context;
	
	public int resource;
	
	private View[] btn=null;
	
	public final ArrayList<View> list;
	
	private Node rootNode=null;
	
	public String service;
	
	/**
	 * When true, each tree branch looks up node "mk0101" and indexes its children by tab position,
	 * so it needs one child per tab.
	 */
	private boolean hasNode=false;
	
	/**
	 * tabWidth is the width given to each tab button, and resId is the layout that getView inflates.
	 */
	public TabActivityUtils(Context con,String[] tt,Class[] z,WindowManager w,LayoutInflater l,int tabWidth,int resId,Node rn){
		context=con;
		tabTitle=tt;
		zlass=z;
		wm=w;
		mInflater=l;
		indicatorWidth=tabWidth;
		resource=resId;
		list = new ArrayList<View>();
		rootNode=rn;
		if(rootNode==null){
			hasNode=false;
		}else{
			hasNode=true;
		}
		
		
		
	}
	
    public boolean issEnabled() {
		return sEnabled;
	}

	public void setsEnabled(boolean sEnabled) {
		this.sEnabled = sEnabled;
	}

	/**
	 * Must run before initView, which reads every control from the view inflated here.
	 */
	public View getView(){
    	v=View.inflate(context, resource, null);
    	return v;
    }
	
	public void initView(Bundle bundle) {
         // The context must be an Activity; the activities started in initData live under this
         // manager.
         manager=new LocalActivityManager((Activity)context,true);
         manager.dispatchCreate(bundle);
		
		rl_nav = (RelativeLayout)v.findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView)v.findViewById(R.id.mHsv);
		rg_nav_content = (RadioGroup)v.findViewById(R.id.rg_nav_content);
		iv_nav_left = (ImageView)v.findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView)v.findViewById(R.id.iv_nav_right);
		mViewPager = (CustomViewPager)v.findViewById(R.id.mViewPager);
		
		mViewPager.setPagingEnabled(sEnabled);

		// Fills list with the activity views, which must happen before the adapter is built from
		// it.
		initData();

		mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, (Activity)context);
		initNavigationHSV();
		//刚进来的时候，需要对显示或隐藏箭头进行处理
		mHsv.showAndHideArrow();

		mViewPager.setAdapter(new MyPagerAdapter(list));
		
		
		if(hasNode){
		// The start tab comes from the stored childSelected; oldItem is set so the first page
		// change notifies the right activity.
		mViewPager.setCurrentItem(rootNode.getNodeById("mk0101").getChildSelected());
		oldItem=mViewPager.getCurrentItem();
		hideNotice("mk010100");
		}else{
		mViewPager.setCurrentItem(0);	
		}
		
		// When buttons were supplied, they are handed to the activity started with id "0".
		if(btn!=null){
		((BaseActivity)manager.getActivity(String.valueOf(0))).onClickItem(btn);
		}
		
		BindListener();
	}
	
	public void initData() {
    	// Each class becomes an activity whose id and "num" extra are its index, so pages, buttons
    	// and activity ids share one numbering.
    	for(int i=0;i<zlass.length;i++){
    		//初始化tab标签	
    		   Intent intent = new Intent(context, zlass[i]);
  			   intent.putExtra("num", i);
  			   list.add(getActivityView(""+i,intent));
    }		
	}

	public void BindListener() {
		
		// 对ViewPager控件进行左右滑动的监听	
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// performClick checks the matching button, which fires onCheckedChanged when the check
			// changes; then the newly shown activity and the previous one are told about the
			// switch.
			@Override
			public void onPageSelected(int position) {
				// 导航栏同步切换
				if (rg_nav_content != null && rg_nav_content.getChildCount() > position) {
					((RadioButton) rg_nav_content.getChildAt(position)).performClick();
					
					((BaseActivity)manager.getActivity(String.valueOf(position))).onVissible();
					((BaseActivity)manager.getActivity(String.valueOf(oldItem))).onGoneVissible();
					oldItem=position;
					
					if(hasNode){
					hideNotice(rootNode.getNodeById("mk0101").getChildNode().get(position).getNodeId());
					}
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
		// RadioGroup点击切换事件处理，可以同时给导航tab头加点击事件监听。
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button ids are set to their positions in initNavigationHSV, so checkedId is the
				// tab index. After the page switch, the strip scrolls to the checked button's left
				// edge minus button 1's left edge: if buttons sit side by side at 100 px each, tab
				// 3 (left 300) scrolls to 200. Tabs 0 and 1 give a target of 0-100. Reading
				// getChildAt(1) needs at least two buttons.
				if(hasNode){
				hideNotice(rootNode.getNodeById("mk0101").getChildNode().get(checkedId).getNodeId());
				}
				// checkedId表示的是RadioGroup里面RadioButton的ID
				// 每次点击就相对于上次偏移一个位置
				if(rg_nav_content.getChildAt(checkedId)!=null){
				TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
						((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
				animation.setInterpolator(new LinearInterpolator());
				animation.setDuration(100);
				animation.setFillAfter(true);
				
				// 切换ViewPager的view
				mViewPager.setCurrentItem(checkedId);
				// 更新当前滚动条的偏移量
				currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
				// 滚动导航栏到当前tab
				mHsv.smoothScrollTo((checkedId>1?((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft():0) -
						((RadioButton) rg_nav_content.getChildAt(1)).getLeft(), 0);
				}
			
			}
		});
		
	}

	// 初始化导航栏
	private void initNavigationHSV() {
		//动态生成RadioButton填充到RadioGroup中，实现可滚动式的Tab效果
		rg_nav_content.removeAllViews();
		
		// The background depends on position (first, last or middle); with a single tab, the
		// first-tab style wins.
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton)mInflater.inflate(R.layout.nav_radiogroup_item, null);
			rb.setId(i);
			rb.setText(tabTitle[i]);
			
			// Each tab's node keeps both drawables and a weak link to its button, so a later
			// setNotice can repaint the button.
			if(hasNode){
				if(i==0){
					((Node)rootNode.getNodeById("mk0101").getChildNode().get(i)).setBg_notice(context.getResources().getDrawable(R.drawable.tab_selector_dot));
					((Node)rootNode.getNodeById("mk0101").getChildNode().get(i)).setBg_cancel(context.getResources().getDrawable(R.drawable.tab_selector));
				}else if(i==tabTitle.length-1){
					((Node)rootNode.getNodeById("mk0101").getChildNode().get(i)).setBg_notice(context.getResources().getDrawable(R.drawable.tab_selector3_dot));
					((Node)rootNode.getNodeById("mk0101").getChildNode().get(i)).setBg_cancel(context.getResources().getDrawable(R.drawable.tab_selector3));
				}else{
					((Node)rootNode.getNodeById("mk0101").getChildNode().get(i)).setBg_notice(context.getResources().getDrawable(R.drawable.tab_selector2_dot));
					((Node)rootNode.getNodeById("mk0101").getChildNode().get(i)).setBg_cancel(context.getResources().getDrawable(R.drawable.tab_selector2));
				}
				
				((Node)rootNode.getNodeById("mk0101").getChildNode().get(i)).setWf(rb);
				if(((Node)rootNode.getNodeById("mk0101").getChildNode().get(i)).isNotice()){
					System.out.println("//有标注 i="+i);
					rb.setBackgroundDrawable(((Node)rootNode.getNodeById("mk0101").getChildNode().get(i)).getBg_notice());
				}else{
					rb.setBackgroundDrawable(((Node)rootNode.getNodeById("mk0101").getChildNode().get(i)).getBg_cancel());
				}
				
			}else{
			if(i==0){
				rb.setBackgroundResource(R.drawable.tab_selector);
			}else if(i==tabTitle.length-1){
				rb.setBackgroundResource(R.drawable.tab_selector3);
			}else{
				rb.setBackgroundResource(R.drawable.tab_selector2);
			}
			}
			
			// The initial check follows the stored childSelected, or tab 0 when there is no tree.
			if(hasNode){
				if(i==rootNode.getNodeById("mk0101").getChildSelected()){
					rb.setChecked(true);
				}else{
					rb.setChecked(false);
				}
			}else{
				if(i==0){
					rb.setChecked(true);
				}else{
					rb.setChecked(false);
				}
			}

			// 计算每个Tab的宽度
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.FILL_PARENT);
			
			rb.setLayoutParams(params);
			rg_nav_content.addView(rb);
		}
		
	}
	
    /**
     * With a tree, this first clears the notice of the tab's node (and possibly its ancestors),
     * then starts the activity under this id and returns its window's decor view as the page.
     */
    private View getActivityView(String id, Intent intent) {
    	if(hasNode){
      	hideNotice(rootNode.getNodeById("mk0101").getChildNode().get(Integer.parseInt(id)).getNodeId());
    	}
        return manager.startActivity(id, intent).getDecorView();
    }

    
    
    /**
     * Destroys the activities started through manager; the true argument marks them as finishing.
     */
    public void destroyAllCurrentActivity(){
    	manager.dispatchDestroy(true);
    }
    
    
    public View[] getBtn() {
		return btn;
	}

	public void setBtn(View[] btn) {
		this.btn = btn;
	}

	// 子节点都无标注时取消该节点的标注，并向上递归处理父节点
		private void hideNotice(String id){
			Log.v("rr", id);
			
			Node hideNode=rootNode.getNodeById(id);
			Log.v("rr", ""+hideNode.checkChildState());
			// Example: for id "mk010100" with no flagged descendants, that node is cleared and the
			// same check runs on its pid, climbing until a node whose pid is "mk"; a node with a
			// flagged descendant stops the climb.
			if(!hideNode.checkChildState()){
				hideNode.setNotice(false);
				if(!(hideNode.getPid().equals("mk"))){
					hideNotice(hideNode.getPid());
				}
			}
		}
	
}
