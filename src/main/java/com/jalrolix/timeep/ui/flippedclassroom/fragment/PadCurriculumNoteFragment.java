/*
 * Loads and saves the user's study note for one period job. getInstance puts the period code, job
 * code and status into the arguments. onCreateView binds the views, reads those values and calls
 * initEdit, which fetches the note and wires the save button. getNote asks for the note by job
 * code and fills the edit box. saveNote sends the edited text back. Both a non-empty loaded note
 * and a successful save call PadCurriculumLearnActivity.setSubmitEnable(true).
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.StudySaveNoteEvent;
import com.jalrolix.timeep.ui.flippedclassroom.PadCurriculumLearnActivity;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 备注编辑
 */

public class PadCurriculumNoteFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.course_note)
    FrameLayout course_note;
    @Bind(R.id.course_note_edit)
    EditText course_note_edit;
    @Bind(R.id.rl_save)
    TextView rl_save;

    private String periodsCode;
    private String userPeriodJobCode;
    private String course_notes;
    private String status;


    //当前Tag值
    private int tabIndex = 3;

    /**
     * The three strings go into the arguments bundle and are read back in onCreateView.
     */
    public static PadCurriculumNoteFragment getInstance(String periodsCode,String userPeriodJobCode,String status) {
        PadCurriculumNoteFragment fragment = new PadCurriculumNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("periodsCode", periodsCode);
        bundle.putString("userPeriodJobCode", userPeriodJobCode);
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_curriculum_note_pad, container, false);
        ButterKnife.bind(this, rootView);

        // Without arguments all three codes stay null, and getNote then sends a null
        // userPeriodJobCode.
        if (getArguments() != null){
            periodsCode = getArguments().getString("periodsCode");
            userPeriodJobCode = getArguments().getString("userPeriodJobCode");
            status = getArguments().getString("status");
        }
        initEdit();

        return rootView;
    }

    private void initEdit() {
        // The fetch starts before the save listener is attached; the request runs on the IO
        // scheduler, so the listener is in place long before a response.
        getNote();
        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNote();
            }
        });
    }

    //获取笔记内容
    private void getNote() {
        Log.e("@@##", "++++++++getNote");
        // Every outcome dismisses this progress: an unsuccessful response, a success, or the error
        // handler.
        showProgress("正在加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("userPeriodJobCode", userPeriodJobCode);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019167", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "++++++++response" + response);
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();

                    final BaseHttpResponse<BaseResponse> mApiResponse = GsonUtils.jsonTobean(response, type);
                    // An unsuccessful response closes the progress without a toast and leaves the
                    // edit box as it was.
                    if (null == mApiResponse || null == mApiResponse.getSvcCont() || !mApiResponse.getSvcCont().success()) {
                        dismissProgress();
                        return;
                    }
                    dismissProgress();
                    // The response is read again as raw JSON because the note is the plain string
                    // in SvcCont "data". getString throws when "data" is absent, and the error
                    // handler then dismisses the progress and shows a load failure toast.
                    JSONObject jsons = new JSONObject(response);
                    Log.e("@@##", "++++++++jsons" + jsons);
                    JSONObject jsonSvcCont = jsons.getJSONObject("svcCont");
                    Log.e("@@##", "++++++++jsonSvcCont" + jsonSvcCont);
                    String data = jsonSvcCont.getString("data");
                    Log.e("@@##", "++++++++data" + data);
                    Log.e("@@##", "++++++++data.length" + data.length());

                    // Only a non-empty note is put in the edit box and enables submit in the learn
                    // activity.
                    if (null != data && data.length() > 0 && data != "null"){
                        Log.e("@@##", "++++++++data" + data);
                        course_note_edit.setText(data);
                        PadCurriculumLearnActivity.setSubmitEnable(true);
                    }

                }, throwable -> {
                    dismissProgress();
                    showToast("笔记加载失败");
                });
        addSubscription(disposable);
    }

    //保存笔记内容
    private void saveNote() {
        course_notes = course_note_edit.getText().toString();
        // Only an empty string is rejected: text of just spaces passes isEmpty and is sent as the
        // note.
        if (TextUtils.isEmpty(course_notes)){
            showToast("请输入学习笔记");
        }else{
            showProgress("正在提交中...");
            Map<String, Object> params = new HashMap<>();
            params.put("userPeriodJobCode", userPeriodJobCode);
            // The note text goes under the key userPeriodJobNode, next to the same job code that
            // getNote reads with.
            params.put("userPeriodJobNode", course_notes);

            Disposable disposable = RequestCompat.getInstance()
                    .setupParams("FUNCM2019166", params)
                    .compose(SchedulersCompat.<String>applyIoSchedulers())
                    .subscribe(response -> {
                        Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                        }.getType();

                        final BaseHttpResponse<BaseResponse> mApiResponse = GsonUtils.jsonTobean(response, type);
                        // An unparsable or unsuccessful reply and a request error both end in the
                        // same failure toast. Submit is enabled only after a confirmed save.
                        if (null == mApiResponse || null == mApiResponse.getSvcCont() || !mApiResponse.getSvcCont().success()) {
                            dismissProgress();
                            showToast("笔记保存失败");
                            return;
                        }
                        dismissProgress();
                        showToast("笔记保存成功");
                        PadCurriculumLearnActivity.setSubmitEnable(true);

                    }, throwable -> {
                        dismissProgress();
                        showToast("笔记保存失败");
                    });
            addSubscription(disposable);
        }
    }

    @Subscribe
    public void onEvent(final StudySaveNoteEvent event) {
        if (event != null && periodsCode.equals(event.getPeriodsCode())) {
            if (tabIndex == event.getType()) {

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields set by the ViewBinder after the view is destroyed.
        ButterKnife.unbind(this);
    }
}
