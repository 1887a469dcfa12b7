/*
 * Shows one lesson period's study note and lets the user write or edit it. onCreateView binds the
 * views, reads learnId, periodId and classId from the arguments, then loads the note with request
 * FUNCM0104. A saved note is shown as text with an edit button; otherwise the edit box and submit
 * button appear. Edit copies the text into the box, and submit sends it with FUNCM0106. On success
 * the fragment returns to showing text and posts SubmitEvent, which makes FragmentPreview reload.
 * A LessonPreviewEvent moves the fragment to another period and loads again.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.previewdetails.events.LessonPreviewEvent;
import com.jalrolix.timeep.ui.previewdetails.events.SubmitEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.okhttp.entity.BaseObj;
import com.library.okhttp.entity.LearnNoteData;
import com.library.okhttp.model.LearnNote;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LearnNoteFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.btn_edit)
    Button btnEdit;
    @Bind(R.id.et_note_content)
    EditText etNoteContent;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.tv_note_content)
    TextView tvNoteContent;

    @Bind(R.id.tv_text_count)
    TextView tvTextCount;

    /**
     * Comes from the FUNCM0104 reply, not the arguments; it is only sent back on submit, while
     * loading uses periodId.
     */
    private int periodsId;
    /**
     * Set from the arguments; a LessonPreviewEvent later replaces periodId but keeps learnId.
     */
    private int periodId, learnId;
    /**
     * Only sent with a submitted note.
     */
    private String classId;

    /**
     * setView reads the arguments back under these keys.
     */
    public static LearnNoteFragment newInstance(final int periodId, final int learnId, final String classId) {
        LearnNoteFragment fragment = new LearnNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("periodId", periodId);
        bundle.putInt("learnId", learnId);
        bundle.putString("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public LearnNoteFragment() {
    }

    /**
     * Without arguments, learnId and periodId stay 0 and classId stays null, and those are the
     * values the requests send.
     */
    public static LearnNoteFragment newInstance() {
        return new LearnNoteFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_learn_note, container, false);
        ButterKnife.bind(this, rootView);
        // setView must come first because it fills learnId and periodId from the arguments, and
        // reqData sends them.
        setView();
        reqData();
        return rootView;
    }

    private void setView() {
        if (getArguments() != null) {
            learnId = getArguments().getInt("learnId");
            periodId = getArguments().getInt("periodId");
            classId = getArguments().getString("classId");
        }
        etNoteContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Fetches the note for learnId and periodId; the progress shown here is dismissed on both the
     * reply path and the error path.
     */
    private void reqData() {
        showProgress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("learnId", learnId);
        params.put("periodId", periodId);
        Disposable subscribe = RequestCompat.getInstance().setupParams("FUNCM0104", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String s) throws Exception {
                        dismissProgress();
                        ApiResponse<LearnNoteData> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<LearnNoteData>>() {
                        }.getType());
                        // A reply missing its response, svcCont or data leaves the note views
                        // unchanged. A successful reply with a nonempty note shows the note and
                        // returns. An unsuccessful reply or an empty note falls through to edit
                        // mode.
                        if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont().getData() != null) {
                            if (apiResponse.getSvcCont().success()) {
                                LearnNote data = apiResponse.getSvcCont().getData();
                                if (data != null) {
                                    periodsId = data.getPeriodsId();
                                    if (data.getStudyNote() != null && data.getStudyNote().length() > 0) {
                                        tvNoteContent.setText(data.getStudyNote());
                                        btnEdit.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                }
                            }
                            // No saved note yet: switch to edit mode
                            btnSubmit.setVisibility(View.VISIBLE);
                            etNoteContent.setVisibility(View.VISIBLE);
                            etNoteContent.requestFocus();
                            btnEdit.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        // Logs the error and shows a failure toast; the views stay as they were.
                        Logger.e(throwable, throwable.getMessage());
                        showToast("获取学习笔记内容失败！");
                        dismissProgress();
                    }
                });
        addSubscription(subscribe);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_edit, R.id.btn_submit})
    public void onClickFragment(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                // Edit copies the displayed note into the box, so the user changes the saved text
                // rather than starting blank; the edit button stays visible.
                tvNoteContent.setVisibility(View.GONE);
                etNoteContent.setVisibility(View.VISIBLE);
                etNoteContent.setText(tvNoteContent.getText().toString());
                etNoteContent.requestFocus();
                btnSubmit.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_submit:
                // An empty box sends nothing; the user is told and focus returns to the box.
                if (etNoteContent.getText() == null || etNoteContent.getText().length() == 0) {
                    showToast("提交内容不能为空！");
                    etNoteContent.requestFocus();
                    return;
                }
                submitPreNotes();
                break;
        }
    }

    /**
     * Posts the note text with learnId, periodsId and classId. The submit button is disabled until
     * a reply or error arrives, and both paths enable it again. This way a second tap cannot send
     * a duplicate while this request is pending.
     */
    private void submitPreNotes() {
        btnSubmit.setEnabled(false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("learnId", learnId);
        // Holds the value from the last reqData response, or 0 if none has arrived for the current period yet.
        params.put("periodsId", periodsId);
        params.put("studyNote", etNoteContent.getText().toString());
        params.put("classId", classId);
        params.put("userId", FastData.getUserId());
        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0106", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String s) throws Exception {
                        btnSubmit.setEnabled(true);
                        ApiResponse<BaseObj> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseObj>>() {
                        }.getType());
                        if (apiResponse != null && apiResponse.getSvcCont() != null) {
                            if (apiResponse.getSvcCont().success()) {
                                showToast("学习笔记提交成功!");
                                // A success() reply counts only if errorInfo is null or contains
                                // "成功"; otherwise the success toast has already shown and the
                                // errorInfo is shown after it.
                                if (apiResponse.getSvcCont().getErrorInfo() == null || apiResponse.getSvcCont().getErrorInfo().contains("成功")) {
                                    // The event goes out before the views change; FragmentPreview
                                    // reloads its list when it receives it.
                                    EventBus.getDefault().post(new SubmitEvent());
                                    btnEdit.setVisibility(View.VISIBLE);
                                    // The saved text is copied from the box into the display, and
                                    // then the fragment returns to text mode.
                                    tvNoteContent.setText(etNoteContent.getText().toString());
                                    btnSubmit.setVisibility(View.GONE);
                                    tvNoteContent.setVisibility(View.VISIBLE);
                                    etNoteContent.setVisibility(View.GONE);
                                    return;
                                }
                            }
                            // Reached for an unsuccessful reply, or for a success whose errorInfo
                            // lacks "成功"; a null or empty errorInfo shows nothing.
                            if (apiResponse.getSvcCont().getErrorInfo() != null && apiResponse.getSvcCont().getErrorInfo().length() > 0) {
                                showToast(apiResponse.getSvcCont().getErrorInfo());
                            }
                        } else {
                            // A null response or svcCont shows a generic failure toast.
                            showToast("学习笔记提交失败!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        Logger.e(throwable, throwable.getMessage());
                        showToast("学习笔记提交失败!");
                        btnSubmit.setEnabled(true);
                    }
                });
        addSubscription(subscribe);
    }

    @Subscribe
    public void onEvent(LessonPreviewEvent lessonPreviewEvent) {
        if (lessonPreviewEvent != null) {
            etNoteContent.setVisibility(View.GONE);
            etNoteContent.setText("");
            tvNoteContent.setVisibility(View.VISIBLE);
            tvNoteContent.setText("");
            btnSubmit.setVisibility(View.GONE);
            periodId = lessonPreviewEvent.periodId;
            periodsId = 0;
            reqData();
        }
    }
}
