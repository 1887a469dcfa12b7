/*
 * Shows one question: its content, knowledge point, difficulty, analysis and the student's answer,
 * plus a reference answer when allowed. getInstance stores the question data and ids in the
 * arguments, and onCreate reads them back under the same keys. onCreateView inflates the layout,
 * binds the views and calls setupView. setupView fills the views from data and sets click handlers
 * that open the analysis, excellent-answer and big-picture screens with the stored ids.
 * onDestroyView unbinds, which nulls the view fields again.
 */
package com.jalrolix.timeep.ui.schooltest.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.jalrolix.timeep.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;
import com.jalrolix.timeep.ui.schooltest.analyse.activity.PadAnalysisActivity;
import com.jalrolix.timeep.ui.schooltest.analyse.activity.PadExcellentAnswerActivity;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;

import io.github.kexanie.library.MathView;

/**
 * 不批改的
 */
public class PadNoCorrectFragment extends BaseFragment {

    /**
     * This is a zero-based index, and setupView shows it plus one as the question number.
     */
    private int currentPosition;//当前第几题
    private WithCorrectObj data;//数据
    private int jobType;
    private int testState;
    /**
     * Only the exact value "0" hides the reference answer. Any other value, including null, shows
     * it.
     */
    private String isOpenAnswer;//是否开启答案显示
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
    @Bind(R.id.rl_1)
    RelativeLayout rl1;
    @Bind(R.id.rl_2)
    RelativeLayout rl2;
    @Bind(R.id.tv_good_answer)
    TextView tvGoodAnswer;
    private Drawable iconArrowUp, iconArrowDown;
    private String jobId;
    private String classJobId;
    private String jobCode;


    /**
     * Values go into the arguments Bundle, so they come back when the system recreates the
     * fragment. The keys must stay identical to those read in onCreate.
     */
    public static PadNoCorrectFragment getInstance(int currentPosition, WithCorrectObj data,
                                                   int jobType, int testState, String isOpenAnswer,String jobId,String classJobId,String jobCode) {
        PadNoCorrectFragment fragment = new PadNoCorrectFragment();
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
        // With no arguments, every field keeps its default, data among them. setupView then has no
        // question to read.
        if (bundle != null) {
            currentPosition = bundle.getInt("currentPosition");
            data = bundle.getParcelable("data");
            jobType = bundle.getInt("jobType");
            testState = bundle.getInt("testState");
            isOpenAnswer = bundle.getString("isOpenAnswer");
            jobId = bundle.getString("jobId");
            classJobId = bundle.getString("classJobId");
            jobCode = bundle.getString("jobCode");

            iconArrowUp = getResources().getDrawable(R.drawable.icon_online_arrow_up);
            // A Drawable draws into its bounds, so each arrow is given its intrinsic size once
            // here.
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
            iconArrowDown = getResources().getDrawable(R.drawable.icon_online_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_online_detail_pad, container, false);
        // Binding must come before setupView, because setupView writes to the bound fields right
        // away.
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // Java evaluates left to right, so a currentPosition of 2 becomes the integer 3 first, and
        // then the text "3." placed before the content.
        webView.loadDataWithBaseURL(null, AppContants.getHtml(currentPosition + 1 + "." + data.getContent()), "text/html", "utf-8", null);
        tvKnowledgePoint.setText(data.getKnowPoint());
        tvDifficulty.setText(data.getDifficulty());

        // When the analysis is empty or null, the MathView is left as the layout defined it.
        if(!TextUtils.isEmpty(data.getJiexi())){
            // The OOXML blocks are stripped while newlines are still present; the pattern runs in
            // DOTALL mode, so blocks spanning lines go too. Hidden divs are matched after
            // newlines are removed, so they may span lines.
            htmlTextView.setText(data.getJiexi().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>",""));
        }

        //查看解析
        tvCheckAnalyze.setText("查看解析");
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers read data and the ids from fields when the tap happens, not when
                // the handler is built.
                PadAnalysisActivity.start(getActivity(), data.getPaperId(), data.getPaperLibId(),
                        jobId, classJobId, jobCode);
            }
        });
        //优秀答案
        tvGoodAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen receives the two paper ids as strings, while the analysis screen
                // gets them unconverted.
                PadExcellentAnswerActivity.start(getActivity(),
                            String.valueOf(data.getPaperId()),String.valueOf(data.getPaperLibId()),classJobId);
            }
        });

        tvAnswer.setText(data.getChildAnswerContent());
        // The annotation picture takes priority over the student's answer image. With neither
        // present, the image view is hidden. A tap opens the same path at full size.
        if (!TextUtils.isEmpty(data.getPizhuPicPath())) {
            pizhuImg.setVisibility(View.VISIBLE);
            // If loading fails, a default answer image is shown instead.
            Glide.with(getContext()).load(data.getPizhuPicPath()).error(R.mipmap.ic_default_answer).into(pizhuImg);
            pizhuImg.setOnClickListener(v -> PadBigPictureActivity.start(getContext(), data.getPizhuPicPath()));

        } else if(!TextUtils.isEmpty(data.getChildAnswerImage())){
            pizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getChildAnswerImage()).error(R.mipmap.ic_default_answer).into(pizhuImg);
            pizhuImg.setOnClickListener(v -> PadBigPictureActivity.start(getContext(), data.getChildAnswerImage()));

        }else{
            pizhuImg.setVisibility(View.GONE);
        }

        if(TextUtils.equals("0",isOpenAnswer)){
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);
        }else{
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);

            // str starts empty, so an empty reference answer still clears the MathView.
            String str = "";
            if(TextUtils.isEmpty(data.getRightAnswer())){
                data.getRightAnswer();
            }else{
                // For example, "<p>A</p>\n<OOXML>x</OOXML>" becomes "<p>A</p>". The hidden-div
                // pattern matches only that exact style attribute text.
                str = data.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "").replaceAll("<div style=\"display:none\">(.*?)</div>","");
                str = data.getRightAnswer().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "").replaceAll("<div style=\"display:none\">(.*?)</div>","");
            }
            tvCorrectAnswer.setText(str);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This hands off to the binder's unbind, so every bound field is null after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
