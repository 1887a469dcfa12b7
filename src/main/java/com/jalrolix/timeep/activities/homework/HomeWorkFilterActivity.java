/*
 * Lets a teacher walk down a textbook-chapter tree or a knowledge-point tree, pick a leaf, and
 * choose practice papers for it. The chosen papers are returned to the caller as the activity
 * result. Each tree level is a WorkJcQueryFragment pushed onto the fragment back stack and filled
 * by a MyAsyncTask. Each task names a holder object's getTable method to fetch data and its
 * handleTable method to apply it. Picking a leaf or changing either spinner reloads the paper
 * list. Ticks are saved in selectQuestionList before each reload, so choices made under different
 * leaves and filters build up until commit.
 */
package com.jalrolix.timeep.activities.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.adapter.common.CommonAdapter;
import com.jalrolix.timeep.adapter.common.ViewHolder;
import com.jalrolix.timeep.bean.KnowledgePointInfo;
import com.jalrolix.timeep.custom.fragment.WorkJcQueryFragment;
import com.jalrolix.timeep.homework.bean.OnlineJobLeafInfo;
import com.jalrolix.timeep.homework.bean.TeacherSelectQuestion;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.GsonUtils;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业查询
 */
public class HomeWorkFilterActivity extends BaseActivity {
    private ListView listView;
    /**
     * Bound to dataList in initEvent, so clearing or filling dataList only reaches the screen
     * after notifyDataSetChanged.
     */
    private BaseAdapter adapter;
    private Spinner difficultySpinner;
    private BaseAdapter difficultyAdapter;
    private Spinner typeSpinner;
    private BaseAdapter typeAdapter;
    private ProgressBar loadingView;

    /**
     * Rows of the paper list currently shown; it is emptied before every paper query and refilled
     * by obj_findPaperList.handleTable.
     */
    private List<TeacherSelectQuestion> dataList;
    /**
     * Every ticked question gathered so far, across leaves; sent back under the extra "data" when
     * the commit button is pressed.
     */
    private ArrayList<TeacherSelectQuestion> selectQuestionList;

    //结果类型 1:教材、 其他:知识点
    public int workType;
    //教材属性ID
    private int materialId;
    //知识点的学科ID
    private int subjectId;
    //知识点的学段ID
    private int stageId;
    //元素节点ID
    private String eduCode, attributeId;
    /**
     * Its back stack holds one entry per opened tree level; the back button uses the entry count
     * to decide whether to pop.
     */
    private FragmentManager fragmentManager;
    /**
     * Both filters start at 0, the id of the "全部" entry that obj_findDifficultyAndType puts first
     * in each spinner.
     */
    private int difficulty = 0;
    private int questionType = 0;
    /**
     * leafId stays null until setLeafId runs, and the spinner listeners use that to skip querying
     * papers before a leaf is chosen.
     */
    private String leafType, leafId;
    /**
     * Counts paper queries whose replies have not yet been handled.
     */
    private int pendingPaperQueries = 0;

    /**
     * 根据教材属性ID查询章节根目录
     */
    private Object obj_rootTextBook = new Object() {
        // Reads materialId, which onCreate sets from the intent before starting this task; the
        // reply string is passed through removeAnyTypeStr and parsed into a list of tree nodes.
        public List<KnowledgePointInfo> getTable(String taskParam) {
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findParentTextbookUnitList(String.valueOf(materialId)));
            Log.i("aa", "章节根目录>>>>>>" + json);
            return GsonUtils.jsonToList(json, KnowledgePointInfo.class);
        }

        public void handleTable(WorkJcQueryFragment frag) {
            // On a null or empty reply the fragment is left as it was, so an empty level is not
            // shown.
            List<KnowledgePointInfo> data = (List<KnowledgePointInfo>) p_result;
            if (null != data && data.size() > 0) {
                frag.setListData(data);
            }
        }
    };

    /**
     * 根据父节点ID查询章节子目录
     */
    private Object obj_childTextbook = new Object() {
        public List<KnowledgePointInfo> getTable(String taskParam) {
            // Reads the eduCode and attributeId fields, so setEduAndAttributeId must be called
            // before getJctxList(false).
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findChildrenTextbookList(eduCode, attributeId));
            Log.i("aa", "章节子目录>>>>>>" + json);
            return GsonUtils.jsonToList(json, KnowledgePointInfo.class);
        }

        public void handleTable(WorkJcQueryFragment frag) {
            List<KnowledgePointInfo> data = (List<KnowledgePointInfo>) p_result;
            if (null != data && data.size() > 0) {
                frag.setListData(data);
            }
        }
    };

    /**
     * 根据学段和学科查询知识点根目录
     */
    private Object obj_rootKnowledgePoint = new Object() {
        // Reads stageId and subjectId, which onCreate sets when workType is not 1.
        public List<KnowledgePointInfo> getTable(String taskParam) {
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findKnowledgePointList(String.valueOf(stageId), String.valueOf(subjectId)));
            Log.i("aa", "知识点根目录>>>>>>" + json);
            return GsonUtils.jsonToList(json, KnowledgePointInfo.class);
        }

        public void handleTable(WorkJcQueryFragment frag) {
            List<KnowledgePointInfo> data = (List<KnowledgePointInfo>) p_result;
            if (null != data && data.size() > 0) {
                frag.setListData(data);
            }
        }
    };

    /**
     * 根据父元素节点ID和属性ID查询知识点子目录
     */
    private Object obj_childKnowledgePoint = new Object() {
        public List<KnowledgePointInfo> getTable(String taskParam) {
            // Reads eduCode and attributeId like the textbook child query, so setEduAndAttributeId
            // must run before getZsdList(false).
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findChildrenKnowledgePointList(eduCode, attributeId));
            Log.i("aa", "知识点子目录>>>>>>" + json + "eduCode" + eduCode + "attributeId" + attributeId);
            return GsonUtils.jsonToList(json, KnowledgePointInfo.class);
        }

        public void handleTable(WorkJcQueryFragment frag) {
            List<KnowledgePointInfo> data = (List<KnowledgePointInfo>) p_result;
            if (null != data && data.size() > 0) {
                frag.setListData(data);
            }
        }
    };

    /**
     * 根据练习卷类型及叶子结点查询封装好了的试卷列表
     */
    private Object obj_findPaperList = new Object() {

        public List<OnlineJobLeafInfo> getTable(String taskParam) {
            // The leaf and both filter values are read from the fields when the task runs, not
            // when it was started.
            Log.i("aa", "obj_findPaperList>>>" + leafId + "、" + leafType + "、" + difficulty + "、" + questionType);
            String jsonStr = StringUtil.removeAnyTypeStr(RepositoryService.
                    getLearningCenterDao().findPaperListByLeafTypeId(leafId, leafType, difficulty, questionType));
            Log.i("aa", "obj_findPaperList>>>" + jsonStr);
            return GsonUtils.jsonToList(jsonStr, OnlineJobLeafInfo.class);
        }

        public void handleTable(String frag) {
            // Only the reply to the latest paper query is shown.
            if (--pendingPaperQueries > 0) {
                return;
            }
            dismissLoadingView();
            List<OnlineJobLeafInfo> data = (List<OnlineJobLeafInfo>) p_result;
            if (null != data && data.size() > 0) {
                // Rows are appended to dataList, which setLeafId or filterPaper emptied just
                // before the query.
                for (int i = 0; i < data.size(); i++) {
                    TeacherSelectQuestion mCastQuestion = new TeacherSelectQuestion();
                    // The list row shows the paper title followed by its answer, as one HTML
                    // string that the adapter renders in a WebView.
                    mCastQuestion.setContent(data.get(i).getFzPaperTitle() + "<p>答案：</p>" + data.get(i).getFzPaperAnswer());
                    mCastQuestion.setLeafId(leafId);
                    // The id is just the row index; isSameQuestion ignores it, so it plays no part
                    // in matching selections.
                    mCastQuestion.setId("" + i);
                    mCastQuestion.setLeafType(leafType);
                    mCastQuestion.setPaperId("" + data.get(i).getPaperId());
                    mCastQuestion.setPaperLibId("" + data.get(i).getPaperLibId());
                    mCastQuestion.setPaperType("" + data.get(i).getPaperType());
                    // Restores the tick if this paper was already chosen earlier, even under
                    // another leaf or filter.
                    mCastQuestion.setSelected(isPicked(mCastQuestion));
                    dataList.add(mCastQuestion);
                    Log.d("mCastQuestion", "mCastQuestion>>" + mCastQuestion.getContent());
                }
                adapter.notifyDataSetChanged();
                listView.setSelection(0);
            } else {
                // Still notifies the adapter so the list cleared before the query is shown empty,
                // then asks the user to choose again.
                adapter.notifyDataSetChanged();
                Toast.makeText(mApp, "没有相关题目，请重新选择！", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * 获取题目难度和题目类别的下拉列表
     */
    private Object obj_findDifficultyAndType = new Object() {

        public String getTable(String taskParam) {
            String jsonStr = StringUtil.removeAnyTypeStr(RepositoryService
                    .getLearningCenterDao().findPaperDifficultyAndTypeList());
            Log.d("aa", "obj_findDifficultyAndType>>>" + jsonStr);
            return jsonStr;
        }

        public void handleTable(String frag) {
            // The reply holds two JSON arrays separated by "#&#": the difficulty list first, then
            // the question-type list.
            String catData = (String) p_result;
            String difficulty = catData.split("#&#")[0];//难度类型
            String questionType = catData.split("#&#")[1];//题目类型
            List<Difficulty> d_list = GsonUtils.jsonToList(difficulty, Difficulty.class);
            List<Difficulty> data = new ArrayList<>();
            // A leading entry with id 0 matches the initial difficulty value.
            data.add(new Difficulty(0, "全部"));
            data.addAll(d_list);
            difficultyAdapter = new CommonAdapter<Difficulty>(HomeWorkFilterActivity.this, data, R.layout.subject_item_micro) {
                @Override
                public void convert(final ViewHolder helper, Difficulty item) {
                    helper.setText(R.id.send_txt1, item.catName);
                }

                // A Spinner takes one view type only; this list shows no loading row.
                @Override
                public int getViewTypeCount() {
                    return 1;
                }
            };
            // The listeners set in initEvent may fire when an adapter is installed, but they only
            // query papers once leafId is set.
            difficultySpinner.setAdapter(difficultyAdapter);

            List<QuestionType> t_list = GsonUtils.jsonToList(questionType, QuestionType.class);
            List<QuestionType> d_typelist = new ArrayList<QuestionType>();
            d_typelist.add(new QuestionType(0, "全部"));
            d_typelist.addAll(t_list);

            typeAdapter = new CommonAdapter<QuestionType>(HomeWorkFilterActivity.this, d_typelist, R.layout.subject_item_micro) {
                @Override
                public void convert(final ViewHolder helper, QuestionType item) {
                    helper.setText(R.id.send_txt1, item.questionName);
                }

                @Override
                public int getViewTypeCount() {
                    return 1;
                }
            };
            typeSpinner.setAdapter(typeAdapter);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.homework_fiter);
        fragmentManager = getSupportFragmentManager();
        // Defaults to 1, the textbook tree, when the intent has no workType.
        workType = getIntent().getIntExtra("workType", 1);
        // Derived from workType: 1 gives "2" and 2 gives "1"; the value is stored on each row and
        // sent with every paper query.
        leafType = 3 - workType + "";
        //找到根目录
        if (workType == 1) {
            // The textbook attribute id arrives in the extra named "attributeId", with -1 when it
            // is absent.
            materialId = getIntent().getIntExtra("attributeId", -1);
            getJctxList(true);
        } else {
            stageId = getIntent().getIntExtra("sectionId", -1);
            subjectId = getIntent().getIntExtra("subjectId", -1);
            getZsdList(true);
        }
        selectQuestionList = new ArrayList<TeacherSelectQuestion>();
        dataList = new ArrayList<>();
        listView = (ListView) ViewHelper.getView(this, R.id.listview);
        difficultySpinner = (Spinner) ViewHelper.getView(this, R.id.spinner_difficulty);
        typeSpinner = (Spinner) ViewHelper.getView(this, R.id.spinner_type);
        loadingView = (ProgressBar) ViewHelper.getView(this, R.id.loading_view);
        initEvent();
        //初始化问题的下拉框
        new MyAsyncTask(obj_findDifficultyAndType, "getTable", "handleTable").execute();
    }

    private void initEvent() {
        //回退
        ViewHelper.setVisibility(HomeWorkFilterActivity.this, R.id.fl_back, View.GONE);
        // The root level is never popped. With 3 entries one pop leaves 2 and the button stays;
        // with 2 the button is hidden and one pop leaves only the root.
        ViewHelper.setOnClickListener(HomeWorkFilterActivity.this, R.id.fl_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentManager.getBackStackEntryCount() == 2) {
                    v.setVisibility(View.GONE);
                }
                if (fragmentManager.getBackStackEntryCount() != 1) {
                    fragmentManager.popBackStack();
                }
            }
        });
        //关闭
        ViewHelper.setOnClickListener(HomeWorkFilterActivity.this, R.id.btn_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //提交选择的题目
        ViewHelper.setOnClickListener(HomeWorkFilterActivity.this, R.id.but_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the ticks of the rows on screen first, since they are only copied into
                // selectQuestionList by getSelectedList.
                getSelectedList(dataList);
                Intent intent = new Intent();
                intent.putExtra("data", selectQuestionList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Each row renders its content in a WebView and has a checkbox that mirrors the row's
        // selected flag.
        adapter = new CommonAdapter<TeacherSelectQuestion>(HomeWorkFilterActivity.this, dataList, R.layout.homework_item) {

            @Override
            public void convert(ViewHolder helper, final TeacherSelectQuestion item) {
                WebView webView = (WebView) helper.getView(R.id.question_content);
                //去掉OOXML标签及回车换行
                String content = item.getContent().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "");
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                helper.setChecked(R.id.question_check, item.isSelected());
                // Writes the tick back into the row object, which is where getSelectedList later
                // reads it.
                helper.setOnCheckedChangeListener(R.id.question_check, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setSelected(isChecked);
                    }
                });
            }
        };

        listView.setAdapter(adapter);

        difficultySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the picked entry's id; 0 is the "全部" entry.
                Difficulty list = (Difficulty) parent.getItemAtPosition(position);
                difficulty = list.catId;
                if (leafId != null) {
                    filterPaper();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                QuestionType list = (QuestionType) parent.getItemAtPosition(position);
                questionType = list.questionId;
                if (leafId != null) {
                    filterPaper();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 设置元素ID和属性ID
     *
     * @param eduCode
     * @param attributeId
     */
    public void setEduAndAttributeId(String eduCode, String attributeId) {
        //多级目录
        if (fragmentManager.getBackStackEntryCount() >= 1) {
            // The button is shown once the back stack holds at least one level.
            ViewHelper.setVisibility(HomeWorkFilterActivity.this, R.id.fl_back, View.VISIBLE);
        }
        // These values are read later by the child-level holders obj_childTextbook and
        // obj_childKnowledgePoint.
        this.eduCode = eduCode;
        this.attributeId = attributeId;
    }

    /**
     * 设置叶子结点并查询试卷列表
     *
     * @param leafId
     */
    public void setLeafId(String leafId) {
        // Same back-button rule as setEduAndAttributeId.
        if (fragmentManager.getBackStackEntryCount() >= 1) {
            ViewHelper.setVisibility(HomeWorkFilterActivity.this, R.id.fl_back, View.VISIBLE);
        }
        this.leafId = leafId;
        // Ticks from the previous leaf are saved before the list is cleared; otherwise they would
        // be lost with the old rows.
        getSelectedList(dataList);
        dataList.clear();
        showLoadingView();
        // Counted before the task starts, so obj_findPaperList.handleTable can tell whether a
        // newer query has been sent.
        pendingPaperQueries++;
        new MyAsyncTask(obj_findPaperList, "getTable", "handleTable").execute();
    }

    /**
     * 根据设置刷新数据
     */
    public void filterPaper() {
        // Same steps as setLeafId with the current leaf, used when a spinner value changes.
        getSelectedList(dataList);
        dataList.clear();
        showLoadingView();
        pendingPaperQueries++;
        new MyAsyncTask(obj_findPaperList, "getTable", "handleTable").execute();
    }

    /**
     * 获取结果测试题列表
     *
     * @param dataList
     */
    private void getSelectedList(List<TeacherSelectQuestion> dataList) {
        // Each question in the list replaces any earlier entry for it in selectQuestionList, so
        // ticks from every earlier list build up until commit and undone ticks are dropped.
        for (int i = 0; i < dataList.size(); i++) {
            // Any earlier entry for the same paper is removed first, and the row is added back
            // only if it is still ticked. So unticking a paper drops it, and re-ticking it does
            // not add a duplicate.
            TeacherSelectQuestion bean = dataList.get(i);
            // Runs from the end so that removing an entry does not shift entries still to be
            // checked.
            for (int j = selectQuestionList.size() - 1; j >= 0; j--) {
                if (isSameQuestion(selectQuestionList.get(j), bean)) {
                    selectQuestionList.remove(j);
                }
            }
            if (bean.isSelected()) {
                selectQuestionList.add(bean);
            }
        }
    }

    private boolean isSameQuestion(TeacherSelectQuestion a, TeacherSelectQuestion b) {
        // A paper is identified by leaf, paper id and library id; TextUtils.equals treats two
        // nulls as equal.
        return TextUtils.equals(a.getLeafId(), b.getLeafId())
                && TextUtils.equals(a.getPaperId(), b.getPaperId())
                && TextUtils.equals(a.getPaperLibId(), b.getPaperLibId());
    }

    private boolean isPicked(TeacherSelectQuestion question) {
        // Linear scan of selectQuestionList, run once per row as results arrive.
        for (TeacherSelectQuestion picked : selectQuestionList) {
            if (isSameQuestion(picked, question)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询问答教材框
     *
     * @param isRoot true:跟目录  false:子目录
     */
    public void getJctxList(boolean isRoot) {
        // Each call stacks a new fragment on top of the previous level and adds a back-stack
        // entry. The back button can then return to the level above.
        WorkJcQueryFragment fragment = new WorkJcQueryFragment();
        //两个Fragment之间跳
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, fragment, "chapter");
        transaction.addToBackStack(null);
        transaction.commit();
        // The new fragment is handed to the task so its handleTable can fill this level's list
        // once the data arrives.
        if (isRoot) {
            new MyAsyncTask(obj_rootTextBook, "getTable", "", "handleTable", fragment).execute();
        } else {
            new MyAsyncTask(obj_childTextbook, "getTable", "", "handleTable", fragment).execute();
        }
    }

    /**
     * 查询问答知识点
     *
     * @param isRoot true:跟目录  false:子目录
     */
    public void getZsdList(boolean isRoot) {
        // Same stacking as getJctxList, but over the knowledge-point tree.
        WorkJcQueryFragment fragment = new WorkJcQueryFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, fragment, "knowledge");
        transaction.addToBackStack(null);
        transaction.commit();
        if (isRoot) {
            new MyAsyncTask(obj_rootKnowledgePoint, "getTable", "", "handleTable", fragment).execute();
        } else {
            new MyAsyncTask(obj_childKnowledgePoint, "getTable", "", "handleTable", fragment).execute();
        }
    }

    private void showLoadingView() {
        // The list is hidden while loading and shown again by dismissLoadingView, once the latest
        // paper reply is handled.
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void dismissLoadingView() {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 重写返回方法
     */
    @Override
    public void onBackPressed() {
        // System back closes the activity instead of popping tree levels; only the on-screen back
        // button moves up the tree.
        finish();
    }

    /**
     * 题目难度类型
     */
    public static class Difficulty {
        /**
         * Filled from the difficulty JSON by GsonUtils.jsonToList; catName is the spinner label
         * and catId the value sent with paper queries.
         */
        public int catId;
        public String catName;

        public Difficulty(int catId, String catName) {
            this.catId = catId;
            this.catName = catName;
        }

        public Difficulty() {
        }

        public void setCatId(int catId) {
            this.catId = catId;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }


    }

    /**
     * 题目类别
     */
    public static class QuestionType {
        /**
         * Filled from the question-type JSON; questionName is the spinner label and questionId the
         * value sent as questionType.
         */
        public int questionId;
        public String questionName;

        public QuestionType(int qid, String qName) {
            this.questionId = qid;
            this.questionName = qName;
        }

        public QuestionType() {
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

    }

}
