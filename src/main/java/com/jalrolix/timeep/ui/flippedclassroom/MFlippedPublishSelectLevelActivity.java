/*
 * Lets the user pick a school level, grade and subject, with the current choice kept in the static
 * selectStr array that start seeds before the screen opens. onCreate picks a tablet or phone
 * layout. On a tablet, three list views show levels, grades and subjects, and the grade and
 * subject lists are swapped whenever the level changes. On a phone, a single list shows three rows
 * holding the current values. initData must run before any list is shown, since it fills the
 * static item lists whose selected flags come from selectStr; the OK button only closes the
 * screen.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.SelectGradeIpadAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.SelectLevelAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.SelectLevelIpadAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.SelectTypeIpadAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.UserObj;
import com.library.model.response.ClassObjResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择学段
 */

public class MFlippedPublishSelectLevelActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    /**
     * Static so the static show and insert methods can reach them; only the tablet layout assigns
     * the three list views.
     */
    public static ListView lv_select_level;
    public static ListView lv_select_grade;
    public static ListView lv_select_type;
    public static RelativeLayout ok_button;

    /**
     * Item lists for each level's subjects and grades, rebuilt by initData each time the screen is
     * created; showList points at whichever list was last handed to an adapter.
     */
    public static List<MFlippedClassroomObj> levelList = new ArrayList<>();
    public static List<MFlippedClassroomObj> typeList_level0 = new ArrayList<>();
    public static List<MFlippedClassroomObj> typeList_level1 = new ArrayList<>();
    public static List<MFlippedClassroomObj> typeList_level2 = new ArrayList<>();
    public static List<MFlippedClassroomObj> gradeList_level0 = new ArrayList<>();
    public static List<MFlippedClassroomObj> gradeList_level1 = new ArrayList<>();
    public static List<MFlippedClassroomObj> gradeList_level2 = new ArrayList<>();
    public static List<MFlippedClassroomObj> showList = new ArrayList<>();

    /**
     * Values passed to start; the phone rows display them exactly as given, with no defaulting.
     */
    public static String editLevel;
    public static String editGrade;
    public static String editType;
    public static int itemNum;
    public static String activityName = "";
    public static Context mContext;
    public static int numStr;
    public String userObjJson;

    public static String[] levelString = {"小学", "初中", "高中"};
    /**
     * Current choice as level, grade, subject; an empty string means that slot has no choice yet.
     */
    public static String[] selectStr = new String[3];

    /**
     * Grade and subject names per level, where the suffix matches the index into levelString.
     */
    public String[] gradeString_level0 = {"一年级", "二年级", "三年级", "四年级", "五年级"};
    public String[] gradeString_level1 = {"一年级", "二年级", "三年级"};
    public String[] gradeString_level2 = {"一年级", "二年级", "三年级"};
    public String[] typeString_level0 = {"语文", "数学", "英语 ", "品德与生活", "科学", "体育", "艺术", "健康", "法制", "信息技术", "综合实践"};
    public String[] typeString_level1 = {"语文", "数学", "英语 ", "物理", "化学", "生物", "历史", "地理", "体育", "道德与法治", "音乐", "美术", "信息技术"};
    public String[] typeString_level2 = {"语文", "数学", "英语 ", "物理", "化学", "生物", "历史", "地理", "体育", "思想政治", "音乐", "美术", "技术"};

    /**
     * Opens the screen and stores the arguments in statics, which onCreate and initData read once
     * the activity is created. An empty level becomes levelString[0], so the tablet lists always
     * have a level to filter by; grade and subject are copied as given.
     */
    public static void start(Context context, String edit_level, String edit_grade, String edit_type, int item_num, String name) {
        Intent intent = new Intent(context, MFlippedPublishSelectLevelActivity.class);
        context.startActivity(intent);
        editLevel = edit_level;
        editGrade = edit_grade;
        editType = edit_type;
        itemNum = item_num;
        activityName = name;

        selectStr[0] = editLevel;
        if ("".equals(selectStr[0])) {
            selectStr[0] = levelString[0];
        }
        selectStr[1] = editGrade;
        selectStr[2] = editType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = MFlippedPublishSelectLevelActivity.this;
        // Only the tablet layout has the three separate list views, so the phone branch leaves
        // those statics unassigned and requestData only calls the methods that use them on a
        // tablet.
        if (Utils.isPad2(activity)) {
            Log.e("@@##", "+++++++ispad+++mfc");
            setContentView(R.layout.activity_ipad_publish_select_level);
            ButterKnife.bind(this);
            lv_select_level = (ListView) findViewById(R.id.lv_select_level);
            lv_select_grade = (ListView) findViewById(R.id.lv_select_grade);
            lv_select_type = (ListView) findViewById(R.id.lv_select_type);
        } else {
            setContentView(R.layout.activity_mflippedpublish_select_level);
            ButterKnife.bind(this);
        }
        initHead();
        tv_action_title.setText("请选择");
        ok_button = (RelativeLayout) findViewById(R.id.ok_button);
        ok_button.setOnClickListener(this);

        // initData must come first, because requestData hands the lists it fills to the adapters.
        initData();
        requestData();
    }

    private void requestData() {
        if (Utils.isPad2(activity)) {
            showSelectLevelAdapter();
            showSelectGradeAdapter();
            showSelectTypeAdapter();
        } else {
            // Builds three rows for level, grade and subject, each with a label under tv_name and
            // the current value under tv_select; itemNum is passed through to the adapter
            // unchanged.
            ArrayList<HashMap<String, String>> datas = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                HashMap<String, String> item = new HashMap<>();
                if (i == 1) {
                    item.put("tv_name", "学段");
                    item.put("tv_select", editLevel);
                } else if (i == 2) {
                    item.put("tv_name", "年级");
                    item.put("tv_select", editGrade);
                } else if (i == 3) {
                    item.put("tv_name", "学科");
                    item.put("tv_select", editType);
                }

                datas.add(item);
            }
            ListView lvProduct = (ListView) findViewById(R.id.lv_select);
            SelectLevelAdapter adapter = new SelectLevelAdapter(this, datas, itemNum);
            lvProduct.setAdapter(adapter);
        }
    }

    /**
     * Records a pick and clears the slots that depend on it. A new level resets grade and subject
     * and rebuilds both lists, and a new grade resets only the subject. For example,
     * insertSelectStr(0, levelString[1]) leaves {levelString[1], "", ""} and shows
     * gradeList_level1 and typeList_level1. A subject pick (index 2) only stores the value.
     */
    public static void insertSelectStr(int index, String str) {
        selectStr[index] = str;
        if (index == 0) {
            selectStr[1] = "";
            selectStr[2] = "";
            showSelectGradeAdapter();
            showSelectTypeAdapter();
        } else if (index == 1) {
            selectStr[2] = "";
            showSelectTypeAdapter();
        }
    }


    public static void showSelectLevelAdapter() {
        SelectLevelIpadAdapter adapter = new SelectLevelIpadAdapter(mContext, levelList, selectStr[0]);
        lv_select_level.setAdapter(adapter);
    }

    public static void showSelectGradeAdapter() {
        // Any level not found in levelString falls back to the first level's grades.
        if (selectStr[0].equals(levelString[0])) {
            showList = gradeList_level0;
        } else if (selectStr[0].equals(levelString[1])) {
            showList = gradeList_level1;
        } else if (selectStr[0].equals(levelString[2])) {
            showList = gradeList_level2;
        } else {
            showList = gradeList_level0;
        }
        // The adapter gets the grade name to highlight, which is empty right after a level change.
        SelectGradeIpadAdapter adapter = new SelectGradeIpadAdapter(mContext, showList, selectStr[1]);
        lv_select_grade.setAdapter(adapter);
    }

    public static void showSelectTypeAdapter() {
        // Same level lookup as the grade list, with the same fallback to the first level's
        // subjects.
        if (selectStr[0].equals(levelString[0])) {
            showList = typeList_level0;
        } else if (selectStr[0].equals(levelString[1])) {
            showList = typeList_level1;
        } else if (selectStr[0].equals(levelString[2])) {
            showList = typeList_level2;
        } else {
            showList = typeList_level0;
        }
        SelectTypeIpadAdapter adapter = new SelectTypeIpadAdapter(mContext, showList, selectStr[2]);
        lv_select_type.setAdapter(adapter);
    }

    public static void showOkBtn(boolean isShow, String[] strings) {
        if (isShow) {
            ok_button.setVisibility(View.VISIBLE);
        } else {
            ok_button.setVisibility(View.GONE);
        }
        // Takes the caller's array itself, so later writes through selectStr also change that
        // array.
        selectStr = strings;
    }

    /**
     * Tablet variant: only toggles visibility and leaves selectStr as it is.
     */
    public static void showOkBtnIpad(boolean isShow) {
        if (isShow) {
            ok_button.setVisibility(View.VISIBLE);
        } else {
            ok_button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                // The choice stays in the static selectStr; no result Intent is set before
                // closing.
                finish();
                break;
        }

    }

    /**
     * Fetches the user's classes with service code FUNCM0146. When the returned list is non-empty,
     * it loads the stored user JSON, replaces its classes and writes it back. A null or empty
     * list, or a failed request, leaves the stored user unchanged.
     */
    private void reqTeacherClass() {
        Log.e("@@##", "+++++++requestTeacherClass");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0146", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<ClassObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<ClassObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    Log.e("@@##", "++++++++httpResponse" + httpResponse);
                    List<ClassObj> classObjList = httpResponse.getSvcCont().getData();
                    Log.e("@@##", "+++++classObjList" + classObjList);
                    if (classObjList != null && classObjList.size() > 0) {
                        String userObjStr = FastData.getUserObj();
                        Log.e("@@##", "++++++++userOBjStr" + userObjStr);
                        UserObj userObj = GsonUtils.jsonTobean(userObjStr, UserObj.class);
                        Log.d("@@##", "++++++++userObj" + userObj);
                        userObj.setClasses(classObjList);
                        Gson gson = new Gson();
                        userObjJson = gson.toJson(userObj);
                        Log.e("@@##", "++++++userObjJson" + userObjJson);
                        FastData.putUserObj(userObjJson);
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    private void initData() {
        Log.e("@@##", "++++++initData");
        // The lists are static and outlive the activity, so each is cleared before rebuilding;
        // otherwise a second open would add duplicate rows.
        levelList.clear();
        for (int i = 0; i < levelString.length; i++) {
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(levelString[i]);
            show.setSelected(false);
            // At most one entry is marked, the one equal to the current level; with an unknown
            // level none is.
            if (selectStr[0].equals(levelString[i])) {
                show.setSelected(true);
            }
            levelList.add(show);
        }

        typeList_level0.clear();
        typeList_level1.clear();
        typeList_level2.clear();
        for (int i = 0; i < typeString_level0.length; i++) {
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(typeString_level0[i]);
            show.setSelected(false);

            // A subject is marked only in the current level's list, so a name shared across levels
            // stays unmarked elsewhere. For example, with level levelString[1] and subject
            // typeString_level1[1], only the second item of typeList_level1 is selected.
            if (selectStr[0].equals(levelString[0]) && selectStr[2].equals(typeString_level0[i])) {
                show.setSelected(true);
            }
            typeList_level0.add(show);
        }
        for (int i = 0; i < typeString_level1.length; i++) {
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(typeString_level1[i]);
            show.setSelected(false);
            if (selectStr[0].equals(levelString[1]) && selectStr[2].equals(typeString_level1[i])) {
                show.setSelected(true);
            }
            typeList_level1.add(show);
        }
        for (int i = 0; i < typeString_level2.length; i++) {
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(typeString_level2[i]);
            show.setSelected(false);
            if (selectStr[0].equals(levelString[2]) && selectStr[2].equals(typeString_level2[i])) {
                show.setSelected(true);
            }
            typeList_level2.add(show);
        }

        gradeList_level0.clear();
        gradeList_level1.clear();
        gradeList_level2.clear();
        for (int i = 0; i < gradeString_level0.length; i++) {
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(gradeString_level0[i]);
            show.setSelected(false);
            // Grades follow the same rule: with selectStr {levelString[2], gradeString_level2[0],
            // ""}, only the first item of gradeList_level2 is marked, even though the same name
            // heads the other two grade lists.
            if (selectStr[0].equals(levelString[0]) && selectStr[1].equals(gradeString_level0[i])) {
                show.setSelected(true);
            }
            gradeList_level0.add(show);
        }
        for (int i = 0; i < gradeString_level1.length; i++) {
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(gradeString_level1[i]);
            show.setSelected(false);
            if (selectStr[0].equals(levelString[1]) && selectStr[1].equals(gradeString_level1[i])) {
                show.setSelected(true);
            }
            gradeList_level1.add(show);
        }
        for (int i = 0; i < gradeString_level2.length; i++) {
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(gradeString_level2[i]);
            show.setSelected(false);
            if (selectStr[0].equals(levelString[2]) && selectStr[1].equals(gradeString_level2[i])) {
                show.setSelected(true);
            }
            gradeList_level2.add(show);
        }
    }
}
