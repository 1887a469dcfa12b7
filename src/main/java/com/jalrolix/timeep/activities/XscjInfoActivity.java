/*
 * Shows one student's score list for a class and project. onCreate reads the class id from the
 * application object, the project id, title, teacher name and time from the launching Intent, and
 * the child id from the stored user, then starts background fetches. Each MyAsyncTask gets the
 * StudentScoreOps instance plus the method names getTable and handleTable, so getTable loads and
 * parses the scores while handleTable fills or hides the list. The button forwards the same
 * project extras to FixXscjActivity.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.StudentInfoAdapter;
import com.jalrolix.timeep.bean.StudentScoreInfo;
import com.jalrolix.timeep.custom.MyApplication;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生成绩查询
 */
public class XscjInfoActivity extends BaseActivity
{
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static XscjInfoActivity xscjinfo = null;
    private Button btn;
    private Object obj;
    private ListView mListView;
    private MyApplication myapp;
    private int classId;//班级id
    private int themeId;//项目id
    private List<StudentScoreInfo> allList;//学生生成绩所有list
    private String childId;//孩子id
    private TextView news_title;//标题
    private String titleStr;
    private TextView fl_name;
    private String teacherName;
    private String sjStr;
    private TextView sj_tv;
    private ListView listview;
    private TextView nodata;//无数据时显示，添加


    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xscjinfo);
        xscjinfo = this;
        // Must exist before initApp and onResumTwo run, since both pass obj to MyAsyncTask as the
        // target of the named methods.
        obj=new StudentScoreOps();
        findViews();
        initApp();
        onResumTwo();
        BindListener();
    }

    @Override
    protected void onDestroy() {
        // Clears the handle only if it still points to this instance, so a newer instance that has
        // already replaced it keeps its reference.
        if (xscjinfo == this) {
            xscjinfo = null;
        }
        super.onDestroy();
    }

    private void findViews() {
        news_title = (TextView)findViewById(R.id.news_title);
        fl_name = (TextView)findViewById(R.id.fl_name);
        sj_tv = (TextView)findViewById(R.id.sj);
        btn = (Button)findViewById(R.id.btn);
        listview = (ListView)findViewById(R.id.xscjinfo_listview);

        nodata=(TextView)findViewById(R.id.nodata);
    }

    private void initApp() {
        myapp = (MyApplication)getApplication();
        myapp.getClassInfo();
        classId = myapp.getClassInfo().getRealClassId();//realClassid
        allList = new ArrayList<StudentScoreInfo>();
        Intent intent = getIntent();
        // A missing themeInfo extra gives 0, which is then sent as "0" in the query.
        themeId = intent.getIntExtra("themeInfo", 0);
        titleStr = intent.getStringExtra("title");
        teacherName = intent.getStringExtra("teacherName");
        sjStr = intent.getStringExtra("sj");
        childId = myapp.getUser_2().getChildId().trim();
        news_title.setText(titleStr);
        fl_name.setText(teacherName);
        sj_tv.setText(sjStr);
        setWaitMsg("正在获取数据,请稍候...");
        showDialog(DIALOG2_KEY);
        new MyAsyncTask(obj,"getTable","handleTable").execute();
    }

    @Override
    public void onResumTwo()
    {
        // Shows the wait dialog and starts a fetch through the same getTable and handleTable pair,
        // so the list is refilled from the server.
        super.onResumTwo();
        setWaitMsg("正在获取数据,请稍候...");
        showDialog(DIALOG2_KEY);
        new MyAsyncTask(obj,"getTable","handleTable").execute();
    }

    /*获取并显示成绩数据，方法由MyAsyncTask按名称调用*/
    private class StudentScoreOps
    {
        //获取数据
        public List<StudentScoreInfo> getTable(String p)
        {
            Log.i("aa", "学生成绩列表参数"+classId+"="+themeId+"="+childId);
            // The ids become strings by concatenation with an empty string, e.g. classId 12 is
            // sent as "12".
            String getResultMsgPage = RepositoryService.getJwzxDao().getResultMsgPage(classId+"", themeId+"", childId, 1, 150);
            getResultMsgPage = StringUtil.removeAnyTypeStr(getResultMsgPage);
            Log.i("aa", "学生成绩列表="+getResultMsgPage);
            if(!TextUtils.isEmpty(getResultMsgPage))
            {
                // The limit of -1 keeps trailing empty fields, so "200###1###" still gives three
                // parts with an empty third, jsonStr is empty and nothing is parsed; the parts are
                // read as status, page and JSON, and only the JSON is used.
                String[] getResultMsgPageStr = getResultMsgPage.split("###", -1);//返回数据
                String statusCode = getResultMsgPageStr[0];//返回状态
                String page = getResultMsgPageStr[1];
                String jsonStr = getResultMsgPageStr[2];
                if(!TextUtils.isEmpty(jsonStr))
                {
                    // On success allList is replaced by the parsed list; otherwise getTable
                    // returns the previous allList, which on the first call is the empty list
                    // created in initApp.
                    allList = (List<StudentScoreInfo>) Json2BeanUtils.Json2List(jsonStr, "com.jalrolix.timeep.bean.StudentScoreInfo");
                }
            }
            return allList;
        }

        //处理数据
        @SuppressWarnings("unchecked")
        public void handleTable(String p)
        {
            // The list that getTable returned arrives here as p_result.
            List<StudentScoreInfo> list = (List<StudentScoreInfo>)p_result;
            // A null or empty list shows the nodata text and hides the list; otherwise the
            // visibility is swapped and a new adapter is built from the list on every call.
            if(list==null||list.size()<=0){
                //若无数据则添加如下
                nodata.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }else{
                nodata.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            if(list!=null && list.size()>0){
                StudentInfoAdapter myadapter = new StudentInfoAdapter(XscjInfoActivity.this, list);
                listview.setAdapter(myadapter);
            }
            }
        }
    }

    /**
     *自定义按钮的监听器
     */
    public void BindListener()
    {
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Forwards the four extras this screen received; the class id and child id are not
                // sent.
                Intent intent = new Intent(XscjInfoActivity.this, FixXscjActivity.class);
                intent.putExtra("themeInfo", themeId);
                intent.putExtra("title", titleStr);
                intent.putExtra("sj", sjStr);
                intent.putExtra("teacherName", teacherName);
                innerStartDetailActivity(intent);

            }
        });


    }

}
