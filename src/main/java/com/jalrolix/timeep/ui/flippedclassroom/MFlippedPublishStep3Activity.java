/*
 * Shows the class-selection step of publishing a flipped-classroom course. The screen is a grid of
 * six locally built entries: an "all" cell followed by five grade-seven classes. onCreate picks a
 * tablet or phone layout through Utils.isPad2, binds the views and sets the title from the static
 * publishType. It then calls setupView, which repeats the same device check to choose a matching
 * adapter, column count and spacing. Every selection change is written into flippedList, and the
 * chosen adapter is then told to redraw. reqTeacherClass fetches the teacher's classes and writes
 * them into the user object kept in FastData.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.SelectClassAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.adapter.SelectClassIpadAdapter;
import com.jalrolix.timeep.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//发布 步骤3：选择班级
public class MFlippedPublishStep3Activity extends BaseActivity implements View.OnClickListener {
    /**
     * This list is passed to whichever adapter is created. Click handlers change the selected
     * flags here and then call notifyDataSetChanged so the grid shows the change.
     */
    public List<MFlippedClassroomObj> flippedList = new ArrayList<>();
    /**
     * Bound by ButterKnife and used as the back control; onClick finishes the activity when it is
     * tapped.
     */
    @Bind(R.id.rl_pre)
    TextView rl_pre;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    @Bind(R.id.rv_select_class)
    RecyclerView rv_select_class;
    /**
     * The submit, all-select row and all-select icon are looked up only in the tablet layout, so
     * these three fields stay null on phones.
     */
    private TextView rl_submit;
    private RelativeLayout ll_all_select;
    private ImageView iv_all_select;

    /**
     * Only one of the two adapters is ever created: mAdapter on phones, mAdapterIpad on tablets.
     * The other one stays null.
     */
    private SelectClassAdapter mAdapter;//iphone 用
    private SelectClassIpadAdapter mAdapterIpad;

    /**
     * Tracks the state of the tablet all-select toggle. Only that toggle's handler changes it;
     * tapping single cells does not.
     */
    private boolean isAllSelect = false;
    public static int numStr = 0;
    /**
     * Holds the last user object JSON written by reqTeacherClass.
     */
    public String userObjJson;

    /**
     * Static so that start can hand it to the new instance. "1" gives the synchronous-course title
     * and "2" the topic-course title; any other value leaves the title from the layout.
     */
    public static String publishType;

    /**
     * The static publishType is assigned after startActivity returns, and onCreate reads it later
     * to choose the title.
     */
    public static void start(Context context,String publish_type) {
        Intent intent = new Intent(context, MFlippedPublishStep3Activity.class);
        context.startActivity(intent);
        publishType = publish_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断是IPAD还是IPHONE
        if (Utils.isPad2(activity)) {
            Log.e("@@##","+++++++ispad+++mfc");
            setContentView(R.layout.activity_ipad_publish_step3);
            // Binding must follow setContentView so that the ids resolve against the layout just
            // set.
            ButterKnife.bind(this);

            rl_submit = (TextView) findViewById(R.id.rl_submit);

            ll_all_select = (RelativeLayout) findViewById(R.id.ll_all_select);
            iv_all_select = (ImageView) findViewById(R.id.iv_all_select);

            // Flips isAllSelect and gives every entry, including index 0, the same selected flag.
            // It relies on mAdapterIpad, which setupView creates before any tap can reach this
            // handler.
            ll_all_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAllSelect) {
                        iv_all_select.setImageResource(R.mipmap.icon_fabu_select_default);
                        isAllSelect = false;
                        for (int i = 0; i < flippedList.size(); i++) {
                            flippedList.get(i).setSelected(false);
                        }
                    } else {
                        iv_all_select.setImageResource(R.mipmap.icon_fabu_select_all);
                        isAllSelect = true;
                        for (int i = 0; i < flippedList.size(); i++) {
                            flippedList.get(i).setSelected(true);
                        }
                    }
                    mAdapterIpad.notifyDataSetChanged();
                }
            });
        } else {
            setContentView(R.layout.activity_mflipped_publish_step3);
            ButterKnife.bind(this);
        }
        // Runs for both layouts, before the title and back handler are set up.
        initHead();

        if ("1".equals(publishType)) {
            tv_action_title.setText("发布同步课程");
        } else if ("2".equals(publishType)){
            tv_action_title.setText("发布专题课程");
        }
        rl_pre.setOnClickListener(this);

        // Must run after binding, because setupView uses rv_select_class and the activity's
        // context.
        setupView();
    }

    /**
     * Appends six entries, so it must run only once per instance; a second call would duplicate
     * them. The three-column manager set first is replaced below in both branches.
     */
    private void setupView() {
        rv_select_class.setLayoutManager(new GridLayoutManager(this, 3));
        // Index 0 is the "all" entry, and indices 1 to 5 are named from the loop counter; for
        // example, i = 3 gives "七年级3班". Every entry starts unselected.
        for (int i = 0; i < 6; i++) {
            MFlippedClassroomObj classEntry = new MFlippedClassroomObj();

            if (i == 0) {
                classEntry.setBookname("全部");
                classEntry.setSelected(false);
            } else {
                classEntry.setBookname("七年级" + i + "班");
                classEntry.setSelected(false);
            }

            flippedList.add(classEntry);
        }

        if (Utils.isPad2(activity)) {
            // Converts 30 dp to pixels using the screen density; for example, a density of 2.0
            // gives 60 px.
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
            mAdapterIpad = new SelectClassIpadAdapter(flippedList);

            rv_select_class.setLayoutManager(new GridLayoutManager(this, 4));
            Log.e("@@##","++++++++space"+space);
            // Spacing depends on the column, which is the adapter position modulo 4. With space =
            // 60, the left and right insets are 60/20 for column 0, 40/40 for column 1, 20/40 for
            // column 2 and 20/60 for column 3, and the top inset is 30. The fractions use integer
            // division.
            rv_select_class.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space / 2;
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 2 / 3;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }

                }
            });
            rv_select_class.setAdapter(mAdapterIpad);
            // On tablets every cell, including the "all" entry at index 0, toggles only itself.
            // Select-all is done by the separate ll_all_select row instead.
            rv_select_class.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##","+++++++position"+position);

                    // The else-if tests the exact opposite condition, so exactly one branch runs
                    // and the flag is flipped.
                    if (flippedList.get(position).isSelected()) {
                        flippedList.get(position).setSelected(false);
                    } else if (!flippedList.get(position).isSelected()){
                        flippedList.get(position).setSelected(true);
                    }

                    // Passes the tapped position to the adapter, then redraws the whole grid.
                    mAdapterIpad.setSelectPosition(position);
                    mAdapterIpad.notifyDataSetChanged();
                }
            });

        } else {
            // 15 dp in pixels; for example, a density of 2.0 gives 30 px.
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
            mAdapter = new SelectClassAdapter(flippedList);

            rv_select_class.setLayoutManager(new GridLayoutManager(this, 3));

            Log.e("@@##","++++++++space"+space);
            // Three-column version of the spacing rule. With space = 30, the left and right insets
            // are 30/10 for column 0, 20/20 for column 1 and 10/30 for column 2, and the top inset
            // is 30.
            rv_select_class.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space;
                    if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = space;
                        outRect.right = space / 3;
                    } else if (parent.getChildAdapterPosition(view) % 3 ==1) {
                        outRect.left = space * 2 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }

                }
            });
            rv_select_class.setAdapter(mAdapter);
            rv_select_class.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##","+++++++position"+position);

                    // On phones the cell at index 0 acts as select-all. If it is already selected,
                    // every entry is cleared; otherwise every entry is selected. Tapping any other
                    // cell flips only that cell and never updates index 0. For example, after
                    // selecting all and then tapping cell 2, cell 0 stays selected.
                    if (position == 0) { //第一个
                        if (flippedList.get(position).isSelected()) {
                            for (int i = 0; i < flippedList.size(); i++) {
                                flippedList.get(i).setSelected(false);
                            }
                        } else if (!flippedList.get(position).isSelected()){
                            for (int i = 0; i < flippedList.size(); i++) {
                                flippedList.get(i).setSelected(true);
                            }
                        }
                    } else {
                        if (flippedList.get(position).isSelected()) {
                            flippedList.get(position).setSelected(false);
                        } else if (!flippedList.get(position).isSelected()) {
                            flippedList.get(position).setSelected(true);
                        }
                    }

                    mAdapter.setSelectPosition(position);
                    mAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        // rl_pre is the only id handled here; clicks from other views fall through with no effect.
        switch (view.getId()) {
            case R.id.rl_pre:
                finish();
                break;
        }
    }

    /**
     * Sends the stored user id as the "userId" parameter under the "FUNCM0146" request code. It
     * replaces the classes in the cached user object with the returned list. The returned
     * Disposable is handed to addSubscription.
     */
    private void reqTeacherClass() {
        Log.e("@@##","+++++++requestTeacherClass");

        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0146", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String response) throws Exception {
                        // An anonymous TypeToken subclass keeps the nested generic type, so Gson
                        // can build BaseHttpResponse<ClassObjResponse> rather than a raw map.
                        Type type = new TypeToken<BaseHttpResponse<ClassObjResponse>>() {
                        }.getType();
                        BaseHttpResponse<ClassObjResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                        Log.e("@@##","++++++++httpResponse"+httpResponse);
                        List<ClassObj> classObjList = httpResponse.getSvcCont().getData();
                        Log.e("@@##","+++++classObjList"+classObjList);

                        // A null or empty class list leaves the cached user object unchanged.
                        if(classObjList != null && classObjList.size() > 0){
                            String userObjStr = FastData.getUserObj();
                            Log.e("@@##","++++++++userOBjStr"+userObjStr);
                            // Parses the cached user JSON, swaps in the new class list and
                            // serializes the result back. This keeps every other field the cached
                            // object carried.
                            UserObj userObj = GsonUtils.jsonTobean(userObjStr, UserObj.class);
                            Log.d("@@##","++++++++userObj"+userObj);
                            userObj.setClasses(classObjList);

                            Gson gson = new Gson();
                            userObjJson = gson.toJson(userObj);
                            Log.e("@@##","++++++userObjJson"+userObjJson);
                            // Saves the updated JSON back to FastData, where later reads of the
                            // user object will see the new classes.
                            FastData.putUserObj(userObjJson);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the request or the parsing are passed here and ignored, so the
                    // cached user object keeps its previous contents.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });

        addSubscription(disposable);
    }
}
