/*
 * Custom layout that switches between a quick area and a detail area holding a stack of views in a
 * FrameLayout, with a left menu grid beside them. showContainer and hideContainer swap the two
 * areas with animations, guarded by hasShow so each runs only on a real state change, and hiding
 * also empties the stack. Close, return and menu clicks are passed to listeners set from outside,
 * which must be set before the first click since the handlers call them without a null check;
 * close additionally posts a CloseEvent on the default EventBus.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.LeftMenuAdapter;
import com.jalrolix.timeep.bean.LeftMenuModule;
import com.jalrolix.timeep.utils.CloseEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情界面的容器
 */
public class DetailContainer extends RelativeLayout {
	/**
	 * True while the detail area is shown; keeps repeated show or hide calls from replaying
	 * animations.
	 */
	private boolean hasShow = false;
	/**
	 * Mirrors the return button's visibility as set by setHasReturn.
	 */
	private boolean hasReturn = false;
	private LayoutInflater inflater;
	private FrameLayout container;
	private Button closeBtn, returnBtn;
	private RelativeLayout titleLyt, detailLyt, quickLyt;
	private Animation showAnim, hideAnim;
	private GridView leftMenuListView;
	private LeftMenuAdapter leftAdapter;
	private List<LeftMenuModule> leftMenuData;
	private View left_shadow_view;
	private Context context;

	public DetailContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor nothing is inflated, so every view field stays null.
		if (!this.isInEditMode()) {
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with this as root adds the layout's views as children of this layout.
			this.inflater.inflate(R.layout.detailcontainer, this);

			this.context = context;

			this.container = (FrameLayout) this.findViewById(R.id.container);
			this.closeBtn = (Button) this.findViewById(R.id.closeBtn);
			this.returnBtn = (Button) this.findViewById(R.id.returnBtn);

			this.titleLyt = (RelativeLayout) this.findViewById(R.id.titleLyt);
			this.detailLyt = (RelativeLayout) this.findViewById(R.id.detailLyt);
			this.showAnim = AnimationUtils.loadAnimation(this.context,
					R.anim.container_show);
			this.hideAnim = AnimationUtils.loadAnimation(this.context,
					R.anim.container_hide);

			this.quickLyt = (RelativeLayout) this.findViewById(R.id.quickLyt);
			this.left_shadow_view = (View) this
					.findViewById(R.id.left_shadow_view);
			this.leftMenuListView = (GridView) this
					.findViewById(R.id.leftMenuListView);

			// 关闭按钮点击
			this.closeBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// The listener runs before hideContainer clears the stack, so it can still
					// read the shown views.
					onContainerCloseListener.OnContainerClose();
					hideContainer();
					EventBus.getDefault().post(new CloseEvent());
				}
			});
			// 返回按钮点击
			this.returnBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the listener is called; the container's state is left unchanged.
					onContainerReturnListener.OnContainerReturn();
				}
			});
			// 左侧菜单的点击
			this.leftMenuListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Position may be the trailing "add" entry that setLeftMenuData
							// appends.
							LeftMenuModule lmm = (LeftMenuModule) leftAdapter.getItem(position);
							System.out.println("+++++++++++++++++++" + position);
							onContainerMenuClickListener
									.OnContainerClick(lmm);
						}
					});

			// 拦截点击，不做处理
			this.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	// 显示容器
	public void showContainer() {
		if (this.hasShow == false) {
			this.detailLyt.startAnimation(this.showAnim);
			// Showing hides the quick area and hiding brings it back, so only one of the two is
			// visible after either call.
			this.quickLyt.setVisibility(View.GONE);
			this.detailLyt.setVisibility(View.VISIBLE);
			this.hasShow = true;
		}
	}

	// 隐藏容器
	public void hideContainer() {
		if (this.hasShow == true) {
			// 需要清除这些元素
			this.container.removeAllViews();
			this.detailLyt.startAnimation(this.hideAnim);
			this.quickLyt.setVisibility(View.VISIBLE);
			this.detailLyt.setVisibility(View.GONE);
			this.hasShow = false;
		}
	}

	/**
	 * 向容器中添加View
	 * 
	 * @param v
	 */
	public boolean addContainerView(View v) {
		// 先做出隐藏的动作
		Log.v("rr", "addContainerView");
		// If the area is shown, this hide empties the stack first, so v replaces what was there;
		// the show animation then plays either way.
		this.hideContainer();
		// 在做出显示的动作
		this.showContainer();
		this.container.addView(v);
		return true;
	}

	/**
	 * 向容器的指定位置添加view
	 * 
	 * @param v
	 * @param index
	 */
	public boolean addContainerView(View v, int index) {
		// Unlike the one-argument form, this does not touch visibility or animations; a negative
		// index appends, and an index above the child count throws.
		this.container.addView(v, index);
		return true;
	}

	private OnContainerCloseListener onContainerCloseListener;

	public OnContainerCloseListener getOnContainerCloseListener() {
		return onContainerCloseListener;
	}

	public void setOnContainerCloseListener(
			OnContainerCloseListener onContainerCloseListener) {
		this.onContainerCloseListener = onContainerCloseListener;
	}

	// 点击关闭按钮触发的事件
	public interface OnContainerCloseListener {
		public void OnContainerClose();
	}

	/**
	 * 清空所有的容器信息
	 */
	public void clearContainer() {
		this.container.removeAllViews();
	}

	/**
	 * 按顺序删除容器信息
	 */
	public void removeContainer(int index) {
		// Index 0 is the bottom, earliest added view.
		this.container.removeViewAt(index);
	}

	/**
	 * 判断是否显示返回按钮
	 */
	public boolean isHasReturn() {
		return hasReturn;
	}

	public void setHasReturn(boolean hasReturn) {
		this.hasReturn = hasReturn;
		if (this.hasReturn) {
			this.returnBtn.setVisibility(View.VISIBLE);
		} else {
			this.returnBtn.setVisibility(View.GONE);
		}
	}

	private OnContainerReturnListener onContainerReturnListener;

	public OnContainerReturnListener getOnContainerReturnListener() {
		return onContainerReturnListener;
	}

	public void setOnContainerReturnListener(
			OnContainerReturnListener onContainerReturnListener) {
		this.onContainerReturnListener = onContainerReturnListener;
	}

	// 点击返回按钮触发的事件
	public interface OnContainerReturnListener {
		public void OnContainerReturn();
	}

	/**
	 * 隐藏左边阴影
	 */
	public void hideLeftShadow() {
		this.left_shadow_view.setVisibility(View.GONE);
	}

	/**
	 * 显示左边阴影
	 */
	public void showLeftShadow() {
		this.left_shadow_view.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置容器中最上层视图的可见性
	 */
	public void setContainerTopViewVisibility(int visi) {
		// The last child is the one drawn on top; an empty stack is left alone.
		if (this.container.getChildCount() > 0) {
			this.container.getChildAt(this.container.getChildCount() - 1)
					.setVisibility(visi);
		}
	}

	public List<LeftMenuModule> getLeftMenuData() {
		return leftMenuData;
	}

	/**
	 * 设置左侧菜单的数据
	 * 
	 * @param leftMenuData
	 */
	public void setLeftMenuData(List<LeftMenuModule> leftMenuData) {
		this.leftMenuData = leftMenuData;
		// Appends an "add" tile to the caller's own list, so each call adds one more; the tile
		// sits last in the grid.
		LeftMenuModule l = new LeftMenuModule();
		l.setId("add");
		l.setName("");
		l.setBgway("indexadd");
		this.leftMenuData.add(l);
		this.leftAdapter = new LeftMenuAdapter(this.context,
				this.leftMenuData);
		this.leftMenuListView.setAdapter(this.leftAdapter);
	}

	private OnContainerMenuClickListener onContainerMenuClickListener;

	public OnContainerMenuClickListener getOnContainerMenuClickListener() {
		return onContainerMenuClickListener;
	}

	public void setOnContainerMenuClickListener(
			OnContainerMenuClickListener onContainerMenuClickListener) {
		this.onContainerMenuClickListener = onContainerMenuClickListener;
	}

	// 左侧菜单块的点击事件
	public interface OnContainerMenuClickListener {
		public void OnContainerClick(LeftMenuModule lmm);
	}
}
