/*
 * Shows and edits the second step of a publish form: a class-time name field plus three tappable
 * labels for resources, test questions and teaching material. newInstance must run before the view
 * is created, because it stores the form model and the lesson context in static fields that
 * setupView then reads. The name field writes each edit back into that shared model. Taps open
 * either a chooser dialog or a selection activity. The view references are static so that
 * setResource and setResource2 can update the resource label from outside an instance, and
 * onDestroyView clears them.
 */
package com.jalrolix.timeep.ui.flippedclassroom.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.flippedclassroom.SelectResourceActivity;
import com.jalrolix.timeep.ui.flippedclassroom.SelectTestQuestionActivity;
import com.jalrolix.timeep.ui.flippedclassroom.dialog.PublishSelectResouceDialog;
import com.jalrolix.timeep.ui.flippedclassroom.obj.PublishStep2Obj;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseResponse;
import com.library.model.base.ImgObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.WorkNoticeObj;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishStep2Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances; setResource replaces it with the file picked from
     * the result, and setResource2 leaves it unchanged.
     */
    static File selImageFile;
    /**
     * Shared form model: newInstance replaces it, setupView reads it to fill the fields, and the
     * text watcher writes the class-time name back into it.
     */
    private static PublishStep2Obj publishStep2Obj;
    private static List<PublishStep2Obj> publishStep2Objs = new ArrayList<>();
    /**
     * Kept static so the next setupView can detach it from the name field before attaching a new
     * one.
     */
    private static TextWatcher textWatcher;
    /**
     * Lesson context written by newInstance and handed unchanged to SelectTestQuestionActivity
     * when the test label is tapped.
     */
    public static PhaseObj mPhaseObj;
    public static SubjectObj mSubjectObj;
    public static String bookId;
    public static String bookTitle;
    public static String nodeId;
    public static int nodeLeafId;
    public static String type;
    public static String nodeTitle;
    public static String testType;

    /**
     * Static so the static setters can reach the current form's views; each onCreateView
     * overwrites them, so the most recently created view wins.
     */
    private static EditText edit_classtime_name;
    private static TextView edit_resouce;
    private static TextView edit_test;
    private static TextView edit_source;

    String classId;
    /**
     * Created lazily on the first tap and then reused by both the resource and the material labels
     * of this instance.
     */
    private PublishSelectResouceDialog dialog;

    /**
     * Arguments go into static fields rather than a Bundle, so each call overwrites the values
     * that every existing instance sees.
     */
    public static PublishStep2Fragment newInstance(PublishStep2Obj  PublishStep2Obj_,PhaseObj mPhaseObj_, SubjectObj mSubjectObj_, String bookId_, String nodeId_, int nodeLeafId_, String type_, String nodeTitle_) {
        final PublishStep2Fragment fragment = new PublishStep2Fragment();

        publishStep2Obj = PublishStep2Obj_;
        mPhaseObj = mPhaseObj_;
        mSubjectObj = mSubjectObj_;
        bookId = bookId_;
        nodeId = nodeId_;
        nodeLeafId = nodeLeafId_;
        type = type_;
        nodeTitle = nodeTitle_;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step2, container, false);
        ButterKnife.bind(PublishStep2Fragment.this, view);

        edit_classtime_name =  view.findViewById(R.id.edit_classtime_name);
        edit_resouce =  view.findViewById(R.id.edit_resouce);
        edit_test =  view.findViewById(R.id.edit_test);
        edit_source =  view.findViewById(R.id.edit_source);

        setupView();

        return view;
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // Clears the statics only if they still point at this fragment's own view; if another
        // instance has since created its view, that instance's references and watcher stay intact.
        if (root != null && edit_classtime_name != null && root.findViewById(R.id.edit_classtime_name) == edit_classtime_name) {
            if (textWatcher != null) edit_classtime_name.removeTextChangedListener(textWatcher);
            textWatcher = null;
            edit_classtime_name = null;
            edit_resouce = null;
            edit_test = null;
            edit_source = null;
        }
        super.onDestroyView();
    }

    private void setupView() {
        Log.e("@@##","+++++++++11"+publishStep2Obj.getEdit_classtime_name());
        Log.e("@@##","+++++++++22"+publishStep2Obj.getEdit_resouce());
        Log.e("@@##","+++++++++33"+publishStep2Obj.getEdit_test());
        Log.e("@@##","+++++++++44"+publishStep2Obj.getEdit_source());

        // The name is restored before the watcher is attached, so this setText does not write back
        // into the model.
        edit_classtime_name.setText(publishStep2Obj.getEdit_classtime_name());

        edit_resouce.setText(publishStep2Obj.getEdit_resouce());
        edit_test.setText(publishStep2Obj.getEdit_test());
        edit_source.setText(publishStep2Obj.getEdit_source());

        // Every label is first reset to dark text, and then any empty value is swapped for a grey
        // prompt. An empty test value, for example, ends up grey, while a null value is not equal
        // to "" and so stays an empty, dark label.
        edit_resouce.setTextColor(Color.parseColor("#333333"));
        edit_test.setTextColor(Color.parseColor("#333333"));
        edit_source.setTextColor(Color.parseColor("#333333"));

        if("".equals(publishStep2Obj.getEdit_resouce())){
            edit_resouce.setText("请选择同步资源");
            edit_resouce.setTextColor(Color.parseColor("#cccccc"));
        }
        if("".equals(publishStep2Obj.getEdit_test())){
            edit_test.setText("选填项，请上传同步试题");
            edit_test.setTextColor(Color.parseColor("#cccccc"));
        }
        if("".equals(publishStep2Obj.getEdit_source())){
            edit_source.setText("选填项，请上传教学素材");
            edit_source.setTextColor(Color.parseColor("#cccccc"));
        }

        // Detaching first keeps only one watcher on the field, so each edit writes into the model
        // once.
        if (textWatcher != null) edit_classtime_name.removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                publishStep2Obj.setEdit_classtime_name(s.toString());
            }
        };
        edit_classtime_name.addTextChangedListener(textWatcher);

        edit_resouce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A label that still shows its grey prompt, or that is blank, means nothing has
                // been chosen yet, so the chooser dialog opens; otherwise SelectResourceActivity
                // starts in "radio" mode.
                if ("请选择同步资源".equals(edit_resouce.getText().toString())||"".equals(edit_resouce.getText().toString())) {
                    if (dialog == null) {
                        // The mode argument passed to the dialog depends on Utils.isPad2; it is
                        // fixed when the dialog is first created.
                        if (Utils.isPad2(mActivity)) {
                            dialog = PublishSelectResouceDialog.newInstance(mContext, "2");
                        } else {
                            dialog = PublishSelectResouceDialog.newInstance(mContext, "1");
                        }
                    }
                    // Skips show while the dialog is already added, visible or being removed, so a
                    // quick second tap does not add the same fragment twice.
                    if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                        dialog.setClassId("1");
                        dialog.show(getChildFragmentManager(), "");
                    }
                } else{
                        SelectResourceActivity.start(mContext, "radio");
                }
            }
        });

        edit_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // There is no placeholder check here: every tap starts the question picker
                        // with the stored context and the literal "1".
                        SelectTestQuestionActivity.start(mContext, mPhaseObj, mSubjectObj, bookId, nodeId, nodeLeafId, "1", nodeTitle);
            }
        });

        edit_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same flow as the resource label, but it reuses the same dialog instance and
                // falls back to "checkbox" mode.
                if ("选填项，请上传教学素材".equals(edit_source.getText().toString())||"".equals(edit_source.getText().toString())) {
                    if (dialog == null) {
                        if (Utils.isPad2(mActivity)) {
                            dialog = PublishSelectResouceDialog.newInstance(mContext, "2");
                        } else {
                            dialog = PublishSelectResouceDialog.newInstance(mContext, "1");
                        }
                    }
                    if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                        dialog.setClassId("1");
                        dialog.show(getChildFragmentManager(), "");
                    }
                } else {
                    SelectResourceActivity.start(mContext, "checkbox");
                }
            }
        });


    }



    /**
     * Sends the notice id under function code FUNCM0160; a response whose success() is false and a
     * request error both show the same failure toast.
     */
    private void deleteCollect(final WorkNoticeObj workNoticeObj, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("workNoticeId", workNoticeObj.getId());
        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0160", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    BaseResponse baseResponse = GsonUtils.jsonTobean(s, BaseResponse.class);
                    if (baseResponse.success()) {
                        showToast("删除成功");
                    } else {
                        showToast("删除失败");
                    }
                }, throwable -> {
                    showToast("删除失败");
                });
        // Hands the disposable to the base class so that it tracks the subscription.
        addSubscription(subscribe);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Keeps only the first selected item. The "select_photos" list must be non-empty. The label,
     * set only while a form view is up, always reports one file.
     */
    public static void setResource(Intent data) {

        List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
        selImageFile = new File(selectPhotos.get(0).getLocalPath());

        // When no form view exists, only selImageFile is updated and the label change is dropped.
        if (edit_resouce != null) edit_resouce.setText("已上传1个文件");


    }

    /**
     * Marks the resource label as filled without picking a file.
     */
    public static void setResource2() {

            if (edit_resouce != null) edit_resouce.setText("已上传1个文件");

    }

}
