/*
 * Renders one exam question with the child's answer, changing what is shown by testState values 0,
 * 1 and 2. getInstance packs position, the ExamDetail, jobType and the state into the arguments;
 * onCreate reads them back and prepares two arrow icons; onCreateView inflates the layout, binds
 * the annotated fields through ButterKnife and then calls setupView. setupView fills the question
 * HTML, knowledge point and difficulty, wires a toggle for the analysis panel, then switches on
 * testState to set the answer text, answer or annotation image, correctness icon, correct answer
 * and video button. jobType 2 shows the answer as a list of sub-answers instead of plain text.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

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
import com.jalrolix.timeep.ui.onlinetest.family.PlayerActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.library.common.utils.Utils;
import com.library.okhttp.model.ExamDetail;
import com.wedotech.selectfile.BigPictureActivity;

import io.github.kexanie.library.MathView;

import java.util.Arrays;
import java.util.List;

public class TestDetailFragment extends BaseFragment {

    /**
     * These fields are package-private so the generated binder in the same package can assign
     * them; they stay null until ButterKnife.bind runs in onCreateView.
     */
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
     * Zero-based index of the question; shown one-based in the question HTML.
     */
    private int currentPosition;
    private ExamDetail data;
    private Drawable iconArrowUp;
    private Drawable iconArrowDown;
    /**
     * jobType 2 selects the sub-answer list display; testState picks the branch of the switch in
     * setupView.
     */
    private int jobType;
    private int testState;


    /**
     * Note the state is stored under "testState" though the parameter is examState; each key here
     * must match the one onCreate reads.
     */
    public static TestDetailFragment getInstance(int currentPosition, ExamDetail data,
                                                 int jobType, int examState) {
        TestDetailFragment testDetailFragment = new TestDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        bundle.putSerializable("data", data);
        bundle.putInt("jobType", jobType);
        bundle.putInt("testState", examState);
        testDetailFragment.setArguments(bundle);
        return testDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments every field keeps its default and the icons stay null, while setupView
        // still dereferences data.
        if (bundle != null) {
            currentPosition = bundle.getInt("currentPosition");
            data = (ExamDetail) bundle.getSerializable
                    ("data");
            jobType = bundle.getInt("jobType");
            testState = bundle.getInt("testState");
            iconArrowUp = getResources().getDrawable(R.drawable.icon_online_arrow_up);
            // setCompoundDrawables draws with the drawable's existing bounds, so without these
            // setBounds calls the arrows would have zero size and not appear.
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp
                    .getIntrinsicHeight());
            iconArrowDown = getResources().getDrawable(R.drawable.icon_online_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown
                    .getIntrinsicHeight());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_detail, container, false);
        // Must come before setupView, which uses the bound views.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }


    private void setupView() {
        // Position 2 and content "abc" give "3.abc", which is passed through AppContants.getHtml
        // before loading.
        webView.loadDataWithBaseURL(null, AppContants.getHtml((currentPosition + 1) + "." +
                data.getContent()), "text/html", "utf-8", null);

        tvKnowledgePoint.setText(data.getKnowPoint());
        tvDifficulty.setText(data.getDifficulty());

        if (!TextUtils.isEmpty(data.getJiexi())) {
            // (?s) lets the OOXML pattern match blocks spanning lines, e.g.
            // "<OOXML>a\nb</OOXML>text" becomes "text"; newlines are stripped next, so the
            // hidden-div pattern, which lacks (?s), can still match divs that originally spanned
            // lines. Changing this order changes what gets removed.
            String replace = data.getJiexi().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll
                    ("\n", "").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", "");
            // Only set when there is analysis text; otherwise the MathView keeps its layout
            // content.
            htmlTextView.setText(replace);
        }
        //显示隐藏解析
        layoutAnalyze.setVisibility(View.GONE);
        // The panel starts collapsed with the down arrow; each tap flips layoutAnalyze visibility
        // and swaps the label text and arrow together, judged from the panel's current visibility.
        tvCheckAnalyze.setText("查看解析");
        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getJiexi())) {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        tvCheckAnalyze.setText("收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowUp, null);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                        tvCheckAnalyze.setText("查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                    }
                } else {
                    if (layoutAnalyze.getVisibility() == View.GONE) {
                        layoutAnalyze.setVisibility(View.VISIBLE);
                        tvCheckAnalyze.setText("收起解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowUp, null);
                    } else {
                        layoutAnalyze.setVisibility(View.GONE);
                        tvCheckAnalyze.setText("查看解析");
                        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
                    }
                }
            }
        });
        // Any value other than 0, 1 or 2 leaves the answer views as the layout defines them.
        switch (testState) {
            case 0: {//未做题
                tvAnswer.setText("");
                imgIsCorrect.setVisibility(View.GONE);
                tvCorrectAnswer.setVisibility(View.GONE);
                tvCheckVideo.setVisibility(View.GONE);
            }
            break;
            case 1: {//已做题未批阅
                // The answer is split on ";" into one list row each, e.g. "A;B;C" gives three
                // rows; String.split drops trailing empty pieces, so "A;B;" gives two.
                if (jobType == 2) {
                    tvAnswer.setText("");
                    if (!TextUtils.isEmpty(data.getChildAnswerContent())) {
                        String[] strings = data.getChildAnswerContent().split(";");
                        List<String> answerList = Arrays.asList(strings);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        SubAnswerAdapter adapter = new SubAnswerAdapter(getContext(),
                                answerList);
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    // The annotated picture takes precedence over the child's answer image; either
                    // one falls back to ic_default_answer on load error and opens full size when
                    // tapped.
                    tvAnswer.setText(data.getChildAnswerContent());
                    if (!TextUtils.isEmpty(data.getPizhuPicPath())) {
                        pizhuImg.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(data.getPizhuPicPath())
                                .error(R.mipmap.ic_default_answer)
                                .into(pizhuImg);
                        pizhuImg.setOnClickListener(v -> BigPictureActivity.start(getContext
                                (), data.getPizhuPicPath()));
                    } else if (!TextUtils.isEmpty(data.getChildAnswerImage())) {
                        pizhuImg.setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(data.getChildAnswerImage())
                                .error(R.mipmap.ic_default_answer)
                                .into(pizhuImg);
                        pizhuImg.setOnClickListener(v -> BigPictureActivity.start(getContext
                                (), data.getChildAnswerImage()));
                    } else {
                        pizhuImg.setVisibility(View.GONE);
                    }
                }

                // Ungraded, so the correct answer, correctness icon and video button are all
                // hidden.
                correctAnswer.setVisibility(View.GONE);
                tvCorrectAnswer.setVisibility(View.GONE);
                imgIsCorrect.setVisibility(View.GONE);
                tvCheckVideo.setVisibility(View.GONE);
            }
            break;
            case 2: {//已做题已批阅
                imgIsCorrect.setVisibility(View.VISIBLE);

                // The button appears only with a video URL; a URL starting with "http" opens
                // VideoActivity directly, any other value is appended as a relative path to a
                // fixed page address given to PlayerActivity.
                if(TextUtils.isEmpty(data.getVideoUrl())) {
                    tvCheckVideo.setVisibility(View.GONE);
                } else {
                    tvCheckVideo.setVisibility(View.VISIBLE);
                    tvCheckVideo.setOnClickListener(v -> {
                        if (data.getVideoUrl().startsWith("http")) {
                            VideoActivity.start(getContext(), data.getVideoUrl());
                        } else {
                            PlayerActivity.start(getContext(), "讲解视频",
                                    "http://www.edu-portal.example/uploads/index.html?url=.." +
                                    data.getVideoUrl());
                        }
                    });
                }

                // "暂无" stands in for an empty answer; later steps may overwrite this text.
                tvAnswer.setText(TextUtils.isEmpty(data.getChildAnswerContent()) ? "暂无" : data
                        .getChildAnswerContent());
                if (data.isRight()) {
                    imgIsCorrect.setImageResource(R.mipmap.ic_only_right);
                } else {
                    imgIsCorrect.setImageResource(R.mipmap.ic_only_wrong);
                }
                // Stays empty when there is no right answer; otherwise it is cleaned by the same
                // three replacements, in the same order, as the analysis text.
                String rightAnswer = "";
                if (TextUtils.isEmpty(data.getRightAnswer())) {
                    data.getRightAnswer();
                } else {
                    String replace = data.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>",
                            "").replaceAll("\n", "").replaceAll("<div style=\"display:none\">(.*?)</div>", "");

                    rightAnswer = data.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>",
                            "").replaceAll("\n", "").replaceAll("<div style=\"display:none\">(.*?)</div>", "");

                }

                // Same image precedence as the ungraded case, though here only the child-image
                // load sets an error placeholder.
                if (!TextUtils.isEmpty(data.getPizhuPicPath())) {
                    pizhuImg.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(data.getPizhuPicPath()).into(pizhuImg);
                    pizhuImg.setOnClickListener(v -> BigPictureActivity.start(getContext(),
                            data.getPizhuPicPath()));
                } else if (!TextUtils.isEmpty(data.getChildAnswerImage())) {
                    pizhuImg.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(data.getChildAnswerImage()).error(R.mipmap.ic_default_answer)
                            .into(pizhuImg);
                    pizhuImg.setOnClickListener(v -> BigPictureActivity.start(getContext(),
                            data.getChildAnswerImage()));
                } else {
                    pizhuImg.setVisibility(View.GONE);
                }

                tvCorrectAnswer.setText(rightAnswer);

                // For jobType 2 the answer text is cleared, replacing the text set above; the
                // sub-answer list is not filled in this state.
                if (jobType == 2) {
                    tvAnswer.setText("");
                } else {
                    // An answer starting with "http" is treated as an image answer: the text
                    // becomes a fixed phrase whose "如图所示" part is passed with the full text to
                    // Utils.getTextViewFore, using text_color3 when right and text_color5 when
                    // wrong.
                    if (!TextUtils.isEmpty(data.getChildAnswerContent()) && data
                            .getChildAnswerContent().startsWith("http")) {
                        String content = "我的答案：如图所示";
                        SpannableStringBuilder textViewFore;
                        if (data.isRight()) {
                            textViewFore = Utils.getTextViewFore(getContext(), content, "如图所示", R
                                    .color.text_color3);
                        } else {
                            textViewFore = Utils.getTextViewFore(getContext(), content, "如图所示", R.color
                                    .text_color5);
                        }

                        tvAnswer.setText(textViewFore);
                        // Loads the annotated picture into pizhuImg again and replaces its click
                        // listener with one that opens it when the path is non-empty.
                        if (!TextUtils.isEmpty(data.getPizhuPicPath())) {
                            Glide.with(getContext()).load(data.getPizhuPicPath()).into(pizhuImg);
                            pizhuImg.setOnClickListener(v -> {
                                if (!TextUtils.isEmpty(data.getPizhuPicPath())) {
                                    BigPictureActivity.start(getContext(), data.getPizhuPicPath());
                                }
                            });
                        }
                    }
                }

            }
            break;
        }
    }
}
