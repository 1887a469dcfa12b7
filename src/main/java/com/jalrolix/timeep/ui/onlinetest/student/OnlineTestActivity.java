/*
 * Hosts the student's online tests in three tabs: unfinished, finished and no-correct. It also
 * starts the scan flow for a paper. Tab taps go through clickStudentFragment to showFragment,
 * which keeps one fragment per tab under the tags "0" to "2" and hides or shows them in one
 * container. Event-bus messages switch tabs or pass the filter choice on as a PreviewEvent. A
 * title tap opens the scanner, and onActivityResult then chains the scanner, preview and
 * answer-card screens by result code, or loads a scanned paper code through loadData.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.CompleteEvent;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.support.events.NoCorrectEvent;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.support.zxing.CaptureActivity;
import com.jalrolix.timeep.ui.filter.SchoolTestFilterDialog;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbelia.smarthomews.common.FileContainer;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.model.entity.ScanCodeInfoObj;
import com.library.model.response.ScanCodeInfoResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnlineTestActivity extends BaseActivity implements IEventBus {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.tv_unfinished)
    TextView tvUnfinished;
    @Bind(R.id.ll_unfinished)
    LinearLayout llUnfinished;
    @Bind(R.id.tv_finished)
    TextView tvFinished;
    @Bind(R.id.ll_finished)
    LinearLayout llFinished;
    @Bind(R.id.tv_no_correct)
    TextView tvNoCorrect;
    @Bind(R.id.ll_no_correct)
    LinearLayout llNoCorrect;

    /**
     * Holds the last filter choice. subjectId is kept as a string and parsed to an int when
     * forwarded; it is "-1" until a filter arrives.
     */
    private String classId = "";
    private String subjectId = "-1";
    private DialogFragment filterDialog;
    /**
     * The fragment now shown in fl_container. showFragment compares against it to skip redundant
     * switches and hides it before showing another.
     */
    private BaseFragment currentFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, OnlineTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_test);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setView();
    }

    private void setView() {
        // Runs whatever click handler ll_unfinished carries. clickStudentFragment maps that id to
        // tab 0.
        llUnfinished.performClick();
        tvSelectMenu.setVisibility(View.VISIBLE);
        if (filterDialog == null)
            filterDialog = SchoolTestFilterDialog.newInstanceSchoolTest();
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show throws if the dialog is already added, so a tap while it is open or closing
                // does nothing.
                if (filterDialog != null && !filterDialog.isAdded() && !filterDialog.isVisible() && !filterDialog.isRemoving())
                    filterDialog.show(getSupportFragmentManager(), "filterDialog");
            }
        });
    }

    public void clickStudentFragment(View view) {
        // All three labels are cleared first so at most one stays selected. A container and its
        // label map to the same tab; any other id only clears.
        tvUnfinished.setSelected(false);
        tvFinished.setSelected(false);
        tvNoCorrect.setSelected(false);
        switch (view.getId()) {
            case R.id.ll_finished:
            case R.id.tv_finished:
                tvFinished.setSelected(true);
                showFragment(1);
                break;
            case R.id.ll_no_correct:
            case R.id.tv_no_correct:
                tvNoCorrect.setSelected(true);
                showFragment(2);
                break;
            case R.id.ll_unfinished:
            case R.id.tv_unfinished:
                tvUnfinished.setSelected(true);
                showFragment(0);
                break;
            default:
                break;
        }
    }

    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Looking up by tag first reuses a fragment the manager already holds instead of adding a
        // second copy under the same tag.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + position);
        if (fragment == null) {
            fragment = getFragment(position);
        }
        if (currentFragment != null) {
            // Returning here leaves the begun transaction uncommitted, so nothing changes.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, "" + position);
        }
        // Allowing state loss lets tab switches triggered by events or results after state saving
        // go through instead of throwing.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private BaseFragment getFragment(int position) {
        // Tab 0 maps to OnlineTestFragment, 1 to OnlineTestCompleteFragment, and any other
        // position to OnlineTestNoCorrectFragment.
        return position == 0 ? new OnlineTestFragment() : (position == 1 ? new OnlineTestCompleteFragment() : new OnlineTestNoCorrectFragment());
    }


    @Subscribe
    public void onEvent(NoCorrectEvent event) {
        // Switches to tab 2, then posts TestEvent to its subscribers.
        if (null != event) {
            llNoCorrect.performClick();
            EventBus.getDefault().post(new TestEvent());
        }
    }

    @Subscribe
    public void onEvent(CompleteEvent event) {
        if (null != event) {
            llFinished.performClick();
            EventBus.getDefault().post(new TestEvent());
        }
    }

    /**
     * Writes nothing and skips the superclass, so the superclass's saving of fragment and view
     * state never runs.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Subscribe
    public void onEventFilterSection(FilterSectionEvent event) {
        classId = event.getClassId();
        subjectId = event.getSubjectId();
        // parseInt throws NumberFormatException if the subject id is not numeric. The default "-1"
        // parses to -1.
        EventBus.getDefault().post(new PreviewEvent(classId, Integer.parseInt(subjectId)));
    }

    @OnClick(R.id.title)
    public void myClick(View view) {
        // Empties the shared FileContainer so a new scan starts with nothing held over from an
        // earlier one.
        FileContainer.instance().clear();
        Intent intent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "1");//正常打开codetestpaper
        bundle.putBoolean("capture_on", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 104);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 104 with RESULT_OK reads paperCode. Every other result is dispatched on
        // resultCode alone, whatever the request. For example, the scanner returning 104 opens
        // CameraPreviewTestActivity under request 105. That screen returning 105 forwards the same
        // intent to SwitchAnswerCardActivity under request 107. That screen returning 107 posts
        // NoCorrectEvent, which moves this activity to tab 2.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            String paperCode = data.getExtras().getString("paperCode");
            loadData(paperCode);
        } else {
            // Cases 104 and 105 read from data, so those results must carry an intent. Cases 106
            // and 108 reopen the scanner with TYPE "2" or "3", again under request 104.
            switch (resultCode) {
                case 106:
                    Intent intent1 = new Intent(this, CaptureActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("TYPE", "2");//重新出发扫码事件
                    intent1.putExtras(bundle1);
                    startActivityForResult(intent1, 104);
                    break;
                case 107:
                    //重做页面返回
                    EventBus.getDefault().post(new NoCorrectEvent());
                    break;
                case 104:
                    //处理扫描结果
                    String fpath = data.getStringExtra("PATH");
                    String type = data.getStringExtra("type");
                    Intent intent = new Intent(this, CameraPreviewTestActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("path", fpath);
                    bundle.putString("type", type);
                    bundle.putInt("UP", 1);//正常编辑
                    bundle.putInt("from", 1);//区分开setResult的问题
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 105);
                    break;
                case 105:
                    // Reuses the returned intent so all its extras pass on; only the target class
                    // and answerWayType are set here.
                    data.setClass(this, SwitchAnswerCardActivity.class);
                    data.putExtra("answerWayType", 2);
                    startActivityForResult(data, 107);
                    break;
                case 108:
                    Intent intent4 = new Intent(this, CaptureActivity.class);
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("TYPE", "3");//重新出发扫码事件
                    intent4.putExtras(bundle4);
                    startActivityForResult(intent4, 104);
                    break;
                default:
                    break;
            }

        }


    }

    private void loadData(String paperCode) {
        // Both the success and error handlers dismiss this progress indicator.
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("paperCode", paperCode);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019094", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                            dismissProgress();
                            // TypeToken keeps the full generic type
                            // ApiResponse<ScanCodeInfoResponse> for Gson; a plain class literal
                            // would lose it to erasure.
                            ApiResponse<ScanCodeInfoResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<ScanCodeInfoResponse>>() {
                            }.getType());
                            // Success needs a non-null response and service content whose
                            // success() is true. The trailing 0 and 1 are passed to the detail
                            // screen as given.
                            if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                                ScanCodeInfoObj obj = response.getSvcCont().getData();
                                OnlineTestDetailActivity.start(OnlineTestActivity.this, obj.getJobCode(), obj.getRealClassId(), obj.getJobName(), obj.getUserJobId(), 0, 1);
                            } else {
                                // Shows the server's errorInfo when present, otherwise the generic
                                // query-failed text.
                                if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                                    showToast(response.getSvcCont().errorInfo);
                                } else {
                                    showToast("查询失败！");
                                }
                            }
                        },
                        throwable -> {
                            showToast("查询失败！");
                            dismissProgress();
                        });
        addSubscription(disposable);
    }
}
