/*
 * Screen with three tabs whose fragments share one container; each fragment is created once and
 * then hidden or shown instead of rebuilt. onCreate binds the views, wires the click listeners and
 * selects the first tab, then asks the server for the school's phases and, for the first phase,
 * its subjects. The phase ends up in a static field that the filter dialog reads. Scanning a paper
 * starts a chain of screens that hands off through onActivityResult and ends by switching to the
 * second tab. The tab views are static, so setSelectTab can move the tab highlight from outside
 * any instance.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.CompleteEvent;
import com.jalrolix.timeep.support.events.FilterSectionEvent;
import com.jalrolix.timeep.support.events.NoCorrectEvent;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.support.zxing.PadCaptureActivity;
import com.jalrolix.timeep.ui.flippedclassroom.obj.KeepPhaseObjEvent;
import com.jalrolix.timeep.ui.onlinetest.student.CameraPreviewTestActivity;
import com.jalrolix.timeep.ui.onlinetest.student.SwitchAnswerCardActivity;
import com.jalrolix.timeep.ui.previewdetails.events.PreviewEvent;
import com.jalrolix.timeep.ui.schooltest.dialog.SchoolTestChildDialog;
import com.jalrolix.timeep.ui.schooltest.fragment.SchoolTestCompleteFragment;
import com.jalrolix.timeep.ui.schooltest.fragment.SchoolTestFragment;
import com.jalrolix.timeep.ui.schooltest.fragment.SchoolTestNoCorrectFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbelia.smarthomews.common.FileContainer;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.ScanCodeInfoObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.ScanCodeInfoResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 校本测评
 */
public class SchoolTestChildNewActivity extends BaseActivity implements IEventBus , View.OnClickListener {

    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.ll_no_contact)
    LinearLayout ll_no_contact;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    /**
     * The fragment shown now; showFragment hides it before showing another and skips the
     * transaction when the same one is asked for again.
     */
    private BaseFragment currentFragment;//当前的fragment
    /**
     * Built on the first filter click and reused afterwards; later clicks only push the current
     * type and subject through the dialog's static setter.
     */
    private SchoolTestChildDialog dialog;
    private DialogFragment filterDialog;
    private List<SubjectObj> subjectsList;

    /**
     * These six views are static so setView can store them and setSelectTab can reach them without
     * an instance; they point at the views of whichever instance ran setView last.
     */
    static LinearLayout llUnfinished;
    static LinearLayout llNoCorrect;
    static LinearLayout llFinished;
    static View view_1;
    static View view_2;
    static View view_3;

    /**
     * Both are replaced by each FilterSectionEvent; subjectId must hold an integer string, because
     * it is parsed before it is forwarded.
     */
    private String classId = "";//班级ID
    private String subjectId = "-1";

    public static String[] showString1 = new String[3];
    public static String[] showString2 = new String[4];
    /**
     * Shared by all instances: set to the first phase returned by reqTeacherPhaseList, given its
     * subjects by reqPhaseSubjectList, and passed to the filter dialog.
     */
    private static PhaseObj phaseObj = null;
    private static DictObj typeObj = null;
    private static DictObj subjectObj = null;

    /**
     * Tab chosen last, from 0 to 2. Clicks on the filter or scan buttons leave it unchanged, so
     * the showFragment call at the end of onClick keeps the same tab.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_test_new);
        // Must run before tv_action_title is used below, because the binder fills that field.
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("校本测评");
        shaixuan.setVisibility(View.VISIBLE);
        serchImg.setVisibility(View.VISIBLE);
        serchImg.setImageResource(R.mipmap.icon_pasc);
        shaixuan.setOnClickListener(this);
        serchImg.setOnClickListener(this);
        // setView simulates a click on the first tab, so fragment 0 is already on screen before
        // the phase and subject requests return.
        setView();
        reqTeacherPhaseList();
    }

    /**
     * 打开页面
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SchoolTestChildNewActivity.class);
        context.startActivity(starter);

    }

    private void setView(){
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);
        llUnfinished = (LinearLayout) findViewById(R.id.ll_unfinished);
        llNoCorrect = (LinearLayout) findViewById(R.id.ll_no_correct);
        llFinished = (LinearLayout) findViewById(R.id.ll_finished);
        llUnfinished.setOnClickListener(this);
        llNoCorrect.setOnClickListener(this);
        llFinished.setOnClickListener(this);
        // Runs onClick with the first tab's id: index becomes 0, view_1 is made visible and
        // showFragment(0) adds the first fragment with tag "0".
        llUnfinished.performClick();
    }

    @Override
    public void onClick(View v) {
        // The filter icon is left out, so opening the filter keeps the current tab highlighted;
        // every other click clears all three tabs and indicators first.
        if (v.getId() != R.id.iv_shaixuan) {
            llUnfinished.setSelected(false);
            llNoCorrect.setSelected(false);
            llFinished.setSelected(false);
            view_1.setVisibility(View.INVISIBLE);
            view_2.setVisibility(View.INVISIBLE);
            view_3.setVisibility(View.INVISIBLE);
        }

        switch (v.getId()) {
            case R.id.ll_unfinished:
                index = 0;
                v.setSelected(true);
                view_1.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_no_correct:
                index = 1;
                v.setSelected(true);
                view_2.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_finished:
                index = 2;
                v.setSelected(true);
                view_3.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_shaixuan:
                // The dialog gets "2" when Utils.isPad2 is true for this activity and "1"
                // otherwise. It also receives the static phase, type and subject objects at
                // creation time only.
                if(dialog == null) {
                    if(Utils.isPad2(activity)){
                        dialog = SchoolTestChildDialog.newInstance(mContext, "2",phaseObj,typeObj,subjectObj);
                    }else {
                        dialog = SchoolTestChildDialog.newInstance(mContext, "1",phaseObj,typeObj,subjectObj);
                    }
                }else {
                    SchoolTestChildDialog.setPhaseObjList(typeObj,subjectObj);
                }
                // These checks keep a dialog that is already attached, visible or being removed
                // from being added to the fragment manager a second time. The phase is posted on
                // the bus before show so subscribers see the current phase with its subjects.
                if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                    EventBus.getDefault().post(new KeepPhaseObjEvent(phaseObj));
                    dialog.setClassId("1");
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.serch_img:
                // Clears the shared FileContainer before capture starts, then opens the capture
                // screen with TYPE "1" under request code 104; onActivityResult handles what comes
                // back.
                FileContainer.instance().clear();
                Intent intent = new Intent(SchoolTestChildNewActivity.this, PadCaptureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("TYPE","1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 104);
                break;
            default:
                break;
        }

        // Runs for every click. After a filter or scan click index is unchanged, so showFragment
        // finds the current fragment and returns without a transaction.
        showFragment(index);
    }

    /**
     * 显示fragment
     */
    private void showFragment(int index) {
        // Fragments are looked up by the tag "0", "1" or "2", so each tab's fragment is created at
        // most once and keeps its state while hidden. For example, going from tab 0 to tab 2 for
        // the first time: tag "2" is not found, a new fragment is made, fragment 0 is hidden and
        // the new one is added with tag "2".
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + index);
        if (fragment == null) {
            fragment = getFragment(index);
        }
        if (currentFragment != null) {
            // Returning here drops the transaction begun above without committing it, so nothing
            // changes on screen.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, "" + index);
        }
        // This commit variant lets a switch go ahead even after the activity's state has been
        // saved, for example when a bus event triggers it.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * 获取item的fragment
     */
    private BaseFragment getFragment(int index) {
        // Index 0 maps to SchoolTestFragment and 1 to SchoolTestNoCorrectFragment; any other
        // value, not just 2, gives SchoolTestCompleteFragment.
        return index == 0 ? new SchoolTestFragment() : (index == 1 ? new SchoolTestNoCorrectFragment() : new SchoolTestCompleteFragment());
    }

    @Subscribe
    public void onEvent(NoCorrectEvent event) {
        // Switches to the second tab by simulating a click, then posts TestEvent. This event is
        // also posted at the end of the answer-card chain in onActivityResult.
        if(event != null){
            llNoCorrect.performClick();
            EventBus.getDefault().post(new TestEvent());
        }
    }

    @Subscribe
    public void onEvent(CompleteEvent event) {
        // Same pattern for the third tab: simulate its click, then post TestEvent.
        if(event != null){
            llFinished.performClick();
            EventBus.getDefault().post(new TestEvent());
        }
    }
    /**
     * Leaves outState untouched. Because super is not called, no view or fragment state is written
     * to the bundle, and the annotation silences the lint check for that.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static views in its own setView. The
        // fields are cleared only if they still hold this activity's views, so the newer screen
        // keeps working.
        if (llUnfinished != null && llUnfinished.getContext() == this) {
            llUnfinished = null;
            llNoCorrect = null;
            llFinished = null;
            view_1 = null;
            view_2 = null;
            view_3 = null;
        }
    }

    @Subscribe
    public void onEventFilterSection(FilterSectionEvent event) {
        // Integer.parseInt throws NumberFormatException if the event's subject id is not numeric;
        // the default "-1" parses to -1.
        classId = event.getClassId();
        subjectId = event.getSubjectId();
        EventBus.getDefault().post(new PreviewEvent(classId, Integer.parseInt(subjectId)));
    }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);

      // Only request 104 combined with RESULT_OK reads "paperCode" and loads it. Every other
      // result is dispatched on resultCode alone, with the launched screens returning 104–108 as
      // their own codes. Traced: capture returns 104 with PATH and type, which opens the preview
      // under request 105. The preview returns 105, and its intent is forwarded to the answer-card
      // screen under request 107. That returns 107, which posts NoCorrectEvent and switches to the
      // second tab. Results 106 and 108 reopen capture with TYPE "2" or "3".
      if (requestCode == 104 && resultCode == Activity.RESULT_OK){
          Bundle bundle = data.getExtras();
          String paperCode = bundle.getString("paperCode");

          loadData(paperCode);
      }else {
          switch (resultCode) {
              case 104:
                  String fpath = data.getStringExtra("PATH");
                  String type = data.getStringExtra("type");
                  Intent intent = new Intent(activity, CameraPreviewTestActivity.class);
                  Bundle bundle = new Bundle();
                  bundle.putString("path", fpath);
                  bundle.putString("type", type);
                  bundle.putInt("UP",  1);
                  bundle.putInt("isPad",1);
                  bundle.putInt("from",1);
                  intent.putExtras(bundle);
                  startActivityForResult(intent, 105);
                  break;
              case 105:
                  //预览成功,跳取切换答题卡
                  data.setClass(activity, SwitchAnswerCardActivity.class);
                  data.putExtra("answerWayType",2);
                  startActivityForResult(data, 107);
                  break;
              case 107:
                  EventBus.getDefault().post(new NoCorrectEvent());
                  break;
              case 106:
                  intent = new Intent(SchoolTestChildNewActivity.this, PadCaptureActivity.class);
                  bundle = new Bundle();
                  bundle.putString("TYPE", "2");
                  intent.putExtras(bundle);
                  startActivityForResult(intent, 104);
                  break;
              case 108:
                  intent = new Intent(SchoolTestChildNewActivity.this, PadCaptureActivity.class);
                  bundle = new Bundle();
                  bundle.putString("TYPE", "3");
                  intent.putExtras(bundle);
                  startActivityForResult(intent, 104);
                  break;
              default:
                  break;
          }
      }
    }

    /**
     * Shows progress, then sends the user id and scanned paper code to the service and parses the
     * reply with Gson. On success it opens PadOnlineTestDetailActivity with the returned job
     * fields; otherwise it shows the server's errorInfo, or a generic failure toast when that is
     * empty. Progress is dismissed on both the result path and the error path.
     */
    private void loadData(String paperCode){

        showProgress("正在加载中...");

        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("paperCode",paperCode);
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019094", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {

                    dismissProgress();
                    ApiResponse<ScanCodeInfoResponse> response = new Gson()
                            .fromJson(s, new TypeToken<ApiResponse<ScanCodeInfoResponse>>() {}.getType());

                    if(response!=null&&response.getSvcCont()!=null&&response.getSvcCont().success()){
                        ScanCodeInfoObj obj =  response.getSvcCont().getData();
                      PadOnlineTestDetailActivity.start(activity,obj.getJobCode(),obj.getRealClassId(),obj.getJobName(),obj.getUserJobId(),0,1);
                    }else {
                        if(!TextUtils.isEmpty(response.getSvcCont().errorInfo)){
                            showToast(response.getSvcCont().errorInfo);
                        }else {
                            showToast("查询失败！");
                        }
                    }
                }, throwable -> {
                    showToast("查询失败！");
                    dismissProgress();
                });
        addSubscription(disposable);
    }



    /**
     * Requests the phases for the organisation id and keeps only the first one in the static
     * phaseObj. If that phase has a non-empty phaseId, it chains to reqPhaseSubjectList; an empty
     * or failed reply only dismisses progress.
     */
    private void reqTeacherPhaseList() {

        Map<String,Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0158", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##","+++++++++response"+response);
                    Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>(){}.getType();
                    BaseHttpResponse<PhaseObjResponse> base = GsonUtils.jsonTobean(response,type);
                    if(base==null||base.getSvcCont()==null||!base.getSvcCont().success()||base.getSvcCont().getData()==null
                            ||base.getSvcCont().getData().size()==0) {
                        dismissProgress();
                    }else{
                        phaseObj= base.getSvcCont().getData().get(0);
                        if(!"".equals(phaseObj.getPhaseId())) {
                            reqPhaseSubjectList();
                        }
                    }
                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * Needs phaseObj set by reqTeacherPhaseList, whose phaseId and the user id form the query. The
     * returned subjects are stored on that shared phase, which later reaches the filter dialog
     * through newInstance and KeepPhaseObjEvent.
     */
    private void reqPhaseSubjectList() {

        Map<String,Object> params = new HashMap<>();
        params.put("phaseId",phaseObj.getPhaseId());
        params.put("userId", FastData.getUserId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##","+++++++++response+++reqPhaseSubjectList"+response);
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>(){}.getType();
                    BaseHttpResponse<SubjectObjResponse> base = GsonUtils.jsonTobean(response,type);
                    if(base==null||base.getSvcCont()==null||!base.getSvcCont().success()||
                            base.getSvcCont().getData()==null||base.getSvcCont().getData().size()==0) {
                        dismissProgress();
                    }else{
                        List<SubjectObj> subjectObjList = base.getSvcCont().getData();
                        if(subjectObjList != null && subjectObjList.size() > 0 ){
                            Log.e("@@##","+++++++++subjectObjList"+subjectObjList.size());
                            phaseObj.setSubjects(subjectObjList);
                        }
                        dismissProgress();
                    }

                }, throwable -> {
                    dismissProgress();
                });
        addSubscription(disposable);
    }

    /**
     * Only the tab selection and indicators change, not the fragment. Values other than 0 to 2
     * leave every tab unselected. Nothing happens when no screen currently holds the views.
     */
    public static void setSelectTab(int index){
        // Checking only llUnfinished is enough, because setView and onDestroy always set and clear
        // all six static views together.
        if (llUnfinished == null) {
            return;
        }
        // All tabs and indicators are reset before one is chosen, so at most one tab is
        // highlighted afterwards.
        llUnfinished.setSelected(false);
        llNoCorrect.setSelected(false);
        llFinished.setSelected(false);
        view_1.setVisibility(View.INVISIBLE);
        view_2.setVisibility(View.INVISIBLE);
        view_3.setVisibility(View.INVISIBLE);
        if(index == 0){
            llUnfinished.setSelected(true);
            view_1.setVisibility(View.VISIBLE);
        }else if(index == 1){
            llNoCorrect.setSelected(true);
            view_2.setVisibility(View.VISIBLE);
        }else if(index == 2){
            llFinished.setSelected(true);
            view_3.setVisibility(View.VISIBLE);
        }
    }
}
