/*
 * Lets a teacher grade one student's submitted online homework. The answers are downloaded, split
 * by question type and shown twice: as a numbered index grid and as a list of questions with score
 * buttons. The scores are then posted back. Both lists build their groups from the shared
 * questionList as SparseArrays keyed by paperType, whose ascending keys give the same group order,
 * so a group position means the same type in each. Scoring a question writes the score into the
 * shared Answer and marks it selected, which the index grid shows as a selected border. Loading
 * and submitting each go through MyAsyncTask, which calls getTable and handleTable on the given
 * object by name; the submit step reads correctComment and correctListStr, which the button
 * handler sets just before starting it.
 */
package com.jalrolix.timeep.activities.homework;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.homework.bean.Correct;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.MyGridView;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.Utility;
import com.jalrolix.timeep.utils.ViewHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkCorrectDetailActivity extends BaseActivity {
    /**
     * Group labels are indexed directly by the paperType keys, so only paperType values 0 to 4
     * have a label. getQuestionListByGroupPosition groups differently, putting types 0 and 1
     * together.
     */
    private final String[] questionTypes = {"一、单选题", "二、多选题", "三、判断题","四、填空题", "五、简答题"};
    /**
     * correctComment and correctListStr are filled by the submit click and then read by the submit
     * task's getTable.
     */
    private String studentId, realClassId, jobId, correctComment, correctListStr;
    private EditText etCorrectComment;
    private ExpandableListView indexListView, questionListView;
    private IndexListAdapter indexAdapter;
    private QuestionAdapter questionAdapter;
    /**
     * Answers on screen. The list starts empty and is replaced, not mutated, when a non-empty
     * download arrives. Both adapters build their maps from it, so they are rebuilt together.
     */
    private List<Answer> questionList;
    /**
     * One dialog serves both loading and submitting; each handleTable dismisses it.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.homework_correct_detail);
        mDialog = new ProgressDialog(this);
        studentId = getIntent().getStringExtra("studentId");
        realClassId = getIntent().getStringExtra("realClassId");
        jobId = getIntent().getStringExtra("jobId");
        String title = "名称：" + getIntent().getStringExtra("jobName") + "\t答题人：" + getIntent().getStringExtra("studentName") + "\t提交时间："
                + getIntent().getStringExtra("answerTime");
        ViewHelper.setText(this, R.id.title, title);
        etCorrectComment = (EditText) ViewHelper.getView(this, R.id.correctComment);
        indexListView = (ExpandableListView) ViewHelper.getView(this, R.id.lv_index);
        questionListView = (ExpandableListView) ViewHelper.getView(this, R.id.lv_question);
        questionList = new ArrayList<Answer>();
        indexAdapter = new IndexListAdapter(this);
        indexListView.setAdapter(indexAdapter);

        // Opens up to one index group per type label so the grids show without a tap.
        for (int i = 0; i < questionTypes.length; i++) {
            indexListView.expandGroup(i);
        }
        indexListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click keeps the user from collapsing index groups.
                return true;
            }
        });

        questionAdapter = new QuestionAdapter(this);
        questionListView.setAdapter(questionAdapter);
        questionListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one question group open: expanding one collapses all the others.
                for (int i = 0; i < questionAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        questionListView.collapseGroup(i);
                    }
                }

            }
        });
        // Opens the first question group so grading can start there.
        questionListView.expandGroup(0);
        mDialog.setMessage("正在获取数据...");
        mDialog.show();
        // Starts the answer download; the result is handled in
        // findOnlineJobPaperListByUserId.handleTable.
        new MyAsyncTask(findOnlineJobPaperListByUserId, "getTable", "handleTable").execute();

        ViewHelper.setOnClickListener(this, R.id.but_correct, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                correctComment = etCorrectComment.getText().toString();
                Correct tembean;
                ArrayList<Correct> list;
                list = new ArrayList<Correct>();
                // Builds one Correct per answer in questionList order. A score of -1, the
                // constructor default, means the question was never scored, so the whole submit
                // stops with a tip and nothing is sent; for scores 2, -1, 3 it stops at the second
                // answer.
                for (Answer answer : questionList) {
                    tembean = new Correct();
                    int score = answer.getScore();
                    if (score == -1) {
                        Utility.showTip(mApp, "作业还未批改完成！");
                        return;
                    }
                    tembean.setAnswerScore(score);
                    tembean.setPaperId(answer.getPaperId());
                    tembean.setPaperLibId(answer.getPaperLibId());
                    list.add(tembean);
                }
                // The score list is serialized here before the task starts, so getTable reads a
                // complete string.
                Gson gson = new Gson();
                correctListStr = gson.toJson(list);
                mDialog.setMessage("正在提交数据...");
                mDialog.show();
                // Same task type as the load, pointed at the submit object; that object's
                // handleTable handles the reply.
                new MyAsyncTask(teacherCorrectStudentOnlineJob, "getTable", "handleTable").execute();

            }
        });
    }

    /**
     * Collects answers for one fixed group position: 0 takes paperType 0 and 1, positions 1 to 3
     * take paperType 2 to 4, and any other position gives an empty list. Results keep questionList
     * order.
     */
    private ArrayList<Answer> getQuestionListByGroupPosition(int groupPosition) {
        ArrayList<Answer> result = new ArrayList<Answer>();

        if (groupPosition == 0) {
            for (Answer question : questionList) {
                if (question.getPaperType() == 0 || question.getPaperType() == 1) {
                    result.add(question);
                }
            }
        } else if(groupPosition==1){
            for (Answer question : questionList) {
                if (question.getPaperType() == 2) {
                    result.add(question);
                }
            }
        }else if(groupPosition==2){
            for (Answer question : questionList) {
                if (question.getPaperType() == 3) {
                    result.add(question);
                }
            }
        }else if(groupPosition==3){
            for (Answer question : questionList) {
                if (question.getPaperType() == 4) {
                    result.add(question);
                }
            }
        }
        return result;
    }

    /**
     * Builds one list per type label by calling getQuestionListByGroupPosition for positions 0 to
     * 4, so position 4 always yields an empty list.
     */
    private ArrayList<ArrayList<Answer>> getAllData() {
        ArrayList<ArrayList<Answer>> allData = new ArrayList<ArrayList<Answer>>();

        for (int i = 0; i < questionTypes.length; i++) {
            allData.add(getQuestionListByGroupPosition(i));
        }

        return allData;
    }

    /**
     * Groups answers by paperType, keeping input order within each type. SparseArray keeps keys
     * sorted, so keyAt(i) walks types from lowest up. For types 2, 0, 2 the keys are 0 and 2, with
     * one answer under 0 and two under 2, and size() is 2. An empty list gives an empty map.
     */
    public SparseArray<List<Answer>> getQuestionMap(List<Answer> list) {
        SparseArray<List<Answer>> map = new SparseArray<>();

        for (Answer question : list) {
            int paperType = question.getPaperType();

            if (map.get(paperType) == null) {
                List<Answer> temp = new ArrayList<Answer>();
                temp.add(question);
                map.put(paperType, temp);
            } else {
                map.get(paperType).add(question);
            }
        }
        return map;
    }

    /**
     * One question with the student's answer as parsed from the server. score starts at -1,
     * meaning not yet graded; selected only drives the index grid border.
     */
    public static class Answer {
        private String leafId, leafType, fzPaperTitle, fzPaperAnswer, answerContent, realPath;
        private int jobId, paperId, paperLibId, paperType;
        private boolean selected;
        private int score;

        /**
         * optString and optInt fill absent keys with an empty string and 0. A missing paperType
         * therefore lands under type 0, and a missing realPath shows the text answer.
         */
        public Answer(JSONObject json) {
            score = -1;
            leafId = json.optString("leafId");
            leafType = json.optString("leafType");
            jobId = json.optInt("jobId");
            paperId = json.optInt("paperId");
            paperLibId = json.optInt("paperLibId");
            paperType = json.optInt("paperType");
            fzPaperTitle = json.optString("fzPaperTitle");
            fzPaperAnswer = json.optString("fzPaperAnswer");
            answerContent = json.optString("answerContent");
            realPath = json.optString("realPath");
        }

        /**
         * Returns null when the text is not a JSON array (a failed download) and an empty list for
         * "[]".
         */
        public static List<Answer> json2List(String jsonArray) {
            List<Answer> list = new ArrayList<Answer>();
            try {
                JSONArray array = new JSONArray(jsonArray);
                for (int i = 0; i < array.length(); i++) {
                    // Elements are read in array order, which fixes question order and numbering
                    // on screen.
                    Answer answer = new Answer(array.optJSONObject(i));
                    list.add(answer);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        }

        public String getLeafId() {
            return leafId;
        }

        public void setLeafId(String leafId) {
            this.leafId = leafId;
        }

        public String getLeafType() {
            return leafType;
        }

        public void setLeafType(String leafType) {
            this.leafType = leafType;
        }

        public int getJobId() {
            return jobId;
        }

        public void setJobId(int jobId) {
            this.jobId = jobId;
        }

        public int getPaperId() {
            return paperId;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public int getPaperLibId() {
            return paperLibId;
        }

        public void setPaperLibId(int paperLibId) {
            this.paperLibId = paperLibId;
        }

        public int getPaperType() {
            return paperType;
        }

        public void setPaperType(int paperType) {
            this.paperType = paperType;
        }

        public String getFzPaperTitle() {
            return fzPaperTitle;
        }

        public void setFzPaperTitle(String fzPaperTitle) {
            this.fzPaperTitle = fzPaperTitle;
        }

        public String getFzPaperAnswer() {
            return fzPaperAnswer;
        }

        public void setFzPaperAnswer(String fzPaperAnswer) {
            this.fzPaperAnswer = fzPaperAnswer;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public String getRealPath() {
            return realPath;
        }

        public void setRealPath(String realPath) {
            this.realPath = realPath;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }

    /**
     * Question list adapter: one group per paperType present and one child per answer, each child
     * showing the question, the student's answer and three score buttons.
     */
    private class QuestionAdapter extends BaseExpandableListAdapter {
        private SparseArray<List<Answer>> allData = null;
        private Context mContext;

        public QuestionAdapter(Context context) {
            mContext = context;
            // Built from the list as it is at construction, which is empty until updateData runs
            // after the download.
            allData = getQuestionMap(questionList);
        }

        @Override
        public int getGroupCount() {
            return allData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 for positions past the map size instead of failing.
            return groupPosition < allData.size() && allData.get(allData.keyAt(groupPosition)) != null ?
                    allData.get(allData.keyAt(groupPosition)).size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // The label is looked up by the paperType key, not the position: with types 0 and 3
            // present, group 1 is labelled questionTypes[3].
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
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing convertView, so the arrow and
            // count are always set on a new view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.question_types_item, parent, false);
            final TextView textView = (TextView) view.findViewById(R.id.question_type_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.flag_icon);
            if (isExpanded) {
                imageView.setImageResource(R.drawable.arrow_up);
            } else {
                imageView.setImageResource(R.drawable.arrow_down);
            }
            // Shows the type label and child count; a group keyed 2 with four answers reads
            // "三、判断题(4)".
            textView.setText(questionTypes[allData.keyAt(groupPosition)] + "(" + getChildrenCount(groupPosition) + ")");
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is reset on each call to match the current
            // question.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.homework_correct_detail_item, parent, false);
            }
            final WebView webView = (WebView) convertView.findViewById(R.id.question_content);
            final Answer question = allData.get(allData.keyAt(groupPosition)).get(childPosition);
            // Removes each <OOXML>...</OOXML> block, across line breaks because of (?s) and one
            // block at a time because .*? is lazy, then drops newlines before the HTML is shown.
            String content = question.getFzPaperTitle().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "");
            // Numbers questions within their group from 1, so child 0 is prefixed "1、".
            content = (childPosition + 1) + "、" + content;
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

            TextView answerText = (TextView) convertView.findViewById(R.id.answerAreaTxt);
            ImageView answerImg = (ImageView) convertView.findViewById(R.id.answerImg);
            String path = question.getRealPath();
            // An empty realPath means a typed answer, shown as text; otherwise the answer is an
            // image loaded by Picasso. Both views' visibility is set each time because the row may
            // be recycled.
            if(TextUtils.isEmpty(path)){
                answerText.setVisibility(View.VISIBLE);
                answerImg.setVisibility(View.GONE);
                answerText.setText(question.getAnswerContent());
            }else{
                answerText.setVisibility(View.GONE);
                answerImg.setVisibility(View.VISIBLE);
                if(!path.startsWith("http")) path = "http://" + path;
                Picasso.with(mContext).load(path).into(answerImg);
            }

            final RadioGroup radioGroup = (RadioGroup) convertView.findViewById(R.id.rg_score);
            // The listener is detached before clearing and restoring the check. Otherwise these
            // programmatic changes would reach the old listener, which still refers to the answer
            // this recycled row showed before.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.clearCheck();
            // Scores 1 to 3 map to child indexes 0 to 2, so the score buttons must be the group's
            // first three children in that order.
            if (question.getScore() != -1) {
                ((RadioButton) radioGroup.getChildAt(question.getScore() - 1)).setChecked(true);
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    Log.d("RadioGroup", groupPosition + "=========" + childPosition);
                    // Looks up the index adapter's map with this adapter's key. Both maps come
                    // from the same questionList, so this is the same Answer object as question,
                    // and the grid cell turns selected after the redraw.
                    indexAdapter.allData.get(allData.keyAt(groupPosition)).get(childPosition).setSelected(true);
                    indexAdapter.notifyDataSetChanged();
                    // Only the three score ids set a score; any other id leaves the score
                    // unchanged, though the answer is already marked selected.
                    switch (checkedId) {
                        case R.id.score1:
                            question.setScore(1);
                            break;
                        case R.id.score2:
                            question.setScore(2);
                            break;
                        case R.id.score3:
                            question.setScore(3);
                            break;
                    }
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Rebuilds the groups from the current questionList. The index adapter is rebuilt
         * alongside so group positions stay aligned.
         */
        public void updateData() {
            allData = getQuestionMap(questionList);
            notifyDataSetChanged();
        }
    }

    /**
     * Index adapter: one group per paperType present, each with a single child holding a
     * three-column grid of numbered cells, one per answer of that type.
     */
    private class IndexListAdapter extends BaseExpandableListAdapter {
        private Context mContext;
        /**
         * Public because the question adapter marks answers selected through this map.
         */
        public SparseArray<List<Answer>> allData;

        public IndexListAdapter(Context context) {
            mContext = context;
            allData = getQuestionMap(questionList);
        }

        @Override
        public int getGroupCount() {
            return allData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child, the grid.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Fetching a group also expands it, as a side effect.
            indexListView.expandGroup(groupPosition);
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
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.question_types_item, parent, false);
            final TextView textView = (TextView) view.findViewById(R.id.question_type_name);
            ImageView imageView = (ImageView) view.findViewById(R.id.flag_icon);
            if (isExpanded) {
                imageView.setImageResource(R.drawable.arrow_up);
            } else {
                imageView.setImageResource(R.drawable.arrow_down);
            }
            // The arrow is hidden because index groups cannot be collapsed.
            imageView.setVisibility(View.GONE);
            textView.setText(questionTypes[allData.keyAt(groupPosition)]);
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A new grid and adapter are built on each call, so changes to selected show once
            // notifyDataSetChanged redraws the child.
            GridView girdView = new MyGridView(mContext);
            girdView.setNumColumns(3);
            girdView.setGravity(Gravity.CENTER);
            girdView.setHorizontalSpacing(10);
            girdView.setVerticalSpacing(10);
            girdView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            girdView.setPadding(10, 10, 10, 10);

            BaseAdapter adapter = new CommonAdapter<Answer>(mContext, allData.get(allData.keyAt(groupPosition)), R.layout.index_item) {
                @Override
                public void convert(ViewHolder viewHolder, Answer item) {
                    // Cells are numbered from 1 by position, matching the "1、" numbering in the
                    // question list.
                    viewHolder.setText(R.id.index_text, "" + (viewHolder.getPosition() + 1));
                    FrameLayout layout = (FrameLayout) viewHolder.getView(R.id.index_container);
                    if (item.isSelected()) {
                        layout.setBackgroundResource(R.drawable.index_border_selected);
                    } else {
                        layout.setBackgroundResource(R.drawable.index_border_unselected);
                    }
                }
            };
            girdView.setAdapter(adapter);
            girdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The index group position matches the question group position because both
                    // maps share sorted keys. Expanding it collapses the other question groups
                    // through the expand listener, and then the tapped question is selected and
                    // brought into view.
                    questionListView.expandGroup(groupPosition);
                    questionListView.setSelectedChild(groupPosition, position, true);
                }
            });
            return girdView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        public void updateData() {
            allData = getQuestionMap(questionList);
            notifyDataSetChanged();
        }
    }


    // getTable and handleTable are called by name through MyAsyncTask
    private Object findOnlineJobPaperListByUserId = new Object() {

        // Fetches the student's answers for this student, class and job, passes the text through
        // StringUtil.removeAnyTypeStr and parses it; a parse failure yields null.
        public List<Answer> getTable(String param) {
            Log.i("newzylog","userId="+studentId+"realClassId="+realClassId+"jobId="+jobId);
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao()
                    .findOnlineJobPaperListByUserId(studentId, realClassId, jobId));
            Log.i("newzylog","json="+json);
            return Answer.json2List(json);
        }

        public void handleTable(String param) {
            mDialog.dismiss();
            // An empty result leaves the current list as it is; a failed download (null) is told
            // and closes the screen, so no empty grading can be submitted. The dialog is dismissed
            // on every path before this check.
            List<Answer> result = (List<Answer>) p_result;
            if (result != null && result.size() > 0) {
                // Both adapters are rebuilt from the new list together so their group positions
                // keep matching.
                questionList = result;
                questionAdapter.updateData();
                indexAdapter.updateData();
            } else if (result == null) {
                Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    // getTable and handleTable are called by name through MyAsyncTask
    private Object teacherCorrectStudentOnlineJob = new Object() {

        // Sends the teacher's user id with the student, class and job ids, the comment and the
        // JSON score list set by the submit handler, and returns the cleaned reply text.
        public String getTable(String param) {
            Log.i("newzylog","userId="+mApp.getUser_2().getUserId()+"studentId="+studentId+"realClassId="+realClassId+"jobId="+jobId
            +"correctCotent="+correctComment+"correctStr="+correctListStr);
            String json = StringUtil.removeAnyTypeStr(
                    RepositoryService.getLearningCenterDao().teacherCorrectStudentOnlineJob(mApp.getUser_2().getUserId(),
                            studentId, realClassId, jobId, correctComment, correctListStr));
            Log.i("newzylog", "json=" + json);
            return json;
        }

        public void handleTable(String param) {
            mDialog.dismiss();
            String result = (String) p_result;
            // Only a reply of exactly "true" counts as success. A null or empty reply shows
            // nothing and leaves the screen open, and any other text reports failure.
            if (result != null && result.length() > 0) {
                if (result != null && result.equals("true")) {
                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                    // After finishing, refreshes the class screen when its static reference is
                    // set, and then the student screen.
                    if (WorkCorrectClassActivity.activity != null) {
                        WorkCorrectClassActivity.activity.onResumTwo();
                    }
                    WorkCorrectStudentActivity.activity.onResumTwo();
                } else {
                    Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

}
