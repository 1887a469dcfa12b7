/*
 * Shows a list of TeacherSelectQuestion items one at a time in a WebView, with previous and next
 * buttons, a "current/total" counter and a checkbox that marks the shown item as selected. The
 * constructor inflates and finds the views, and it must run before a start method stores the list
 * and path, renders the item at index and wires the buttons. Each button press moves the shared
 * index and re-renders through castTeacherSelection, which also refreshes the button states via
 * resetSequence. getTeacherSelectedResult then collects the checked items. getPhotoPath saves a
 * PNG snapshot of the WebView and describes the current item in a WkInfo.
 */
package com.jalrolix.timeep.homework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.homework.bean.TeacherSelectQuestion;
import com.jalrolix.timeep.homework.bean.WkInfo;

import io.vov.vitamio.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewZyView extends RelativeLayout {

	private RelativeLayout titleLyt;
	private RelativeLayout answerAreaLyt;

	private TextView pathTxt;
	private TextView countTxt;
	private TextView previousTxt;
	private TextView nextTxt;
	private CheckBox selectCb;

	private RadioButton scoreRb0;
	private RadioButton scoreRb1;
	private RadioButton scoreRb2;
	private RadioButton scoreRb3;
	private RadioButton scoreRb4;
	private RadioGroup scoreGroup;

	private WebView questionContentView;

	/**
	 * The checkbox writes each item's selected flag directly into these objects, so any caller
	 * holding the same list sees the changes.
	 */
	private List<TeacherSelectQuestion> teacherSelectionQuestion;

	/**
	 * Rebuilt on every getTeacherSelectedResult call, so a value given to the setter lasts only
	 * until the next get.
	 */
	private List<TeacherSelectQuestion> teacherSelectedResult;

	private Context mContext;
	private String path;
	/**
	 * Zero-based position of the shown item, shared by both button listeners, the checkbox
	 * listener and getPhotoPath. resetSequence disables the button at each end, so clicks keep it
	 * between 0 and count - 1.
	 */
	private int index = 0;
	private int count = 0;

	/**
	 * Only replaces the list. Count, index and the display stay as they are until a start method
	 * or castTeacherSelection runs.
	 */
	public void setTeacherSelectionQuestion(List<TeacherSelectQuestion> teacherSelectionQuestion) {
		this.teacherSelectionQuestion = teacherSelectionQuestion;
	}

	/**
	 * Shows the path and takes count from the list size. Only when the list has items does it
	 * render the item at index and register the navigation listeners. With an empty list nothing
	 * is rendered, and the buttons keep whatever state and listeners they already had.
	 */
	public void startTeacherSelection(List<TeacherSelectQuestion> teacherSelectionQuestion, String path) {
		this.teacherSelectionQuestion = teacherSelectionQuestion;
		this.path = path;
		pathTxt.setText(this.path);
		count = teacherSelectionQuestion.size();
		if (count > 0) {
			// 解析并显示题目
			castTeacherSelection();
			previousTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// No bounds check is needed: resetSequence disables this button at index 0, so
					// a click only arrives when an earlier item exists.
					index--;
					castTeacherSelection();
				}
			});
			nextTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Likewise, this button is disabled on the last item, so the increment cannot
					// pass count - 1.
					index++;
					castTeacherSelection();
				}
			});
		}
	}
	
	/**
	 * Same flow as startTeacherSelection, but it first hides the checkbox, so items cannot be
	 * marked from this view.
	 */
	public void startTeacherCheck(List<TeacherSelectQuestion> teacherSelectionQuestion, String path) {
		this.teacherSelectionQuestion = teacherSelectionQuestion;
		this.path = path;
		selectCb.setVisibility(View.GONE);
		pathTxt.setText(this.path);
		count = teacherSelectionQuestion.size();
		if (count > 0) {
			// 解析并显示题目
			castTeacherSelection();
			previousTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					index--;
					castTeacherSelection();
				}
			});
			nextTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					index++;
					castTeacherSelection();
				}
			});
		}
	}
	
	/*
	 * 渲染题目
	 */
	public void castTeacherSelection() {
		// Renders the item at index, which must lie within the list. It syncs the checkbox, strips
		// OOXML blocks from the content, loads the HTML, then refreshes the buttons and the
		// counter.
		Log.i("newzylog", "*************************************************");
		// 解析
		TeacherSelectQuestion tempTSQ = teacherSelectionQuestion.get(index);
		// 复选框
		selectCb.setChecked(tempTSQ.isSelected());
		// If setChecked above changes the state, it fires the listener left by the previous
		// render. That listener reads index at event time, so it only writes back the flag just
		// read. Setting a new listener replaces the old one, leaving one active.
		selectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reads index when the box is toggled, not when the listener was made, so it
				// always updates the item currently shown.
				teacherSelectionQuestion.get(index).setSelected(isChecked);
			}
		});
		// 内容
		tempTSQ.setContent(tempTSQ.getContent().replaceAll("(?s)<OOXML>(.*?)</OOXML>", ""));
		// The line above removes every <OOXML>...</OOXML> block: (?s) lets the dot span line
		// breaks, and the lazy .*? stops at the first closing tag. So
		// "a<OOXML>x</OOXML>b<OOXML>y</OOXML>c" becomes "abc" rather than losing "b". The stripped
		// text is stored back on the item, so a later visit finds nothing to remove. It is then
		// loaded as UTF-8 HTML with no base URL.
		questionContentView.loadDataWithBaseURL(null, tempTSQ.getContent(), "text/html", "utf-8", null);
		// 序号
		resetSequence(index, count);
		// The counter is one-based: index 2 of 5 items shows "3/5".
		countTxt.setText((index + 1) + "/" + count);
	}

	/*
	 * 重置序号显示
	 */
	public void resetSequence(int index, int count) {
		// Enables a button only when a neighbour exists in that direction, and greys it out
		// otherwise. With index 0 and count 1 both are disabled; with index 0 and count 3 only
		// previous is. A disabled view delivers no clicks, which is what keeps index in range.
		if (index > 0) {
			previousTxt.setEnabled(true);
			previousTxt.setClickable(true);
			previousTxt.setTextColor(Color.parseColor("#000000"));
		} else {
			previousTxt.setClickable(false);
			previousTxt.setEnabled(false);
			previousTxt.setTextColor(Color.parseColor("#8a8d93"));
		}
		if (index < count - 1) {
			nextTxt.setEnabled(true);
			nextTxt.setClickable(true);
			nextTxt.setTextColor(Color.parseColor("#000000"));
		} else {
			nextTxt.setEnabled(false);
			nextTxt.setClickable(false);
			nextTxt.setTextColor(Color.parseColor("#8a8d93"));
		}
	}

	/**
	 * Builds a new list of the items whose selected flag is set, in their original order. The
	 * entries are the same objects as in the browsed list, and the field is overwritten on each
	 * call.
	 */
	public List<TeacherSelectQuestion> getTeacherSelectedResult() {
		teacherSelectedResult = new ArrayList<TeacherSelectQuestion>();
		for (int i = 0; i < teacherSelectionQuestion.size(); i++) {
			if (teacherSelectionQuestion.get(i).isSelected()) {
				teacherSelectedResult.add(teacherSelectionQuestion.get(i));
			}
		}
		return teacherSelectedResult;
	}

	public void setTeacherSelectedResult(List<TeacherSelectQuestion> teacherSelectedResult) {
		this.teacherSelectedResult = teacherSelectedResult;
	}

	/**
	 * Delegates with null attributes, so creation from code runs the same setup as inflation from
	 * XML.
	 */
	public NewZyView(Context context) {
		this(context, null);
	}

	public NewZyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// In a layout editor preview the inflation is skipped, and every view field stays null.
		if (!isInEditMode()) {
			// 渲染界面
			LayoutInflater.from(context).inflate(R.layout.newzyview, this, true);
			titleLyt = (RelativeLayout) findViewById(R.id.titleLyt);
			answerAreaLyt = (RelativeLayout) findViewById(R.id.answerAreaLyt);
			pathTxt = (TextView) findViewById(R.id.pathTxt);
			countTxt = (TextView) findViewById(R.id.countTxt);
			previousTxt = (TextView) findViewById(R.id.previousTxt);
			nextTxt = (TextView) findViewById(R.id.nextTxt);
			selectCb = (CheckBox) findViewById(R.id.selectCb);
			scoreGroup = (RadioGroup) findViewById(R.id.scoreGroup);
			questionContentView = (WebView) findViewById(R.id.questionContentView);
			// Lets getPhotoPath read back the rendered WebView as a bitmap.
			questionContentView.setDrawingCacheEnabled(true);
		}
	}

	/**
	 * Saves the WebView's drawing cache as a PNG named after the current time in milliseconds, in
	 * TimeEpForAndroid on external storage. It returns a WkInfo holding that path plus the current
	 * item's leaf id and mapped leaf type, with knownlegde left unset.
	 */
	public WkInfo getPhotoPath() {
		WkInfo result = new WkInfo();
		Bitmap mBitmap = questionContentView.getDrawingCache();
		String bitName = String.valueOf(System.currentTimeMillis());
		File f = new File(Environment.getExternalStorageDirectory().toString() + "/TimeEpForAndroid/" + bitName + ".png");
		try {
			// Failures creating the folder or file are only logged. The method carries on and
			// still returns the path.
			f.getParentFile().mkdirs();
			f.createNewFile();
		} catch (IOException e) {
			Log.i("newzylog", "在保存图片时出错：" + e.toString());
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fOut != null) {
			// PNG is lossless, so the quality value 100 does not change the output.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 赋值
		result.setQuestionImageUrl(Environment.getExternalStorageDirectory().toString() + "/TimeEpForAndroid/" + bitName + ".png");
		// Uses the item at the current index, which is the question on screen.
		TeacherSelectQuestion tempTSQ = teacherSelectionQuestion.get(index);
		result.setLeafId(tempTSQ.getLeafId());
		// Leaf type "1" maps to "2", and anything else, null included, maps to "1". Calling equals
		// on the literal keeps a null type from throwing.
		if ("1".equals(tempTSQ.getLeafType())) {
			result.setLeafType("2");
		} else {
			result.setLeafType("1");
		}
		return result;
	}
}
