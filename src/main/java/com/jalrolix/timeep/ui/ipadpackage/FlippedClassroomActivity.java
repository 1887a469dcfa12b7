/*
 * Builds a three-column grid screen for the flipped classroom. onCreate sets the title, shows the
 * filter icon, wires the publish button to a SelectPublishDialog and asks the server for the
 * teacher's classes. When that reply holds at least one class, the list is written into the stored
 * user object. The grid is then filled with eleven placeholder items, spaced by an item decoration
 * whose margins come from the screen width and the measured width of one item.
 */
package com.jalrolix.timeep.ui.ipadpackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.ipadpackage.adapter.FlippedClassroomAdapter;
import com.jalrolix.timeep.ui.ipadpackage.base.SelectPublishDialog;
import com.jalrolix.timeep.ui.ipadpackage.obj.FlippedClassroomObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.dialogui.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbelia.smarthomews.view.pulltorefresh.util.DisplayUtil;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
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
 * 翻转课堂
 */

public class FlippedClassroomActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.flipped_classroom)
    RecyclerView flipped_classroom;

    @Bind(R.id.publish_btn)
    ImageView publish_btn;
    @Bind(R.id.flippded_title)
    TextView flippded_title;
    @Bind(R.id.icon_shaixuan)
    ImageView icon_shaixuan;

    /**
     * Backing list for the grid adapter. showFlippedClassroom appends eleven placeholders each
     * time it runs.
     */
    public List<FlippedClassroomObj> flippedList = new ArrayList<>();
    private GridLayoutManager gridManager;
    public FlippedClassroomAdapter flippedClassroomAdapter;
    /**
     * Last user JSON saved by reqTeacherClass, with its classes replaced by the server's list.
     */
    public String userObjJson;

    public static void start(Context context) {
        Intent starter = new Intent(context, FlippedClassroomActivity.class);
        context.startActivity(starter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipad_activity_flippded_classroom);
        // setContentView must run first so ButterKnife can find the four bound views in this
        // layout.
        ButterKnife.bind(this);
        flippded_title.setText("翻转课堂");
        icon_shaixuan.setVisibility(View.VISIBLE);
        publish_btn.setOnClickListener(this);
        reqTeacherClass();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_btn:
                // Shows the dialog through the fragment manager under the tag "dialog", then
                // passes this activity to SelectPublishDialog.getInstance.
                SelectPublishDialog dialog = new SelectPublishDialog();
                dialog.show(getSupportFragmentManager(), "dialog");
                SelectPublishDialog.getInstance(this);
                break;
        }
    }

    private void reqTeacherClass() {
        Log.e("@@##", "+++++++requestTeacherClass");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        // Sends userId under the function code FUNCM0146 and receives the reply as a raw JSON
        // string.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0146", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    // The anonymous TypeToken subclass keeps the full generic type. This lets Gson
                    // build ClassObjResponse inside BaseHttpResponse instead of a raw map.
                    Type type = new TypeToken<BaseHttpResponse<ClassObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<ClassObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);

                    Log.e("@@##", "++++++++httpResponse" + httpResponse);
                    //我的班级

                    List<ClassObj> classObjList = httpResponse.getSvcCont().getData();
                    Log.e("@@##", "+++++classObjList" + classObjList);
                    // A null or empty class list leaves the stored user and the screen unchanged,
                    // so the grid stays empty.
                    if (classObjList != null && classObjList.size() > 0) {
                        String userObjStr = FastData.getUserObj();
                        Log.e("@@##", "++++++++userOBjStr" + userObjStr);
                        UserObj userObj = GsonUtils.jsonTobean(userObjStr, UserObj.class);
                        Log.d("@@##", "++++++++userObj" + userObj);
                        // The saved user is read, given the server's classes and written back as
                        // JSON, so later reads of FastData.getUserObj see the new classes.
                        userObj.setClasses(classObjList);
                        Gson gson = new Gson();
                        userObjJson = gson.toJson(userObj);
                        Log.e("@@##", "++++++userObjJson" + userObjJson);
                        FastData.putUserObj(userObjJson);

                        //展示翻转课堂
                        showFlippedClassroom();
                        }
                }, throwable -> {
                    // Failures are only logged, and no grid is shown.
                    Log.e("@@##", "reqTeacherClass failed", throwable);
                });
        addSubscription(disposable);
    }

    private void showFlippedClassroom() {
        //设置布局管理器
        flipped_classroom.setLayoutManager(new GridLayoutManager(this, 3));
        Log.e("@@##", "++++++111");
        for (int i = 0; i < 11; i++) {
            FlippedClassroomObj bank = new FlippedClassroomObj();
            bank.setBook_name("title" + i);
            flippedList.add(bank);
        }
        Log.e("@@##", "++++++222"  + flippedList);

        int screenWidth = ToolUtils.getScreenWidth(this);
        float screenDensity = this.getResources().getDisplayMetrics().density;
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        Log.e("@@##", "++++++densityDpi"  + densityDpi);

        // Converts pixels to dp as px * 160 / dpi. For example, 1536 px at 320 dpi gives 768 dp.
        // Integer division drops any fraction.
        int widthDp = (int) (screenWidth * 160 / densityDpi);
        Log.e("@@##", "++++++++widthDp" + widthDp);


        View childView = getLayoutInflater().inflate(R.layout.ipad_item_flippd_classroom, null);
        final RelativeLayout rl_item = (RelativeLayout) childView.findViewById(R.id.rl_item);

        // Measuring with spec 0, which is UNSPECIFIED with size 0, lets the detached item report
        // the size its layout asks for.
        rl_item.measure(0, 0);
        int w = rl_item.getMeasuredWidth();
        int h = rl_item.getMeasuredHeight();


        // The measured sizes are in pixels and are turned into dp here so they can be compared
        // with widthDp.
        w = DisplayUtil.px2Dp(this,w);
        h = DisplayUtil.px2Dp(this,h);

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rl_item.getLayoutParams();
        rlParams.width = w;
        rlParams.height = h;

        Log.e("@@##", "++++++w" + w);
        Log.e("@@##", "++++++h" + h);

        // Width left over after three items in one row, converted back to pixels. For example,
        // 768 dp wide with items 240 dp wide leaves 48 dp.
        final int space = (int) ((widthDp - w * 3) * screenDensity);

        Log.e("@@##", "++++++space" + space);


        //设置每个格子的间隔
        flipped_classroom.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //上下左右
                outRect.top = 0;
                // Rect offsets are in pixels, so this 14 px bottom gap is not scaled by density.
                outRect.bottom = 14;

                // The column comes from the adapter position modulo 3. Continuing the example
                // above at density 2, space is 96 px and a quarter is 24 px. Column 0 gets left
                // 24, column 1 gets left 24 and column 2 gets right 24.
                Log.e("@@##", "++++++parent.getChildAdapterPosition(view)" + parent.getChildAdapterPosition(view));

                //按所在列设置左外边距和右外边距
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    //设置左间距
                    outRect.left = 1 * space / 4;
                    outRect.right = 0;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    //设置左间距
                    outRect.left = 1 * space / 4;
                } else {
                    outRect.left = 0;
                    //设置右间距
                    outRect.right = 1 * space / 4;
                }

            }
        });


        // Uses the same item layout that was measured above, so the computed spacing matches these
        // rows.
        flipped_classroom.setAdapter(new BaseQuickAdapter<FlippedClassroomObj, BaseViewHolder>(R.layout.ipad_item_flippd_classroom, flippedList) {
            @Override
            protected void convert(BaseViewHolder helper, FlippedClassroomObj item) {
                Log.e("@@##", "++++++333"+item.getBook_name());

            }
        });


    }


}
