/*
 * Groups a list of OnlineJobInfo questions by their paper-type value and shows them in an
 * expandable list, with one group for each type that occurs. The constructor builds a SparseArray
 * keyed by getPaperType through getQuestionMap. Every group position is mapped back to its key
 * with keyAt, and that key also indexes questionTypes for the group title. Each child row shows
 * the question HTML in a WebView, the answer as text or as a picture, a grade label taken from the
 * score, and a button that opens a micro-class link. setViewType affects only rows drawn after it
 * is called.
 */
package com.jalrolix.timeep.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.OnlineJobInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class QuestionViewAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	// 按题目类型值作为下标取分组名称
	private final String[] questionTypes = new String[] { "一、单选题", "二、多选题", "三、判断题", "四、填空题", "五、简答题" };
	/**
	 * SparseArray keeps its keys in ascending order, so group 0 is the smallest type present, not
	 * necessarily type 0. Keys must lie in 0..4 for the questionTypes lookup.
	 */
	private SparseArray<List<OnlineJobInfo>> allData = null;
	/**
	 * Defaults to 0, so the grade label stays visible unless setViewType(1) was called.
	 */
	private int viewType;

	public QuestionViewAdapter(Context context, List<OnlineJobInfo> list) {
		this.mContext = context;
		this.allData = getQuestionMap(list);
	}
	// 为1时不显示批改结果
	public void setViewType(int i){
		viewType=i;
	}
	@Override
	public int getGroupCount() {
		return allData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The list is never empty, because getQuestionMap creates a list only when it adds that
		// type's first question.
		return allData.get(allData.keyAt(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return questionTypes[allData.keyAt(groupPosition)];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return allData.get(allData.keyAt(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so the arrow and title
		// always start from the layout's defaults.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.question_type_item, parent, false);
		TextView queType = (TextView) convertView.findViewById(R.id.question_type_name);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.flag_icon);
		if (isExpanded) {
			arrow.setImageResource(R.drawable.arrow_up);
		} else {
			arrow.setImageResource(R.drawable.arrow_down);
		}
		// For example, three questions under key 1 give the title "二、多选题(3)".
		queType.setText(questionTypes[allData.keyAt(groupPosition)]+"("+getChildrenCount(groupPosition)+")");
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Recycled rows keep their old state, so every text and visibility below is set again on
		// each call.
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_question_view, parent, false);
		}
		//题目容器
		WebView questionCon = (WebView) convertView.findViewById(R.id.question_content);
		//子题目数据
		final OnlineJobInfo question = allData.get(allData.keyAt(groupPosition)).get(childPosition);
		// The non-greedy, DOTALL pattern removes each OOXML block, even one that spans lines, and
		// then all newlines are dropped. The row number is 1-based, so childPosition 0 gets the
		// prefix "1、".
		String con = question.getFzPaperTitle().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "");
		con=(childPosition+1)+"、"+con;
		questionCon.loadDataWithBaseURL(null, con, "text/html", "UTF-8", null);
		
		//答案区
		TextView ans = (TextView) convertView.findViewById(R.id.answerAreaTxt);
		ImageView ansImg=(ImageView) convertView.findViewById(R.id.answerImg);
		// A picture path takes precedence over the text answer. Both views get an explicit
		// visibility in each branch because the row may be reused.
		if(TextUtils.isEmpty(question.getAnswerPicPath())){
			ans.setVisibility(View.VISIBLE);
			ansImg.setVisibility(View.GONE);
			ans.setText(question.getAnswerContent());
		}else{
			ans.setVisibility(View.GONE);
			ansImg.setVisibility(View.VISIBLE);
			Picasso.with(mContext).load(question.getAnswerPicPath()).into(ansImg);
		}
		//批改结果
		TextView result = (TextView) convertView.findViewById(R.id.correct_result);
		// Scores come in steps of 20: 0, 20 and 40 are failing, 60 is a pass, 80 is good and 100
		// is excellent. Any other value, such as 50, clears the label.
		switch (question.getAnswerScore()) {
		case  0:
			result.setText("批改结果:不及格");
			break;
		case 20:
			result.setText("批改结果:不及格");
			break;
		case 40:
			result.setText("批改结果:不及格");
			break;
		case 60:
			result.setText("批改结果:及格");
			break;
		case 80:
			result.setText("批改结果:良好");
			break;
		case 100:
			result.setText("批改结果:优秀");
			break;
		default:
			result.setText("");
			break;
		}
		if(viewType==1){
			result.setVisibility(View.GONE);
		}
		//微课数据
		Button microClass = (Button) convertView.findViewById(R.id.see_mircoclass);
		// The listener captures this row's final question, so a click opens that question's link
		// through ACTION_VIEW.
		if(TextUtils.isEmpty(question.getJobMicroClassPath())){
			microClass.setVisibility(View.GONE);
		}else{
			microClass.setVisibility(View.VISIBLE);
			microClass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//从浏览器跳转
					Intent intent = new Intent("android.intent.action.VIEW");
					Uri content_url = Uri.parse(question.getJobMicroClassPath());
					intent.setData(content_url);
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	/**
	 * 按分组位置筛选对应类型的题目
	 * @param parseQuestionInfo
	 * @param groupPosition
	 * @return
	 */
	public ArrayList<OnlineJobInfo> getQuestionListByGroupPosition(
			List<OnlineJobInfo> parseQuestionInfo, int groupPosition) {
		// The split here is fixed and independent of allData. Position 0 collects types 0 and 1,
		// position 1 takes every type except 0, 1 and 3, and position 2 takes type 3. Any other
		// position returns an empty list. For types [0,2,3,4], position 1 gets the questions of
		// types 2 and 4.
		ArrayList<OnlineJobInfo> list = new ArrayList<OnlineJobInfo>();
		if (groupPosition == 0) {
			// 单选
			for (OnlineJobInfo que : parseQuestionInfo) {
				if (que.getPaperType() == 0 || que.getPaperType() == 1)
					list.add(que);
			}
		} else if (groupPosition == 1) {
			// 多选
			for (OnlineJobInfo que : parseQuestionInfo) {
				if (que.getPaperType() != 0 && que.getPaperType() != 1
						&& que.getPaperType() != 3)
					list.add(que);
			}
		} else if (groupPosition == 2) {
			// 判断
			for (OnlineJobInfo que : parseQuestionInfo) {
				if (que.getPaperType() == 3)
					list.add(que);
			}
		}
		return list;
	}

	/**
	 * 按照KEY-VALUE形式将题目进行划分
	 * 
	 * @param parseQuestionInfo
	 * @return
	 */
	public SparseArray<List<OnlineJobInfo>> getQuestionMap(
			List<OnlineJobInfo> parseQuestionInfo) {
		// Within each type the questions keep their input order. An empty input gives zero groups.
		SparseArray<List<OnlineJobInfo>> sparseArray = new SparseArray<List<OnlineJobInfo>>();
		for (OnlineJobInfo que : parseQuestionInfo) {
			if (sparseArray.get(que.getPaperType()) == null) {
				List<OnlineJobInfo> tempList = new ArrayList<OnlineJobInfo>();
				tempList.add(que);
				sparseArray.put(que.getPaperType(), tempList);
			} else {
				sparseArray.get(que.getPaperType()).add(que);
			}
		}
		return sparseArray;
	}
}
