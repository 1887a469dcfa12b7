/*
 * Loads and saves a study note for the userPeriodJobCode this fragment is given. getInstance
 * stores the period code, userPeriodJobCode and status as arguments. onCreateView binds the views,
 * copies those arguments into fields and calls initEdit, which fetches the stored note and wires
 * the save button. getNote and saveNote each send userPeriodJobCode to a remote service and keep a
 * progress dialog up until a reply or error arrives. CurriculumLearnActivity.setSubmitEnable(true)
 * is called after a successful save, and after a fetch that returns a note.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.jalrolix.timeep.ui.flippedclassroom.CurriculumLearnActivity;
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

public class CurriculumNoteFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.course_note)
    FrameLayout course_note;

    @Bind(R.id.course_note_edit)
    EditText course_note_edit;

    @Bind(R.id.rl_save)
    TextView rl_save;

    @Bind(R.id.reWrite)
    TextView reWrite;

    private String periodsCode;
    private String userPeriodJobCode;
    /**
     * Holds the text saveNote last read from the edit box.
     */
    private String course_notes;
    private String status;

    /**
     * Compared with StudySaveNoteEvent.getType() in onEvent, together with the period code.
     */
    private int tabIndex = 3;

    public CurriculumNoteFragment() {

    }

   /**
    * The keys used here must match the ones onCreateView reads back.
    */
   public static CurriculumNoteFragment getInstance(String periodsCode,
                                                    String userPeriodJobCode, String status) {
        CurriculumNoteFragment sf = new CurriculumNoteFragment();
        Bundle b = new Bundle();
        b.putString("periodsCode", periodsCode);
        b.putString("userPeriodJobCode", userPeriodJobCode);
        b.putString("status", status);
        sf.setArguments(b);
        return sf;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

       // attachToRoot is false because the fragment manager adds the returned view to the
       // container itself.
       View view = inflater.inflate(R.layout.fragment_curriculum_note, container, false);
        ButterKnife.bind(this, view);

        // The arguments are read before initEdit because getNote sends userPeriodJobCode right
        // away; without arguments that code stays null.
        if (getArguments() != null) {
            periodsCode = getArguments().getString("periodsCode");
            userPeriodJobCode = getArguments().getString("userPeriodJobCode");
            status = getArguments().getString("status");
        }

        initEdit();

        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    private void initEdit() {

        // The fetch starts before the save listener is attached. A save pressed while the fetch is
        // pending sends whatever the edit box holds at that moment.
        getNote();

        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveNote();
            }
        });


    }

    /**
     * Returns true only for KEYCODE_ENTER, after logging it; every other key returns false.
     * Fragment declares no such callback, so this runs only where some caller invokes it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            handled = true;
            Log.e("@@##", "++++++++++keycode_enter");
        }
        return handled;
    }

    private void getNote() {
        showProgress("正在加载中...");
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("userPeriodJobCode", userPeriodJobCode);

        // Service code "FUNCM2019167" receives only userPeriodJobCode. The progress dialog shown
        // above is dismissed on every path through the callbacks.
        Disposable mdDisposable = RequestCompat.getInstance().setupParams("FUNCM2019167", bodyMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Log.e("@@##", "++++++++response" + response);
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                    // An unsuccessful reply only dismisses the dialog, with no toast, and the edit
                    // box stays empty.
                    if (null != baseHttpResponse && null != baseHttpResponse.getSvcCont() && baseHttpResponse.getSvcCont().success()) {
                        dismissProgress();
                        // The body is parsed twice: Gson for the success flag, org.json for the
                        // raw data string. A missing SvcCont or data key throws JSONException,
                        // which reaches the error consumer and shows a load failure toast.
                        JSONObject jsons = new JSONObject(response);
                        Log.e("@@##", "++++++++jsons" + jsons);
                        JSONObject jsonSvcCont = jsons.getJSONObject("svcCont");
                        Log.e("@@##", "++++++++jsonSvcCont" + jsonSvcCont);
                        String data = jsonSvcCont.getString("data");
                        Log.e("@@##", "++++++++data" + data);
                        // org.json getString turns a JSON null into the text "null". So
                        // {"svcCont":{"data":null}} fails this check and leaves the edit box
                        // untouched, as an empty string does.
                        if (data != null && data.length() > 0 && !"null".equals(data)) {
                            Log.e("@@##", "++++++++data" + data);
                            course_note_edit.setText(data);

                           // Finding a stored note is enough to enable submit in the learning
                           // activity, even before any save in this session.
                           CurriculumLearnActivity.setSubmitEnable(true);

                        }
                    } else {
                        dismissProgress();
                    }
                }, throwable -> {
                    // Network errors and JSONExceptions from the success callback both end here
                    // with a load-failure toast.
                    dismissProgress();
                    showToast("笔记加载失败");
                });
        addSubscription(mdDisposable);

    }

    /**
     * Reads the edit box, refuses empty text and sends the whole note under "FUNCM2019166".
     */
    private void saveNote() {

        course_notes = course_note_edit.getText().toString();

        // Only an empty string is refused: "" shows a toast, but "   " passes and is sent as it
        // is.
        if (TextUtils.isEmpty(course_notes)) {
            showToast("请输入学习笔记");
            return;
        }
        showProgress("正在提交中...");
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("userPeriodJobCode", userPeriodJobCode);
        // The full text goes under the key "userPeriodJobNode" on every save.
        bodyMap.put("userPeriodJobNode", course_notes);

        Disposable mdDisposable = RequestCompat.getInstance().setupParams("FUNCM2019166", bodyMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<BaseResponse>>() {
                    }.getType();
                    BaseHttpResponse<BaseResponse> baseHttpResponse = GsonUtils.jsonTobean(response, type);
                    // A failed success flag and a thrown error show the same failure toast, so the
                    // user cannot tell them apart.
                    if (null != baseHttpResponse && null != baseHttpResponse.getSvcCont() && baseHttpResponse.getSvcCont().success()) {
                        dismissProgress();
                        showToast("笔记保存成功");
                        CurriculumLearnActivity.setSubmitEnable(true);
                    } else {
                        dismissProgress();
                        showToast("笔记保存失败");
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("笔记保存失败");
                });
        addSubscription(mdDisposable);

    }







    @Subscribe
    public void onEvent(StudySaveNoteEvent event) {
        if (null != event) {
            if (periodsCode.equals(event.getPeriodsCode()) && tabIndex == event.getType()) {
            }
        }
    }

}
