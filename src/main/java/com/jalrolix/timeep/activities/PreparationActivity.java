/*
 * Shows one lesson-preparation package. Header text views are filled from the launching intent,
 * and a two-group expandable list gets its child steps from the repository service when a group
 * header is tapped. The two child lists are created once in initDate and handed to
 * PreparationAdapter inside PrePackageGroup objects. Loaders refill those same lists in place and
 * then notify the adapter. Each fetch shows a wait dialog and then runs a MyAsyncTask built from a
 * loader object plus the names of its worker and handler methods; the review count on the comment
 * button is reloaded on every onResume.
 */
package com.jalrolix.timeep.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.adapter.PreparationAdapter;
import com.jalrolix.timeep.bean.PrePackageGroup;
import com.jalrolix.timeep.bean.PrePackageStep;
import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.Json2BeanUtils;
import com.jalrolix.timeep.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PreparationActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout layout;
    private TextView textView;
    private TextView topTitle;
    private TextView txtTitle;
    private Button btnBack;
    private Context context;

    private ExpandableListView expandableListView;
    public ArrayList<String> groupArray;
    /**
     * Child steps of the first group. This exact instance is stored in group1, so the loaders
     * clear and refill it rather than assign a new list; a new list would not reach the adapter.
     */
    public ArrayList<PrePackageStep> childArray1;
    /**
     * Child steps of the second group, stored in group2 and refilled in place by lessonPrepLoader.
     */
    public ArrayList<PrePackageStep> childArray2;
    public  List<PrePackageGroup> list;
    private Button pl;
    private PreparationAdapter preparationAdapter;

    private TextView txtBb;
    private TextView txtNj;
    private TextView txtXq;
    private TextView txtXd;
    private TextView txtXk;
    private TextView txtZj;
    private String bb;
    private String nj;
    private String xd;
    private String xq;
    private String xk;
    private String zj;
    private String createTime;
    private String trueName;
    private int pageCount = 3;//页数
    private int pageSize = 9;
    /**
     * pageNum and pageSize are sent with every step request, and pageNum stays 1 in this class, so
     * each request asks for page 1 with a page size of 9.
     */
    private int pageNum = 1;//当前页

    private Intent intent;

    /**
     * Read with a default of 0, so a launch without the extra requests steps and reviews for
     * package "0".
     */
    private int packageId;
    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before initDate, which writes into the views. initDate must run before
        // onClickListend, whose expand listener reads the adapter's group count.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preparation);
        // Replaced by getIntent() in initDate; this instance is not read in between.
        intent = new Intent();
        context = this;
        findView();
        initDate();
        onClickListend();
    }

    private void findView() {
        expandableListView = (ExpandableListView) findViewById(R.id.preparation_ex_list);
        layout = (RelativeLayout) findViewById(R.id.preparation_rl_show_head);
        textView = (TextView) findViewById(R.id.preparation_txt_show_head);
        topTitle = (TextView) findViewById(R.id.top_title);
        btnBack = (Button) findViewById(R.id.back);
        btnBack.setOnClickListener(this);
        expandableListView.setGroupIndicator(null);//去掉分组指示箭头
        expandableListView.setDivider(null);//去掉分割线
        txtBb = (TextView) findViewById(R.id.preparation_bb);
        txtNj = (TextView) findViewById(R.id.preparation_nj);
        txtXq = (TextView) findViewById(R.id.preparation_xq);
        txtXd = (TextView) findViewById(R.id.preparation_xd);
        txtXk = (TextView) findViewById(R.id.preparation_xk);
        txtZj = (TextView) findViewById(R.id.preparation_zj);
        pl = (Button) findViewById(R.id.pl);
        txtTitle = (TextView) findViewById(R.id.preparation_title);
    }

    private void initDate() {
        intent = getIntent();
        packageId = intent.getIntExtra("packageId", 0);
        packageName = intent.getStringExtra("packageName");
        bb = intent.getStringExtra("bb");
        nj = intent.getStringExtra("nj");
        xq = intent.getStringExtra("xq");
        xd = intent.getStringExtra("xd");
        xk = intent.getStringExtra("xk");
        zj = intent.getStringExtra("zj");

        // Kept only so the comment screen can receive it as "sj".
        createTime = intent.getStringExtra("sj");
        trueName = intent.getStringExtra("trueName");

        System.out.println("标题栏>>>>>" + bb + ">" + nj + ">" + xq + ">" + xd + ">" + xk + ">" + zj);

        txtBb.setText(bb);
        txtNj.setText(nj);
        txtXq.setText(xq);
        txtXd.setText(xd);
        txtXk.setText(xk);
        txtZj.setText(zj);
        topTitle.setText("备课包");
        txtTitle.setText(packageName);
        // Group order fixes the positions onGroupClick relies on: index 0 is 课前预习 backed by
        // childArray1, and index 1 is 课中备课 backed by childArray2.
        list = new ArrayList<PrePackageGroup>();

        PrePackageGroup group1 = new PrePackageGroup();
        group1.setName("课前预习");
        childArray1 = new ArrayList<PrePackageStep>();
        group1.setList(childArray1);
        list.add(group1);
        PrePackageGroup group2 = new PrePackageGroup();
        group2.setName("课中备课");
        childArray2 = new ArrayList<PrePackageStep>();
        group2.setList(childArray2);
        list.add(group2);

        // The adapter holds this same list, so in-place changes to the child lists appear after
        // notifyDataSetChanged without setting a new adapter.
        preparationAdapter = new PreparationAdapter(context, list, trueName);
        expandableListView.setAdapter(preparationAdapter);
    }

    //评论计数加载器
    private Object reviewCountLoader = new Object() {
        boolean hasReview=false;
        int allCount=0;

        // The reply is split on "###" into a code and a count. For example, "0###12" gives
        // allCount 12 and the label 评论(12). A reply without "###" throws on jsonss[1]; that
        // exception is caught, allCount keeps its earlier value, and hasReview is still set true.
        public Integer getTable(String param) {
            int count = 0;
            String s = StringUtil.removeAnyTypeStr(
                    RepositoryService.getXyzxDao().getPackageReview(packageId + "", "", 1, 1));
            Log.i("aa", "课前备课步骤评论：=" + s);
            // An empty or null reply leaves hasReview unchanged, which on the first load means the
            // plain 评论 label.
            if (!TextUtils.isEmpty(s)) {
                hasReview=true;
                try {
                    String[] jsonss=s.split("###");
                    String code = jsonss[0];
                    String note = jsonss[1];
                    allCount= strToInt(note);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            count=allCount;
            return count;
        }

        public void handleTable(String param) {
            // p_result holds the value getTable returned, which is why it is cast to Integer here.
            int re = (Integer) p_result;
            if (hasReview) {
                pl.setText("评论(" + allCount + ")");
            } else
                pl.setText("评论");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("aa", "刷新评论 onResume");
        setWaitMsg("正在获取数据,请稍候...");
        showDialog(DIALOG2_KEY);
        // Runs on every resume, so coming back from the comment screen refreshes the count.
        new MyAsyncTask(reviewCountLoader, "getTable", "handleTable").execute();
    }

    /**
     * Empty or null input gives 0. Non-numeric text throws NumberFormatException, which getTable
     * catches.
     */
    public int strToInt(String str){
        int result=0;
        if (!TextUtils.isEmpty(str)) {
            result=Integer.parseInt(str);
        }
        return result;
    }

    public ArrayList<String> getGroupArray() {
        return groupArray;
    }

    private Object packageInfoLoader = new Object() {

        // Requests type "1" steps for this package. The reply must split on "###" into code, note
        // and JSON. With fewer than three parts, jsons[2] throws, the catch returns false, and
        // iniDate skips the refresh.
        public boolean getService(String param) {

            boolean result = true;
            try {
                String s = StringUtil.removeAnyTypeStr(
                        RepositoryService.getLearningCenterDao().getPreparationFilePage
                                ( ""+packageId, "", "1","","",pageNum, pageSize));

                System.out.println("课前预习步骤数据>>>>>>>>>>" + s);
                System.out.println("备课包ID>>>>>>>>>>" + packageId);
                System.out.println("标题名>>>>>>>" + packageName);
                System.out.println("备课类型>>>>>>1");
                if (!TextUtils.isEmpty(s)) {
                    String[] jsons = s.split("###");
                    String code = jsons[0];
                    String note = jsons[1];
                    String json = jsons[2];

                    if (!TextUtils.isEmpty(json)) {
                        ArrayList<PrePackageStep> stafflist = (ArrayList<PrePackageStep>) Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.PrePackageStep");
                        //清空当前的List集合
                        if (stafflist != null && stafflist.size() > 0) {
                            // The list is only cleared when the parsed list is non-empty, so an
                            // empty or unparsable JSON result keeps the steps already shown.
                            childArray1.clear();
                            for (PrePackageStep staff : stafflist) {
                                childArray1.add(staff);
                            }
                        }
                        if (childArray1.size() > 0) {
                            Iterator<PrePackageStep> staffiter = childArray1.iterator();
                            while (staffiter.hasNext()) {
                                PrePackageStep staff = staffiter.next();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        public void iniDate(String param) {
            // The Boolean from getService arrives as p_result. Only true triggers a redraw, and
            // the redraw happens here on the handler side rather than in the worker.
            boolean re = (Boolean) p_result;
            if (re) {
                preparationAdapter.notifyDataSetChanged();
            }
        }
    };

    private Object lessonPrepLoader = new Object() {
        // Same flow as packageInfoLoader, but it requests type "2" and fills childArray2.
        public boolean getService(String param) {

            boolean result = true;
            try {
                String s = StringUtil.removeAnyTypeStr(
                        RepositoryService.getLearningCenterDao().getPreparationFilePage
                                ( ""+packageId, "", "2","","",pageNum, pageSize));
                System.out.println("课前预习步骤数据>>>>>>>>>>" + s);
                System.out.println("备课包ID>>>>>>>>>>" + packageId);
                System.out.println("标题名>>>>>>>" + packageName);
                System.out.println("备课类型>>>>>>2");
                if (!TextUtils.isEmpty(s)) {
                    String[] jsons = s.split("###");
                    String code = jsons[0];
                    String note = jsons[1];
                    String json = jsons[2];

                    if (!TextUtils.isEmpty(json)) {
                        ArrayList<PrePackageStep> stafflist = (ArrayList<PrePackageStep>) Json2BeanUtils.Json2List(json, "com.jalrolix.timeep.bean.PrePackageStep");
                        //清空当前的List集合
                        if (stafflist != null && stafflist.size() > 0) {
                            childArray2.clear();
                            for (PrePackageStep staff : stafflist) {
                                childArray2.add(staff);
                            }
                        }
                        if (childArray2.size() > 0) {
                            Iterator<PrePackageStep> staffiter = childArray2.iterator();
                            while (staffiter.hasNext()) {
                                PrePackageStep staff = staffiter.next();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        public void iniDate(String param) {
            // Same handler contract as packageInfoLoader.iniDate: redraw only when getService
            // returned true.
            boolean re = (Boolean) p_result;
            if (re) {
                preparationAdapter.notifyDataSetChanged();
            }
        }
    };

    private void onClickListend() {
        pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment screen with the package id, the name as "bt", the creation
                // time as "sj" and trueName as "ly".
                Intent intent = new Intent(context, WlbkPlActivity.class);
                intent.putExtra("packageId", packageId);
                intent.putExtra("bt", packageName);
                intent.putExtra("sj", createTime);
                intent.putExtra("ly", trueName);
                intent.putExtra("hp", "256");
                context.startActivity(intent);
            }
        });

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just expanded, so at most one group is open
                // at a time.
                for (int i = 0; i < preparationAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {//不是被点击的组,进行关闭
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

        //二级列表的点击事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {

                // Index 0 loads childArray1 through packageInfoLoader and index 1 loads
                // childArray2 through lessonPrepLoader. The fetch fires on every header tap,
                // including a tap that collapses the group.
                if (i==0){
                    setWaitMsg("我的备课信息获取中...");
                    showDialog(DIALOG2_KEY);
                    new MyAsyncTask(packageInfoLoader,"getService","iniDate").execute();
                }else if (i==1){
                    setWaitMsg("课前预习信息获取中...");
                    showDialog(DIALOG2_KEY);
                    new MyAsyncTask(lessonPrepLoader,"getService","iniDate").execute();
                }


                // Returning false lets ExpandableListView carry out its default expand or
                // collapse, which in turn calls the expand listener above.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this activity as its click listener, and it finishes the
        // screen.
        switch (v.getId()) {
            case R.id.back:
                PreparationActivity.this.finish();
                break;
            default:
                break;
        }
    }

}
