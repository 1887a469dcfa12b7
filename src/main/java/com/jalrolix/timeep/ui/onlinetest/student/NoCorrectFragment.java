/*
 * Shows one question of a student's test: the stem, knowledge point, difficulty, the student's
 * answer text and an image, and, unless answers are closed, the cleaned right answer and a button
 * for the wrong-question book. getInstance packs every input into the arguments Bundle, and
 * onCreate unpacks it into fields. onCreateView then inflates the layout, binds the views and
 * calls setupView, which reads both the views and those fields, so this order is required.
 * addToWrongBook sends a request whose result is reported by toast, and onDestroyView releases the
 * bound views.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.jalrolix.timeep.ui.wrongnotes.ExcellentAnswerActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.model.base.BaseResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.wedotech.selectfile.BigPictureActivity;

import io.github.kexanie.library.MathView;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 不带批改的fragment
 */
public class NoCorrectFragment extends BaseFragment {

    @Bind(R.id.webView_html_content) MathView webView;
    @Bind(R.id.tv_knowledge_point) TextView tvKnowledgePoint;
    @Bind(R.id.tv_difficulty) TextView tvDifficulty;
    @Bind(R.id.iv_pizhu_img) ImageView pizhuImg;
    @Bind(R.id.tv_analyze) MathView htmlTextView;

    @Bind(R.id.rl_analyze) RelativeLayout layoutAnalyze;
    @Bind(R.id.tv_check_analyze) TextView tvCheckAnalyze;
    @Bind(R.id.tv_answer) TextView tvAnswer;

    @Bind(R.id.iv_is_correct) ImageView imgIsCorrect;
    @Bind(R.id.tv_correct_answer) MathView tvCorrectAnswer;
    @Bind(R.id.correct_answer) TextView correctAnswer;

    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.tv_check_video) TextView tvCheckVideo;
    @Bind(R.id.rl_1) RelativeLayout rl1;
    @Bind(R.id.rl_2) RelativeLayout rl2;

    @Bind(R.id.tv_good_answer) TextView tvGoodAnswer;//精彩解答
    @Bind(R.id.tv_add_wrong) TextView tvAddWrong;//加入错题本

    /**
     * Zero-based index of the question; setupView shows it as one higher.
     */
    private int currentPosition;
    private WithCorrectObj data;
    private int jobType;
    private int testState;
    /**
     * Only the exact string "0" hides the answer blocks; null or any other value counts as open.
     */
    private String isOpenAnswer;//是否开放答案，0=不开放
    private String classJobId;
    private String jobId;
    private String jobCode;//作业行为码
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;

    /**
     * Inputs go through the arguments Bundle rather than fields, so the system can hand them back
     * when it recreates the fragment. data must therefore be Parcelable.
     */
    public static NoCorrectFragment getInstance(int currentPosition,
                                                WithCorrectObj data,
                                                int jobType,
                                                int testState,
                                                String isOpenAnswer,
                                                String jobId,
                                                String classJobId,
                                                String jobCode) {
        NoCorrectFragment fragment = new NoCorrectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        bundle.putParcelable("data", data);
        bundle.putInt("jobType", jobType);
        bundle.putInt("testState", testState);
        bundle.putString("isOpenAnswer", isOpenAnswer);
        bundle.putString("jobId", jobId);
        bundle.putString("classJobId", classJobId);
        bundle.putString("jobCode", jobCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default: the ints stay 0 and data and the
        // strings stay null.
        if (bundle != null) {
            currentPosition = bundle.getInt("currentPosition");
            data = bundle.getParcelable("data");
            jobType = bundle.getInt("jobType");
            testState = bundle.getInt("testState");
            isOpenAnswer = bundle.getString("isOpenAnswer");
            jobId = bundle.getString("jobId");
            classJobId = bundle.getString("classJobId");
            jobCode = bundle.getString("jobCode");

            //解析内容向上箭头
            iconArrowUp = getResources().getDrawable(R.drawable.icon_online_arrow_up);
            // A drawable with no bounds draws at zero size, so the bounds are set to its natural
            // width and height.
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
            //解析内容向下箭头
            iconArrowDown = getResources().getDrawable(R.drawable.icon_online_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_online_detail, container, false);
        // Binding has to happen before setupView, since every view setupView touches is still null
        // until then.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        //题干
        webView.loadDataWithBaseURL(null, AppContants.getHtml((currentPosition + 1) + "." + data.getContent()), "text/html", "utf-8", null);
        //添加知识点和难易度
        tvKnowledgePoint.setText(data.getKnowPoint());
        tvDifficulty.setText(data.getDifficulty());

        // Cleaning runs in three steps. (?s) lets the OOXML pattern span line breaks. The lazy
        // (.*?) stops at the first closing tag, so two separate blocks are removed without the
        // text between them. The hidden-div pattern has no (?s) but still matches blocks that once
        // spanned lines, because the newlines are removed first.
        if (!TextUtils.isEmpty(data.getJiexi())) {
            htmlTextView.setText(data.getJiexi()
                    .replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                    .replaceAll("\n", "")
                    .replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", ""));
        }
        tvCheckAnalyze.setText("查看解析");
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the paper ids together with the job ids, so the analysis screen can find
                // this question within this assignment.
                AnalysisActivity.start(getActivity(),
                        data.getPaperId(), data.getPaperLibId(), jobId, classJobId, jobCode);
            }
        });
        //精彩解答
        tvGoodAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric paper ids are turned into strings for this screen's start method.
                ExcellentAnswerActivity.start(getActivity(), String.valueOf(data.getPaperId()), String.valueOf(data.getPaperLibId()), classJobId);
            }
        });
        //加入错题本
        tvAddWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToWrongBook();
            }
        });

        // The answer text is set in every case, even when an image is also shown.
        tvAnswer.setText(data.getChildAnswerContent());
        // The image source is chosen in order: the pizhu path first, then the student's answer
        // image, and otherwise the view is hidden. The error drawable appears if loading fails,
        // and a tap opens the same path full size.
        if (!TextUtils.isEmpty(data.getPizhuPicPath())) {
            pizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getPizhuPicPath())
                    .error(R.mipmap.ic_default_answer)
                    .into(pizhuImg);
            pizhuImg.setOnClickListener(v -> {
                BigPictureActivity.start(getContext(), data.getPizhuPicPath());
            });
        } else if (!TextUtils.isEmpty(data.getChildAnswerImage())) {
            pizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getChildAnswerImage())
                    .error(R.mipmap.ic_default_answer)
                    .into(pizhuImg);
            pizhuImg.setOnClickListener(v -> {
                BigPictureActivity.start(getContext(), data.getChildAnswerImage());
            });
        } else {
            pizhuImg.setVisibility(View.GONE);
        }

        if (TextUtils.equals("0", isOpenAnswer)) {
            //没有开放答案
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);
        } else {
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            //单选题答对时不显示加入错题本
            if (!TextUtils.isEmpty(data.getQstTypeName()) && "单选题".equals(data.getQstTypeName())
                    && !TextUtils.isEmpty(data.getChildAnswerContent()) && !TextUtils.isEmpty(data.getRightAnswer())
                    && data.getChildAnswerContent().equals(data.getRightAnswer())) {
                tvAddWrong.setVisibility(View.GONE);
            } else {
                tvAddWrong.setVisibility(View.VISIBLE);
            }
            //正确答案
            String correctAnswer = "";
            if (TextUtils.isEmpty(data.getRightAnswer())) {
                data.getRightAnswer();
            } else {
                data.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                        .replaceAll("\n", "")
                        .replaceAll("<div style=\"display:none\">(.*?)</div>", "");
                // Uses the same three-step cleaning as the analysis text above.
                correctAnswer = data.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "")
                        .replaceAll("\n", "")
                        .replaceAll("<div style=\"display:none\">(.*?)</div>", "");
            }
            tvCorrectAnswer.setText(correctAnswer);
        }
    }

    private void addToWrongBook() {
        // The progress dialog opens before the request, and both the success and the error
        // callback close it.
        showProgress("正在加入中...");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", FastData.getUserId());
        map.put("jobCode", jobCode);
        map.put("paperId", data.getPaperId());
        map.put("paperLibId", data.getPaperLibId());
        // The service code and the parameter map are handed to RequestCompat, and the stream is
        // composed with SchedulersCompat.applyIoSchedulers before subscribing.
        Disposable dis = RequestCompat.getInstance().setupParams("FUNCM2019097", map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    // A TypeToken is needed so Gson keeps the nested generic type, which erasure
                    // would otherwise lose.
                    ApiResponse<BaseResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<BaseResponse>>() {
                    }.getType());
                    // On success the server's errorInfo text is shown as the message. On failure
                    // that text is shown if it is present, and a generic failure toast otherwise.
                    if (response != null && response.getSvcCont() != null && response.getSvcCont().success()) {
                        showToast(response.getSvcCont().errorInfo);
                    } else if (!TextUtils.isEmpty(response.getSvcCont().errorInfo)) {
                        showToast(response.getSvcCont().errorInfo);
                    } else {
                        showToast("加入失败！");
                    }
                }, throwable -> {
                    // A transport or parse error shows the generic failure message.
                    showToast("加入失败！");
                    dismissProgress();
                });
        // The Disposable is passed to the base fragment's addSubscription.
        addSubscription(dis);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs after super and nulls every bound field, so nothing may touch the views
        // after this point.
        ButterKnife.unbind(this);
    }
}
