/*
 * Hosts the schedule screen: onCreate binds views, sets up the toolbar and shows the first of two
 * fragments in the content frame. A request path sends service code FUNCM0007 with a class id,
 * user id and type flag, then parses the JSON reply. On success with data, it picks the
 * colour-coded adapter for the stored teacher type and the personal adapter for other types. The
 * per-user-type request and the label toggle both write the shared classId field before calling
 * that request. The reply's outcome moves the state view between empty, content and retry.
 */
package com.jalrolix.timeep.ui.classschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.TypeConstants;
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

public class ScheduleActivity extends BaseActivity {

    /**
     * The fragment now shown in the content frame. showContent compares against it to skip a
     * repeat switch, and hides it before showing another.
     */
    private BaseFragment currentFragment;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_class_and_personal)
    TextView tvClassAndPersonal;
    /**
     * Class list read by the request and toggle paths. Both take its first element, so it must be
     * non-empty when they run.
     */
    private List<ClassObj> classes;

    StateView stateView;

    /**
     * Starts null. It is set to a head teacher's class id or to "-1", and is sent as relClassId.
     */
    private String classId = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, ScheduleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        // Binding must follow setContentView so the ids exist, and setupToolbar needs mToolbar
        // already bound.
        ButterKnife.bind(this);

        setupToolbar(mToolbar);

        // Index 0 makes fragmentFactory return the personal fragment.
        showContent(0);
    }

    /**
     * A null or empty user or class id is sent as "", and state is sent as text, so 1 becomes "1".
     * The map is wrapped with the service code into a JSON body.
     */
    private void getCurriculumList(String classId, String userId, int state) {
        Map<Object, Object> param = new HashMap<>();
        param.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        param.put("relClassId", TextUtils.isEmpty(classId) ? "" : classId);
        param.put("type", state + "");
        AppRequest request = new AppRequest(param, "FUNCM0007");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.beanToJson(request));
        ApiRequest.getInstance().getApiService().httpRequest(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The anonymous TypeToken keeps the full generic type so Gson fills the
                        // nested ScheduleData payload.
                        ApiResponse<ScheduleData> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ScheduleData>>() {
                        }.getType());
                        // A missing service body, a null data list or an unsuccessful result all
                        // show empty. Only a successful reply with data reaches an adapter.
                        if (response.getSvcCont() == null) {
                            stateView.showEmpty();
                            return;
                        }
                        if (response.getSvcCont().success()) {
                            if (response.getSvcCont().getData() == null) {
                                stateView.showEmpty();
                                return;
                            }
                            stateView.showContent();
                            List<Scheduler> schedulerObjs = response.getSvcCont().getData();
                            //老师端、学生端、个人查看个人课表
                            if (FastData.getUserType() == TypeConstants.USERTYPE_TEACH) {
                                mRecyclerView.setAdapter(new ScheduleAdapter(schedulerObjs, getApplicationContext()));
                            } else {
                                mRecyclerView.setAdapter(new PersonalAdapter(schedulerObjs));
                            }
                        } else {
                            stateView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the retry state.
                        stateView.showRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * For teachers, first scans every class and keeps the id of the last one whose head teacher id
     * equals the current user id. With no match, classId keeps its earlier value.
     */
    private void reqScheduleData() {
        int userType = FastData.getUserType();
        //班主任老师处理
        if (FastData.getUserType() == TypeConstants.USERTYPE_TEACH) {
            // Example: classes A (head u1) and B (head u2) with current user u2 leave classId as
            // B's id.
            for (ClassObj classObj : classes) {
                if (classObj.getHeadTeacherId().equals(FastData.getUserId())) {
                    classId = classObj.getClassId() + "";
                }
            }
        }
        // Cases 3 and 5 send type 1 with the first class id, taken from classes and from the
        // stored class list respectively. Case 4 sends type 0 with the classId found above, and
        // shows the toggle label only if that id is non-empty. Any other value sends nothing.
        switch (userType) {
            case 3:
                getCurriculumList(classes.get(0).getClassId() + "", FastData.getUserId(), 1);
                break;
            case 4:
                if (!TextUtils.isEmpty(classId)) {
                    tvClassAndPersonal.setVisibility(View.VISIBLE);
                }
                getCurriculumList(classId, FastData.getUserId(), 0);
                break;
            case 5:
                getCurriculumList(((ClassObj) FastData.getClassObj().get(0)).getClassId() + "", FastData.getUserId(), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void setupView() {
        tvClassAndPersonal.setOnClickListener(view -> {
            // The branch is chosen by the label's current text. One branch switches the label and
            // requests the first class with type 1. The other switches it back, resets classId and
            // requests with type 0.
            if (tvClassAndPersonal.getText().toString().equals("个人")) {
                tvClassAndPersonal.setText("班级");
                classId = classes.get(0).getClassId() + "";
                getCurriculumList(classId, FastData.getUserId(), 1);
            } else {
                tvClassAndPersonal.setText("个人");
                // "-1" stays for non-teachers, or when no class lists the user as head teacher. It
                // is not empty, so it is sent as-is.
                classId = "-1";
                //班主任老师处理
                if (FastData.getUserType() == TypeConstants.USERTYPE_TEACH) {
                    for (ClassObj classObj : classes) {
                        if (classObj.getHeadTeacherId().equals(FastData.getUserId())) {
                            classId = classObj.getClassId() + "";
                        }
                    }
                }
                getCurriculumList(classId, FastData.getUserId(), 0);
            }
        });
    }

    /**
     * Looks the fragment up by its index tag first, so one the manager already holds is reused
     * instead of added twice.
     */
    private void showContent(int i) {
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();

        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(i + "");
        if (fragment == null) {
            fragment = fragmentFactory(i);
        }
        if (currentFragment != null) {
            // Returning here skips the commit; nothing has been queued on the transaction yet.
            if (currentFragment.equals(fragment)) return;
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment, i + "");
        }
        // commitAllowingStateLoss lets the switch run even after state was saved, at the cost that
        // it may not survive a restore.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Index 0 gives the personal fragment; any other index gives the class fragment.
     */
    public BaseFragment fragmentFactory(int index) {
        return index == 0 ? TeachPersonalFragment.newInstance() : TeachClassFragment.newInstance();
    }
}
