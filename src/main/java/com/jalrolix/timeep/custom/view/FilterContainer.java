/*
 * Filter panel for questions: tapping one of four category labels fills selectionContainerLyt with
 * one CheckBox per option, replacing the previous set. The clear button only hides those options,
 * while the confirm button plays the hide animation, hides the options and the whole panel, then
 * calls OnFilterSureListener, which must be set first because it is called without a null check.
 * showContainer and hideContainer only play animations, guarded by hasShow.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;

/**
 * 题目的筛选容器
 */
public class FilterContainer extends RelativeLayout {
	private boolean hasShow = false;
	private boolean hasReturn = false;
	private LayoutInflater inflater;
	private Button filterClearBtn, filterSureBtn;
	private LinearLayout selectionContainerLyt;
	private TextView questionTypeTxt, difficultyTxt, sourceTypeTxt, yearTxt;
	private Animation showAnim, hideAnim;
	private Context context;

	public FilterContainer(Context context) {
		// Panels created in code get no XML attributes.
		this(context, null);
	}

	public FilterContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor nothing is inflated and no listeners are bound.
		if (!this.isInEditMode()) {
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.inflater.inflate(R.layout.filter_container, this);
			this.context = context;
			this.selectionContainerLyt = (LinearLayout) this
					.findViewById(R.id.selectionContainerLyt);
			this.filterClearBtn = (Button) this
					.findViewById(R.id.filterClearBtn);
			this.filterSureBtn = (Button) this.findViewById(R.id.filterSureBtn);
			this.questionTypeTxt = (TextView) this
					.findViewById(R.id.questionTypeTxt);
			this.difficultyTxt = (TextView) this
					.findViewById(R.id.difficultyTxt);
			this.sourceTypeTxt = (TextView) this
					.findViewById(R.id.sourceTypeTxt);
			this.yearTxt = (TextView) this.findViewById(R.id.yearTxt);

			this.showAnim = AnimationUtils.loadAnimation(this.context,
					R.anim.container_show);
			this.hideAnim = AnimationUtils.loadAnimation(this.context,
					R.anim.container_hide);
			this.bindingListener();
		}
	}

	private void bindingListener() {

		this.filterSureBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideContainer();
				// 隐藏选项容器
				selectionContainerLyt.setVisibility(View.GONE);
				// GONE here is not undone by showContainer, which only animates; the panel's
				// visibility must be set back by the caller before it is shown again.
				FilterContainer.this.setVisibility(View.GONE);
				onFilterSureListener.OnFilterSure();
			}
		});

		// 清空的点击事件执行
		this.filterClearBtn.setOnClickListener(new OnClickListener() {

			// The CheckBoxes stay in the layout and keep their checked state; they are replaced
			// only when a label is tapped again.
			@Override
			public void onClick(View v) {
				// 隐藏选项容器
				selectionContainerLyt.setVisibility(View.GONE);
			}
		});

		this.questionTypeTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] str = new String[] { "单选题", "判断题", "实验题", "综合运用题",
						"填充题" };
				createSelectionContainer(str);
			}
		});
		this.difficultyTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] str = new String[] { "容易题（0.8~1.0）", "中等难度题（0.6~0.8）",
						"较难题（0.4~0.6）", "难题（0.4~0.1）" };
				createSelectionContainer(str);
			}
		});
		this.sourceTypeTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// One option with empty text, so a single unlabeled CheckBox is shown.
				String[] str = new String[] { "" };
				createSelectionContainer(str);
			}
		});
		this.yearTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] str = new String[] { "2014" };
				createSelectionContainer(str);
			}
		});
	}

	// 显示容器
	public void showContainer() {
		// Plays the show animation only when the panel is not marked shown; visibility is not
		// changed here.
		if (this.hasShow == false) {
			this.startAnimation(this.showAnim);
			this.hasShow = true;
		}
	}

	// 隐藏容器
	public void hideContainer() {
		if (this.hasShow == true) {
			this.startAnimation(this.hideAnim);
			this.hasShow = false;
		}
	}

	private void createSelectionContainer(String[] Selection) {
		this.selectionContainerLyt.setVisibility(View.VISIBLE);
		// Clearing first makes a later tap replace the options: question type then difficulty
		// leaves 4 boxes, not 9.
		this.selectionContainerLyt.removeAllViews();
		for (int i = 0; i < Selection.length; i++) {
			CheckBox cb = new CheckBox(this.context);
			cb.setText(Selection[i]);
			cb.setTextColor(Color.parseColor("#000000"));
			this.selectionContainerLyt.addView(cb);
		}
	}

	/**
	 * Called by the confirm button after the panel is hidden.
	 */
	private OnFilterSureListener onFilterSureListener;

	public OnFilterSureListener getOnFilterSureListener() {
		return onFilterSureListener;
	}

	public void setOnFilterSureListener(
			OnFilterSureListener onFilterSureListener) {
		this.onFilterSureListener = onFilterSureListener;
	}

	// 筛选结束后点击执行搜索
	public interface OnFilterSureListener {
		public void OnFilterSure();
	}
}
