/*
 * Lets the user drill down a tree of chapters or knowledge points and return the chosen
 * KnowledgePointInfo to the caller. onCreate reads classType from the intent: 2 loads the root
 * knowledge points for a stage and subject, and any other value loads the root chapters of one
 * textbook. Each level is a new MicroJcQueryFragment pushed onto the back stack, paired with a
 * MyAsyncTask that runs a query object's getTable and gives the fragment to its handleTable. The
 * child loaders read eduCode and attributeId, so setEduCode and setAttributeId must be called
 * before getChildJctxList or getChildZsdList, and getResult ends the activity with a result code.
 */
package com.jalrolix.timeep.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.KnowledgePointInfo;
import com.jalrolix.timeep.custom.fragment.MicroJcQueryFragment;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.MethodObject;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.List;

/**
 * 章节/知识点浏览 classType  2：按“学段科目”查询知识点 其他：按“教材”查询章节
 *
 */
public class MicroJcQueryActivity extends BaseActivity {


    /**
     * Result codes given to setResult by getResult: RESULT_CANCEL when the chosen point is null,
     * RESULT_SUCCEED otherwise.
     */
    public static final int RESULT_CANCEL = -1;
    public static final int RESULT_SUCCEED = 666;
    public int classType;
    private ImageView backImgView;
    private int stageId; // 学段
    private int subjectId; // 科目
    /**
     * Filled in chapter mode from the intent extra named attributeId; when the extra is missing it
     * is -1 and the query receives "-1".
     */
    private int materialId; // 教材
    /**
     * eduCode and attributeId change only through their setters and are read by the two child
     * query objects when their getTable runs.
     */
    private String eduCode;
    private String attributeId;

    /**
     * Query object for the root chapter list. Because the field is typed Object, getTable and
     * handleTable can be reached only by name through reflection, which is why they are wrapped in
     * MethodObject with string names. getTable queries by materialId, passes the text through
     * StringUtil.removeAnyTypeStr and parses the JSON into KnowledgePointInfo objects.
     */
    private Object obj_ParentTextbookUnit = new Object(){
        public List<KnowledgePointInfo> getTable(String p) {
            List<KnowledgePointInfo> TextbookUnitInfo_list = null;
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findParentTextbookUnitList(String.valueOf(materialId)));
            Log.i("aa","章节根目录>>>>>>"+json);
            TextbookUnitInfo_list = (List<KnowledgePointInfo>)Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.KnowledgePointInfo");
            return TextbookUnitInfo_list;
        }
        public void handleTable(MicroJcQueryFragment jcQueryFragment) {
            // p_result is not declared in this object, so it belongs to the enclosing activity or
            // its base; handleTable expects it to hold the list from getTable. On null or an empty
            // list, setListData is skipped and the new fragment stays empty.
            List<KnowledgePointInfo> result = (List<KnowledgePointInfo>)p_result;
            if (result != null && result.size()>0) {
                jcQueryFragment.setListData(result);
            }

        }

    };

    /**
     * Same pattern as obj_ParentTextbookUnit, but it loads the children of one node by eduCode and
     * attributeId.
     */
    private Object obj_ChildrenTextbook = new Object(){

        public List<KnowledgePointInfo> getTable(String p) {
            List<KnowledgePointInfo> TextbookUnitInfo_list = null;
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findChildrenTextbookList(eduCode,attributeId));
            Log.i("aa","章节子目录>>>>>>"+json);
            TextbookUnitInfo_list = (List<KnowledgePointInfo>)Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.KnowledgePointInfo");
            return TextbookUnitInfo_list;
        }
        public void handleTable(MicroJcQueryFragment jcQueryFragment) {
            List<KnowledgePointInfo> result = (List<KnowledgePointInfo>)p_result;
            if (result != null && result.size()>0) {
                jcQueryFragment.setListData(result);
            }

        }
    };

    /**
     * Root knowledge point query keyed by stageId and subjectId, both sent as strings; a missing
     * intent extra is sent as "-1".
     */
    private Object obj_KnowledgePoint = new Object(){
        public List<KnowledgePointInfo> getTable(String p) {
            List<KnowledgePointInfo> KnowledgePointInfo_list = null;
            Log.i("aa","知识点根目录stageId>>>>>>"+stageId);
            Log.i("aa","知识点根目录subjectId>>>>>>"+subjectId);
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findKnowledgePointList(String.valueOf(stageId), String.valueOf(subjectId)));
            Log.i("aa","知识点根目录>>>>>>"+json);
            KnowledgePointInfo_list = (List<KnowledgePointInfo>)Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.KnowledgePointInfo");
            return KnowledgePointInfo_list;
        }
        public void handleTable(MicroJcQueryFragment jcQueryFragment) {
            List<KnowledgePointInfo> result = (List<KnowledgePointInfo>)p_result;
            if (result != null && result.size() > 0) {
                jcQueryFragment.setListData(result);
            }

        }

    };

    /**
     * Child knowledge point query keyed by eduCode and attributeId, like obj_ChildrenTextbook but
     * calling findChildrenKnowledgePointList.
     */
    private Object obj_ChildrenKnowledgePoint = new Object() {
        public List<KnowledgePointInfo> getTable(String p) {
            List<KnowledgePointInfo> KnowledgePointInfo_list = null;
            String json = StringUtil.removeAnyTypeStr(RepositoryService.getLearningCenterDao().findChildrenKnowledgePointList(eduCode, attributeId));
            Log.i("aa", "知识点子目录>>>>>>" + json+"eduCode"+eduCode+"attributeId"+attributeId);
            KnowledgePointInfo_list = (List<KnowledgePointInfo>) Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.KnowledgePointInfo");
            return KnowledgePointInfo_list;
        }

        public void handleTable(MicroJcQueryFragment jcQueryFragment) {
            List<KnowledgePointInfo> result = (List<KnowledgePointInfo>) p_result;
            if (result != null && result.size() > 0) {
                jcQueryFragment.setListData(result);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.micro_jcquery);

        backImgView = (ImageView)this.findViewById(R.id.back_imgview);

        MicroJcQueryFragment jcQueryFragment=null;
        FragmentManager fm=null;
        FragmentTransaction ft=null;

        // 返回上一级目录，保留根目录
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                // A count of 1 means only the root fragment is left, and popping it would empty
                // the container, so the root is kept.
                if(fm.getBackStackEntryCount()!=1){
                    fm.popBackStack();
                }
            }
        });

        if (savedInstanceState != null) {
            // 还原的目录没有数据, 清掉后重新加载根目录
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Intent intent=this.getIntent();
        // Any value other than 2, including the default 1 when the extra is missing, selects
        // chapter mode.
        classType=intent.getIntExtra("classType", 1);
        if (classType == 2){
            // The stage id arrives under the key sectionId; both ids default to -1 when their
            // extra is missing.
            stageId=intent.getIntExtra("sectionId", -1);
            subjectId=intent.getIntExtra("subjectId", -1);
            jcQueryFragment=new MicroJcQueryFragment();
            fm=getFragmentManager();
            ft = fm.beginTransaction();
            ft.add(R.id.frameContainer, jcQueryFragment, "knowledge");
            // Putting the root on the back stack is what makes the back button's count equal 1 at
            // the root level.
            ft.addToBackStack(null);
            ft.commit();
            MethodObject getTableMethodObj = new MethodObject(obj_KnowledgePoint, "getTable");
            MethodObject handleTableMethodObj = new MethodObject(obj_KnowledgePoint, "handleTable");
            // The fragment goes to the task so handleTable can fill it after the query returns;
            // the empty string is the argument for getTable's parameter p, which getTable ignores.
            new MyAsyncTask(getTableMethodObj, "", handleTableMethodObj, jcQueryFragment).execute();
        } else {
            materialId=intent.getIntExtra("attributeId", -1);
            jcQueryFragment=new MicroJcQueryFragment();
            fm=getFragmentManager();
            ft = fm.beginTransaction();
            ft.add(R.id.frameContainer, jcQueryFragment, "chapter");
            ft.addToBackStack(null);
            ft.commit();
            MethodObject getTableMethodObj = new MethodObject(obj_ParentTextbookUnit, "getTable");
            MethodObject handleTableMethodObj = new MethodObject(obj_ParentTextbookUnit, "handleTable");
            new MyAsyncTask(getTableMethodObj, "", handleTableMethodObj, jcQueryFragment).execute();
        }

    }


    /**
     * Call this before getChildJctxList or getChildZsdList; the value is read when the child query
     * runs, not when its fragment is pushed.
     */
    public void setEduCode(String eduCode) {
        this.eduCode = eduCode;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    /**
     * 获取章节子目录
     */
    public void getChildJctxList(){
        // Adds a new chapter fragment on top of the current level, so the back button returns to
        // the parent list.
        MicroJcQueryFragment jcQueryFragment=null;
        FragmentManager fm=null;
        FragmentTransaction ft=null;
        jcQueryFragment=new MicroJcQueryFragment();
        fm=getFragmentManager();
        ft = fm.beginTransaction();
        ft.add(R.id.frameContainer, jcQueryFragment, "chapter");
        ft.addToBackStack(null);
        ft.commit();

        MethodObject getTableMethodObj = new MethodObject(obj_ChildrenTextbook, "getTable");
        MethodObject handleTableMethodObj = new MethodObject(obj_ChildrenTextbook, "handleTable");
        new MyAsyncTask(getTableMethodObj, "", handleTableMethodObj, jcQueryFragment).execute();
    }

    /**
     * 获取知识点子目录
     */
    public void getChildZsdList(){
        MicroJcQueryFragment jcQueryFragment=null;
        FragmentManager fm=null;
        FragmentTransaction ft=null;
        // Adds a new knowledge fragment on top of the current level, loaded from
        // obj_ChildrenKnowledgePoint.
        jcQueryFragment=new MicroJcQueryFragment();
        fm=getFragmentManager();
        ft = fm.beginTransaction();
        ft.add(R.id.frameContainer, jcQueryFragment, "knowledge");
        ft.addToBackStack(null);
        ft.commit();

        MethodObject getTableMethodObj = new MethodObject(obj_ChildrenKnowledgePoint, "getTable");
        MethodObject handleTableMethodObj = new MethodObject(obj_ChildrenKnowledgePoint, "handleTable");
        new MyAsyncTask(getTableMethodObj, "", handleTableMethodObj, jcQueryFragment).execute();
    }

    public void getResult(KnowledgePointInfo k){
        Intent data=new Intent();
        data.putExtra("KnowledgePointInfo", k);
        // A null selection reports RESULT_CANCEL, yet the extra is still put into the intent with
        // a null value.
        if(k==null){
            this.setResult(RESULT_CANCEL, data);
        }else{
            this.setResult(RESULT_SUCCEED, data);
        }
        FragmentManager fm = getFragmentManager();

        for(int i = 0; i < fm.getBackStackEntryCount(); i++){
            fm.popBackStack(i, 0);
        }
        this.finish();
    }


}
