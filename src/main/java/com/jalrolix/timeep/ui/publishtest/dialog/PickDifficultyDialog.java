/*
 * Shows a full-height panel on the right where the user picks one difficulty and one question type
 * from two three-column grids, then reports the choice. onCreateView binds the views and calls
 * setupView, which installs empty adapters and click listeners and then starts requestData. The
 * response fills both adapters and reselects any ids already held in catId and qualityId. Finish
 * reads the adapters' selections into those ids, posts a PickTypeEvent and dismisses; Reset only
 * clears them. The pending request is kept in a CompositeDisposable that onDestroy disposes.
 */
package com.jalrolix.timeep.ui.publishtest.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.DifficultyBean;
import com.jalrolix.timeep.api.model.entity.QuestionTypeBean;
import com.jalrolix.timeep.api.model.response.PickDifficultyResponse;
import com.jalrolix.timeep.ui.publishtest.adapter.PickDifficultyAdapter;
import com.jalrolix.timeep.ui.publishtest.adapter.QuestionTypeAdapter;
import com.jalrolix.timeep.ui.publishtest.event.PickTypeEvent;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PickDifficultyDialog extends DialogFragment {

    @Bind(R.id.recycler_difficulty)
    RecyclerView rvDifficulty;
    @Bind(R.id.recycler_type)
    RecyclerView rvType;

    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    PickDifficultyAdapter pickDifficultyAdapter;
    QuestionTypeAdapter questionTypeAdapter;

    /**
     * Id of the chosen difficulty, "" when none. It lives on the fragment rather than the view, so
     * a rebuilt view of the same instance gets it reselected in requestData.
     */
    private String catId = "";
    private String qualityId = "";




    /**
     * Takes no arguments and sets nothing in the fragment's arguments, so every new instance
     * starts with both ids empty.
     */
    public static PickDifficultyDialog newInstance() {
        PickDifficultyDialog fragment = new PickDifficultyDialog();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle only takes effect if called before the dialog is created, which happens after
        // onCreate, so this is in time; theme 0 keeps the default theme for the style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pick_difficulty_dialog, container, false);
        ButterKnife.bind(this, view);
        // setupView uses the bound fields, so it must run after ButterKnife.bind.
        setupView();
        return view;
    }

    private void setupView(){
        // Both adapters start with empty lists. The grids stay blank until the response arrives,
        // and stay blank if the request fails, since the error handler does nothing.
        pickDifficultyAdapter = new PickDifficultyAdapter(new ArrayList<>());
        rvDifficulty.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvDifficulty.setAdapter(pickDifficultyAdapter);

        questionTypeAdapter = new QuestionTypeAdapter(new ArrayList<>());
        rvType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvType.setAdapter(questionTypeAdapter);


        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selections and ids without posting or dismissing, so no subscriber
                // hears of the reset until Finish is pressed.
                pickDifficultyAdapter.resetSelectItem();
                questionTypeAdapter.resetSelectItem();
                catId = "";
                qualityId = "";
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DifficultyBean difficultyBean = pickDifficultyAdapter.getSelectItem();
                QuestionTypeBean questionTypeBean = questionTypeAdapter.getSelectItem();
                // With no selection the id is sent as "" rather than null, so a subscriber can
                // test for "none picked" with an empty check.
                if (difficultyBean == null){
                    catId =  "";
                }else {
                    catId = difficultyBean.getCatId();
                }
                if (questionTypeBean == null){
                    qualityId =  "";
                }else {
                    qualityId = questionTypeBean.getQuestionId();
                }
                EventBus.getDefault().post(new PickTypeEvent(catId, qualityId));
                dismiss();
            }
        });

        requestData();
    }



    private void requestData(){
        HashMap<String, String> params = new HashMap<>();
        // Sends service code "FUNCM0131" with an empty parameter map. The response string is
        // parsed by Gson into BaseHttpResponse<PickDifficultyResponse>, and the lists are read
        // from getSvcCont().getData().
        addSubscription(RequestCompat.getInstance().setupParams("FUNCM0131", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<PickDifficultyResponse>>(){}.getType();
                    BaseHttpResponse<PickDifficultyResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    PickDifficultyResponse response = httpResponse.getSvcCont();
                    // Adapters are updated only when at least one list is non-empty; if both are
                    // null or empty, the grids keep their current content. A null list next to a
                    // non-empty one is replaced by an empty list so the loops below can run.
                    if ((response.getData().getCatDifficultyList() != null && response.getData().getCatDifficultyList().size() != 0)
                            || (response.getData().getQuestionTypeList() != null && response.getData().getQuestionTypeList().size() != 0)){
                        List<DifficultyBean> difficultyBeanList = response.getData().getCatDifficultyList();
                        if (difficultyBeanList == null) {
                            difficultyBeanList = new ArrayList<>();
                        }
                        List<QuestionTypeBean> questionTypeList = response.getData().getQuestionTypeList();
                        if (questionTypeList == null) {
                            questionTypeList = new ArrayList<>();
                        }
                        // Strip the bracketed range suffix from the difficulty names
                        for (DifficultyBean bean : difficultyBeanList) {
                            // Cuts the name at the first full-width "（", so "X（0.3~0.5）" is shown
                            // as "X"; names without that bracket are kept unchanged.
                            if (!TextUtils.isEmpty(bean.getCatName()) && bean.getCatName().contains("（")){
                                int index = bean.getCatName().indexOf("（");
                                bean.setCatName(bean.getCatName().substring(0, index));
                            }
                        }

                        // The adapters are created in setupView before the request starts; this
                        // only guards against them being null.
                        if (pickDifficultyAdapter != null && questionTypeAdapter != null){
                            // Finds the saved catId in the new list. Only the first match is
                            // selected, and with no match setSelectPosition is not called at all.
                            for (int i = 0; i < difficultyBeanList.size(); i++) {
                                if (TextUtils.equals(catId, difficultyBeanList.get(i).getCatId())){
                                    pickDifficultyAdapter.setSelectPosition(i);
                                    break;
                                }
                            }
                            pickDifficultyAdapter.setNewData(difficultyBeanList);

                            for (int i = 0; i < questionTypeList.size(); i++) {
                                if (TextUtils.equals(qualityId, questionTypeList.get(i).getQuestionId())){
                                    questionTypeAdapter.setSelectPosition(i);
                                    break;
                                }
                            }
                            questionTypeAdapter.setNewData(questionTypeList);
                        }
                    }
                }, throwable -> {

                }));
    }


    /**
     * Creates the composite on first use, and again after onDestroy disposed it (the dialog is
     * shown again). Whatever is added here is disposed in onDestroy.
     */
    protected void addSubscription(Disposable s) {
        if (mCompositeSubscription == null || mCompositeSubscription.isDisposed()) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(s);
    }

    @Override
    public void onStart() {
        // Runs after super.onStart, by which point the dialog and its window exist, so the size,
        // background, gravity and animation are applied each time the dialog starts.
        super.onStart();
        // 设置Dialog在右边,包括设置宽高，出现退出的效果动画
        Window window = getDialog().getWindow();
        if (window != null) {
            // 宽度自适应、高度占满全屏
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT
                    , WindowManager.LayoutParams.MATCH_PARENT);
            // 设置白色背景
            window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
            // 设置靠在右侧
            window.setGravity(Gravity.RIGHT);
            //设置动画
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null. The response callback touches only the adapters,
        // which are not cleared here.
        ButterKnife.unbind(this);
    }

    /**
     * Shared by addSubscription and onDestroy; it stays null until the first request is added.
     */
    private CompositeDisposable mCompositeSubscription;

    @Override
    public void onDestroy() {
        // Disposing cancels the pending request's callbacks, so a response that arrives after the
        // dialog is destroyed is not applied to its adapters.
        if(mCompositeSubscription != null){
            boolean unsubscribed = mCompositeSubscription.isDisposed();
            if(!unsubscribed){
                mCompositeSubscription.dispose();
            }
        }
        super.onDestroy();
    }
}
