/*
 * Shows one exam question and its answer state on a pad screen. getInstance packs the question
 * index, the ExamDetail record, a job type and a test state into the arguments. onCreate reads
 * them back and prepares two arrow icons, then onCreateView binds the layout's views before
 * setupView fills them, so setupView depends on both earlier steps. setupView always shows the
 * question HTML, knowledge point, difficulty and a collapsible analysis panel. The switch on
 * testState then picks which answer views appear: none for 0, the child's answer for 1, and for 2
 * also a right/wrong marker, the correct answer and an optional video link.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.utils.AppContants;
import com.jalrolix.timeep.ui.VideoActivity;
import com.jalrolix.timeep.ui.adapter.SubAnswerAdapter;
import com.jalrolix.timeep.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.jalrolix.timeep.ui.onlinetest.family.PlayerActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.library.common.utils.Utils;
import com.library.okhttp.model.ExamDetail;

import io.github.kexanie.library.MathView;

import java.util.Arrays;
import java.util.List;

public class PadTestDetailFragment extends BaseFragment {

    @Bind(R.id.webView_html_content)
    WebView webView;
    @Bind(R.id.tv_knowledge_point)
    TextView tvKnowledgePoint;
    @Bind(R.id.tv_difficulty)
    TextView tvDifficulty;
    @Bind(R.id.iv_pizhu_img)
    ImageView pizhuImg;
    @Bind(R.id.tv_analyze)
    MathView htmlTextView;
    @Bind(R.id.rl_analyze)
    RelativeLayout layoutAnalyze;
    @Bind(R.id.tv_check_analyze)
    TextView tvCheckAnalyze;
    @Bind(R.id.tv_answer)
    TextView tvAnswer;
    @Bind(R.id.iv_is_correct)
    ImageView imgIsCorrect;
    @Bind(R.id.tv_correct_answer)
    MathView tvCorrectAnswer;
    @Bind(R.id.correct_answer)
    TextView correctAnswer;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_check_video)
    TextView tvCheckVideo;

    /**
     * Zero-based index of the question; setupView shows it plus one as the question number.
     */
    private int currentPosition;
    private ExamDetail data;
    private int jobType;//练习作业类型
    /**
     * Selects the branch of the switch in setupView. Only 0, 1 and 2 are handled; any other value
     * leaves the answer views as the layout defines them.
     */
    private int testState;

    /**
     * Both icons get bounds in onCreate because setCompoundDrawables draws a drawable at its
     * current bounds, which start empty; without setBounds the arrows would not show.
     */
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;

    /**
     * Values travel in the arguments Bundle so they are restored when the system recreates the
     * fragment. ExamDetail is stored with putSerializable and read back under the same keys in
     * onCreate.
     */
    public static PadTestDetailFragment getInstance(int currentPosition, ExamDetail data, int jobType, int testState) {
        PadTestDetailFragment fragment = new PadTestDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        bundle.putSerializable("data", data);
        bundle.putInt("jobType", jobType);
        bundle.putInt("testState", testState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            currentPosition = bundle.getInt("currentPosition");
            data = (ExamDetail) bundle.getSerializable("data");
            jobType = bundle.getInt("jobType");
            testState = bundle.getInt("testState");
            iconArrowUp = getResources().getDrawable(R.drawable.icon_online_arrow_up);
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
            iconArrowDown = getResources().getDrawable(R.drawable.icon_online_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_detail_pad, container, false);
        // Binding has to happen before setupView, which reads every bound field.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // With currentPosition 0 and content "<p>x</p>", the page receives "1.<p>x</p>" wrapped by
        // AppContants.getHtml.
        webView.loadDataWithBaseURL(null, AppContants.getHtml((currentPosition + 1) + "." + data.getContent()), "text/html", "utf-8", null);
        tvKnowledgePoint.setText(data.getKnowPoint());
        tvDifficulty.setText(data.getDifficulty());
        if(!TextUtils.isEmpty(data.getJiexi())){
            // Removes OOXML blocks first, where (?s) lets .*? span line breaks; then every
            // newline; then hidden divs. Because newlines are already gone, the div pattern can
            // match a div that originally spanned lines. For example, "a<OOXML>x\ny</OOXML>b"
            // becomes "ab". An empty analysis leaves the MathView's text unset.
            htmlTextView.setText(data.getJiexi().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", ""));
        }
        // The panel starts collapsed, with the down arrow and the show label; the listener below
        // flips it.
        layoutAnalyze.setVisibility(View.GONE);
        tvCheckAnalyze.setText("查看解析");
        tvCheckAnalyze.setCompoundDrawables(null,null,iconArrowDown,null);
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches toggle the panel the same way, so a click opens or closes it
                // whether or not analysis text exists.
                if(!TextUtils.isEmpty(data.getJiexi())){
                    if(layoutAnalyze.getVisibility()==View.GONE){
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        tvCheckAnalyze.setText("收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null,null,iconArrowUp,null);
                    }else{
                        layoutAnalyze.setVisibility(View.GONE);
                        tvCheckAnalyze.setText("查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null,null,iconArrowDown,null);
                    }
                }else
                {
                    if(layoutAnalyze.getVisibility()==View.GONE){
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        tvCheckAnalyze.setText("收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null,null,iconArrowUp,null);
                    }else{
                        layoutAnalyze.setVisibility(View.GONE);
                        tvCheckAnalyze.setText("查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null,null,iconArrowDown,null);
                    }
                }
            }
        });

        // Runs after the shared views are filled; there is no default branch.
        switch (testState) {
            case 0:
                tvAnswer.setText("");
                imgIsCorrect.setVisibility(View.GONE);
                tvCorrectAnswer.setVisibility(View.GONE);
                tvCheckVideo.setVisibility(View.GONE);
                break;
            case 1:
                // For job type 2 the answer is a ';'-separated list shown row by row. "A;B;C"
                // gives three rows, and String.split drops trailing empty parts, so "A;B;" gives
                // two. No adapter is set when the answer is empty.
                if (jobType == 2) {
                    tvAnswer.setText("");
                    if (!TextUtils.isEmpty(data.getChildAnswerContent())) {
                        String[] strings = data.getChildAnswerContent().split(";");
                        List<String> list = Arrays.asList(strings);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        SubAnswerAdapter adapter = new SubAnswerAdapter(getContext(), list);
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    tvAnswer.setText(data.getChildAnswerContent());
                    // A pizhu image takes priority over the child's answer image. The chosen path
                    // both loads into the ImageView, with a default picture on error, and opens
                    // full size on tap.
                    if(!TextUtils.isEmpty(data.getPizhuPicPath())){
                        pizhuImg.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(data.getPizhuPicPath()).error(R.mipmap.ic_default_answer).into(pizhuImg);
                        pizhuImg.setOnClickListener((v) -> PadBigPictureActivity.start(getContext(), data.getPizhuPicPath()));
                    }else if (!TextUtils.isEmpty(data.getChildAnswerImage())) {
                        pizhuImg.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(data.getChildAnswerImage()).error(R.mipmap.ic_default_answer).into(pizhuImg);
                        pizhuImg.setOnClickListener((v) -> PadBigPictureActivity.start(getContext(), data.getChildAnswerImage()));
                    } else {
                        pizhuImg.setVisibility(View.GONE);
                    }
                }
                // State 1 shows only what the child submitted, so the correctness marker, correct
                // answer and video link stay hidden.
                correctAnswer.setVisibility(View.GONE);
                tvCorrectAnswer.setVisibility(View.GONE);
                imgIsCorrect.setVisibility(View.GONE);
                tvCheckVideo.setVisibility(View.GONE);
                break;
            case 2:
                imgIsCorrect.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(data.getVideoUrl())) {
                    tvCheckVideo.setVisibility(View.GONE);
                } else {
                    tvCheckVideo.setVisibility(View.VISIBLE);
                    tvCheckVideo.setOnClickListener((v) -> {
                        //跳转讲解
                        if(data.getVideoUrl().startsWith("http")){
                            VideoActivity.start(getContext(), data.getVideoUrl());
                        }else
                        {
                            String readPlayUrl="http://media.school.example/uploads/index.html?url=.."+data.getVideoUrl();
                            PlayerActivity.start(getContext(), "讲解视频", readPlayUrl);
                        }

                    });
                }
                // Shows a placeholder when there is no answer text; later steps in this case may
                // replace it.
                tvAnswer.setText(TextUtils.isEmpty(data.getChildAnswerContent()) ? "暂无" : data.getChildAnswerContent());
                if (data.isRight()) {
                    imgIsCorrect.setImageResource(R.mipmap.btn_score_state_right_color);
                } else {
                    imgIsCorrect.setImageResource(R.mipmap.btn_score_state_wrong_red);
                }

                // Stays empty if there is no right answer. Otherwise it is cleaned with the same
                // three patterns as the analysis text before going into the MathView.
                String correntAnswer="";
                if (TextUtils.isEmpty(data.getRightAnswer())){
                    data.getRightAnswer();
                }else
                {
                    data.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "").replaceAll("<div style=\"display:none\">(.*?)</div>", "");
                    correntAnswer=data.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "").replaceAll("<div style=\"display:none\">(.*?)</div>", "");
                }
                // Uses the same image priority as state 1: the pizhu image first, then the child's
                // answer image, otherwise the view is hidden.
                if (!TextUtils.isEmpty(data.getPizhuPicPath())) {
                    pizhuImg.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(data.getPizhuPicPath()).into(pizhuImg);
                    pizhuImg.setOnClickListener((v) -> {
                        PadBigPictureActivity.start(getContext(), data.getPizhuPicPath());
                    });
                } else if (!TextUtils.isEmpty(data.getChildAnswerImage())) {
                    pizhuImg.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(data.getChildAnswerImage()).error(R.mipmap.ic_default_answer).into(pizhuImg);
                    pizhuImg.setOnClickListener((v) -> PadBigPictureActivity.start(getContext(), data.getChildAnswerImage()));
                } else {
                    pizhuImg.setVisibility(View.GONE);
                }

                tvCorrectAnswer.setText(correntAnswer);
                // Job type 2 clears the answer text set above; unlike state 1, no sub-answer list
                // is built in this state.
                if (jobType == 2) {
                    tvAnswer.setText("");
                } else {
                    // An answer starting with http is read as a picture, so the text becomes a
                    // fixed label. Utils.getTextViewFore colours its last phrase with text_color3
                    // when the answer is right and text_color5 when it is wrong.
                    if (!TextUtils.isEmpty(data.getChildAnswerContent()) && data.getChildAnswerContent().startsWith("http")) {
                        String trueStr = "我的答案：如图所示";
                        SpannableStringBuilder spannableString;
                        if (data.isRight()) {
                            spannableString = Utils.getTextViewFore(getContext(), trueStr, "如图所示", R.color.text_color3);
                        } else {
                            spannableString = Utils.getTextViewFore(getContext(), trueStr, "如图所示", R.color.text_color5);
                        }
                        tvAnswer.setText(spannableString);
                        // Only a pizhu image is loaded again here, so a child's answer image
                        // chosen above stays with its own click.
                        if (!TextUtils.isEmpty(data.getPizhuPicPath())) {
                            Glide.with(getContext()).load(data.getPizhuPicPath()).into(pizhuImg);
                            pizhuImg.setOnClickListener((v) -> {
                                if (!TextUtils.isEmpty(data.getPizhuPicPath()))
                                    PadBigPictureActivity.start(getContext(), data.getPizhuPicPath());
                            });
                        }
                    }
                }
                break;
        }
    }
}
