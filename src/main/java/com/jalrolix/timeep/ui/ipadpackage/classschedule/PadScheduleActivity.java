/*
 * Shows the tablet schedule screen. onCreate inflates the layout, binds views, prepares the header
 * with a fixed title, and puts the fragment for index 0 into the fl_content container. showContent
 * swaps fragments within one transaction. It finds each fragment by its index used as the tag,
 * creates it through fragmentFactory when it is absent, hides the one held in currentFragment, and
 * shows or adds the target. currentFragment carries the visible fragment from one showContent call
 * to the next.
 */
package com.jalrolix.timeep.ui.ipadpackage.classschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
import com.jalrolix.timeep.ui.classschedule.PersonalAdapter;
import com.jalrolix.timeep.ui.classschedule.ScheduleAdapter;
import com.jalrolix.timeep.ui.classschedule.TeachClassFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ClassObj;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.entity.ScheduleData;
import com.library.okhttp.model.Scheduler;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PadScheduleActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    StateView stateView;
    private List<ClassObj> classes;
    private String classId = null;


    /**
     * Opens this screen with an explicit intent that carries no extras, so the screen takes no
     * input from its caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PadScheduleActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_pad);
        // Binding has to follow setContentView so the recyclerView view already exists;
        // ButterKnife throws for a required view it cannot find.
        ButterKnife.bind(this);
        initHead();
        titletext.setText("课程表");
        
        // Index 0 makes fragmentFactory return PadTeachPersonalFragment, so the screen opens on
        // that fragment, which loads its own schedule data.
        showContent(0);
    }

    /**
     * 获取课表数据
     *
     * @param classId 班级id
     * @param userId  用户id
     * @param state   课表类型
     */
    private void getCurriculumList(String classId, String userId, int state) {
        // 添加参数
        Map<Object, Object> param = new HashMap<>();
        param.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        param.put("relClassId", TextUtils.isEmpty(classId) ? "" : classId);
        param.put("type", state + "");
        // 访问入口
        AppRequest request = new AppRequest(param, "FUNCM0007");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request));
        ApiRequest.getInstance().getApiService()
                .httpRequest(body)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        ApiResponse<ScheduleData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<ScheduleData>>() {
                        }.getType());
                        if (apiResponse.getSvcCont() == null) {
                            stateView.showEmpty();
                        } else if (apiResponse.getSvcCont().success()) {
                            if (apiResponse.getSvcCont().getData() == null) {
                                stateView.showEmpty();
                            } else {
                                stateView.showContent();
                                List<Scheduler> data = apiResponse.getSvcCont().getData();

                                if (FastData.getUserType() == TypeConstants.USERTYPE_TEACH) {
                                    mRecyclerView.setAdapter(new ScheduleAdapter(data, getApplicationContext()));
                                } else
                                    mRecyclerView.setAdapter(new PersonalAdapter(data));
                            }
                        } else {
                            stateView.showEmpty();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void reqScheduleData() {
        int userType = FastData.getUserType();
        if (FastData.getUserType() == TypeConstants.USERTYPE_TEACH) {
            for (ClassObj obj :
                    classes) {
                if (obj.getHeadTeacherId().equals(FastData.getUserId())) {
                    classId = obj.getClassId() + "";
                }
            }
        }
        switch (userType) {
            case 3:
                getCurriculumList(classes.get(0).getClassId() + "", FastData.getUserId(), 1);
                break;
            case 4:
                if (!TextUtils.isEmpty(classId)) {

                }
                getCurriculumList(classId, FastData.getUserId(), 0);
                break;
            case 5:
                getCurriculumList(FastData.getClassObj().get(0).getClassId() + "", FastData.getUserId(), 1);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view field through the view binder, so the destroyed activity keeps no
        // reference to its views.
        ButterKnife.unbind(this);
    }

    /**
     * Fragment now visible in fl_content; it is null until the first showContent call and is then
     * used to hide it and to skip re-showing the same fragment.
     */
    private BaseFragment currentFragment; // 当前显示的Fragment


    /**
     * Reuses a fragment already registered under the index as a string tag (for example "0"), so
     * switching back to an index does not build a new instance.
     */
    private void showContent(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction(); // 开启事务
        BaseFragment baseFragment = (BaseFragment) fm.findFragmentByTag("" + index);
        // The FragmentManager has nothing under this tag yet, so a new instance is built; it is
        // added below under the same tag so later lookups find it.
        if (baseFragment == null) {
            baseFragment = fragmentFactory(index);
        }
        if (currentFragment != null) { // 隐藏
            // Asking for the fragment already on screen returns here without hiding, showing or
            // committing anything.
            if (currentFragment.equals(baseFragment)) {
                return;
            }
            // Hiding rather than removing keeps the old fragment and its views alive for a later
            // show.
            ft.hide(currentFragment);
        }
        // A fragment found by tag is already added and only needs show; a freshly built one must
        // be added to fl_content with its tag.
        if (baseFragment.isAdded()) {
            ft.show(baseFragment);
        } else {
            ft.add(R.id.fl_content, baseFragment, index + "");
        }
        // Commits even after the activity state has been saved, accepting that this change may be
        // lost on restore, instead of throwing.
        ft.commitAllowingStateLoss();
        // Recorded after the commit so the next call hides this fragment and can detect a repeated
        // request for it.
        currentFragment = baseFragment;
    }

    // 按位置创建碎片
    public BaseFragment fragmentFactory(int index) {
        // Any index other than 0, for example 1 or -1, yields TeachClassFragment.
        return index == 0 ? PadTeachPersonalFragment.newInstance() : TeachClassFragment.newInstance();
    }
}
