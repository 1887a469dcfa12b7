/*
 * Shows one answered question for review: its HTML stem with a running number, the knowledge
 * point, the difficulty, the student's answer text and image, and an analysis panel that a button
 * expands and collapses. getInstance packs the question index, a parcelable WithCorrectObj and two
 * ints into the arguments. onCreate reads them back and prepares the two arrow icons. onCreateView
 * inflates the layout, binds the views and calls setupView, which fills them from data.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.WithCorrectObj;
import com.jalrolix.timeep.support.utils.AppContants;
import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.wedotech.selectfile.BigPictureActivity;

import io.github.kexanie.library.MathView;

public class OnlineStatusFragment extends BaseFragment {
    /**
     * Zero-based question index. setupView displays it plus one.
     */
    private int currentPosition;
    private WithCorrectObj data;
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
     * Loaded and sized once in onCreate, then swapped onto the right side of tvCheckAnalyze as the
     * panel opens or closes.
     */
    private Drawable iconArrowUp, iconArrowDown;
    private int jobType = 0, testState;

    /**
     * The values go into the arguments bundle, which the system restores when it recreates the
     * fragment. data must be Parcelable for putParcelable.
     */
    public static OnlineStatusFragment getInstance(int currentPosition, WithCorrectObj data, int jobType, int testState) {
        OnlineStatusFragment statusFragment = new OnlineStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        bundle.putParcelable("data", data);
        bundle.putInt("jobType", jobType);
        bundle.putInt("testState", testState);
        statusFragment.setArguments(bundle);
        return statusFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // setupView reads data without a check, so the view can only be built when these arguments
        // exist; getInstance is what supplies them.
        if (bundle != null) {
            currentPosition = bundle.getInt("currentPosition");
            data = bundle.getParcelable("data");
            jobType = bundle.getInt("jobType");
            testState = bundle.getInt("testState");
            iconArrowUp = getResources().getDrawable(R.drawable.icon_online_arrow_up);
            // setCompoundDrawables draws with the drawable's own bounds. Each icon gets its
            // intrinsic size here; with empty bounds the arrow would not show.
            iconArrowUp.setBounds(0, 0, iconArrowUp.getIntrinsicWidth(), iconArrowUp.getIntrinsicHeight());
            iconArrowDown = getResources().getDrawable(R.drawable.icon_online_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getIntrinsicWidth(), iconArrowDown.getIntrinsicHeight());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_detail, container, false);
        // Binding must come before setupView, which writes to the bound fields.
        ButterKnife.bind(this, view);
        setupView();

        return view;
    }

    private void setupView() {
        // currentPosition + 1 is added as numbers before the string join, so index 0 with content
        // "abc" gives "1.abc". That text passes through AppContants.getHtml and is loaded as
        // inline text/html in UTF-8 with no base URL.
        webView.loadDataWithBaseURL(null, AppContants.getHtml(currentPosition + 1 + "." + data.getContent()), "text/html", "utf-8", null);
        tvKnowledgePoint.setText(data.getKnowPoint());
        tvDifficulty.setText(data.getDifficulty());
        if (!TextUtils.isEmpty(data.getJiexi())) {
            // The OOXML pattern runs before newlines are removed, in DOTALL mode, so it also
            // strips blocks that span lines. The hidden-div pattern runs after,
            // so it also catches divs that spanned lines. An empty analysis leaves the view's text
            // untouched.
            htmlTextView.setText(data.getJiexi().replaceAll("(?s)<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "").replaceAll("<div style=\\\"display:none\\\">(.*?)</div>", ""));
        }
        // The panel always starts collapsed with the down arrow, whatever the analysis holds.
        layoutAnalyze.setVisibility(View.GONE);
        tvCheckAnalyze.setText("查看解析");
        tvCheckAnalyze.setCompoundDrawables(null, null, iconArrowDown, null);
        tvCheckAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches toggle the same way. A GONE panel becomes VISIBLE with the
                // collapse label and the up arrow; any other state goes back to GONE with the view
                // label and the down arrow.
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
        tvAnswer.setText(data.getChildAnswerContent());
        // The image slot shows the pizhu picture first, falls back to the student's answer image,
        // and hides when both paths are empty. A failed load shows ic_default_answer, and a tap
        // opens the same path in BigPictureActivity.
        if (!TextUtils.isEmpty(data.getPizhuPicPath())) {
            pizhuImg.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(data.getPizhuPicPath())
                    .error(R.mipmap.ic_default_answer)
                    .into(pizhuImg);
            pizhuImg.setOnClickListener(v -> {
                BigPictureActivity.start(getContext(), data.getPizhuPicPath());
            });
        } else {
            if (!TextUtils.isEmpty(data.getChildAnswerImage())) {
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
        }
    }

}
