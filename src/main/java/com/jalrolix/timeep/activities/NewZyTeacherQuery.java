/*
 * Loads a leaf's paper entries from the learning-center service, turns them into selectable
 * questions for NewZyView, and returns the teacher's selection to the caller. onCreate binds the
 * views, then reads the leafId, leafType and path extras, shows a progress dialog and starts
 * MyAsyncTask with the anonymous object and the names of its getTable and handleTable methods.
 * handleTable fills _list and starts the view's selection. The send button collects the selected
 * questions and finishes with result code 720 and the list under the key "TSQ".
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.homework.bean.OnlineJobLeafInfo;
import com.jalrolix.timeep.homework.bean.TeacherSelectQuestion;
import com.jalrolix.timeep.homework.view.NewZyView;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewZyTeacherQuery extends BaseActivity {
	/**
	 * Result code passed to setResult with the selection when the send button finishes the
	 * activity.
	 */
	int ResultCode = 720;
	private NewZyView newZyView;
	private String leafId;
	private String leafType;
	private String path;
	private TextView pathTxt;
	private Button sendButton;
	/**
	 * One question per paper entry, built by handleTable; stays null when the service returns no
	 * entries.
	 */
	List<TeacherSelectQuestion> _list;
	private List<TeacherSelectQuestion> _resultList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newzyteacherquery);
		initData();
		// Must run after initData because it uses pathTxt, sendButton and newZyView, which are
		// null until findViewById has run.
		initIntentDate();
	}	
	private void initData() {
		pathTxt = (TextView)findViewById(R.id.pathTxt);
		newZyView = (NewZyView)findViewById(R.id.newZyView);
		sendButton = (Button)findViewById(R.id.sendButton);
		
	}

	private void initIntentDate() {
		Intent sinIntent = getIntent();
		leafId = sinIntent.getStringExtra("leafId");
		leafType = sinIntent.getStringExtra("leafType");
		path = sinIntent.getStringExtra("path");
		showDialog(DIALOG2_KEY);
		new MyAsyncTask(obj_findPaperListByLeafTypeId,
				"getTable", "handleTable").execute();
		pathTxt.setText(path);
		
		sendButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The selection is read from the view at click time, so it reflects whatever the
				// teacher ticked before pressing send.
				_resultList =  newZyView.getTeacherSelectedResult();
				for (int i = 0; i < _resultList.size(); i++){
					Log.i("newzylog","resulId = " + _resultList.get(i).getId());					
				}
				Intent intent = new Intent();
				// The list goes into the intent as a Serializable under "TSQ", the key the
				// receiver reads it back with.
				intent.putExtra("TSQ", (Serializable)_resultList);
				setResult(ResultCode, intent);
				NewZyTeacherQuery.this.finish();
			}
			
		});
	}
	
	private Object obj_findPaperListByLeafTypeId = new Object() {
		public List<OnlineJobLeafInfo> getTable(String p_what) {
			// Fetches the paper list for leafId and leafType, passes the reply through
			// removeAnyTypeStr, and parses it into OnlineJobLeafInfo objects by fully qualified
			// class name.
			List<OnlineJobLeafInfo> list = (List<OnlineJobLeafInfo>) Json2BeanUtils
					.Json2List(StringUtil
									.removeAnyTypeStr(RepositoryService
											.getLearningCenterDao()
											.findPaperListByLeafTypeId(leafId, leafType)),
							"com.jalrolix.timeep.homework.bean.OnlineJobLeafInfo");
			return list;
		};

		public void handleTable(String p_what) {
			List<OnlineJobLeafInfo> list = (List<OnlineJobLeafInfo>) p_result;
			// A null or empty list leaves _list unset and never starts the selection view.
			if(list!=null&&list.size()>0){			
				_list = new ArrayList<TeacherSelectQuestion>();
				for(int i = 0; i < list.size(); i++) {
					TeacherSelectQuestion mCastQuestion = new TeacherSelectQuestion();
					// The shown content is the title, an HTML paragraph reading "答案：" ("Answer:"),
					// then the answer, so the view renders both together.
					mCastQuestion.setContent(list.get(i).getFzPaperTitle()+"<p>答案：</p>"+list.get(i).getFzPaperAnswer());
					mCastQuestion.setLeafId(leafId);
					// Ids are the position in this list: the third entry gets "2", so they are
					// unique only within one load.
					mCastQuestion.setId(i + "");
					mCastQuestion.setLeafType(leafType);
					mCastQuestion.setPaperId(list.get(i).getPaperId() + "");
					mCastQuestion.setPaperLibId(list.get(i).getPaperLibId() + "");
					mCastQuestion.setPaperType(list.get(i).getPaperType() + "");
					_list.add(mCastQuestion);		
					// Paper types "0", "1" and "2" are logged; every entry is added to _list
					// whatever its type.
					if(mCastQuestion.getPaperType().equals("0") ||
							mCastQuestion.getPaperType().equals("2") ||
							mCastQuestion.getPaperType().equals("1")) {
						
						Log.i("newzylog",mCastQuestion.getContent());
					}
				}
				newZyView.startTeacherSelection(_list, path);
				
			}
		}
	};	

}
